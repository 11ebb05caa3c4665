/*
 * Looks up the details of one diet entry through api/finddietdetail.do, with the id as the only
 * field.
 */
package com.cyrevo.extlibrary.api.request;

import com.cyrevo.extlibrary.api.response.FoodDetailResponse;
import com.cyrevo.extlibrary.utils.BaseHashMap;

import java.util.Map;

public class FoodDetailRequest implements Request<FoodDetailResponse> {
	/**
	 * Kept as a string, unlike the int id of GpsSportDetailRequest.
	 */
	public String id;

	@Override
	public String getApiPath() {
		return "api/finddietdetail.do";
	}

	@Override
	public Class<FoodDetailResponse> getResponseClass() {
		return FoodDetailResponse.class;
	}

	@Override
	public Map<String, String> getTextParams() {
		BaseHashMap map = new BaseHashMap();
		map.put("id", id);
		return map;
	}
}
