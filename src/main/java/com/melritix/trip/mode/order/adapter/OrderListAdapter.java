/*
 * Binds a list of order records to rows of listitem_orderlist, each showing order code, date,
 * amount and status name. A row whose pay status and order status both parse to 1 gets a red
 * status, and also a visible pay button when its time value is below 600000. Every other row gets
 * a grey status and a hidden button. Pressing the button passes that row's record to the callback
 * registered through setButtonClick.
 */
package com.melritix.trip.mode.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.mode.order.bean.ResponseOrderDetailBean.OrderDetailListBean;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private List<OrderDetailListBean> dataList;
	private Context mContext;
	/**
	 * Read when the button is pressed, not when the row is bound, so a callback set after rows are
	 * shown still receives presses; while null, presses do nothing.
	 */
	private onButtonClick click;

	public void setButtonClick(onButtonClick click) {
		this.click = click;
	}

	public OrderListAdapter(Context currentActivity,
			List<OrderDetailListBean> data) {
		this.mContext = currentActivity;
		this.dataList = data;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final OrderDetailListBean dataBean = dataList.get(position);

		ViewHolder holder;
		// Rows are recycled: child views are looked up once per inflated view and kept in the
		// holder stored as its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_orderlist, null);
			holder = new ViewHolder();
			holder.orderid = (TextView) convertView
					.findViewById(R.id.textView4);
			holder.time = (TextView) convertView.findViewById(R.id.textView2);
			holder.pay = (TextView) convertView.findViewById(R.id.textView6);
			holder.status = (TextView) convertView.findViewById(R.id.textView7);
			holder.gopay=(Button)convertView.findViewById(R.id.gopay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.orderid.setText(dataBean.getORDER_CODE());
		holder.time.setText(dataBean
				.getORDER_DATE());
		holder.pay.setText(dataBean.getAR_MONEY());

		int pay_status = Integer.valueOf(dataBean.getPAY_STATUS());
		// Both statuses are held as text and must parse as decimal integers; "1" and "1" select
		// the red, payable branch.
		int order_status = Integer.valueOf(dataBean.getORDER_STATUS());

		holder.status.setText(dataBean.getOrderStatusName());
		if (pay_status == 1 && order_status == 1) {
			holder.status.setTextColor(mContext.getResources().getColor(
					R.color.base_red_color));

			// 600000 is 10*60*1000; a value of 300000 shows the button, while 600000 or more hides
			// it.
			if (dataBean.getTimePoor()<10*60*1000) {
				holder.gopay.setVisibility(View.VISIBLE);
				holder.gopay.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (click != null) {
							click.onclick(dataBean);
						}
					}
				});
			}else {
				// Every branch sets the button's visibility because a recycled row may still show
				// the previous order's button.
				holder.gopay.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.gopay.setVisibility(View.INVISIBLE);
			holder.status.setTextColor(mContext.getResources().getColor(
					R.color.grey));
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView orderid;
		public TextView time;
		public TextView pay;
		public TextView status;
		public Button gopay;
	}

	public interface onButtonClick {
		void onclick(OrderDetailListBean bean);
	}
}
