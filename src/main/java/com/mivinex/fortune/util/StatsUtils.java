/*
 * Forwards analytics events to MobclickAgent, either bare, with a label, or with one attribute.
 */
package com.mivinex.fortune.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计事件
 */
public class StatsUtils {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEventLabel(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEventWithKeyValue(Context context, String eventId, String key, String value) {
        // The single key and value are wrapped in a map, the form that MobclickAgent's attribute
        // overload takes.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, eventId, map);
    }
}
