package com.elnenor.core.ext.jsf;

import java.io.IOException;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Shared helpers for the Elnenor JSF components. All output goes to the current response writer.
 */
public class ExtComponentBase extends UIComponentBase {
	public String getFamily() { return null; }
	
	private FacesContext getContext() {
		return FacesContext.getCurrentInstance();
	}
	
	protected HttpServletRequest getRequest() {
		return (HttpServletRequest) this.getContext().getExternalContext().getRequest();
	}
	
	/**
	 * Keys get an "elnenor_" prefix so values passed between components stay apart from other
	 * request attributes.
	 */
	protected void setAttribute(String key, Object val) {
		this.getRequest().setAttribute("elnenor_" + key, val);
	}
	
	protected Object getAttribute(String key) {
		return this.getRequest().getAttribute("elnenor_" + key);
	}
	
	protected void write(String output) throws IOException {
		// Every write ends with a newline, so each tag lands on its own line.
		this.getContext().getResponseWriter().write(output + "\n");
	}
	
	protected void writeScript(String output) throws IOException {
		this.write("<script type='text/javascript'>\n" + output + "\n</script>");
	}

}
