/*
 * Stores int, boolean and string values in one private SharedPreferences file. Every setter
 * commits right away.
 */
package com.example.tts.useraction.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的偏好设置，一个文件。未设置时 int 为 0，boolean 为 false，String 为 ""。
 */
public class PreferencesUtil {
	private static final String NAME = "bawangfen";

	private static SharedPreferences prefs(Context context) {
		// Going through the application context means any Context passed in resolves to the same
		// file.
		return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static int getSharedIntData(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	public static void setSharedIntData(Context context, String key, int value) {
		// commit() writes synchronously and blocks the calling thread until the value is stored.
		prefs(context).edit().putInt(key, value).commit();
	}

	public static boolean getSharedBooleanData(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static void setSharedBooleanData(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static String getSharedStringData(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void setSharedStringData(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}
}
