/*
 * Calls the ticket-order endpoints on background threads and reports to the caller's Handler with
 * numbered messages. getId sends the chosen schedule, the stop and the caller's jsonStr to get an
 * order code and id. getNum asks how many orders the current user has. Both send 0 first and 1
 * last, and send 2 then 1 when anything throws. formatJson is a separate helper that URL-encodes a
 * string in UTF-8, and OrderCount is the Gson shape of the count reply.
 */
package com.melritix.trip.mode.order.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.melritix.trip.mode.busticket.bean.BaWangFenSearchDetailBean;
import com.melritix.trip.mode.busticket.bean.ResponseBusTicketSearchBean;
import com.melritix.trip.mode.order.bean.CreateOrderResultBean;
import com.melritix.trip.mode.user.bean.Constants;
import com.example.tts.useraction.util.NetManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

public class CreateOrderUtil {

	private final Handler handler;
	private final Context context;

	public CreateOrderUtil(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
	}

	// 拿取createOrder必须的id号
	public void getId(final ResponseBusTicketSearchBean.TicketSearchDetail detail, final String stopId,
			final String jsonStr) {
		// Builds the request from the selected TicketSearchDetail plus shared static ids. A null
		// detail or drvTime throws here and reports 2 then 1.
		new Thread() {

			public void run() {
				try {
					if (handler != null) {
						handler.sendEmptyMessage(0);
					}
					Hashtable<String, String> userInfo = new Hashtable<String, String>();
					userInfo.put("stopId", stopId);
					userInfo.put("schId", detail.getSchId());
					// Only the text before the first space is sent, so a drvTime shaped
					// "yyyy-MM-dd HH:mm" yields "yyyy-MM-dd"; a value with no space is sent whole.
					userInfo.put("drvDate", detail.getDrvTime().split(" ")[0]);
					userInfo.put("jsonStr", jsonStr);
					userInfo.put("userId", Constants.userId);
					userInfo.put("orderSourceId", "7");
					userInfo.put("carryStaId", detail.getCarrystaId());
					// Read from a static field, so it carries whatever value was last assigned
					// there.
					userInfo.put("cityId", BaWangFenSearchDetailBean.searchStartId);
					NetManager netManager = NetManager.getInstance(context);
					String result = netManager.dopostAsString(
							Constants.getTicketPayId, userInfo);
					Gson gson = new Gson();
					CreateOrderResultBean orderGetIdBean = gson.fromJson(result,
							CreateOrderResultBean.class);
					if (orderGetIdBean.getFlag().equals("1")) {
						Message msg = new Message();
						msg.what = 3;
						// Code and id are joined by one comma; for example, code "A1" and id "42"
						// give "A1,42".
						msg.obj = orderGetIdBean.getDetail().getOrderCode()
								+ "," + orderGetIdBean.getDetail().getOrderId();
						handler.sendMessage(msg);
					} else {
						// 返回错误警告
						Message msg = new Message();
						msg.what = 4;
						// The server's reason string goes out as obj under code 4 and may be null.
						msg.obj = orderGetIdBean.getFailReason();
						handler.sendMessage(msg);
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

	// 获取订单的数量
	public void getNum() {
		new Thread() {
			public void run() {
				try {
					if (handler != null) {
						handler.sendEmptyMessage(0);
					}
					Hashtable<String, String> user = new Hashtable<String, String>();
					user.put("userId", Constants.userId);
					NetManager netManager = NetManager.getInstance(context);
					String result = netManager
							.dopostAsString(Constants.getNumUrl, user);
					Log.d("Crease_order", result);
					Gson gson = new Gson();
					OrderCount orderCount = gson.fromJson(result, OrderCount.class);
					// Any flag other than "1" sends code 4 with a fixed text as obj, the same code
					// getId uses for its failure reason.
					if (orderCount.getFlag().equals("1")) {
						int num = orderCount.getDetail().getOrderCount();
						// A count of 0 sends 7, and any other count, for example 3, sends 8. A
						// detail without orderCount parses as 0 and so also sends 7.
						if (num == 0) {
							handler.sendEmptyMessage(7);
						} else {
							handler.sendEmptyMessage(8);
						}
					} else {
						// 返回错误警告
						handler.sendMessage(handler.obtainMessage(4, "查询未支付订单失败，请稍后再试"));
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

	// 对Json做URL编码
	public String formatJson(String jsonString) {
		// Starts empty, so an encoding failure returns "". UTF-8 is a charset every Java runtime
		// must support. For example, {"a":1} becomes %7B%22a%22%3A1%7D, and spaces turn into +.
		String request = "";
		try {
			System.out.println("request:" + jsonString);
			request = URLEncoder.encode(jsonString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Matches a reply of the form {"flag":..., "detail":{"orderCount":n}}. A missing detail leaves
	 * getDetail() null, which makes getNum throw and report 2 then 1.
	 */
	public class OrderCount {

		private String flag;
		private Detail detail;

		/**
		 * 获取
		 * 
		 * @return flag flag
		 */
		public String getFlag() {
			return flag;
		}

		/**
		 * 设置
		 * 
		 * @param flag
		 *            flag
		 */
		public void setFlag(String flag) {
			this.flag = flag;
		}

		/**
		 * 获取
		 * 
		 * @return detail detail
		 */
		public Detail getDetail() {
			return detail;
		}

		/**
		 * 设置
		 * 
		 * @param detail
		 *            detail
		 */
		public void setDetail(Detail detail) {
			this.detail = detail;
		}

		public class Detail {
			private int orderCount;

			/**
			 * 获取
			 * 
			 * @return orderCount orderCount
			 */
			public int getOrderCount() {
				return orderCount;
			}

			/**
			 * 设置
			 * 
			 * @param orderCount
			 *            orderCount
			 */
			public void setOrderCount(int orderCount) {
				this.orderCount = orderCount;
			}

		}
	}
}
