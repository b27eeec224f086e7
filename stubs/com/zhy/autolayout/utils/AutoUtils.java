/*
 * Stand-in for AutoLayout 1.4.x (com.zhy:autolayout), which no registry serves: sizes given in
 * pixels of the design draft (the manifest's meta-data design_width and design_height) are scaled
 * to this screen. autoSize scales a view's fixed width, height, margins and padding: horizontal
 * values by screen width / design_width, vertical ones by screen height / design_height.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {
    private static int designWidth, designHeight;

    private static void readDesignSize(Context context) {
        if (designWidth > 0) {
            return;
        }
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (metaData == null || metaData.getInt("design_width") <= 0 || metaData.getInt("design_height") <= 0) {
            throw new IllegalStateException("you must set design_width and design_height in your manifest file");
        }
        designWidth = metaData.getInt("design_width");
        designHeight = metaData.getInt("design_height");
    }

    /**
     * Each call scales the view's current values again, so calling it twice on one view scales
     * twice. The real AutoUtils tags a view once it has been scaled and skips it after that.
     */
    public static void autoSize(View view) {
        Context context = view.getContext();
        readDesignSize(context);
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        float sx = (float) screen.widthPixels / designWidth;
        float sy = (float) screen.heightPixels / designHeight;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = Math.round(params.width * sx);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * sy);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(Math.round(margins.leftMargin * sx), Math.round(margins.topMargin * sy),
                        Math.round(margins.rightMargin * sx), Math.round(margins.bottomMargin * sy));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * sx), Math.round(view.getPaddingTop() * sy),
                Math.round(view.getPaddingRight() * sx), Math.round(view.getPaddingBottom() * sy));
    }
}
