/*
 * Fetches diet entries within a time range, sending bTime and eTime as beginTime and endTime to
 * api/dietlist.do.
 */
package com.cyrevo.extlibrary.api.request;

import com.cyrevo.extlibrary.api.response.DietListResponse;
import com.cyrevo.extlibrary.utils.BaseHashMap;

import java.util.Map;

public class DietListRequest implements Request<DietListResponse>{
	/**
	 * Both bounds are passed through as strings, unparsed, so their format is whatever the caller
	 * supplies.
	 */
	public String bTime;
	public String eTime;

	@Override
	public String getApiPath() {
		return "api/dietlist.do";
	}

	@Override
	public Class<DietListResponse> getResponseClass() {
		return DietListResponse.class;
	}

	@Override
	public Map<String, String> getTextParams() {
		BaseHashMap map = new BaseHashMap();
		map.put("beginTime", bTime);
		map.put("endTime", eTime);
		return map;
	}
}
