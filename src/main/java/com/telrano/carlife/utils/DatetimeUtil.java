/*
 * Formats the current time and answers day questions in Chinese, reading the device clock and
 * default time zone on each call.
 */
package com.telrano.carlife.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatetimeUtil {
	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/** 头部显示的时钟 */
	public static String getCurrentTime() {
		return formatCurrentDatetime("HH:mm");
	}

	public static String formatCurrentDatetime(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	/** 今天之后第offset天是星期几 */
	public static String getDayOfWeekZh(int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, offset);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
		// WEEK_DAYS. Offset 1 on a Saturday gives 星期日.
		return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** 6点到18点为白天 */
	public static boolean isDay() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Hour 6 counts as day, and hour 18 already counts as night.
		return hour >= 6 && hour < 18;
	}
}
