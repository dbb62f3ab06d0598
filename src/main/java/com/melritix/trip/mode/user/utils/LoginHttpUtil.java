/*
 * Sends the login request on a new background thread and reports to the caller's Handler through
 * message codes from Constants. A run posts SHOWDIALOG first, then one outcome code, then
 * CANCELDIALOG. The parsed response is stored in loginBean, where getLoginBean returns it.
 */
package com.melritix.trip.mode.user.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.mode.user.bean.LoginBaWangFenBean;
import com.melritix.trip.utils.JsonParser;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

public class LoginHttpUtil {

	private LoginBaWangFenBean loginBean ;
	private final Handler handler;
	private final Context context;
	
	public LoginHttpUtil(Context context , Handler handler){
		this.context = context ;
		this.handler = handler ;
	}
	
	/**
	 * 描述：执行登陆动作
	 * @param username
	 * @param password
	 */
	public void doLogin(final String username , final String password){
		new Thread(){
			Hashtable<String, String> hashtable = new Hashtable<String, String>();
			String url = Constants.loginUrl;
			
			@Override
			public void run() {
				
				// 给出提示
				sendMessage(Constants.SHOWDIALOG, "");
				hashtable .put("userName", username)  ; 
				try {
					hashtable .put("password", password)  ; 
					
					// 执行请求
					NetManager netManager = NetManager.getInstance(context);
					String result = netManager.dopostAsString(url, hashtable);
					System.out.println(result);
					// 解析Josn
					JsonParser parseJsonManager = JsonParser.getInstance(context);
					// 解析到实体类
					LoginBaWangFenBean loginBean = parseJsonManager.getUpdateLoginResult(result);
					// 把对象放到全局
					setLoginBean(loginBean) ;
					
					// Only a flag of exactly "1" counts as success, and any other flag posts code
					// 4. A null flag also lands on code 4, because equals is called on the
					// literal.
					if ("1".equals(getLoginBean().getFlag())) {
						sendMessage(Constants.OVER_WITH_BEAN, "");
					}else{
						sendMessage(4, "");
					}
				} catch (Exception e) {
					// 显示提示
					e.printStackTrace();
					// Failures in the request or the parsing, or a null parsed bean, all end here
					// with SHOWTIP instead of an outcome code.
					sendMessage(Constants.SHOWTIP, "");
				}finally{
					// Runs after the try block finishes or throws, so once the request has
					// started, the dialog opened by SHOWDIALOG is dismissed.
					sendMessage(Constants.CANCELDIALOG, "");
				}
			}
		}.start();
	}
	
	/**
	 * 描述：发送消息
	 * @param changeCode	消息码
	 * @param msg 消息内容
	 */
	public void sendMessage(int changeCode, Object msg) {
		// Puts the code in what and the payload in obj. Every call in doLogin passes an empty
		// string as the payload.
		Message message = new Message();
		message.what = changeCode;
		message.obj = msg;
		handler.sendMessage(message);
	}
	
	public LoginBaWangFenBean getLoginBean() {
		return loginBean;
	}
	public void setLoginBean(LoginBaWangFenBean loginBean) {
		this.loginBean = loginBean;
	}
}
