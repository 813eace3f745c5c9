/*
 * Holds the answer to a single-record call: the constructor used decides success, and the field it
 * leaves null is dropped from the JSON by NON_NULL.
 */
package com.elnenor.core.rest;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

/**
 * One record as JSON: {"success":true,"data":{...}}, or success false with a message.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RestModel {

	private final boolean success;
	private final String message;
	private final Map<String, Object> data;

	/**
	 * A null map gives success true with no data key, as a delete answers; callers cast null to
	 * Map to pick this constructor over the String one.
	 */
	public RestModel(Map<String, Object> data) {
		this.success = true;
		this.message = null;
		this.data = data;
	}

	public RestModel(String message) {
		this.success = false;
		this.message = message;
		this.data = null;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public Map<String, Object> getData() {
		return data;
	}
}
