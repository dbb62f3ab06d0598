/*
 * Routes bus-ticket station selection by the static BaWangFenSearchDetailBean.flag. On each resume
 * it opens BusTicketStartChooseActivity when flag is 1, or BusTicketStartDetailActivity for any
 * other value, and then finishes itself. The button listener does the same routing. The item
 * listener copies the clicked history record's station or city fields into
 * BaWangFenSearchDetailBean's static fields before closing. A static helper sizes a ListView to
 * the sum of its rows.
 */
package com.melritix.trip.mode.busticket;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.busticket.bean.BaWangFenSearchDetailBean;
import com.melritix.trip.mode.busticket.db.BaWangFenHistoryData;

import java.util.List;

/**
 * 客运站点搜索页面
 */
public class BusTicketOptionActivity extends TTSActivity{

	private ListView historyList;
	private Button detailBtn;

	/**
	 * History records indexed by list position; itemClick reads the entry at the clicked position,
	 * so this list must match the adapter's row order.
	 */
	private List<BaWangFenHistoryData> historyCityName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_ticket_start);
	}
	/**
	 * Sets the title from BaWangFenSearchDetailBean.flag: 1 gives the bus-station title, anything
	 * else the arrival-city title. It then wires the button, moves focus to it and keeps the soft
	 * keyboard hidden, so no input field takes focus on entry.
	 */
	private void init() {
		initTitleBarBack();
		Log.d("devtag", "start create");
		if(BaWangFenSearchDetailBean.flag==1){
			setTitleBarText("选择客运站");
		}else{
			setTitleBarText("选择到达城市");
		}
		detailBtn=(Button) findViewById(R.id.button1);

		detailBtn.setOnClickListener(new click());
		
		initListData();
		detailBtn.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	private void initListData(){
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on every return, so this screen forwards at once. finish()
		// removes this activity from the back stack, so Back skips it.
		if(BaWangFenSearchDetailBean.flag==1){
			Intent detailIntent=new Intent(BusTicketOptionActivity.this,BusTicketStartChooseActivity.class);
			
			startActivity(detailIntent);
			finish();
		}else{
			Intent detailIntent=new Intent(BusTicketOptionActivity.this,BusTicketStartDetailActivity.class);
			
			startActivity(detailIntent);
			finish();
		}
	}
	
	
	class click implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:
				// Same routing as onResume, started from the button instead.
				if(BaWangFenSearchDetailBean.flag==1){
					Intent detailIntent=new Intent(BusTicketOptionActivity.this,BusTicketStartChooseActivity.class);
					startActivity(detailIntent);
					finish();
				}else{
					Intent detailIntent=new Intent(BusTicketOptionActivity.this,BusTicketStartDetailActivity.class);
					startActivity(detailIntent);
					finish();
				}
				break;

			default:
				break;
			}
		}
	}
	
	class itemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			switch (parent.getId()) {
			case R.id.listView1:
				// Flag 1 stores the record's start station name and id; any other value stores its
				// arrival city name and id. The screen then closes, leaving the choice in static
				// fields.
				if(BaWangFenSearchDetailBean.flag==1){
					BaWangFenSearchDetailBean.searchStartName=historyCityName.get(position).getStStationName();
					BaWangFenSearchDetailBean.searchStartId=historyCityName.get(position).getStStationId();
				}else{
					BaWangFenSearchDetailBean.searchEndName=historyCityName.get(position).getEnCityName();
					BaWangFenSearchDetailBean.searchEndId=historyCityName.get(position).getEnCityId();
				}
				finish();
				break;

			default:
				break;
			}
		}
	}
	
	
	/**将listView的高度设置为所有item的高度之和**/
	public static void setListViewHeightBasedOnChildren(ListView listView){
		if(listView == null){
			return;
		}
		ListAdapter listAdapter = listView.getAdapter();
		if(listAdapter == null){
			return;
		}
		int totalHeight = 0;
		for(int i = 0,len = listAdapter.getCount();i<len;i++){
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
			// natural height with no width limit; rows are built fresh with no convertView.
			listItem.measure(0,0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows: three rows of 50 with divider 2 give 150 +
		// 2*2 = 154. An empty adapter gives 0.
		params.height = totalHeight + (listView.getDividerHeight()*Math.max(0, listAdapter.getCount()-1));
		listView.setLayoutParams(params);
	}
}
