package com.elnenor.core.rest;

import java.util.LinkedHashMap;

/**
 * The field values that a client sends to create or update a record, by field name: attribute
 * names, and a to-one relationship as "name_id" with the related row's id.
 */
public class RequestBody extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;
}
