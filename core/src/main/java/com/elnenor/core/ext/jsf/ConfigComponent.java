package com.elnenor.core.ext.jsf;

import com.elnenor.core.Elnenor;
import com.elnenor.core.config.ElnenorConfig;

import java.io.IOException;
import java.util.Map;

import javax.faces.component.FacesComponent;
import javax.faces.context.FacesContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes the Ext JS library, theme, Elnenor scripts and namespace declaration. Each setting is
 * read from a tag attribute first, then from config.
 */
@FacesComponent("ext.data.Config")
public class ConfigComponent extends ExtComponentBase {
	private static Logger log = LoggerFactory.getLogger(ConfigComponent.class);
	
	public String getFamily() {
		return "ext.data.config";
	}
	
	public void encodeBegin(FacesContext context) throws IOException {
		try {
			Elnenor elnenor = Elnenor.getElnenor();
			ElnenorConfig config = elnenor.getConfig();
			
			Map<String, Object> tagAttr = this.getAttributes();
			
			String contextPath = context.getExternalContext().getRequestContextPath();
			// An empty context path becomes "/" for the Elnenor.Context path written below, so it
			// is never empty; the URLs take the context path as it is, since their paths begin
			// with a slash.
			String contextRoot = contextPath;
			if (contextPath.isEmpty()) {
				contextRoot = "/";
			}
			
			String weblibPath = (String) tagAttr.get("com.elnenor.weblib.path");
			if (weblibPath == null) weblibPath = config.get("com.elnenor.weblib.path");
			
			String extVersion = (String) tagAttr.get("com.elnenor.ext.version");
			if (extVersion == null) extVersion = config.get("com.elnenor.ext.version");
			
			String extBuild = (String) tagAttr.get("com.elnenor.ext.build");
			if (extBuild == null) extBuild = config.get("com.elnenor.ext.build", "production");
			
			String extPath = (String) tagAttr.get("com.elnenor.ext.path");
			if (extPath == null) extPath = config.get("com.elnenor.ext.path");
			
			// The path is derived only when no explicit ext path is set. Example: weblib
			// "/weblib", version "V", build "debug" gives "/weblib/extjs-V/ext-debug.js". The
			// production build drops the suffix.
			if (extPath == null && extVersion != null) {
				extPath = weblibPath
						+ "/extjs-" + extVersion + "/ext"
						+ (extBuild.equals("production") ? "" : "-" + extBuild)
						+ ".js";
			}
			
			if (extPath != null) {
				this.write("<script type='text/javascript' src='" + contextPath + extPath + "'></script>");
				
				// Set Ext folder
				String extFolder = extPath.substring(0, extPath.lastIndexOf("/"));			
				
				// The Ext folder is everything before the last slash of extPath, so theme and
				// neptune files resolve beside ext.js.
				String theme = (String) tagAttr.get("com.elnenor.ext.theme");
				if (theme == null) theme = config.get("com.elnenor.ext.theme", "all");
				// A theme with no slash is a short name, e.g. "gray" becomes extFolder +
				// "/resources/css/ext-gray.css". A value containing "/" is used as a path
				// unchanged.
				if (!theme.contains("/")) {
					theme = extFolder + "/resources/css/ext-" + theme + ".css";
				}
				
				this.write("<link rel='stylesheet' type='text/css' href='" + contextPath + theme + "' />");
				// Neptune themes also load their companion script from the Ext folder.
				if (theme.contains("neptune")) {
					this.write("<script type='text/javascript' src='" + contextPath + extFolder + "/ext-neptune.js'></script>");
				}
				
				// The bootstrap script is named by the ext version, so an explicit ext path
				// without a version has none.
				if (extVersion != null) {
					this.write("<script type='text/javascript' src='" + contextPath + weblibPath + "/elnenor-bootstrap-ext-" + extVersion + ".js'></script>");
				}
			}
			
			String elnenorFolder = contextPath + weblibPath + "/adaptrexjs";
			this.write("<script type='text/javascript' src='" + elnenorFolder + "/elnenor.js'></script>");
			this.write("<script type='text/javascript'>Elnenor.Context={path:'" + contextRoot + "'}</script>");
			
			// In debug mode the Ext loader resolves Elnenor classes from the unbundled src
			// folder; an unset debug key is not debug mode.
			if ("true".equals(config.get("com.elnenor.debug"))) {
				this.write("<script type='text/javascript'>Ext.Loader.setPath('Elnenor', '" + elnenorFolder + "/src')</script>");
			}
			
			
			// Lookup order is the long attribute, then "ns", then "namespace", then config. The
			// result is stored on the request so Model and Store tags later in the same request
			// can fall back to it.
			String namespace = (String) tagAttr.get("com.elnenor.ext.namespace");
			if (namespace == null) namespace = (String) tagAttr.get("ns");
			if (namespace == null) namespace = (String) tagAttr.get("namespace");
			if (namespace == null) namespace = config.get("com.elnenor.ext.namespace");
			
			if (namespace != null) {
				this.setAttribute("namespace", namespace);
				this.write("<script type='text/javascript'>Ext.ns('" + namespace + "')</script>");
			}
			
		} catch (Exception e) {
			// Failures are only logged. Tags already written stay in the page.
			log.warn("Error", e);
		}
	}
}
