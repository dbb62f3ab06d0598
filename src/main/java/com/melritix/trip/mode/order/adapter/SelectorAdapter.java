/*
 * Renders passenger choices on the item_selector layout in one of three modes, fixed by mType at
 * construction. Every row shows the name, a masked card code and a masked mobile number, and the
 * change icon opens SelectorEditActivity except in mode 3. The mode then decides which of the
 * delete icon, delete button, checkbox and insurance line appear. Row actions are not handled here
 * but reported by position to the OnListClick listener. update replaces the whole list and
 * redraws.
 */
package com.melritix.trip.mode.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.mode.order.activity.SelectorEditActivity;
import com.melritix.trip.mode.order.bean.SelectorBean;
import com.melritix.trip.mode.user.bean.Constants;

import java.util.List;

/**
 * @描述 乘车人选择列表
 * @mType 1是可删除列表 2是勾选列表 3是带保险选项的编辑列表
 */
public class SelectorAdapter extends BaseAdapter {
    private Context mContext;
	private List<SelectorBean> mSelector;
	private int mType;
	/**
	 * Only consulted in mode 3, as one of three conditions for showing the insurance line.
	 */
	private Boolean isHasInsurance;
	public void update(List<SelectorBean>mSelector){
		this.mSelector=mSelector;
		notifyDataSetChanged();
	}
	public SelectorAdapter(Context mContext,List<SelectorBean>mSelector,int mType,Boolean isHasInsurance){
		this.mContext=mContext;
		this.mSelector=mSelector;
		this.mType=mType;
		this.isHasInsurance=isHasInsurance;
	}
	@Override
	public int getCount() {
		return mSelector.size();
	}

