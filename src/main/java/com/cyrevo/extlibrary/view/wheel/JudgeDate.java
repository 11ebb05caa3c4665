/*
 * Strict date check: with leniency off, the parse must succeed and consume the whole text, so
 * "2020-02-30" or trailing characters fail for yyyy-MM-dd.
 */
package com.cyrevo.extlibrary.view.wheel;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class JudgeDate {

	/** 文本是否严格符合日期格式 */
	public static boolean isDate(String text, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setLenient(false);
		try {
			ParsePosition pos = new ParsePosition(0);
			sdf.parse(text, pos);
			if (pos.getErrorIndex() >= 0 || pos.getIndex() != text.length()) {
				throw new ParseException(text, pos.getIndex());
			}
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
