/*
 * Formats the current local time as text; each getter re-reads the clock into the shared fields
 * before building its string.
 */
package com.melritix.trip.utils;

import android.content.Context;
import android.text.format.Time;

public class DateTimeUtil {

	public static DateTimeUtil instance = null;
	private Context context;
	private int year;
	private int month;
	private int date;
	private int hour;
	private int minute;
	private int second;

	/**
	 * Lazily creates one shared instance; only the first caller's application context is kept, and
	 * later arguments are ignored.
	 */
	public static DateTimeUtil getInstance(Context c) {
		if (instance == null) {
			instance = new DateTimeUtil();
			instance.context = c.getApplicationContext();
		}
		return instance;
	}

	/**
	 * Time.month is 0-based, which is why getCurrentDateTime adds one.
	 */
	private void init() {
		Time t = new Time();
		t.setToNow();
		this.year = t.year;
		this.month = t.month;
		this.date = t.monthDay;
		this.hour = t.hour;
		this.minute = t.minute;
		this.second = t.second;
	}
	
	/**
	 * Hours and minutes are not zero-padded, so 08:04 comes out as "8:4".
	 */
	public String getCurrentTime(){
		init();
		String hour = this.hour+"";
		String minute = this.minute+"";
		return hour+":"+minute;
	}

	public String getCurrentDateTime() {
		init();
		String month = (this.month + 1)+"";
		String date = this.date+"";
		String year = this.year+"";
		String hour = this.hour+"";
		String minute = this.minute+"";
		String second = this.second+"";
		// The 0-based month is shifted by one; nothing is padded. For example, 2024-03-07 08:04:09
		// prints as "2024-3-7 8:4:9".
		return year+ "-"+month+"-"+date+" "+hour+":"+minute+":"+second;

	}

}
