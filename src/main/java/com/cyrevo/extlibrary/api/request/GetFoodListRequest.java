/*
 * Requests a page of the food list at api/foodlist.do with only page and timestamp, bound to
 * GetFoodListResponse rather than FoodListResponse.
 */
package com.cyrevo.extlibrary.api.request;

import com.cyrevo.extlibrary.api.response.GetFoodListResponse;
import com.cyrevo.extlibrary.utils.BaseHashMap;

import java.util.Map;

public class GetFoodListRequest implements Request<GetFoodListResponse> {
	/**
	 * A String here, passed through unchanged, unlike the int page of FoodListRequest.
	 */
	public String page;
	public String timestamp;

	@Override
	public String getApiPath() {
		return "api/foodlist.do";
	}

	@Override
	public Class<GetFoodListResponse> getResponseClass() {
		return GetFoodListResponse.class;
	}

	@Override
	public Map<String, String> getTextParams() {
		BaseHashMap map = new BaseHashMap();
		map.put("page", page);
		map.put("timestamp", timestamp);
		return map;
	}
}
