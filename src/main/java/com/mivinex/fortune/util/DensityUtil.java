package com.mivinex.fortune.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 在应用内打开网页
     */
    public static void openUrl(Context context, String url, String title, boolean isFromNews) {
        FortuneHelper.openWebPage(context, url, title, isFromNews);
    }
}
