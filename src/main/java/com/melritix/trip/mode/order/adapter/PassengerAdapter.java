/*
 * Shows one row per passenger from parallel comma-separated strings. The constructor splits each
 * string into an array, and a row's position indexes all of the arrays together. Only Name sets
 * the row count, so order code, password and insurance entries are checked for length and
 * emptiness before their layouts are shown. The password only appears under a present order code,
 * and the insurance code only under a present insurance status. Insurance fields only appear at
 * all when isMainStation is true.
 */
package com.melritix.trip.mode.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.bawangfen.R;

public class PassengerAdapter extends BaseAdapter{
	private Context mContext;
	private String[] Name;
	private String[] CardCode;
	private String[] OrderCode;
	private String[] PassWord;
	private String [] premiumCode;
	private String [] premiumStatus;
	private Boolean isMainStation;
	/**
	 * Java's split drops trailing empty strings, so an order-code string "X," beside two names
	 * yields one element, and the second row takes the length-check branches in getView.
	 */
	public PassengerAdapter(Context context,String Name,String CardCode,String OrderCode,String PassWord,String premiumCode,String premiumStatus,Boolean isMainStation){
		this.mContext = context;
		this.Name = Name.split(",");
		this.CardCode= CardCode.split(",");
		this.OrderCode = OrderCode.split(",");
		this.PassWord = PassWord.split(",");
		this.premiumCode =premiumCode.split(",");
		this.premiumStatus=premiumStatus.split(",");
		this.isMainStation=isMainStation;
	}
	@Override
	public int getCount() {
		// Counts names only; each other array is matched to the names by index.
		return Name.length;
	}

	@Override
	public Object getItem(int position) {
		return Name[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_passenger, null);
			holder=new ViewHolder();
			holder.name=(TextView)convertView.findViewById(R.id.name);
			holder.cardCode=(TextView)convertView.findViewById(R.id.cardCode);
			holder.orderCode=(TextView)convertView.findViewById(R.id.num);
			holder.passWord=(TextView)convertView.findViewById(R.id.pass);
			holder.insuranceCodeL=(LinearLayout)convertView.findViewById(R.id.insurance_id_order);
			holder.insuranceCode=(TextView)convertView.findViewById(R.id.insurance_id);
			holder.insuranceStatusL=(LinearLayout)convertView.findViewById(R.id.insurance_state_order);
			holder.insuranceStatus=(TextView)convertView.findViewById(R.id.insurance_state);
			
			holder.orderCodeL=(LinearLayout)convertView.findViewById(R.id.num_order);
			holder.passwordL=(LinearLayout)convertView.findViewById(R.id.pass_order);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.name.setText(Name[position]);
		String cardcode=CardCode[position]; 
		// Keeps the first six and last two characters around twelve asterisks, so an 18-character
		// code is shown as 6+12+2 = 20 characters; the code needs at least six characters.
		holder.cardCode.setText(cardcode.substring(0, 6)+"************"+cardcode.substring(cardcode.length()-2));
		//判断订单号是否为空
		if(OrderCode.length>position){
			// Trimmed before the check, so an entry of spaces alone counts as empty and hides both
			// the order code and the password.
			if(TextUtils.isEmpty(OrderCode[position].trim())){
				holder.orderCodeL.setVisibility(View.GONE);
				holder.passwordL.setVisibility(View.GONE);
			}else{
				holder.orderCodeL.setVisibility(View.VISIBLE);
				holder.orderCode.setText(OrderCode[position]);
				if(PassWord.length>position){
					if(TextUtils.isEmpty(PassWord[position].trim())){
						holder.passwordL.setVisibility(View.GONE);
					}else{
						holder.passwordL.setVisibility(View.VISIBLE);
						holder.passWord.setText(PassWord[position]);
					}
				}else{
					holder.passwordL.setVisibility(View.GONE);
				}
			}
		}else{
			holder.orderCodeL.setVisibility(View.GONE);
			holder.passwordL.setVisibility(View.GONE);
		}
		
		// As with the order fields, each branch sets both insurance layouts so that recycled rows
		// are reset.
		if(isMainStation){
			if(premiumStatus.length>position){
				// Insurance entries are not trimmed, so only a truly empty string hides them here.
				if(TextUtils.isEmpty(premiumStatus[position])){
					holder.insuranceStatusL.setVisibility(View.GONE);
					holder.insuranceCodeL.setVisibility(View.GONE);
				}else{
					holder.insuranceStatusL.setVisibility(View.VISIBLE);
					holder.insuranceStatus.setText(premiumStatus[position]);
					if(premiumCode.length>position){
						if(TextUtils.isEmpty(premiumCode[position])){
							holder.insuranceCodeL.setVisibility(View.GONE);
						}else{
							holder.insuranceCodeL.setVisibility(View.VISIBLE);
							holder.insuranceCode.setText(premiumCode[position]);
						}
					}else{
						holder.insuranceCodeL.setVisibility(View.GONE);
					}
				}
			}else{
				holder.insuranceStatusL.setVisibility(View.GONE);
				holder.insuranceCodeL.setVisibility(View.GONE);
			}
		}else{
			holder.insuranceStatusL.setVisibility(View.GONE);
			holder.insuranceCodeL.setVisibility(View.GONE);
		}
		return convertView;
	}
	static class ViewHolder{
		public TextView name;
		public TextView cardCode;
		public TextView orderCode;
		public TextView passWord;
		public TextView insuranceCode;
		public TextView insuranceStatus;
		public LinearLayout insuranceCodeL;
		public LinearLayout insuranceStatusL;
		public LinearLayout orderCodeL;
		public LinearLayout passwordL;
	}

}
