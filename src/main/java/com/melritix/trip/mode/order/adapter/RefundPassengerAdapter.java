/*
 * Lists refund passengers from a list of Detail records, each row showing a checkbox, the name, a
 * numbered label and a masked card code. update swaps in a new list and asks the list view to
 * redraw.
 */
package com.melritix.trip.mode.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.mode.order.bean.RefundListBean.Detail;

import java.util.List;

public class RefundPassengerAdapter extends BaseAdapter{
	private Context mContext;
	private List<Detail> list;
	public RefundPassengerAdapter(List<Detail> details,Context mContext){
		this.mContext=mContext;
		this.list=details;
	}
	public void update(List<Detail> details){
		this.list=details;
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Detail detail =list.get(position);
		ViewHolder holder;
		if(convertView == null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_refundpassenger, null);
			holder = new ViewHolder();
			holder.cardCode=(TextView)convertView.findViewById(R.id.cardcode);
			holder.isChecked=(CheckBox)convertView.findViewById(R.id.isChecked);
			holder.name=(TextView)convertView.findViewById(R.id.name);
			holder.num=(TextView)convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// Set on every bind so a recycled row shows this passenger's stored choice, not the
		// previous one's.
		holder.isChecked.setChecked(detail.getIsChecked());
		holder.name.setText(detail.getGET_USER_NAME());
		// Numbered from one: position 0 reads 乘车人1.
		holder.num.setText("乘车人"+(position+1));
		String cardcode = detail.getGET_USER_CARD_CODE();
		// Keeps the first six and last two characters around twelve asterisks, so the code needs
		// at least six characters.
		holder.cardCode.setText(cardcode.substring(0, 6)+"************"+cardcode.substring(cardcode.length()-2));
		return convertView;
	}
	public class ViewHolder{
		private TextView name;
		private TextView cardCode;
		private TextView num;
		private CheckBox isChecked;
	}
}
