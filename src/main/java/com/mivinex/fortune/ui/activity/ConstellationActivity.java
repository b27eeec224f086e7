/*
 * Shows a grid of twelve sign tiles and opens the detail screen for the one tapped. IDS, SIGNS and
 * NAMES are parallel arrays, where one index picks the tile id, the sign key passed on and the
 * label sent to statistics. Click wiring comes from ButterKnife.bind in onCreate, so initViews and
 * initListeners have nothing to do. SIGNS and NAMES are package-visible because
 * ConstellationTodayActivity looks signs up in them by the same index.
 */
package com.mivinex.fortune.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.mivinex.fortune.R;
import com.mivinex.fortune.util.StatsUtils;

/**
 * 星座列表: the twelve sign tiles of ConstellationFragment on a screen of their own, with a back
 * button. Clicks are wired by ConstellationActivity_ViewBinding.
 */
public class ConstellationActivity extends BaseActivity {
    /**
     * The order must match SIGNS and NAMES. Reordering any one array sends a tile to the wrong
     * sign.
     */
    private static final int[] IDS = {R.id.ll_aries, R.id.ll_taurus, R.id.ll_gemini, R.id.ll_cancer,
            R.id.ll_leo, R.id.ll_virgo, R.id.ll_libra, R.id.ll_scorpio, R.id.ll_sagittarius,
            R.id.ll_capricorn, R.id.ll_aquarius, R.id.ll_pisces};
    /**
     * These are the keys passed to the detail and today screens. ConstellationTodayActivity finds
     * its icon and background by this index.
     */
    static final String[] SIGNS = {"aries", "taurus", "gemini", "cancer", "leo", "virgo",
            "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces"};
    static final String[] NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constellation);
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    @Override
    void initViews() {
    }

    @Override
    void initListeners() {
    }

    /**
     * Handles every bound tap. The back arrow is tested first; any other id is matched against
     * IDS.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // For example, a tap on ll_leo matches at i = 4, which opens "leo" and logs "狮子座". An id
        // not in IDS does nothing.
        for (int i = 0; i < IDS.length; i++) {
            if (view.getId() == IDS[i]) {
                ConstellationDetailActivity.start(context, SIGNS[i]);
                StatsUtils.onEventLabel(context, "xingzuoClick", NAMES[i]);
                break;
            }
        }
    }
}
