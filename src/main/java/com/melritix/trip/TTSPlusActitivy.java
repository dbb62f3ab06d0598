/*
 * Subclass of TTSActivity that swaps the loading dialog for a LoadingNewDialog and adds an icon
 * toast. It shows AlertDialogs whose positive buttons call overridable hooks, AlertDialogYes and
 * AlertDialogWithEditTextYes. Its context and dialog fields hide the parent's fields of the same
 * names, so TTSActivity's own dialogs still use the parent's fields.
 */
package com.melritix.trip;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.melritix.bawangfen.R;
import com.melritix.trip.utils.tip.LoadingNewDialog;
import com.melritix.trip.utils.tip.TipsToast;

/**
 * 增强型Actitivy，可对弹出框，提示信息等封装
 */
public class TTSPlusActitivy extends TTSActivity {

	public Context context;
	public LoadingNewDialog dialog;
	public TipsToast tipsToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	@Override
	public void showLoadingDialog() {
		// Created and shown on the first call; later calls reuse it and show it only when it is
		// hidden.
		if (dialog == null) {
			dialog = new LoadingNewDialog(context);
			dialog.show();

		} else {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	@Override
	public void cancelLoadingDialog() {
		// Does nothing before the first showLoadingDialog call or when the dialog is already
		// hidden.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void tip(int iconId, String msgString) {
		int[] icons = { R.drawable.tips_success, R.drawable.tips_error,
				R.drawable.tips_smile, R.drawable.tips_warning };
		// One TipsToast is reused; after it is created, each call only swaps its icon and text.
		if (tipsToast == null) {
			tipsToast = TipsToast.makeText(context, msgString,
					Toast.LENGTH_SHORT);
		}
		// The index maps 0 to success, 1 to error, 2 to smile and 3 to warning; any other value,
		// such as 7 or -1, falls back to 2.
		if (iconId > 3 || iconId < 0) {
			iconId = 2;
		}
		tipsToast.setIcon(icons[iconId]);
		tipsToast.setText(msgString);
		tipsToast.show();
	}

	/**
	 * 弹出对话框
	 * 
	 * @param title
	 * @param content
	 * @param yes
	 * @param no
	 */
	public void showAlertDialog(String title, String content, String yes,
			String no) {
		new AlertDialog.Builder(TTSPlusActitivy.this).setTitle(title)
				.setMessage(content)
				.setPositiveButton(yes, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Hook for subclasses; the base version toasts through
						// TTSActivity.tip(String), and the negative button closes the dialog
						// without a callback.
						AlertDialogYes();

					}
				}).setNegativeButton(no, null).show();
	}

	/**
	 * 选了是
	 */
	public void AlertDialogYes() {
		tip("我点击了是");
	}

	/**
	 * 弹出带输入框的对话框
	 * 
	 * @param title
	 * @param positiontext
	 * @param negativetext
	 */
	public void showAlertDialogWithEditText(String title, String positiontext,
			String negativetext) {
		final EditText editText = new EditText(TTSPlusActitivy.this);
		new AlertDialog.Builder(TTSPlusActitivy.this).setTitle(title)
				.setView(editText)
				.setPositiveButton(positiontext, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The text is read when the positive button is pressed, so it holds what
						// the user typed and may be empty.
						String edit = editText.getText().toString();
						AlertDialogWithEditTextYes(edit);
					}
				}).setNegativeButton(negativetext, null).show();
	}

	/**
	 * 输入框
	 * 
	 * @param text
	 */
	public void AlertDialogWithEditTextYes(String text) {
		tip("输入了" + text);
	}

}
