/*
 * Sends keyWord, code, page and timestamp to api/findfood.do, with the same int page and String
 * timestamp types as FoodListRequest.
 */
package com.cyrevo.extlibrary.api.request;

import com.cyrevo.extlibrary.api.response.InquiryFoodResponse;
import com.cyrevo.extlibrary.utils.BaseHashMap;

import java.util.Map;

public class InquiryFoodRequest implements Request<InquiryFoodResponse> {
	public String keyWord;
	public String code;
	public int page;
	public String timestamp;

	@Override
	public String getApiPath() {
		return "api/findfood.do";
	}

	@Override
	public Class<InquiryFoodResponse> getResponseClass() {
		return InquiryFoodResponse.class;
	}

	@Override
	public Map<String, String> getTextParams() {
		BaseHashMap map = new BaseHashMap();
		// All four are put on every call, including unset ones, which are null strings or a page
		// of 0.
		map.put("keyWord", keyWord);
		map.put("code", code);
		map.put("page", page);
		map.put("timestamp", timestamp);
		return map;
	}
}
