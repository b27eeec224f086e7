/*
 * Shows twelve tappable entries, one per zodiac sign. A tap opens ConstellationDetailActivity with
 * the sign's lowercase English key and logs a 'xingzuoClick' event labelled with the sign's
 * Chinese name. onCreateView only inflates and binds, and onDestroyView unbinds. onLazyLoad,
 * initView and initData have empty bodies, so all behaviour sits in the click handler.
 */
package com.mivinex.fortune.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivinex.fortune.R;
import com.mivinex.fortune.util.StatsUtils;
import com.mivinex.fortune.ui.activity.ConstellationDetailActivity;

/**
 * 星座娱乐
 */
public class ConstellationFragment extends MyBaseFragment {


    /**
     * Returned by ButterKnife.bind in onCreateView and released once in onDestroyView.
     */
    Unbinder unbinder;

    public ConstellationFragment() {
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    void initView() {
        
    }

    @Override
    void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_constellation, container, false);
        // Binding attaches the twelve click listeners. initView and initData are not called here,
        // which changes nothing while both bodies are empty.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Every id listed here must exist in fragment_constellation, because the binding class looks
     * each one up as a required view. Adding a sign means adding its id here and a case below.
     */
    @OnClick({R.id.ll_aries, R.id.ll_taurus, R.id.ll_gemini, R.id.ll_cancer, R.id.ll_leo,
            R.id.ll_virgo, R.id.ll_libra, R.id.ll_scorpio, R.id.ll_sagittarius, R.id.ll_capricorn,
            R.id.ll_aquarius, R.id.ll_pisces})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_aries:
                // Each case opens the detail screen first and then logs. The key string is what
                // ConstellationDetailActivity receives, while the label is the value recorded for
                // the event, so the two can be changed independently.
                ConstellationDetailActivity.start(context, "aries");
                StatsUtils.onEventLabel(context, "xingzuoClick", "白羊座");
                break;
            case R.id.ll_taurus:
                ConstellationDetailActivity.start(context, "taurus");
                StatsUtils.onEventLabel(context, "xingzuoClick", "金牛座");
                break;
            case R.id.ll_gemini:
                ConstellationDetailActivity.start(context, "gemini");
                StatsUtils.onEventLabel(context, "xingzuoClick", "双子座");

                break;
            case R.id.ll_cancer:
                ConstellationDetailActivity.start(context, "cancer");
                StatsUtils.onEventLabel(context, "xingzuoClick", "巨蟹座");

                break;
            case R.id.ll_leo:
                ConstellationDetailActivity.start(context, "leo");
                StatsUtils.onEventLabel(context, "xingzuoClick", "狮子座");

                break;
            case R.id.ll_virgo:
                ConstellationDetailActivity.start(context, "virgo");
                StatsUtils.onEventLabel(context, "xingzuoClick", "处女座");

                break;
            case R.id.ll_libra:
                ConstellationDetailActivity.start(context, "libra");
                StatsUtils.onEventLabel(context, "xingzuoClick", "天秤座");

                break;
            case R.id.ll_scorpio:
                ConstellationDetailActivity.start(context, "scorpio");
                StatsUtils.onEventLabel(context, "xingzuoClick", "天蝎座");

                break;
            case R.id.ll_sagittarius:
                ConstellationDetailActivity.start(context, "sagittarius");
                StatsUtils.onEventLabel(context, "xingzuoClick", "射手座");

                break;
            case R.id.ll_capricorn:
                ConstellationDetailActivity.start(context, "capricorn");
                StatsUtils.onEventLabel(context, "xingzuoClick", "摩羯座");

                break;
            case R.id.ll_aquarius:
                ConstellationDetailActivity.start(context, "aquarius");
                StatsUtils.onEventLabel(context, "xingzuoClick", "水瓶座");

                break;
            // This is the last entry. Only ids in the annotation reach this switch, so it has no
            // default branch.
            case R.id.ll_pisces:
                ConstellationDetailActivity.start(context, "pisces");
                StatsUtils.onEventLabel(context, "xingzuoClick", "双鱼座");

                break;
        }
    }

}
