/*
 * A themed dialog whose two choices share one listener. It never dismisses itself, so closing it
 * after a choice is left to that listener.
 */
package com.mivinex.fortune.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.mivinex.fortune.R;

/**
 * 选择性别: tv_male and tv_female both go to the caller's listener, which tells them apart by id.
 */
public class GenderDialog extends Dialog {

    public GenderDialog(Context context, int themeResId, View.OnClickListener listener) {
        super(context, themeResId);
        setContentView(R.layout.dialog_gender);
        findViewById(R.id.tv_male).setOnClickListener(listener);
        findViewById(R.id.tv_female).setOnClickListener(listener);
    }
}
