/*
 * Password-change form. The old, new and confirm fields must each be non-empty. The new password
 * must equal the confirmation and must not be made only of digits or only of letters. When all
 * checks pass, the user id and all three values are sent through ChangePasswordUtil. On success
 * the server's message is shown, the login and saved-login flags are cleared, and the screen
 * closes.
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
import com.melritix.trip.mode.mycenter.utils.ChangePasswordUtil;
import com.melritix.trip.mode.user.bean.Constants;

public class ChangePasswordActivity extends TTSActivity {

	private EditText oldPwdEt,newPwdEt,confirmPwdEt;
	
	private Button confirmBtn;
	
	private ChangePasswordUtil changeUtil;
	
	private Handler refreshHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		init();
	}
	
	private void init(){
		setTitleBarText("修改密码");
		initTitleBarBack();
		oldPwdEt = (EditText) findViewById(R.id.editText1);
		newPwdEt = (EditText) findViewById(R.id.editText2);
		confirmPwdEt = (EditText) findViewById(R.id.editText3);
		confirmBtn = (Button) findViewById(R.id.button1);
		
		refreshHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleMsg(msg);
			}
		};
		// The handler is created first so that the util is built holding it.
		changeUtil = new ChangePasswordUtil(this, refreshHandler);
		
		confirmBtn.setOnClickListener(new click());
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
		case 3://修改成功
			tip(changeUtil.getResponseBean().getMsg());
			// Clearing these flags after a successful change means the user counts as logged out.
			Constants.isLogin = false;
			Constants.isSave = false;
			this.finish();
			break;
		case 4://修改失败
			tip(changeUtil.getResponseBean().getMsg());
			break;

		default:
			break;
		}
	}
	
	class click implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:
				/**
				 * 进行判断
				 * 新密码 必须和确认密码相同
				 * 不能全是数字和全是字母
				 */
				String oldPwd = oldPwdEt.getText().toString();
				String newPwd = newPwdEt.getText().toString();
				String confirmPwd = confirmPwdEt.getText().toString();
				
				if ("".equals(oldPwd)) {
					tip("原密码不能为空");
				}else if ("".equals(newPwd)) {
					tip("新密码不能为空");
				}else if ("".equals(confirmPwd)) {
					tip("确认密码不能为空");
				}else if (!newPwd.equals(confirmPwd)) {
					tip("新密码和确认密码不一致");
				}else if (newPwd.matches("[0-9]*")||newPwd.matches("[a-zA-Z]*")) {
					tip("密码不能为纯数字或者纯字母");
				}else{
					// confirmPwd is sent as well, even though it equals newPwd at this point.
					changeUtil.doChangeInfo(Constants.userId,oldPwd, newPwd, confirmPwd);
				}
				
				
				break;

			default:
				break;
			}
		}
		
	}
}
