/*
 * Fetches one page of diet history for the bTime to eTime range through
 * ApiAccessor.foodDietHistory. A null result or an ApiException reaches the handler as -10001.
 */
package com.cyrevo.extlibrary.thread;

import android.os.Handler;

import com.cyrevo.extlibrary.accessors.ApiAccessor;
import com.cyrevo.extlibrary.exception.ApiException;

public class FoodDietHistoryThread extends BaseThread{
	public int page;
	public String bTime;
	public String eTime;
	
	public FoodDietHistoryThread(Handler handler, int what,int page,String bTime,String eTime) {
		super(handler, what);
		this.page = page;
		this.bTime = bTime;
		this.eTime = eTime;
	}

	@Override
	public void doRun() throws ApiException {
		dealResponse(ApiAccessor.foodDietHistory(page,bTime,eTime));
	}
}
