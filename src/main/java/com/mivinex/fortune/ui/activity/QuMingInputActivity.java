/*
 * Shows the 取名 input screen by putting a new QuMingFragment into fl_content and closing on the
 * back arrow.
 */
package com.mivinex.fortune.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.mivinex.fortune.R;
import com.mivinex.fortune.ui.fragment.QuMingFragment;

/**
 * 取名: hosts the QuMingFragment form, which opens NamedActivity.
 */
public class QuMingInputActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qu_ming_input);
        // Adding only on first creation avoids a second copy, because after recreation the
        // FragmentManager has already restored the existing fragment.
        if (savedInstanceState == null) {
            initViews();
        }
        // The back arrow is in the activity's layout, so its listener is set again after every
        // creation.
        initListeners();
    }

    @Override
    void initViews() {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new QuMingFragment()).commit();
    }

    @Override
    void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
