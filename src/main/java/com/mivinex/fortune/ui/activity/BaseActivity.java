/*
 * Common base for the app's screens. onCreate records the activity as context and, from KitKat on,
 * makes the status bar translucent and tints it with calendar_red through a SystemBarTintManager.
 * onResume forces portrait, reports to MobclickAgent and, when the running package name is not
 * com.mivinex.fortune, calls GuardDialog.showGuardDialogIfNeeded. onPause reports the pause, and
 * onDestroy cancels OkHttpUtils requests tagged with this activity. Subclasses supply initViews
 * and initListeners and must call them themselves, since nothing here invokes them.
 */
package com.mivinex.fortune.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.mivinex.fortune.R;
import com.mivinex.fortune.util.GuardDialog;
import com.mivinex.fortune.util.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutWidgetActivity;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 基类Activity
 *
 */

public abstract class BaseActivity extends AutoLayoutWidgetActivity {

    /**
     * Set to this at the start of onCreate, so it is null before then.
     */
    protected Context context;
    /**
     * Stays null below KitKat, which is why setStatusBarColor checks it before use.
     */
    protected SystemBarTintManager tintManager;

    abstract void initViews();

    abstract void initListeners();

    /**
     * 设置透明状态栏
     *
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR-ing adds only the translucent-status bit and keeps the other window flags; the
            // AND with the complement clears just that bit.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 设置状态栏颜色
     *
     */
    protected void setStatusBarColor(int color) {
        if (tintManager != null) {
            tintManager.setStatusBarTintResource(color);
        }
    }

    protected void openActivity(Class<?> clz) {
        Intent intent = new Intent(context, clz);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 设置背景色
            tintManager.setStatusBarTintResource(R.color.calendar_red);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttpUtils requests that were tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // 防止横屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        MobclickAgent.onResume(this);

        // 包名与原包名不一致时处理
        if (!TextUtils.equals(getPackageName(), "com.mivinex.fortune")) {
            GuardDialog.showGuardDialogIfNeeded(context);
        }

    }
}
