package com.cyrevo.extlibrary.request;

import com.cyrevo.extlibrary.api.response.Response;

import java.util.Map;

/**
 * 用于封装接口调用时的参数
 * 
 *
 * @param <T>
 *            response类 ，用于标记每一个请求的response类
 */
public interface Request<T extends Response> {
	/**
	 * @return 调用哪一个接口地址
	 */
	public String getApiPath();

	/**
	 * @return response类
	 */
	public Class<T> getResponseClass();

	/**
	 * 获取所有参数
	 */
	public Map<String, String> getTextParams();
}
