/*
 * Binds JAX-RS path "theater"; the constructor points the inherited clazz field at Theater.
 */
package com.elnenor.sandbox.rest;

import com.elnenor.sandbox.entities.cayenne.Theater;

import javax.ws.rs.Path;

@Path("theater")
public class TheaterApi extends SandboxRestBase {

    public TheaterApi() {
        this.clazz = Theater.class;
    }
}
