/*
 * Concrete DataType entity; every accessor and property constant is inherited from _DataType.
 */
package com.elnenor.sandbox.entities.cayennejoins;

import com.elnenor.sandbox.entities.cayennejoins.auto._DataType;

public class DataType extends _DataType {}
