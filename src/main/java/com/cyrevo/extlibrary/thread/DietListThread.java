/*
 * Fetches the diet list between bTime and eTime through ApiAccessor.dietList on a worker thread.
 * The handler receives the what code and reads the data with getResponse.
 */
package com.cyrevo.extlibrary.thread;

import android.os.Handler;

import com.cyrevo.extlibrary.accessors.ApiAccessor;
import com.cyrevo.extlibrary.exception.ApiException;

public class DietListThread extends BaseThread {
	public String bTime;
	public String eTime;
	
	public DietListThread(Handler handler, int what,String bTime,String eTime) {
		super(handler, what);
		this.bTime = bTime;
		this.eTime = eTime;
	}

	@Override
	public void doRun() throws ApiException {
		dealResponse(ApiAccessor.dietList(bTime,eTime));
	}

}
