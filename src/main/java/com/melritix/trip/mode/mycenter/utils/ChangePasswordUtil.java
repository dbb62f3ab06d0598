/*
 * Posts a password change on a new thread and reports to the caller's Handler with empty messages
 * in a fixed order. The order is 0, then 1, then 3 or 4, or else 0, 1, 2 when an exception occurs.
 * The parsed response stays in responseBean, so the handler can read msg after code 4.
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
 * 修改密码（pwdModify.action）。消息码：0 显示加载框，1 取消加载框，2 网络错误，3 成功，4 失败（msg 为原因）。
 */
public class ChangePasswordUtil {
	private Context context;
	private Handler handler;
	private ResponseBaseBean responseBean;

	public ChangePasswordUtil(Context context, Handler handler) {
		// Application context, so the worker thread does not keep the activity alive.
		this.context = context.getApplicationContext();
		this.handler = handler;
	}

	public void doChangeInfo(final String userId, final String oldPwd,
			final String newPwd, final String confirmPwd) {
		new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				try {
					Hashtable<String, String> request = new Hashtable<String, String>();
					request.put("userId", userId);
					request.put("oldPwd", oldPwd);
					// The new password is sent under the key password, and confirmPwd is sent
					// alongside it unchanged.
					request.put("password", newPwd);
					request.put("confirmPwd", confirmPwd);
					String result = NetManager.getInstance(context).dopostAsString(
							Constants.changePasswordUrl, request);
					setResponseBean(JsonParser.getInstance(context)
							.getResponseChangeInfoBean(result));
					handler.sendEmptyMessage(1);
					if ("1".equals(getResponseBean().getFlag())) {
						handler.sendEmptyMessage(3);
					} else {
						handler.sendEmptyMessage(4);
					}
				} catch (Exception e) {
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
