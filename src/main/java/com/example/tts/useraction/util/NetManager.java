/*
 * Sends HTTP GET and form-encoded POST requests and returns the whole response body as UTF-8 text.
 * The Hashtable overload URL-encodes each pair into one body string and passes it to the raw-body
 * POST. That POST and GET both go through request, which opens the connection, sets the timeouts,
 * writes any body, checks the status code and reads the reply into memory. One shared instance is
 * created lazily by getInstance and keeps only the application context.
 */
package com.example.tts.useraction.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * 网络请求：表单 POST 和 GET，返回 UTF-8 文本。调用方在自己的线程里调用。
 * 任何失败（空地址、连接出错、非 2xx 应答）都抛出 NetworkException。
 */
public class NetManager {
	/**
	 * Timeouts are in milliseconds: 15 s to connect and 30 s between reads of the reply.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	private static NetManager instance;
	protected Context context;

	protected NetManager(Context context) {
		// The application context is kept instead of the passed one, so the process-wide instance
		// does not hold on to an activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized so that two threads calling this at the same time still get one instance. After
	 * the first call the context argument is ignored.
	 */
	public static synchronized NetManager getInstance(Context context) {
		if (instance == null) {
			instance = new NetManager(context);
		}
		return instance;
	}

	/** 以 UTF-8 表单字段 POST */
	public String dopostAsString(String url, Hashtable<String, String> params)
			throws CniiaException.NetworkException {
		StringBuilder body = new StringBuilder();
		try {
			// Hashtable iteration order is unspecified, so the order of fields in the body can
			// vary. Example: {"a":"1 2"} becomes "a=1+2". Empty params give the body "", which is
			// still posted. A null map throws NullPointerException, which the catch below wraps.
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			throw new CniiaException.NetworkException(e);
		}
		return dopostAsString(url, body.toString());
	}

	/** POST 原样的表单内容 */
	public String dopostAsString(String url, String body) throws CniiaException.NetworkException {
		return request("POST", url, body);
	}

	public String dogetAsString(String url) throws CniiaException.NetworkException {
		return request("GET", url, null);
	}

	/**
	 * A null body means no request body is written. This is the GET path; an empty string still
	 * counts as a body.
	 */
	private String request(String method, String url, String body) throws CniiaException.NetworkException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod(method);
			if (body != null) {
				byte[] bytes = body.getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				// A fixed-length mode sends Content-Length up front and streams the bytes without
				// buffering them again.
				conn.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();
			}
			// For GET this call is what actually sends the request.
			int code = conn.getResponseCode();
			// Any status outside 200–299 fails. For example, 204 passes and 404 throws "HTTP 404 "
			// plus the URL.
			if (code < 200 || code >= 300) {
				throw new CniiaException.NetworkException("HTTP " + code + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				data.write(buf, 0, n);
			}
			in.close();
			// The reply is decoded as UTF-8 whatever charset the server declares.
			return data.toString("UTF-8");
		} catch (CniiaException.NetworkException e) {
			throw e;
		} catch (Exception e) {
			// Covers a malformed or null URL, connection errors and timeouts, each wrapped with
			// the original as cause.
			throw new CniiaException.NetworkException(e);
		} finally {
			// Runs on success and on every failure path.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static class CniiaException extends Exception {
		public CniiaException(String message) {
			super(message);
		}

		public CniiaException(Throwable cause) {
			super(cause);
		}

		/** 网络请求失败 */
		public static class NetworkException extends CniiaException {
			public NetworkException(String message) {
				super(message);
			}

			public NetworkException(Throwable cause) {
				super(cause);
			}
		}
	}
}
