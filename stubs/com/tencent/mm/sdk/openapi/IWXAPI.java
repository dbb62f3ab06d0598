/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which Maven Central does not serve: only the
 * members this app calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	/** 把请求交给微信；微信处理完后启动本应用的 .wxapi.WXPayEntryActivity */
	boolean sendReq(BaseReq req);

	/** 从 WXPayEntryActivity 收到的 Intent 里取出应答并回调 handler */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
