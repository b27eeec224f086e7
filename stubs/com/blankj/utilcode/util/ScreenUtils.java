/*
 * Stand-in for AndroidUtilCode 1.x (com.blankj:utilcode), which no registry serves: the size and
 * density of the default display.
 */
package com.blankj.utilcode.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        WindowManager manager = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /** Width in pixels. */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** Height in pixels. */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Pixels per dp. */
    public static float getScreenDensity() {
        return metrics().density;
    }

    public static int getScreenDensityDpi() {
        return metrics().densityDpi;
    }
}
