/*
 * Empty superclass of SandboxDatamap; it declares no fields or methods.
 */
package com.elnenor.sandbox.entities.cayenne.auto;

public class _SandboxDatamap {

}
