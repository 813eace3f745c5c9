/*
 * Concrete Theater entity adding nothing to the inherited _Theater class.
 */
package com.elnenor.sandbox.entities.cayennejoins;

import com.elnenor.sandbox.entities.cayennejoins.auto._Theater;

public class Theater extends _Theater {}
