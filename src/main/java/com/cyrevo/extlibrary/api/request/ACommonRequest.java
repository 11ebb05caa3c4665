/*
 * Generic request whose path, response class and form fields are set at runtime instead of being
 * fixed in the class, so one class can serve any endpoint once all three are set.
 */
package com.cyrevo.extlibrary.api.request;

import com.cyrevo.extlibrary.api.response.Response;
import com.cyrevo.extlibrary.utils.BaseHashMap;

import java.util.Map;

public class ACommonRequest<T extends Response> implements Request<T> {
	private String url;
	private Class<T> responseClass;
	/**
	 * Null until setMap is called; getMap and getTextParams both return this same instance, not a
	 * copy.
	 */
	private BaseHashMap map;

	@Override
	public String getApiPath() {
		return url;
	}

	public BaseHashMap getMap() {
		return map;
	}

	@Override
	public Class<T> getResponseClass() {
		return responseClass;
	}

	@Override
	public Map<String, String> getTextParams() {
		return map;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Builds a fresh map from the entries of data and replaces any earlier one.
	 */
	public void setMap(Map data) {
		this.map=new BaseHashMap();
		map.putAll(data);
	}

	public void setResponseClass(Class<T> responseClass) {
		this.responseClass = responseClass;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
