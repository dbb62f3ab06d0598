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
		boolean isSave = PreferencesUtil.getSharedBooleanData(context, "isSave");
		Constants.isSave = isSave;
		if (Constants.isSave) {
			Constants.userId = PreferencesUtil.getSharedStringData(context, "userId");
			// 用户名
			Constants.username = PreferencesUtil.getSharedStringData(context, "username");
			// 密码（十六进制形式）
			Constants.password = PreferencesUtil.getSharedStringData(context, "password");
			// 解码后的密码
			Constants.pwd = SimpleCrypto.fromHex(Constants.password);
			Constants.isLogin = true;
		} else {
			Constants.isLogin = false;
		}
	}
}
