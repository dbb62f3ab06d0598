/*
 * Classifies the device's current data connection into one of the b values by combining operator
 * with the name of the preferred APN read from the telephony content provider. The constructor
 * sets operator once. Each call to a() queries the provider afresh through getPreferApn, then
 * picks the WAP or NET value for the matching carrier. When there is no preferred APN row, or any
 * step throws, a() returns wifi.
 */
package com.iflytek.msc.a;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class a {
	private static final Uri PREFER_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");
	/**
	 * Set once in the constructor; its value chooses the switch branch in a().
	 */
	private d.a operator;
	private Context context;

	public a(Context context) throws Exception {
		this.context = context;
		operator = new d(this.context).c();
	}

	/**
	 * Reads only the first row and returns null when the query gives no cursor or no rows; a
	 * column the provider lacks keeps its default, which is -1 for id and null for the rest.
	 */
	private Apn getPreferApn() throws Exception {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(PREFER_APN_URI, null, null, null, null);
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null)
				cursor.close();
			return null;
		}
		cursor.moveToFirst();
		int idCol = cursor.getColumnIndex("_id");
		int nameCol = cursor.getColumnIndex("name");
		int apnCol = cursor.getColumnIndex("apn");
		int proxyCol = cursor.getColumnIndex("proxy");
		int portCol = cursor.getColumnIndex("port");
		int userCol = cursor.getColumnIndex("user");
		int passwordCol = cursor.getColumnIndex("password");
		Apn result = new Apn();
		if (-1 != idCol)
			result.setId(cursor.getShort(idCol));
		if (-1 != nameCol)
			result.setName(cursor.getString(nameCol));
		if (-1 != apnCol)
			result.setApn(cursor.getString(apnCol));
		if (-1 != proxyCol)
			result.setProxy(cursor.getString(proxyCol));
		if (-1 != portCol)
			result.setPort(cursor.getString(portCol));
		if (-1 != userCol)
			result.setUser(cursor.getString(userCol));
		if (-1 != passwordCol)
			result.setPassword(cursor.getString(passwordCol));
		cursor.close();

		return result;
	}

	/**
	 * Matches on the start of the APN name: under China_Mobile a name starting with cmwap gives
	 * cmwap and any other name gives cmnet, while under China_Unicom a cmwap prefix also gives
	 * uniwap. With no matching case, result stays wifi.
	 */
	public b a() throws Exception {
		b result = b.wifi;
		// A null operator or a null APN name throws inside this block and is caught, so wifi is
		// returned.
		try {
			Apn apn = getPreferApn();
			if (null != apn) {
				String apnStr = apn.getApn();
				String user = apn.getUser();
				switch (operator) {
				case China_Mobile:
					result = (apnStr.startsWith("cmwap")) ? b.cmwap
							: b.cmnet;
					break;
				case China_Unicom:
					result = (apnStr.startsWith("uniwap")
							|| apnStr.startsWith("3gwap")
							|| apnStr.startsWith("cmwap")) ? b.uniwap
							: b.uninet;
					break;
				case China_Telecom:
					// Under China_Telecom the user field is checked too, so a ctwap prefix in
					// either the APN name or the user gives ctwap.
					result = (apnStr.startsWith("ctwap") || (null != user && user
							.startsWith("ctwap"))) ? b.ctwap
							: b.ctnet;
					break;
				}
			}
		} catch (Exception e) {
			System.out.print("");
		}
		return result;
	}

	public enum b {
		wifi, cmwap, ctwap, uniwap, cmnet, uninet, ctnet
	};

	public class Apn {
		private int id;
		private String name;
		private String apn;
		private String proxy;
		private String port;
		private String user;
		private String password;
		private String reserved;

		public Apn() {
			this(null, null, -1, null, null, null, null, null);
		}

		public Apn(String name, String apn, int id, String proxy,
				String port, String user, String password, String reserved) {
			this.name = name;
			this.apn = apn;
			this.id = id;
			this.proxy = proxy;
			this.port = port;
			this.user = user;
			this.password = password;
			this.reserved = reserved;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getApn() {
			return apn;
		}

		public String getUser() {
			return user;
		}

		public void setApn(String apn) {
			this.apn = apn;
		}

		public void setProxy(String proxy) {
			this.proxy = proxy;
		}

		public void setPort(String port) {
			this.port = port;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public void setPassword(String password) {
			this.password = password;
		}
	}
}
