/*
 * Connects ShopActivity's view fields to its inflated layout for ButterKnife. The constructor
 * looks up each id in source and assigns the view to the matching field on target.
 * findRequiredViewAsType fails if a view is missing or has the wrong class. unbind nulls every
 * field and drops target, so the binding cannot be used twice.
 */
package com.mivinex.fortune.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class ShopActivity_ViewBinding<T extends ShopActivity> implements Unbinder {
  protected T target;

  public ShopActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is only used to build the error message when the lookup fails.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mTvJb = Utils.findRequiredViewAsType(source, R.id.tv_jb, "field 'mTvJb'", TextView.class);
    target.mRvWupin = Utils.findRequiredViewAsType(source, R.id.rv_wupin, "field 'mRvWupin'", RecyclerView.class);
    target.mRlShop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'mRlShop'", RelativeLayout.class);
    target.mIvFokan = Utils.findRequiredViewAsType(source, R.id.iv_wupin, "field 'mIvFokan'", ImageView.class);
    target.mIvFoxiang = Utils.findRequiredViewAsType(source, R.id.iv_foxiang, "field 'mIvFoxiang'", ImageView.class);
    target.mIvXianglu = Utils.findRequiredViewAsType(source, R.id.iv_xianglu, "field 'mIvXianglu'", ImageView.class);
    target.mIvXiang = Utils.findRequiredViewAsType(source, R.id.iv_xiang, "field 'mIvXiang'", ImageView.class);
    target.mIvBaijianLeft = Utils.findRequiredViewAsType(source, R.id.iv_baijian_left, "field 'mIvBaijianLeft'", ImageView.class);
    target.mIvBaijianRight = Utils.findRequiredViewAsType(source, R.id.iv_baijian_right, "field 'mIvBaijianRight'", ImageView.class);
    target.mIvClosePreview = Utils.findRequiredViewAsType(source, R.id.iv_close_preview, "field 'mIvClosePreview'", ImageView.class);
    target.mRlPreview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'mRlPreview'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvClose = null;
    target.mTvJb = null;
    target.mRvWupin = null;
    target.mRlShop = null;
    target.mIvFokan = null;
    target.mIvFoxiang = null;
    target.mIvXianglu = null;
    target.mIvXiang = null;
    target.mIvBaijianLeft = null;
    target.mIvBaijianRight = null;
    target.mIvClosePreview = null;
    target.mRlPreview = null;

    this.target = null;
  }
}
