/*
 * Pages through GPS workouts at api/gpslist.do, sending only the page number, held privately
 * behind getPage and setPage.
 */
package com.cyrevo.extlibrary.api.request;

import com.cyrevo.extlibrary.api.response.GpsSportListResponse;
import com.cyrevo.extlibrary.utils.BaseHashMap;

import java.util.Map;

public class GpsSportListReqeust implements Request<GpsSportListResponse> {
	/**
	 * Starts at 0 unless setPage is called; the int goes through a BaseHashMap put overload.
	 */
	private int page;

	@Override
	public String getApiPath() {
		return "api/gpslist.do";
	}

	public int getPage() {
		return page;
	}

	@Override
	public Class<GpsSportListResponse> getResponseClass() {
		return GpsSportListResponse.class;
	}

	@Override
	public Map<String, String> getTextParams() {
		BaseHashMap map = new BaseHashMap();
		map.put("page", page);
		return map;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
