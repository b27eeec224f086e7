/*
 * Connects ConstellationDetailActivity's fields to views in the inflated layout and routes three
 * taps to the activity's onViewClicked. The constructor does all lookups and listener setup in one
 * pass. unbind reverses it: it nulls the activity's fields, detaches the three listeners and marks
 * the binding as cleared. It may run only once.
 */
package com.mivinex.fortune.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

/**
 * Binds ConstellationDetailActivity's views. Taps on iv_back, iv_jrys and ll_fortune_detail go to
 * onViewClicked(View); ll_fortune_detail is also a field, so it is found once and used for both.
 */
public class ConstellationDetailActivity_ViewBinding<T extends ConstellationDetailActivity> implements Unbinder {
  /**
   * This is the bound activity. unbind sets it to null, and that is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can take their listeners off again.
   */
  private View viewIvBack;

  private View viewIvJrys;

  private View viewLlFortuneDetail;

  public ConstellationDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each view that needs a listener, because those are looked up with
    // findRequiredView and not the typed variant.
    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view has another type. The
    // quoted text names the member in that error.
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
    target.mIvConstellation = Utils.findRequiredViewAsType(source, R.id.iv_constellation, "field 'mIvConstellation'", ImageView.class);
    target.mRbConstellationMale = Utils.findRequiredViewAsType(source, R.id.rb_constellation_male, "field 'mRbConstellationMale'", RadioButton.class);
    target.mRbConstellationFemale = Utils.findRequiredViewAsType(source, R.id.rb_constellation_female, "field 'mRbConstellationFemale'", RadioButton.class);
    target.mRgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'mRgSex'", RadioGroup.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvFeature = Utils.findRequiredViewAsType(source, R.id.tv_feature, "field 'mTvFeature'", TextView.class);
    target.mTvWeakness = Utils.findRequiredViewAsType(source, R.id.tv_weakness, "field 'mTvWeakness'", TextView.class);
    target.mTvEmotion = Utils.findRequiredViewAsType(source, R.id.tv_emotion, "field 'mTvEmotion'", TextView.class);
    target.mTvBestMatch = Utils.findRequiredViewAsType(source, R.id.tv_best_match, "field 'mTvBestMatch'", TextView.class);
    target.mTvPersonality = Utils.findRequiredViewAsType(source, R.id.tv_personality, "field 'mTvPersonality'", TextView.class);
    target.mTvAdvantages = Utils.findRequiredViewAsType(source, R.id.tv_advantages, "field 'mTvAdvantages'", TextView.class);
    // One lookup serves both the mLlFortuneDetail field and the click listener. castView then
    // checks the type separately.
    view = Utils.findRequiredView(source, R.id.ll_fortune_detail, "field 'mLlFortuneDetail' and method 'onViewClicked'");
    target.mLlFortuneDetail = Utils.castView(view, R.id.ll_fortune_detail, "field 'mLlFortuneDetail'", LinearLayout.class);
    viewLlFortuneDetail = view;
    // ButterKnife's DebouncingOnClickListener passes on one tap and ignores repeats that arrive
    // before it re-enables itself on the main thread. This keeps a double tap from opening a
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same handler, so the activity must tell the views apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    target.mTvLianwang = Utils.findRequiredViewAsType(source, R.id.tv_lianwang, "field 'mTvLianwang'", TextView.class);
    target.mIvStarFortune = Utils.findRequiredViewAsType(source, R.id.iv_star_fortune, "field 'mIvStarFortune'", ImageView.class);
    target.mTvStarFortune = Utils.findRequiredViewAsType(source, R.id.tv_star_fortune, "field 'mTvStarFortune'", TextView.class);
    target.mTvStarBusiness = Utils.findRequiredViewAsType(source, R.id.tv_star_business, "field 'mTvStarBusiness'", TextView.class);
    target.mIvStarBusiness = Utils.findRequiredViewAsType(source, R.id.iv_star_business, "field 'mIvStarBusiness'", ImageView.class);
    target.mTvStarLove = Utils.findRequiredViewAsType(source, R.id.tv_star_love, "field 'mTvStarLove'", TextView.class);
    target.mIvStarLove = Utils.findRequiredViewAsType(source, R.id.iv_star_love, "field 'mIvStarLove'", ImageView.class);
    target.mTvStarWealth = Utils.findRequiredViewAsType(source, R.id.tv_star_wealth, "field 'mTvStarWealth'", TextView.class);
    target.mIvStarWealth = Utils.findRequiredViewAsType(source, R.id.iv_star_wealth, "field 'mIvStarWealth'", ImageView.class);
    target.mTvHealth = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'mTvHealth'", TextView.class);
    target.mTvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'mTvBusiness'", TextView.class);
    target.mTvLuckColor = Utils.findRequiredViewAsType(source, R.id.tv_luck_color, "field 'mTvLuckColor'", TextView.class);
    target.mTvLuckNumber = Utils.findRequiredViewAsType(source, R.id.tv_luck_number, "field 'mTvLuckNumber'", TextView.class);
    // iv_back gets only a listener and no field, so it is not typed or cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jrys, "method 'onViewClicked'");
    viewIvJrys = view;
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
    // A second unbind fails loudly instead of touching a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its references to the view tree.
    target.mLlBg = null;
    target.mIvConstellation = null;
    target.mRbConstellationMale = null;
    target.mRbConstellationFemale = null;
    target.mRgSex = null;
    target.mTvName = null;
    target.mTvFeature = null;
    target.mTvWeakness = null;
    target.mTvEmotion = null;
    target.mTvBestMatch = null;
    target.mTvPersonality = null;
    target.mTvAdvantages = null;
    target.mLlFortuneDetail = null;
    target.mTvLianwang = null;
    target.mIvStarFortune = null;
    target.mTvStarFortune = null;
    target.mTvStarBusiness = null;
    target.mIvStarBusiness = null;
    target.mTvStarLove = null;
    target.mIvStarLove = null;
    target.mTvStarWealth = null;
    target.mIvStarWealth = null;
    target.mTvHealth = null;
    target.mTvBusiness = null;
    target.mTvLuckColor = null;
    target.mTvLuckNumber = null;

    // Removing the listeners cuts the link from the views back to target through the anonymous
    // classes. Each stored view is then released.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvJrys.setOnClickListener(null);
    viewIvJrys = null;
    viewLlFortuneDetail.setOnClickListener(null);
    viewLlFortuneDetail = null;

    this.target = null;
  }
}
