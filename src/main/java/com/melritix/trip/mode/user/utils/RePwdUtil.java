/*
 * Posts a password-recovery request for a username and mobile number on a background thread. It
 * signals the caller's Handler with bare message codes. Code 0 comes first, then 3 for a flag of
 * "1", 4 for any other flag, or 2 on an exception, and 1 last. The parsed response stays available
 * through getResponseData.
 */
package com.melritix.trip.mode.user.utils;

import android.content.Context;
import android.os.Handler;

import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.mode.user.bean.ResponseReFindPasswordBean;
import com.melritix.trip.utils.JsonParser;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

public class RePwdUtil {
	
	private Context context ;
	private Handler handler ;
	private ResponseReFindPasswordBean responseData ;
	
	public RePwdUtil(Handler handler , Context context){
		this.handler = handler;
		this.context = context;
	}
	
	/**
	 * $方法 :sendMsgAboutPwd(String username, String mobile) :void
	 * $param :String：用户名
	 * $param :String：用户手机号
	 * $描述：发送找回密码的请求
	 */
	public void sendMsgAboutPwd(final String username , final String mobile){
		new Thread(){
			@Override
			public void run() {
				try {
					// 提示
					if (handler!=null) {
						// Only this first send checks for a null handler. The later sends call
						// handler directly, so a handler must be supplied for the outcome codes to
						// arrive.
						handler.sendEmptyMessage(0) ;	
					}
					Hashtable<String, String> requestData = new Hashtable<String, String>();
					requestData.put("username", username);
					requestData.put("mobile", mobile);
					String jsonString = NetManager.getInstance(context).dopostAsString ( Constants.findPasswordUrl, requestData);
					ResponseReFindPasswordBean responseData = JsonParser.getInstance(context).getResponseReFindPasswordBean(jsonString);
					// 把对象放到全局
					setResponseData(responseData);	
					// Success needs a flag of exactly "1". Code 1 follows each outcome code as the
					// closing message.
					if ("1".equals(getResponseData().getFlag())) {
						handler.sendEmptyMessage(3) ;
						handler.sendEmptyMessage(1);
					}else{
						handler.sendEmptyMessage(4) ;
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					// A network error, a parsing error or a null response bean all end here with
					// code 2, before the closing code 1.
					handler.sendEmptyMessage(2) ;
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}
	
	public ResponseReFindPasswordBean getResponseData() {
		return responseData;
	}
	public void setResponseData(ResponseReFindPasswordBean responseData) {
		this.responseData = responseData;
	}
}
