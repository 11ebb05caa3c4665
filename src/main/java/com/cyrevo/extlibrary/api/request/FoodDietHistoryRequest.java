/*
 * Pages through diet history in a time range via api/finddiethistory.do, sending page plus the
 * range as beginTime and endTime.
 */
package com.cyrevo.extlibrary.api.request;

import com.cyrevo.extlibrary.api.response.FoodDietHistoryResponse;
import com.cyrevo.extlibrary.utils.BaseHashMap;

import java.util.Map;

public class FoodDietHistoryRequest implements Request<FoodDietHistoryResponse> {
	public int page;
	public String bTime;
	public String eTime;

	@Override
	public String getApiPath() {
		return "api/finddiethistory.do";
	}

	@Override
	public Class<FoodDietHistoryResponse> getResponseClass() {
		return FoodDietHistoryResponse.class;
	}

	@Override
	public Map<String, String> getTextParams() {
		BaseHashMap map = new BaseHashMap();
		// page is an int, so it goes through a BaseHashMap put overload; it is 0 if never set.
		map.put("page", page);
		map.put("beginTime", bTime);
		map.put("endTime", eTime);
		return map;
	}
}
