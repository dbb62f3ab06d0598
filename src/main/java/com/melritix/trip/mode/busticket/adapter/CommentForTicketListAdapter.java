/*
 * Builds one row per comment, showing the user name, the date, three star ratings and two text
 * answers. A row is recycled through a view holder stored as the view's tag. getView fills the
 * holder by matching the titles in the comment's nested item list.
 */
package com.melritix.trip.mode.busticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.mode.busticket.CommentForStationListBean;

import java.util.ArrayList;

public class CommentForTicketListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Holds the caller's list by reference. The activities clear that same list and then build a
	 * new adapter around it.
	 */
	ArrayList<CommentForStationListBean.evalList> list;

	public CommentForTicketListAdapter(Context context,
			ArrayList<CommentForStationListBean.evalList> list) {
		super();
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
		// The id is the position, so ids move whenever entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommentForTicketViewHolder holder;
		View view;
		// A new row inflates and caches its seven views once. A recycled row takes its holder back
		// from the tag.
		if (convertView == null) {

			holder = new CommentForTicketViewHolder();

			view = LayoutInflater.from(context).inflate(
					R.layout.activity_comment_detail_item_first, null);

			holder.userNameTxt = (TextView) view.findViewById(R.id.textView1);// 用户名
			holder.dateTxt = (TextView) view.findViewById(R.id.textView2);// 时间

			holder.onTimeTxt = (TextView) view.findViewById(R.id.textView3);// 是否准点发车
			holder.pickupTxt = (TextView) view.findViewById(R.id.textView4);// 是否有上下客

			holder.overallRB = (RatingBar) view.findViewById(R.id.ratingbar1);// 总体评价
			holder.stationRB = (RatingBar) view.findViewById(R.id.ratingbar2);// 客运站环境及服务
			holder.busRB = (RatingBar) view.findViewById(R.id.ratingbar3);// 车内环境及舒适度

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CommentForTicketViewHolder) view.getTag();
		}

		holder.userNameTxt.setText(list.get(position).getUSER_NAME());
		holder.dateTxt.setText(list.get(position).getCREATED_DATE());

		// Each nested item is matched by its exact Chinese title. Titles that match nothing are
		// skipped; the answers and ratings are cleared first, so a recycled row keeps nothing of
		// the comment it showed before.
		holder.onTimeTxt.setText("");
		holder.pickupTxt.setText("");
		holder.overallRB.setRating(0);
		holder.stationRB.setRating(0);
		holder.busRB.setRating(0);
		// A rate goes through Integer.parseInt: "4" gives four stars, while "4.5" or null throws
		// NumberFormatException out of getView. If two items share a title, the later one wins.
		for (CommentForStationListBean.evalList.list bean : list.get(position).getList()) {
			if ("总体评价".equals(bean.getTitle()))
				holder.overallRB.setRating(Integer.parseInt(bean.getRate()));
			if ("客运站环境及服务".equals(bean.getTitle()))
				holder.stationRB.setRating(Integer.parseInt(bean.getRate()));
			if ("车内环境及舒适度".equals(bean.getTitle()))
				holder.busRB.setRating(Integer.parseInt(bean.getRate()));

			if ("是否准点发车".equals(bean.getTitle()))
				holder.onTimeTxt.setText(bean.getAnswer());
			if ("途中有无上下客".equals(bean.getTitle()))
				holder.pickupTxt.setText(bean.getAnswer());
		}

		return view;
	}

	/**
	 * Caches a row's views so findViewById runs only when the row is first inflated.
	 */
	class CommentForTicketViewHolder {
		TextView userNameTxt;
		TextView dateTxt;
		TextView onTimeTxt;
		TextView pickupTxt;
		RatingBar overallRB;
		RatingBar stationRB;
		RatingBar busRB;
	}

}
