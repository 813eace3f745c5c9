/*
 * Tapestry component that renders the bootstrap JavaScript for the current servlet request, which
 * it obtains through the injected RequestGlobals.
 */
package com.elnenor.core.view.tapestry.components;

import com.elnenor.core.view.BootstrapComponent;

import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.RequestGlobals;

public class Bootstrap {
	
	@Inject
	private RequestGlobals requestGlobals;
	
	
	@Parameter
	@Property
	private String build;
	
	/**
	 * Builds a new BootstrapComponent on each call, so the output reflects the request being
	 * rendered.
	 */
	public String getBody() {
		BootstrapComponent bootstrapComponent = new BootstrapComponent(requestGlobals.getHTTPServletRequest());
		return bootstrapComponent.getJavaScript();
	}
}
