/*
 * Maps JSON REST calls onto a shared RestService, for the model type held in clazz. GET on the
 * collection or on an id, POST, PUT on an id and DELETE on an id each forward to one RestService
 * call, passing clazz and, for every call except delete, the request's UriInfo. clazz is not
 * assigned in this class, so whatever extends or configures it sets the type before requests
 * arrive.
 */
package com.elnenor.sandbox.rest;

import com.elnenor.core.Elnenor;
import com.elnenor.core.rest.RequestBody;
import com.elnenor.core.rest.RestModel;
import com.elnenor.core.rest.RestService;
import com.elnenor.core.rest.RestStore;

import javax.servlet.ServletContext;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

/**
 * This class provides a base for REST endpoints to save us from some boilerplate.
 *
 */
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class SandboxRestBase {
	
	/** The class where this RestService applies to */
	Class<?> clazz;
	
	@Context
	UriInfo uriInfo;
	
	RestService rest;
	
	@Context 
	ServletContext servletContext; 
	
	/**
	 * Looks up the RestService through the injected ServletContext on first use and reuses it
	 * after that, so servletContext must already be injected when any endpoint runs.
	 */
	RestService getRest() {
		
		if (rest == null) {
			rest = Elnenor.get(servletContext).getRestService();
		}
		return rest;
	}
	
	@GET
	public RestStore getStore() {
		return getRest().getStore(clazz, uriInfo);
	}
	
	@GET
	@Path("{id}")
	public RestModel readModel(@PathParam("id") String id) {
		return getRest().getModel(clazz, id, uriInfo);
		
	}
	
	@POST
	public RestModel createModel(RequestBody modelUpdate) {
		return getRest().createModel(clazz, modelUpdate, uriInfo);
	}
	
	@PUT
	@Path("{id}")
	public RestModel updateModel(@PathParam("id") String id, RequestBody modelUpdate) {
		return getRest().updateModel(clazz, id, modelUpdate, uriInfo);
	}
	
	@DELETE
	@Path("{id}")
	public RestModel deleteRecord(@PathParam("id") String id) {
		// Unlike the other endpoints, delete passes no UriInfo, so the service gets only the type
		// and id.
		return getRest().deleteModel(clazz, id);
	}
}
