/*
 * Starts background threads that prepare payment requests and report progress to the caller's
 * Handler with numbered messages. Each method fills a Hashtable from its arguments and from shared
 * Constants values, then posts 100 and obtains the NetManager instance. doGetAliPay also posts 99
 * with the aliBeforePayResultBean field as its object, and then 101. Exceptions inside the threads
 * are caught and send nothing.
 */
package com.melritix.trip.mode.order.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melritix.trip.mode.order.bean.AliBeforePayResultBean;
import com.melritix.trip.mode.user.bean.Constants;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

public class AliBeforePayUtil {

	private Context context;
	private Handler handler;
	private AliBeforePayResultBean aliBeforePayResultBean;

	public AliBeforePayUtil(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void doGetAliPay(final String action, final String userId, final String orderId, final String price) {
		new Thread() {
			Hashtable<String, String> hashtable = new Hashtable<String, String>();

			public void run() {
				hashtable.put("action", action);
				hashtable.put("userId", Constants.userId);
				hashtable.put("body", Constants.body);
				hashtable.put("subject", Constants.subject);
				hashtable.put("payModel", Constants.payModel);
				hashtable.put("orderId", orderId);
				hashtable.put("total_fee", price);
				System.out.println(action + " " + Constants.userId + " " + Constants.body + " " + Constants.subject + " "
						+ Constants.payModel + " " + orderId + " " + price);

				try {
					// Posted in the order 100, 99, 101, and the Handler delivers them in that same
					// order.
					sendMessage(100, "");
					NetManager.getInstance(context);
					sendMessage(99, aliBeforePayResultBean);
					sendMessage(101, "");

				} catch (Exception e) {
				}
			}
		}.start();
	}

	public void doGetHybirdSign(final String action, final String orderId) {
		new Thread() {
			Hashtable<String, String> hashtable = new Hashtable<String, String>();

			public void run() {
				hashtable.put("action", action);
				hashtable.put("orderId", orderId);
				try {
					sendMessage(100, "");
					NetManager.getInstance(context);
				} catch (Exception e) {
				}
			}
		}.start();
	}
	

	/**
	 * Wraps the code and payload in a new Message and queues it on the stored handler, which must
	 * be non-null or this call throws.
	 */
	public void sendMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
}
