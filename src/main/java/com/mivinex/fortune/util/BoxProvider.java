/*
 * Holds one process-wide ObjectBox store, created once by init, and hands out boxes for three
 * entities from it.
 */
package com.mivinex.fortune.util;

import android.content.Context;

import com.mivinex.fortune.entity.DayInfo;
import com.mivinex.fortune.entity.HttpResultCache;
import com.mivinex.fortune.entity.MonthInfo;
import com.mivinex.fortune.entity.MyObjectBox;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * ObjectBox 数据库；没有可用的本地库时 store 为 null，各 box 也返回 null，调用方需判空
 */
public class BoxProvider {

    private static BoxStore boxStore;
    private static boolean initialized = false;

    /**
     * 由 MyApplication 调用，只建一次
     */
    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        // Set before building, so a failed build is never retried: later init calls return at once
        // and the store stays null.
        initialized = true;
        try {
            boxStore = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
        } catch (Exception | LinkageError e) {
            Logger.logError("BoxProvider", "BoxStore 不可用", e);
        }
    }

    public static Box<HttpResultCache> getHttpResultCacheBox() {
        return boxStore == null ? null : boxStore.boxFor(HttpResultCache.class);
    }

    public static Box<MonthInfo> getMonthInfoBox() {
        return boxStore == null ? null : boxStore.boxFor(MonthInfo.class);
    }

    public static Box<DayInfo> getDayInfoBox() {
        return boxStore == null ? null : boxStore.boxFor(DayInfo.class);
    }
}
