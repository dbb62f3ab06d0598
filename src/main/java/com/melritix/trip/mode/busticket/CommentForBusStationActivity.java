/*
 * Shows the comments posted for one bus station, which the pkStationId intent extra identifies.
 * init reads the extras, wires both pull-to-refresh callbacks and starts one background fetch. The
 * worker thread reports progress as integer codes to MyHandler, which runs on the main thread and
 * shows or hides the loading dialog, reports a network error, or rebuilds the list adapter. The
 * worker replaces the list field before it sends code 3 or 5, so the handler always reads the new
 * list. Pulling either edge only ends the animation and shows a tip; it never fetches again.
 */
package com.melritix.trip.mode.busticket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.utils.JsonParser;
import com.example.tts.useraction.util.NetManager;
import com.melritix.trip.utils.view.PullToRefreshView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;

public class CommentForBusStationActivity extends TTSActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {

	String pkStationId;
	private Handler handler;
	private ListView listview;
	private PullToRefreshView mPullToRefreshView;

	private CommentForStationListAdapter adapter;
	private ArrayList<CommentForStationListBean.evalList> list = new ArrayList<CommentForStationListBean.evalList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commentforbusstation);

		init();
	}

	public void init() {
		// 标题
		initTitleBarBack();
		String title = getIntent().getStringExtra("title");
		pkStationId = getIntent().getStringExtra("pkStationId");
		setTitleBarText(title);

		// Created before getDataFromNet because the worker sends its first code at once. MyHandler
		// calls the no-argument Handler constructor, so it binds to the Looper of the thread
		// running init, which is the main thread here.
		handler = new MyHandler(this);

		listview = (ListView) findViewById(R.id.listView1);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView1);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		getDataFromNet(pkStationId, 1);
	}

	/**
	 * Runs the POST on a new thread so the UI thread never waits on the network. On success the
	 * codes come in this order: 0 (show dialog), then 3 for a non-empty list or 5 for an empty
	 * one, then 1 (hide dialog). Any exception sends 2 and then 1, including a null bean or a null
	 * list, which fail at getEvalList or size.
	 */
	private void getDataFromNet(final String pkStationId, int page) {// 获取数据
		new Thread() {
			String url = "http://comments.example/iphone/v0100/stationEvals.htm";
			Hashtable<String, String> hashtable = new Hashtable<String, String>();

			public void run() {
				// 加载数据
				handler.sendEmptyMessage(0);
				try {
					// The form sends pkStationId and a page value of "1".
					hashtable.put("pkStationId", pkStationId);
					hashtable.put("page", "1");

					NetManager mgr = NetManager.getInstance(context);
					String json = mgr.dopostAsString(url, hashtable);
					JsonParser parser = JsonParser.getInstance(context);
					CommentForStationListBean cfsBean = parser
							.getResponseCommentForStationInfoBean(json);
					// The handler reads this field when it handles 3 or 5, and those codes are
					// sent only after this assignment.
					list = cfsBean.getEvalList();
					if (list.size() > 0) {
						handler.sendEmptyMessage(3);
					} else
						handler.sendEmptyMessage(5);
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					handler.sendEmptyMessage(2);
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Ends the footer animation and shows the last-page tip; no further page is requested.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 加载更多
		mPullToRefreshView.onFooterRefreshComplete();
		tip("已到尾页");
	}

	/**
	 * Ends the header animation and shows the first-page tip; no reload takes place.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 刷新
		mPullToRefreshView.onHeaderRefreshComplete();
		tip("已到首页");
	}

	/**
	 * Holds the activity only through a weak reference, so a queued message does not keep a
	 * finished activity reachable. Messages that arrive after the activity is collected fall
	 * through the null check and do nothing.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<CommentForBusStationActivity> wrActivity;

		public MyHandler(CommentForBusStationActivity activity) {
			this.wrActivity = new WeakReference<CommentForBusStationActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			CommentForBusStationActivity activity = wrActivity.get();
			if (activity != null) {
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

				// The rebuild is skipped when the ListView already counts as many rows as the list
				// holds, e.g. 10 rows and 10 comments. With no adapter set yet, getCount is 0, so
				// the first non-empty result always installs a new animated adapter.
				case 3: {
					// 判断listview中的记录数是否等于list的记录数，如果相等，不重新设置adapter
					if (activity.listview.getCount() == activity.list.size()) {
						activity.mPullToRefreshView.onFooterRefreshComplete();
						activity.mPullToRefreshView.onHeaderRefreshComplete();
						break;
					} else {
						activity.adapter = new CommentForStationListAdapter(
								activity, activity.list);
						AnimationAdapter animAdapter = new SwingRightInAnimationAdapter(
								activity.adapter);
						animAdapter.setAbsListView(activity.listview);
						activity.listview.setAdapter(animAdapter);
						activity.mPullToRefreshView.onFooterRefreshComplete();
						activity.mPullToRefreshView.onHeaderRefreshComplete();
						break;
					}
				}

				// Clears the shared list and installs an empty adapter so rows from an earlier
				// load disappear, then shows the no-data tip. This case leaves the refresh
				// animations as they are.
				case 5:
					activity.list.clear();
					activity.adapter = new CommentForStationListAdapter(
							activity, activity.list);
					AnimationAdapter animAdapter = new SwingRightInAnimationAdapter(
							activity.adapter);
					animAdapter.setAbsListView(activity.listview);
					activity.listview.setAdapter(animAdapter);
					activity.tip("暂无数据");

					break;

				// Codes other than 0, 1, 2, 3 and 5 only end both refresh animations.
				default:
					activity.mPullToRefreshView.onFooterRefreshComplete();
					activity.mPullToRefreshView.onHeaderRefreshComplete();
					break;
				}
			}
		}
	}
}
