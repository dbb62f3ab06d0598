/*
 * Shows a list of arrival cities and lets the user pick one for a bus ticket search. Screen
 * changes are driven by integer codes sent to refreshUIHandler, which handleEndMessage turns into
 * loading dialogs, error dialogs, list filling and the no-data notice. When code 3 fills the list,
 * each row is built from endCitiesData in order, so a tapped row's position indexes the same bean.
 * The pick is written into static CityTempleBean fields, where other screens can read it, and the
 * activity then closes.
 */
package com.melritix.trip.mode.busticket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.busticket.bean.BusTicketEndBean;
import com.melritix.trip.mode.busticket.bean.CityTempleBean;
import com.melritix.trip.mode.busticket.utils.ClearEditText;
import com.melritix.trip.utils.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusTicketEndDetailActivity extends TTSActivity {
	private ClearEditText cityEdit;
	private ListView showDataList;
	private Handler refreshUIHandler;
	/**
	 * Arrival city beans whose order matches the rows built in code 3; the click handler reads
	 * this list by row position, so its order must stay the same after the adapter is set.
	 */
	private List<BusTicketEndBean> endCitiesData;
	private TextView noDataTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_ticket_end_detail);
		init();
	}

	private void init() {
		cityEdit = (ClearEditText) this.findViewById(R.id.editText1);
		showDataList = (ListView) this.findViewById(R.id.listView1);
		noDataTxt = (TextView) this.findViewById(R.id.textView1);
		this.initTitleBarBack();
		this.setTitleBarText("选择到达城市");
		// Created on the UI thread in init, so its messages are handled there and may touch views
		// directly; each message's what code goes to handleEndMessage.
		refreshUIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				BusTicketEndDetailActivity.this.handleEndMessage(msg);
			}
		};


		cityEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String keyWord = BusTicketEndDetailActivity.this.cityEdit
						.getText().toString();
				if (!"".equals(keyWord)) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	protected void onResume() {
		super.onResume();
		// Each return to this screen hides the no-data notice; only code 5 shows it again.
		noDataTxt.setVisibility(View.GONE);
	}

	private void handleEndMessage(Message msg) {
		// Codes 0 and 1 show and cancel the inherited loading dialog, 2 and 4 pop an OK-only
		// dialog, 3 fills the list, and 5 and 7 toggle the no-data notice; any other code, such as
		// 6, is ignored.
		switch (msg.what) {
		case 0:
			this.showLoadingDialog();
			break;
		case 1:
			this.cancelLoadingDialog();
			break;
		case 2:
			MessageDialog netErrorDialog = new MessageDialog(
					BusTicketEndDetailActivity.this);
			netErrorDialog.setTitle("提示");
			netErrorDialog.setMessage("您的网络信号有问题，请您检查");
			netErrorDialog.setOkVisibility(View.VISIBLE);
			netErrorDialog.show();
			break;
		case 3:
			noDataTxt.setVisibility(View.GONE);
			// The loaded endCitiesData is kept; only when none was loaded is it an empty list.
			if (endCitiesData == null) {
				endCitiesData = new ArrayList<BusTicketEndBean>();
			}
			// Each bean becomes one single-entry map under the key endCity, which the
			// SimpleAdapter below binds to textView1 of the row layout; two beans give two rows in
			// bean order.
			List<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
			for (BusTicketEndBean oneEndBean : endCitiesData) {
				String cityName = oneEndBean.getCityName();
				HashMap<String, String> oneEndMap = new HashMap<String, String>();
				oneEndMap.put("endCity", cityName);
				dataList.add(oneEndMap);
			}
			BaseAdapter adapter = new SimpleAdapter(this, dataList,
					R.layout.activity_bus_ticket_start_history_list_item,
					new String[] { "endCity" }, new int[] { R.id.textView1 });
			AnimationAdapter animationAdapter = new SwingRightInAnimationAdapter(
					adapter);
			// The animation wrapper is given the ListView it animates before it becomes that
			// ListView's adapter.
			animationAdapter.setAbsListView(showDataList);
			showDataList.setAdapter(animationAdapter);
			showDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
					// Row position equals the index in endCitiesData because dataList was built
					// from it in order; the five chosen values go to static fields, and finish()
					// returns to the previous screen, which can read them.
					CityTempleBean.cityEndId = endCitiesData.get(position)
							.getCityId();
					CityTempleBean.cityEndName = endCitiesData.get(position)
							.getCityName();
					CityTempleBean.stationMapId = endCitiesData.get(position)
							.getMapStationId();
					CityTempleBean.showStopName = endCitiesData.get(position)
							.getShowStopName();
					CityTempleBean.cityEndCarryStaId = endCitiesData.get(position)
							.getCarryStaId();
					finish();
				}
			});
			break;
		case 4:
			MessageDialog failDialog = new MessageDialog(
					BusTicketEndDetailActivity.this);
			failDialog.setTitle("提示");
			failDialog.setOkVisibility(View.VISIBLE);
			failDialog.show();
			break;
		case 5:
			noDataTxt.setVisibility(View.VISIBLE);
			break;
		case 7:
			// 隐藏数据为空的提示
			noDataTxt.setVisibility(View.GONE);
			break;
		}
	}

}
