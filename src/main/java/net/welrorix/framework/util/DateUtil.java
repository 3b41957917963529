/*
 * Parses, formats and shifts dates in the default time zone; each method builds its own Calendar
 * or SimpleDateFormat, so no state is shared between calls.
 */
package net.welrorix.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日付ユーティリティ.
 * 日付の種別は 1:年 2:月 3:日.
 */
public class DateUtil {

	/**
	 * Slot 0 is filler so kinds 1, 2 and 3 index year, month and day directly.
	 */
	private static final int[] FIELDS = { 0, Calendar.YEAR, Calendar.MONTH, Calendar.DATE };

	/**
	 * @return 現在日時
	 */
	public static Date getCurrent() {
		return new Date();
	}

	/**
	 * @return 書式に合わない、もしくはnullの場合はnull
	 */
	public static Date getDate(String pattern, String text) {
		if (text == null) return null;
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Strict parsing: a day 30 in February fails and yields null instead of rolling into
		// March.
		format.setLenient(false);
		try {
			return format.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String getFormatDate(String pattern) {
		return getFormatDate(pattern, getCurrent());
	}

	public static String getFormatDate(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * @return 月末日
	 */
	public static Date getMonthEndDay(Date date) {
		Calendar cal = toCalendar(date);
		// getActualMaximum follows month and leap year, giving 28 to 31; the time of day is kept.
		cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
		return cal.getTime();
	}

	/**
	 * @return 年初日
	 */
	public static Date getFirstDayOfYear(Date date) {
		Calendar cal = toCalendar(date);
		cal.set(Calendar.DAY_OF_YEAR, 1);
		return cal.getTime();
	}

	public static Date dateAdd(int kind, int amount, Date date) {
		Calendar cal = toCalendar(date);
		// Adding months clamps the day, so day 31 plus one month lands on a shorter month's last
		// day.
		cal.add(FIELDS[kind], amount);
		return cal.getTime();
	}

	/**
	 * 暦の上の差(年、月、日)を返す.
	 */
	public static long dateDiff(int kind, Date from, Date to) {
		Calendar f = toCalendar(from);
		Calendar t = toCalendar(to);
		long years = t.get(Calendar.YEAR) - f.get(Calendar.YEAR);
		if (kind == 1) return years;
		// Months ignore the day: month 11 of one year to month 0 of the next gives 1*12 + 0 - 11 =
		// 1.
		if (kind == 2) return years * 12 + t.get(Calendar.MONTH) - f.get(Calendar.MONTH);
		// Any kind other than 1 or 2, including 3, counts days.
		f.set(Calendar.HOUR_OF_DAY, 0);
		f.set(Calendar.MINUTE, 0);
		f.set(Calendar.SECOND, 0);
		f.set(Calendar.MILLISECOND, 0);
		t.set(Calendar.HOUR_OF_DAY, 0);
		t.set(Calendar.MINUTE, 0);
		t.set(Calendar.SECOND, 0);
		t.set(Calendar.MILLISECOND, 0);
		// Zeroed times and rounding let a 23-hour daylight-saving day (0.958 days) still count as
		// 1.
		return Math.round((t.getTimeInMillis() - f.getTimeInMillis()) / 86400000d);
	}

	private static Calendar toCalendar(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}

}
