/*
 * Looks up the five views of CaiShenFragment by id and stores them in its fields, then clears
 * those fields again on unbind. It keeps the target so unbind can tell whether it has already run.
 */
package com.mivinex.fortune.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class CaiShenFragment_ViewBinding<T extends CaiShenFragment> implements Unbinder {
  protected T target;

  public CaiShenFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'mTvShop'", TextView.class);
    target.mIvSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    target.mHlContainer = Utils.findRequiredViewAsType(source, R.id.hl_container, "field 'mHlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mTitle = null;
    target.mTvShop = null;
    target.mIvSetting = null;
    target.mHlContainer = null;

    this.target = null;
  }
}
