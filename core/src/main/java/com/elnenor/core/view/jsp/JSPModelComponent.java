/*
 * JSP tag handler that builds a ModelComponent for the current request from the table and factory
 * attributes, applies the remaining attributes to it in one chain, and writes its JavaScript into
 * the page output. Attributes left out keep their null field value and are handed to the apply
 * methods as null.
 */
package com.elnenor.core.view.jsp;

import com.elnenor.core.view.ModelComponent;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

public class JSPModelComponent extends TagSupport {
	
	private String ns, namespace, factory, table, modelname, rest, include, exclude, associations, entityid, entitykey, entityvalue;
	
	public int doStartTag() {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		
		// The namespace attribute takes precedence over ns, which is used only when namespace is
		// null.
		ModelComponent modelComponent = new ModelComponent(request, table, factory, namespace != null ? namespace : ns);
		
		modelComponent.applyModelName(modelname)
			.applyInclude(include)
			.applyExclude(exclude)
			.applyAssociations(associations)
			.applyRest(rest)
			.applyEntityId(entityid)
			.applyEntityKey(entitykey)
			.applyEntityValue(entityvalue);
		
		try {
			pageContext.getOut().write(modelComponent.getJavaScript());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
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
	
	public void setFactory(String val) {
		factory = val;
	}
	
	public void setTable(String val) {
		table = val;
	}
	
	public void setModelname(String val) {
		modelname = val;
	}
	
	public void setRest(String val) {
		rest = val;
	}
	
	public void setInclude(String val) {
		include = val;
	}
	
	public void setExclude(String val) {
		exclude = val;
	}
	
	public void setAssociations(String val) {
		associations = val;
	}
	
	public void setEntityid(String val) {
		entityid = val;
	}
	
	public void setEntitykey(String val) {
		entitykey = val;
	}
	
	public void setEntityvalue(String val) {
		entityvalue = val;
	}
}
