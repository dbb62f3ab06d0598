/*
 * Shows one order's details, fetched by the order id in the launch intent, and picks which
 * buttons, notices and countdown appear from the order's status and pay status. Order info is
 * requested again on every resume, and the result arrives in handler1. For an order awaiting
 * payment, a CutDown thread lowers the shared remaintime once a second and posts ticks and expiry
 * to handler. The cancel button first refetches the order and sets isClick, so the actual cancel
 * happens only if the fresh data still shows payment pending. handler2 receives refund list
 * results and opens the refund screen.
 */
package com.melritix.trip.mode.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.HomeActivity;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.order.adapter.PassengerAdapter;
import com.melritix.trip.mode.order.bean.RefundListBean;
import com.melritix.trip.mode.order.utils.CancelOrderUtil;
import com.melritix.trip.mode.order.utils.GetOrderInfoUtil;
import com.melritix.trip.mode.order.utils.RefundUtil;
import com.melritix.trip.widget.ads.ListViewInScroll;

@SuppressLint("HandlerLeak")
public class OrderDetailActivity extends TTSActivity {
	private GetOrderInfoUtil info;
	private CutDown cutdown;
	private RefundUtil refundUtil;
	private CancelOrderUtil orderCancelUtil;
	private TextView tv_orderId;
	private TextView tv_state;
	private TextView tv_price_need;
	private TextView tv_start;
	private TextView tv_end;
	private TextView tv_start_time;
	private TextView tv_bus_type;
	private TextView cut;
	private LinearLayout cutDown;
	private LinearLayout linear;
	private Button gopay;
	private Button order_cancel;
	private View line;
	private LinearLayout scroll_notic;
	private PassengerAdapter passengerAdapter;
	private ListViewInScroll list;
	private LinearLayout refund;
	private Button repay, detail_refund, apply_refund, notice_refund;
	/**
	 * Replaced with the server value on each detail load; the pay button compares it with "4" and
	 * "7", so before the first load payment is refused.
	 */
	private String orderSourceId = "0";// 订单来源 默认为0
	private GetOrderInfoUtil.GetInfo.Detail detail;// 订单详情
	private String orderId;
	/**
	 * Seconds left to pay; written on the main thread when details load and decremented by the
	 * CutDown thread.
	 */
	private int remaintime;
	/**
	 * Carries the cancel request across the refetch round trip; handler1 case 3 consumes it and
	 * resets it to false.
	 */
	private Boolean isClick = false;// 是否点击了取消按钮

