/*
 * Binds a list of bus stations to list rows showing name, address and phone. Each row's three
 * TextViews are looked up once when the row is inflated and kept in a ViewHolder on the view's tag
 * for reuse.
 */
package com.melritix.trip.mode.busticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melritix.bawangfen.R;

import java.util.ArrayList;

/**
 * 客运站列表：每行显示站名、地址和电话。
 */
public class BusStationListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list is held directly. Later changes to it appear only after
	 * notifyDataSetChanged.
	 */
	private ArrayList<BusStationListBean.stations> list;

	public BusStationListAdapter(Context context,
			ArrayList<BusStationListBean.stations> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_busstationlist_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.textView1);
			holder.address = (TextView) convertView.findViewById(R.id.textView2);
			holder.phone = (TextView) convertView.findViewById(R.id.textView3);
			// The holder goes in the tag so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on every bind, so a recycled row never keeps text from the
		// station it showed before.
		BusStationListBean.stations station = list.get(position);
		holder.name.setText(station.stationName);
		holder.address.setText(station.stationAddress);
		holder.phone.setText(station.telphone);
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView address;
		TextView phone;
	}
}
