/*
 * A TextView that always reports itself as focused, whatever its real focus state.
 */
package com.melritix.trip.widget.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewAlwaysFocus extends TextView {
    public TextViewAlwaysFocus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextViewAlwaysFocus(Context context) {
        super(context);
    }

    public TextViewAlwaysFocus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true unconditionally, so any check of isFocused treats this view as focused even
     * when another view holds input focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
