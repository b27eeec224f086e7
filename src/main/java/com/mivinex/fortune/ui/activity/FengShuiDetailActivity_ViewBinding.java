/*
 * Binds the picture, description, list and name views of FengShuiDetailActivity and routes taps on
 * the back and font images to its onViewClicked(View). The constructor assigns the fields and
 * installs the listeners, and unbind reverses both, once only.
 */
package com.mivinex.fortune.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class FengShuiDetailActivity_ViewBinding<T extends FengShuiDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept only so that unbind can detach their listeners. The activity
   * has no fields for them.
   */
  private View backView;

  private View fontView;

  
  public FengShuiDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mRvDesc = Utils.findRequiredViewAsType(source, R.id.rv_desc, "field 'mRvDesc'", RecyclerView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    
    View view;
    // Both listeners pass the tapped view along, so the activity can tell back from font by its
    // id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_font, "method 'onViewClicked'");
    fontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
  
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any second unbind throw at the guard above.
    this.target = null;

    target.mIvPic = null;
    target.mTvDesc = null;
    target.mRvDesc = null;
    target.mTvName = null;
    
    backView.setOnClickListener(null);
    backView = null;
    fontView.setOnClickListener(null);
    fontView = null;
  }
}
