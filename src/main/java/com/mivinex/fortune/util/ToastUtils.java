/*
 * Shows short toasts from any thread by sending every toast operation through runOnMain onto the
 * main looper. One static Toast holds the toast on screen: show cancels it before making a new
 * one, and cancel clears it, so at most one toast from here is visible. The error, tip and debug
 * variants all end in show.
 */
package com.mivinex.fortune.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mivinex.fortune.config.AppConfig;

/**
 * Toast：可在任意线程调用，新的提示替换旧的
 */
public class ToastUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This field is only read and written inside runnables that run on the main thread, so it
     * needs no locking.
     */
    private static Toast toast;

    public static void show(Context context, final String msg) {
        // The application context is captured, so the runnable posted to the queue keeps no
        // reference to the caller's context.
        final Context app = context.getApplicationContext();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public static void showError(Context context, String msg) {
        show(context, msg);
    }

    public static void showTip(Context context, String msg) {
        show(context, msg);
    }

    /**
     * 只在调试模式下显示
     */
    public static void showDebugToast(Context context, String msg) {
        if (AppConfig.debugMode) {
            show(context, msg);
        }
    }

    public static void cancel() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                    toast = null;
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the work runs at once. From other threads it is posted, and posted
        // runnables run in the order they were posted, so a show followed by a cancel keeps that
        // order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
