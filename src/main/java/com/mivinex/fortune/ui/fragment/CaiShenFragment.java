/*
 * Hosts a child fragment container under a title bar that has shop and settings entries.
 * onCreateView binds the views and then calls initView, which chooses the child from a stored
 * preference, and initData, which attaches the handlers. showShangXiangFragment lets other code
 * switch the container to ShangXiangFragment and reveal the shop entry.
 */
package com.mivinex.fortune.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivinex.fortune.R;
import com.mivinex.fortune.util.SpUtils;
import com.mivinex.fortune.ui.activity.SettingActivity;
import com.mivinex.fortune.ui.activity.ShopActivity;

public class CaiShenFragment extends MyBaseFragment {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.container)
    FrameLayout mContainer;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.tv_shop)
    TextView mTvShop;

    @BindView(R.id.iv_setting)
    ImageView mIvSetting;

    @BindView(R.id.hl_container)
    LinearLayout mHlContainer;

    @Override
    protected void onLazyLoad() {

    }

    @Override
    void initView() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // -1 means no type has been stored yet. In that case the choosing screen is shown and the
        // shop entry hidden. Any stored value shows ShangXiangFragment with the shop visible. A
        // child restored with a recreated view is replaced, not covered.
        int type = SpUtils.getInt(context, "sp_key_caishen_type", -1);
        if (type == -1) {
            ft.replace(R.id.container, new XuanCaiShenFragment()).commit();
            mTvShop.setVisibility(View.GONE);
        } else {
            ft.replace(R.id.container, new ShangXiangFragment()).commit();
            mTvShop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    void initData() {
        // Returning true consumes the long press, so nothing else handles it.
        mTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mTvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ShopActivity.class);
            }
        });

        mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SettingActivity.class);
            }
        });

    }

    /**
     * Does the same swap as initView's stored-type branch but writes no preference, so on
     * recreation initView still decides from whatever value is stored.
     */
    public void showShangXiangFragment(){
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, new ShangXiangFragment()).commit();
        mTvShop.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cai_shen, container, false);
        // Binding has to come before initView and initData, because both use the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound fields; it is only valid once onCreateView has set unbinder.
        unbinder.unbind();
    }
}
