/*
 * Start-station picker. It shows locally stored start-station history at once, then fills the
 * lower list from a network fetch. GetStationDataUtil reports back through a Handler with codes
 * 0–4: show loading, hide loading, network error, data ready and server message. A tap in either
 * list goes to choose, which writes the pick into static fields and closes the screen.
 */
package com.melritix.trip.mode.busticket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.busticket.bean.BaWangFenHistoryStartBean;
import com.melritix.trip.mode.busticket.bean.BaWangFenSearchDetailBean;
import com.melritix.trip.mode.busticket.bean.CityTempleBean;
import com.melritix.trip.mode.busticket.bean.ResponseGetStartBean;
import com.melritix.trip.mode.busticket.utils.GetStationDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择客运站（始发站）：上面是查过的始发站，下面是服务器给出的全部始发站。选中后写入
 * BaWangFenSearchDetailBean.searchStart* 和 CityTempleBean.cityStartName，然后返回。
 */
public class BusTicketStartChooseActivity extends TTSActivity {
	private GetStationDataUtil stationUtil;
	private ListView stationList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_choose);
		initTitleBarBack();
		setTitleBarText("选择客运站");
		stationList = (ListView) findViewById(R.id.listView1);
		initHistory();
		// The Handler is created on the main thread, so handleMessage runs there and may update
		// views.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					showLoadingDialog();
					break;
				case 1:
					cancelLoadingDialog();
					break;
				case 2:
					tip("网络出现问题，请检查");
					break;
				case 3:
					// This reads the response stored in stationUtil. That field is set before the
					// fetch starts, so it is non-null when messages arrive.
					showStations(stationUtil.getResponseStartBean().getDetail());
					break;
				case 4:
					tip(stationUtil.getResponseStartBean().getMsg());
					break;
				}
			}
		};
		// This must be built before getStartStationData, because handler cases 3 and 4 read
		// stationUtil.
		stationUtil = new GetStationDataUtil(handler, this);
		stationUtil.getStartStationData();
	}

	private void initHistory() {
		// Rows for kind 1 are read as BaWangFenHistoryStartBean below. The tap handler indexes
		// this same list, so it is final.
		final List<Object> history = databaseManager.selectAllHistoryCityName(1);
		List<String> names = new ArrayList<String>();
		for (Object row : history) {
			names.add(((BaWangFenHistoryStartBean) row).getStStationName());
		}
		ListView historyList = (ListView) findViewById(R.id.lv_history);
		historyList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.activity_bus_ticket_start_history_list_item, R.id.textView1, names));
		// With no history, both the heading and the list are hidden, not left empty.
		int visibility = names.isEmpty() ? View.GONE : View.VISIBLE;
		findViewById(R.id.tv_history).setVisibility(visibility);
		historyList.setVisibility(visibility);
		BusTicketOptionActivity.setListViewHeightBasedOnChildren(historyList);
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Names were added in history order, so the tapped position is also the index into
				// history.
				BaWangFenHistoryStartBean station = (BaWangFenHistoryStartBean) history.get(position);
				choose(station.getStStationName(), station.getStStationId());
			}
		});
	}

	/**
	 * The list is final so the tap listener can index it. Its order matches the displayed names.
	 */
	private void showStations(final List<ResponseGetStartBean.StartStation> stations) {
		List<String> names = new ArrayList<String>();
		for (ResponseGetStartBean.StartStation station : stations) {
			names.add(station.getStationName());
		}
		stationList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.activity_bus_ticket_start_history_list_item, R.id.textView1, names));
		stationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(stations.get(position).getStationName(),
						stations.get(position).getStationId());
			}
		});
	}

	/**
	 * BaWangFenSearchDetailBean receives both name and id, while CityTempleBean receives only the
	 * name.
	 */
	private void choose(String name, String id) {
		BaWangFenSearchDetailBean.searchStartName = name;
		BaWangFenSearchDetailBean.searchStartId = id;
		// 客运站列表（BusStationListActivity）按 CityTempleBean.cityStartName 查询
		CityTempleBean.cityStartName = name;
		// Closing returns to the calling screen, which reads the static fields set here.
		finish();
	}
}
