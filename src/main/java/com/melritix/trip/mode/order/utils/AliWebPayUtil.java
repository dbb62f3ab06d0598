/*
 * Runs the web payment flow as a chain of background threads that all report to one Handler.
 * getReturnUrl fetches the return URL, stores it in Constants.returnUrl and then calls
 * getOrderInfo, which sends 0 and checks the order. Only an order whose flag is "1" and whose
 * ORDER_STATUS and PAY_STATUS are both 1 reaches getAlipayUrl, which posts the payment request and
 * sends 12 with the raw reply. Other outcomes send 4 or 8, caught failures send 2, and each of
 * these endings is followed by 1.
 */
package com.melritix.trip.mode.order.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.melritix.trip.mode.user.bean.Constants;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

public class AliWebPayUtil {

	private Context context;
	private Handler handler;

	public AliWebPayUtil(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void getReturnUrl(final String orderId) {
		 new Thread() {
		 public void run() {
		 try {
		NetManager netManager = NetManager.getInstance(context);
		 String s = netManager.dogetAsString(Constants.getReturnUrl);
		 Gson gson = new Gson();
		 returnUrl url = gson.fromJson(s, returnUrl.class);
		 // Overwrites the shared static value on each successful call. An empty reply makes Gson
		 // return null, so the getter call above throws and reports 2 then 1.
		 Constants.returnUrl = url.getReturn_url();
		 getOrderInfo(orderId);
		 } catch (Exception e) {
		 e.printStackTrace();
		 handler.sendEmptyMessage(2);
		 handler.sendEmptyMessage(1);
		 }
		 }
		 }.start();
	}

	public void getOrderInfo(final String orderId) {
		new Thread() {
			public void run() {
				try {
					handler.sendEmptyMessage(0);
					Hashtable<String, String> userInfo = new Hashtable<String, String>();
					userInfo.put("orderId", orderId);
					NetManager netManager = NetManager.getInstance(context);
					String s = netManager.dopostAsString(Constants.getOrderInfoUrl, userInfo);
					Gson gson = new Gson();
					GetOrderInfoUtil.GetInfo getInfo = gson.fromJson(s, GetOrderInfoUtil.GetInfo.class);
					// Example: flag "1", ORDER_STATUS 1 and PAY_STATUS 0 send 4 then 1, and the
					// chain stops there.
					if (getInfo.getFlag().equals("1")) {
						if (getInfo.getDetail().getORDER_STATUS() == 1 && getInfo.getDetail().getPAY_STATUS() == 1) {
							getAlipayUrl(orderId);
						} else {
							handler.sendEmptyMessage(4);
							handler.sendEmptyMessage(1);
						}
					} else {
						handler.sendEmptyMessage(8);
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

	public void getAlipayUrl(final String orderId) {
		new Thread() {
			public void run() {
				Hashtable<String, String> request = new Hashtable<String, String>();
				request.put("orderId", orderId);
				request.put("bwfUserId", Constants.userId);
				request.put("payModel", "205");
				try {
					NetManager netManager = NetManager.getInstance(context);
					String s = netManager.dopostAsString(Constants.aliWebGetInfo, request);
					Message msg = new Message();
					msg.what = 12;
					// The reply string is passed on unparsed. Only network exceptions from
					// NetManager are caught in this method.
					msg.obj = s;
					handler.sendMessage(msg);
					handler.sendEmptyMessage(1);
				} catch (NetManager.CniiaException.NetworkException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
					handler.sendEmptyMessage(1);
				}
			}
		}.start();

	}

	/**
	 * Gson target for the return-URL reply; only the return_url key is read.
	 */
	public class returnUrl {
		private String return_url;

		/**
		 * 获取
		 * 
		 * @return return_url return_url
		 */
		public String getReturn_url() {
			return return_url;
		}

		/**
		 * 设置
		 * 
		 * @param return_url
		 *            return_url
		 */
		public void setReturn_url(String return_url) {
			this.return_url = return_url;
		}

	}
}
