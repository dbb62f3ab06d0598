/*
 * Lets the user tick time periods or departure stations that narrow the bus search, chosen by the
 * int extra "flag": 1 for time periods, anything else for stations. On create it builds DetailBean
 * rows from SearchListTempData and shows them through SearchOptionDetailAdapter. Rows come
 * pre-ticked to match what was saved there last time, or all ticked when nothing was saved. The
 * "all" checkbox sets or clears every row. On confirm it records a user-action event, writes the
 * selection back into SearchListTempData as text and finishes, leaving BusTicketSearchOptionMain
 * to read those static fields.
 */
package com.melritix.trip.mode.busticket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.example.tts.useraction.bean.UserActionBean;
import com.example.tts.useraction.util.UploadUserActionUtil;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.busticket.adapter.SearchOptionDetailAdapter;
import com.melritix.trip.mode.busticket.bean.DetailBean;
import com.melritix.trip.mode.busticket.bean.SearchAdapterBean;
import com.melritix.trip.mode.busticket.bean.SearchListTempData;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.utils.SystemInfoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 选项详情页面
 */
public class BusTicketSearchOptionDetail extends TTSActivity {

	private ListView contentList;
	private CheckBox allCheckBox;
	private Button confirmBtn;

	/**
	 * 1 for departure time periods, any other value for departure stations; read once from the
	 * launching Intent.
	 */
	private int flag;

	/**
	 * Holds the rows for either mode, despite the name; each row's detail flag is its tick state,
	 * read on confirm.
	 */
	private List<DetailBean> dataTimeList;
	private SearchOptionDetailAdapter adapter;

