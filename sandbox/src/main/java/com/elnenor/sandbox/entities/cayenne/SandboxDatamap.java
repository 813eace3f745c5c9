/*
 * Keeps one shared SandboxDatamap, created lazily and handed out by getInstance.
 */
package com.elnenor.sandbox.entities.cayenne;

import com.elnenor.sandbox.entities.cayenne.auto._SandboxDatamap;

public class SandboxDatamap extends _SandboxDatamap {

    private static SandboxDatamap instance;

    private SandboxDatamap() {}

    public static SandboxDatamap getInstance() {

        // The object is built only on the first call, and later calls return that same object.
        if (instance == null) {
            instance = new SandboxDatamap();
        }

        return instance;
    }
}
