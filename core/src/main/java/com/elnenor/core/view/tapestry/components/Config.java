/*
 * Tapestry component that builds a ConfigComponent from its parameters and the current servlet
 * request, and returns the resulting JavaScript from getBody. Parameters that are not bound stay
 * null and reach the apply methods as null.
 */
package com.elnenor.core.view.tapestry.components;

import com.elnenor.core.view.ConfigComponent;

import javax.servlet.http.HttpServletRequest;

import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.RequestGlobals;

public class Config {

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
	private String weblib;
	@Parameter
	@Property
	private String env;
	@Parameter
	@Property
	private Boolean touch;
	@Parameter
	@Property
	private String ext_version;
	@Parameter
	@Property
	private String ext_theme;
	@Parameter
	@Property
	private String senchatouch_version;
	@Parameter
	@Property
	private String senchatouch_theme;
	
	public String getBody() {
		
		HttpServletRequest request = requestGlobals.getHTTPServletRequest();
		
		// namespace is preferred over ns, and touch goes through getBoolean before it reaches the
		// constructor.
		ConfigComponent configComponent = new ConfigComponent(request, namespace != null ? namespace : ns, getBoolean(touch));
		
		configComponent
			.applyWeblibPath(weblib)
			.applyEnv(env)
			.applyExtVersion(ext_version)
			.applyExtTheme(ext_theme)
			.applySenchaTouchVersion(senchatouch_version)
			.applySenchaTouchTheme(senchatouch_theme);
		
		return configComponent.getJavaScript();
	}
	
	/**
	 * Returns null for null and parses a String with Boolean.valueOf, so "true" in any letter case
	 * gives true and "yes" gives false. Any other value is cast to Boolean.
	 */
	private Boolean getBoolean(Object param) {
		if (param == null) {
			return null;
		}
		if (param.getClass().equals(String.class)) {
			param = Boolean.valueOf(String.valueOf(param));
		}
		return (Boolean) param;
	}
}
