/*
 * Static helpers that parse, format and shift date and time strings in patterns such as
 * yyyy-MM-dd, yyyy-MM-dd HH:mm:ss and HH:mm, and read the device clock in the default time zone.
 * Every method builds its own SimpleDateFormat or Calendar on each call, so no formatter or
 * calendar is shared between calls or threads. Most string-parsing methods catch ParseException,
 * print the stack trace and return a fallback such as "", "0", the input, false, 0 or the current
 * time. addMinuteByParam, getDate(int, String), getEndTimeByTimeLength and isEqualDay let the
 * exception reach the caller instead. Week and month ranges come from Calendar field arithmetic
 * relative to today.
 */
package com.cyrevo.extlibrary.utils;

import android.annotation.SuppressLint;

import com.cyrevo.extlibrary.log.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期工具类
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {
	/**
	 * Appending one of these to a yyyy-MM-dd string gives the first or last second of that day in
	 * the yyyy-MM-dd HH:mm:ss pattern; the leading space separates date from time.
	 */
	public static final String BEGIN_TIME = " 00:00:00";
	public static final String END_TIME = " 23:59:59";

	/**
	 * 指定开始时间与时长，计算结束时间
	 * @param startTime
	 * @param timeLength
	 * @return
	 * @throws ParseException
	 */
	public static String addMinuteByParam(String startTime, int timeLength)
			throws ParseException {
		// Parses a full date-time, adds timeLength minutes as milliseconds and keeps only hour and
		// minute, so 10:50:00 plus 20 gives "11:10" and a result past midnight shows no date
		// change.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm", Locale.CHINA);
		long curTime = sdf.parse(startTime).getTime();
		long afterTime = curTime + timeLength * 60 * 1000;// 开始时间加上时长，得到结束时间
		return sdf2.format(new Date(afterTime));
	}
	
	/**
	 * Parses a date-only string at midnight and adds day multiplied by 60,000 milliseconds, so the
	 * amount added is counted in minutes; on a parse failure it returns "".
	 */
	private static String addTestTime(String time, int day){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date="";
		try {
			long curTime=sdf.parse(time).getTime();
			date=sdf2.format(curTime+day*1000*60);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 年月日时分秒数字转为时分，解析失败时返回原字符串
	 * @param time
	 * @return
	 */
	public static String date2Time(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm", Locale.CHINA);
		String date = time;
		try {
			// Seconds and the date part are dropped, so a value with time 08:05:59 becomes
			// "08:05".
			date = sdf2.format(sdf.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * yyyy-MM-dd 转为 MM月dd日
	 *
	 * @return
	 */
	public static String dateToDateStr(String enddate) {
		String str = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日", Locale.CHINA);
		try {
			// On a parse failure str stays "", so callers get an empty string rather than the
			// input.
			str = sdf2.format(sdf.parse(enddate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 通过出生日期算出年龄
	 * @param birthday
	 * @return
	 */
	public static String getAgeByBirthday(String birthday) {
		String age = "0";

		// Null or blank input returns "0" before any parsing is tried.
		if (StringUtils.isBlank(birthday)) {
			return "0";
		}

		try {
			Calendar cal = Calendar.getInstance();
			// parse(String) reads only the leading yyyy-MM-dd part, so a birthday with a trailing
			// time still parses and the time is ignored.
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
			// Whole calendar years since birth, one less if this year's birthday has not come yet.
			Calendar now = Calendar.getInstance();
			int years = now.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
			// Example: born in month 5 on day 20, today in month 5 on day 10, the month test is
			// equal and the day test is smaller, so the year difference is reduced by one.
			if (now.get(Calendar.MONTH) < cal.get(Calendar.MONTH)
					|| (now.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
					&& now.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH))) {
				years--;
			}
			age = years + "";

			// A birthday later in the future gives a negative count, which is clamped to "0"; a
			// parse failure also leaves "0".
			if (Integer.parseInt(age) <= 0) {
				age = "0";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return age;
	}

	/**
	 * 获取系统当前时间表达式样例：2012-01-13 15:18:36
	 *
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(new Date());
		return date;
	}

	/**
	 * 获得指定日期加上若干天后的日期字符串，格式"yyyy-MM-dd"
	 *
	 * @param addDay
	 * @param curDate
	 * @return
	 */
	public static String getDate(int addDay, String curDate) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
		// Unlike most methods here, a malformed curDate throws ParseException to the caller.
		Date date = sdf.parse(curDate);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// add carries into month and year, so adding 3 days to day 30 of a 31-day month yields day
		// 2 of the next month; a negative addDay moves backwards.
		calendar.add(Calendar.DATE, addDay);
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		return sd.format(calendar.getTime());
	}
	
	/**
	 * 获得当前日期字符串，格式"yyyy-MM-dd"
	 * 
	 * @return
	 */
	public static String getDateString() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date());
		return date;
	}

	/**
	 * 获得当前日期（天）+days字符串，格式"yyyy-MM-dd"
	 *
	 * @return
	 */
	public static String getDateString(int days) {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		// Days are added to today's date and time, then only the date part is formatted.
		calendar.add(Calendar.DATE,days);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(calendar.getTime());
	}

	/**
	 * 获取当前日期中的天，样例：2012-01-12 12:12:36 会得到12
	 *
	 * @return dd
	 */
	public static int getDay() {
		// Formats today's day of month and parses it back, giving 1 to 31.
		SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.CHINA);
		String date = sdf.format(new Date());
		return Integer.parseInt(date);
	}
	
	/**
	 * Returns the current hour on the 24-hour clock, 0 to 23, by formatting HH and parsing it
	 * back.
	 */
	public static int getHour(){
		SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.CHINA);
		String date = sdf.format(new Date());
		return Integer.parseInt(date);
	}
	
	/**
	 * Returns the current minute, 0 to 59, the same way.
	 */
	public static int getMinute(){
		SimpleDateFormat sdf = new SimpleDateFormat("mm", Locale.CHINA);
		String date = sdf.format(new Date());
		return Integer.parseInt(date);
	}

	/**
	 * 获取某一天是星期几的文字
	 *
	 * @param docDateStr
	 * @return
	 */
	public static String getDayofWeek(String docDateStr) {
		String strDayOfWeek = "";

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
		try {
			// A malformed string skips the mapping and returns "".
			Date date = sdf.parse(docDateStr);

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Calendar numbers days from 1 for Sunday through 7 for Saturday, which the cases
			// below map to Chinese day names.
			int iDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

			switch (iDayOfWeek) {
			case 1:
				strDayOfWeek = "周日";
				break;
			case 2:
				strDayOfWeek = "周一";
				break;
			case 3:
				strDayOfWeek = "周二";
				break;
			case 4:
				strDayOfWeek = "周三";
				break;
			case 5:
				strDayOfWeek = "周四";
				break;
			case 6:
				strDayOfWeek = "周五";
				break;
			case 7:
				strDayOfWeek = "周六";
				break;
			default:
				break;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return strDayOfWeek;
	}

	/**
	 * 获取某一天是星期几的文字
	 * 
	 * @param date
	 * @return
	 */
	public static String getDayofWeek(Date date) {
		String strDayOfWeek = "";

		Calendar calendar = Calendar.getInstance();
		// Same mapping as the string overload, without parsing, so no empty-string fallback
		// applies here.
		calendar.setTime(date);
		int iDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

		switch (iDayOfWeek) {
		case 1:
			strDayOfWeek = "周日";
			break;
		case 2:
			strDayOfWeek = "周一";
			break;
		case 3:
			strDayOfWeek = "周二";
			break;
		case 4:
			strDayOfWeek = "周三";
			break;
		case 5:
			strDayOfWeek = "周四";
			break;
		case 6:
			strDayOfWeek = "周五";
			break;
		case 7:
			strDayOfWeek = "周六";
			break;
		default:
			break;
		}

		return strDayOfWeek;
	}

	/**
	 * 计算结束时间
	 * @param beginTimeStr 开始时间
	 * @param timeStr 时长
	 * @return 结束时间
	 * @throws ParseException 异常
	 */
	public static String getEndTimeByTimeLength(String beginTimeStr, String timeStr) throws ParseException {

		SimpleDateFormat sdfBegin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		// The duration string must match this pattern, for example "02小时30分钟"; only its hour and
		// minute fields are read below.
		SimpleDateFormat sdfTimeLength = new SimpleDateFormat("HH小时mm分钟", Locale.CHINA);
		Date dateBegin = sdfBegin.parse(beginTimeStr);
		Date dateTimeLength = sdfTimeLength.parse(timeStr);

		// 时长(毫秒)
		long secondsLength = dateTimeLength.getHours() * 3600 + dateTimeLength.getMinutes() * 60;
		// Example: "02小时30分钟" gives 2*3600 + 30*60 = 9000 seconds, 9,000,000 ms; a begin of
		// 22:00:00 then ends at 00:30:00 on the next day.
		long millisecondsLength = secondsLength * 1000;

		// 开始时间加上时长，得到结束时间
		long endTimeTime = (dateBegin.getTime() + millisecondsLength);
		// DateFormat.format accepts a Number and treats it as epoch milliseconds, so the sum is
		// formatted without building a Date.
		String endTimeStr = sdfBegin.format(endTimeTime);

		return endTimeStr;
	}

	/**
	 * 取月日文本(M.d)
	 *
	 * @return
	 */
	public static String getMMDDDateStr(String enddate) {
		String str = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		// M and d are not zero-padded, so month 3 day 5 becomes "3.5" and month 11 day 25 becomes
		// "11.25".
		SimpleDateFormat sdf2 = new SimpleDateFormat("M.d", Locale.CHINA);
		try {
			str = sdf2.format(sdf.parse(enddate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 取月日文本(M.d)
	 *
	 * @return
	 */
	public static String getMMDDDateStr(Date date) {
		SimpleDateFormat sdf2 = new SimpleDateFormat("M.d", Locale.CHINA);
		return sdf2.format(date);
	}

	/**
	 * 获取相对当月偏移若干个月的月份第一天和最后一天
	 * 
	 * @param currentMonth 相对当月的月份偏移
	 * @return
	 */
	public static Date[] getMonthOfFirstAndLast(int currentMonth) {
		Date[] date = new Date[2];
		// 当月第一天
		GregorianCalendar gcCalendar = new GregorianCalendar();
		// The month offset is applied before setting day 1; this order lets the offset month's own
		// length decide the last day below.
		gcCalendar.add(GregorianCalendar.MONTH, currentMonth);
		gcCalendar.set(GregorianCalendar.DAY_OF_MONTH, 1);
		// Only the day is changed, so both entries keep the current time of day rather than
		// midnight.
		date[0] = gcCalendar.getTime();
		// 当月最后一天
		gcCalendar.set(GregorianCalendar.DAY_OF_MONTH, gcCalendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
		date[1] = gcCalendar.getTime();
		return date;
	}

	/**
	 * 获取当前日期的下一天
	 * @param date
	 * @return "yyyy-MM-dd HH:mm:ss"
	 */
	public static String getNextDate(String date) {
		String nextDate;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date curDate = null;
		try {
			curDate = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			// A malformed input returns "" instead of a date.
			return "";
		}

		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTime(curDate);
		// The lenient calendar carries day+1 past the month's end into the next month.
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
		nextDate = sdf.format(calendar.getTime());
		return nextDate;
	}

	/**
	 * 获取当前日期
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getNowDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		return sdf.format(Calendar.getInstance(Locale.CHINA).getTime());
	}

	/**
	 * 获取当前日期
	 * @return yyyy-MM-dd
	 */
	public static String getNowDate2() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		return sdf.format(Calendar.getInstance(Locale.CHINA).getTime());
	}

	/**
	 * 获取当前时刻毫秒
	 * @return 毫秒
	 */
	public static long getNowMillisecond() {
		Date curDate = new Date();
		return curDate.getTime();
	}

	/**
	 * 获取当前日期的前一天
	 * @param date yyyy-MM-dd HH:mm:ss
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getPreventDate(String date) {

		String nextDate;
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

		Date curDate = null;
		try {
			curDate = sdf2.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTime(curDate);
		// With a lenient calendar, day 1 minus one rolls back to the last day of the previous
		// month.
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
		nextDate = sdf2.format(calendar.getTime());
		return nextDate;

	}

	/**
	 * 返回两个字符串，分别存储指定周的第一天和最后一天的日期
	 * @param weekNum 与当周相差几周
	 * @param isSundayFirst 是否将星期天作为一周的第一天
	 * @return [0]开始日期，[1]结束日期
	 */
	public static String[] getWeekInfo(int weekNum, boolean isSundayFirst) {
		String weekStartAndEndDate[] = new String[2];
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

		// Sunday-first weeks run Sunday to Saturday; otherwise weeks run Monday to Sunday.
		if (isSundayFirst) {
			Calendar calend = Calendar.getInstance(Locale.CHINA);
			calend.add(Calendar.DATE, weekNum * 7);
			// Setting DAY_OF_WEEK keeps the calendar in its current week, so 1 and 7 give that
			// week's Sunday and Saturday.
			calend.set(Calendar.DAY_OF_WEEK, 1);
			weekStartAndEndDate[0] = sdf.format(calend.getTime());
			calend.set(Calendar.DAY_OF_WEEK, 7);
			weekStartAndEndDate[1] = sdf.format(calend.getTime());
		} else {
			Calendar calend_Monday = Calendar.getInstance(Locale.CHINA);
			calend_Monday.add(Calendar.DATE, weekNum * 7);
			// Moving a Sunday back to Saturday first makes the following set to Monday pick the
			// Monday before, so a Sunday counts as the last day of its Monday week.
			if (calend_Monday.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) { calend_Monday.add(Calendar.DATE, -1); }
			calend_Monday.set(Calendar.DAY_OF_WEEK, 2);
			weekStartAndEndDate[0] = sdf.format(calend_Monday.getTime());

			// 下周周日日期
			Calendar calend_SUNDAY = Calendar.getInstance(Locale.CHINA);
			// One week further on, setting Sunday in a Sunday-first week lands on the Sunday that
			// closes the target Monday week; the Saturday step keeps a Sunday start from jumping a
			// week ahead.
			calend_SUNDAY.add(Calendar.DATE, (weekNum + 1) * 7);
			if (calend_SUNDAY.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) { calend_SUNDAY.add(Calendar.DATE, -1); }
			calend_SUNDAY.set(Calendar.DAY_OF_WEEK, 1);
			weekStartAndEndDate[1] = sdf.format(calend_SUNDAY.getTime());
		}

		// These labels are only used in the log lines below and do not affect the returned dates.
		String MonStr = isSundayFirst ? "日:" : "一:";
		String SunStr = isSundayFirst ? "六:" : "日:";

		Log.v(DateUtil.class.getSimpleName(), "当前日期" + weekNum + "周,周" + MonStr
				+ weekStartAndEndDate[0]);
		Log.v(DateUtil.class.getSimpleName(), "当前日期" + weekNum + "周,周" + SunStr
				+ weekStartAndEndDate[1]);

		return weekStartAndEndDate;
	}

	/**
	 * 返回两个字符串，分别存储当天所属的一周的的第一天和最后一天的日期
	 * @param isSundayFirst 是否将星期天作为一周的第一天
	 * @return [0]开始日期，[1]结束日期
	 */
	public static String[] getWeekInfo(boolean isSundayFirst) {
		String weekStartAndEndDate[] = new String[2];
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

		if (isSundayFirst) {
			Calendar calend = Calendar.getInstance(Locale.CHINA);
			// Same computation as getWeekInfo(0, isSundayFirst), without the week offset.
			calend.set(Calendar.DAY_OF_WEEK, 1);
			weekStartAndEndDate[0] = sdf.format(calend.getTime());
			calend.set(Calendar.DAY_OF_WEEK, 7);
			weekStartAndEndDate[1] = sdf.format(calend.getTime());
		} else {
			Calendar calend_Monday = Calendar.getInstance(Locale.CHINA);
			if (calend_Monday.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) { calend_Monday.add(Calendar.DATE, -1); }
			calend_Monday.set(Calendar.DAY_OF_WEEK, 2);
			weekStartAndEndDate[0] = sdf.format(calend_Monday.getTime());
			// 下周周日日期
			Calendar calend_SUNDAY = Calendar.getInstance(Locale.CHINA);
			calend_SUNDAY.add(Calendar.DATE, 7);
			if (calend_SUNDAY.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) { calend_SUNDAY.add(Calendar.DATE, -1); }
			calend_SUNDAY.set(Calendar.DAY_OF_WEEK, 1);
			weekStartAndEndDate[1] = sdf.format(calend_SUNDAY.getTime());
		}

		String MonStr = isSundayFirst ? "日:" : "一:";
		String SunStr = isSundayFirst ? "六:" : "日:";

		Log.v(DateUtil.class.getSimpleName(), "当前日期所在周,周" + MonStr
				+ weekStartAndEndDate[0]);
		Log.v(DateUtil.class.getSimpleName(), "当前日期所在周,周" + SunStr
				+ weekStartAndEndDate[1]);

		return weekStartAndEndDate;

	}

	/**
	 * @param   weekNum 与当天时间相差几周
	 * @param   isSundayFirst 是否将星期天作为一周的第一天
	 * @return  [0]该周第一天，[1]该周最后一天
	 */
	public static Calendar[] getWeekInfoCalendar(int weekNum, boolean isSundayFirst){
		Calendar weekStartAndEndDate[] = new Calendar[2];

		if (isSundayFirst) {
			Calendar calend = Calendar.getInstance(Locale.CHINA);
			calend.add(Calendar.DATE, weekNum * 7);
			calend.set(Calendar.DAY_OF_WEEK, 1);
			// A clone is stored because calend is changed again on the next line; without it both
			// entries would show Saturday.
			weekStartAndEndDate[0] = (Calendar) calend.clone();
			calend.set(Calendar.DAY_OF_WEEK, 7);
			weekStartAndEndDate[1] = calend;
		} else {
			Calendar calend_Monday = Calendar.getInstance(Locale.CHINA);
			calend_Monday.add(Calendar.DATE, weekNum * 7);
			// Same Sunday-to-Saturday step as in getWeekInfo, so both methods agree on week
			// bounds; the calendars keep the current time of day.
			if (calend_Monday.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) { calend_Monday.add(Calendar.DATE, -1); }
			calend_Monday.set(Calendar.DAY_OF_WEEK, 2);
			weekStartAndEndDate[0] = calend_Monday;

			// 下周周日日期
			Calendar calend_SUNDAY = Calendar.getInstance(Locale.CHINA);
			calend_SUNDAY.add(Calendar.DATE, (weekNum + 1) * 7);
			if (calend_SUNDAY.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) { calend_SUNDAY.add(Calendar.DATE, -1); }
			calend_SUNDAY.set(Calendar.DAY_OF_WEEK, 1);
			weekStartAndEndDate[1] = calend_SUNDAY;
		}

		return weekStartAndEndDate;
	}

	/**
	 * 取年字符串
	 * 
	 * @return
	 */
	public static String getYear() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.CHINA);
		String date = sdf.format(new Date());
		return date;
	}

	/**
	 * 取年份数值
	 * 
	 * @return
	 */
	public static int getIntYear() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.CHINA);
		String date = sdf.format(new Date());
		return Integer.parseInt(date);
	}

	/**
	 * 取当前月份
	 * 
	 * @return
	 */
	public static int getMonth() {
		// MM is parsed back to an int, giving 1 to 12, not the 0-based Calendar.MONTH value.
		SimpleDateFormat sdf = new SimpleDateFormat("MM", Locale.CHINA);
		String date = sdf.format(new Date());
		return Integer.parseInt(date);
	}

	/**
	 * 取月份文本(当前时间)
	 * 
	 * @return
	 */
	public static String getMonthDayString() {
		// No locale is passed, so the default locale is used to format this pattern.
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH时mm分");
		String date = sdf.format(new Date());
		return date;
	}

	/**
	 * Today's month and day only, for example "03月05日", without the hour and minute part.
	 */
	public static String getMonthDayString2() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		String date = sdf.format(new Date());
		return date;
	}


	/**
	 * 将 yyyy-MM-dd 日期按指定格式输出
	 *
	 * @param formatstr 目标格式
	 * @param enddate yyyy-MM-dd
	 * @return
	 */
	public static String getformatDateStr(String formatstr, String enddate) {
		String str = "";
		// A blank pattern or date returns "" before any formatter is built.
		if (StringUtils.isBlank(formatstr)) {
			return str;
		}
		if (StringUtils.isBlank(enddate)) {
			return str;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
		// formatstr can be any SimpleDateFormat pattern; an invalid one makes this constructor
		// throw IllegalArgumentException, which the catch below does not handle.
		SimpleDateFormat sdf2 = new SimpleDateFormat(formatstr,Locale.CHINA);
		try {
			str = sdf2.format(sdf.parse(enddate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 判断这个时间是否是他的前面
	 *
	 * @param begin
	 *            开始时间 (字符串)
	 * @param end
	 *            结束时间 (字符串)
	 */
	public static boolean isDatebefore(String begin, String end) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
		boolean bt = false;
		try {
			Date beginTime = f.parse(begin);
			Date endTime = f.parse(end);
			// Only the date part is compared, so two times on the same day give false, as does any
			// parse failure.
			bt = beginTime.before(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return bt;
	}

	/**
	 * 判断两个日期是否在同一天
	 *
	 * @param d1
	 *            yyyy-MM-dd
	 * @param d2
	 *            yyyy-MM-dd
	 */
	public static boolean isEqualDay(String d1, String d2) throws ParseException {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
		SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
		// Parsing and re-formatting normalises both inputs, so "1" and "01" for a month or day
		// compare equal; a malformed input throws ParseException.
		return f2.format(f.parse(d1)).equals(f2.format(f.parse(d2)));
	}

	/**
	 * 判断这个时间是否是他的前面
	 *
	 * @param begin
	 *            开始时间 (字符串)
	 * @param end
	 *            结束时间 (字符串)
	 */
	public static boolean isTimebefore(String begin, String end) {
		SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
		boolean bt = false;
		try {
			Date beginTime = f.parse(begin);
			Date endTime = f.parse(end);
			// Only time of day is compared, so "23:00:00" is not before "01:00:00" regardless of
			// the dates they belong to.
			bt = beginTime.before(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return bt;
	}

	/**
	 * Compares full date-times and returns true only when begin is strictly earlier; equal values
	 * and parse failures give false.
	 */
	public static boolean isTimebeforeNew(String begin, String end) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		boolean bt = false;
		try {
			Date beginTime = f.parse(begin);
			Date endTime = f.parse(end);
			bt = beginTime.before(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return bt;
	}

	/**
	 * 计算当前时间距离广播期结束时间还有几分钟
	 *
	 * @return 0:没在广播期 其他:分钟
	 */
	public static int matchingRadioTime(String beginTimeStr, String endTimeStr) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
		try {
			Date beginTime = sdf.parse(beginTimeStr);
			Date endTime = sdf.parse(endTimeStr);
			int begington = beginTime.getHours() * 60 + beginTime.getMinutes();
			int endon = endTime.getHours() * 60 + endTime.getMinutes();

			// Formatting now and parsing it back strips the date, so all three values are minutes
			// since midnight on the same base day.
			Date nowDate = sdf.parse(sdf.format(new Date()));
			int on = nowDate.getHours() * 60 + nowDate.getMinutes();
			// Example: begin 08:00 (480), end 09:30 (570), now 09:10 (550) returns 20; at exactly
			// the end it returns 0, and a window whose end is earlier than its begin never
			// matches.
			if (on >= begington && on <= endon) {
				return endon - on;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 毫秒转成 yyyy-MM-dd HH:mm:ss
	 *
	 * @param time
	 * @return
	 */
	public static String millisecond2Time(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		return sdf.format(new Date(time));
	}

	/**
	 * 分钟装换成''
	 *
	 * @param duration
	 * @return
	 */
	public static String minuteToTimeString(float duration) {
		// The fraction is dropped, so 90.9 is treated as 90.
		int time = (int) duration;
		String str = "";
		if (time <= 0) {
			str = "0'";
		} else if (time < 60) {
			// Values under 60 get the double mark, for example 45 becomes "45''"; 90 becomes
			// "1'30''" and 120 becomes "2'".
			str = time + "''";
		} else if (time >= 60) {
			if (time % 60 == 0) {
				str = (time / 60) + "'";
			} else {
				str = (time / 60) + "'";
				str += time % 60 + "''";
			}
		}
		return str;
	}

	/**
	 * 分钟装换成"***小时""***"
	 * @param duration 整型，时长（分钟）
	 * @return String
	 */
	public static String minuteToTimeString(int duration) {
		int time = duration;
		String str = "";
		// Zero or negative gives "0小时"; 45 gives "45分钟" and 120 gives "2小时".
		if (time <= 0) {
			str = "0小时";
		} else if (time < 60) {
			str = time + "分钟";
		} else if (time >= 60) {
			if (time % 60 == 0) {
				str = time / 60 + "小时";
			} else {
				// Mixed values use the short units, so 90 becomes "1时30分".
				str = time / 60 + "时";
				str += time % 60 + "分";
			}
		}
		return str;
	}

	/**
	 * 分钟装换成“***小时***分钟”
	 *
	 * @param duration 整型，时长（分钟）
	 * @return String
	 */
	public static String minuteToTimeString2(int duration) {
		int time = duration;
		String str = "";
		if (time <= 0) {
			str = "0小时";
		} else if (time < 60) {
			str = time + "分钟";
		} else if (time >= 60) {
			if (time % 60 == 0) {
				str = time / 60 + "小时";
			} else {
				// Mixed values use the long units here, so 90 becomes "1小时30分钟", unlike the int
				// overload above.
				str = time / 60 + "小时";
				str += time % 60 + "分钟";
			}
		}
		return str;
	}

	/**
	 * 2013-04-18 10:38:25转date，解析失败时返回当前时间
	 *
	 * @param sourceTime
	 * @return
	 */
	public static Date string2date(String sourceTime) {
		Date target;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			target = sdf.parse(sourceTime);
		} catch (ParseException e) {
			e.printStackTrace();
			// On a parse failure the current time is returned, so callers cannot tell a bad input
			// from "now".
			target = new Date();
		}
		return target;
	}

	/**
	 * 2013-04-18 10:38:25转成毫秒
	 *
	 * @param time
	 * @return
	 */
	public static long time2Millisecond(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		try {
			// Null or empty input skips parsing and, like a parse failure, returns 0.
			if (time != null && time.length() > 0) {
				return sdf.parse(time).getTime();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

}
