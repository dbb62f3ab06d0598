/*
 * Shows the disclaimer text fetched from the server, in the same flow as the about screen. init
 * builds the view and Handler, then onCreate starts the fetch, and refreshUI handles the
 * HandlerCASE codes.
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
 * 免责声明
 * 
 */
public class DisclaimerActivity extends TTSActivity {
	TextView tv_content;
	private Handler handler;
	private MoreContentUtil declareUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disclaimers);
		init();
		// The fetch must follow init, which creates declareUtil and the Handler it reports to.
		declareUtil.getDeclareFromServer();
	}

	/**
	 * 初始化方法
	 * 
	 */
	public void init() {
		this.setTitleBarText("免责声明");
		this.initTitleBarBack();
		tv_content=(TextView)findViewById(R.id.textView1);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				refreshUI(msg);
			}
		};
		declareUtil=new MoreContentUtil(this, handler);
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
			// On MSG_DONE the whole declaration text replaces the view's content; on MSG_FAIL the
			// server's msg from the same bean is shown instead.
			tv_content.setText(declareUtil.getDeclareBean().getDetail().getDeclare());
			break;
		case HandlerCASE.MSG_FAIL:
			//获取数据失败
			tip(declareUtil.getDeclareBean().getMsg());
			break;
		default:
			break;
		}
	}
	
}
