/*
 * Serializable base of every reply, holding the status code, error text, raw body and request
 * params.
 */
package com.cyrevo.extlibrary.api.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

public abstract class Response implements Serializable {

	private static final long serialVersionUID = 4091907900385540237L;

	/**
	 * 返回的状态（1：正确）
	 */
	public String code;
	public String text;// 错误信息
	public String body; 
	
    /**
     * 请求的参数
     */
    public Map<String, String> params;

    /**
     * Returns true when code and text are both empty, or when code parses to 1. For example, "1"
     * gives true and "0" gives false, while a non-numeric code throws NumberFormatException.
     */
    public boolean isSuccess() {
        return TextUtils.isEmpty(code) && TextUtils.isEmpty(text) || (!TextUtils.isEmpty(code) && Integer.valueOf(code) == 1);
    }
}
