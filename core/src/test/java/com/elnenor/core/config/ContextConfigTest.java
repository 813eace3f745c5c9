/*
 * Checks that ContextConfig.set merges a map into the keys already held rather than replacing
 * them, that get answers null for a key set to null or never set, and that set(null) throws
 * NullPointerException.
 */
package com.elnenor.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class ContextConfigTest {

	@Test
	public void setMergesIntoTheKeysAlreadyHeld() {
		ContextConfig config = new ContextConfig();
		Map<String, Object> first = new HashMap<String, Object>();
		first.put("a", 1);
		first.put("b", 2);
		config.set(first);
		Map<String, Object> second = new HashMap<String, Object>();
		second.put("b", 3);
		// Whether the null is stored or not, get("c") must answer null.
		second.put("c", null);
		config.set(second);

		assertEquals(1, config.get("a"));
		assertEquals(3, config.get("b"));
		assertNull(config.get("c"));
		assertNull(config.get("missing"));
		assertThrows(NullPointerException.class, () -> config.set(null));
	}
}
