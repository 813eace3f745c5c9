package com.elnenor.core.config;

import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.ApplicationScoped;

/**
 * This class is the global context config
 */
@ApplicationScoped
public class ContextConfig {

	private Map<String, Object> map = new HashMap<String, Object>();
	
	/**
	 * Set key/value pairs
	 * 
	 * @param configMap
	 */
	public void set(Map<String, Object> configMap) {
		// Entries are merged: existing keys are overwritten, other keys are kept, and a null map
		// throws NullPointerException.
		for (String key : configMap.keySet()) {
			this.map.put(key, configMap.get(key));
		}
	}

	/**
	 * Get the config value for a key
	 * 
	 * @return
	 */
	public Object get(String key) {
		return map.get(key);
	}
}
