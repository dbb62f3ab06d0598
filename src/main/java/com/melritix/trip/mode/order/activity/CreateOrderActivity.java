/*
 * Order-filling screen for a bus ticket. It shows the ticket passed in the launching intent, lets
 * a logged-in user pick passengers through SelectorActivity and edit them through
 * SelectorEditActivity, and keeps the total as unit price times passenger count plus insurance.
 * Passenger state lives in the selectors list, which the adapter callbacks, onActivityResult and
 * the handler all read or replace. Submitting calls orderGetIdUtil.getNum(). CreateOrderUtil is
 * given the handler, whose case 7 serializes the passengers to JSON for getId and whose case 3
 * opens payment with the order id. Insurance applies only when the search started from the Beijing
 * station id.
 */
package com.melritix.trip.mode.order.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.busticket.bean.BaWangFenSearchDetailBean;
import com.melritix.trip.mode.busticket.bean.ResponseBusTicketSearchBean.TicketSearchDetail;
import com.melritix.trip.mode.mycenter.activity.MyCenterMainActivity;
import com.melritix.trip.mode.order.adapter.SelectorAdapter;
import com.melritix.trip.mode.order.adapter.SelectorAdapter.OnListClick;
import com.melritix.trip.mode.order.bean.SelectorBean;
import com.melritix.trip.mode.order.bean.SelectorsBean;
import com.melritix.trip.mode.order.utils.CreateOrderUtil;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.widget.ads.ListViewInScroll;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单填写
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class CreateOrderActivity extends TTSActivity {
	// 发车时间
	private TextView startTime;
	// 起始站
	private TextView startStation;
	// 车型
	private TextView kindCar;
	// 目的站
	private TextView endStation;
	// 价格
	private TextView mPrice;
	// 订单简介
	private LinearLayout orderSummary;
	// 合计
	private TextView mPriceSum;
	// 提交
	private TextView submit;
	// 乘车人
	private LinearLayout selector;
	// 选择的乘车人
	private ListViewInScroll selectList;
	// 乘车人数据
	private List<SelectorBean> selectors;
	// 乘车人列表适配器
	private SelectorAdapter adapter;
	// 车票明细
	private TicketSearchDetail detailBean;
	// 到站信息
	private String stopId;
	// 是否是北京车站
	private Boolean isMainStation;
	// 创建订单用户id用的工具类
	private CreateOrderUtil orderGetIdUtil;
	// 正在编辑的乘车人位置
	private int pos;
	// Unit ticket price parsed from the ticket's full price in initData; sumPrice multiplies it by
	// the passenger count.
	private float price;
	// 添加乘车人
	public final int RESULT_N = 910;
	// 修改乘车人
	public final int RESULT_L = 912;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_create);
		// 初始化view和数据
		initView();
		initData();
	}

	/**
	 * 初始化View
	 * 
	 */
	private void initView() {
		setTitleBarText("订单填写");
		initTitleBarBack();
		// Decides whether insurance can be toggled and charged, fixed for the life of this screen;
		// searchStartId must be non-null here or equals throws.
		isMainStation = BaWangFenSearchDetailBean.searchStartId
				.equals(BaWangFenSearchDetailBean.StartCity.BEIJING
						.getStartCityId());
		startTime = (TextView) findViewById(R.id.start_time);
		startStation = (TextView) findViewById(R.id.start_station);
		kindCar = (TextView) findViewById(R.id.kind_car);
		endStation = (TextView) findViewById(R.id.end_station);
		mPrice = (TextView) findViewById(R.id.order_price);
		orderSummary = (LinearLayout) findViewById(R.id.order_summary);
		mPriceSum = (TextView) findViewById(R.id.order_sum);
		submit = (TextView) findViewById(R.id.order_submit);
		selector = (LinearLayout) findViewById(R.id.selector);
		selectList = (ListViewInScroll) findViewById(R.id.selector_full);
		selectors = new ArrayList<SelectorBean>();
		adapter = new SelectorAdapter(this, selectors, 3, isMainStation);
		adapter.setOnListClick(new OnListClick() {
			// 选择的乘车人列表事件管理类
			@Override
			public void onClickInsurance(int position) {
				if (isMainStation) {
					// Toggles one passenger's insurance, then recounts every opted-in passenger;
					// e.g. with an insurance price of 2 and three passengers opted in the fee is
					// 6. Building BigDecimal from strings keeps the product free of binary float
					// error before it is turned back into a float.
					selectors.get(position).setIsBuyInsurance(!(selectors
							.get(position).getIsBuyInsurance()));
					adapter.update(selectors);
					int num = 0;
					for (SelectorBean bean : selectors) {
						if (bean.getIsBuyInsurance()) {
							num++;
						}
					}
					Float insurancePrice = new BigDecimal(Float
							.toString(Constants.insurancePrice))
							.multiply(new BigDecimal(Integer.toString(num)))
							.floatValue();
					mPriceSum.setText(sumPrice(insurancePrice));
				}
			}

			@Override
			public void onClickImage(int position) {
				selectors.get(position).setIsShow(true);
				adapter.update(selectors);
			}

			@Override
			public void onClickDelet(int position) {
				// Removal shifts later positions down by one. The fee is recounted from the
				// remaining opted-in passengers and is zero outside the Beijing start.
				selectors.remove(position);
				adapter.update(selectors);
				int num = 0;
				for (SelectorBean bean : selectors) {
					if (bean.getIsBuyInsurance()) {
						num++;
					}
				}
				Float insurancePrice;
				if (isMainStation) {
					insurancePrice = new BigDecimal(Float
							.toString(Constants.insurancePrice))
							.multiply(new BigDecimal(Integer.toString(num)))
							.floatValue();
				} else {
					insurancePrice = 0f;
				}
				
				mPriceSum.setText(sumPrice(insurancePrice));
			}

			@Override
			public void onClickContent(int position) {
				// A tap on an expanded row only collapses it; otherwise the passenger opens in the
				// editor.
				if (selectors.get(position).getIsShow()) {
					selectors.get(position).setIsShow(false);
					adapter.update(selectors);
				} else {

					Intent intent = new Intent(CreateOrderActivity.this,
							SelectorEditActivity.class);
					intent.putExtra("body", selectors.get(position));
					intent.putExtra("isChange", true);
					intent.putExtra("type", true);
					// pos must be set before launching, since the RESULT_L branch writes the
					// edited fields back into this index.
					pos = position;
					startActivityForResult(intent, RESULT_L);
				}

			}

		});
		selectList.setAdapter(adapter);
		// 手动添加选择列表内容
		selector.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Picking passengers requires login; otherwise a dialog offers to open
				// MyCenterMainActivity with isJump set.
				if (Constants.isLogin == false) {
					ShowDoubleChooseDialog("您还未登录，请先登录", "取消", "登录",
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											CreateOrderActivity.this,
											MyCenterMainActivity.class);
									intent.putExtra("isJump", true);
									startActivity(intent);
									dialog.dismiss();

								}
							});

				} else {
					Intent selectorIntent = new Intent(CreateOrderActivity.this,
							SelectorActivity.class);
					selectorIntent.putExtra("type", 2);
					selectorIntent.putExtra("num", true);
					startActivityForResult(selectorIntent, RESULT_N);
				}

			}
		});
		// 选择乘车人列表点击事件
		selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	/**
	 * 初始化数据，给车票明细赋值等
	 */
	private void initData() {
		// 取得传入的车票明细
		detailBean = (TicketSearchDetail) getIntent().getSerializableExtra(
				"detail");
		stopId = getIntent().getStringExtra("endCityId");
		// Rewrites drvTime on the ticket object itself, so the same formatted value is also what
		// getId later receives.
		detailBean.setDrvTime(FormatTime(detailBean.getDrvDate() + "   "
				+ detailBean.getDrvTime()));
		startTime.setText(detailBean.getDrvTime());
		startStation.setText(detailBean.getCarrStaName());
		kindCar.setText(detailBean.getBusTypeName());
		endStation.setText(detailBean.getStopName());
		mPrice.setText("￥" + detailBean.getFullPrice());
		// Total starts at zero since no passenger is selected yet.
		mPriceSum.setText("￥" + 0);
		// Throws NumberFormatException if the full price is not a number.
		price = Float.parseFloat(detailBean.getFullPrice());
		// 点击显示订单简介
		orderSummary.setOnClickListener(listener);
		// 提交
		submit.setOnClickListener(listener);
		orderGetIdUtil = new CreateOrderUtil(this, handler);
	}

	/**
	 * 合计：票价×人数+保险费，按十进制计算并完整显示（不截断，也没有 float 的尾差）
	 */
	private String sumPrice(float insurancePrice) {
		// With price 35.5, two passengers and no insurance: 35.5×2+0 = 71.0, and
		// stripTrailingZeros plus toPlainString print ￥71 rather than 71.0 or an exponent form.
		return "￥" + new BigDecimal(Float.toString(price)).multiply(new BigDecimal(selectors.size()))
				.add(new BigDecimal(Float.toString(insurancePrice))).stripTrailingZeros().toPlainString();
	}

	/**
	 * 车票时间日期整理
	 */
	public String FormatTime(String time) {
		// Keeps everything up to the second colon, e.g. "<date>   08:30:00" becomes "<date>
		// 08:30"; input with no colon throws ArrayIndexOutOfBoundsException.
		String[] s = time.split(":");
		return s[0] + ":" + s[1];
	}

	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 订单简介
			case R.id.order_summary: {
				final Dialog dialog = new Dialog(context, R.style.HintDialog);
				View dialogChooseView = LayoutInflater.from(context).inflate(
						R.layout.activity_notice, null);
				dialog.setContentView(dialogChooseView);
				// For a Tianjin start the first two notice lines get Tianjin texts and the other
				// two are hidden; other starts show the layout's own text.
				if (BaWangFenSearchDetailBean.searchStartId
						.equals(BaWangFenSearchDetailBean.StartCity.TIANJING
								.getStartCityId())) {
					// 赋值
					((TextView) dialogChooseView.findViewById(R.id.TextView04))
							.setText(R.string.tj_notic_frist);
					((TextView) dialogChooseView.findViewById(R.id.TextView03))
							.setText(R.string.tj_notic_second);
					// 隐藏其余提示
					dialogChooseView.findViewById(R.id.TextView02)
							.setVisibility(View.GONE);
					dialogChooseView.findViewById(R.id.TextView01)
							.setVisibility(View.GONE);
				}
				Button btn = (Button) dialogChooseView.findViewById(R.id.btn);
				btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
			}
			// 提交
			case R.id.order_submit:
				if (Constants.isLogin == true) {
					// Submit needs login and at least one passenger; the count is taken from the
					// adapter, not from selectors.
					if (adapter.getCount() == 0) {
						tip("请添加乘车人!");
					} else {
						orderGetIdUtil.getNum();
					}
				} else {
					ShowDoubleChooseDialog("您还未登录，请先登录", "取消", "登录",
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											CreateOrderActivity.this,
											MyCenterMainActivity.class);
									intent.putExtra("isJump", true);
									startActivity(intent);
									dialog.dismiss();
								}
							});
				}

				break;
			default:
				break;
			}

		}
	};
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes come from CreateOrderUtil, which was given this handler; the cases are
			// not in numeric order.
			switch (msg.what) {
			// 显示加载框
			case 0:
				showLoadingDialog();
				break;
			// 关闭加载框
			case 1:
				cancelLoadingDialog();
				break;
			// 提示语
			case 4:
				String content = (String) msg.obj;
				tip(content);
				break;
			// 网络错误
			case 2:
				tip("网络出现问题，请检查");
				break;
			case 3:
				String orderId = (String) msg.obj;
				Intent intent2 = new Intent(CreateOrderActivity.this,
						PayOrderAcitivity.class);
				// msg.obj must be a string containing a comma; the part after the first comma is
				// taken as the order id. This screen finishes, so going back from payment skips
				// it.
				intent2.putExtra("orderId", orderId.split(",")[1]);
				startActivity(intent2);
				finish();
				break;
			case 7:
				// Copies each selected passenger into a SelectorsBean and then into JSON with
				// cardCode, mobile, cardName and insuranceFlag. Outside the Beijing start the flag
				// is forced to N even if the passenger has it set.
				List<SelectorsBean> passengers = new ArrayList<SelectorsBean>();
				for (SelectorBean contact : selectors) {
					SelectorsBean passenger = new SelectorsBean();
					passenger.setCardCode(contact.getCardCode());
					passenger.setCardName(contact.getCardName());
					passenger.setMobile(contact.getMobile());
					passenger.setIsBuyInsurance(contact.getIsBuyInsurance());
					passengers.add(passenger);
				}

				JSONObject jsonStr = new JSONObject();
				try {
					JSONArray jsonarray = new JSONArray();
					for (SelectorsBean passenger : passengers) {
						JSONObject userInfo = new JSONObject();
						userInfo.put("cardCode", passenger.getCardCode());
						userInfo.put("mobile", passenger.getMobile());
						userInfo.put("cardName", passenger.getCardName());
						if (isMainStation) {
							userInfo.put("insuranceFlag", passenger.getIsBuyInsurance() ? "Y" : "N");
						} else {
							userInfo.put("insuranceFlag", "N");
						}
						jsonarray.put(userInfo);
					}
					// ticketAmount is the passenger count sent as a string. A JSONException only
					// prints the stack trace, and getId is not called.
					jsonStr.put("ticketAmount",
							passengers.size()+"");
					jsonStr.put("carryPersonInfo", jsonarray);
					Log.d("Crease", jsonStr.toString());
					orderGetIdUtil.getId(detailBean, stopId,jsonStr.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// 存在导致无法下单的订单
			case 8:
				// An unpaid order blocks ordering; confirming opens OrderListActivity and closes
				// this screen.
				ShowDoubleChooseDialog(
						"您存在未支付的订单，请进入我的订单中进行支付或者取消订单后再试", "", "确定",
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										CreateOrderActivity.this,
										OrderListActivity.class);
								startActivity(intent);
								dialog.dismiss();
								finish();
							}
						});
				break;
			default:
				break;
			}

		}
	};

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without data is ignored entirely; resultCode is never checked.
		if (data != null) {
			switch (requestCode) {
			// 添加乘车人
			case RESULT_N:
				List<SelectorBean> select = (ArrayList<SelectorBean>) data
						.getSerializableExtra("selector");
				// Replaces the whole list with a new one and clears isShow on each entry; the
				// callbacks read the field, so they see the new list. The fee here counts every
				// passenger, not only those with the insurance flag.
				selectors = new ArrayList<SelectorBean>();
				for (SelectorBean contact : select) {
					contact.setIsShow(false);
					selectors.add(contact);
				}
				adapter.update(selectors);
				Float insurancePrice;
				if (isMainStation) {
					insurancePrice = new BigDecimal(Float
							.toString(Constants.insurancePrice))
							.multiply(new BigDecimal(Integer.toString(selectors
									.size()))).floatValue();
					
				} else {
					insurancePrice = 0f;
				}
				mPriceSum.setText(sumPrice(insurancePrice));
				break;
			// 编辑乘车人返回
			case RESULT_L:
				SelectorBean selected = (SelectorBean) data
						.getSerializableExtra("selector");
				// Only card code, name and mobile are copied back; the row's insurance and display
				// flags are kept.
				selectors.get(pos).setCardCode(selected.getCardCode());
				selectors.get(pos).setCardName(selected.getCardName());
				selectors.get(pos).setMobile(selected.getMobile());
				adapter.update(selectors);
				break;
			}

		}

	}

}
