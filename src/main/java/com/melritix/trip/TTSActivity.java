/*
 * Base activity for other screens. onCreate opens a TTSDBManager and fills the shared
 * UserActionBean with device details, and onDestroy closes that database and removes any location
 * listener that getLocation registered. Between those calls it offers helpers that act on the
 * current content view: title-bar setters and getters, a cached right button and error layout, a
 * lazily built loading dialog, two custom dialogs, toasts, image-loading options, and a
 * last-known-location read into two fields. The view helpers find their ids with findViewById, so
 * a subclass must first set a layout that contains those ids; the title setters and getters skip
 * the work, or return an empty string, when an id is missing.
 */
package com.melritix.trip;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tts.useraction.bean.UserActionBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.melritix.bawangfen.R;
import com.melritix.trip.mode.busticket.db.TTSDBManager;
import com.melritix.trip.utils.SystemInfoUtil;
import com.melritix.trip.utils.dialog.LoadingDialog;

public abstract class TTSActivity extends FragmentActivity {
	/**
	 * Created by the first getLoadingDialog call and reused for the rest of the activity's
	 * lifetime.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Looked up by whichever right-button setter runs first, then shared by all three of them.
	 */
	private ImageView iv_TitleBarRightBtn;
	/**
	 * Replaced by each ShowDoubleChooseDialog or ShowNoTitleDialog call, so it holds the dialog
	 * built most recently; the dismiss handlers in those dialogs go through this field.
	 */
	public Dialog dialog;
	/**
	 * Set to this activity in onCreate; the dialogs and the location manager lookup read it, so
	 * they must run after onCreate.
	 */
	public Context context;
	protected TTSDBManager databaseManager; // 数据库管理
	/**
	 * Written only by getLocation from a last known fix; it stays 0.0 until a fix is found and
	 * keeps its old value when a later read finds none.
	 */
	protected double locationLatitude;
	protected double locationLongtitude;
	// 错误项
	private LinearLayout layout_error;
	/**
	 * Created and registered only in getLocation's network branch; onDestroy unregisters it when
	 * it is non-null.
	 */
	private LocationListener locationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content view is set, so subclasses that call
		// setContentView after super.onCreate get a window without a title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// 创建数据库
		databaseManager = new TTSDBManager(context);
		//初始化用户信息统计信息
		initUserInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	public TTSApplication getSQLYApplication() {
		return TTSApplication.getInstance();
	}

