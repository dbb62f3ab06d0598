/*
 * Screen for changing one profile field, picked by the intent extra "changeType": 0 nickname, 1
 * mobile, 2 email. All three fields are prefilled from Constants, and the two not being changed
 * are made non-focusable. On confirm, the editable field is checked and written into Constants,
 * and then all three values plus userId are sent through ChangeInfoUtil. The handler reads message
 * codes 0 to 4 as show dialog, cancel dialog, network error, success and failure.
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
import com.melritix.trip.mode.mycenter.utils.ChangeInfoUtil;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.utils.CheckInput;

public class ChangeMainActivity extends TTSActivity {
	
	private Button confirmBtn;
	
	private EditText usernameEt,mobileEt,emailEt;
	
	private Handler refreshHander;
	
	private ChangeInfoUtil changeUtil;
	
	/**
	 * Defaults to 0. getInt also returns 0 when the extras lack the key, which gives nickname
	 * mode.
	 */
	int type = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_main);
		init();
	}

	private void init(){

		initTitleBarBack();
		confirmBtn = (Button) findViewById(R.id.change_button1);
		usernameEt = (EditText) findViewById(R.id.change_edittext1);
		mobileEt = (EditText) findViewById(R.id.change_edittext2);
		emailEt = (EditText) findViewById(R.id.change_edittext3);
		initDataSource();
		
		// The launching intent must carry extras; getExtras() returning null would throw here.
		type = this.getIntent().getExtras().getInt("changeType");
		switch (type) {
		case 0:
			setTitleBarText("修改昵称");
			// setFocusable(false) keeps the other values visible but stops them from being edited.
			mobileEt.setFocusable(false);
			emailEt.setFocusable(false);
			break;
		case 1:
			setTitleBarText("修改手机号码");
			usernameEt.setFocusable(false);
			emailEt.setFocusable(false);
			break;
		case 2:
			setTitleBarText("修改电子邮箱");
			usernameEt.setFocusable(false);
			mobileEt.setFocusable(false);
			break;

		// Any other type leaves the title unset and all fields editable, and the click handler
		// then does nothing.
		default:
			break;
		}
		
		refreshHander = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				handleMsg(msg);
			}
		};
		
		confirmBtn.setOnClickListener(new onclick());
		
		changeUtil = new ChangeInfoUtil(this, refreshHander);
		
	}
	
	private void initDataSource(){
		// The fields not being changed are sent with these prefilled values, so the request always
		// carries the full profile.
		usernameEt.setText(Constants.nickname);
		mobileEt.setText(Constants.mobile);
		emailEt.setText(Constants.email);
	}
	
	private void handleMsg(Message msg){
		switch (msg.what) {
		case 0:// 显示加载框
			showLoadingDialog();
			break;
		case 1:// 取消加载框
			cancelLoadingDialog();
			break;
		case 2:// 网络错误
			tip("网络出现问题，请检查");
			break;
		case 3://修改个人信息成功
			// On success the screen closes right after the tip.
			tip("修改成功");
			this.finish();
			break;
		case 4://修改失败
			// Shows the server's msg. The fall-through into default has no further effect.
			tip(changeUtil.getResponseBean().getMsg());
		default:
			break;
		}
	}
	
	class onclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.change_button1:
				switch (type) {
				case 0:// 修改昵称
					if (!"".equals(usernameEt.getText().toString())) {
						// The nickname is kept in Constants.nickname, and that is what gets sent.
						Constants.nickname = usernameEt.getText().toString();
						changeUtil.doChangeInfo(Constants.userId, Constants.nickname, Constants.mobile, Constants.email);
					}else{
						tip("昵称不能为空");
					}
					break;
				case 1:// 修改手机号码
					if (!"".equals(mobileEt.getText().toString())) {
						if (CheckInput.isPhoneNumberOK(mobileEt.getText().toString())) {
							// Constants.mobile is set before the request runs, so it keeps the new
							// number even if the server reports failure.
							Constants.mobile = mobileEt.getText().toString();
							changeUtil.doChangeInfo(Constants.userId, Constants.nickname, Constants.mobile, Constants.email);
						}else{
							tip("手机号码格式不正确");
						}
					}else{
						tip("手机号码不能为空");
					}
					break;
				case 2:// 修改邮箱
					if (!"".equals(emailEt.getText().toString())) {
						if (CheckInput.isEmailOK(emailEt.getText().toString())) {
							// As with the mobile number, Constants.email is updated before the
							// server answers.
							Constants.email = emailEt.getText().toString();
							changeUtil.doChangeInfo(Constants.userId, Constants.nickname, Constants.mobile, Constants.email);
						}else{
							tip("电子邮箱格式不正确");
						}
					}else{
						tip("电子邮箱不能为空");
					}
					break;
				default:
					break;
				}
				break;

			default:
				break;
			}
		}
		
	}
}
