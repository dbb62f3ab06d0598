/*
 * Builds a dialog from an inflated layout that holds a title, a message and OK and cancel buttons,
 * and exposes setters for their text, visibility and click handling. Both buttons dismiss the
 * dialog by default, and touching outside the dialog also closes it.
 */
package com.melritix.trip.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melritix.bawangfen.R;

public class MessageDialog {
	private final Context context;
	private Dialog mDialog;
	private TextView tv_Title, tv_Message;
	private Button ok, cancel;

	public MessageDialog(Context context) {
		this.context = context;
		create();
	}

	private void create() {
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_message,
				null);
		tv_Title = (TextView) v.findViewById(R.id.title);
		tv_Message = (TextView) v.findViewById(R.id.message);
		ok = (Button) v.findViewById(R.id.ok);
		cancel = (Button) v.findViewById(R.id.cancel);
		// setOklistener and setCancellistener replace these default listeners, so a custom
		// listener must dismiss the dialog itself if the dialog should close.
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog = new Dialog(context, R.style.Dialog);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setContentView(v);
	}

	public void setTitle(String titleStr) {
		tv_Title.setText(titleStr);
	}

	public void setMessage(String msgStr) {
		// Setting a message makes its view visible, even if it was hidden before.
		tv_Message.setVisibility(View.VISIBLE);
		tv_Message.setText(msgStr);
	}

	public void setOklistener(View.OnClickListener ok_listener) {
		ok.setOnClickListener(ok_listener);
	}

	public void setCancellistener(View.OnClickListener cancel_listener) {
		cancel.setOnClickListener(cancel_listener);
	}

	/**
	 * Takes a View visibility constant such as View.GONE.
	 */
	public void setOkVisibility(int v) {
		ok.setVisibility(v);
	}

	public void setCancelVisibility(int v) {
		cancel.setVisibility(v);
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	public boolean isShowing() {
		return mDialog.isShowing();
	}
}
