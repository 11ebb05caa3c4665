/*
 * Fetches one page of foods filtered by typeId and keyWord through ApiAccessor.foodList. It passes
 * page, timestamp, typeId and keyWord in that order, then reports the result through dealResponse.
 */
package com.cyrevo.extlibrary.thread;

import android.os.Handler;

import com.cyrevo.extlibrary.accessors.ApiAccessor;
import com.cyrevo.extlibrary.exception.ApiException;

public class FoodListThread extends BaseThread{
	public int page;
	public String timestamp;
	public String typeId;
	public String keyWord;
	
	
	public FoodListThread(Handler handler, int what,int page,String timestamp,String typeId,String keyWord) {
		super(handler, what);
		this.page = page;
		this.timestamp = timestamp;
		this.typeId = typeId;
		this.keyWord = keyWord;
	}

	@Override
	public void doRun() throws ApiException {
		dealResponse(ApiAccessor.foodList(page, timestamp, typeId,keyWord));
	}
	
}