	private UploadUserActionUtil recordUseUtil;
	private Handler refreshUIHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_ticket_search_option_detail);
		init();
	}

	private void init() {
		initTitleBarBack();
		contentList = (ListView) findViewById(R.id.listView1);
		confirmBtn = (Button) findViewById(R.id.button1);
		allCheckBox = (CheckBox) findViewById(R.id.checkBox1);

		// The launching Intent must carry extras, or getExtras() returns null here; the value
		// picks the mode, title and row data.
		flag = getIntent().getExtras().getInt("flag");

		if (flag == 1) {
			setTitleBarText("发车时间");
			allCheckBox.setText("全天");
			initTimeListData();
		} else {
			setTitleBarText("始发站点");
			allCheckBox.setText("所有");
			initStationListData();
		}

		// Registered after the init methods have already set the box, so their setChecked calls do
		// not run this loop. Ticking sets every row, unticking clears every row, and the adapter
		// is told to redraw.
		allCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					                      boolean isChecked) {
				if (isChecked) {
					for (DetailBean bean : dataTimeList) {
						bean.setDetailFlag(true);
					}
				} else {
					for (DetailBean bean : dataTimeList) {
						bean.setDetailFlag(false);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		confirmBtn.setOnClickListener(new click());
		refreshUIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleMsg(msg);
			};
		};

		// The handler passed here is the one that routes messages into handleMsg on the main
		// thread.
		recordUseUtil = new UploadUserActionUtil(refreshUIHandler, this);
	}

	// 处理始发站的初始化数据
	private void initStationListData() {

		dataTimeList = new ArrayList<DetailBean>();
		// One row per search result, named by its start station, from the shared
		// SearchListTempData.tempBean list.
		for (SearchAdapterBean bean : SearchListTempData.tempBean) {
			DetailBean timeBean = new DetailBean();
			timeBean.setDetailName(bean.getStartStation());
			timeBean.setDetailFlag(false);
			dataTimeList.add(timeBean);
		}
		// Removes later duplicates and keeps the first of each name. The inner loop walks from the
		// end down to i+1, so removing index j never shifts an index still to be checked. For
		// names A, B, A, the pass at i=0 removes index 2, giving A, B.
		for (int i = 0; i < dataTimeList.size() - 1; i++) {
			for (int j = dataTimeList.size() - 1; j > i; j--) {
				if (dataTimeList.get(j).getDetailName()
						.equals(dataTimeList.get(i).getDetailName())) {
					dataTimeList.remove(j);
				}
			}
		}
		// 默认选中全部
		if (!"".equals(SearchListTempData.startStation)) {
			// A saved "所有" ticks the box and every row; any other saved text ticks only rows whose
			// name appears in it. An empty saved value falls to the else branch, which ticks
			// everything.
			if ("所有".equals(SearchListTempData.startStation)) {
				allCheckBox.setChecked(true);
				for (DetailBean bean : dataTimeList) {
					bean.setDetailFlag(true);
				}
			} else {
				for (DetailBean bean : dataTimeList) {
					// Matching compares whole names in the comma-joined saved text.
					if (Arrays.asList(SearchListTempData.startStation.split(","))
							.contains(bean.getDetailName())) {
						bean.setDetailFlag(true);
					}
				}
			}
		} else {
			allCheckBox.setChecked(true);
			for (DetailBean bean : dataTimeList) {
				bean.setDetailFlag(true);
			}
		}
		adapter = new SearchOptionDetailAdapter(BusTicketSearchOptionDetail.this,dataTimeList);
		AnimationAdapter animAdapter = new SwingRightInAnimationAdapter(adapter);
		animAdapter.setAbsListView(contentList);
		contentList.setAdapter(adapter);

	}

	// 初始化发车时间的数据
	private void initTimeListData() {
		// Each period name starts with a two-character label (上午, 下午, 晚上). Confirm saves that
		// label, and this method matches it with contains().
		dataTimeList = new ArrayList<DetailBean>();
		DetailBean upTime = new DetailBean();
		upTime.setDetailName("上午（6：00--12：00）");
		DetailBean downTime = new DetailBean();
		downTime.setDetailName("下午（12：00--18：00）");
		DetailBean nightTime = new DetailBean();
		nightTime.setDetailName("晚上（18：00--6：00）");

		allCheckBox.setChecked(false);
		upTime.setDetailFlag(false);
		downTime.setDetailFlag(false);
		nightTime.setDetailFlag(false);
		// A saved "全天" ticks everything. Otherwise each label found in the saved text ticks its
		// row, so "上午,晚上" ticks the first and third rows and leaves the box unticked. An empty
		// saved value ticks all.
		if (!"".equals(SearchListTempData.startTime)) {
			if ("全天".equals(SearchListTempData.startTime)) {
				allCheckBox.setChecked(true);
				upTime.setDetailFlag(true);
				downTime.setDetailFlag(true);
				nightTime.setDetailFlag(true);
			}
			if (SearchListTempData.startTime.contains("上午")) {
				upTime.setDetailFlag(true);
			}
			if (SearchListTempData.startTime.contains("下午")) {
				downTime.setDetailFlag(true);
			}
			if (SearchListTempData.startTime.contains("晚上")) {
				nightTime.setDetailFlag(true);
			}
		} else {
			allCheckBox.setChecked(true);
			upTime.setDetailFlag(true);
			downTime.setDetailFlag(true);
			nightTime.setDetailFlag(true);
		}
		dataTimeList.add(upTime);
		dataTimeList.add(downTime);
		dataTimeList.add(nightTime);

		adapter = new SearchOptionDetailAdapter(BusTicketSearchOptionDetail.this,dataTimeList);
		AnimationAdapter animAdapter = new SwingRightInAnimationAdapter(adapter);
		animAdapter.setAbsListView(contentList);
		contentList.setAdapter(adapter);
	}

	
	class click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:
				// Records the confirm tap as a user-action event on the shared UserActionBean
				// singleton before the choices are saved; the widget id and store values are fixed
				// strings.
				SimpleDateFormat time_Format = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss");
				UserActionBean.getInstance().setUserNetType(SystemInfoUtil.getInstance(BusTicketSearchOptionDetail.this).getNetworkType());
				UserActionBean.getInstance().setUserWidgetId("2131165282");
				UserActionBean.getInstance().setUserClientTime(time_Format.format(new Date()));
				UserActionBean.getInstance().setUserModifiedDate(time_Format.format(new Date()));
				UserActionBean.getInstance().setUserValues("");
				UserActionBean.getInstance().setUserAppStore("2");
				UserActionBean.getInstance().setUserCrashInfo("");
	            // An empty Constants.userId is sent as "-1"; any other value is sent as the id.
	            if("".equals(Constants.userId)){        	  
	            	UserActionBean.getInstance().setUserId("-1");
	            }else {        	
	            	UserActionBean.getInstance().setUserId(Constants.userId);
	            }           	
				recordUseUtil.sendUserInfo(UserActionBean.getInstance());
				
				if (flag == 1) {
					// A ticked box wins over row state and also resets timeFlag to 0. Otherwise
					// the first two characters of each ticked row's name are joined, so rows one
					// and three give "上午,晚上". With nothing ticked, startTime stays empty.
					if (allCheckBox.isChecked()) {
						SearchListTempData.startTime = "全天";
						SearchListTempData.timeFlag = 0;
					} else {
						SearchListTempData.startTime = "";
						for (DetailBean bean : dataTimeList) {
							if (bean.isDetailFlag()) {
								if ("".equals(SearchListTempData.startTime)) {
									SearchListTempData.startTime = bean.getDetailName()
											.subSequence(0, 2).toString();
								} else {
									SearchListTempData.startTime +=  ","+ bean.getDetailName().subSequence(0, 2).toString();
								}
							}
						}
					}
				} else { 
					// "所有" stands for every station; otherwise full station names are joined with
					// commas, later matched name by name in BusTicketSearchOptionMain.
					if (allCheckBox.isChecked()) {
						SearchListTempData.startStation = "所有";
					} else {
						SearchListTempData.startStation = "";
						// Joins in list order, so stations appear in the saved text in the order
						// they appear after de-duplication.
						for (DetailBean bean : dataTimeList) {
							if (bean.isDetailFlag()) {
								if ("".equals(SearchListTempData.startStation)) {
									SearchListTempData.startStation = bean.getDetailName();
								} else {
									SearchListTempData.startStation += "," + bean.getDetailName();
								}
							}
						}

					}
				}
				// BusTicketSearchOptionMain shows the saved fields in its onResume.
				finish();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Maps message codes to UI actions: 0 shows the loading dialog, 1 closes it and 2 shows a
	 * network-trouble tip. Other codes are ignored.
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
