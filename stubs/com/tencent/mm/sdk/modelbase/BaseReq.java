/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which Maven Central does not serve: only the
 * members this app calls. A request the app hands to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	/** 请求类型，5 为支付 */
	public abstract int getType();

	/** 参数是否齐全 */
	public abstract boolean checkArgs();
}
