/*
 * Second step of changing the phone number: shows the number passed from ChangePhoneActivity,
 * starts a 60-second lock on the resend button and submits the entered code through
 * ChangeInfoUtil. VerifyCodeUtil and ChangeInfoUtil share one handler, so handleMsg serves both.
 * Codes 3 and 4 read VerifyCodeUtil's response, and 7 and 8 read ChangeInfoUtil's. On code 7 the
 * app shows a tip and opens MyCenterMainActivity.
 */
package com.melritix.trip.mode.mycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.mycenter.utils.ChangeInfoUtil;
import com.melritix.trip.mode.mycenter.utils.VerifyCodeUtil;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.utils.dialog.MessageDialog;

public class ChangePhoneDetailActivity extends TTSActivity{
	private TextView phoneTxt;
	private EditText verifyCodeEt;
	private Button confirmBtn,reSendCodeBtn;
	String phoneNum,verifyCode;
	private VerifyCodeUtil dataUtil;
	private ChangeInfoUtil changeUtil;
	/**
	 * Controls when the resend button can be used; created in initCount and started when the
	 * screen opens and after each resend.
	 */
	private TimeCount count;
	Handler refreshUIHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone_detail);
		init();
	}

	private void init(){
		initTitleBarBack();
		setTitleBarText("修改手机号码");
		phoneTxt = (TextView) findViewById(R.id.textView1);
		verifyCodeEt = (EditText) findViewById(R.id.editText1);
		confirmBtn = (Button) findViewById(R.id.button1);
		reSendCodeBtn = (Button)findViewById(R.id.button2);
		confirmBtn.setOnClickListener(new click());
		// initCount must run before count.start() because it is the method that creates count.
		initCount();
		count.start();
		
		// Expects the "phoneNum" extra that ChangePhoneActivity puts in; if the intent has no
		// extras, getExtras() returns null and this line throws.
		phoneNum = getIntent().getExtras().getString("phoneNum");
		phoneTxt.setText(phoneNum);

		refreshUIHandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				handleMsg(msg);
			};
		};
		dataUtil = new VerifyCodeUtil(this, refreshUIHandler);
		changeUtil = new ChangeInfoUtil(this, refreshUIHandler);
		
	}
	private void initCount(){
		// A 60000 ms total with 1000 ms steps gives about one onTick per second for a minute.
		count = new TimeCount(60000, 1000);
		reSendCodeBtn.setOnClickListener(new click());
	}
	/**
	 * Codes 0, 1, 2, 4 and 6 behave as on the previous screen. Code 3 shows VerifyCodeUtil's
	 * message instead of navigating, because it answers a resend here.
	 */
	private void handleMsg(Message msg){
		switch (msg.what) {
		case 0:
			showLoadingDialog();
			break;
		case 1:
			cancelLoadingDialog();
			break;
		case 2:
			MessageDialog netErrorDialog = new MessageDialog(this);
			netErrorDialog.setOkVisibility(View.VISIBLE);
			netErrorDialog.setTitle("提示");
			netErrorDialog.setMessage("网络出错，请检查您的网络是否正常");
			netErrorDialog.show();
			break;
		case 3:
			MessageDialog msgDoneDialog = new MessageDialog(this);
			msgDoneDialog.setOkVisibility(View.VISIBLE);
			msgDoneDialog.setTitle("提示");
			msgDoneDialog.setMessage(dataUtil.getResponseBean().getMsg());
			msgDoneDialog.show();
			break;
		case 4:
			MessageDialog msgErrorDialog = new MessageDialog(this);
			msgErrorDialog.setOkVisibility(View.VISIBLE);
			msgErrorDialog.setTitle("提示");
			msgErrorDialog.setMessage(dataUtil.getResponseBean().getMsg());
			msgErrorDialog.show();
			break;
		case 6:	
			MessageDialog countOverDialog = new MessageDialog(this);
			countOverDialog.setOkVisibility(View.VISIBLE);
			countOverDialog.setTitle("提示");
			countOverDialog.setMessage("您手机今天获取验证码的次数已满，请明天再试");
			countOverDialog.show();
			break;
		// Successful change: the ChangeInfoUtil message is shown and the user is sent to
		// MyCenterMainActivity.
		case 7:
			tip(changeUtil.getResponseBean().getMsg());
			Intent backIntent = new Intent(ChangePhoneDetailActivity.this,MyCenterMainActivity.class);
			startActivity(backIntent);
			break;
		// A failed change shows the message from ChangeInfoUtil's response in a dialog.
		case 8:
			MessageDialog msgErrorDialog2 = new MessageDialog(this);
			msgErrorDialog2.setOkVisibility(View.VISIBLE);
			msgErrorDialog2.setTitle("提示");
			msgErrorDialog2.setMessage(changeUtil.getResponseBean().getMsg());
			msgErrorDialog2.show();
			break;
		default:
			break;
		}
	}
	class click implements OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button2://重新发送验证码
				// Requests a new code for the same number and restarts the lockout timer.
				dataUtil.doVerifyCode(phoneNum, Constants.userId, Constants.registerSourceId);
				count.start();
				break;
			case R.id.button1://确认修改
				// Only an exactly empty code is rejected here; any other text is sent to the
				// server.
				if("".equals(verifyCodeEt.getText().toString())){
					MessageDialog dialog = new MessageDialog(ChangePhoneDetailActivity.this);
					dialog.setOkVisibility(View.VISIBLE);
					dialog.setTitle("提示");
					dialog.setMessage("请输入验证码，验证码不能为空");
					dialog.show();
				}else{
					verifyCode = verifyCodeEt.getText().toString();
					// The result arrives later on refreshUIHandler as code 7 or 8.
					changeUtil.doChangePhone(Constants.userId, phoneNum, verifyCode);
					
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Shows the countdown on the resend button and keeps the button unclickable until the
	 * countdown ends.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the normal background and makes resending possible again.
			reSendCodeBtn.setBackgroundResource(R.drawable.btn23);
			reSendCodeBtn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			reSendCodeBtn.setClickable(false);// 自定义Button不可点
			reSendCodeBtn.setBackgroundResource(R.drawable.btn23on);
			// Integer division drops the remainder, so 45300 ms left shows as "(45)秒".
			reSendCodeBtn.setText("(" + millisUntilFinished / 1000 + ")秒");
		}
	}
}
