/*
 * Hosts the ticket-search fragment in content_frame and shows a scrolling notice bar with the
 * title of the first proclamation. On each resume it asks ProclamationListHttpUtil for the list.
 * The util reports back through a main-thread handler, and refreshUI then fills or hides the bar.
 * Through OnTransDataListener, the hosted fragment can read the start city, the end city and the
 * database manager.
 */
package com.melritix.trip.mode.busticket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.busticket.bean.CityTempleBean;
import com.melritix.trip.mode.busticket.dao.OnTransDataListener;
import com.melritix.trip.mode.busticket.db.TTSDBManager;
import com.melritix.trip.mode.proclamation.activity.ProclamationDetailActivity;
import com.melritix.trip.mode.proclamation.bean.ProStoreToMain;
import com.melritix.trip.mode.proclamation.utils.ProclamationListHttpUtil;

/**
 * 汽车票查询/客运列表查询
 */
public class BusTicketActivity extends TTSActivity implements
		View.OnClickListener, OnTransDataListener {

	/**
	 * Copied from CityTempleBean once in initView. Later changes to the static city are not
	 * reflected here.
	 */
	private String startCityFotResult;
	private String endCityFotResult;
	private int flag;

	// 通告桢
	private TextView noticeText;
	private LinearLayout noticeLayout;

	private ProclamationListHttpUtil proclamation;

	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The transaction is committed before setContentView. A commit only schedules the replace,
		// so content_frame already exists when the replace runs.
		this.replaceFragment(BusTicketFragment.getInstance());
		setContentView(R.layout.activity_busticket);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate, so initView has already created proclamation. The notice
		// is requested again on each return to this screen.
		proclamation.doGetProclamationList("1");
	}

	private void initView() {
		startCityFotResult = CityTempleBean.cityStartName;
		noticeText = (TextView) findViewById(R.id.main_notice);
		noticeLayout = (LinearLayout) findViewById(R.id.notice_layout);
		// Being selected is what lets a marquee-ellipsized TextView scroll.
		noticeText.setSelected(true);
		// 通告跳转
		noticeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextIntent = new Intent(BusTicketActivity.this,
						ProclamationDetailActivity.class);
				// Sends the id held in the static ProStoreToMain.proId to the detail screen.
				nextIntent.putExtra("id", ProStoreToMain.proId);
				startActivity(nextIntent);
			}
		});
		// 使用handler接收消息
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				refreshUI(msg);
			}
		};
		// 获取数据
		proclamation = new ProclamationListHttpUtil(getApplicationContext(),
				handler);
	}

	private void replaceFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public String transStartCity() {
		return startCityFotResult;
	}

	@Override
	public String transEndCity() {
		return endCityFotResult;
	}

	@Override
	public TTSDBManager getDatabase() {
		// Returns the databaseManager field inherited from TTSActivity.
		return databaseManager;
	}

	public void refreshUI(Message msg) {
		switch (msg.what) {
		case 3:
			// On code 3, a non-empty list puts the first item's title into the static proTitle and
			// shows the bar. The trailing spaces add a blank stretch after the title. An empty
			// list hides the bar, and other codes change nothing.
			if (proclamation.getProListBean().getDetail().getList().size() > 0) {
				ProStoreToMain.proTitle = proclamation.getProListBean()
						.getDetail().getList().get(0).getTitle();
				noticeLayout.setVisibility(View.VISIBLE);
				noticeText
						.setText(ProStoreToMain.proTitle
								+ "                                                                                                    ");
			} else {
				noticeLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
