/*
 * Stand-in for AutoLayout 1.4.x (com.zhy:autolayout), which no registry serves: a LinearLayout the
 * app's layouts and bindings name; its children keep the sizes the layout gives them.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
