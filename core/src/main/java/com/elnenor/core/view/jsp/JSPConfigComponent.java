/*
 * JSP tag handler that collects its attributes through the setters, feeds them into a
 * ConfigComponent built for the current request, and writes the resulting JavaScript into the page
 * output. The container calls the setters before doStartTag, so every given attribute is in place
 * when the component is configured; attributes left out reach the apply methods as null.
 */
package com.elnenor.core.view.jsp;

import com.elnenor.core.view.ConfigComponent;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

public class JSPConfigComponent extends TagSupport {

	private String ns, namespace, weblib, env, ext_version, ext_theme, senchatouch_version, senchatouch_theme;
	private Boolean touch;
	
	public int doStartTag() {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		
		// namespace wins over ns when both are given. touch is passed as set, so an omitted
		// attribute reaches the constructor as null.
		ConfigComponent configComponent = new ConfigComponent(request, namespace != null ? namespace : ns, touch);
		
		configComponent
			.applyWeblibPath(weblib)
			.applyEnv(env)
			.applyExtVersion(ext_version)
			.applyExtTheme(ext_theme)
			.applySenchaTouchVersion(senchatouch_version)
			.applySenchaTouchTheme(senchatouch_theme);
		
		try {
			pageContext.getOut().write(configComponent.getJavaScript());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// SKIP_BODY means any content between the tags is not evaluated.
		return TagSupport.SKIP_BODY;
	}

	
	/**************************************************
	 * setters
	 **************************************************/
	
	public void setNs(String val) {
		ns = val;
	}
	
	public void setNamespace(String val) {
		namespace = val;
	}
	
	public void setWeblib(String val) {
		weblib = val;
	}
	
	public void setEnv(String val) {
		env = val;
	}
	
	public void setExt_version(String val) {
		ext_version = val;
	}
	
	public void setExt_theme(String val) {
		ext_theme = val;
	}
	
	public void setSenchatouch_version(String val) {
		senchatouch_version = val;
	}
	
	public void setSenchatouch_theme(String val) {
		senchatouch_theme = val;
	}
	
	public void setTouch(Boolean val) {
		touch = val;
	}
}
