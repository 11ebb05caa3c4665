/*
 * Generic request thread: doRun sends url and map through ApiAccessor.request, casts the result to
 * the caller's response type, and hands it to dealResponse, which notifies the handler.
 */
package com.cyrevo.extlibrary.thread;

import android.os.Handler;

import com.cyrevo.extlibrary.accessors.ApiAccessor;
import com.cyrevo.extlibrary.api.response.Response;
import com.cyrevo.extlibrary.exception.ApiException;

import java.util.Map;

/**
 * 完成请求服务器，然后返回response
 */
public class ACommonThread<T extends Response> extends BaseThread{
	
	private String url;
	private Class<T> responseClass;
	private Map<String,String> map;

	/**
	 * Leaves url, responseClass and map null, and doRun passes them on unchanged.
	 */
	public ACommonThread(Handler handler, int what) {
		super(handler, what);
	}

	public ACommonThread(Handler handler,int what,String url,Class<T> responseClass,Map<String,String> map) {
		super(handler, what);
		this.url = url;
		this.responseClass = responseClass;
		this.map = map;
	}

	@Override
	public void doRun() throws ApiException {
		T response = (T) ApiAccessor.request(url,responseClass,map);
		dealResponse(response);
	}
	
}
