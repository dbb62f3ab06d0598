/*
 * Main filter screen for bus search results. Two text fields open BusTicketSearchOptionDetail in
 * time mode (flag 1) or station mode (flag 2), and onResume shows the choices that screen saved
 * into SearchListTempData. On confirm, the saved time text becomes SearchListTempData.timeFlag.
 * The results in SearchListTempData.tempBean are filtered by time period into tempList and then by
 * start station, and the filtered list replaces tempBean before the screen finishes. All state
 * passes through static fields of SearchListTempData.
 */
package com.melritix.trip.mode.busticket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.busticket.bean.SearchAdapterBean;
import com.melritix.trip.mode.busticket.bean.SearchListTempData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 筛选主页面
 */
public class BusTicketSearchOptionMain extends TTSActivity {

	private TextView timeTxt;
	private TextView startStationTxt;
	private Button confirmBtn;

	/**
	 * Starts as the shared result list; initStartStationData reuses it for the station-filtered
	 * output.
	 */
	private List<SearchAdapterBean> beanList;
	/**
	 * Time-filtered results; null until confirm creates it, which must happen before
	 * initAdapterData adds to it.
	 */
	List<SearchAdapterBean> tempList=null;
	private SimpleDateFormat formatTime;

	private Handler refreshUIHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_ticket_search_option_main);
		init();
	}

	private void init() {
		initTitleBarBack();
		setTitleBarText("筛选");

		timeTxt = (TextView) findViewById(R.id.textView1);
		startStationTxt = (TextView) findViewById(R.id.textView2);
		confirmBtn = (Button) findViewById(R.id.button1);

		timeTxt.setOnClickListener(new click());
		startStationTxt.setOnClickListener(new click());
		confirmBtn.setOnClickListener(new click());

		beanList = SearchListTempData.tempBean;
		// The bounds and each bean's start time are all parsed with this same pattern, so only
		// their relative order matters to the comparisons.
		formatTime = new SimpleDateFormat("mm:ss");

		refreshUIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleMsg(msg);
			};
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An empty saved value keeps the layout's own text.
		if (!"".equals(SearchListTempData.startTime)) {
			timeTxt.setText(SearchListTempData.startTime);
		}
		if (!"".equals(SearchListTempData.startStation)) {
			startStationTxt.setText(SearchListTempData.startStation);
		}
	}

	// 处理始发站
	private void initStartStationData() {

		// There is no station filter for "所有" or empty, so the time-filtered list becomes the
		// result. Otherwise a bean is kept when its start station equals one of the
		// comma-separated names: "A,B" keeps beans from A or B but not from a station named "A2".
		if ("所有".equals(SearchListTempData.startStation)|| "".equals(SearchListTempData.startStation)) {
			SearchListTempData.tempBean = tempList;
		} else {
			beanList = new ArrayList<SearchAdapterBean>();
			for (SearchAdapterBean bean : tempList) {
				if (Arrays.asList(SearchListTempData.startStation.split(","))
						.contains(bean.getStartStation())) {
					beanList.add(bean);
				}
			}
			SearchListTempData.tempBean = beanList;
		}

	}

	// 处理初始数据
	private void initAdapterData() {

		// Each case adds matching beans from beanList to tempList, then applies the station
		// filter. Periods are open at the start and closed at the end, so 12:00 counts as morning
		// and 18:00 as afternoon. A start time that fails to parse ends its loop, but beans added
		// so far are kept and the station filter still runs. An unknown flag leaves tempBean
		// unchanged.
		switch (SearchListTempData.timeFlag) {
		// 全天
		case 0:
			for (SearchAdapterBean bean : beanList) {
				tempList.add(bean);
			}
			initStartStationData();
			break;
		// 上午
		case 1:
			try {
				int startTime = (int) formatTime.parse("06:00").getTime();
				int endTime = (int) formatTime.parse("12:00").getTime();
				for (SearchAdapterBean bean : beanList) {
					int trueTime = (int) formatTime.parse(bean.getStartTime())
							.getTime();
					if (trueTime > startTime && trueTime <= endTime) {
						tempList.add(bean);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			initStartStationData();
			break;
		// 下午
		case 2:
			try {
				int startTime = (int) formatTime.parse("12:00").getTime();
				int endTime = (int) formatTime.parse("18:00").getTime();
				for (SearchAdapterBean bean : beanList) {
					int trueTime = (int) formatTime.parse(bean.getStartTime())
							.getTime();
					if (trueTime > startTime && trueTime <= endTime) {
						tempList.add(bean);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			initStartStationData();
			break;
		// 晚上
		case 3:
			try {
				int startTime = (int) formatTime.parse("18:00").getTime();
				int endTime = (int) formatTime.parse("06:00").getTime();
				for (SearchAdapterBean bean : beanList) {
					int trueTime = (int) formatTime.parse(bean.getStartTime())
							.getTime();
					// Night wraps past midnight, so the test is an OR: 19:30 passes the first test
					// and 05:00 the second, while 12:00 fails both.
					if ((trueTime > startTime) || (trueTime <= endTime)) {
						tempList.add(bean);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			initStartStationData();
			break;
		// 上午 下午
		case 4:
			try {
				int startTime = (int) formatTime.parse("18:00").getTime();
				int endTime = (int) formatTime.parse("06:00").getTime();
				for (SearchAdapterBean bean : beanList) {
					int trueTime = (int) formatTime.parse(bean.getStartTime())
							.getTime();
					// Morning plus afternoon is taken as the complement of night: after 06:00
					// up to 18:00 inclusive, as the single periods count.
					if (trueTime <= startTime && trueTime > endTime) {
						tempList.add(bean);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			initStartStationData();
			break;
		// 上午 晚上
		case 5:
			try {
				int startTime = (int) formatTime.parse("18:00").getTime();
				int endTime = (int) formatTime.parse("12:00").getTime();
				for (SearchAdapterBean bean : beanList) {
					int trueTime = (int) formatTime.parse(bean.getStartTime())
							.getTime();
					// Morning plus night as one wrapped range, after 18:00 or up to 12:00: 08:30
					// and 20:00 pass, but 15:00 does not.
					if ((trueTime > startTime) || (trueTime <= endTime)) {
						tempList.add(bean);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			initStartStationData();
			break;
		// 下午 晚上
		case 6:
			try {
				int startTime = (int) formatTime.parse("12:00").getTime();
				int endTime = (int) formatTime.parse("06:00").getTime();
				for (SearchAdapterBean bean : beanList) {
					int trueTime = (int) formatTime.parse(bean.getStartTime())
							.getTime();
					// Afternoon plus night, after 12:00 or up to 06:00: 13:00 and 02:00 pass,
					// while 09:00 does not.
					if ((trueTime > startTime) || (trueTime <= endTime)) {
						tempList.add(bean);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			initStartStationData();
			break;
		default:
			break;
		}
	}

	class click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.textView1:
				Intent timeIntent = new Intent(BusTicketSearchOptionMain.this,
						BusTicketSearchOptionDetail.class);
				// The extra selects the detail screen's mode: 1 for periods, 2 for stations.
				timeIntent.putExtra("flag", 1);
				startActivity(timeIntent);
				break;
			case R.id.textView2:
				Intent stationIntent = new Intent(BusTicketSearchOptionMain.this,
						BusTicketSearchOptionDetail.class);
				stationIntent.putExtra("flag", 2);
				startActivity(stationIntent);

				break;
			case R.id.button1:
				// The detail screen saves a two-character label for each ticked period. The exact
				// joined texts map to flags 1 to 6, and anything else (全天 or all three labels)
				// maps to 0. An empty value leaves timeFlag as it was.
				if (!"".equals(SearchListTempData.startTime)) {
					if ("上午".equals(SearchListTempData.startTime)) {
						SearchListTempData.timeFlag = 1;
					} else if ("下午".equals(SearchListTempData.startTime)) {
						SearchListTempData.timeFlag = 2;
					} else if ("晚上".equals(SearchListTempData.startTime)) {
						SearchListTempData.timeFlag = 3;
					} else if ("上午,下午"
							.equals(SearchListTempData.startTime)) {
						SearchListTempData.timeFlag = 4;
					} else if ("上午,晚上"
							.equals(SearchListTempData.startTime)) {
						SearchListTempData.timeFlag = 5;
					} else if ("下午,晚上"
							.equals(SearchListTempData.startTime)) {
						SearchListTempData.timeFlag = 6;
					} else {
						SearchListTempData.timeFlag = 0;
					}
				}
				// A fresh list for each confirm, so repeated confirms never add to an earlier
				// result.
				tempList=new ArrayList<SearchAdapterBean>();
				initAdapterData();
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Same code-to-action mapping as the detail screen: 0 shows loading, 1 hides it, 2 warns about
	 * the network.
	 */
	private void handleMsg(Message msg) {
		switch (msg.what) {
		// 显示加载框
		case 0:
			showLoadingDialog();
			break;
		// 关闭加载框
		case 1:
			cancelLoadingDialog();
			break;
		// 网络不通
		case 2:
				tip("网络信号不好，请您检查网络信号");
			break;
		default:
			break;
		}

	}

}
