/*
 * Tapestry component that builds a ModelComponent for the current servlet request from its
 * parameters and returns that component's JavaScript from getBody. It mirrors the JSP model tag,
 * with two differences. entityid and rest are typed Object and are passed through without
 * conversion. Exceptions from getJavaScript propagate unwrapped through the throws clause.
 */
package com.elnenor.core.view.tapestry.components;

import com.elnenor.core.view.ModelComponent;

import javax.servlet.http.HttpServletRequest;

import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.RequestGlobals;

/**
 *	
 *	This Tapestry component creates a dynamic model definition from a table and its factory.
 *
 */
public class Model {
	
	@Inject
	private RequestGlobals requestGlobals;
	
	@Parameter
	@Property
	private String ns;
	@Parameter
	@Property
	private String namespace;
	
	@Parameter
	@Property
	private String factory;
	@Parameter
	@Property
	private String table;
	
	@Parameter
	@Property
	private String modelname;
	
	@Parameter
	@Property
	private String include;
	@Parameter
	@Property
	private String exclude;
	@Parameter
	@Property
	private String associations;
	
	/**
	 * Typed Object, so a bound value of any type reaches applyEntityId unchanged.
	 */
	@Parameter
	@Property
	private Object entityid;
	@Parameter
	@Property
	private String entitykey;
	@Parameter
	@Property
	private String entityvalue;
	
	@Parameter
	@Property
	private Object rest;
	
	public String getBody() throws Exception {
		
		HttpServletRequest request = requestGlobals.getHTTPServletRequest();
		
		// namespace takes precedence, and ns is used only when namespace is null.
		ModelComponent modelComponent = new ModelComponent(request, table, factory, namespace != null ? namespace : ns);
		
		modelComponent
			.applyModelName(modelname)
			.applyInclude(include)
			.applyExclude(exclude)
			.applyAssociations(associations)
			.applyRest(rest)
			.applyEntityId(entityid)
			.applyEntityKey(entitykey)
			.applyEntityValue(entityvalue);
		
		return modelComponent.getJavaScript();
	}
}
