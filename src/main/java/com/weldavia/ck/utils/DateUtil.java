/*
 * Formats a millisecond timestamp as "yyyy.MM" in the device's default time zone. 0 means "至今"
 * (until now). With isNowable set, a date in the current year and month is also shown as "至今".
 */
package com.weldavia.ck.utils;

import java.util.Calendar;

public class DateUtil {
	public static String valueOf(long value) {
		return valueOf(value, false);
	}

	public static String valueOf(long value, boolean isNowable) {
		if (value == 0) {
			return "至今";
		}
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(value);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		String mon = String.valueOf(month);
		if (mon.length() < 2) {
			// Pads single-digit months, so March becomes "03" and the output is "2015.03".
			mon = String.format("0%s", mon);
		}
		if (isNowable) {
			cal = Calendar.getInstance();
			int currYear = cal.get(Calendar.YEAR);
			int currMonth = cal.get(Calendar.MONTH) + 1;
			// Compares against the current year and month at the time of the call.
			if (year == currYear && month == currMonth) {
				return "至今";
			}
		}
		return year + "." + mon;
	}
}
