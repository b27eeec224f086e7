/*
 * Shows a blocking alert whose only button finishes the calling Activity and those below it with
 * the same affinity. It remembers the last dialog and its context through weak references, so the
 * same screen is not given a second copy while one is showing.
 */
package com.mivinex.fortune.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * 包名校验不通过时的提示：应用不是正版，不能关闭，只能退出
 */
public class GuardDialog {

    /**
     * Weak references let a remembered dialog or Activity still be garbage collected after its
     * screen is gone.
     */
    private static WeakReference<Context> owner = new WeakReference<>(null);
    private static WeakReference<AlertDialog> shown = new WeakReference<>(null);

    public static void showGuardDialogIfNeeded(final Context context) {
        // 同一界面已经显示时不再重复弹出
        AlertDialog old = shown.get();
        // A different context, or a dialog that is no longer showing, gets a fresh dialog.
        if (old != null && old.isShowing() && owner.get() == context) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前应用不是正版，请到官方渠道下载正版应用。")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With a non-Activity context the button only closes the dialog, since
                        // AlertDialog buttons dismiss by default.
                        if (context instanceof Activity) {
                            ((Activity) context).finishAffinity();
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        owner = new WeakReference<>(context);
        shown = new WeakReference<>(dialog);
    }
}
