/*
 * Shows the about-us text, booking phone and website fetched from the server. onCreate builds the
 * views and a Handler in init, then starts the fetch through MoreContentUtil. MoreContentUtil
 * reports back by HandlerCASE codes, which refreshUI turns into dialog, tip or text updates.
 */
package com.melritix.trip.mode.more.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.more.utils.MoreContentUtil;
import com.melritix.trip.utils.HandlerCASE;

/**
 * 关于
 * 
 */
public class AboutActivity extends TTSActivity {
	TextView tv_profile,tv_tel,tv_web;
	private Handler handler;
	private MoreContentUtil aboutUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		init();
		// The request is started only after init() has created aboutUtil and the handler it
		// reports to.
		aboutUtil.getAboutFromServer();
	}

	/**
	 * 初始化方法
	 * 
	 */
	public void init() {
		this.setTitleBarText("关于我们");
		this.initTitleBarBack();
		tv_profile=(TextView)findViewById(R.id.textView1);
		tv_tel=(TextView)findViewById(R.id.textView2);
		tv_web=(TextView)findViewById(R.id.textView3);
		// Created in init on the main thread, so messages posted from the fetch are handled there
		// and may touch the TextViews.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				refreshUI(msg);
			}
		};
		aboutUtil=new MoreContentUtil(this, handler);
	}

	
	/**
	 * 刷新界面
	 * 
	 * @param msg
	 */
	private void refreshUI(Message msg) {
		switch (msg.what) {
		case HandlerCASE.MSG_DIALOG_SHOW:
			//显示进度条
			showLoadingDialog();
			break;
		case HandlerCASE.MSG_DIALOG_CANL:
			//取消进度条
			cancelLoadingDialog();
			break;
		case HandlerCASE.MSG_NET_ERROR:
			//网络连接错误
			tip("网络出现问题，请检查");
			break;
		case HandlerCASE.MSG_DONE:
			// MSG_DONE and MSG_FAIL both read the bean the util stored, so the util must have
			// filled it before sending either code.
			tv_profile.setText(aboutUtil.getAboutBean().getDetail().getAboutUs());
			tv_tel.setText("预订电话："+aboutUtil.getAboutBean().getDetail().getTel());
			tv_web.setText("官方网站："+aboutUtil.getAboutBean().getDetail().getWebsite());
			break;
		case HandlerCASE.MSG_FAIL:
			//获取数据失败
			tip(aboutUtil.getAboutBean().getMsg());
			break;
		default:
			break;
		}
	}

}
