/*
 * Shows one notice's content in a WebView. init reads the "id" extra from the launching intent and
 * asks ProclamationListHttpUtil to fetch that notice on a worker thread. The util posts
 * HandlerCASE codes to the handler, and refreshUI shows or hides the loading dialog, shows a tip,
 * or on MSG_DONE loads the returned HTML.
 */
package com.melritix.trip.mode.proclamation.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.proclamation.utils.ProclamationListHttpUtil;
import com.melritix.trip.utils.HandlerCASE;

/**
 * 公告详情页
 */
public class ProclamationDetailActivity extends TTSActivity {
	private Handler handler;
	private ProclamationListHttpUtil proUtil;
	WebView wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proclamationdetail);
		init();
	}

	public void init() {
		setTitleBarText("公告详情");
		initTitleBarBack();
		String newsid = getIntent().getStringExtra("id");
		wv = (WebView) findViewById(R.id.webView1);
		// Created on the main thread, so the worker's messages run refreshUI on the UI thread,
		// where views may be touched.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				refreshUI(msg);
			}
		};
		proUtil = new ProclamationListHttpUtil(this, handler);
		proUtil.doGetProclamationDetail(newsid);
	}

	private void initWebInfo(String data) {
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
	}

	private void refreshUI(Message msg) {
		switch (msg.what) {
		case HandlerCASE.MSG_DIALOG_SHOW:// 显示对话框
			showLoadingDialog();
			break;
		case HandlerCASE.MSG_DIALOG_CANL:// 取消对话框
			cancelLoadingDialog();
			break;
		case HandlerCASE.MSG_NET_ERROR:// 有异常，或者网络出问题
			tip("网络出现问题，请检查");
			break;
		case HandlerCASE.MSG_DONE:// 返回结果为1
			// The util stores the detail bean before posting MSG_DONE, so the bean is already set
			// when it is read here.
			initWebInfo(proUtil.getProDetailBean().getNews().getCONTENT());
			break;
		case HandlerCASE.MSG_FAIL:// 返回结果不为1
			tip(proUtil.getProDetailBean().getMsg());
			break;
		}
	}
}
