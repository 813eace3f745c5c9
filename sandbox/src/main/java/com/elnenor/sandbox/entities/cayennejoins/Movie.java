/*
 * Concrete Movie entity; its attributes and relationships all come from the inherited _Movie.
 */
package com.elnenor.sandbox.entities.cayennejoins;

import com.elnenor.sandbox.entities.cayennejoins.auto._Movie;

public class Movie extends _Movie {}
