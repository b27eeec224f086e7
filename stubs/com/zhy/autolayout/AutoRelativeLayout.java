/*
 * Stand-in for AutoLayout 1.4.x (com.zhy:autolayout), which no registry serves: a RelativeLayout
 * the app's layouts and bindings name; its children keep the sizes the layout gives them.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
