/*
 * Shows the 测算 input screen by putting a new CeSuanFragment into fl_content and closing on the
 * back arrow.
 */
package com.mivinex.fortune.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.mivinex.fortune.R;
import com.mivinex.fortune.ui.fragment.CeSuanFragment;

/**
 * 测算: hosts the CeSuanFragment form, which opens CeSuanActivity.
 */
public class CeSuanInputActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ce_suan_input);
        // The fragment is added only on first creation, because after a recreation the
        // FragmentManager restores the existing one and a second add would stack another copy in
        // fl_content.
        if (savedInstanceState == null) {
            initViews();
        }
        // Listeners are set on every creation, since the back arrow belongs to the activity's own
        // layout and is rebuilt each time.
        initListeners();
    }

    @Override
    void initViews() {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new CeSuanFragment()).commit();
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
