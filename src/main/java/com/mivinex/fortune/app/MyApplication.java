/*
 * Sets up process-wide state once, when the application process starts and before any activity
 * runs. It stores itself for getInstance, starts the utility and feedback libraries, copies the
 * screen size into AppConfig, and installs one shared OkHttp client with 10-second connect and
 * read timeouts. It then opens the database through BoxProvider and sets the analytics scenario
 * type.
 */
package com.mivinex.fortune.app;

import android.app.Application;
import android.util.DisplayMetrics;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.blankj.utilcode.util.Utils;
import com.mivinex.fortune.config.AppConfig;
import com.mivinex.fortune.util.BoxProvider;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 应用入口：初始化工具库、网络、数据库与统计
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * Returns null until onCreate has run, so callers must not use it from static initialisers
     * that may run earlier.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Utils.init(this);
        FeedbackAPI.init(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;

        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build());

        // 数据库只建一次，进程内一直使用
        BoxProvider.init(this);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }
}
