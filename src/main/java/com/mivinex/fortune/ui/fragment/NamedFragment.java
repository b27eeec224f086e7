/*
 * Hosts two tabs, 取名 and 测算, backed by QuMingFragment and CeSuanFragment, in a ViewPager linked to
 * a SmartTabLayout. onCreateView inflates the layout, binds the views, then runs initView and
 * initData in that order. The adapter uses the child fragment manager, so both pages are nested
 * inside this fragment.
 */
package com.mivinex.fortune.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.mivinex.fortune.R;

public class NamedFragment extends MyBaseFragment {

    Unbinder unbinder;
    @BindView(R.id.vp_tab)
    SmartTabLayout mVpTab;
    @BindView(R.id.vp_named)
    ViewPager mVpNamed;

    @Override
    void initView() {
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(),
                FragmentPagerItems.with(context)
                        .add("取名", QuMingFragment.class)
                        .add("测算", CeSuanFragment.class)
                        .create());
        // With only two pages, a limit of 2 keeps both page fragments alive once created, so
        // switching tabs does not rebuild the other page.
        mVpNamed.setOffscreenPageLimit(2);
        mVpNamed.setAdapter(adapter);
        // Called after setAdapter because the tab strip reads its tab titles from the pager's
        // adapter.
        mVpTab.setViewPager(mVpNamed);
    }

    @Override
    void initData() {

    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_named, container, false);
        // Binding must precede initView, which dereferences mVpNamed and mVpTab.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The superclass call cancels this fragment's tagged HTTP requests; unbind then nulls both
        // view fields and throws if run twice.
        super.onDestroyView();
        unbinder.unbind();
    }
}
