/*
 * Empty superclass of SandboxJoins; it declares no fields or methods.
 */
package com.elnenor.sandbox.entities.cayennejoins.auto;

public class _SandboxJoins {

}
