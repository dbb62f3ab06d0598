package com.iflytek.msc.a;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class a {
	private static final Uri c = Uri
			.parse("content://telephony/carriers/preferapn");
	private d.a b_3;
	private Context a_3;

	public a(Context context) throws Exception {
		super();
		this.a_3 = context;
		d operator = new d(this.a_3);
		b_3 = operator.c();
	}

	private a_2 c() throws Exception {
		ContentResolver resolver = a_3.getContentResolver();
		Cursor cursor = resolver.query(c, null, null, null, null);
		a_2 result = null;
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null)
				cursor.close();
			return result;
		}
		cursor.moveToFirst();
		int idCol = cursor.getColumnIndex("_id");
		int nameCol = cursor.getColumnIndex("name");
		int apnCol = cursor.getColumnIndex("apn");
		int proxyCol = cursor.getColumnIndex("proxy");
		int portCol = cursor.getColumnIndex("port");
		int userCol = cursor.getColumnIndex("user");
		int passwordCol = cursor.getColumnIndex("password");
		result = new a_2();
		if (-1 != idCol)
			result.a(cursor.getShort(idCol));
		if (-1 != nameCol)
			result.a(cursor.getString(nameCol));
		if (-1 != apnCol)
			result.b(cursor.getString(apnCol));
		if (-1 != proxyCol)
			result.c(cursor.getString(proxyCol));
		if (-1 != portCol)
			result.d(cursor.getString(portCol));
		if (-1 != userCol)
			result.e(cursor.getString(userCol));
		if (-1 != passwordCol)
			result.f(cursor.getString(passwordCol));
		cursor.close();

		return result;
	}

	public b a() throws Exception {
		b result = b.wifi;
		try {
			a_2 apn = c();
			if (null != apn) {
				String apnStr = apn.a();
				String user = apn.b();
				switch (b_3) {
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

	public class a_2 {
		private int d;
		private String b;
		private String c;
		private String e;
		private String f;
		private String g;
		private String h;
		private String i;

		public a_2() {
			this(null, null, -1, null, null, null, null, null);
		}

		public a_2(String name, String apn, int id, String proxy,
				String port, String user, String password, String reserved) {
			super();
			this.b = name;
			this.c = apn;
			this.d = id;
			this.e = proxy;
			this.f = port;
			this.g = user;
			this.h = password;
			this.i = reserved;
		}

		public void a(int id) {
			this.d = id;
		}

		public void a(String name) {
			this.b = name;
		}

		public String a() {
			return c;
		}

		public String b() {
			return g;
		}

		public void b(String apn) {
			this.c = apn;
		}

		public void c(String proxy) {
			this.e = proxy;
		}

		public void d(String port) {
			this.f = port;
		}

		public void e(String user) {
			this.g = user;
		}

		public void f(String password) {
			this.h = password;
		}
	}
}
