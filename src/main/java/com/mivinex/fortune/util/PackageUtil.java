/*
 * Wraps PackageManager lookups, the first-launch flag in SpUtils, and checks on the current thread
 * and on an Activity. The methods that take no context use the application instance.
 */
package com.mivinex.fortune.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.mivinex.fortune.app.MyApplication;

/**
 * 应用包信息与首次启动标记
 */
public class PackageUtil {

    /**
     * Returns null when the app's own package is not found, and the version getters turn that into
     * 0 or an empty string.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * 是否装有该包名的非系统应用
     */
    public static boolean isUserAppInstalled(Context context, String pkg) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkg, 0);
            // A system app returns false, just as an app that is not installed does.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String pkg) {
        return isUserAppInstalled(MyApplication.getInstance(), pkg);
    }

    public static boolean isFirstLaunch() {
        // Defaults to true, so it stays true until setFirstLaunch(false) is called.
        return SpUtils.getBoolean(MyApplication.getInstance(), "sp_key_is_first_launch", true);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        SpUtils.putBoolean(MyApplication.getInstance(), "sp_key_is_first_launch", firstLaunch);
    }

    public static void checkNotOnMainThread() {
        // Compares loopers, so any other thread passes, whether or not it has a looper of its own.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("不能在主线程调用");
        }
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        return activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }
}
