/*
 * Fetches the detail of one GPS sport record by its int id through ApiAccessor.getGpsSportDetail
 * and reports it to the handler via dealResponse.
 */
package com.cyrevo.extlibrary.thread;

import android.os.Handler;

import com.cyrevo.extlibrary.accessors.ApiAccessor;
import com.cyrevo.extlibrary.api.response.Response;
import com.cyrevo.extlibrary.exception.ApiException;

public class GpsSportDetialThread extends BaseThread {
	int id;

	/**
	 * Leaves id at its default of 0, which doRun then requests as is.
	 */
	protected GpsSportDetialThread(Handler handler, int what) {
		super(handler, what);
	}
	
	public GpsSportDetialThread(Handler handler, int what,int id) {
		super(handler, what);
		this.id = id;
	}

	@Override
	public void doRun() throws ApiException {
		Response response;
		response = ApiAccessor.getGpsSportDetail(id);
		dealResponse(response);
	}

}
