/*
 * Keeps one shared SandboxJoins, created lazily and handed out by getInstance.
 */
package com.elnenor.sandbox.entities.cayennejoins;

import com.elnenor.sandbox.entities.cayennejoins.auto._SandboxJoins;

public class SandboxJoins extends _SandboxJoins {

    private static SandboxJoins instance;

    private SandboxJoins() {}

    public static SandboxJoins getInstance() {

        // The object is built only on the first call, and later calls return that same object.
        if (instance == null) {
            instance = new SandboxJoins();
        }

        return instance;
    }
}
