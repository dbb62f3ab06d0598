/*
 * Shows one checkbox per DetailBean and writes every checkbox change straight back into that
 * bean's flag, so the bean list itself holds the user's choices. Recycled rows drop their old
 * listener before they are rebound. getView logs a running call counter.
 */
package com.melritix.trip.mode.busticket.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melritix.bawangfen.R;
import com.melritix.trip.mode.busticket.bean.DetailBean;

import java.util.List;

public class SearchOptionDetailAdapter extends BaseAdapter {
	private Context context;
	private List<DetailBean> detailData;
	/**
	 * Counts getView calls for the log line only.
	 */
	int count = 0;

	public SearchOptionDetailAdapter(Context context,
			List<DetailBean> detailData) {
		this.context = context;
		this.detailData = detailData;
	}

	@Override
	public int getCount() {
		return detailData.size();
	}

	@Override
	public Object getItem(int position) {
		return detailData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.d("jdoe", "" + count++);
		final DetailViewHolder holder;
		final DetailBean data = detailData.get(position);
		if (convertView == null) {
			holder = new DetailViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_bus_ticket_search_option_detail_item,
					null);
			holder.flag = (CheckBox) convertView.findViewById(R.id.checkBox1);
			convertView.setTag(holder);
		} else {
			holder = (DetailViewHolder) convertView.getTag();
			// The old listener must go before setChecked below. Otherwise, restoring this row's
			// state would fire the listener bound to the bean the view showed before and overwrite
			// that bean's flag.
			holder.flag.setOnCheckedChangeListener(null);
		}

		holder.flag.setText(data.getDetailName());
		holder.flag.setChecked(data.isDetailFlag());
		// The new listener captures this position's bean, so a toggle changes only the entry shown
		// in this row.
		holder.flag
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						data.setDetailFlag(isChecked);
					}
				});
		return convertView;
	}

	static class DetailViewHolder {
		CheckBox flag;
	}
}
