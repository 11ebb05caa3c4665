/*
 * Submits a meal record made of the foods, time and peoples strings through ApiAccessor.submitEat
 * on a worker thread, then reports the response to the handler via dealResponse.
 */
package com.cyrevo.extlibrary.thread;

import android.os.Handler;

import com.cyrevo.extlibrary.accessors.ApiAccessor;
import com.cyrevo.extlibrary.exception.ApiException;

public class SubmitEatThread extends BaseThread {
	public String foods;
	public String time;
	public String peoples;
	
	public SubmitEatThread(Handler handler, int what,String foods,String time,String peoples) {
		super(handler, what);
		this.foods = foods;
		this.time = time;
		this.peoples = peoples;
	}

	@Override
	public void doRun() throws ApiException {
		dealResponse(ApiAccessor.submitEat(foods, time, peoples));
	}

}
