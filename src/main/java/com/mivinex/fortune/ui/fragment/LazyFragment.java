/*
 * Tracks visibility from setUserVisibleHint. It calls onLazyLoad through dispatchVisible when the
 * fragment becomes visible and onInvisible otherwise; subclasses supply onLazyLoad.
 */
package com.mivinex.fortune.ui.fragment;

import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class LazyFragment extends RxFragment {
  protected boolean userVisible;

  protected abstract void onLazyLoad();

  protected void dispatchVisible() {
    onLazyLoad();
  }

  protected void onInvisible() {

  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (getUserVisibleHint()) {
      userVisible = true;
      dispatchVisible();
    } else {
      userVisible = false;
      onInvisible();
    }
  }
}
