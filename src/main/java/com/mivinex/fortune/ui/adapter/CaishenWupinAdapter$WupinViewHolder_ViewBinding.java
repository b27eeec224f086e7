/*
 * Binds the six view fields of a CaishenWupinAdapter row holder to views in the row's layout, and
 * later releases them. The constructor looks each id up in source and casts the view to the
 * field's type. unbind nulls those fields and drops target, so each binding can be released only
 * once.
 */
package com.mivinex.fortune.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mivinex.fortune.R;

public class CaishenWupinAdapter$WupinViewHolder_ViewBinding<T extends CaishenWupinAdapter.WupinViewHolder> implements Unbinder {
  protected T target;

  public CaishenWupinAdapter$WupinViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, and the quoted field description is what
    // the resulting error reports.
    target.mIvWupin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_wupin, "field 'mIvWupin'", ImageView.class);
    target.mIvYyy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_yyy, "field 'mIvYyy'", ImageView.class);
    target.mLlPreview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_preview, "field 'mLlPreview'", LinearLayout.class);
    target.mTvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mIvDuihuan = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_duihuan, "field 'mIvDuihuan'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvWupin = null;
    target.mIvYyy = null;
    target.mLlPreview = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mIvDuihuan = null;

    this.target = null;
  }
}
