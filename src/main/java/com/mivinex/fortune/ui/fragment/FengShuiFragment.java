/*
 * Offers eighteen tappable topics, such as 户型, 客厅 and 卧室. A tap opens FengShuiDetailActivity with
 * a short key for the topic and records a 'fengshuiClick' event labelled with the topic's Chinese
 * name. onCreateView inflates the layout, binds the click targets through ButterKnife and calls
 * the initView and initData hooks, both of which are empty. onDestroyView releases the binding
 * once.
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
import com.mivinex.fortune.ui.activity.FengShuiDetailActivity;

public class FengShuiFragment extends MyBaseFragment {


    /**
     * Returned by ButterKnife.bind in onCreateView and unbound in onDestroyView; unbinding twice
     * would throw.
     */
    Unbinder unbinder;

    public FengShuiFragment() {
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
        View view = inflater.inflate(R.layout.fragment_feng_shui, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Each id here needs a matching case below. An id listed without a case would still be bound
     * and clickable, but a tap on it would do nothing.
     */
    @OnClick({R.id.ll_huxing, R.id.ll_keting, R.id.ll_woshi, R.id.ll_chufang, R.id.ll_yushi,
            R.id.ll_yangtai, R.id.ll_shufang, R.id.ll_yuanzi, R.id.ll_xuanguan, R.id.ll_canting,
            R.id.ll_xiaoqu, R.id.ll_qiantai, R.id.ll_zuowei, R.id.ll_shafa, R.id.ll_caishen,
            R.id.ll_zhiwu, R.id.ll_yangyu, R.id.ll_shouyintai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_huxing:
                // The first argument is the key passed to the detail screen. Keys do not always
                // follow the view id's name: ll_yushi sends 'wsj' with the label 卫生间, and
                // ll_yuanzi sends 'ty'.
                FengShuiDetailActivity.start(context, "hx");
                StatsUtils.onEventLabel(context, "fengshuiClick", "户型");
                break;
            case R.id.ll_keting:
                FengShuiDetailActivity.start(context, "kt");
                StatsUtils.onEventLabel(context, "fengshuiClick", "客厅");
                break;
            case R.id.ll_woshi:
                FengShuiDetailActivity.start(context, "ws");
                StatsUtils.onEventLabel(context, "fengshuiClick", "卧室");
                break;
            case R.id.ll_chufang:
                FengShuiDetailActivity.start(context, "cf");
                StatsUtils.onEventLabel(context, "fengshuiClick", "厨房");
                break;
            case R.id.ll_yushi:
                FengShuiDetailActivity.start(context, "wsj");
                StatsUtils.onEventLabel(context, "fengshuiClick", "卫生间");
                break;
            case R.id.ll_yangtai:
                FengShuiDetailActivity.start(context, "yt");
                StatsUtils.onEventLabel(context, "fengshuiClick", "阳台");
                break;
            case R.id.ll_shufang:
                FengShuiDetailActivity.start(context, "sf");
                StatsUtils.onEventLabel(context, "fengshuiClick", "书房");
                break;
            case R.id.ll_yuanzi:
                FengShuiDetailActivity.start(context, "ty");
                StatsUtils.onEventLabel(context, "fengshuiClick", "院子");
                break;
            case R.id.ll_xuanguan:
                FengShuiDetailActivity.start(context, "xg");
                StatsUtils.onEventLabel(context, "fengshuiClick", "玄关");
                break;
            case R.id.ll_canting:
                FengShuiDetailActivity.start(context, "ct");
                StatsUtils.onEventLabel(context, "fengshuiClick", "餐厅");
                break;
            case R.id.ll_xiaoqu:
                FengShuiDetailActivity.start(context, "xq");
                StatsUtils.onEventLabel(context, "fengshuiClick", "小区");
                break;
            case R.id.ll_qiantai:
                FengShuiDetailActivity.start(context, "qt");
                StatsUtils.onEventLabel(context, "fengshuiClick", "前台");
                break;
            case R.id.ll_zuowei:
                // A few keys are whole words rather than short codes, such as 'seat' here and
                // 'fish' below; they are passed on unchanged like the rest.
                FengShuiDetailActivity.start(context, "seat");
                StatsUtils.onEventLabel(context, "fengshuiClick", "座位");
                break;
            case R.id.ll_shafa:
                FengShuiDetailActivity.start(context, "saf");
                StatsUtils.onEventLabel(context, "fengshuiClick", "沙发");
                break;
            case R.id.ll_caishen:
                FengShuiDetailActivity.start(context, "cai");
                StatsUtils.onEventLabel(context, "fengshuiClick", "财神");
                break;
            case R.id.ll_zhiwu:
                FengShuiDetailActivity.start(context, "zw");
                StatsUtils.onEventLabel(context, "fengshuiClick", "植物");
                break;
            case R.id.ll_yangyu:
                FengShuiDetailActivity.start(context, "fish");
                StatsUtils.onEventLabel(context, "fengshuiClick", "养鱼");
                break;
            // This is the last topic. With no default branch, a click from a view not listed in
            // the annotation is ignored.
            case R.id.ll_shouyintai:
                FengShuiDetailActivity.start(context, "syt");
                StatsUtils.onEventLabel(context, "fengshuiClick", "收银台");
                break;
        }
    }
}
