package com.cyrevo.extlibrary.api.response;

import java.util.List;

/**
 * api/gpsdetail.do: the track points, each [longitude, latitude, speed].
 */
public class GpsSportDetailResponse extends Response {
	private List<List<String>> data;

	public List<List<String>> getData() {
		return data;
	}
}
