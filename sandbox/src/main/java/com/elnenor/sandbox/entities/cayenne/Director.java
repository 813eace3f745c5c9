/*
 * Concrete Director entity with no members of its own beyond what _Director provides.
 */
package com.elnenor.sandbox.entities.cayenne;

import com.elnenor.sandbox.entities.cayenne.auto._Director;

public class Director extends _Director {}
