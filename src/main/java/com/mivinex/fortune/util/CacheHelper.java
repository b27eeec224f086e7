/*
 * Keeps per-ad counters in their own preferences file. Keys are a prefix plus the ad id, such as
 * "show_" + id and "click_" + id, and the day of the last reset is kept under "reset_day".
 */
package com.mivinex.fortune.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 广告的展示次数与点击记录；展示次数每天清零，点击记录保留到 clearAll
 */
public class CacheHelper {

    private static final String FILE_NAME = "ad_cache";
    private static final String KEY_DAY = "reset_day";
    private static final String PREFIX_SHOW = "show_";
    private static final String PREFIX_CLICK = "click_";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 每天第一次调用时清零所有广告的展示次数
     */
    public static void resetDailyIfNeeded(Context context) {
        SharedPreferences sp = sp(context);
        // The stored day is compared as a yyyyMMdd string, so the reset runs once per calendar
        // day, on the first call of that day.
        String today = ZodiacDateUtil.formatNow("yyyyMMdd");
        if (today.equals(sp.getString(KEY_DAY, ""))) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        for (String key : sp.getAll().keySet()) {
            // Only show counters are removed; click records and the day key stay.
            if (key.startsWith(PREFIX_SHOW)) {
                editor.remove(key);
            }
        }
        editor.putString(KEY_DAY, today).apply();
    }

    public static boolean getClick(Context context, String adId, boolean def) {
        return sp(context).getBoolean(PREFIX_CLICK + adId, def);
    }

    public static void saveClick(Context context, String adId, boolean clicked) {
        sp(context).edit().putBoolean(PREFIX_CLICK + adId, clicked).apply();
    }

    public static int getShowTimes(Context context, String adId, int def) {
        return sp(context).getInt(PREFIX_SHOW + adId, def);
    }

    public static void increaseShowTimes(Context context, String adId) {
        // Reads and then writes. A missing counter counts as 0, so the first show stores 1.
        sp(context).edit().putInt(PREFIX_SHOW + adId, getShowTimes(context, adId, 0) + 1).apply();
    }

    public static void clearAll(Context context) {
        // This also clears reset_day, so the next resetDailyIfNeeded runs a reset again.
        sp(context).edit().clear().apply();
    }
}
