/*
 * Sends profile updates on a new thread for each call and reports to the caller's Handler with
 * empty messages. Both public methods build a parameter table and pass it to post along with their
 * own success and failure codes, so one Handler can tell the two requests apart. The parsed
 * response is kept in responseBean, which is written on the worker thread and read by the handler
 * after a result code, for example to get msg.
 */
package com.melritix.trip.mode.mycenter.utils;

import android.content.Context;
import android.os.Handler;

import com.example.tts.useraction.util.NetManager;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.mode.user.bean.ResponseBaseBean;
import com.melritix.trip.utils.JsonParser;

import java.util.Hashtable;

/**
 * 修改个人信息（updateInfo.action）。消息码：0 显示加载框，1 取消加载框，2 网络错误；
 * doChangeInfo 成功 3、失败 4，doChangePhone 成功 7、失败 8（与同一 Handler 上 VerifyCodeUtil 的 3/4/6 区分）。
 */
public class ChangeInfoUtil {
	private Context context;
	private Handler handler;
	private ResponseBaseBean responseBean;

	public ChangeInfoUtil(Context context, Handler handler) {
		// Keeps the application context so that the background thread does not hold on to the
		// calling activity.
		this.context = context.getApplicationContext();
		this.handler = handler;
	}

	/**
	 * 修改昵称、手机号码和电子邮箱，三项都随请求发送。
	 */
	public void doChangeInfo(final String userId, final String nickName,
			final String mobile, final String email) {
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("userId", userId);
		request.put("nickName", nickName);
		request.put("userMobile", mobile);
		request.put("userEmail", email);
		post(request, 3, 4);
	}

	/**
	 * 修改手机号码，带上发到新号码的验证码。
	 */
	public void doChangePhone(final String userId, final String mobile,
			final String verifyCode) {
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("userId", userId);
		request.put("userMobile", mobile);
		request.put("verifyCode", verifyCode);
		post(request, 7, 8);
	}

	private void post(final Hashtable<String, String> request, final int success,
			final int failure) {
		new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				try {
					String result = NetManager.getInstance(context).dopostAsString(
							Constants.myCenterUpdateUrl, request);
					setResponseBean(JsonParser.getInstance(context)
							.getResponseChangeInfoBean(result));
					// Dismissal is posted before the result code, so the handler closes the dialog
					// first and then acts on the success or failure code.
					handler.sendEmptyMessage(1);
					if ("1".equals(getResponseBean().getFlag())) {
						handler.sendEmptyMessage(success);
					} else {
						handler.sendEmptyMessage(failure);
					}
				} catch (Exception e) {
					// Any exception, whether from the network, from parsing or from reading the
					// flag of an absent result, posts 1 then 2, so the dialog still closes.
					handler.sendEmptyMessage(1);
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}

	public ResponseBaseBean getResponseBean() {
		return responseBean;
	}

	public void setResponseBean(ResponseBaseBean responseBean) {
		this.responseBean = responseBean;
	}
}
