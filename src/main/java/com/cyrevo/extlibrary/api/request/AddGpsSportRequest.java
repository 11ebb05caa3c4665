/*
 * Uploads one GPS-tracked workout: getTextParams reads the fields of the GpsSportModel and puts
 * each into a new map under the api/uploadgps.do path. The model is read anew on every call.
 */
package com.cyrevo.extlibrary.api.request;

import com.cyrevo.extlibrary.api.response.AddGpsSportResponse;
import com.cyrevo.extlibrary.model.GpsSportModel;
import com.cyrevo.extlibrary.utils.BaseHashMap;

import java.util.Map;

/**
 * 添加GPS记录
 */
public class AddGpsSportRequest implements Request<AddGpsSportResponse> {
	/**
	 * Must be assigned before getTextParams runs, or the first getter call throws
	 * NullPointerException.
	 */
	public GpsSportModel model;

	@Override
	public String getApiPath() {
		return "api/uploadgps.do";
	}

	@Override
	public Class<AddGpsSportResponse> getResponseClass() {
		return AddGpsSportResponse.class;
	}

	@Override
	public Map<String, String> getTextParams() {
		BaseHashMap map = new BaseHashMap();
		map.put("type", model.getType());
		map.put("stonline", model.getStonline());
		map.put("beginTime", model.getBeginTime());
		map.put("endTime", model.getEndTime());
		map.put("distance", model.getDistance());
		map.put("avgPace", model.getAvgPace());
		map.put("slowestPace", model.getSlowestPace());
		map.put("fastestPace",model.getFastestPace());
		map.put("avgSpeed", model.getAvgSpeed());
		map.put("steps", model.getSteps());
		map.put("cadence", model.getCadence());
		map.put("slowestCadence", model.getSlowestCadence());
		map.put("fastestCadence", model.getFastestCadence());
		map.put("altitude", model.getAltitude());
		map.put("climbing", model.getClimbing());
		map.put("cal", model.getCal());
		// Location data goes in a single field next to the summary figures above.
		map.put("locations", model.getLocations());
		return map;
	}

}
