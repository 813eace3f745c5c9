/*
 * Emits an Ext JS model definition for one persistence entity, plus definitions for the models it
 * is associated with. The namespace is resolved first, then the entity class is looked up from the
 * named persistence factory. A DataConfig is then built for that class and filled from the tag
 * attributes. The Model produced from it yields the definition, which is serialized to JSON inside
 * a single script block. If no namespace can be found, only an HTML comment is written. This
 * method has no try/catch, so exceptions from the lookup or the serialization leave encodeBegin.
 */
package com.elnenor.core.ext.jsf;

import com.elnenor.core.Elnenor;
import com.elnenor.core.ext.data.Association;
import com.elnenor.core.ext.data.DataConfig;
import com.elnenor.core.ext.data.Model;
import com.elnenor.core.ext.data.ModelDefinition;
import com.elnenor.core.ext.data.RestProxy;
import com.elnenor.core.persistence.ElnenorPersistence;
import com.elnenor.core.persistence.ElnenorSession;
import com.elnenor.core.utilities.StringUtilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.FacesComponent;
import javax.faces.context.FacesContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@FacesComponent("ext.data.Model")
public class ModelComponent extends ExtComponentBase {
	private Logger log = LoggerFactory.getLogger(ModelComponent.class);

	public String getFamily() {
		return "ext.data.model";
	}
	
	public void encodeBegin(FacesContext context) throws IOException {
		Map<String, Object> attributes = this.getAttributes();
		
		String namespace = this.param(attributes, "ns");
		if (namespace == null) namespace = this.param(attributes, "namespace");
		// This falls back to the request attribute "elnenor_namespace", which the config component
		// stores when it writes Ext.ns. That component must therefore render earlier in the same
		// request for this fallback to find a value.
		if (namespace == null) namespace = (String) this.getAttribute("namespace");

		String factoryName = this.param(attributes, "factory");
		String className = this.param(attributes, "table");
		String name = this.param(attributes, "name");
		
		String rest = this.param(attributes, "rest");
		
		String include = this.param(attributes, "include");
		String exclude = this.param(attributes, "exclude");
		
		String associations = this.param(attributes, "associations");
		
		if (namespace == null) {
			log.warn("Error creating model: Namespace has not been set");
			this.write("<!-- Error creating model: Namespace has not been set -->\n");
			return;
		}
		
		ElnenorPersistence persistence = Elnenor.getElnenor().getPersistenceManager().getPersistence(factoryName);
		Class<?> clazz = persistence.getEntityClass(className);
		
		DataConfig config = new DataConfig(clazz, persistence);
		
		ElnenorSession session = new ElnenorSession(persistence);
		
		Model model = new Model(session, config);
		
		// Example: namespace "App", table "User", no name gives "App.model.User". The model config
		// receives this full name.
		String modelName = namespace + ".model." + ((name != null) ? name : className);
		config.setModelName(modelName);
		
		if (include != null) config.include(include);
		if (exclude != null) config.exclude(exclude);
		
		if (associations != null) config.associations(associations);
		
		if (rest != null) {
			// Example: rest="true" on entity class User gives contextPath + "/rest/user". Any
			// other value, such as "accounts", is used as the path segment as it stands, giving
			// contextPath + "/rest/accounts".
			String restPath = this.getRequest().getContextPath() + "/rest/" + (rest.equals("true") ? clazz.getSimpleName().toLowerCase() : rest);
			config.setProxy(new RestProxy(restPath, config));
		}
		
		ModelDefinition modelDef = model.getModelDefinition();
		String output = "Ext.define(\"" + modelName + "\"," + StringUtilities.json(modelDef) + ");\n";
		
		for (Association assoc : this.getAllAssociations(modelDef)) {
			ModelDefinition associatedModel = assoc.getAssociatedModelDefinition();
			// Associations that have no associated definition produce no Ext.define.
			if (associatedModel == null) continue;
			output += "Ext.define(\"" + assoc.getModelName() + "\"," + StringUtilities.json(associatedModel) + ");\n";
		}
		
		this.writeScript(output);
	}
	
	/**
	 * Flattens associations two levels deep: each direct association, followed by the associations
	 * of its associated model. Deeper levels are not visited and repeats are kept, so an
	 * association reached twice is defined twice in the output.
	 */
	private List<Association> getAllAssociations(ModelDefinition baseModelDefinition) {
		List<Association> allAssociations = new ArrayList<Association>();
		
		for (Association assoc : baseModelDefinition.getAssociations()) {
			allAssociations.add(assoc);
			
			// An association without an associated definition has no children to add.
			ModelDefinition associatedModel = assoc.getAssociatedModelDefinition();
			if (associatedModel == null) continue;
			
			List<Association> thisAssociations = associatedModel.getAssociations();
			if (thisAssociations.size() > 0) 
				allAssociations.addAll(thisAssociations);
		}
		
		return allAssociations;
	}
	
	/**
	 * The value is cast to String, so a tag attribute holding any other type throws
	 * ClassCastException.
	 */
	private String param(Map<String, Object> attributes, String key) {
		return (String) attributes.get(key);
	}
}
