/*
 * Entry fragment for the bus-station search. It shows the current start city, which it reads from
 * the static CityTempleBean.cityStartName. Tapping the city row opens the option screen to change
 * that city. The search button opens the station list, which reads the same static field, so no
 * city is passed in the intent.
 */
package com.melritix.trip.mode.busticket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.mode.busticket.bean.CityTempleBean;
import com.melritix.trip.mode.busticket.utils.Constants;

/**
 * 汽车站搜索fragment
 */
public class BusStationFragment extends Fragment implements View.OnClickListener {
	private Button searchBtn;
	private LinearLayout cityLin;
	private TextView cityTv;

	/**
	 * Creates a new fragment on each call and sets no arguments.
	 */
	public static BusStationFragment getInstance() {
		return new BusStationFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root parameters from the container are not
		// applied, and the view is not attached here. The fragment manager attaches the returned
		// view.
		View view = inflater.inflate(R.layout.fragment_busstation, null);
		init(view);
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		Log.d("tester", "city1  " + CityTempleBean.cityStartName);
		// The label is set again on each resume, so a city chosen on the option screen shows when
		// the user comes back.
		cityTv.setText(CityTempleBean.cityStartName);
	
	}

	/**
	 * 初始化控件
	 * 
	 * @param v
	 */
	private void init(View v) {
		searchBtn = (Button) v.findViewById(R.id.button1);
		cityLin = (LinearLayout) v.findViewById(R.id.linearLayout01);
		cityTv = (TextView) v.findViewById(R.id.textView1);
		Log.d("tester", "city  " + CityTempleBean.cityStartName);
		searchBtn.setOnClickListener(this);
		cityLin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayout01:
			Intent startIntent = new Intent(getActivity(),
					BusTicketOptionActivity.class);
			// Type 1 is passed to the option screen; the request code is never handled in
			// this class because no onActivityResult is defined here.
			startIntent.putExtra("type", 1);
			startActivityForResult(startIntent, Constants.REQUEST_CODE_FIRST);
			break;
		case R.id.button1:
			// No extras are needed, because the list screen takes the city from CityTempleBean.
			Intent intent = new Intent(getActivity(), BusStationListActivity.class);
			startActivity(intent);
			break;
		}
	}
}
