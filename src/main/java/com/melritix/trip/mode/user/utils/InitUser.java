/*
 * Restores the login state from shared preferences into the static fields of Constants. Construct
 * it with a Context, then call doIsLogin.
 */
package com.melritix.trip.mode.user.utils;

import android.content.Context;

import com.melritix.trip.mode.user.bean.Constants;
import com.example.tts.useraction.util.PreferencesUtil;

public class InitUser {
	Context context ;
	
	/**
	 * $方法 :InitUser(Context context) :void
	 * $param :Context：上下文
	 */
	public InitUser(Context context) {
		this.context = context ;
	}
	/**
	 * $方法 :doIsLogin() :void
	 * $描述：从本地读取已保存的登录信息，恢复登录状态
	 */
	public void doIsLogin(){
		// This preference decides everything. When it is false, only isLogin is cleared, and
		// userId, username and password keep the values they already held.
		Constants.isSave = PreferencesUtil.getSharedBooleanData(context, "isSave");
		if (Constants.isSave) {
			Constants.userId = PreferencesUtil.getSharedStringData(context, "userId");
			// 用户名
			Constants.username = PreferencesUtil.getSharedStringData(context, "username");
			// 密码的摘要
			Constants.password = PreferencesUtil.getSharedStringData(context, "password");
			// 密码本身不保存，摘要也不能还原出密码
			Constants.pwd = "";
			Constants.isLogin = true;
		} else {
			Constants.isLogin = false;
		}
	}
}
