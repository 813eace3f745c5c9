/*
 * Emits Ext JS model and store definitions for one persistence entity, along with definitions for
 * its associated models. The namespace comes from the ns or namespace attribute, or else from the
 * request attribute left by the config component. Tag attributes are parsed into a DataConfig,
 * which the Store turns into a model definition and a store definition. Output is a single script
 * block written only at the end. When the namespace or the entity class is missing, an HTML
 * comment is written instead. Any exception is caught and logged, and no script is written.
 */
package com.elnenor.core.ext.jsf;

import com.elnenor.core.Elnenor;
import com.elnenor.core.ext.data.Association;
import com.elnenor.core.ext.data.DataConfig;
import com.elnenor.core.ext.data.ModelDefinition;
import com.elnenor.core.ext.data.RestProxy;
import com.elnenor.core.ext.data.Store;
import com.elnenor.core.ext.data.StoreDefinition;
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

@FacesComponent("ext.data.Store")
public class StoreComponent extends ExtComponentBase {
	private Logger log = LoggerFactory.getLogger(StoreComponent.class);
	
	public String getFamily() {
		return "ext.data.store";
	}
	
	public void encodeBegin(FacesContext context) throws IOException {
		try {
		Map<String, Object> attributes = this.getAttributes();
		
		String namespace = this.param(attributes, "ns");
		if (namespace == null) namespace = this.param(attributes, "namespace");
		if (namespace == null) namespace = (String) this.getAttribute("namespace");
		
		String factoryName = this.param(attributes, "factory");
		String className = this.param(attributes, "table");
		String name = this.param(attributes, "name");
		
		String rest = this.param(attributes, "rest");
		
		String clearOnPageLoad = this.param(attributes, "clearonpageload");
		String clearRemovedOnLoad = this.param(attributes, "clearremovedonload");
		String autoSync = this.param(attributes, "autosync");
		String autoLoad = this.param(attributes, "autoload");
		String remoteGroup = this.param(attributes, "remotegroup");
		String remoteSort = this.param(attributes, "remotesort");
		String remoteFilter = this.param(attributes, "remotefilter");
		String sortOnFilter = this.param(attributes, "sortonfilter");
		
		String buffered = this.param(attributes, "buffered");
		
		String inline = this.param(attributes, "inline");
		
		String start = this.param(attributes, "start");
		String where = this.param(attributes, "where");
		String param = this.param(attributes, "param");
		
		String filter = this.param(attributes, "filter");
		String include = this.param(attributes, "include");
		String exclude = this.param(attributes, "exclude");
		String group = this.param(attributes, "group");
		String sort = this.param(attributes, "sort");
		String pageSize = this.param(attributes, "pagesize");
		
		String associations = this.param(attributes, "associations");
		
		if (namespace == null) {
			log.warn("Error creating store: Namespace has not been set");
			this.write("<!-- Error creating store: Namespace has not been set -->\n");
			return;
		}
		
		ElnenorPersistence persistence = Elnenor.getElnenor().getPersistenceManager().getPersistence(factoryName);
		Class<?> clazz = persistence.getEntityClass(className);
		
		DataConfig config = new DataConfig(clazz, persistence);
		
		ElnenorSession session = new ElnenorSession(persistence);
		
		Store store = new Store(session, config);
		
		String modelName = namespace + ".model." + ((name != null) ? name : className);
		config.setNamespace(namespace);
		config.setModelName(modelName);
		
		// A table name that maps to no entity class ends rendering here with only an HTML comment.
		if (clazz == null) {
			this.write("<!-- Error creating store: Could not find entity for " + className + " -->\n");
			return;
		}
		
		// A non-numeric pagesize throws NumberFormatException. The outer catch logs it, and no
		// script is written.
		if (pageSize != null) config.setPageSize(Integer.valueOf(pageSize));
		if (include != null) config.include(include);
		if (exclude != null) config.exclude(exclude);
		
		// Each of these flags is switched on only by the exact lowercase value "true". Values such
		// as "TRUE" or "yes" leave the DataConfig default unchanged.
		if (clearOnPageLoad != null && clearOnPageLoad.equals("true")) config.setClearOnPageLoad(true);
		if (clearRemovedOnLoad != null && clearRemovedOnLoad.equals("true")) config.setClearRemovedOnLoad(true);
		if (autoSync != null && autoSync.equals("true")) config.setAutoSync(true);
		if (autoLoad != null && autoLoad.equals("true")) config.setAutoLoad(true);
		
		if (remoteGroup != null && remoteGroup.equals("true")) config.setRemoteGroup(true);
		if (remoteSort != null && remoteSort.equals("true")) config.setRemoteSort(true);
		if (remoteFilter != null && remoteFilter.equals("true")) config.setRemoteFilter(true);
		if (sortOnFilter != null && sortOnFilter.equals("true")) config.setSortOnFilter(true);
		
		// Items take the form "property=value". Example: "status=open,active" calls
		// filter("status","open") and then filter("active",null). For "a=b=c" only "b" is taken as
		// the value.
		if (filter != null) {
			for (String filterItem : filter.split(",")) {
				String[] parts = filterItem.split("=");
				String property = parts[0];
				String value = (parts.length > 1 ? parts[1] : null);
				config.filter(property, value);
			}
		}
		
		// Items take the form "property:direction:root". Example: "name:DESC:data" gives
		// group("name","DESC","data"). A bare "name" passes null for both direction and root.
		if (group != null) {
			for (String groupItem : group.split(",")) {
				String[] parts = groupItem.split(":");
				String property = parts[0];
				String direction = (parts.length > 1 ? parts[1] : null);
				String root = (parts.length > 2 ? parts[2] : null);
				config.group(property, direction, root);
			}
		}
		
		// Sort items use the same "property:direction:root" form as group, but a missing direction
		// becomes "ASC" instead of null. Example: "age" gives sort("age","ASC",null).
		if (sort != null) {
			for (String sortItem : sort.split(",")) {
				String[] parts = sortItem.split(":");
				String property = parts[0];
				String direction = (parts.length > 1 ? parts[1] : "ASC");
				String root = (parts.length > 2 ? parts[2] : null);
				config.sort(property, direction, root);
			}
		}
		
		
		// An absent value or "false" leaves buffering off, and "true" turns it on with the default
		// zones. Any other value is read as "trailing:leading:purge". Example: "50:100:5" sets
		// trailing 50, leading 100 and purge page count 5, while "50" sets only the trailing zone.
		if (buffered != null && !buffered.equals("false")) {
			config.setBuffered(true);
			
			if (!buffered.equals("true")) {
				String[] parts = buffered.split(":");
				config.setTrailingBufferZone(Integer.valueOf(parts[0]));
				if (parts.length > 1) {
					config.setLeadingBufferZone(Integer.valueOf(parts[1]));
				}
				if (parts.length > 2) {
					config.setPurgePageCount(Integer.valueOf(parts[2]));
				}
			}
		}
		
		if (associations != null) config.associations(associations);
		
		if (inline != null && inline.equals("true")) config.setInline(true);
		
		if (where != null) config.setWhere(where);
		
		// Each comma-separated item has the form "key:value". An item without ":" passes a null
		// value.
		if (param != null) {
			for (String p : param.split(",")) {
				String[] parts = p.split(":");
				
				config.param(parts[0], (parts.length > 1 ? parts[1] : null));
			}
		}
		
		if (start != null) {
			// A non-numeric start throws NumberFormatException, which the outer catch logs.
			config.setStart(Integer.valueOf(start));
		}
		
		if (rest != null) {
			// This path is built as in the model component. Example: rest="true" on class Order
			// gives contextPath + "/rest/order".
			String restPath = this.getRequest().getContextPath() + "/rest/" + (rest.equals("true") ? clazz.getSimpleName().toLowerCase() : rest);
			config.setProxy(new RestProxy(restPath, config));
		}
		
		// The definitions are taken only after every setting above has been applied to config.
		StoreDefinition storeDefinition = store.getStoreDefinition();
		ModelDefinition baseModelDefinition = store.getModelDefinition();
		
		String extBuild = this.param(attributes, "com.elnenor.ext.build");
		if (extBuild == null) extBuild = Elnenor.getElnenor().getConfig().get("com.elnenor.ext.build", "production");
		
		
		String storeName = namespace + ".store." + StringUtilities.pluralize(config.getSimpleModelName());
		// The model define comes before the store define in the same script, followed by any
		// associated models.
		String output = "Ext.define(\"" + modelName + "\"," + StringUtilities.json(baseModelDefinition) + ");\n" +
				    	"Ext.define(\"" + storeName + "\"," + StringUtilities.json(storeDefinition) + ");\n";
		
		for (Association assoc : this.getAllAssociations(baseModelDefinition)) {
			ModelDefinition associatedModel = assoc.getAssociatedModelDefinition();
			// Associations that have no associated definition are skipped.
			if (associatedModel == null) continue;
			output += "Ext.define(\"" + assoc.getModelName() + "\"," + StringUtilities.json(associatedModel) + ");\n";
		}
		
		this.writeScript(output);
		} catch (Exception e) {
			// Exceptions are logged at warn level and not rethrown, so the page keeps rendering
			// without this store's script.
			log.warn("Error", e);
		}
	}
	
	/**
	 * Gives the same two-level flattening as in the model component: each direct association, then
	 * its associated model's associations, with repeats kept.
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
	 * A non-String attribute value throws ClassCastException here, which the catch in encodeBegin
	 * logs.
	 */
	private String param(Map<String, Object> attributes, String key) {
		return (String) attributes.get(key);
	}
}
