/*
 * Receives payment results from the WeChat SDK. onCreate and onNewIntent both pass the launching
 * intent to an IWXAPI built with Constants.APP_ID, which calls back onResp. In the pay-result
 * case, success is announced by a broadcast and any other code shows a tip, and every branch then
 * closes the screen.
 */
package com.melritix.bawangfen.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.user.bean.Constants;

/**
 * 微信支付
 *
 */
public class WXPayEntryActivity extends TTSActivity implements IWXAPIEventHandler{

	private IWXAPI api;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("正在确认支付请稍等");
		setContentView(R.layout.activity_wxpay);

		api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);

        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replacing the stored intent keeps getIntent in step with the result just delivered when
		// this activity is reused instead of recreated.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("Crease", "onPayFinish, errCode = " + resp.errCode+"---"+resp.errStr);
		System.out.println("onPayFinish, errCode = " + resp.errCode+"---"+resp.errStr);
		// 5: 支付结果
		if (resp.getType() == 5){
			System.out.println(String.valueOf(resp.errCode));
			switch (resp.errCode) {
				case 0:
					Intent intent = new Intent("bwf.pay");
					// Restricting the broadcast to this app's package means only receivers here
					// that are registered for "bwf.pay" learn of the successful payment.
					intent.setPackage(getPackageName());
			        sendBroadcast(intent);
					finish();
					break;
				case -1:
					tip("支付出错");
					finish();
					break;
				case -2:
					tip("支付取消");
					finish();
					break;
				default:
					tip("支付错误");
					finish();
					break;
			}
		}
	}
}
