/*
 * Fetches one GPS workout by its numeric id from api/gpsdetail.do. The id is set through setId and
 * sent as the only field.
 */
package com.cyrevo.extlibrary.api.request;

import com.cyrevo.extlibrary.api.response.GpsSportDetailResponse;
import com.cyrevo.extlibrary.utils.BaseHashMap;

import java.util.Map;

public class GpsSportDetailRequest implements Request<GpsSportDetailResponse> {
	
	/**
	 * Stays 0 when setId is never called, and 0 is then sent.
	 */
	private int id;

	@Override
	public String getApiPath() {
		return "api/gpsdetail.do";
	}

	public int getId() {
		return id;
	}

	@Override
	public Class<GpsSportDetailResponse> getResponseClass() {
		return GpsSportDetailResponse.class;
	}

	@Override
	public Map<String, String> getTextParams() {
		BaseHashMap map = new BaseHashMap();
		map.put("id", id);
		return map;
	}

	public void setId(int id) {
		this.id = id;
	}

}
