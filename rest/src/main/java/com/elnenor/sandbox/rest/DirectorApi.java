/*
 * Binds a JAX-RS resource to path "director"; its constructor sets the inherited clazz field to
 * Director.
 */
package com.elnenor.sandbox.rest;

import com.elnenor.sandbox.entities.cayenne.Director;

import javax.ws.rs.Path;

@Path("director")
public class DirectorApi extends SandboxRestBase {

    public DirectorApi() {
        this.clazz = Director.class;
    }
}
