/*
 * Requests a page of the food list with typeId and keyWord fields at api/foodlist.do.
 * GetFoodListRequest uses the same path, but that class is bound to GetFoodListResponse and sends
 * only page and timestamp.
 */
package com.cyrevo.extlibrary.api.request;

import com.cyrevo.extlibrary.api.response.FoodListResponse;
import com.cyrevo.extlibrary.utils.BaseHashMap;

import java.util.Map;

public class FoodListRequest implements Request<FoodListResponse> {
	public int page;
	public String timestamp;
	public String typeId;
	public String keyWord;

	@Override
	public String getApiPath() {
		return "api/foodlist.do";
	}

	@Override
	public Class<FoodListResponse> getResponseClass() {
		return FoodListResponse.class;
	}

	@Override
	public Map<String, String> getTextParams() {
		BaseHashMap map = new BaseHashMap();
		// An int here, whereas GetFoodListRequest holds page as a String.
		map.put("page", page);
		map.put("timestamp", timestamp);
		map.put("typeId", typeId);
		map.put("keyWord", keyWord);
		return map;
	}
}
