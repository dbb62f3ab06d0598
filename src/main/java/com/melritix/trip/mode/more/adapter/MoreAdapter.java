/*
 * Shows title/value rows and sends each tap to an action chosen by row position alone. The actions
 * are opening a screen, sharing text through a chooser, or starting an update check.
 */
package com.melritix.trip.mode.more.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.mode.more.activity.AboutActivity;
import com.melritix.trip.mode.more.activity.DisclaimerActivity;
import com.melritix.trip.mode.mycenter.activity.AdviceActivity;
import com.melritix.trip.mode.mycenter.bean.AdapterBean;
import com.melritix.trip.utils.manager.UpdateManager;

import java.util.ArrayList;

/**
 * “更多”页的列表：行的顺序即 MoreActivity 加入的顺序（关于我们、意见反馈、分享、免责声明、版本更新），
 * 点击由各行自己处理。
 */
public class MoreAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<AdapterBean> data;

	public MoreAdapter(Context context, ArrayList<AdapterBean> data) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mycenter_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.textView1)).setText(data.get(position).getTitle());
		((TextView) convertView.findViewById(R.id.textView2)).setText(data.get(position).getValue());
		// The listener is set again on every bind, replacing the old one, so a recycled row acts
		// for its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRowClick(position);
			}
		});
		return convertView;
	}

	/**
	 * Reordering rows in the data without changing these cases sends taps to the wrong action.
	 * Positions 5 and above do nothing.
	 */
	private void onRowClick(int position) {
		switch (position) {
		case 0:// 关于我们
			context.startActivity(new Intent(context, AboutActivity.class));
			break;
		case 1:// 意见反馈
			context.startActivity(new Intent(context, AdviceActivity.class));
			break;
		case 2:// 分享
			// This is a plain-text ACTION_SEND. Wrapping it in createChooser shows the app picker
			// every time.
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
			share.putExtra(Intent.EXTRA_TEXT, "我在用「" + context.getString(R.string.app_name) + "」查汽车班次、买汽车票，方便又快捷，推荐你也试试！");
			context.startActivity(Intent.createChooser(share, "分享"));
			break;
		case 3:// 免责声明
			context.startActivity(new Intent(context, DisclaimerActivity.class));
			break;
		case 4:// 版本更新
			new UpdateManager(context).checkUpdate(true);
			break;
		default:
			break;
		}
	}
}
