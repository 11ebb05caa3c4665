/*
 * Contract for every API call: a path, the response type it is bound to, and its form fields.
 */
package com.cyrevo.extlibrary.api.request;

import com.cyrevo.extlibrary.api.response.Response;

import java.util.Map;

public interface Request<T extends Response> {
	String getApiPath();

	Class<T> getResponseClass();

	Map<String, String> getTextParams();
}
