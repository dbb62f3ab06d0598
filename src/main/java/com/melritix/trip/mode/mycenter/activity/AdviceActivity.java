/*
 * Feedback form. It checks the content, phone and email fields in order, and on the first failure
 * shows a tip and stops. When all checks pass it submits through MoreContentUtil with the username
 * and userId held in Constants. The handler turns MoreContentUtil's messages into the loading
 * dialog and tips, and clears the form only on success.
 */
package com.melritix.trip.mode.mycenter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.more.utils.MoreContentUtil;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.utils.CheckInput;
import com.melritix.trip.utils.HandlerCASE;

public class AdviceActivity extends TTSActivity {

	private Button adviceImgBtn;

	private EditText contentEdt, phoneEdt, emailEdt;

	private Handler handler;

	private MoreContentUtil adviceUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice);
		init();
	}

	/**
	 * 初始化
	 */
	public void init() {
		setTitleBarText("意见反馈");
		initTitleBarBack();
		adviceImgBtn = (Button) findViewById(R.id.ibtn_submitAdvice);
		contentEdt = (EditText) findViewById(R.id.et_adviceContent);
		phoneEdt = (EditText) findViewById(R.id.et_mobilePhone);
		emailEdt = (EditText) findViewById(R.id.et_email);

		adviceImgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = contentEdt.getText().toString();
				String phoneNum = phoneEdt.getText().toString();
				String email = emailEdt.getText().toString();

				// Only exact emptiness is rejected here, so content made only of spaces passes
				// this check.
				if ("".equals(content)) {
					tip("建议内容不能为空");
				} else if ("".equals(phoneNum)) {
					tip("手机号码不能为空");
				} else if (!CheckInput.isPhoneNumberOK(phoneNum)) {
					tip("手机号码格式不正确");
				} else if ("".equals(email)) {
					tip("邮箱不能为空");
				} else if (!CheckInput.isEmailOK(email)) {
					tip("邮箱格式不正确");
				} else {
					// The arguments follow submitAdviceToServer's order, with the email placed
					// before the phone number.
					adviceUtil.submitAdviceToServer(content, email, phoneNum, Constants.username, Constants.userId);
				}
			}
		});

		// Created after the click listener is set but before any click can run, so adviceUtil
		// exists by the time a tap submits.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				refreshUI(msg);
			}
		};
		// The activity is passed as the Context and the handler created above receives every
		// reply.
		adviceUtil = new MoreContentUtil(this, handler);

	}

	/**
	 * 刷新UI
	 * 
	 * @param msg
	 */
	private void refreshUI(Message msg) {
		switch (msg.what) {
		case HandlerCASE.MSG_DIALOG_SHOW:// 显示加载框
			showLoadingDialog();
			break;
		case HandlerCASE.MSG_DIALOG_CANL:// 取消加载框
			cancelLoadingDialog();
			break;
		case HandlerCASE.MSG_NET_ERROR:// 网络错误
			// This tip also appears when the reply cannot be parsed, because MoreContentUtil
			// reports every exception as MSG_NET_ERROR.
			tip("网络出现问题，请检查");
			break;
		case HandlerCASE.MSG_DONE:
			// The fields are cleared only on success; on MSG_FAIL the user's input stays so it can
			// be sent again.
			contentEdt.setText("");
			phoneEdt.setText("");
			emailEdt.setText("");
			// Reads the bean stored by the worker thread before it sent MSG_DONE or MSG_FAIL.
			tip(adviceUtil.getAdviceBean().getMsg());
			break;
		case HandlerCASE.MSG_FAIL:
			// Shows the server's own msg text from the stored reply.
			tip(adviceUtil.getAdviceBean().getMsg());
			break;
		default:
			break;
		}

	}

}
