/*
 * Concrete Director entity with no members of its own beyond what _Director provides.
 */
package com.elnenor.sandbox.entities.cayennejoins;

import com.elnenor.sandbox.entities.cayennejoins.auto._Director;

public class Director extends _Director {}
