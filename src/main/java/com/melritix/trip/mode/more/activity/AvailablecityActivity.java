/*
 * Shows the cities open for booking in an animated list. init sets up the title, the list and a
 * Handler, then starts AvailableCityHttpUtil, which reports back with Constants message codes. On
 * the list code the Handler wraps the city strings in a plain ArrayAdapter inside a swing-in
 * animation adapter. The pull-to-refresh callbacks do nothing, so the list is loaded only once per
 * init.
 */
package com.melritix.trip.mode.more.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.more.utils.AvailableCityHttpUtil;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.utils.view.PullToRefreshView;

import java.util.ArrayList;

public class AvailablecityActivity extends TTSActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	ListView lv;
	Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_availablecity);
		this.init();
	}
	
	/**
	 * 初始化页面和当前Handler
	 */
	@SuppressLint("HandlerLeak")
	public void init(){
		this.setTitleBarText("可预订城市");
		this.initTitleBarBack();
		lv = (ListView)findViewById(R.id.listView1);
		this.handler = new Handler(){
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg){
				// SHOWDIALOG and CANCELDIALOG show and hide the loading dialog, OVER_WITH_BEAN
				// carries an ArrayList<String> of cities in obj, and SHOWTIP carries a message to
				// show.
				switch (msg.what) {
				case Constants.OVER_WITH_BEAN:
					// A non-ArrayList obj would throw ClassCastException here; the unchecked
					// warning is suppressed on handleMessage.
					ArrayList<String> cityList = (ArrayList<String>) msg.obj;
					System.out.println(cityList.size());
					AnimationAdapter animationAdapter = new SwingRightInAnimationAdapter(new ArrayAdapter(AvailablecityActivity.this.getApplicationContext(), R.layout.listitem_text, cityList));
					// The animation adapter is bound to lv before it becomes lv's adapter, and
					// each string in cityList becomes one listitem_text row.
					animationAdapter.setAbsListView(lv);
					lv.setAdapter(animationAdapter);
					break;
				case Constants.SHOWTIP:
					AvailablecityActivity.this.tip(msg.obj.toString());
					break;
				case Constants.SHOWDIALOG:
					AvailablecityActivity.this.showLoadingDialog();
					break;
				case Constants.CANCELDIALOG:
					AvailablecityActivity.this.cancelLoadingDialog();
					break;
				default:
					break;
				}
			}
		};
		// The util gets the application context and the Handler created above on the main thread,
		// so its messages are handled on that thread.
		AvailableCityHttpUtil cityUtil = new AvailableCityHttpUtil(this.getApplicationContext(), handler);
		cityUtil.doGetAvailableCity();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		
	}
}
