/*
 * Performs a network POST on a new background thread and reports its progress to the UI through
 * the given Handler as empty messages. The caller gets MSG_DIALOG_SHOW first. On success it then
 * gets MSG_DIALOG_CANL; if the request throws, it gets MSG_NET_ERROR followed by MSG_DIALOG_CANL.
 */
package com.melritix.trip.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.example.tts.useraction.util.NetManager;

/**
 * 通过HTTP中POST方式进行登陆
 */

public class LoginUtil {
	private final Context context;
	private final Handler handler;
	public LoginUtil(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void doLogin(String userName, String password) {
		new Thread() {

			@Override
			public void run() {
				// Each message is skipped when no handler was given, so the request still runs but
				// the UI gets no feedback.
				if (handler != null) {
					handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_SHOW);
				}
				try {
					String param = "carryStaId=9991&cityId=33";
					String res = NetManager.getInstance(context).dopostAsString(
							Constant.BASE_QUERY_URL, param);

					Log.d("gaoshang", "url " + Constant.BASE_QUERY_URL + param);
					Log.d("gaoshang", "res " + res);
					if (handler != null) {
						handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_CANL);
					}
				} catch (Exception e) {

					if (handler != null) {
						handler.sendEmptyMessage(HandlerCASE.MSG_NET_ERROR);
						handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_CANL);
					}
				}
			}

		}.start();
	}


}
