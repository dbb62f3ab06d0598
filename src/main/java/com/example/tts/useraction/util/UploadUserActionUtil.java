/*
 * Sends the attributes held in a UserActionBean to a fixed HTTP endpoint as one GET request on a
 * background thread, and reports progress through an optional Handler. The caller builds the util
 * with a Handler, which may be null, and a Context, then calls sendUserInfo. The Handler gets
 * MSG_DIALOG_SHOW before the request and MSG_DIALOG_CANL after it. It also gets MSG_NET_ERROR when
 * building or sending the request throws.
 */
package com.example.tts.useraction.util;

import android.content.Context;
import android.os.Handler;

import com.example.tts.useraction.bean.Constants;
import com.example.tts.useraction.bean.UserActionBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UploadUserActionUtil {
	
	/**
	 * Optional; when null the upload runs without posting any messages.
	 */
	private Handler handler = null;
	private Context context = null;
	
	public UploadUserActionUtil(Handler handler, Context context){
		this.handler = handler;
		this.context = context;
	}

	/**
	 * 上传用户行为数据
	 * @param bean UserActionBean
	 */
	public void sendUserInfo(final UserActionBean bean) {
		// Each call starts its own thread, so the call returns at once and separate uploads are
		// not ordered against each other.
		new Thread(){
			public void run() {
				// 失败时只试一次，有handler时提示网络不通
				while (true) {
					if (handler != null) {
						handler.sendEmptyMessage(Constants.MSG_DIALOG_SHOW);
					}
					try {
						// Pairs after the query mark are joined with colons, not ampersands; each
						// key is a fixed name whose value comes from the getter beside it, and
						// logHisRefer and title are always 1.
						String url ="http://172.18.0.16:8098/a.gif?" +
								"userId=" + encode(bean.getUserId()) +
								":uniqueId=" + encode(bean.getUserImei()) +
								":type=" + encode(bean.getUserType()) +
								":logUrl=" + encode(bean.getUserAppStore()) +
								":logHisRefer=1:title=1" +
								":modifiedDate=" + encode(bean.getUserModifiedDate()) +
								":charset=" + encode(bean.getUserNetType()) +
								":logPlatform=" + encode(bean.getUserSdkVersion()) +
								":cookieEnabled=" + encode(bean.getUserBrand()) +
								":osLanguage=" + encode(bean.getUserPhoneType()) +
								":sysLanguage=" + encode(bean.getUserAppVersion()) +
								":sr=" + encode(bean.getUserPhoneDisplay()) +
								":time=" + encode(bean.getUserClientTime()) +
								":pageId=" + encode(bean.getUserWidgetId())+
								":visitSource=" + encode(bean.getUserLocation()) +
								":visitPath=" + encode(bean.getUserCrashInfo()) +
								":value=" + encode(bean.getUserValues());
						
						// The response is only printed; an exception here or from encode goes to
						// the catch block.
						String respoString = NetManager.getInstance(context).dogetAsString(url);
						System.out.println(respoString);
						if (handler != null) {
							handler.sendEmptyMessage(Constants.MSG_DIALOG_CANL);
						}
						break;
					} catch (Exception e) {
						if (handler != null) {
							handler.sendEmptyMessage(Constants.MSG_DIALOG_CANL);
							handler.sendEmptyMessage(Constants.MSG_NET_ERROR);
						}
						break;
					}
				}
			};
		}.start();
	}

	/** 各字段按 UTF-8 编码后再拼进地址；null 照旧写作 "null" */
	private static String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
}
