package com.cyrevo.extlibrary.log;

import android.content.Context;

/**
 * <b>功能描述：</b> 提供跟Toast相关的功能服务类
 * 
 */
public final class Toast {

	/**
	 * <b>功能描述：</b> 显示提示信息，当前不做任何处理.
	 * 
	 * @param context
	 *            Context
	 * @param msg
	 *            提示信息
	 */
	public static void show(Context context, String msg) {
	}
}
