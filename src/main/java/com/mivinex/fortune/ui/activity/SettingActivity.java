/*
 * Shows the settings screen: a switch saved under "sp_key_is_pop_fortune_notification", a row that
 * opens AboutUsActivity and a back arrow. initViews reads the saved value into the switch, and
 * initListeners then writes every change straight back.
 */
package com.mivinex.fortune.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.mivinex.fortune.R;
import com.mivinex.fortune.util.SpUtils;

/**
 * 设置: the daily fortune notification switch (read by CalendarFragment) and the way to
 * AboutUsActivity.
 */
public class SettingActivity extends BaseActivity {
    private CompoundButton mSwNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The switch is looked up before initViews and initListeners, which both use it.
        mSwNotification = findViewById(R.id.sw_fortune_notification);
        initViews();
        initListeners();
    }

    @Override
    void initViews() {
        // With no saved value, the switch starts on (true).
        mSwNotification.setChecked(SpUtils.getBoolean(context, "sp_key_is_pop_fortune_notification", true));
    }

    @Override
    void initListeners() {
        // The listener is attached after setChecked in initViews, so showing the stored value does
        // not write it back.
        mSwNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean(context, "sp_key_is_pop_fortune_notification", isChecked);
            }
        });
        findViewById(R.id.rl_about_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AboutUsActivity.class);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
