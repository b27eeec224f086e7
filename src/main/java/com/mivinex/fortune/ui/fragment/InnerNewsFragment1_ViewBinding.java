/*
 * Binds the two views InnerNewsFragment1 needs from its inflated layout and clears them on unbind.
 */
package com.mivinex.fortune.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.mivinex.fortune.R;

public class InnerNewsFragment1_ViewBinding<T extends InnerNewsFragment1> implements Unbinder {
  protected T target;

  public InnerNewsFragment1_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups find each view by id and cast it; the quoted field name labels any error.
    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRvNews'", RecyclerView.class);
    target.mRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvNews = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
