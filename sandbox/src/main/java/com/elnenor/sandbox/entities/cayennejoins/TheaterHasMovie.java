/*
 * Concrete join entity; its movie and theater links come from _TheaterHasMovie.
 */
package com.elnenor.sandbox.entities.cayennejoins;

import com.elnenor.sandbox.entities.cayennejoins.auto._TheaterHasMovie;

public class TheaterHasMovie extends _TheaterHasMovie {}
