/*
 * Gathers device and app facts for the caller: IMEI, app version name, brand, model without
 * spaces, SDK level, active network type, a local IPv4 address and screen size. getInstance must
 * run first, because it stores the application context and the telephony service that the instance
 * methods read.
 */
package com.melritix.trip.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class SystemInfoUtil {
	static TelephonyManager ttsTelInfo;
	private static SystemInfoUtil instance = null;
	private Context context;

	public static SystemInfoUtil getInstance(Context c) {
		if (instance == null) {
			instance = new SystemInfoUtil();
			instance.context = c.getApplicationContext();
			// The telephony manager is static and is set only on the first call, from the context
			// passed at that time.
			ttsTelInfo = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
		}
		return instance;
	}

	private SystemInfoUtil() {
		super();
	}
	/**
	 * 获取IMEI
	 */
	public String getImei() {
		return ttsTelInfo.getDeviceId();
	}


	/**
	 * 获取客户端版本号
	 */
	public String getAppVersionName() {
		String version = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;
			// An empty version name gives the placeholder text, as a failed package lookup does.
			if (TextUtils.isEmpty(version)) {
				version = "版本号暂无";
			}
		} catch (Exception e) {
			e.printStackTrace();
			version = "版本号暂无";
		}
		return version;
	}


	public  String getBrand() {
		return Build.BRAND;
	}

	/**
	 * 获取设备型号
	 */
	public String getPhoneType() {
		String phonetype = Build.MODEL;
		Log.d("kongge","method before:" + phonetype);
		phonetype = removeSpaces(phonetype);

		Log.d("kongge","method after:" + phonetype);
		return phonetype;
	}

	/**
	 * Removes every ordinary space, so a model "AB 12 X" becomes "AB12X".
	 */
	private String removeSpaces(String text) {
		return text.replace(" ","");
	}
	/**
	 * 获取sdk版本号
	 */
	public  int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}
	
	public String getNetworkType(){
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = cm.getActiveNetworkInfo();
		String type = "";
		// With no active network the result is an empty string rather than null.
		if(networkinfo != null){
			type=networkinfo.getTypeName();
		}
		return type;
	}

	/** 获取手机 ip地址 **/
	public String getPhoneIp() {
		// Returns the first non-loopback IPv4 address in interface enumeration order and skips
		// IPv6 addresses. It returns an empty string when no such address exists or when
		// enumeration throws.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception ex) {

		}
		return "";
	}


	/** 获取屏幕分辨率 **/
	public String getScreenDisplay(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width comes first, so a display 1080 pixels wide and 1920 high gives "1080x1920".
		return new StringBuilder(String.valueOf(dm.widthPixels)).append("x")
				.append(dm.heightPixels).toString();
	}





}
