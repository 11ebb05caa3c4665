/*
 * Fetches one page of GPS sport records through ApiAccessor.getGpsSportList and reports the result
 * to the handler via dealResponse.
 */
package com.cyrevo.extlibrary.thread;

import android.os.Handler;

import com.cyrevo.extlibrary.accessors.ApiAccessor;
import com.cyrevo.extlibrary.api.response.Response;
import com.cyrevo.extlibrary.exception.ApiException;

public class GpsSportListThread extends BaseThread {
	private int page;
	/**
	 * Leaves page at its default of 0, which doRun then sends as the page number.
	 */
	protected GpsSportListThread(Handler handler, int what) {
		super(handler, what);
		
	}
	public GpsSportListThread(Handler handler, int what, int page) {
		super(handler, what);
		
		this.page = page;
	}

	@Override
	public void doRun() throws ApiException {
		Response response;
		response = ApiAccessor.getGpsSportList(page);
		dealResponse(response);
	}

}
