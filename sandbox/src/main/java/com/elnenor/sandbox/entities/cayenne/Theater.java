/*
 * Concrete Theater entity adding nothing to the inherited _Theater class.
 */
package com.elnenor.sandbox.entities.cayenne;

import com.elnenor.sandbox.entities.cayenne.auto._Theater;

public class Theater extends _Theater {}
