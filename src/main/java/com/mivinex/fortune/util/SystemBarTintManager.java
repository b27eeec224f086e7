/*
 * Inserts a plain View at the top of the activity's decor view so that a colour or drawable can
 * fill the status-bar area while the window draws behind it. The constructor creates the view,
 * sizes it, attaches it and leaves it hidden. setStatusBarTintEnabled then shows or hides that one
 * view, and setStatusBarTintResource sets its background.
 */
package com.mivinex.fortune.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * 透明状态栏下，在状态栏位置放一个着色的 View
 */
public class SystemBarTintManager {

    private final View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        Resources res = activity.getResources();
        // getIdentifier returns 0 when the system dimen does not exist, and in that case the
        // height stays 0.
        int resId = res.getIdentifier("status_bar_height", "dimen", "android");
        // 4.4 上取系统的状态栏高度，之后的版本由窗口下发的 insets 决定
        int height = resId > 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH ? res.getDimensionPixelSize(resId) : 0;
        statusBarTintView = new View(activity);
        statusBarTintView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        statusBarTintView.setVisibility(View.GONE);
        // From API 20 on, the height follows the window insets: each dispatch copies the top inset
        // into the layout params, so a 72 px top inset gives a 72 px tall view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            statusBarTintView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    v.getLayoutParams().height = insets.getSystemWindowInsetTop();
                    return insets;
                }
            });
        }
        // The view is added as the last child of the decor view, so it is drawn over the children
        // added before it.
        decorView.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        statusBarTintView.setBackgroundResource(res);
    }
}
