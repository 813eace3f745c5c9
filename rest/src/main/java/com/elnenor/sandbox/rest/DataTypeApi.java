/*
 * Registers a JAX-RS resource at path "datatype" whose constructor sets the inherited clazz field
 * to DataType.
 */
package com.elnenor.sandbox.rest;

import com.elnenor.sandbox.entities.cayenne.DataType;

import javax.ws.rs.Path;

@Path("datatype")
public class DataTypeApi extends SandboxRestBase {

    public DataTypeApi() {
        this.clazz = DataType.class;
    }
}
