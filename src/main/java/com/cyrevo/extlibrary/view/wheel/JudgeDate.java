package com.cyrevo.extlibrary.view.wheel;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class JudgeDate {

	/** 文本是否严格符合日期格式 */
	public static boolean isDate(String text, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setLenient(false);
		try {
			sdf.parse(text);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
