/*
 * Runs the personal-center screen, switching one activity between a login layout and a logged-in
 * layout. The choice follows the global Constants.isLogin flag, which is checked again on every
 * onResume. LoginHttpUtil reports its progress by posting message codes to the handler built in
 * onCreate, and refreshUI dispatches them. On success, onLogin copies the user into Constants and
 * saveLogin persists it. The logged-in layout first shows the cached Constants, then loadUser
 * fetches fresh details on a worker thread and posts them back as REFRESHUI.
 */
package com.melritix.trip.mode.mycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tts.useraction.util.NetManager;
import com.example.tts.useraction.util.PreferencesUtil;
import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.mycenter.bean.AdapterBean;
import com.melritix.trip.mode.mycenter.bean.ResponseMyCenterDetailBean;
import com.melritix.trip.mode.order.activity.OrderListActivity;
import com.melritix.trip.mode.order.activity.SelectorActivity;
import com.melritix.trip.mode.user.activity.ReFoundPwdActivity;
import com.melritix.trip.mode.user.activity.RegisterActivity;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.mode.user.bean.LoginBaWangFenBean;
import com.melritix.trip.mode.user.utils.LoginHttpUtil;
import com.melritix.trip.mode.user.utils.SimpleCrypto;
import com.melritix.trip.utils.JsonParser;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 个人中心：未登录时为登录界面，登录后显示用户资料和各项操作。
 * 它是首页的第 2 个 tab；下单时未登录也会打开它（extra isJump 为 true），登录成功后直接关闭回到下单。
 * 每次显示时按 Constants.isLogin 重新选择界面，因为修改密码、注册会结束登录。
 */
public class MyCenterMainActivity extends TTSActivity {
	/** 从下单页跳来登录，登录后返回 */
	private boolean isJump;
	/**
	 * Created in onCreate on the main thread, so messages from LoginHttpUtil and from loadUser are
	 * handled on the UI thread in refreshUI.
	 */
	private Handler handler;
	/**
	 * Holds the last login response; refreshUI reads its bean for both the failure message and the
	 * success detail.
	 */
	private LoginHttpUtil loginUtil;
	/** 登录时输入的密码，记住密码时只保存其摘要 */
	private String loginPwd;

	// 登录界面
	private EditText et_username, et_password;
	/**
	 * Read only when the login reply succeeds, so ticking it after pressing the button still
	 * counts.
	 */
	private CheckBox cb_save;

