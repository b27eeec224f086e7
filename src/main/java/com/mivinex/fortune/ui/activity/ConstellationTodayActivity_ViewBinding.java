/*
 * Binds the views of the constellation fortune screen into the fields of a
 * ConstellationTodayActivity and sends taps on the back image to its onViewClicked method. The
 * constructor looks up each required view by id inside source, casts it to the field's type and
 * assigns it to the target. unbind later nulls those fields and detaches the click listener. The
 * two calls must come in that order, and unbind may run only once.
 */
package com.mivinex.fortune.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class ConstellationTodayActivity_ViewBinding<T extends ConstellationTodayActivity> implements Unbinder {
  /**
   * Holds the activity until unbind. A null here marks the bindings as cleared, so a second unbind
   * throws instead of silently doing nothing.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it installs. The field itself is also
   * exposed through target.mIvBack.
   */
  private View backView;

  public ConstellationTodayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. Its message names both the field and
    // the method, so a failure shows which binding broke.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap on
    // back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType combines lookup and cast. It fails when the view is missing or has
    // another type, so every field below is non-null once the constructor returns.
    target.mIvConstellation = Utils.findRequiredViewAsType(source, R.id.iv_constellation, "field 'mIvConstellation'", ImageView.class);
    target.mTvTodayFortune = Utils.findRequiredViewAsType(source, R.id.tv_today_fortune, "field 'mTvTodayFortune'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvMatchConstellation = Utils.findRequiredViewAsType(source, R.id.tv_match_constellation, "field 'mTvMatchConstellation'", TextView.class);
    target.mTvHealth = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'mTvHealth'", TextView.class);
    target.mTvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'mTvBusiness'", TextView.class);
    target.mTvLuckColor = Utils.findRequiredViewAsType(source, R.id.tv_luck_color, "field 'mTvLuckColor'", TextView.class);
    target.mTvLuckNumber = Utils.findRequiredViewAsType(source, R.id.tv_luck_number, "field 'mTvLuckNumber'", TextView.class);
    target.mIvStarFortune = Utils.findRequiredViewAsType(source, R.id.iv_star_fortune, "field 'mIvStarFortune'", ImageView.class);
    target.mIvStarBusiness = Utils.findRequiredViewAsType(source, R.id.iv_star_business, "field 'mIvStarBusiness'", ImageView.class);
    target.mIvStarLove = Utils.findRequiredViewAsType(source, R.id.iv_star_love, "field 'mIvStarLove'", ImageView.class);
    target.mIvStarWealth = Utils.findRequiredViewAsType(source, R.id.iv_star_wealth, "field 'mIvStarWealth'", ImageView.class);
    target.mTvComprehensiveFortune = Utils.findRequiredViewAsType(source, R.id.tv_comprehensive_fortune, "field 'mTvComprehensiveFortune'", TextView.class);
    target.mTvStarFortune = Utils.findRequiredViewAsType(source, R.id.tv_star_fortune, "field 'mTvStarFortune'", TextView.class);
    target.mTvStarBusiness = Utils.findRequiredViewAsType(source, R.id.tv_star_business, "field 'mTvStarBusiness'", TextView.class);
    target.mTvStarLove = Utils.findRequiredViewAsType(source, R.id.tv_star_love, "field 'mTvStarLove'", TextView.class);
    target.mTvStarWealth = Utils.findRequiredViewAsType(source, R.id.tv_star_wealth, "field 'mTvStarWealth'", TextView.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so the guard in
    // the next line catches a repeated unbind.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIvConstellation = null;
    target.mTvTodayFortune = null;
    target.mTvDate = null;
    target.mTvMatchConstellation = null;
    target.mTvHealth = null;
    target.mTvBusiness = null;
    target.mTvLuckColor = null;
    target.mTvLuckNumber = null;
    target.mIvStarFortune = null;
    target.mIvStarBusiness = null;
    target.mIvStarLove = null;
    target.mIvStarWealth = null;
    target.mTvComprehensiveFortune = null;
    target.mTvStarFortune = null;
    target.mTvStarBusiness = null;
    target.mTvStarLove = null;
    target.mTvStarWealth = null;
    target.mLlBg = null;

    // Detaching the listener breaks the reference from the view to the anonymous class that
    // captured the target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
