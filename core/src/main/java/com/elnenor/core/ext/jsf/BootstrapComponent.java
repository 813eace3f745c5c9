/*
 * Writes one script tag that loads the application script: app-all.js when the ext build is
 * "production", app.js for any other build. The build comes from the com.elnenor.ext.build tag
 * attribute, or else from config with "production" as the default. Any exception is logged as a
 * warning and nothing is written.
 */
package com.elnenor.core.ext.jsf;

import com.elnenor.core.Elnenor;
import com.elnenor.core.config.ElnenorConfig;

import java.io.IOException;
import java.util.Map;

import javax.faces.component.FacesComponent;
import javax.faces.context.FacesContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@FacesComponent("ext.data.Bootstrap")
public class BootstrapComponent extends ExtComponentBase {
	private static Logger log = LoggerFactory.getLogger(BootstrapComponent.class);
	
	public String getFamily() {
		return "ext.data.Bootstrap";
	}
	
	public void encodeBegin(FacesContext context) throws IOException {
		try {
			Elnenor elnenor = Elnenor.getElnenor();
			ElnenorConfig config = elnenor.getConfig();
			
			Map<String, Object> tagAttr = this.getAttributes();
			
			String extBuild = (String) tagAttr.get("com.elnenor.ext.build");
			if (extBuild == null) {
				extBuild = config.get("com.elnenor.ext.build", "production");
			}
	
			
			// Example: a build of "debug" gives src='app.js'. The src is relative and has no
			// context path in front of it.
			this.write("<script type='text/javascript' src='app" + (extBuild.equals("production") ? "-all" : "") + ".js'></script>");
		} catch (Exception e) {
			log.warn("Error", e);
		}
	}
}
