package com.example.tts.useraction.util;

import android.content.Context;
import android.os.Handler;

import com.example.tts.useraction.bean.Constants;
import com.example.tts.useraction.bean.UserActionBean;

import java.net.URLDecoder;

public class UploadUserActionUtil {
	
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
		new Thread(){
			public void run() {
				// 没有handler时失败会一直重试
				while (true) {
					if (handler != null) {
						handler.sendEmptyMessage(Constants.MSG_DIALOG_SHOW);
					}
					try {
						String url ="http://172.18.0.16:8098/a.gif?" +
								"userId=" + bean.getUserId() +
								":uniqueId=" + bean.getUserImei() +
								":type=" + bean.getUserType() +
								":logUrl=" + bean.getUserAppStore() +
								":logHisRefer=1:title=1" +
								":modifiedDate=" + bean.getUserModifiedDate() +
								":charset=" + bean.getUserNetType() +
								":logPlatform=" + bean.getUserSdkVersion() +
								":cookieEnabled=" + bean.getUserBrand() +
								":osLanguage=" + bean.getUserPhoneType() +
								":sysLanguage=" + bean.getUserAppVersion() +
								":sr=" + bean.getUserPhoneDisplay() +
								":time=" + bean.getUserClientTime() +
								":pageId=" + bean.getUserWidgetId()+
								":visitSource=" + URLDecoder.decode(bean.getUserLocation(), "UTF-8") +
								":visitPath=" + bean.getUserCrashInfo() +
								":value=" + bean.getUserValues();
						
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
							break;
						}
					}
				}
			};
		}.start();
	}
}
