/*
 * Binds station comments to rows showing user, date and three RatingBars. Each bar is filled by
 * matching an item's title against one of three fixed titles. Row views are reused through a
 * ViewHolder kept in the tag.
 */
package com.melritix.trip.mode.busticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import com.melritix.bawangfen.R;

/**
 * 客运站评论列表：每行显示用户、日期和三项星级评价。
 */
public class CommentForStationListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CommentForStationListBean.evalList> list;

	public CommentForStationListAdapter(Context context,
			ArrayList<CommentForStationListBean.evalList> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_commentforstationlist_item, null);
			holder = new ViewHolder();
			holder.user = (TextView) convertView.findViewById(R.id.textView1);
			holder.date = (TextView) convertView.findViewById(R.id.textView2);
			holder.overall = (RatingBar) convertView.findViewById(R.id.ratingbar1);
			holder.station = (RatingBar) convertView.findViewById(R.id.ratingbar2);
			holder.bus = (RatingBar) convertView.findViewById(R.id.ratingbar3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommentForStationListBean.evalList comment = list.get(position);
		holder.user.setText(comment.getUSER_NAME());
		holder.date.setText(comment.getCREATED_DATE());
		// 回收的行先清零，没有对应评价项的星级不沿用上一行的值
		holder.overall.setRating(0);
		holder.station.setRating(0);
		holder.bus.setRating(0);
		// A null item list leaves all three bars at 0.
		if (comment.getList() != null) {
			// Items with other titles are skipped. If a title repeats, the last matching item sets
			// the bar.
			for (CommentForStationListBean.evalList.list item : comment.getList()) {
				if ("总体评价".equals(item.getTitle())) {
					// Integer.parseInt requires whole-number text; for example, rate "4" shows 4
					// stars.
					holder.overall.setRating(Integer.parseInt(item.getRate()));
				} else if ("客运站环境及服务".equals(item.getTitle())) {
					holder.station.setRating(Integer.parseInt(item.getRate()));
				} else if ("车内环境及舒适度".equals(item.getTitle())) {
					holder.bus.setRating(Integer.parseInt(item.getRate()));
				}
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView user;
		TextView date;
		RatingBar overall;
		RatingBar station;
		RatingBar bus;
	}
}
