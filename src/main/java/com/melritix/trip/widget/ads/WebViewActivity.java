/*
 * Shows a page in a WebView and checks each navigation for the payment return address. Both
 * shouldOverrideUrlLoading and onPageStarted hand the URL to onReturn, and the returned flag makes
 * the broadcast and finish happen at most once even when both callbacks fire for the same address.
 */
package com.melritix.trip.widget.ads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.user.bean.Constants;

/**
 * 支付宝网页支付。extra "url" 是网址，isLoadData 为 1 时是支付网站返回的支付页 HTML。
 * 页面走到 Constants.returnUrl（支付宝的返回地址）时，发出 "bwf.pay" 广播并关闭，订单支付页据此重新查询订单状态。
 */
public class WebViewActivity extends TTSActivity {
	private WebView webView;
	private boolean returned = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 与公告详情同一布局：标题栏加一个 WebView
		setContentView(R.layout.activity_proclamationdetail);
		webView = (WebView) findViewById(R.id.webView1);
		setTitleBarText(getString(R.string.alipay_web_title));
		initTitleBarBack();

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return onReturn(url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				onReturn(url);
			}
		});

		String url = getIntent().getStringExtra("url");
		if (getIntent().getIntExtra("isLoadData", 0) == 1) {
			// 支付页来自支付网站，页内相对地址以它为准
			webView.loadDataWithBaseURL(Constants.aliWebGetInfo, url, "text/html", "utf-8", null);
		} else {
			webView.loadUrl(url);
		}
	}

	/** 到达返回地址：通知支付页查单，然后关闭 */
	private boolean onReturn(String url) {
		// An empty or unset return address matches nothing, since every URL starts with an empty
		// string; returning false lets the WebView load the page itself.
		if (url == null || Constants.returnUrl == null || Constants.returnUrl.length() == 0
				|| !url.startsWith(Constants.returnUrl)) {
			return false;
		}
		if (!returned) {
			returned = true;
			// Hiding the WebView keeps the return page out of sight while the activity closes.
			webView.setVisibility(View.GONE);
			Intent intent = new Intent("bwf.pay");
			// Setting the package limits the broadcast to receivers in this app.
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
			finish();
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
