package com.mivinex.fortune.util;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * 带 tag 的调试日志：Logger.t(tag).a(msg, args)
     */
    public static Printer t(String tag) {
        return new Printer(tag);
    }

    public static Printer b(String tag) {
        return t(tag);
    }

    public static class Printer {

        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void a(String msg, Object... args) {
            Log.d(tag, args.length == 0 ? String.valueOf(msg) : String.format(msg, args));
        }
    }
}
