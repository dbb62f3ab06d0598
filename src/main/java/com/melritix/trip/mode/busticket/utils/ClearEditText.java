/*
 * EditText that shows a clear icon in the right compound-drawable slot whenever it holds text. A
 * touch released over that icon empties the field. The constructor picks the icon, and an internal
 * TextWatcher shows or hides it. onTouchEvent checks the right slot is non-null, so a hidden icon
 * cannot be hit.
 */
package com.melritix.trip.mode.busticket.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.melritix.bawangfen.R;

/**
 * 带清除图标的输入框：有文字时右侧显示清除图标，点它清空输入。
 */
public class ClearEditText extends EditText {
	private Drawable clearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		// Passing the platform editTextStyle keeps the normal EditText look when the widget is
		// inflated from XML.
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 布局里给了 drawableRight 就用它，否则用默认的删除图标
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.btn_del);
		}
		// Bounds are required because setCompoundDrawables, unlike the WithIntrinsicBounds
		// variant, draws nothing without them.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());
		// Covers text already set from the layout before any watcher exists.
		setClearIconVisible(getText().length() > 0);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setClearIconVisible(s.length() > 0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Example: width 400, right padding 12 and total right padding 60. A release with x between
	 * 340 and 388 clears the field.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 抬起的位置落在清除图标上（右内边距以内、图标宽度以内）即清空
		if (event.getAction() == MotionEvent.ACTION_UP
				&& getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()
				&& event.getX() < getWidth() - getPaddingRight()) {
			// Setting "" fires every TextWatcher on this field, including the one above that hides
			// the icon.
			setText("");
			// Returning true consumes the release, so the base EditText does not handle it too.
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// The left, top and bottom drawables are kept; only the right slot changes.
		setCompoundDrawables(drawables[0], drawables[1],
				visible ? clearDrawable : null, drawables[3]);
	}
}
