/*
 * A mutable Request whose api path, response class and text parameters are plain fields filled by
 * setters and returned as they are by the Request getters. getApiPath and getUrl read the same url
 * field. setMap fills a new BaseHashMap from the given map rather than keeping the caller's map,
 * and until setMap is called getTextParams returns null.
 */
package com.cyrevo.extlibrary.request;

import com.cyrevo.extlibrary.api.response.Response;
import com.cyrevo.extlibrary.utils.BaseHashMap;

import java.util.Map;

/**
 * request基类
 * 
 * 
 * @param <T>
 *            对应response类
 */
public class ACommonRequest<T extends Response> implements Request<T> {
	private BaseHashMap map;
	private Class<T> responseClass;
	private String url;

	@Override
	public String getApiPath() {
		return this.url;
	}

	public BaseHashMap getMap() {
		return map;
	}

	@Override
	public Class<T> getResponseClass() {
		return this.responseClass;
	}

	@Override
	public Map<String, String> getTextParams() {
		return this.map;
	}

	public String getUrl() {
		return url;
	}

	@SuppressWarnings("unchecked")
	public void setMap(Map map) {
		this.map = new BaseHashMap();
		this.map.putAll(map);
	}

	public void setResponseClass(Class<T> responseClass) {
		this.responseClass = responseClass;
	}

	/**
	 * @param url
	 *            request综合地址
	 */
	public void setUrl(String url) {
		this.url = url;
	}
}
