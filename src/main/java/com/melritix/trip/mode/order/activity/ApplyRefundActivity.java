/*
 * Shows the refund form for an order. With a refund detail in the Intent it lists the passengers,
 * lets the user tick them and submits the ticked ticket ids through RefundUtil; otherwise it shows
 * an error text and a greyed submit button. RefundUtil reports back through the handler field,
 * whose codes drive the loading dialog and the tips, and on success open the refund detail page
 * for orderId.
 */
package com.melritix.trip.mode.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.order.adapter.RefundPassengerAdapter;
import com.melritix.trip.mode.order.bean.RefundListBean;
import com.melritix.trip.mode.order.bean.RefundListBean.Detail;
import com.melritix.trip.mode.order.utils.RefundUtil;
import com.melritix.trip.widget.ads.ListViewInScroll;

/**
 * 退票申请页面
 *
 */
@SuppressLint("HandlerLeak")
public class ApplyRefundActivity extends TTSActivity {

	private ListViewInScroll list;
	private LinearLayout line_success;
	private TextView errMsg, submit;
	private RefundPassengerAdapter passengerAdapter;
	private RefundUtil refundUtil;
	private RefundListBean refundListBean = new RefundListBean();
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_refund);

		init();
	}

	private void init() {
		setTitleBarText("退票申请");
		initTitleBarBack();

		list = (ListViewInScroll) findViewById(R.id.refund_passengers);
		line_success = (LinearLayout) findViewById(R.id.page_sucsess);
		errMsg = (TextView) findViewById(R.id.page_fail);
		submit = (TextView) findViewById(R.id.commit_refund);

		// handler is set by a field initializer, so it already exists here even though it is
		// declared further down.
		refundUtil = new RefundUtil(this, handler);

		// The flag defaults to true, so the notice text is replaced only when the caller passes
		// isBWF as false.
		if (!getIntent().getBooleanExtra("isBWF", true))
			((TextView) findViewById(R.id.notice_refund)).setText(R.string.tj_notic_refund);
		// A missing type extra counts as false and leads to the error branch.
		if (getIntent().getBooleanExtra("type", false)) {
			errMsg.setVisibility(View.GONE);
			refundListBean = (RefundListBean) getIntent().getSerializableExtra("refundDetail");
			orderId = refundListBean.getOrder().getPK_TICKET_ORDER_ID();
			// Every passenger starts unticked, whatever state the serialized bean carried.
			for (Detail detail : refundListBean.getDetailList())
				detail.setIsChecked(false);
			passengerAdapter = new RefundPassengerAdapter(refundListBean.getDetailList(), this);
			list.setAdapter(passengerAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					refundListBean.getDetailList().get(position).setIsChecked(!refundListBean.getDetailList().get(position).getIsChecked());
					passengerAdapter.update(refundListBean.getDetailList());
				}
			});

			submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StringBuilder detailIdStr = new StringBuilder();
					for (Detail detail : refundListBean.getDetailList())
						if (detail.getIsChecked())
							detailIdStr.append(detail.getPK_TICKET_DETAIL_ID()).append(",");
					if (!TextUtils.isEmpty(detailIdStr.toString()))
						refundUtil.applyRefund(detailIdStr.toString(), "1");
					else tip("请选择需要退票的乘客");
				}
			});
		} else {
			// No click listener is set in this branch, so the greyed button does nothing.
			line_success.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(getIntent().getStringExtra("errMsg")))
				errMsg.setText(getIntent().getStringExtra("errMsg"));
			submit.setBackgroundColor(getResources().getColor(R.color.grey));
		}

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					showLoadingDialog();
					break;
				case 1:
					cancelLoadingDialog();
					break;
				case 2:
					tip("获取数据失败，请重试");
					break;
				// Cases 3 and 4 expect the sender to attach a non-null msg.obj; for case 3 an
				// empty text falls back to a default success tip.
				case 3:
					if (TextUtils.isEmpty(msg.obj.toString()))
						tip("申请成功");
					else tip(msg.obj.toString());
					Intent intent = new Intent(ApplyRefundActivity.this, RefundDetailActivity.class);
					intent.putExtra("orderId", orderId);
					startActivity(intent);
					finish();
					break;
				case 4:
					tip(msg.obj.toString());
					break;
				case 5:
					tip("网络出现问题，请检查");
					break;
			}
		}
	};
}
