/*
 * Wraps a non-cancelable ProgressDialog whose content is a large spinner, with show, cancel and
 * state checks.
 */
package com.melritix.trip.utils.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.melritix.bawangfen.R;

public class LoadingDialog {
	private final Context context;
	private Dialog mDialog;

	public LoadingDialog(Context context) {
		this.context = context;
		create();
	}

	private void create() {
		mDialog = new ProgressDialog(context, R.style.Dialog);
		mDialog.setCancelable(false);
	}

	public Dialog getDialog() {
		return mDialog;
	}

	public void show() {
		mDialog.show();
		// The spinner is set after show() so that it replaces the layout the dialog installs when
		// it is first shown.
		mDialog.setContentView(new ProgressBar(context, null,
				android.R.attr.progressBarStyleLarge));
	}

	public void cancel() {
		mDialog.cancel();
		// Also dismisses the dialog if it is still showing after cancel.
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public boolean isShowing() {
		return mDialog.isShowing();
	}
}
