/*
 * Collects a new phone number, checks its format and asks VerifyCodeUtil to send a verification
 * code for it. A click on the confirm button either shows a prompt dialog or calls doVerifyCode.
 * Results come back as Message codes on verifyCodeHandler, which handleMsg turns into a loading
 * dialog, an error dialog or a move to ChangePhoneDetailActivity. phoneNum is shared state: the
 * click stores it and code 3 forwards it.
 */
package com.melritix.trip.mode.mycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.mycenter.utils.VerifyCodeUtil;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.utils.dialog.MessageDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePhoneActivity extends TTSActivity{
	private EditText phoneText;
	private Button ConfirmBtn;
	private String phoneNum;
	MessageDialog msgDoneDialog;
	private VerifyCodeUtil dataUtil;
	/**
	 * Given to VerifyCodeUtil so that request progress and results reach handleMsg.
	 */
	private Handler verifyCodeHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone);
		init();
	}

	private void init(){
		setTitleBarText("修改手机密码");
		initTitleBarBack();
		phoneText = (EditText)findViewById(R.id.editText1);
		ConfirmBtn = (Button)findViewById(R.id.button1);
		ConfirmBtn.setOnClickListener(new click());
		// The no-argument Handler binds to the looper of the thread running onCreate, the main
		// thread, so handleMsg can show dialogs directly.
		verifyCodeHandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				handleMsg(msg);
			};
		};
		dataUtil = new VerifyCodeUtil(this, verifyCodeHandler);
		
	}
	/**
	 * Codes 0 and 1 open and close the loading dialog, 2 is a network error, 3 continues to the
	 * detail screen, 4 shows the server's message and 6 reports the daily code limit; any other
	 * code, such as 5, is ignored.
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
			// phoneNum was set by the click that started the request, so the next screen receives
			// the number that was verified.
			Intent nextIntent = new Intent(this,ChangePhoneDetailActivity.class);
			nextIntent.putExtra("phoneNum", phoneNum);
			startActivity(nextIntent);
			break;
		case 4:
			MessageDialog msgErrorDialog = new MessageDialog(this);
			msgErrorDialog.setOkVisibility(View.VISIBLE);
			msgErrorDialog.setTitle("提示");
			// Reads the message text from the response VerifyCodeUtil keeps after the request.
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
		default:
			break;
		}
	}
	class click implements OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:
				// Only an exactly empty field is caught here; a blank string of spaces goes on to
				// the format check and fails there.
				if("".equals(phoneText.getText().toString())){
					MessageDialog dialog = new MessageDialog(ChangePhoneActivity.this);
					dialog.setTitle("提示");
					dialog.setMessage("请输入手机号码");
					dialog.setOkVisibility(View.VISIBLE);
					dialog.show();
				}else{
					phoneNum = phoneText.getText().toString();
					//判断手机格式
					Pattern phonePattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
					Matcher phoneMatcher= phonePattern.matcher(phoneNum);
					if (phoneMatcher.matches()) {
						dataUtil.doVerifyCode(phoneNum, Constants.userId, Constants.registerSourceId);
					}else{
						MessageDialog dialog = new MessageDialog(ChangePhoneActivity.this);
						dialog.setTitle("提示");
						dialog.setMessage("请输入正确的手机号码格式");
						dialog.setOkVisibility(View.VISIBLE);
						dialog.show();
					}
				}
				break;

			default:
				break;
			}
		}
	}
}
