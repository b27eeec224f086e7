/*
 * A dialog on the MyDialog style with two buttons. tv_grade records the rating flag, closes the
 * dialog and opens the store page; tv_close only closes it.
 */
package com.mivinex.fortune.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mivinex.fortune.R;
import com.mivinex.fortune.util.SpUtils;

/**
 * The rating prompt. Rating stores "whether_has_grade", so MainActivity asks no more, and opens
 * the app's store page; closing stores nothing.
 */
public class GradeDialog extends Dialog {

    public GradeDialog(final Activity activity) {
        super(activity, R.style.MyDialog);
        setContentView(R.layout.dialog_grade);
        findViewById(R.id.tv_grade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the store is opened, so a device with no market app
                // still counts as rated and is not asked again.
                SpUtils.putBoolean(activity, "whether_has_grade", true);
                dismiss();
                try {
                    // The market scheme with this package name points at the app's own listing.
                    // Any failure to resolve it is caught and only logged.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (Exception e) {
                    // no store app on this device
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
