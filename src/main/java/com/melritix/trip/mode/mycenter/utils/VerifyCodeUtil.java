/*
 * Asks the server on a background thread to send a verification code for a changed mobile number,
 * and reports to a Handler: 0 at start, 2 then 1 on an empty reply or an exception, otherwise 1
 * followed by 6, 3 or 4. The parsed reply stays in responseBean for the Handler side to read.
 */
package com.melritix.trip.mode.mycenter.utils;

import android.content.Context;
import android.os.Handler;

import com.melritix.trip.mode.mycenter.bean.ResponseVerifyCodeBean;
import com.melritix.trip.utils.JsonParser;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

public class VerifyCodeUtil {
	private Context context;
	private Handler handler;
	public String response;
	private ResponseVerifyCodeBean responseBean;

	public VerifyCodeUtil(Context context, Handler handler) {
		this.context = context.getApplicationContext();
		this.handler = handler;
	}
	public void doVerifyCode(final String phoneNum, final String userId,
			final String registerSourceId) {
		new Thread() {
			@Override
			public void run() {
				super.run();

				// The loop body runs once and leaves by the final break; only the continue
				// statements in the no-handler paths run it again.
				do {
					responseBean = new ResponseVerifyCodeBean();

					if (handler != null) {
						handler.sendEmptyMessage(0);
					}

					try {
						Hashtable<String, String> hash = new Hashtable<String, String>();
						// The phone number is sent under the key userMobile.
						hash.put("userMobile", phoneNum);
						hash.put("userId", userId);
						hash.put("registerSourceId", registerSourceId);

						response = NetManager.getInstance(context).dopostAsString("http://ios.update.app.example/iphone/v0700/sendModMobileVerify.htm",hash);

						if (!"".equals(response)) {
							setResponseBean(JsonParser.getInstance(context).getResponseVerifyCodeBean(response));
							// without a handler the answer is only kept
							if (handler == null) {
								break;
							}
							// Count is checked before the tag, so a reply with count 3 and tag
							// "true" still yields 1 then 6, while count 2 with tag "true" yields 1
							// then 3.
							if (getResponseBean().getCount() > 2) {
								handler.sendEmptyMessage(1);
								handler.sendEmptyMessage(6);
							} else if ("true".equals(getResponseBean().getTag())) {
								handler.sendEmptyMessage(1);
								handler.sendEmptyMessage(3);
							} else {
								handler.sendEmptyMessage(1);
								handler.sendEmptyMessage(4);
							}
						} else {
							// without a handler the request is repeated
							if (handler == null) {
								continue;
							}
							handler.sendEmptyMessage(2);
							handler.sendEmptyMessage(1);
						}
					} catch (Exception e) {
						if (handler == null) {
							continue;
						}
						handler.sendEmptyMessage(2);
						handler.sendEmptyMessage(1);
					}
					break;
				} while (true);
			}
		}.start();
	}

	public ResponseVerifyCodeBean getResponseBean() {
		return responseBean;
	}

	public void setResponseBean(ResponseVerifyCodeBean responseBean) {
		this.responseBean = responseBean;
	}
}
