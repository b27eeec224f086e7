/*
 * Stand-in for AndroidUtilCode 1.x (com.blankj:utilcode), which no registry serves: holds the
 * application context the other utilities use. The application calls init once at start.
 */
package com.blankj.utilcode.util;

import android.content.Context;

public final class Utils {
    private static Context context;

    private Utils() {
    }

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            // This stub throws IllegalStateException here; the library's getContext throws
            // NullPointerException when init was never called.
            throw new IllegalStateException("call Utils.init(application) first");
        }
        return context;
    }
}
