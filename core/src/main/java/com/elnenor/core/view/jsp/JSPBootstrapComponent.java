/*
 * JSP tag handler that writes the bootstrap JavaScript built by BootstrapComponent from the
 * current request into the page output, and renders no tag body.
 */
package com.elnenor.core.view.jsp;

import com.elnenor.core.view.BootstrapComponent;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

public class JSPBootstrapComponent extends TagSupport {

	private Boolean nocache;
	
	public int doStartTag() {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		
		BootstrapComponent bootstrapComponent = new BootstrapComponent(request);
		
		try {
			// An IOException from the page writer is rethrown unchecked because this doStartTag
			// declares no checked exceptions.
			pageContext.getOut().write(bootstrapComponent.getJavaScript());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return TagSupport.SKIP_BODY;
	}
	
	public void setNocache(Boolean nocache) {
		this.nocache = nocache;
	}
}