	/**
	 * Main-thread handler for CutDown ticks (9) and expiry (111); it is also handed to
	 * CancelOrderUtil.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:
				tip("网络出现问题，请检查");
				break;
			case 3:
				tip("订单已取消");
				finish();
				break;
			case 6:
				tip("取消订单失败");
				finish();
				break;
			// Example: 125 gives "2分5秒"; exactly 60 gives "60秒" because the test is strictly
			// greater than 60.
			case 9:
				if (remaintime > 60)
					cut.setText((remaintime / 60) + "分" + remaintime % 60 + "秒");// 显示倒计时
				else
					cut.setText(remaintime + "秒");
				break;
			case 111:
				cut.setText("订单超时");
				// The confirm action cancels the order only while the dialog is still showing.
				ShowDoubleChooseDialog("支付时间结束，订单已取消，如果需要购票，请重新下单", "", "知道了", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (dialog.isShowing()) {
							orderCancelUtil.cancelOrder(orderId);
						}
					}
				});
				break;
			}
		}

	};
	@SuppressLint("HandlerLeak")
	private Handler handler1 = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case 0:
				showLoadingDialog();
				break;
			case 1:
				cancelLoadingDialog();
				break;
			case 2:
				tip("网络连接错误！");
				break;
			case 5:
				tip("数据获取错误，请稍后再试！");
				break;
			case 3:
				// Every optional section is hidden first, so each refresh starts blank and the
				// state checks below decide what reappears.
				linear.setVisibility(View.GONE);
				order_cancel.setVisibility(View.GONE);
				cutDown.setVisibility(View.GONE);
				scroll_notic.setVisibility(View.GONE);
				list.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				refund.setVisibility(View.GONE);

				detail = (GetOrderInfoUtil.GetInfo.Detail) message.obj;
				tv_orderId.setText(detail.getORDER_CODE());
				tv_state.setText(detail.getOrderStatusName());
				tv_price_need.setText("￥" + detail.getAR_MONEY());
				tv_start.setText(detail.getSTART_STATION());
				tv_end.setText(detail.getEND_STATION());
				tv_start_time.setText(detail.getSTARTDATETIME());
				tv_bus_type.setText(detail.getBus_type());

				orderSourceId = detail.getORDERSOURCEID();

				// The passenger list appears only when both the name and the card code are
				// present.
				if (!TextUtils.isEmpty(detail.getUserName()) && !TextUtils.isEmpty(detail.getCardCode())) {
					passengerAdapter = new PassengerAdapter(OrderDetailActivity.this, detail.getUserName(), detail
							.getCardCode(), detail.getGetTicketCode(), detail.getGetTicketPwd(), detail
							.getPremiumCode(), detail.getPremiumStatus(), "Y".equals(detail.getIsBWFStation()));
					list.setAdapter(passengerAdapter);
					list.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
				}

				// 非百维菲站点时替换提示文案
				if (!("Y".equals(detail.getIsBWFStation()))) {
					((TextView) findViewById(R.id.TextView04)).setText(R.string.tj_notic_frist);
					((TextView) findViewById(R.id.TextView03)).setText(R.string.tj_notic_second);
					findViewById(R.id.TextView02).setVisibility(View.GONE);
					findViewById(R.id.TextView01).setVisibility(View.GONE);
				}

				if (detail.getORDER_STATUS() == 1 && detail.getPAY_STATUS() == 1) {// 待支付
					linear.setVisibility(View.VISIBLE);
					order_cancel.setVisibility(View.VISIBLE);
					cutDown.setVisibility(View.VISIBLE);
					// Example: a timePool of 150000 ms is 150 s used, which leaves 450 s, shown as
					// "7分30秒".
					remaintime = detail.getTimePool() / 1000;// 轮询时间期限
					remaintime = 10 * 60 - remaintime;// 总的倒计时时间

					// Already expired: the timeout dialog shows at once and no countdown thread
					// starts.
					if (remaintime <= 0) {
						cut.setText("订单超时");
						ShowDoubleChooseDialog("支付时间结束，订单已取消，如果需要购票，请重新下单", "", "知道了", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (dialog.isShowing()) {
									orderCancelUtil.cancelOrder(orderId);
								}
							}
						});
					}

					else if (remaintime > 60)
						cut.setText((remaintime / 60) + "分" + remaintime % 60 + "秒");// 显示倒计时
					else
						cut.setText(remaintime + "秒");

					// Every resume refetches and reaches this line, so the isAlive check keeps a
					// second thread from starting while one is still counting.
					if (remaintime > 0 && !cutdown.isAlive()) {
						// 已结束的线程不能再次启动
						if (cutdown.getState() == Thread.State.TERMINATED) {
							cutdown = new CutDown();
						}
						cutdown.start();
					}

					// A cancel requested by the button runs only now, after the fresh data
					// confirms the order is still awaiting payment.
					if (isClick) {
						orderCancelUtil.cancelOrder(orderId);// 取消订单
						isClick = false;
					}

				} else {
					// 判断是否显示“申请退款” “查看退款进度”“重新支付”按钮
					repay.setVisibility(View.GONE);
					detail_refund.setVisibility(View.GONE);
					apply_refund.setVisibility(View.GONE);

					// The refund area stays hidden only for status 8 or 9 with pay status 1; for
					// example, status 1 with pay status 2 shows it.
					if ((detail.getORDER_STATUS() == 9 || detail.getORDER_STATUS() == 8)
							&& detail.getPAY_STATUS() == 1) {

					} else {
						refund.setVisibility(View.VISIBLE);
					}

					// Button choice: status 1 with pay 3, 4 or 5 shows apply, plus progress when
					// the flag is "Y" in any case; status 1 with pay 2 shows the notice and apply;
					// status 8 or 9 with pay 3 or 4 shows progress; status 8 or 9 with pay 5 shows
					// repay and progress.
					if (detail.getORDER_STATUS() == 1
							&& (detail.getPAY_STATUS() == 3 || detail.getPAY_STATUS() == 4 || detail.getPAY_STATUS() == 5)) {
						// 显示 申请退款，按标志显示 查看退款进度 按钮
						apply_refund.setVisibility(View.VISIBLE);
						if ("Y".equalsIgnoreCase(detail.getRefundShowFlag())) {
							detail_refund.setVisibility(View.VISIBLE);
						} else {
							detail_refund.setVisibility(View.GONE);
						}
					} else if (detail.getORDER_STATUS() == 1 && detail.getPAY_STATUS() == 2) {
						// 显示退票须知和 申请退款 按钮
						scroll_notic.setVisibility(View.VISIBLE);
						apply_refund.setVisibility(View.VISIBLE);
					} else if ((detail.getORDER_STATUS() == 9 || detail.getORDER_STATUS() == 8)
							&& (detail.getPAY_STATUS() == 3 || detail.getPAY_STATUS() == 4)) {
						// 显示 查看退款进度
						detail_refund.setVisibility(View.VISIBLE);
					} else if ((detail.getORDER_STATUS() == 9 || detail.getORDER_STATUS() == 8) && detail.getPAY_STATUS() == 5) {
						// 显示 重新支付、查看退款进度
						repay.setVisibility(View.VISIBLE);
						detail_refund.setVisibility(View.VISIBLE);
					}

					// Unless the refund ticket flag is exactly "Y", this overrides the earlier
					// choice and hides apply.
					if (!("Y".equals(detail.getRefundTicket()))) {
						// 不允许退票，不显示申请退款
						apply_refund.setVisibility(View.GONE);
					}

					cutDown.setVisibility(View.GONE);
					linear.setVisibility(View.GONE);
					// The order has left the pending state, so the countdown is stopped and its
					// expiry message suppressed.
					if (cutdown != null && cutdown.isAlive()) {
						cutdown.setStop();
						cutdown.setShow(false);
					}

					// A pending cancel is dropped here because the order no longer awaits payment.
					if (isClick) {
						tip("订单状态已改变，请重新确认！");
						isClick = false;
					}

				}
				break;
			case 4:
				tip("获取订单详情失败！");
				finish();
				break;
			case 8:
				tip(message.obj.toString());
				break;
			case 7:
				// Reads detail, so it relies on an earlier case 3 having loaded it.
				RefundListBean.Detail refundDetail = (RefundListBean.Detail) message.obj;
				Intent intent = new Intent(OrderDetailActivity.this, ApplyRefundActivity.class);
				intent.putExtra("refundDetail", refundDetail);
				intent.putExtra("isBWF", "Y".equals(detail.getIsBWFStation()));
				startActivity(intent);
				break;
			}
		}

	};

	/**
	 * Receives RefundUtil results: 7 opens the refund screen with the list and type true; 8 opens
	 * it with the error text and type false.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case 0:
				showLoadingDialog();
				break;
			case 1:
				cancelLoadingDialog();
				break;
			case 2:
				tip("网络连接错误！");
				break;
			case 5:
				tip("数据获取错误，请稍后再试！");
				break;
			case 7:
				RefundListBean refundListBean = (RefundListBean) message.obj;
				Intent intent = new Intent(OrderDetailActivity.this, ApplyRefundActivity.class);
				intent.putExtra("refundDetail", refundListBean);
				intent.putExtra("isBWF", "Y".equals(detail.getIsBWFStation()));// 是否是百维菲订单
				intent.putExtra("type", true);// 获取退款数据成功
				startActivity(intent);
				break;
			case 8:
				Intent intent1 = new Intent(OrderDetailActivity.this, ApplyRefundActivity.class);
				intent1.putExtra("errMsg", message.obj.toString());
				intent1.putExtra("isBWF", "Y".equals(detail.getIsBWFStation()));// 是否是百维菲订单
				intent1.putExtra("type", false);// 向服务器请求数据失败
				startActivity(intent1);
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		init();
	}

	/**
	 * Widgets must be bound before initData, because initData attaches listeners to them.
	 */
	private void init() {
		setTitleBarText("订单详情");
		initTitleBarBack();
		initWights();
		initData();
	}

