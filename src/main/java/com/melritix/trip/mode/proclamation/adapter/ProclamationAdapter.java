/*
 * Each getView call inflates a row only when ListView offers no recycled view, then sets that
 * row's title from the entry at the same position.
 */
package com.melritix.trip.mode.proclamation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.mode.proclamation.bean.ProclamationListBean;

import java.util.List;

/**
 * 公告列表的适配器：每行显示一条公告的标题。
 * 持有传入的列表本身，列表页往里追加下一页后只需 notifyDataSetChanged。
 */
public class ProclamationAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Shared with the caller; getCount and getView read its current size and contents on every
	 * call.
	 */
	private final List<ProclamationListBean.ProDataList> data;

	public ProclamationAdapter(Context context, List<ProclamationListBean.ProDataList> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when entries are inserted before a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_proclamation, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.textView1);
		// A recycled row always has its title replaced, so no old text carries over.
		title.setText(data.get(position).getTitle());
		return convertView;
	}
}