	// 已登录界面
	private TextView tv_name, tv_username;
	/**
	 * Backing list for MenuAdapter, rebuilt by fillUser; its row order is what the position switch
	 * in openMenu relies on.
	 */
	private final ArrayList<AdapterBean> menu = new ArrayList<AdapterBean>();
	/**
	 * Null while the login layout is shown; refreshUI uses that to avoid filling views from a
	 * discarded layout.
	 */
	private MenuAdapter menuAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to false, so when the screen is opened as a tab it stays open and shows the
		// logged-in view after login.
		isJump = getIntent().getBooleanExtra("isJump", false);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				refreshUI(msg);
			}
		};
		loginUtil = new LoginHttpUtil(this, handler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Chosen again on every resume because another screen may have changed Constants.isLogin
		// while this one was paused; each branch calls setContentView and rebuilds the layout.
		if (Constants.isLogin) {
			showMyCenter();
		} else {
			showLogin();
		}
	}

	/**
	 * LoginHttpUtil 的消息码：100 显示加载框，99 登录成功，4 登录失败，98 网络错误，101 取消加载框；
	 * 103 为个人信息已取回。
	 */
	private void refreshUI(Message msg) {
		switch (msg.what) {
		case Constants.SHOWDIALOG:
			showLoadingDialog();
			break;
		case Constants.CANCELDIALOG:
			cancelLoadingDialog();
			break;
		case Constants.SHOWTIP:
			tip(Constants.NET_ERROR);
			break;
		case 4:
			tip(loginUtil.getLoginBean().getMsg());
			break;
		case Constants.OVER_WITH_BEAN:
			onLogin(loginUtil.getLoginBean().getDetail());
			break;
		case Constants.REFRESHUI:
			// loadUser posts this code with a ResponseMyCenterDetailBean as msg.obj, which this
			// cast depends on.
			LoginBaWangFenBean.UserDetail user = ((ResponseMyCenterDetailBean) msg.obj).getDetail();
			// 取回之前已退出登录的，丢弃
			if (Constants.isLogin && Constants.userId.equals(user.getUserId())) {
				setUser(user);
				// saveLogin writes the refreshed fields to preferences only when remember-password
				// is on.
				saveLogin();
				// When the login layout is showing, tv_name and the menu belong to a discarded
				// layout, so only the globals are updated.
				if (menuAdapter != null) {
					fillUser();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 标题栏：作为 tab 时没有返回键，单独打开时有。
	 */
	private void initTitle() {
		if (getParent() != null) {
			HideTitleBarBack("个人中心");
		} else {
			setTitleBarText("个人中心");
			initTitleBarBack();
		}
	}

	// ---------------------------------------------------------------- 登录

	private void showLogin() {
		// Cleared first so a REFRESHUI that arrives while logged out does not touch stale views.
		menuAdapter = null;
		setContentView(R.layout.activity_mycenternotlogin);
		initTitle();
		// 注册、修改密码只在内存中清除了记住密码，这里同步到偏好设置，使下次启动不再恢复旧的登录
		PreferencesUtil.setSharedBooleanData(this, "isSave", Constants.isSave);
		et_username = (EditText) findViewById(R.id.editText1);
		et_password = (EditText) findViewById(R.id.editText2);
		cb_save = (CheckBox) findViewById(R.id.checkBox1);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The username is trimmed, but the password is sent exactly as typed, spaces
				// included.
				String username = et_username.getText().toString().trim();
				String password = et_password.getText().toString();
				if ("".equals(username)) {
					tip("用户名不能为空");
				} else if ("".equals(password)) {
					tip("密码不能为空");
				} else {
					// Kept because onLogin does not read the password field again; the raw value
					// becomes Constants.pwd and also feeds the digest.
					loginPwd = password;
					loginUtil.doLogin(username, password);
				}
			}
		});
		findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyCenterMainActivity.this, RegisterActivity.class));
			}
		});
		findViewById(R.id.textView1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyCenterMainActivity.this, ReFoundPwdActivity.class));
			}
		});
	}

	private void onLogin(LoginBaWangFenBean.UserDetail user) {
		Constants.isLogin = true;
		Constants.isSave = cb_save.isChecked();
		Constants.pwd = loginPwd;
		// The digest pairs the trimmed text of the username field with the password captured when
		// the button was pressed.
		Constants.password = SimpleCrypto.digest(et_username.getText().toString().trim(), loginPwd);
		setUser(user);
		saveLogin();
		// When opened from ordering with isJump, the activity closes so the order screen resumes
		// with the user logged in; otherwise it switches to the logged-in layout in place.
		if (isJump) {
			finish();
		} else {
			showMyCenter();
		}
	}

	/**
	 * 把服务器返回的用户资料放到全局。
	 */
	private void setUser(LoginBaWangFenBean.UserDetail user) {
		// Overwrites all seven globals from the detail; this runs both on login and on every
		// accepted REFRESHUI.
		Constants.userId = user.getUserId();
		Constants.username = user.getUserCode();
		Constants.nickname = user.getNickName();
		Constants.cardName = user.getCardName();
		Constants.cardNum = user.getCardCode();
		Constants.mobile = user.getUserMobile();
		Constants.email = user.getUserEmail();
	}

	/**
	 * 记住密码时保存 HomeActivity 和 InitUser 启动时读回的登录信息，否则只记下不保存。
	 */
	private void saveLogin() {
		// The flag is written every time, so turning remember-password off also takes effect on
		// the next start.
		PreferencesUtil.setSharedBooleanData(this, "isSave", Constants.isSave);
		if (Constants.isSave) {
			PreferencesUtil.setSharedStringData(this, "userId", Constants.userId);
			PreferencesUtil.setSharedStringData(this, "username", Constants.username);
			PreferencesUtil.setSharedStringData(this, "cardName", Constants.cardName);
			PreferencesUtil.setSharedStringData(this, "cardNum", Constants.cardNum);
			PreferencesUtil.setSharedStringData(this, "mobile", Constants.mobile);
			PreferencesUtil.setSharedStringData(this, "password", Constants.password);
		} else {
			// Only the stored password is blanked; the other stored fields stay in preferences.
			PreferencesUtil.setSharedStringData(this, "password", "");
		}
	}

	// ---------------------------------------------------------------- 已登录

	private void showMyCenter() {
		setContentView(R.layout.activity_mycenter);
		initTitle();
		View header = findViewById(R.id.linearlayout1);
		tv_name = (TextView) header.findViewById(R.id.textView1);
		tv_username = (TextView) header.findViewById(R.id.textView2);
		ListView lv = (ListView) findViewById(R.id.listView1);
		menuAdapter = new MenuAdapter();
		lv.setAdapter(menuAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openMenu(position);
			}
		});
		Button logout = (Button) findViewById(R.id.button1);
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDoubleChooseDialog("确定要退出登录吗？", "取消", "退出登录",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								logout();
							}
						});
			}
		});
		// Shows the cached globals at once; loadUser then replaces them with the server copy when
		// its reply arrives.
		fillUser();
		loadUser();
	}

	private void fillUser() {
		// An empty nickname falls back to the username, e.g. nickname "" and username "abc" shows
		// "abc".
		tv_name.setText("".equals(Constants.nickname) ? Constants.username : Constants.nickname);
		tv_username.setText("用户名：" + Constants.username);
		// Cleared before the rows are added again, so repeated calls, one per REFRESHUI, never
		// duplicate rows.
		menu.clear();
		menu.add(new AdapterBean("修改昵称", Constants.nickname));
		menu.add(new AdapterBean("修改手机号码", Constants.mobile));
		menu.add(new AdapterBean("修改电子邮箱", Constants.email));
		menu.add(new AdapterBean("修改密码", ""));
		menu.add(new AdapterBean("我的订单", ""));
		menu.add(new AdapterBean("常用旅客", ""));
		menuAdapter.notifyDataSetChanged();
	}

	/**
	 * 行的顺序与 fillUser 中加入的顺序一致。
	 */
	private void openMenu(int position) {
		Intent intent;
		switch (position) {
		case 0:
			intent = new Intent(this, ChangeMainActivity.class);
			// Rows 0 and 2 open the same ChangeMainActivity and differ only in this changeType
			// extra, 0 or 2.
			intent.putExtra("changeType", 0);
			break;
		case 1:
			intent = new Intent(this, ChangePhoneActivity.class);
			break;
		case 2:
			intent = new Intent(this, ChangeMainActivity.class);
			intent.putExtra("changeType", 2);
			break;
		case 3:
			intent = new Intent(this, ChangePasswordActivity.class);
			break;
		case 4:
			intent = new Intent(this, OrderListActivity.class);
			break;
		case 5:
			// 不带 type，旅客页以管理常用旅客的方式打开
			intent = new Intent(this, SelectorActivity.class);
			break;
		default:
			// Positions outside 0 to 5 open nothing.
			return;
		}
		startActivity(intent);
	}

	/**
	 * 从服务器取回个人信息（昵称、邮箱只在这里和登录时得到；修改后回到本页时也以服务器为准）。
	 * 取回后发 103，失败时保留现有的信息。
	 */
	private void loadUser() {
		// Copied before the thread starts, so the request uses the id that was current at the call
		// even if Constants changes meanwhile.
		final String userId = Constants.userId;
		new Thread() {
			@Override
			public void run() {
				try {
					Hashtable<String, String> request = new Hashtable<String, String>();
					request.put("userId", userId);
					String result = NetManager.getInstance(MyCenterMainActivity.this)
							.dopostAsString(Constants.myCenterUrl, request);
					ResponseMyCenterDetailBean bean = JsonParser.getInstance(
							MyCenterMainActivity.this).getResponseMyCenterBean(result);
					// Any other flag, a missing detail or an exception posts nothing, so the
					// screen keeps the cached values.
					if ("1".equals(bean.getFlag()) && bean.getDetail() != null) {
						handler.obtainMessage(Constants.REFRESHUI, bean).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 退出登录：清除登录状态、用户信息和保存的登录，回到登录界面。
	 */
	private void logout() {
		// Every user global is reset to empty and isSave to false; showLogin then writes isSave
		// false to preferences again.
		Constants.isLogin = false;
		Constants.isSave = false;
		Constants.userId = "";
		Constants.username = "";
		Constants.nickname = "";
		Constants.cardName = "";
		Constants.cardNum = "";
		Constants.mobile = "";
		Constants.email = "";
		Constants.pwd = "";
		Constants.password = "";
		// Only isSave and password are cleared in preferences; the stored userId, username and the
		// other fields remain.
		PreferencesUtil.setSharedBooleanData(this, "isSave", false);
		PreferencesUtil.setSharedStringData(this, "password", "");
		showLogin();
	}

	/**
	 * 菜单行：左边标题，右边当前值。
	 */
	private class MenuAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return menu.size();
		}

		@Override
		public AdapterBean getItem(int position) {
			return menu.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// ListView recycles rows; a reused view simply gets both of its texts overwritten.
			if (convertView == null) {
				convertView = LayoutInflater.from(MyCenterMainActivity.this).inflate(
						R.layout.activity_mycenter_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.textView1)).setText(getItem(position)
					.getTitle());
			((TextView) convertView.findViewById(R.id.textView2)).setText(getItem(position)
					.getValue());
			return convertView;
		}
	}
}
