/*
 * Loads the bus stations for the current start city from a server on a worker thread and shows
 * them in an animated list. Tapping a row opens a detail screen for that station. The worker
 * thread reports through numeric message codes to MyHandler, which shows or hides the loading
 * dialog, shows errors and binds the adapter on the main thread. A second thread reads each
 * station's comment count and score from the same response into scorelist, whose positions match
 * list. Pulling at either end of the list only ends the animation and shows a tip.
 */
package com.melritix.trip.mode.busticket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.busticket.bean.CityTempleBean;
import com.melritix.trip.utils.JsonParser;
import com.example.tts.useraction.util.NetManager;
import com.melritix.trip.utils.view.PullToRefreshView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车站List
 */
public class BusStationListActivity extends TTSActivity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
	/**
	 * Created in init before the request thread starts, so posts from background threads always
	 * find it.
	 */
	private Handler handler;
	private ListView listview;
	private PullToRefreshView mPullToRefreshView;
	private BusStationListBean blsBean;
	/**
	 * Replaced by the worker thread with the parsed stations rather than added to. The adapter and
	 * row taps index this list by position.
	 */
	private ArrayList<BusStationListBean.stations> list = new ArrayList<BusStationListBean.stations>();
	// Filled by the score thread and read by row taps on the main thread, hence synchronized.
	private List<BusStationScoreListBean> scorelist = Collections.synchronizedList(new ArrayList<BusStationScoreListBean>());
	private BusStationListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_busstationlist);
		init();
	}

	/**
	 * 初始化各个控件
	 */
	public void init() {
		initTitleBarBack();
		setTitleBarText(CityTempleBean.cityStartName);
		handler = new MyHandler(this);
		listview = (ListView) findViewById(R.id.listView1);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView1);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(BusStationListActivity.this,
						BusStationDetailActivity.class);
				// position indexes list directly. This works because the adapter bound in
				// MyHandler wraps this same list.
				intent.putExtra("title", list.get(position).stationName);
				intent.putExtra("phone", list.get(position).telphone);
				intent.putExtra("address", list.get(position).stationAddress);
				intent.putExtra("geo", list.get(position).bdmapCoordinate);
				intent.putExtra("busline", list.get(position).publicBusRoute);
				intent.putExtra("pkStationId", list.get(position).pkStationId);
				// scorelist is filled on a separate thread, so it can still be shorter than list;
				// a row without its score yet leaves the score extras out and the detail screen
				// shows a rating of 0.
				if (scorelist.size() > position) {
					// scorelist lines up one-to-one with list: a station without an evalMap entry
					// gets an empty score bean.
					intent.putExtra("allCount", scorelist.get(position).allCount);
					intent.putExtra("allScore", scorelist.get(position).allScore);
				}
				startActivity(intent);
			}
		});
		getDataFromNet(CityTempleBean.cityStartName, 1);
	}

	/**
	 * Holds the activity only weakly, so queued messages do not keep a closed screen alive.
	 * Messages that arrive after the activity is collected are dropped.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<BusStationListActivity> wrActivity;

		public MyHandler(BusStationListActivity activity) {
			this.wrActivity = new WeakReference<BusStationListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			BusStationListActivity activity = wrActivity.get();
			if (activity != null) {
				// Codes: 0 shows loading, 1 hides it, 2 reports a network failure, 3 means
				// stations are ready, and 5 means none were returned.
				switch (msg.what) {
				case 0:
					activity.showLoadingDialog();
					break;
				case 1:
					activity.cancelLoadingDialog();
					break;
				case 2:
					activity.tip("网络异常，请重试...");
					activity.mPullToRefreshView.onFooterRefreshComplete();
					activity.mPullToRefreshView.onHeaderRefreshComplete();
					break;
				case 3:
					// The adapter is rebound only when the row count differs from the data size.
					// On the first load the view reports 0 rows with no adapter, so 12 stations
					// trigger a bind. A later result with the same count keeps the old adapter.
					if (activity.listview.getCount() == activity.list.size()) {
						activity.mPullToRefreshView.onFooterRefreshComplete();
						activity.mPullToRefreshView.onHeaderRefreshComplete();
						break;
					} else {
						activity.adapter = new BusStationListAdapter(activity,
								activity.list);
						AnimationAdapter animAdapter = new SwingRightInAnimationAdapter(
								activity.adapter);
						// The animation adapter is given the list view before it is set on it, so
						// it can animate the rows as they appear.
						animAdapter.setAbsListView(activity.listview);
						activity.listview.setAdapter(animAdapter);
						activity.mPullToRefreshView.onFooterRefreshComplete();
						activity.mPullToRefreshView.onHeaderRefreshComplete();
						break;
					}
				// Reached when the server returns no stations; a bad evalMap only leaves the scores
				// out.
				case 5:
					// Clearing and binding an empty adapter removes any rows shown before.
					activity.list.clear();
					activity.adapter = new BusStationListAdapter(activity,
							activity.list);
					AnimationAdapter animAdapter = new SwingRightInAnimationAdapter(
							activity.adapter);
					animAdapter.setAbsListView(activity.listview);
					activity.listview.setAdapter(animAdapter);
					activity.tip("暂无数据");
					break;
				default:
					// Any other code only stops the pull-to-refresh animations.
					activity.mPullToRefreshView.onFooterRefreshComplete();
					activity.mPullToRefreshView.onHeaderRefreshComplete();
					break;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 从网络获取数据
	 */
	private void getDataFromNet(final String stationCity, final int page) {
		new Thread() {
			String url = "http://ios.update.travelapp.example/iphone/v0300/station.htm";
			Hashtable<String, String> hashtable = new Hashtable<String, String>();

			public void run() {

				// Message order matters: 0 goes first, then 3 or 5, then 1 to hide the dialog. On
				// failure, 2 is sent before 1. The handler runs them in that same order.
				handler.sendEmptyMessage(0);
				try {
					hashtable.put("stationCity", stationCity);
					hashtable.put("page", "1");
					NetManager netManager = NetManager
							.getInstance(BusStationListActivity.this.context);
					// A blocking POST, which is why it runs off the main thread. A null or
					// malformed result makes parsing throw, and the catch then sends code 2.
					String result = netManager.dopostAsString(url, hashtable);
					blsBean = JsonParser
							.getInstance(BusStationListActivity.this.context)
							.getResponseBusStationCityInfoBean(result);
					list = blsBean.getStations();
					if (list.size() > 0) {
						// Scores are parsed on their own thread with the raw response and the same
						// list reference. Code 3 is sent without waiting, so rows can become
						// tappable before every score is in.
						parseScores(result, list);
						handler.sendEmptyMessage(3);
					} else {
						handler.sendEmptyMessage(5);
					}

					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					handler.sendEmptyMessage(2);
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

	/**
	 * 解析各车站的评论数和评分
	 */
	private void parseScores(final String response, final List<BusStationListBean.stations> list) {
		new Thread() {
			public void run() {
				try {
					// A response without evalMap throws here, and no score beans are added.
					JSONObject evalmap = new JSONObject(response)
							.getJSONObject("evalMap");
					for (int i = 0; i < list.size(); i++) {
						// Each station's pkStationId is the key into evalMap; a missing key adds
						// an empty bean, so later stations keep their index.
						JSONObject jobj = evalmap.optJSONObject(list.get(i).pkStationId);
						BusStationScoreListBean bean = new BusStationScoreListBean();
						if (jobj != null) {
							// getString throws if an entry lacks either field. That ends the loop,
							// so scorelist stops at that station and later rows open without score
							// extras.
							bean.setAllCount(jobj.getString("allCount"));
							bean.setAllScore(jobj.getString("allScore"));
						}
						scorelist.add(bean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 滚动刷新数据
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Only page 1 is ever fetched, so reaching the end just ends the animation and shows a
		// tip.
		view.onFooterRefreshComplete();
		tip("已到尾页");
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull at the top does not reload; it ends the animation and shows a tip.
		view.onHeaderRefreshComplete();
		tip("已到首页");
	}
}
