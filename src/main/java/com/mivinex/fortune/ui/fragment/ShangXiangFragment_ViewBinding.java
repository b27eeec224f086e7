/*
 * Connects the fragment's view fields to views in an inflated layout and later disconnects them.
 * The constructor stores the target and looks up each view by resource id, casting it to the
 * field's type. unbind() sets every one of those fields back to null and then clears the stored
 * target. Each binding object must be unbound once after it is constructed, because a second
 * unbind throws.
 */
package com.mivinex.fortune.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * The type parameter lets the same binding fill fields on ShangXiangFragment or on any subclass of
 * it.
 */
public class ShangXiangFragment_ViewBinding<T extends ShangXiangFragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value marks a binding that has
   * already been cleared.
   */
  protected T target;

  /**
   * Every lookup is required, so a missing id or a view of the wrong class stops construction with
   * an exception that names the field in the quoted text.
   */
  public ShangXiangFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The field name and the resource id differ here; the fragment reads mIvFokan, which holds
    // whatever view the layout gives the iv_wupin id.
    target.mIvFokan = Utils.findRequiredViewAsType(source, R.id.iv_wupin, "field 'mIvFokan'", ImageView.class);
    target.mIvFoxiang = Utils.findRequiredViewAsType(source, R.id.iv_foxiang, "field 'mIvFoxiang'", ImageView.class);
    target.mIvXianglu = Utils.findRequiredViewAsType(source, R.id.iv_xianglu, "field 'mIvXianglu'", ImageView.class);
    target.mIvXiang = Utils.findRequiredViewAsType(source, R.id.iv_xiang, "field 'mIvXiang'", ImageView.class);
    target.mIvBaijianLeft = Utils.findRequiredViewAsType(source, R.id.iv_baijian_left, "field 'mIvBaijianLeft'", ImageView.class);
    target.mIvBaijianRight = Utils.findRequiredViewAsType(source, R.id.iv_baijian_right, "field 'mIvBaijianRight'", ImageView.class);
    target.mRlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'mRlUserInfo'", RelativeLayout.class);
    target.mCbBzts = Utils.findRequiredViewAsType(source, R.id.cb_bzts, "field 'mCbBzts'", CheckBox.class);
    target.mTvWzdl = Utils.findRequiredViewAsType(source, R.id.tv_wzdl, "field 'mTvWzdl'", TextView.class);
    target.mRlShangxiangTips = Utils.findRequiredViewAsType(source, R.id.rl_shangxiang_tips, "field 'mRlShangxiangTips'", RelativeLayout.class);
    target.mIvUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'mIvUserImage'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mIvLevel'", ImageView.class);
    target.mTvFortuneDetail = Utils.findRequiredViewAsType(source, R.id.tv_fortune_detail, "field 'mTvFortuneDetail'", TextView.class);
    target.mIvFortuneStars = Utils.findRequiredViewAsType(source, R.id.iv_fortune_stars, "field 'mIvFortuneStars'", ImageView.class);
    target.mTvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'mTvGold'", TextView.class);
    target.mPbDays = Utils.findRequiredViewAsType(source, R.id.pb_days, "field 'mPbDays'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    // The view with this id must be an AutoRelativeLayout or a subclass of it, not a plain
    // RelativeLayout, or the typed lookup fails.
    target.mHlContainer = Utils.findRequiredViewAsType(source, R.id.hl_container, "field 'mHlContainer'", AutoRelativeLayout.class);
    target.mIvShangxiang = Utils.findRequiredViewAsType(source, R.id.iv_shangxiang, "field 'mIvShangxiang'", ImageView.class);
    target.mTvJiaGold = Utils.findRequiredViewAsType(source, R.id.tv_jia_gold, "field 'mTvJiaGold'", TextView.class);
    target.mRlShangxiang = Utils.findRequiredViewAsType(source, R.id.rl_shangxiang, "field 'mRlShangxiang'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local so the check and all of the clears below work on the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after its layout is torn down, so
    // any fragment code that runs after unbind must not use them.
    target.mIvFokan = null;
    target.mIvFoxiang = null;
    target.mIvXianglu = null;
    target.mIvXiang = null;
    target.mIvBaijianLeft = null;
    target.mIvBaijianRight = null;
    target.mRlUserInfo = null;
    target.mCbBzts = null;
    target.mTvWzdl = null;
    target.mRlShangxiangTips = null;
    target.mIvUserImage = null;
    target.mTvName = null;
    target.mIvLevel = null;
    target.mTvFortuneDetail = null;
    target.mIvFortuneStars = null;
    target.mTvGold = null;
    target.mPbDays = null;
    target.mTvProgress = null;
    target.mHlContainer = null;
    target.mIvShangxiang = null;
    target.mTvJiaGold = null;
    target.mRlShangxiang = null;

    // Clearing the target makes any later unbind call fail the null check above.
    this.target = null;
  }
}