	@Override
	public Object getItem(int position) {
		return mSelector.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    /**
     * Held as a field rather than a local; each getView call reassigns it before touching any
     * view, so during a bind it refers to the row being bound.
     */
    ViewHolder viewHolder = null;
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SelectorBean selector = mSelector.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_selector, null);
			viewHolder = new ViewHolder();
			viewHolder.img_delete = (ImageView) convertView.findViewById(R.id.selector_delete);
			viewHolder.isChoose = (CheckBox) convertView.findViewById(R.id.selector_check);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.card = (TextView) convertView.findViewById(R.id.card);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
			viewHolder.btn_delete = (Button) convertView.findViewById(R.id.delete);
			viewHolder.img_change=(ImageView) convertView.findViewById(R.id.change);
			viewHolder.insuranceIV=(ImageView) convertView.findViewById(R.id.insurance_iv);
			viewHolder.insuranceL=(LinearLayout) convertView.findViewById(R.id.insurance_line);
			viewHolder.contentL=(LinearLayout) convertView.findViewById(R.id.selector_content);
			viewHolder.insuranceName=(TextView) convertView.findViewById(R.id.insurance_name);
			viewHolder.insurancePrice=(TextView) convertView.findViewById(R.id.insurance_price);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Card codes keep the first four and last two characters around twelve asterisks, so an
		// 18-character code is shown as 4+12+2 = 18 characters.
		String card = selector.getCardCode().substring(0, 4);
		card = card + "************";
		card = card + selector.getCardCode().substring(selector.getCardCode().length() - 2);
		// Mobiles keep the first three and last four digits: an 11-digit number keeps its length,
		// with the middle four digits replaced.
		String phone = selector.getMobile().substring(0, 3);
		phone = phone + "****";
		phone = phone + selector.getMobile().substring(selector.getMobile().length() - 4);
		viewHolder.name.setText(selector.getCardName());
		viewHolder.card.setText(card);
		viewHolder.phone.setText(phone);
		// Listeners are set again on each bind and capture the current bean or position, so a
		// recycled row never reports the passenger it showed before.
		viewHolder.img_change.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,SelectorEditActivity.class);
				intent.putExtra("body", selector);
				intent.putExtra("type", true);
				mContext.startActivity(intent);
			}
		});
		switch (mType) {
		case 1:
			viewHolder.isChoose.setVisibility(View.GONE);
			// isShow picks the delete stage. When it is false, the row shows the icon, which
			// reports to onClickImage. When it is true, the row shows the button, which reports to
			// onClickDelet. Which one appears depends only on the bean's flag, so changing stage
			// means changing the bean and calling update.
			if (!selector.getIsShow()) {
				viewHolder.img_delete.setVisibility(View.VISIBLE);
				viewHolder.btn_delete.setVisibility(View.GONE);
			} else {
				viewHolder.img_delete.setVisibility(View.GONE);
				viewHolder.btn_delete.setVisibility(View.VISIBLE);
			}
			viewHolder.img_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onListClick != null) {
						onListClick.onClickImage(position);
					}
				}
			});
			viewHolder.btn_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onListClick != null) {
						onListClick.onClickDelet(position);
					}
				}
			});
			break;
		case 2:
			viewHolder.img_delete.setVisibility(View.GONE);
			viewHolder.isChoose.setChecked(selector.getIsShow());
			// Not clickable, so its tick reflects only the bean's isShow flag and cannot be
			// toggled on the checkbox itself.
			viewHolder.isChoose.setClickable(false);
			break;
		case 3:
			viewHolder.isChoose.setVisibility(View.GONE);
			viewHolder.phone.setVisibility(View.GONE);
			// Must come after the setOnClickListener call above, since setting a listener makes a
			// view clickable again.
			viewHolder.img_change.setClickable(false);
			viewHolder.insuranceIV.setImageResource(selector.getIsBuyInsurance()?R.drawable.icon_checkboxcircle_yes:R.drawable.icon_checkboxcircle_no);
			// All three must hold: a non-empty shared insurance name, a nonzero shared price and
			// isHasInsurance. If any one fails, the line is hidden.
			if ((!TextUtils.isEmpty(Constants.insuranceName))&&Constants.insurancePrice!=0&&isHasInsurance) {
				viewHolder.insuranceName.setText(Constants.insuranceName);
				viewHolder.insurancePrice.setText("￥"+Constants.insurancePrice);
				viewHolder.insuranceL.setVisibility(View.VISIBLE);
			}else {
				viewHolder.insuranceL.setVisibility(View.GONE);
			}
			if (!selector.getIsShow()) {
				viewHolder.img_delete.setVisibility(View.VISIBLE);
				viewHolder.btn_delete.setVisibility(View.GONE);
			} else {
				viewHolder.img_delete.setVisibility(View.GONE);
				viewHolder.btn_delete.setVisibility(View.VISIBLE);
			}
			viewHolder.img_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onListClick != null) {
						onListClick.onClickImage(position);
					}
				}
			});
			viewHolder.btn_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onListClick != null) {
						onListClick.onClickDelet(position);
					}
				}
			});
			viewHolder.insuranceL.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onListClick!=null) {
						onListClick.onClickInsurance(position);
					}
				}
			});
			// In this mode a tap on the row content is reported as onClickContent, separately from
			// the insurance line's onClickInsurance.
			viewHolder.contentL.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onListClick!=null) {
						onListClick.onClickContent(position);
					}
				}
			});
			viewHolder.img_change.setImageResource(R.drawable.right_root);
			break;
		// Any other mType value gets only the shared name, card, phone and change-icon bindings.
		default:
			break;
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView name;
		private TextView card;
		private TextView phone;
		private ImageView img_delete;
		private CheckBox isChoose;
		private Button btn_delete;
		private ImageView img_change;
		private ImageView insuranceIV;
		private LinearLayout insuranceL;
		private LinearLayout contentL;
		private TextView insuranceName;
		private TextView insurancePrice;
	}

	/**
	 * Read at click time, so it may be set after the list is shown; while it is null, every row
	 * action is ignored.
	 */
	private OnListClick onListClick;

	public void setOnListClick(OnListClick onListClick) {
		this.onListClick = onListClick;
	}

	public interface OnListClick {
		public void onClickImage(int position);

		public void onClickDelet(int position);

		public void onClickContent(int position);
		
		public void onClickInsurance(int position);
	}
}
