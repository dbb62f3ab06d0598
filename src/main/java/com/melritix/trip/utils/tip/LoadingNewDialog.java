/*
 * Loading dialog in the Dialog style; because it is not cancelable, the back key won't close it
 * and the caller must dismiss it.
 */
package com.melritix.trip.utils.tip;

import android.app.Dialog;
import android.content.Context;

import com.melritix.bawangfen.R;

/**
 * 加载中对话框：view_tips_loading 布局，显示“加载中”的文字，不可取消。
 */
public class LoadingNewDialog extends Dialog {

	public LoadingNewDialog(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.view_tips_loading);
		setCancelable(false);
	}
}
