/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which Maven Central does not serve. The pay
 * answer that handleIntent hands to the app's onResp.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
	public String prepayId;

	@Override
	public int getType() {
		return 5;
	}
}
