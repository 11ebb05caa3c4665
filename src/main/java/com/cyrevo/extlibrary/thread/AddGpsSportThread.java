/*
 * Uploads one GPS sport record through ApiAccessor.uploadGpsSportData on a worker thread and
 * reports the result to the handler via dealResponse.
 */
package com.cyrevo.extlibrary.thread;

import android.os.Handler;

import com.cyrevo.extlibrary.accessors.ApiAccessor;
import com.cyrevo.extlibrary.api.response.Response;
import com.cyrevo.extlibrary.exception.ApiException;
import com.cyrevo.extlibrary.model.GpsSportModel;

public class AddGpsSportThread extends BaseThread{
	private GpsSportModel model;
	/**
	 * Leaves model null, and doRun passes it to the upload unchanged.
	 */
	public AddGpsSportThread(Handler handler, int what) {
		super(handler, what);
	}
	
	public AddGpsSportThread(Handler handler, int what,GpsSportModel model) {
		super(handler, what);
		this.model = model;
	}

	@Override
	public void doRun() throws ApiException {
		Response response;

		response = ApiAccessor.uploadGpsSportData(model);
		
		dealResponse(response);
	}

}
