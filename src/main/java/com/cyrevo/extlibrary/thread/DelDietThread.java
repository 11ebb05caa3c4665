/*
 * Deletes the diet entries named by the ids string through ApiAccessor.delDiet, then reports the
 * response to the handler, or -10001 if the result is null.
 */
package com.cyrevo.extlibrary.thread;

import android.os.Handler;

import com.cyrevo.extlibrary.accessors.ApiAccessor;
import com.cyrevo.extlibrary.exception.ApiException;

public class DelDietThread extends BaseThread{
	public String ids;
	
	public DelDietThread(Handler handler, int what,String ids) {
		super(handler, what);
		this.ids = ids;
	}

	@Override
	public void doRun() throws ApiException {
		dealResponse(ApiAccessor.delDiet(ids));
	}

}
