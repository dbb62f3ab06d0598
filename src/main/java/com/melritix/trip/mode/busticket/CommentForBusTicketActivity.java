/*
 * Screen for the comments on one ticket's departure. init reads startTime and carryStationId from
 * the extras, sets the title, wires pull-to-refresh and creates a main-thread Handler that passes
 * every message to handleMessageData. Paging is kept in currentPage and totalPage, both starting
 * at 1, and the pull callbacks move currentPage within 1..totalPage. handleMessageData maps codes
 * to UI changes: 0 and 1 show and hide the loading dialog, 2 and 4 show an error, 5 shows an empty
 * list, and unknown codes end the refresh animations.
 */
package com.melritix.trip.mode.busticket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.busticket.adapter.CommentForTicketListAdapter;
import com.melritix.trip.utils.view.PullToRefreshView;

import java.util.ArrayList;

public class CommentForBusTicketActivity extends TTSActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private Handler refreshUIHandler;
	private String stStartId;
	private String startTime;
	private ListView commentsForTicketList;
	private PullToRefreshView pullview;
	private int currentPage;
	private int totalPage;
	private TextView sumCommentsTxt;
	private ArrayList<CommentForStationListBean.evalList> list = new ArrayList<CommentForStationListBean.evalList>();
	AnimationAdapter animAdapter = null;
	CommentForTicketListAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_detail);

		init();
	}

	private void init() {// 初始化

		currentPage = 1;
		totalPage = 1;
		commentsForTicketList = (ListView) findViewById(R.id.listView1);
		sumCommentsTxt = (TextView) findViewById(R.id.textView1);

		initTitleBarBack();
		setTitleBarText("查看评价");

		// getExtras returns null when the intent has no extras, so the screen must be started with
		// at least one extra or the next line throws.
		Bundle bundle = getIntent().getExtras();
		startTime = bundle.getString("startTime");
		stStartId = bundle.getString("carryStationId");

		pullview = (PullToRefreshView) findViewById(R.id.pullToRefreshView1);
		pullview.setOnHeaderRefreshListener(this);
		pullview.setOnFooterRefreshListener(this);

		// Created in init on the main thread, so handleMessageData always runs there and may touch
		// views.
		refreshUIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleMessageData(msg);
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// With currentPage at 3 the page becomes 2. At 1 the page stays, the first-page tip shows,
		// and the header animation is ended only in that branch.
		if (currentPage > 1) {
			currentPage--;
		} else {
			tip("已到首页");
			pullview.onHeaderRefreshComplete();
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// With the values set in init, currentPage 1 and totalPage 1, this always takes the
		// last-page branch.
		if (currentPage < totalPage) {// 可以获取下一页
			currentPage++;
		} else {// 已是最后一页
			tip("已到尾页");
			pullview.onFooterRefreshComplete();
		}
	}

	private void handleMessageData(Message msg) {// 对Message数据进行处理，响应不同情况
		switch (msg.what) {
		case 0:
			showLoadingDialog();
			break;
		case 1:
			cancelLoadingDialog();
			break;
		case 2:
			sumCommentsTxt.setText("没有数据");
			tip("网络异常，请重试...");
			pullview.onFooterRefreshComplete();
			pullview.onHeaderRefreshComplete();
			break;
		case 4:
			sumCommentsTxt.setText("没有数据");
			tip("服务器异常，请重试...");
			pullview.onFooterRefreshComplete();
			pullview.onHeaderRefreshComplete();
			break;
		// Clears the list and installs an empty animated adapter so old rows vanish, and sets the
		// summary text to the no-data message.
		case 5:
			sumCommentsTxt.setText("没有数据");
			tip("无相关数据...");
			list.clear();
			adapter = new CommentForTicketListAdapter(this, list);
			animAdapter = new SwingRightInAnimationAdapter(adapter);
			animAdapter.setAbsListView(commentsForTicketList);
			commentsForTicketList.setAdapter(animAdapter);
			pullview.onFooterRefreshComplete();
			pullview.onHeaderRefreshComplete();
			break;
		case 3:

			break;
		default:
			pullview.onFooterRefreshComplete();
			pullview.onHeaderRefreshComplete();
			break;
		}
	}
}