	private void initWights() {
		tv_orderId = (TextView) findViewById(R.id.orderId);
		tv_state = (TextView) findViewById(R.id.orderState);
		tv_price_need = (TextView) findViewById(R.id.order_price_total);
		tv_start = (TextView) findViewById(R.id.order_start_name);
		tv_end = (TextView) findViewById(R.id.order_end_name);
		tv_start_time = (TextView) findViewById(R.id.order_start_time);
		tv_bus_type = (TextView) findViewById(R.id.order_bus_type);
		cut = (TextView) findViewById(R.id.cut);
		gopay = (Button) findViewById(R.id.gopay);
		cutDown = (LinearLayout) findViewById(R.id.cutdown);
		linear = (LinearLayout) findViewById(R.id.showbutton);
		order_cancel = (Button) findViewById(R.id.order_cancel);
		scroll_notic = (LinearLayout) findViewById(R.id.scroll_notic);
		list = (ListViewInScroll) findViewById(R.id.passenger);
		line = findViewById(R.id.line);
		refund = (LinearLayout) findViewById(R.id.refund);
		notice_refund = (Button) findViewById(R.id.notice_refund);
		detail_refund = (Button) findViewById(R.id.detail_refund);
		apply_refund = (Button) findViewById(R.id.apply_refund);
		repay = (Button) findViewById(R.id.repay);

		// Each utility gets its own handler, so cancel, refund and info results are decoded
		// separately.
		orderCancelUtil = new CancelOrderUtil(this, handler);
		refundUtil = new RefundUtil(this, handler2);
		info = new GetOrderInfoUtil(this, handler1);
		cutdown = new CutDown();
	}

