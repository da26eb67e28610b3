/*
 * Times presses in wall-clock milliseconds from a stored start, treating at most 120 ms as a click
 * and over 500 ms as a long click. caculate records the start only while timing is disabled, so
 * repeated calls keep the first start until cancleCaculate resets and disables timing. Static
 * helpers test whether the current time lies in a daily window given as hours or as HH:mm strings,
 * including windows that cross midnight.
 */
package com.eldatro.gamecenter.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CaculateTime {

	/**
	 * While true, caculate leaves startTime untouched.
	 */
	protected boolean canCaculate = false;

	protected long startTime;

	private final long clickThresholdMs = 120;
	private final long longClickThresholdMs = 500;

	/**
	 * Not assigned in this class; at 0, any positive elapsed time exceeds it.
	 */
	protected int maxDurationTime;

	private void markStartTime() {
		this.startTime = Calendar.getInstance().getTimeInMillis();
	}

	public void reset() {
		markStartTime();
	}

	public void caculate() {
		if (!canCaculate) {
			reset();
		}
		enableCaculate();
	}

	private long elapsedSince(long time) {
		return time - startTime;
	}

	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the startTime
	 */
	public long getStartTime() {
		return startTime;
	}

	public boolean isExceedMaxDurationTime() {
		Calendar calendar = Calendar.getInstance();
		long currentTime = calendar.getTimeInMillis();
		long elapsedTime = elapsedSince(currentTime);
		if (elapsedTime > maxDurationTime) {
			return true;
		}
		return false;
	}

	private boolean exceedsElapsed(long thresholdMs) {
		Calendar calendar = Calendar.getInstance();
		long currentTime = calendar.getTimeInMillis();
		long elapsedTime = elapsedSince(currentTime);
		if (elapsedTime > thresholdMs) {
			return true;
		}
		return false;
	}

	private void enableCaculate() {
		this.canCaculate = true;
	}

	public void cancleCaculate() {
		reset();
		this.canCaculate = false;
	}

	public static boolean isCurrentTimeInPeriodTime(int start, int end) {
		if (start == end) {
			return true;
		} else {
			Calendar calendar = Calendar.getInstance();
			int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
			GPlusLogUtil.w("GGGService", "nowHour: ", nowHour, " start: ", start, " end: ", end);
			// Overnight window: start 22 and end 2 turn end into 26, and 1 o'clock becomes 25,
			// which lies in 22..26.
			if (start > end) {
				end += 24;
				if (nowHour < start) {
					nowHour = nowHour + 24;
				}
			}
			// Past the hour, an hour at or beyond end is pushed out: for 8..18 at 18:30 the hour
			// becomes 19 and the result is false, while 18:00 exactly stays true.
			if (calendar.get(Calendar.MINUTE) > 0) {
				if (nowHour > start && nowHour >= end) {
					nowHour += 1;
				}
			}
			return nowHour >= start && nowHour <= end;
		}
	}

	/**
	 * 判断当前时间是否在可以运行的时间范围内<br> 起始和终止时间格式为HH:mm<br>
	 * 例如：<br>
	 * "12:00: to 24:00" 表示中午12点到晚上12点<br>
	 * "00:00 to 24:00" 表示一天的任何时刻<br>
	 * "23:00 to 02:00" 表示隔天晚上11点到早上2点<br>
	 * "00:00 to 00:00" 同样表示一天的任何时刻
	 * @param start 起始时间
	 * @param end 终止时间
	 */
	public static boolean isCurrentTimeInPeriodTime(String start, String end) {
		// 终止时间00:00视为24:00
		if (end.equals("00:00")) {
			// "24:00" sorts after every time the formatter produces, up to "23:59", so the window
			// runs to midnight.
			end = "24:00";
		}

		// Plain string comparison matches time order only for zero-padded HH:mm input.
		int result = start.compareTo(end);
		boolean validTimeRange = false;

		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");

		String nowHour = df.format(calendar.getTime());
		GPlusLogUtil.w("GGGService", "isCurrentTimeInPeriodTime nowHour: ", nowHour, " start: ", start, " end: ", end);

		// 起始同终止，任何时刻都可运行
		if (result == 0) {
			validTimeRange = true;
			// 正常区间
		} else if (result < 0) {
			if ((nowHour.compareTo(start) < 0) || (nowHour.compareTo(end) > 0)) {
				validTimeRange = false;
			} else {
				validTimeRange = true;
			}
			// 隔夜区间
		} else {
			// Formatted times never fall outside "00:00".."24:00", so the time is valid when it is
			// at or after start or at or before end; for 23:00 to 02:00, "01:30" is valid.
			if ((nowHour.compareTo(start) < 0 || nowHour.compareTo("24:00") > 0)
					&& (nowHour.compareTo("00:00") < 0 || nowHour.compareTo(end) > 0)) {
				validTimeRange = false;
			} else {
				validTimeRange = true;
			}

		}
		GPlusLogUtil.w("GGGService", "isCurrentTimeInPeriodTime", validTimeRange);
		return validTimeRange;
	}

	/**
	 * startTime is 0 until it is set, so before any caculate, reset or setStartTime call the
	 * elapsed time is huge and this returns false.
	 */
	public boolean isClick() { 
		return !exceedsElapsed(clickThresholdMs);
	}
 
	public boolean isLongClick() {
		return exceedsElapsed(longClickThresholdMs);
	}
}
