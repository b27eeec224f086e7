package com.mivinex.fortune.util;

/**
 * 同 Logger
 */
public class LogUtils {

    public static void logError(String tag, String msg, Throwable tr) {
        Logger.logError(tag, msg, tr);
    }
}
