/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which Maven Central does not serve: only the
 * members this app calls. The answer WeChat gives back to the app.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	/** 0 成功，-1 错误，-2 用户取消 */
	public int errCode;
	public String errStr;

	/** 应答类型，5 为支付 */
	public abstract int getType();
}
