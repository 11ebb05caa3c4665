/*
 * Requests food types from ApiAccessor.getFoodType using typeId and dType. It notifies the handler
 * with the what code, or with -10001 if the call returns null or throws ApiException.
 */
package com.cyrevo.extlibrary.thread;

import android.os.Handler;

import com.cyrevo.extlibrary.accessors.ApiAccessor;
import com.cyrevo.extlibrary.exception.ApiException;

public class FoodTypeThread extends BaseThread{
	public String typeId;//食物类别
	public String dType;//级别
	
	public FoodTypeThread(Handler handler, int what,String typeId,String dType) {
		super(handler, what);
		this.typeId = typeId;
		this.dType = dType;
	}

	@Override
	public void doRun() throws ApiException {
		dealResponse(ApiAccessor.getFoodType(typeId, dType));
	}
	
}
