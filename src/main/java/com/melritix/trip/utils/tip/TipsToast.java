/*
 * Builds centred toasts from a custom view with an icon and a message. makeText inflates the
 * layout and attaches it, and setIcon and setText then look up their views inside that attached
 * layout.
 */
package com.melritix.trip.utils.tip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melritix.bawangfen.R;

/**
 * 带图标的提示：view_tips 布局（图标 tips_icon 和文字 tips_msg），居中显示。
 */
public class TipsToast extends Toast {

	public TipsToast(Context context) {
		super(context);
	}

	public static TipsToast makeText(Context context, CharSequence text, int duration) {
		TipsToast result = new TipsToast(context);
		View v = LayoutInflater.from(context).inflate(R.layout.view_tips, null);
		TextView tv = (TextView) v.findViewById(R.id.tips_msg);
		tv.setText(text);
		result.setView(v);
		result.setGravity(android.view.Gravity.CENTER, 0, 0);
		result.setDuration(duration);
		return result;
	}

	public void setIcon(int iconResId) {
		// getView() is only this layout when the toast came from makeText, so setIcon and setText
		// need a toast built that way.
		ImageView iv = (ImageView) getView().findViewById(R.id.tips_icon);
		iv.setImageResource(iconResId);
	}

	/** Toast.setText 只认 makeText 建的提示，这里改写自己布局里的文字 */
	@Override
	public void setText(CharSequence s) {
		TextView tv = (TextView) getView().findViewById(R.id.tips_msg);
		tv.setText(s);
	}
}
