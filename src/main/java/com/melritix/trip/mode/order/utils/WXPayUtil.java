/*
 * Drives one WeChat payment on a background thread in three steps. It checks the order status with
 * the backend, requests the prepay parameters, and hands a PayReq to the WeChat SDK. setOrderInfo
 * must be called first, because getOrderInfo reads orderId and totalFee from fields. Progress and
 * outcomes go to the caller's Handler, and every run ends with message 1.
 */
package com.melritix.trip.mode.order.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.melritix.trip.mode.user.bean.Constants;
import com.example.tts.useraction.util.NetManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Hashtable;

/**
 * 微信支付：先校验订单仍可支付，再向后台取预支付参数，最后把支付请求交给微信。微信的应答由
 * WXPayEntryActivity 接收。结果发给调用方的 handler：0/1 开始/结束，2 网络异常，4 订单不可支付，
 * 8 获取参数异常，11 带着后台的订单金额（元）。
 */
public class WXPayUtil {

	private final Context context;
	private final Handler handler;
	/**
	 * Created and registered with the app id once per instance, before any request is sent.
	 */
	private final IWXAPI api;
	private String orderId;
	private String totalFee; // 金额，单位分

	public WXPayUtil(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		api = WXAPIFactory.createWXAPI(context, Constants.APP_ID);
		api.registerApp(Constants.APP_ID);
	}

	public boolean isInstalledWX() {
		return api.isWXAppInstalled();
	}

	public void setOrderInfo(String orderId, String totalFee) {
		this.orderId = orderId;
		this.totalFee = totalFee;
	}

	// 校验订单，取预支付参数，发起微信支付
	public void getOrderInfo() {
		new Thread() {
			public void run() {
				try {
					handler.sendEmptyMessage(0);
					NetManager netManager = NetManager.getInstance(context);
					Hashtable<String, String> info = new Hashtable<String, String>();
					info.put("orderId", orderId);
					Gson gson = new Gson();
					GetOrderInfoUtil.GetInfo getInfo = gson.fromJson(
							netManager.dopostAsString(Constants.getOrderInfoUrl, info), GetOrderInfoUtil.GetInfo.class);
					if (!"1".equals(getInfo.getFlag())) {
						handler.sendEmptyMessage(8);
					} else if (getInfo.getDetail().getORDER_STATUS() != 1 || getInfo.getDetail().getPAY_STATUS() != 1) {
						handler.sendEmptyMessage(4);
					} else {
						// The backend's order amount is posted before the prepay request, so the
						// caller receives it even if later steps fail.
						Message msg = new Message();
						msg.what = 11;
						msg.obj = getInfo.getDetail().getORDER_TICKET_MONEY();
						handler.sendMessage(msg);

						Hashtable<String, String> request = new Hashtable<String, String>();
						request.put("orderId", orderId);
						request.put("userId", Constants.userId);
						// The fee sent here is the totalFee from setOrderInfo, not the amount the
						// backend has just returned.
						request.put("total_fee", totalFee);
						request.put("body", Constants.body);
						WxPayInfo payInfo = gson.fromJson(netManager.dopostAsString(Constants.wxPayUrl, request),
								WxPayInfo.class);
						// A missing detail is handled like a flag other than "1" and posts 8
						// before the field reads below.
						if (!"1".equals(payInfo.flag) || payInfo.detail == null) {
							handler.sendEmptyMessage(8);
						} else {
							PayReq req = new PayReq();
							req.appId = Constants.APP_ID;
							req.partnerId = payInfo.detail.partnerId;
							req.prepayId = payInfo.detail.prepayId;
							req.nonceStr = payInfo.detail.nonceStr;
							req.timeStamp = payInfo.detail.timeStamp;
							req.packageValue = payInfo.detail.packageValue;
							req.sign = payInfo.detail.sign;
							// A false return posts 8; otherwise this code posts no result message
							// for the payment.
							if (!api.sendReq(req)) {
								handler.sendEmptyMessage(8);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including a null result from Gson, posts 2 and then falls
					// through to message 1.
					handler.sendEmptyMessage(2);
				}
				// Placed outside the try, so 1 follows every outcome, including 8, 4 and 2.
				handler.sendEmptyMessage(1);
			}
		}.start();
	}

	/** wxPayOrders.action 的应答：{"flag":"1","detail":{预支付参数}} */
	static class WxPayInfo {
		/**
		 * Gson fills these package-private fields by name, so each name must match its response
		 * key exactly.
		 */
		String flag;
		Detail detail;

		static class Detail {
			String partnerId;
			String prepayId;
			String nonceStr;
			String timeStamp;
			String packageValue;
			String sign;
		}
	}
}
