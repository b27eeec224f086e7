/*
 * Shows the about screen: the version name from PackageUtil, a back icon that finishes the
 * activity, and a logo that reacts to quick repeated taps. The fourth tap within the counting
 * window shows brand, model, analytics channel and version code in a toast, then calls
 * CacheHelper.clearAll. onCreate inflates the layout, binds views with ButterKnife, then runs
 * initViews and initListeners, both of which read bound fields.
 */
package com.mivinex.fortune.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivinex.fortune.R;
import com.mivinex.fortune.util.CacheHelper;
import com.mivinex.fortune.util.PackageUtil;
import com.mivinex.fortune.util.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.logo)
    ImageView mLogo;
    @BindView(R.id.tv_privacy)
    TextView mTvPrivacy;
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;

    /**
     * Reaches at most 3; the tap after that fires the toast and resets it to 0.
     */
    private int clickCount = 0;
    private Handler handler = new Handler();

    @Override
    void initViews() {
        mTvVersionName.setText(PackageUtil.getVersionName(this));
    }

    @Override
    void initListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the first three taps posts its own reset one second later, so the first
                // tap's reset zeroes the count at 1000 ms. Taps at 0, 300, 600 and 900 ms reach
                // the toast, but a fourth tap at 1100 ms finds 0 and starts a new count.
                if(clickCount == 3){
                    clickCount = 0;
                    String brand = Build.BRAND;
                    String model = Build.MODEL;
                    String channel = AnalyticsConfig.getChannel(AboutUsActivity.this);
                    int versionCode = PackageUtil.getVersionCode(context);
                    ToastUtils.show(AboutUsActivity.this, brand + "    " + model + "    " + channel + "    " + versionCode);
                    CacheHelper.clearAll(context);
                }else{
                    clickCount++;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickCount = 0;
                        }
                    },1000);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Comes after setContentView so the ids exist, and before initViews, which reads
        // mTvVersionName.
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
