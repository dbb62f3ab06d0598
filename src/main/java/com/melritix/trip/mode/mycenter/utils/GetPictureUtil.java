/*
 * Fetches a user's picture list on a background thread and reports progress to the caller's
 * Handler by message codes: 0 before the request, 1 once it ends, then 3 for a non-empty list, 5
 * for an empty one, 4 when the tag is not "true", and 2 after an exception. The parsed reply stays
 * in picBean, which the Handler side reads through getPicBean after the messages arrive.
 */
package com.melritix.trip.mode.mycenter.utils;

import android.content.Context;
import android.os.Handler;

import com.melritix.trip.mode.mycenter.bean.ResponseMyPicturesBean;
import com.melritix.trip.utils.JsonParser;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

public class GetPictureUtil {

	private Context context;
	private Handler handler;
	private ResponseMyPicturesBean picBean;
	String response;
	public GetPictureUtil(Context context,Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 获取图片的方法，启动新线程，每次执行前先调用setPicBean方法，完成之后发消息给Handler进行数据处理
	 * 访问网络获取数据，之后调用JsonParser的getResponseMyPicturesBean方法解析该数据，并存在ResponseMyPicturesBean类对象里，
	 * 最后发消息给处理器完成数据的处理
	 */
	public void getPic(final String userId) {
		// Each call starts its own thread, and all of them write the same response and picBean
		// fields.
		new Thread() {
			@Override
			public void run() {
				do {
					// The bean is reset first, so during the request getPicBean returns an empty
					// bean rather than the last call's result.
					setPicBean(new ResponseMyPicturesBean());

					if (handler != null) {
						handler.sendEmptyMessage(0);
					}

					try {
						Hashtable<String, String> hash = new Hashtable<String, String>();
						hash.put("userId", userId);
						response = NetManager.getInstance(context)
								.dopostAsString(
										"http://ios.update.app.example/iphone/v0200/myPictures.htm",
										hash);

						if (!"".equals(response)) {
							setPicBean(JsonParser.getInstance(context)
									.getResponseMyPicturesBean(response));
							if ("true".equals(getPicBean().getTag())) {
								if (getPicBean().getPicList().size() > 0) {
									// Code 1 is sent before the result code on every reply path,
									// e.g. an empty list yields 1 then 5.
									handler.sendEmptyMessage(1);
									handler.sendEmptyMessage(3);
								} else {
									handler.sendEmptyMessage(1);
									handler.sendEmptyMessage(5);
								}
							} else {
								handler.sendEmptyMessage(1);
								handler.sendEmptyMessage(4);
							}
						} else {
							// without a handler the request is repeated
							if (handler == null) {
								continue;
							}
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

	public ResponseMyPicturesBean getPicBean() {
		return picBean;
	}

	public void setPicBean(ResponseMyPicturesBean picBean) {
		this.picBean = picBean;
	}

}
