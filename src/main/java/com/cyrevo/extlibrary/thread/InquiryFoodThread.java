/*
 * Searches for foods by keyWord and code through ApiAccessor.inquiryFood for the given page and
 * timestamp, then hands the result to dealResponse so the handler is notified.
 */
package com.cyrevo.extlibrary.thread;

import android.os.Handler;

import com.cyrevo.extlibrary.accessors.ApiAccessor;
import com.cyrevo.extlibrary.exception.ApiException;

public class InquiryFoodThread extends BaseThread {
	public String keyWord;
	public int page;
	public String code;
	public String timestamp;
	
	public InquiryFoodThread(Handler handler, int what,String keyWord,String code,int page,String timestamp) {
		super(handler, what);
		this.keyWord = keyWord;
		this.page = page;
		this.code = code;
		this.timestamp = timestamp;
	}

	@Override
	public void doRun() throws ApiException {
		dealResponse(ApiAccessor.inquiryFood(keyWord,code,page,timestamp));
	}
}
