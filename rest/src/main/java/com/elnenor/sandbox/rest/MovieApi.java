/*
 * Serves JAX-RS path "movie", with the constructor setting the inherited clazz to Movie.
 */
package com.elnenor.sandbox.rest;

import com.elnenor.sandbox.entities.cayenne.Movie;

import javax.ws.rs.Path;

@Path("movie")
public class MovieApi extends SandboxRestBase {

	public MovieApi()
	{
		this.clazz = Movie.class;
	}
}
