/*
 * Binds SplashActivity's five views to its package-visible fields when constructed, and clears
 * them again in unbind. findRequiredViewAsType fails when an id is missing or has the wrong view
 * type, naming the field in its message.
 */
package com.mivinex.fortune.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
    protected T target;

    /**
     * Runs from ButterKnife.bind after setContentView, so all five ids must exist in the inflated
     * layout.
     */
    public SplashActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvKaiping = Utils.findRequiredViewAsType(source, R.id.iv_kaipin, "field 'mIvKaiping'", ImageView.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
        target.mLlCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'mLlCountDown'", LinearLayout.class);
        target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
        target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mVpGuide'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvKaiping = null;
        target.mTvCountDown = null;
        target.mLlCountDown = null;
        target.mRlBottom = null;
        target.mVpGuide = null;

        this.target = null;
    }
}
