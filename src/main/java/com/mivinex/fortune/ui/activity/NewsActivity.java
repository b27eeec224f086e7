/*
 * Shows a news feed in fl_content and closes on the back arrow. initViews asks
 * FortuneHelper.shouldUseTtNews which of the two feed fragments to create, gives it an empty
 * argument bundle and adds it.
 */
package com.mivinex.fortune.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mivinex.fortune.R;
import com.mivinex.fortune.ui.fragment.InnerNewsFragment1;
import com.mivinex.fortune.ui.fragment.InnerNewsFragment2;
import com.mivinex.fortune.util.FortuneHelper;

/**
 * 热点资讯: hosts the TT feed (InnerNewsFragment2) or the Dongfang feed (InnerNewsFragment1), as
 * FortuneHelper.shouldUseTtNews says.
 */
public class NewsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // The fragment is added only on first creation. After recreation the restored fragment
        // keeps its place, and adding again would stack a second feed.
        if (savedInstanceState == null) {
            initViews();
        }
        initListeners();
    }

    @Override
    void initViews() {
        // The choice is made once, on first creation. A restored activity keeps whichever feed it
        // had.
        Fragment fragment = FortuneHelper.shouldUseTtNews() ? new InnerNewsFragment2() : new InnerNewsFragment1();
        // The fragments build their feed URL only when they have arguments; an empty bundle gives
        // their default category.
        fragment.setArguments(new Bundle());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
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
