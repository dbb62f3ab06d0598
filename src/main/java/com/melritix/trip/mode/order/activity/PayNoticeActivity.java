/*
 * Shows the HTML passed in the "webcontent" intent extra in a WebView under a title bar.
 */
package com.melritix.trip.mode.order.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSPlusActitivy;

public class PayNoticeActivity extends TTSPlusActitivy {
	private WebView wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proclamationdetail);
		init();

	}

	private void init() {
		setTitleBarText("购票须知");
		initTitleBarBack();
		wv = (WebView) findViewById(R.id.webView1);
		String webcontent = getIntent().getStringExtra("webcontent");
		System.out.println(webcontent);
		// Renders the string as UTF-8 HTML with no base URL.
		wv.loadDataWithBaseURL(null, webcontent, "text/html", "utf-8", null);
	}
}
