/*
 * Lets a user request a password reset SMS. The button handler checks the username and mobile
 * number, then calls RePwdUtil.sendMsgAboutPwd. RePwdUtil reports back through the handler with
 * plain codes 0 to 4, which refreshUI maps to showing or hiding the loading dialog, a network tip,
 * success, or a server message. Success clears the isSave flag and closes the screen.
 */
package com.melritix.trip.mode.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.mode.user.utils.RePwdUtil;
import com.melritix.trip.utils.CheckInput;
import com.example.tts.useraction.util.PreferencesUtil;

/**
 * 忘记密码
 */
public class ReFoundPwdActivity extends TTSActivity {
	Button btn_ok;
	EditText et_username, et_mobile;
	Handler handler;
	private RePwdUtil rfpUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refound_password);
		init();
	}

	public void init() {
		setTitleBarText("忘记密码");
		initTitleBarBack();
		// 初始化对象
		et_username = (EditText) findViewById(R.id.refound_edittext1);
		et_mobile = (EditText) findViewById(R.id.refound_edittext3);
		btn_ok = (Button) findViewById(R.id.refound_button1);
		btn_ok.setOnClickListener(new ButtonClick());
		// 初始化Handler
		handler = new Handler() {
			public void handleMessage(Message msg) {
				refreshUI(msg);
			}
		};
		// The util gets this handler, so its numeric codes must match the cases in refreshUI.
		rfpUtil = new RePwdUtil(handler, this);
	}

	/**
	 * 刷新UI
	 * 
	 * @param msg
	 */
	public void refreshUI(Message msg) {
		switch (msg.what) {
		case 0:// 显示对话框
			showLoadingDialog();
			break;
		case 1:// 取消对话框
			cancelLoadingDialog();
			break;
		case 2:// 有异常，或者网络出问题
			tip("网络出现问题，请检查");
			break;
		case 3:// 根据条件，UI刷新，或者其他操作
			// 发送短信成功
			tip("短信已发送，请注意查收");
			// isSave is cleared both in memory and in preferences, so the current run and later
			// launches both see false.
			Constants.isSave = false;
			PreferencesUtil.setSharedBooleanData(ReFoundPwdActivity.this,
					"isSave", Constants.isSave);
			finish();
			break;
		case 4:// 返回结果不为1
			tip(rfpUtil.getResponseData().getMsg());
			break;
		}
	}

	/**
	 * 定义监听器
	 */
	public class ButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.refound_button1:
				String username = et_username.getText().toString();
				String mobile = et_mobile.getText().toString();
				// Checks run in order and stop at the first failure. Input is not trimmed, so a
				// field of only spaces passes the empty checks.
				if ("".equals(username)) {
					tip("用户名不能为空");
				} else if ("".equals(mobile)) {
					tip("手机号码不能为空");
				} else if (!CheckInput.isPhoneNumberOK(mobile)) {
					tip("手机号码格式不正确");
				} else {
					rfpUtil.sendMsgAboutPwd(username, mobile);
				}
				break;
			default:
				break;
			}
		}
	}
}
