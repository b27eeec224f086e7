/*
 * Binds the eighteen view fields of FindFragment from the inflated layout and clears them again
 * later. The constructor is the only place the fields are assigned, with one lookup per id that is
 * cast to the field's declared type. unbind is the only place they are reset. Each binding is used
 * once: build it with the fragment and its root view, and call unbind when that view goes away. A
 * second unbind throws.
 */
package com.mivinex.fortune.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;
import com.youth.banner.Banner;

/**
 * Binds FindFragment's views. Every lookup is required, so a missing id fails at bind time. No
 * listeners are set here; the fragment adds its own in initView().
 */
public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind. unbind sets it to null, and that is
   * how a repeated unbind is detected.
   */
  protected T target;

  public FindFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted "field '...'" text is the description ButterKnife puts in its error message when
    // the id is missing or has the wrong type. It names the field, not the id.
    target.mTvErrorDsc = Utils.findRequiredViewAsType(source, R.id.tv_no_net_dsc, "field 'mTvErrorDsc'", TextView.class);
    target.mRlNoNet = Utils.findRequiredViewAsType(source, R.id.rl_noNet, "field 'mRlNoNet'", RelativeLayout.class);
    target.mTvNameFunction = Utils.findRequiredViewAsType(source, R.id.name_function, "field 'mTvNameFunction'", TextView.class);
    target.mRvFunction = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'mRvFunction'", RecyclerView.class);
    target.mRvMidAds = Utils.findRequiredViewAsType(source, R.id.rv_ad_mid_category, "field 'mRvMidAds'", RecyclerView.class);
    target.mBannerTop = Utils.findRequiredViewAsType(source, R.id.banner_top, "field 'mBannerTop'", Banner.class);
    target.mBannerBottom = Utils.findRequiredViewAsType(source, R.id.banner_bottom, "field 'mBannerBottom'", Banner.class);
    target.mTvBigAdName = Utils.findRequiredViewAsType(source, R.id.tv_big_ad_name, "field 'mTvBigAdName'", TextView.class);
    target.mTvBigAdDsc = Utils.findRequiredViewAsType(source, R.id.tv_big_ad_dsc, "field 'mTvBigAdDsc'", TextView.class);
    target.mIvJumeiQuming = Utils.findRequiredViewAsType(source, R.id.iv_jumei_quming, "field 'mIvJumeiQuming'", ImageView.class);
    target.mIvJumeiCesuan = Utils.findRequiredViewAsType(source, R.id.iv_jumei_cesuan, "field 'mIvJumeiCesuan'", ImageView.class);
    target.mIvJumeiBugua = Utils.findRequiredViewAsType(source, R.id.iv_jumei_bugua, "field 'mIvJumeiBugua'", ImageView.class);
    target.mIvJumeiTodayFortune = Utils.findRequiredViewAsType(source, R.id.iv_jumei_today_fortune, "field 'mIvJumeiTodayFortune'", ImageView.class);
    target.mIvJumeiHaoma = Utils.findRequiredViewAsType(source, R.id.iv_jumei_haoma, "field 'mIvJumeiHaoma'", ImageView.class);
    target.mIvJumeiWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_jumei_wallpaper, "field 'mIvJumeiWallpaper'", ImageView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mTvNameBottom = Utils.findRequiredViewAsType(source, R.id.name_bottom, "field 'mTvNameBottom'", TextView.class);
    target.mLlFunction = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'mLlFunction'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled, so the fragment keeps no view after
    // unbind. A field added to the constructor must also be cleared here.
    target.mTvErrorDsc = null;
    target.mRlNoNet = null;
    target.mTvNameFunction = null;
    target.mRvFunction = null;
    target.mRvMidAds = null;
    target.mBannerTop = null;
    target.mBannerBottom = null;
    target.mTvBigAdName = null;
    target.mTvBigAdDsc = null;
    target.mIvJumeiQuming = null;
    target.mIvJumeiCesuan = null;
    target.mIvJumeiBugua = null;
    target.mIvJumeiTodayFortune = null;
    target.mIvJumeiHaoma = null;
    target.mIvJumeiWallpaper = null;
    target.mLlBottom = null;
    target.mTvNameBottom = null;
    target.mLlFunction = null;

    // This is cleared last, so the check above rejects any later unbind.
    this.target = null;
  }
}
