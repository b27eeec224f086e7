/*
 * Connects MineActivity's view fields to the views in its inflated layout, then disconnects them.
 * The constructor looks up each view by id under source, checks it against the field's type and
 * assigns it on the target. unbind sets every one of those fields back to null and drops this
 * object's reference to the activity. A binding can be used only once: after unbind, a second call
 * throws.
 */
package com.mivinex.fortune.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * T is limited to MineActivity and its subtypes, so the direct field writes below compile against
 * that class. Because they are written from another class in the same package, those fields must
 * not be private.
 */
public class MineActivity_ViewBinding<T extends MineActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are bound; unbind sets it to null, and that null also marks
   * the binding as already cleared.
   */
  protected T target;

  /**
   * source is the root view searched for each id. findRequiredViewAsType throws if an id is
   * missing or the view is not of the requested class, and it quotes the field description in the
   * message. A layout that lacks any of these ids therefore fails here, rather than leaving a null
   * field to fail later.
   */
  public MineActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mIvUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'mIvUserImage'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvWuxing = Utils.findRequiredViewAsType(source, R.id.tv_wuxing, "field 'mTvWuxing'", TextView.class);
    target.mTvWuxingDetail = Utils.findRequiredViewAsType(source, R.id.tv_wuxing_detail, "field 'mTvWuxingDetail'", TextView.class);
    target.mLlUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
    target.mLlXiwuxing = Utils.findRequiredViewAsType(source, R.id.ll_xiwuxing, "field 'mLlXiwuxing'", LinearLayout.class);
    target.mLlJiwuxing = Utils.findRequiredViewAsType(source, R.id.ll_jiwuxing, "field 'mLlJiwuxing'", LinearLayout.class);
    target.mTvWuxingNum = Utils.findRequiredViewAsType(source, R.id.tv_wuxing_num, "field 'mTvWuxingNum'", TextView.class);
    target.mLlWuxingDsc = Utils.findRequiredViewAsType(source, R.id.ll_wuxing_dsc, "field 'mLlWuxingDsc'", LinearLayout.class);
    target.mTvEditInfo = Utils.findRequiredViewAsType(source, R.id.tv_edit_info, "field 'mTvEditInfo'", TextView.class);
    target.mIvConstellation = Utils.findRequiredViewAsType(source, R.id.iv_constellation, "field 'mIvConstellation'", ImageView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvConstellationDetail = Utils.findRequiredViewAsType(source, R.id.tv_constellation_detail, "field 'mTvConstellationDetail'", TextView.class);
    target.mTvMatch = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'mTvMatch'", TextView.class);
    target.mTvHealth = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'mTvHealth'", TextView.class);
    target.mTvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'mTvBusiness'", TextView.class);
    target.mTvLuckColor = Utils.findRequiredViewAsType(source, R.id.tv_luck_color, "field 'mTvLuckColor'", TextView.class);
    target.mTvLuckNumber = Utils.findRequiredViewAsType(source, R.id.tv_luck_number, "field 'mTvLuckNumber'", TextView.class);
    target.mIvStarFortune = Utils.findRequiredViewAsType(source, R.id.iv_star_fortune, "field 'mIvStarFortune'", ImageView.class);
    target.mIvStarBusiness = Utils.findRequiredViewAsType(source, R.id.iv_star_business, "field 'mIvStarBusiness'", ImageView.class);
    target.mIvStarLove = Utils.findRequiredViewAsType(source, R.id.iv_star_love, "field 'mIvStarLove'", ImageView.class);
    target.mIvStarWealth = Utils.findRequiredViewAsType(source, R.id.iv_star_wealth, "field 'mIvStarWealth'", ImageView.class);
    // This id is checked as AutoLinearLayout, while the other containers are checked as plain
    // LinearLayout. The layout must use that class for ll_fortune_detail, or the type check fails.
    target.mLlFortuneDetail = Utils.findRequiredViewAsType(source, R.id.ll_fortune_detail, "field 'mLlFortuneDetail'", AutoLinearLayout.class);
    target.mLlFortuneBg = Utils.findRequiredViewAsType(source, R.id.ll_fortune_bg, "field 'mLlFortuneBg'", LinearLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the null check and the clears below act on one reference.
    T target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of an activity this
    // binding no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mIvUserImage = null;
    target.mTvName = null;
    target.mIvGender = null;
    target.mTvBirthday = null;
    target.mTvWuxing = null;
    target.mTvWuxingDetail = null;
    target.mLlUserInfo = null;
    target.mLlXiwuxing = null;
    target.mLlJiwuxing = null;
    target.mTvWuxingNum = null;
    target.mLlWuxingDsc = null;
    target.mTvEditInfo = null;
    target.mIvConstellation = null;
    target.mTvDate = null;
    target.mTvConstellationDetail = null;
    target.mTvMatch = null;
    target.mTvHealth = null;
    target.mTvBusiness = null;
    target.mTvLuckColor = null;
    target.mTvLuckNumber = null;
    target.mIvStarFortune = null;
    target.mIvStarBusiness = null;
    target.mIvStarLove = null;
    target.mIvStarWealth = null;
    target.mLlFortuneDetail = null;
    target.mLlFortuneBg = null;
    target.mIvBack = null;

    // Clearing the reference marks the binding as spent. Without it, a repeated unbind would
    // silently clear the fields again instead of throwing.
    this.target = null;
  }
}
