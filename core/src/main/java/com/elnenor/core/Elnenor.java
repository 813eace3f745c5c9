package com.elnenor.core;

import com.elnenor.core.rest.RestService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.cayenne.configuration.server.ServerRuntime;

/**
 * The library's instance for one web application. It is stored on the servlet context by
 * initialize and found there again by get. It runs the application's Cayenne project,
 * cayenne-project.xml on the classpath, until shutdown.
 */
public class Elnenor {

	private static final String CONTEXT_ATTRIBUTE = Elnenor.class.getName();
	private static final String CAYENNE_PROJECT = "cayenne-project.xml";

	private ServletContext context;
	private ServerRuntime runtime;
	private RestService restService;

	/**
	 * The instance that initialize stored on this context, or null before that.
	 */
	public static Elnenor get(ServletContext context) {
		return (Elnenor) context.getAttribute(CONTEXT_ATTRIBUTE);
	} // get

	public void initialize(ServletContext context) {
		this.context = context;
		this.runtime = ServerRuntime.builder().addConfig(CAYENNE_PROJECT).build();
		this.restService = new RestService(runtime);
		context.setAttribute(CONTEXT_ATTRIBUTE, this);
	} // initialize

	/**
	 * The context's init parameters, such as com.elnenor.debug.
	 */
	public Map<String, String> getProperties() {
		Map<String, String> properties = new HashMap<String, String>();
		for (String name : Collections.list(context.getInitParameterNames())) {
			properties.put(name, context.getInitParameter(name));
		} // for
		return properties;
	} // getProperties

	public RestService getRestService() {
		return restService;
	} // getRestService

	public void shutdown() {
		runtime.shutdown();
		context.removeAttribute(CONTEXT_ATTRIBUTE);
	} // shutdown
}
