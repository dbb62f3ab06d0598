/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk) and the WeChat app behind it, which can't be
 * had here (Maven Central does not serve the SDK). It is a billing stand-in: it takes no money,
 * so a pay request is answered "unpaid" (errCode -1). Only a test's own call to
 * setAnswerPaid(true) makes it answer paid: then it settles the prepay order with the backend
 * stand-in (backend.PayApi, as WeChat Pay would notify the merchant) and answers errCode 0.
 * Like the WeChat app, it answers by starting the caller's <package>.wxapi.WXPayEntryActivity
 * with the answer in the intent, which handleIntent reads back.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private static final String COMMAND_TYPE = "_wxapi_command_type";
	private static final String ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String ERR_STR = "_wxapi_baseresp_errstr";
	private static final String PREPAY_ID = "_wxapi_payresp_prepayid";

	private static volatile boolean answerPaid = false;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context, appId);
	}

	/** For tests only: whether the next pay requests are answered paid (true) or unpaid (false). */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	private static class StandInApi implements IWXAPI {
		private final Context context;
		private final String appId;
		private String registeredAppId;

		StandInApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			registeredAppId = appId;
			return appId != null && appId.length() > 0;
		}

		@Override
		public boolean isWXAppInstalled() {
			// Always true in this stub, unlike the SDK, which reports whether the WeChat app is
			// installed.
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!(req instanceof PayReq) || !req.checkArgs() || registeredAppId == null) {
				return false;
			}
			PayReq pay = (PayReq) req;
			if (!pay.appId.equals(registeredAppId) || !pay.appId.equals(appId)) {
				return false;
			}
			final Intent answer = new Intent();
			answer.setComponent(new ComponentName(context.getPackageName(),
					context.getPackageName() + ".wxapi.WXPayEntryActivity"));
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			answer.putExtra(COMMAND_TYPE, pay.getType());
			answer.putExtra(PREPAY_ID, pay.prepayId);
			if (answerPaid && backend.PayApi.wxPay(pay.prepayId, pay.sign)) {
				answer.putExtra(ERR_CODE, 0);
			} else {
				answer.putExtra(ERR_CODE, -1);
				answer.putExtra(ERR_STR, "未付款");
			}
			// 微信是另一个进程：应答随后才到
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					context.startActivity(answer);
				}
			});
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			// Only pay answers (type 5) are read here; the SDK also handles other answer types.
			if (intent == null || intent.getIntExtra(COMMAND_TYPE, 0) != 5) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(ERR_CODE, -1);
			resp.errStr = intent.getStringExtra(ERR_STR);
			resp.prepayId = intent.getStringExtra(PREPAY_ID);
			handler.onResp(resp);
			return true;
		}
	}
}
