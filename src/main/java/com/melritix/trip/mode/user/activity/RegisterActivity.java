/*
 * Registers a new account. onClick reads seven fields and checks them in a fixed order, showing a
 * tip at the first failure; only when all checks pass does it call RegisterHttpUtil.doRegist. The
 * util answers through the handler with plain codes 0 to 4, which RefreshUI maps to the loading
 * dialog, a network tip, or the server's message. On success it also clears the login and save
 * flags and closes the screen.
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
import com.melritix.trip.mode.order.utils.IDCardUtil;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.mode.user.utils.RegisterHttpUtil;
import com.melritix.trip.utils.CheckInput;

/**
 * 注册
 */
public class RegisterActivity extends TTSActivity implements View.OnClickListener {
	Handler handler;
	private RegisterHttpUtil registerUtil;
	/**
	 * View ids do not follow field order: the password is editText2 and the username is editText3.
	 */
	EditText et_mobile, et_pwd, et_username, et_repwd, et_email, et_cardname,
			et_cardId;
	Button btn_register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		init();
	}

	public void init() {
		// 注册初始化
		setTitleBarText("注    册");
		initTitleBarBack();
		et_mobile = (EditText) findViewById(R.id.editText1);
		et_pwd = (EditText) findViewById(R.id.editText2);
		et_username = (EditText) findViewById(R.id.editText3);
		et_repwd = (EditText) findViewById(R.id.editText4);
		et_email = (EditText) findViewById(R.id.editText5);
		et_cardname = (EditText) findViewById(R.id.editText6);
		et_cardId = (EditText) findViewById(R.id.editText7);
		btn_register = (Button) findViewById(R.id.button2);
		btn_register.setOnClickListener(this);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				RefreshUI(msg);
			}
		};
		registerUtil = new RegisterHttpUtil(this, handler);
	}

	private void RefreshUI(Message msg) {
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
		// Both outcomes show the server's own message; only success changes state and finishes.
		case 3:// 返回结果为1
			tip(registerUtil.getResponseBean().getMsg());
			// Only the in-memory Constants flags are reset; nothing is written to preferences
			// here.
			Constants.isLogin = false;
			Constants.isSave = false;
			finish();
			break;
		case 4:// 返回结果不为1
			tip(registerUtil.getResponseBean().getMsg());
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button2:
			String mobilePhone = et_mobile.getText().toString();
			String username = et_username.getText().toString();
			String password = et_pwd.getText().toString();
			String repassword = et_repwd.getText().toString();
			String email = et_email.getText().toString();
			String cardName = et_cardname.getText().toString();
			String cardId = et_cardId.getText().toString();
			// Each empty check comes before its format check, so an empty field gets the empty tip
			// rather than a format tip.
			if ("".equals(mobilePhone)) {
				tip("手机号码不能为空");
			} else if (!CheckInput.isPhoneNumberOK(mobilePhone)) {
				tip("手机号需为有效号码");
			} else if ("".equals(username)) {
				tip("用户名不能为空");
			} else if (!CheckInput.isUsernameBaWangFenOK(username)) {
				tip("用户名需为4到16位字母,数字或中文");
			} else if ("".equals(password)) {
				tip("密码不能为空");
			} else if (!CheckInput.isPwOK(password)) {
				tip("密码需为6到16位英文,字母或数字");
			} else if ("".equals(repassword)) {
				tip("确认密码不能为空");
			} else if (!CheckInput.isPwConfirmOK(repassword, password)) {
				tip("两次输入密码不一致");
			} else if ("".equals(email)) {
				tip("电子邮箱不能为空");
			} else if (!CheckInput.isEmailOK(email)) {
				tip("电子邮箱格式不正确");
			} else if ("".equals(cardName)) {
				tip("身份证姓名不能为空");
			} else if ("".equals(cardId)) {
				tip("身份证号码不能为空");
			} else if (!IDCardUtil.IDCardValidate(cardId
					.toLowerCase().trim())) {
				tip("身份证号码格式不正确");
			} else {
				// 提交注册
				registerUtil.doRegist(mobilePhone, username, password,
						repassword, email, cardName, cardId);
			}
			break;
		default:
			break;
		}
	}
}
