/*
 * Records a meal through api/eat.do, sending foods, time and peoples as three strings, each passed
 * through unchanged.
 */
package com.cyrevo.extlibrary.api.request;

import com.cyrevo.extlibrary.api.response.SubmitEatResponse;
import com.cyrevo.extlibrary.utils.BaseHashMap;

import java.util.Map;

public class SubmitEatRequest implements Request<SubmitEatResponse> {
	/**
	 * One string holds all foods eaten, and the caller builds its contents.
	 */
	public String foods;
	public String time;
	public String peoples;

	@Override
	public String getApiPath() {
		return "api/eat.do";
	}

	@Override
	public Class<SubmitEatResponse> getResponseClass() {
		return SubmitEatResponse.class;
	}

	@Override
	public Map<String, String> getTextParams() {
		BaseHashMap map = new BaseHashMap();
		map.put("foods", foods);
		map.put("time", time);
		map.put("peoples", peoples);
		return map;
	}
}
