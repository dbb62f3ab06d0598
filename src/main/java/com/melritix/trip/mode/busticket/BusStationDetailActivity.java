/*
 * Shows one bus station's details, all taken from intent extras: phone, address, bus lines, rating
 * and comment count. Tapping the address opens a map at the station's coordinates. Tapping the
 * comment row opens the comment screen for this station. init stores title, geo and pkStationId in
 * fields so that onClick can use them later.
 */
package com.melritix.trip.mode.busticket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;

/**
 * 汽车站详细信息
 */
public class BusStationDetailActivity extends TTSActivity implements
		View.OnClickListener {
	private TextView phoneTv;
	private TextView addressTv;
	private TextView busTv;
	private RatingBar scoreRb;
	private TextView commentTv;
	private LinearLayout commentLin;

	String title;
	String geo;
	String pkStationId;
	String allCount;
	String allScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_busstationdetail);

		init();
	}

	/**
	 * 初始化数据
	 * */
	public void init() {
		title = getIntent().getStringExtra("title");
		String phone = getIntent().getStringExtra("phone");
		String address = getIntent().getStringExtra("address");
		geo = getIntent().getStringExtra("geo");
		pkStationId = getIntent().getStringExtra("pkStationId");
		String bus = getIntent().getStringExtra("busline");
		allCount = getIntent().getStringExtra("allCount");
		allScore = getIntent().getStringExtra("allScore");
		// 评分未加载时不传 allScore
		int score = allScore == null ? 0 : Integer.parseInt(allScore);
		setTitleBarText(title);
		initTitleBarBack();
		phoneTv = (TextView) findViewById(R.id.textView2);
		addressTv = (TextView) findViewById(R.id.textView6);
		busTv = (TextView) findViewById(R.id.textView8);
		scoreRb = (RatingBar) findViewById(R.id.ratingBar1);
		commentTv = (TextView) findViewById(R.id.textView10);
		commentLin = (LinearLayout) findViewById(R.id.comment_lin);
		phoneTv.setText(phone);
		addressTv.setText(address);
		busTv.setText(bus);
		scoreRb.setRating(score);
		commentTv.setText("已有" + allCount + "人评论");
		addressTv.setOnClickListener(this);
		phoneTv.setOnClickListener(this);
		busTv.setOnClickListener(this);
		commentLin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the address view and the comment row have cases here, so taps on the phone or bus
		// views do nothing.
		switch (v.getId()) {
		case R.id.textView6:
			try {
				// geo is stored as "longitude,latitude" and is reordered for the geo: URI, so
				// "116.4,39.9" becomes "geo:39.9,116.4". A null geo, a value without a comma, or
				// no app able to show the URI all end in the catch, and then nothing opens.
				String[] lngLat = geo.split(",");
				Uri uri = Uri.parse("geo:" + lngLat[1] + "," + lngLat[0]);
				Intent it = new Intent("android.intent.action.VIEW", uri);
				startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.comment_lin:
			Intent intent = new Intent(BusStationDetailActivity.this,
					CommentForBusStationActivity.class);
			// The comment screen gets only the title and station id and does its own loading from
			// those.
			intent.putExtra("title", title);
			intent.putExtra("pkStationId", pkStationId);
			startActivity(intent);
			break;
		}
	}

}
