package com.melritix.trip.mode.proclamation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.tts.useraction.util.PreferencesUtil;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.proclamation.adapter.ProclamationAdapter;
import com.melritix.trip.mode.proclamation.bean.ProStoreToMain;
import com.melritix.trip.mode.proclamation.bean.ProclamationListBean;
import com.melritix.trip.mode.proclamation.utils.ProclamationListHttpUtil;
import com.melritix.trip.utils.HandlerCASE;
import com.melritix.trip.utils.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表页
 */
public class ProclamationActivity extends TTSActivity implements
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	ListView lv;
	Handler handler;
	ProclamationListHttpUtil proclamation;
	/**
	 * Holds the page last requested; starts at 1 and is reset to 1 by a pull-down refresh.
	 */
	int currenPage = 1;// 初始化页
	int totalPage = 1;// 初始化总页数
	PullToRefreshView pullview;
	List<ProclamationListBean.ProDataList> adapterData;
	ProclamationAdapter proclamationAdapter;
	private AnimationAdapter animAdapter;
	int rowColumn = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proclamation);
		init();
	}

	public void init() {
		HideTitleBarBack("公告列表");
		// 初始化数据源
		adapterData = new ArrayList<ProclamationListBean.ProDataList>();
		// 绑定加载更多组件
		pullview = (PullToRefreshView) findViewById(R.id.pullToRefreshView1);
		// 设置更多数据的监听
		pullview.setOnHeaderRefreshListener(this);
		pullview.setOnFooterRefreshListener(this);
		lv = (ListView) findViewById(R.id.listView1);
		lv.setOnItemClickListener(this);
		// Messages from the worker thread arrive here on the main thread: 0 shows the dialog, 1
		// hides it, 2 is a network error, 3 is success and 4 is a server-side failure.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				refreshUI(msg);
			};
		};
		proclamation = new ProclamationListHttpUtil(getApplicationContext(),
				handler);
		proclamation.doGetProclamationList(currenPage + "");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent(ProclamationActivity.this,
				ProclamationDetailActivity.class);
		it.putExtra("id", adapterData.get(position).getId());
		startActivity(it);
	}

	/**
	 * 上拉加载更多的实现
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page is advanced before the check, so a pull on the last page passes totalPage and
		// stops there; every page up to totalPage is loaded.
		currenPage++;
		if (currenPage > totalPage) {
			pullview.onFooterRefreshComplete();
			tip("已到尾页");
		} else {
			proclamation.doGetProclamationList(currenPage + "");
		}
	}

	/**
	 * 下拉刷新的实现
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The list is cleared before the request, so the reply takes the empty branch in refreshUI
		// and builds a new adapter instead of appending; the shown list is told at once.
		currenPage = 1;
		adapterData.clear();
		if (animAdapter != null) animAdapter.notifyDataSetChanged();
		proclamation.doGetProclamationList(currenPage + "");
		tip("已到首页");
	};

	public void refreshUI(Message msg) {
		// 刷新app UI操作
		switch (msg.what) {
		case HandlerCASE.MSG_DIALOG_SHOW:// 显示对话框
			showLoadingDialog();
			break;
		case HandlerCASE.MSG_DIALOG_CANL://取消对话框
			cancelLoadingDialog();
			// 1 follows every reply, so a failed pull also ends its spinner.
			pullview.onHeaderRefreshComplete();
			pullview.onFooterRefreshComplete();
			break;
		case HandlerCASE.MSG_NET_ERROR:// 有异常，或者网络出问题
			if (currenPage > 1) currenPage--;// 未加载的页下次上拉重新请求
			tip("网络出现问题，请检查");
			break;
		case HandlerCASE.MSG_DONE:// 返回结果为1
			// A non-empty list means a further page, so rows are appended to the existing adapter.
			// An empty list means a first load, so the response list itself becomes the data
			// source and the adapter is rebuilt.
			if (adapterData.size() > 0) {
				for (ProclamationListBean.ProDataList bean : proclamation.getProListBean()
						.getDetail().getList()) {
					adapterData.add(bean);
				}
				// This branch depends on animAdapter having been created by an earlier first load.
				animAdapter.notifyDataSetChanged();
			} else {
				adapterData = proclamation.getProListBean().getDetail()
						.getList();
				animAdapter = new SwingRightInAnimationAdapter(
						new ProclamationAdapter(this, adapterData));
				animAdapter.setAbsListView(lv);
				lv.setAdapter(animAdapter);
			}
			// 数据加载完成之后，赋值给总页数
			totalPage = Integer.parseInt(proclamation.getProListBean()
					.getTotalPage());
			// This stores the server's notice total, which HomeActivity compares for the badge.
			ProStoreToMain.proNum = Integer.parseInt(proclamation.getProListBean().getTotal());
			PreferencesUtil.setSharedIntData(getApplicationContext(), "proNum",
					ProStoreToMain.proNum);
			// Both refresh indicators are cleared, so it does not matter whether a header or a
			// footer pull started the load (message 1 clears them again after any reply).
			pullview.onHeaderRefreshComplete();
			pullview.onFooterRefreshComplete();
			break;
		case HandlerCASE.MSG_FAIL:// 返回结果不为1
			if (currenPage > 1) currenPage--;
			tip(proclamation.getProListBean().getMsg());
			break;
		}
	}
}
