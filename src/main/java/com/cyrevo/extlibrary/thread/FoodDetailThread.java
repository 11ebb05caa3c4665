/*
 * Fetches one food's detail by id through ApiAccessor.foodDetail and passes the result to
 * dealResponse, which notifies the handler.
 */
package com.cyrevo.extlibrary.thread;

import android.os.Handler;

import com.cyrevo.extlibrary.accessors.ApiAccessor;
import com.cyrevo.extlibrary.exception.ApiException;

public class FoodDetailThread extends BaseThread {
	public String id;
	public FoodDetailThread(Handler handler, int what,String id) {
		super(handler, what);
		this.id = id;
	}
	
	@Override
	public void doRun() throws ApiException {
		dealResponse(ApiAccessor.foodDetail(id));
	}
}
