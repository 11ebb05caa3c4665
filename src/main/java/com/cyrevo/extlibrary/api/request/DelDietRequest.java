/*
 * Deletes diet records by sending their ids in one field to api/deldiet.do.
 */
package com.cyrevo.extlibrary.api.request;

import com.cyrevo.extlibrary.api.response.DelDietResponse;
import com.cyrevo.extlibrary.utils.BaseHashMap;

import java.util.Map;

public class DelDietRequest implements Request<DelDietResponse> {
	/**
	 * Every target id goes in this single string, sent as given.
	 */
	public String ids;

	@Override
	public String getApiPath() {
		return "api/deldiet.do";
	}

	@Override
	public Class<DelDietResponse> getResponseClass() {
		return DelDietResponse.class;
	}

	@Override
	public Map<String, String> getTextParams() {
		BaseHashMap map = new BaseHashMap();
		map.put("ids", ids);
		return map;
	}
}