	/**
	 * 获取一个Loading对话框
	 * 
	 * @return LoadingDialog
	 */
	public LoadingDialog getLoadingDialog() {
		// Lazy creation needs context, so the first call must come after onCreate.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
		}
		return loadingDialog;
	}
    /**
     * 销毁
     */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		databaseManager.closeDB();
		// Only the network branch of getLocation registers this listener; removing it stops the
		// manager from delivering updates to a destroyed activity.
		if (locationListener != null) {
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
		}
	}
	/**
	 * 显示加载中的Dialog
	 * 
	 * @return void
	 */
	public void showLoadingDialog() {
		// The show call is skipped while the dialog is already visible, so calling this twice
		// leaves one dialog on screen.
		if (!getLoadingDialog().isShowing()) {
			getLoadingDialog().show();
		}
	}

	/**
	 * 取消加载中的Dialog
	 * 
	 * @return void
	 */
	public void cancelLoadingDialog() {
		// This goes through getLoadingDialog, so calling it before any show builds a dialog only
		// to cancel it.
		getLoadingDialog().cancel();
	}

	/***
	 * 自定义提示标题
	 * 
	 * @param body
	 * @param left
	 * @param right
	 * @param RightClick
	 */

	public void ShowDoubleChooseDialog(String body, String left, String right,
			OnClickListener RightClick) {
		// 创建提示框
		dialog = new Dialog(context, R.style.HintDialog);

		// A new Dialog is built on each call. The right button runs the caller's listener, and
		// nothing here dismisses on that click, so that listener must close the dialog through the
		// dialog field; only the left button dismisses here.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip2,
				null);
		dialog.setContentView(view);

		TextView dialogbody = (TextView) view.findViewById(R.id.body);
		TextView leftTextView = (TextView) view
				.findViewById(R.id.dialog_button1);
		TextView rightTextView = (TextView) view
				.findViewById(R.id.dialog_button2);

		View line = view.findViewById(R.id.line);
		dialogbody.setText(body);

		// An empty left label hides the left button and the divider line, leaving a single button.
		if (!left.equals("")) {
			leftTextView.setText(left);
		} else {
			leftTextView.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}

		rightTextView.setText(right);
		rightTextView.setOnClickListener(RightClick);
		leftTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The back key is consumed whenever its repeat count is zero, so a plain back press cannot
		// close this dialog; repeated back events return false and are not consumed here.
		dialog.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				}
				return false;
			}
		});
		if (dialog != null)
			dialog.show();
	};

	/***
	 * 自定义不带标题的提示框
	 * 
	 * @param title
	 * @param content
	 */

	public void ShowNoTitleDialog(String title, SpannableString content) {
		// 创建提示框
		dialog = new Dialog(context, R.style.HintDialog);
		// Uses the refund layout; only the close image dismisses it, and the back key keeps the
		// default Dialog behaviour.
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_refund, null);
		dialog.setContentView(view);
		TextView titleTv = (TextView) view.findViewById(R.id.title);
		// A null or empty title hides the title view.
		if (TextUtils.isEmpty(title)) {
			titleTv.setVisibility(View.GONE);
		} else
			titleTv.setText(title);
		TextView contentTv = (TextView) view.findViewById(R.id.content);
		contentTv.setText(content);
		// LinkMovementMethod makes clickable spans inside content respond to taps.
		contentTv.setMovementMethod(LinkMovementMethod.getInstance());
		ImageView img = (ImageView) view.findViewById(R.id.close);
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	};

	public void initTitleBarBack() {
		// The back area is optional; a layout without it is left untouched.
		LinearLayout iv_TitleBarBack = (LinearLayout) findViewById(R.id.iv_TitleBarBack);
		if (iv_TitleBarBack != null) {
			iv_TitleBarBack.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	public void HideTitleBarBack(String Text) {
		LinearLayout iv_TitleBarBack = (LinearLayout) findViewById(R.id.iv_TitleBarBack);
		// INVISIBLE keeps the back area's space; the title is then stretched to the full parent
		// width and given the new text.
		iv_TitleBarBack.setVisibility(View.INVISIBLE);
		TextView tv_TitleBarText = (TextView) findViewById(R.id.tv_TitleBarText);
		tv_TitleBarText.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tv_TitleBarText.setText(Text);
	}

	public void setTitleBarRightBtnVisibility(int visibility) {
		if (iv_TitleBarRightBtn == null) {
			iv_TitleBarRightBtn = (ImageView) findViewById(R.id.iv_TitleBarRightBtn);
		}
		iv_TitleBarRightBtn.setVisibility(visibility);
	}

	public void setTitleBarRightBtnSrc(int resId) {
		if (iv_TitleBarRightBtn == null) {
			iv_TitleBarRightBtn = (ImageView) findViewById(R.id.iv_TitleBarRightBtn);
		}
		iv_TitleBarRightBtn.setImageResource(resId);
	}

	public void setTitleBarRightBtnOnClickListener(OnClickListener listener) {
		if (iv_TitleBarRightBtn == null) {
			iv_TitleBarRightBtn = (ImageView) findViewById(R.id.iv_TitleBarRightBtn);
		}
		iv_TitleBarRightBtn.setOnClickListener(listener);
	}

	public void setTitleBarText(String text) {
		// Looked up again on every call, unlike the cached right button.
		TextView tv_TitleBarText = (TextView) findViewById(R.id.tv_TitleBarText);
		if (tv_TitleBarText != null) {
			tv_TitleBarText.setText(text);
		}
	}

	public void setTitleBarTextSmall(String text) {
		TextView tv_TitleBarTextSmall = (TextView) findViewById(R.id.tv_TitleBarTextSmall);
		if (tv_TitleBarTextSmall != null) {
			// Setting text also makes the small title visible, even when the text is an empty
			// string.
			tv_TitleBarTextSmall.setVisibility(View.VISIBLE);
			tv_TitleBarTextSmall.setText(text);
		}
	}

	public String getTitleBarText() {
		TextView tv_TitleBarText = (TextView) findViewById(R.id.tv_TitleBarText);
		// Returns an empty string when the layout has no such view.
		return tv_TitleBarText != null ? tv_TitleBarText.getText().toString()
				: "";
	}

	public String getTitleBarTextSmall() {
		TextView tv_TitleBarTextSmall = (TextView) findViewById(R.id.tv_TitleBarTextSmall);
		return tv_TitleBarTextSmall != null ? tv_TitleBarTextSmall.getText()
				.toString() : "";
	}

	/**
	 * 获取图片加载配置
	 * 
	 * @return DisplayImageOptions
	 */
	public DisplayImageOptions getDisplayImageOptions() {
		// A new options object is built on each call rather than shared between screens.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.img_loading) // 设置图片下载期间显示的图片
				.showImageOnFail(R.drawable.img_default) // 设置图片加载或解码过程中发生错误显示的图片
				.showImageForEmptyUri(R.drawable.img_default) // 设置图片Uri为空或是错误的时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.build(); // 创建配置过得DisplayImageOption对象
		return options;
	}

	/**
	 * Make a standard toast that just contains a text view.
	 * 
	 * @param failMessage
	 *            The text to show. Can be formatted text.
	 * 
	 * @return void
	 */
	public void tip(final String failMessage) {
		// Concatenating with an empty string turns a null message into the text "null" instead of
		// failing.
		Toast.makeText(this, "" + failMessage, Toast.LENGTH_SHORT).show();
	}

	public void tipDeveloping() {
		Toast.makeText(this, "\u6b63\u5728\u65bd\u5de5\ufffd?.....", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 初始化用户信息统计
	 */
	protected void initUserInfo() {
		// 用户统计信息
		UserActionBean.getInstance().setUserType("mobile");
		// SystemInfoUtil.getInstance(this) is fetched once per field; the SDK version becomes a
		// string by appending an empty string.
		UserActionBean.getInstance()
				.setUserPhoneDisplay(
						SystemInfoUtil.getInstance(this).getScreenDisplay(this));
		UserActionBean.getInstance().setUserImei(
				SystemInfoUtil.getInstance(this).getImei());
		UserActionBean.getInstance().setUserBrand(
				SystemInfoUtil.getInstance(this).getBrand());
		UserActionBean.getInstance().setUserAppVersion(
				SystemInfoUtil.getInstance(this).getAppVersionName());
		UserActionBean.getInstance().setUserPhoneType(
				SystemInfoUtil.getInstance(this).getPhoneType());
		UserActionBean.getInstance().setUserSdkVersion(
				SystemInfoUtil.getInstance(this).getSdkVersion() + "");
	}


	/**
	 * Reads a one-time last known fix. With GPS enabled it reads only the GPS cache and registers
	 * nothing; otherwise it also starts network updates, so a network fix can be cached for later
	 * calls.
	 */
	protected void getLocation() {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		// Example: with GPS off and no cached network fix, both fields stay unchanged (0.0 on a
		// first call) while the listener starts.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Location location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null) {
				locationLatitude = location.getLatitude();
				locationLongtitude = location.getLongitude();
			}
		} else {
			// The listener only logs each new fix and never writes locationLatitude or
			// locationLongtitude, so those fields change only when getLocation runs again.
			if (locationListener == null) locationListener = new LocationListener() {
				@Override
				public void onStatusChanged(String provider, int status,
						Bundle extras) {
				}

				@Override
				public void onProviderEnabled(String provider) {
				}

				@Override
				public void onProviderDisabled(String provider) {
				}

				@Override
				public void onLocationChanged(Location location) {
					if (location != null)
						Log.e("Map", "Location changed : Lat: "
								+ location.getLatitude() + " Lng: "
								+ location.getLongitude());
				}
			};
			// This requests network updates every 1000 ms with a 0 m minimum distance. The
			// listener only logs; a later call renews its one request, and onDestroy removes it.
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1000, 0,
					locationListener);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				locationLatitude = location.getLatitude();
				locationLongtitude = location.getLongitude();
			}
		}
	}

	/**
	 * 设置错误项的显示与关闭
	 * 
	 * @param visibilty
	 * @return void
	 */
	protected void setErrorDisplay(int visibilty) {
		// Cached on the first call; by then the layout must contain error_layout.
		if (layout_error == null) {
			layout_error = (LinearLayout) findViewById(R.id.error_layout);
		}
		layout_error.setVisibility(visibilty);
	}
}
