package com.elnenor.core.rest;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;
import java.util.Map;

/**
 * One page of records as JSON: {"success":true,"total":n,"data":[...]}, where total counts every
 * record that the filter lets through; or success false with a message.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RestStore {

	private final boolean success;
	private final String message;
	private final long total;
	private final List<Map<String, Object>> data;

	public RestStore(long total, List<Map<String, Object>> data) {
		this.success = true;
		this.message = null;
		this.total = total;
		this.data = data;
	}

	public RestStore(String message) {
		this.success = false;
		this.message = message;
		this.total = 0;
		this.data = null;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public long getTotal() {
		return total;
	}

	public List<Map<String, Object>> getData() {
		return data;
	}
}
