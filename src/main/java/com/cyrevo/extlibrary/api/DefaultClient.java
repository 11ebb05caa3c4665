/*
 * Sends API requests as POSTs and turns the JSON replies into typed Response objects. Every public
 * execute and execute_cache variant calls _execute, which runs doPost up to three times while it
 * throws ApiException. It then parses the reply body with Gson into request.getResponseClass() and
 * attaches the raw body and the parameters that were sent. doPost adds app_key and session to the
 * request's text parameters, builds the URL and hands the call to HttpUtil.doPost.
 */
package com.cyrevo.extlibrary.api;

import com.google.gson.Gson;
import com.cyrevo.extlibrary.api.request.Request;
import com.cyrevo.extlibrary.api.response.Response;
import com.cyrevo.extlibrary.exception.ApiException;
import com.cyrevo.extlibrary.log.Log;
import com.cyrevo.extlibrary.utils.BaseHashMap;

import java.util.HashMap;
import java.util.Map;

public class DefaultClient implements Client {
	private static final String TAG = "DefaultClient";
	private static final String SIGN = "sign";
	private static final String APP_KEY = "app_key";
	private static final String SESSION = "session";

	private String mAppKey;
	private String mAppSecret;
	/**
	 * The only constructor always overwrites both defaults; the values go unchanged to
	 * HttpUtil.doPost.
	 */
	private int mConnectTimeout = 60000;
	private int mReadTimeout = 60000;

	public DefaultClient(int connectTimeout, int readTimeout) {
		this.mConnectTimeout = connectTimeout;
		this.mReadTimeout = readTimeout;
	}

	private <T extends Response> T _execute(Request<T> request, String session,
			boolean isCache, long requestMillis, boolean silent, String modeBs64)
			throws ApiException {
		Map<String, Object> res = null;
		try {
			// If the first call fails a second is made; if that fails too, a third runs outside
			// any catch, so its ApiException reaches the caller.
			res = doPost("http://api.example/ext", request, session,
					isCache, requestMillis, silent);
		} catch (ApiException ex) {
			ex.printStackTrace();
			try {
				res = doPost("http://api.example/ext", request, session,
						isCache, requestMillis, silent);
			} catch (ApiException ex2) {
				ex2.printStackTrace();
				res = doPost("http://api.example/ext", request, session,
						isCache, requestMillis, silent);
			}
		}

		Gson gson = new Gson();
		T tRsp = null;
		if (res == null) {
			return null;
		}
		try {
			// Any RuntimeException here is logged with the API path and wrapped in ApiException,
			// whether it is a Gson parse error or a NullPointerException when an empty body parses
			// to null.
			tRsp = gson.fromJson((String) res.get("body"),
					request.getResponseClass());
			tRsp.body = (String) res.get("body");

		} catch (RuntimeException e) {
			Log.i("报错url", request.getApiPath());
			throw new ApiException(e);
		}
		// These are the parameters actually sent, including app_key and session.
		tRsp.params = (BaseHashMap) res.get("params");
		return tRsp;
	}

	private <T extends Response> Map<String, Object> doPost(String sid,
			Request<T> request, String session, boolean isCache,
			long requestMillis, boolean isZipped) throws ApiException {

		String rsp = null;
		Map<String, Object> resMap = new HashMap<String, Object>();

		// 添加协议级请求参数
		BaseHashMap textParams = new BaseHashMap(request.getTextParams());
		textParams.put(APP_KEY, mAppKey);
		textParams.put(SESSION, session);

		// If the smartscale.server system property is set, it replaces only the leading base,
		// keeping the /ext path.
		StringBuffer u = new StringBuffer(sid.replace("http://api.example", System.getProperty("smartscale.server", "http://api.example")));
		// A slash is added only when the base lacks one, so "/ext" plus "user/login" gives
		// "/ext/user/login".
		if (u.toString().endsWith("/")) {
			u.append(request.getApiPath());
		} else {
			u.append("/" + request.getApiPath());
		}

		try {
			// The caller's silent flag arrives here as isZipped.
			rsp = HttpUtil.doPost(u.toString(), textParams,
					mConnectTimeout, mReadTimeout, isZipped);
		} catch (Exception e) {
			e.printStackTrace();
			// Every exception, checked or runtime, becomes ApiException so that _execute's retry
			// sees it.
			throw new ApiException(e);
		}
		Log.d(TAG, "rsp = " + rsp);

		// _execute reads back the "body" and "params" keys.
		resMap.put("body", rsp);
		resMap.put("params", textParams);
		resMap.put("url", u.toString());

		return resMap;
	}

	@Override
	public <T extends Response> T execute_cache(Request<T> request,
			boolean silent, String modeBs64) throws ApiException {
		// 2592000000 ms / 86400000 ms per day = 30 days.
		long requestMillis = 2592000000L;
		return _execute(request, null, true, requestMillis, silent, modeBs64);
	}

	/** 带缓存的执行 */
	@Override
	public <T extends Response> T execute_cache(Request<T> request,
			long requestMillis, boolean silent, String modeBs64)
			throws ApiException {
		return _execute(request, null, true, requestMillis, silent, modeBs64);
	}

	/** 执行 */
	@Override
	public <T extends Response> T execute(Request<T> request, boolean silent,
			String modeBs64) throws ApiException {
		// Uncached calls pass isCache false and requestMillis 0.
		return _execute(request, null, false, 0, silent, modeBs64);
	}

	/** 带Session的执行 */
	@Override
	public <T extends Response> T execute_cache(Request<T> request,
			String session, long requestMillis, boolean silent, String modeBs64)
			throws ApiException {
		return _execute(request, session, true, requestMillis, silent, modeBs64);
	}

	/** 执行 */
	@Override
	public <T extends Response> T execute(Request<T> request, String session,
			boolean silent, String modeBs64) throws ApiException {
		return _execute(request, session, false, 0, silent, modeBs64);
	}

	/** 带Session的执行 */
	@Override
	public <T extends Response> T execute_cache(Request<T> request,
			String session, boolean silent, String modeBs64)
			throws ApiException {
		long requestMillis = 2592000000L;// 30天
		return _execute(request, session, true, requestMillis, silent, modeBs64);
	}

}
