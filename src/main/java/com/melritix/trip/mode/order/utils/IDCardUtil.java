/*
 * Validates an ID number in three stages: a pattern for length and characters, a birth-date check
 * through isBirthday, and, for 18-digit numbers, a weighted checksum. The class is stateless, and
 * any failing stage returns false at once.
 */
package com.melritix.trip.mode.order.utils;

import java.util.Calendar;

/**
 * 居民身份证号码校验（GB 11643）：15 位为全数字；18 位为 17 位数字加一位校验码（数字或 x）。
 * 出生日期须为真实存在且不晚于今天的日期，18 位号码的最后一位须等于前 17 位按权重求和模 11 所得的校验码。
 */
public class IDCardUtil {
	/** 前 17 位各自的权重 */
	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 加权和模 11 的余数 0 到 10 对应的校验码 */
	private static final String CHECK = "10x98765432";

	/**
	 * 调用方已把号码转成小写并去掉首尾空格，所以校验码 x 为小写。
	 *
	 * @param idCard 身份证号码
	 * @return 号码有效时为 true
	 */
	public static boolean IDCardValidate(String idCard) {
		if (idCard == null) {
			return false;
		}
		String birth;
		if (idCard.length() == 15) {
			if (!idCard.matches("\\d{15}")) {
				return false;
			}
			// 15 位号码的出生年份只有后两位，均为 19xx 年
			birth = "19" + idCard.substring(6, 12);
		} else if (idCard.length() == 18) {
			// The last position may be a digit or a lowercase x; an uppercase X fails here.
			if (!idCard.matches("\\d{17}[\\dx]")) {
				return false;
			}
			// Characters 7 to 14 hold yyyyMMdd; the 15-digit form holds yyMMdd at 7 to 12, so
			// 850312 becomes 19850312.
			birth = idCard.substring(6, 14);
		} else {
			return false;
		}
		if (!isBirthday(birth)) {
			return false;
		}
		if (idCard.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (idCard.charAt(i) - '0') * WEIGHT[i];
			}
			// Example: a weighted sum of 100 gives 100 % 11 = 1, so the last character must be
			// CHECK.charAt(1), which is 0.
			return CHECK.charAt(sum % 11) == idCard.charAt(17);
		}
		return true;
	}

	/**
	 * yyyyMMdd 是否为 1900 年以后、不晚于今天的真实日期。
	 */
	private static boolean isBirthday(String yyyyMMdd) {
		int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
		int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
		int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
		if (year < 1900 || month < 1 || month > 12 || day < 1) {
			return false;
		}
		Calendar date = Calendar.getInstance();
		// clear drops the current time of day, and getActualMaximum judges leap years by the year
		// set, so February 2000 allows 29 days and February 1900 only 28.
		date.clear();
		date.set(year, month - 1, 1);
		if (day > date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return false;
		}
		date.set(Calendar.DAY_OF_MONTH, day);
		// A birth date equal to today passes, because midnight today is not after the current
		// instant.
		return !date.after(Calendar.getInstance());
	}
}