	private void initData() {
		orderId = getIntent().getStringExtra("orderId");// 订单编号

		gopay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: a source of "4" opens PayOrderAcitivity and closes this screen, while
				// "0", the value before details load, shows the notice dialog.
				if (!(orderSourceId.equals("4")) && !(orderSourceId.equals("7"))) {// 仅来源为4、7的订单支持客户端支付

					ShowDoubleChooseDialog("该单非手机客户端下单，暂不支持客户端支付，请于订单来源处支付，给您带来的不便，敬请谅解！", "", "知道了", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

				} else {
					Intent intent = new Intent(OrderDetailActivity.this, PayOrderAcitivity.class);
					intent.putExtra("orderId", orderId);// 订单编号
					startActivity(intent);
					finish();
				}
			}
		});

		order_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refetch first; handler1 case 3 performs the cancel when the order is still
				// pending.
				info.getOrderInfo(orderId);// 查询订单最新状态
				isClick = true;
			}
		});
		notice_refund.setOnClickListener(clickListener);
		detail_refund.setOnClickListener(clickListener);
		apply_refund.setOnClickListener(clickListener);
		repay.setOnClickListener(clickListener);
	}

	/**
	 * Keeps the first two colon-separated fields, so "08:30:00" becomes "08:30"; the input must
	 * contain at least one colon.
	 */
	public String FormatTime(String time) {
		String[] s = time.split(":");
		return (s[0] + ":" + s[1]);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on each resume shows the current status after returning from the payment or
		// refund screens.
		info.getOrderInfo(orderId);

		if (cutdown != null) {
			// Re-enables the expiry message that onPause turned off.
			cutdown.setShow(true);
		}
	}

	@Override
	protected void onDestroy() {
		if (cutdown != null) {
			// The loop sees the flag within about a second, and the thread then sleeps once more
			// before it ends.
			cutdown.setStop();// 结束轮询倒计时线程
			cutdown.setShow(false);
		}

		if (this.dialog != null && this.dialog.isShowing())
			this.dialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The thread keeps counting while paused so the time stays correct, but its expiry message
		// is suppressed.
		if (cutdown != null) {
			cutdown.setShow(false);
		}
	}

	/**
	 * Countdown worker; isStop ends the loop, and isShow decides whether expiry is reported. Both
	 * are volatile because the main thread sets them.
	 */
	private class CutDown extends Thread {
		private volatile Boolean isStop = false;
		private volatile Boolean isShow = true;

		public void setStop() {
			isStop = true;
		}

		public void setShow(Boolean isShow) {
			this.isShow = isShow;
		}

		@Override
		public void run() {
			// Example: starting at 3, it ticks to 2 and then 1, the loop stops, and the extra
			// sleep below covers the last second before expiry is posted, about 3 s in all.
			while (remaintime > 1 && !isStop) {// 倒计时到1时结束
				try {
					Thread.sleep(1000);// 1秒一次
					remaintime--;
					handler.sendEmptyMessage(9);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Expiry is reported only if the thread was not stopped and the screen is showing.
			if (!isStop && isShow) {
				handler.sendEmptyMessage(111);
			}
		}

	}

	/**
	 * One listener shared by the four refund-area buttons, dispatched by view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.notice_refund:
				SpannableString str = null;
				// Colours the text before "3." black, from "3." to "4." red, and the rest black,
				// so the string must contain "3." before "4.".
				if ("Y".equals(detail.getIsBWFStation())) {
					String notice = getString(R.string.notice_refund);
					str = new SpannableString(notice);
					str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, notice.indexOf("3."),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), notice.indexOf("3."),
							notice.indexOf("4."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), notice.indexOf("4."),
							notice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					String notice = getString(R.string.tj_notic_refund);
					str = new SpannableString(notice);
					str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, notice.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				}

				ShowNoTitleDialog("", str);

				break;
			case R.id.detail_refund:
				Intent intent = new Intent(OrderDetailActivity.this, RefundDetailActivity.class);
				intent.putExtra("orderId", orderId);
				startActivity(intent);
				break;
			case R.id.apply_refund:
				// The refund list result arrives in handler2, which opens the refund screen.
				refundUtil.refundList(orderId);
				break;
			case R.id.repay:
				Intent intent1 = new Intent(OrderDetailActivity.this, HomeActivity.class);
				// If HomeActivity is already in the back stack, the activities above it, including
				// this one, are closed.
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent1);
				break;
			}

		}
	};

}
