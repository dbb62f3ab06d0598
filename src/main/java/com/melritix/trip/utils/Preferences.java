/*
 * Keeps the user name, a digest of the password and a first-show flag in one private
 * SharedPreferences file, reached through a lazily created shared instance.
 */
package com.melritix.trip.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melritix.trip.mode.user.utils.SimpleCrypto;

public class Preferences {

	private static Preferences instance = null;

	/**
	 * The context from the first call is kept for every later call, and contexts passed later are
	 * ignored.
	 */
	public static Preferences getInstance(Context c) {
		if (instance == null) {
			instance = new Preferences(c);
		}
		return instance;
	}

	private final Context context;

	private final String DB_NAME = "trip8080";
	SharedPreferences settings;
	SharedPreferences.Editor editor;

	private Preferences(Context c) {
		this.context = c;

		settings = this.context.getSharedPreferences(DB_NAME,
				Context.MODE_PRIVATE);
		editor = settings.edit();
	}

	/**
	 * Both values are committed together, and the digest is computed from the user name and the
	 * password.
	 */
	public void setUserNameAndPsw(String user, String psw) {
		editor.putString("userName", user);
		editor.putString("userPwd", SimpleCrypto.digest(user, psw));
		editor.commit();
	}

	public String getUsereName() {
		return settings.getString("userName", "");
	}

	/** 保存的是密码的摘要，不是密码本身 */
	public String getPsw() {
		return settings.getString("userPwd", "");
	}

	public void setFirstshow(boolean first) {
		editor.putBoolean("FirstShow", first);
		editor.commit();
	}

	/**
	 * Returns true until setFirstshow stores another value.
	 */
	public boolean getFristshow() {
		return settings.getBoolean("FirstShow", true);
	}
}
