package com.cyrevo.extlibrary.api;

import com.cyrevo.extlibrary.api.request.Request;
import com.cyrevo.extlibrary.api.response.Response;
import com.cyrevo.extlibrary.exception.ApiException;

/**
 * 所有接口的开放执行的类
 * 
 */
public interface Client {
	/** 带缓存的执行 */
	public <T extends Response> T execute_cache(Request<T> request, boolean silent,
			String modeBs64) throws ApiException;

	/** 带缓存的执行 */
	public <T extends Response> T execute_cache(Request<T> request,
			long requestMillis, boolean silent, String modeBs64) throws ApiException;

	/** 执行 */
	public <T extends Response> T execute(Request<T> request, boolean silent,
			String modeBs64) throws ApiException;

	/** 带Session的执行 */
	public <T extends Response> T execute_cache(Request<T> request,
			String session, long requestMillis, boolean silent, String modeBs64)
			throws ApiException;

	/** 执行 */
	public <T extends Response> T execute(Request<T> request, String session,
			boolean silent, String modeBs64) throws ApiException;

	/** 带Session的执行 */
	public <T extends Response> T execute_cache(Request<T> request,
			String session, boolean silent, String modeBs64) throws ApiException;

}
