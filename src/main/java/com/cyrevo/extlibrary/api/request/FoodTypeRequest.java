/*
 * Fetches food types for a typeId and dType through api/foodtype.do.
 */
package com.cyrevo.extlibrary.api.request;

import com.cyrevo.extlibrary.api.response.FoodTypeResponse;
import com.cyrevo.extlibrary.utils.BaseHashMap;

import java.util.Map;

public class FoodTypeRequest implements Request<FoodTypeResponse> {
	public String typeId;
	public String dType;

	@Override
	public String getApiPath() {
		return "api/foodtype.do";
	}

	@Override
	public Class<FoodTypeResponse> getResponseClass() {
		return FoodTypeResponse.class;
	}

	@Override
	public Map<String, String> getTextParams() {
		BaseHashMap map = new BaseHashMap();
		// A fixed vs of 2 goes with every call, whatever the fields hold, through a BaseHashMap
		// int put overload.
		map.put("vs", 2);
		map.put("typeId", typeId);
		map.put("dType", dType);
		return map;
	}
}
