/*
 * Binds the back image, number input, start button, result text and tag text of HaomaActivity into
 * its fields, and unbind nulls them again. No listeners are installed here, because the activity
 * sets its own in initListeners.
 */
package com.mivinex.fortune.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class HaomaActivity_ViewBinding<T extends HaomaActivity> implements Unbinder {
  /**
   * Non-null until unbind. After unbind, null marks the bindings as cleared.
   */
  protected T target;

  public HaomaActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type, so every field
    // is non-null once the constructor returns.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhoneNumber'", EditText.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvJx = Utils.findRequiredViewAsType(source, R.id.tv_jx, "field 'mTvJx'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mEtPhoneNumber = null;
    target.mTvStart = null;
    target.mTvResult = null;
    target.mTvJx = null;
  }
}
