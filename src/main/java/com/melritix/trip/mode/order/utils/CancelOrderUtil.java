/*
 * Cancels one order on a background thread. It posts the order id with the shared
 * Constants.userId, parses the reply into OrderCancelBean and tells the caller's Handler the
 * result. Messages are 0 at start, then 3 for flag "1" or 6 for any other flag, then 1; an
 * exception sends 2 then 1.
 */
package com.melritix.trip.mode.order.utils;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.melritix.trip.mode.order.bean.OrderCancelBean;
import com.melritix.trip.mode.user.bean.Constants;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

public class CancelOrderUtil {

	private final Handler handler;
	private final Context context;

	public CancelOrderUtil(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
	}

	// 取消订单
	public void cancelOrder(final String orderId) {
		new Thread() {

			public void run() {
				try {
					if (handler != null) {
						handler.sendEmptyMessage(0);
					}
					Hashtable<String, String> userInfo = new Hashtable<String, String>();
					userInfo.put("orderId", orderId);
					userInfo.put("userId", Constants.userId);
					NetManager netManager = NetManager.getInstance(context);
					String result = netManager.dopostAsString(Constants.cancelOrderUrl, userInfo);
					Gson gson = new Gson();
					OrderCancelBean orderCancelBean = gson.fromJson(result, OrderCancelBean.class);
					// A reply with no flag makes equals throw, which reports 2 then 1 rather than
					// 6.
					if (orderCancelBean.getFlag().equals("1")) {
						handler.sendEmptyMessage(3);
					} else {
						// 返回错误警告
						handler.sendEmptyMessage(6);
					}
					handler.sendEmptyMessage(1);

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

}
