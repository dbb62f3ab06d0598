/*
 * Lists bus ticket search results. Each row shows the departure time, the start and end stations,
 * the price, the seats left and a buy button whose background depends on whether the trip can be
 * sold. Views are cached in a holder set as the row's tag, and every binding error is caught
 * inside getView.
 */
package com.melritix.trip.mode.busticket.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.mode.busticket.bean.ResponseBusTicketSearchBean;

import java.util.List;

public class SearchPlanListAdapter extends BaseAdapter {

	private Context context;
	private List<ResponseBusTicketSearchBean.TicketSearchDetail> dataList;
	int count = 0;

	public SearchPlanListAdapter(List<ResponseBusTicketSearchBean.TicketSearchDetail> dataList,
			Context context) {
		super();
		this.dataList = dataList;
		this.context = context;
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
		Log.d("jdoe", "planlist getview " + count++);
		// Any exception while binding, e.g. a ClassCastException or a null item, is caught and
		// ignored. The row is still returned, perhaps only partly filled, or as null if inflating
		// a new row failed.
		try {
			final ResponseBusTicketSearchBean.TicketSearchDetail data = (ResponseBusTicketSearchBean.TicketSearchDetail) getItem(position);
			// A fresh holder is made on every call, but for a recycled row it is replaced by the
			// one stored in the tag.
			SearchPlanListViewHolder holder = new SearchPlanListViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.activity_bus_ticket_search_list_item, null);
				holder.startTimeTxt = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.startStationTxt = (TextView) convertView
						.findViewById(R.id.textView2);
				holder.endStationTxt = (TextView) convertView
						.findViewById(R.id.textView3);
				holder.priceTxt = (TextView) convertView
						.findViewById(R.id.textView4);
				holder.num_ticket = (TextView) convertView
						.findViewById(R.id.num_ticket);
				holder.buy = (Button) convertView
						.findViewById(R.id.buy);
				convertView.setTag(holder);
			} else {
				holder = (SearchPlanListViewHolder) convertView.getTag();
			}
			holder.startTimeTxt.setText(data.getDrvTime());
			holder.startStationTxt.setText(data.getCarrStaName());
			holder.endStationTxt.setText(data.getStopName());
			// The price is shown raw after a yen sign, e.g. 35.5 becomes "￥35.5". The seat count
			// gets the ticket counter suffix, e.g. 12 becomes "12张".
			holder.priceTxt.setText("￥" + data.getFullPrice());
			holder.num_ticket.setText("" + data.getSeatAmount() + "张");

			// Only "1" can be sold; a missing isCanSell shows the grey button.
			if ("1".equals(data.getIsCanSell())) {
				holder.buy.setBackgroundResource(R.drawable.btn_orange_small);
			}else{
				holder.buy.setBackgroundResource(R.drawable.btn_grey_small);
			}
		} catch (Exception e) {
		}

		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static class SearchPlanListViewHolder {
		public TextView startTimeTxt;
		public TextView startStationTxt;
		public TextView endStationTxt;
		public TextView priceTxt;
		public TextView num_ticket;
		public Button buy;
	}
}
