/*
 * Fetches the remote config from AppConfig.adUrl with OkHttpUtils. A reply that parses is applied
 * to AppConfig and the preferences before the success callback runs. A network failure and a reply
 * that is not a JSON object both end in the error listener, so each request reaches one of the two
 * callbacks, not both.
 */
package com.mivinex.fortune.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivinex.fortune.app.MyApplication;
import com.mivinex.fortune.config.AppConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 从 AppConfig.adUrl 获取远程配置，写入 AppConfig 和 sp_key_app_config 后把 JSON 交给回调
 */
public class ConfigLoader {

    public interface ConfigErrorListener {
        void onConfigError(Call call, Exception e, int id);
    }

    public interface ConfigCallback {
        void onConfigLoaded(String json, int id);
    }

    /**
     * 两个监听都可以为 null；tag 用于 OkHttpUtils.cancelTag
     */
    public static void requestConfig(final ConfigErrorListener errorListener, final ConfigCallback callback, Object tag) {
        OkHttpUtils.get().url(AppConfig.adUrl).tag(tag).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logWarn("config", "requestConfig onError: " + e);
                if (errorListener != null) {
                    errorListener.onConfigError(call, e, id);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject config = null;
                try {
                    config = JSON.parseObject(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (config == null) {
                    // A parse failure is routed through onError with a null Call, so an error
                    // listener cannot count on call being non-null.
                    onError(null, new IllegalStateException("配置解析失败：" + response), id);
                    return;
                }
                // Applied before the callback, so the callback already sees the new AppConfig
                // values and the stored JSON.
                applyConfig(config, response);
                if (callback != null) {
                    callback.onConfigLoaded(response, id);
                }
            }
        });
    }

    /**
     * "noAdVersion"：不显示广告的版本号，如 "10-12,15"；"wallpaper"：壁纸页广告数组；"newsSource"：新闻源（"tt" 为天天新闻）
     */
    private static void applyConfig(JSONObject config, String json) {
        Context context = MyApplication.getInstance();
        // isFromMarket is true only when getNoAdTypeForVersion returns 1 for the noAdVersion
        // string.
        AppConfig.isFromMarket = FortuneHelper.getNoAdTypeForVersion(context, config.getString("noAdVersion"), 0) == 1;
        AppConfig.wallpaperAdsJson = config.getString("wallpaper");
        String newsSource = config.getString("newsSource");
        // A missing or empty newsSource keeps the source stored before instead of clearing it.
        if (!TextUtils.isEmpty(newsSource)) {
            SpUtils.putString(context, "sp_key_news_source", newsSource);
        }
        // The raw reply is stored whole, so the stored copy keeps every key, including those not
        // read above.
        SpUtils.putString(context, "sp_key_app_config", json);
    }
}
