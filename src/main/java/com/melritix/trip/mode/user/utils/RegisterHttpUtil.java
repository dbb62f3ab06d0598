package com.melritix.trip.mode.user.utils;

import android.content.Context;
import android.os.Handler;

import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.mode.user.bean.ResponseBaseBean;
import com.melritix.trip.utils.JsonParser;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

/**
 * Posts the registration form on a worker thread and reports codes 0 to 4 to the handler.
 */
public class RegisterHttpUtil {

	Context context = null ;
	Handler handler = null ;
	private ResponseBaseBean responseBean ;
	
	public RegisterHttpUtil(Context context , Handler handler){
		this.context = context ;
		this.handler = handler ;
	}
	
	/**
	 * $方法 :doRegist(final String userMobile, final String userCode,
								final String password, final String confirmPwd, final  String userEmail,
								final String cardName, final String cardCode) :void
	 * $param :String userMobile : 手机号
	 * $param :String userCode : 用户名
	 * $param :String password : 密码
	 * $param :String confirmPwd : 确认密码
	 * $param :String userEmail : E-maill
	 * $param :String cardName : 身份证姓名
	 * $param :String cardCode : 证件号
	 */
	public void doRegist(final String userMobile, final String userCode,
			final String password, final String confirmPwd, final  String userEmail,
			final String cardName , final String cardCode){
	
		// These field initialisers run when the thread object is built, so the URL is taken on the
		// calling thread at call time.
		new Thread(){
			String url = Constants.registerUrl;
			final Hashtable<String, String> request = new Hashtable<String, String>();
			@Override
			public void run() {
				try {
					// 提示
					if (handler!=null) {
						handler.sendEmptyMessage(0) ;	
					}
					// 请求参数
					request.put("userMobile", userMobile);
					// Hashtable rejects null values, so any null argument throws, which gives code
					// 2 and then 1.
					request.put("userCode", userCode);
					request.put("password", password);
					// Sent as given, with no comparison against password here.
					request.put("confirmPwd", confirmPwd);
					request.put("userEmail", userEmail);
					request.put("cardName", cardName);
					request.put("cardCode", cardCode);
					// 执行请求
					NetManager netManager = NetManager.getInstance(context);
					String result = netManager.dopostAsString(url, request);
					// 解析Josn
					JsonParser parseJsonManager = JsonParser.getInstance(context);
					// 解析到实体类
					ResponseBaseBean registerBean = parseJsonManager.getResponseChangeInfoBean(result);
					// 把对象放到全局
					setResponseBean(registerBean);
					// Same codes as RePwdUtil: 3 means flag "1", 4 means any other flag, 2 means
					// an exception, and 1 always comes last.
					if ("1".equals(getResponseBean().getFlag())) {
						handler.sendEmptyMessage(3) ;
						handler.sendEmptyMessage(1);
					}else{
						handler.sendEmptyMessage(4) ;
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					// 取消提示
					handler.sendEmptyMessage(2) ;
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}
	/**
	 * Holds the last parsed response and is set before codes 3 or 4 are sent.
	 */
	public ResponseBaseBean getResponseBean() {
		return responseBean;
	}
	public void setResponseBean(ResponseBaseBean responseBean) {
		this.responseBean = responseBean;
	}
	
}
