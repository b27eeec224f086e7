/*
 * Connects XuanCaiShenFragment's five view fields to views in its inflated layout by resource id
 * and type. unbind() sets them back to null and can run only once for each binding.
 */
package com.mivinex.fortune.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.mivinex.fortune.R;

public class XuanCaiShenFragment_ViewBinding<T extends XuanCaiShenFragment> implements Unbinder {
  protected T target;

  public XuanCaiShenFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The view with this id must be a HorizontalInfiniteCycleViewPager, since the fragment calls
    // getRealItem on it.
    target.mVpCaishen = Utils.findRequiredViewAsType(source, R.id.vp_caishen, "field 'mVpCaishen'", HorizontalInfiniteCycleViewPager.class);
    target.mTvCaishenName = Utils.findRequiredViewAsType(source, R.id.tv_caishen_name, "field 'mTvCaishenName'", TextView.class);
    target.mTvJiesao = Utils.findRequiredViewAsType(source, R.id.tv_jiesao, "field 'mTvJiesao'", TextView.class);
    target.mIvConfirmCaishen = Utils.findRequiredViewAsType(source, R.id.iv_confirm_caishen, "field 'mIvConfirmCaishen'", ImageView.class);
    target.mIvFingerSlide = Utils.findRequiredViewAsType(source, R.id.iv_finger_slide, "field 'mIvFingerSlide'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVpCaishen = null;
    target.mTvCaishenName = null;
    target.mTvJiesao = null;
    target.mIvConfirmCaishen = null;
    target.mIvFingerSlide = null;

    this.target = null;
  }
}
