/*
 * Typed get and put helpers over one private preferences file. Each put edits a single key and
 * applies it.
 */
package com.mivinex.fortune.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences：所有键在同一个文件中
 */
public class SpUtils {

    private static final String FILE_NAME = "fortune";

    /**
     * Looked up on every call. The same file name gives the same shared instance within the
     * process.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException, so each key must
     * keep one type.
     */
    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static long getLong(Context context, String key, long def) {
        return sp(context).getLong(key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
