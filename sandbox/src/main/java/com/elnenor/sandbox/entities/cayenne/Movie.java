/*
 * Concrete Movie entity; its attributes and relationships all come from the inherited _Movie.
 */
package com.elnenor.sandbox.entities.cayenne;

import com.elnenor.sandbox.entities.cayenne.auto._Movie;

public class Movie extends _Movie {}
