/*
 * Connects NamedActivity's fields to views in the inflated layout. The constructor looks up every
 * view by id and stores it in the matching field of the target. unbind nulls the same fields, so
 * both member lists must change together when the layout or the activity changes. Because no
 * listeners are attached here, no views are kept, and unbind has nothing to detach.
 */
package com.mivinex.fortune.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

/**
 * Binds NamedActivity's views. Every lookup is required, so a missing id fails at bind time. No
 * listeners are set here; the activity adds its own in initListeners().
 */
public class NamedActivity_ViewBinding<T extends NamedActivity> implements Unbinder {
  /**
   * This is the bound activity. unbind sets it to null, which is how a repeated unbind is caught.
   */
  protected T target;

  /**
   * Each lookup throws if its id is missing from the layout or has another view type. The quoted
   * text names the field in that message.
   */
  public NamedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Four TextViews for year, month, day and hour, in that order.
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mTvHour'", TextView.class);
    target.mTvShiShenSummary = Utils.findRequiredViewAsType(source, R.id.tv_shi_shen_summary, "field 'mTvShiShenSummary'", TextView.class);
    // The five mPb views are bound as plain View, so the activity's fields can only be used
    // through View methods, for example sizing or visibility, unless they are cast.
    target.mPbJin = Utils.findRequiredViewAsType(source, R.id.pb_jin, "field 'mPbJin'", View.class);
    target.mPbMu = Utils.findRequiredViewAsType(source, R.id.pb_mu, "field 'mPbMu'", View.class);
    target.mPbShui = Utils.findRequiredViewAsType(source, R.id.pb_shui, "field 'mPbShui'", View.class);
    target.mPbHuo = Utils.findRequiredViewAsType(source, R.id.pb_huo, "field 'mPbHuo'", View.class);
    target.mPbTu = Utils.findRequiredViewAsType(source, R.id.pb_tu, "field 'mPbTu'", View.class);
    // The five mTvPercent views pair one to one with the five mPb views above, in the same order.
    target.mTvPercentJin = Utils.findRequiredViewAsType(source, R.id.tv_percent_jin, "field 'mTvPercentJin'", TextView.class);
    target.mTvPercentMu = Utils.findRequiredViewAsType(source, R.id.tv_percent_mu, "field 'mTvPercentMu'", TextView.class);
    target.mTvPercentShui = Utils.findRequiredViewAsType(source, R.id.tv_percent_shui, "field 'mTvPercentShui'", TextView.class);
    target.mTvPercentHuo = Utils.findRequiredViewAsType(source, R.id.tv_percent_huo, "field 'mTvPercentHuo'", TextView.class);
    target.mTvPercentTu = Utils.findRequiredViewAsType(source, R.id.tv_percent_tu, "field 'mTvPercentTu'", TextView.class);
    target.mTvWuXingNum = Utils.findRequiredViewAsType(source, R.id.tv_wu_xing_num, "field 'mTvWuXingNum'", TextView.class);
    target.mTvXiWuXing = Utils.findRequiredViewAsType(source, R.id.tv_xi_wu_xing, "field 'mTvXiWuXing'", TextView.class);
    target.mTvJiWuXing = Utils.findRequiredViewAsType(source, R.id.tv_ji_wu_xing, "field 'mTvJiWuXing'", TextView.class);
    target.mTvPianWang = Utils.findRequiredViewAsType(source, R.id.tv_pian_wang, "field 'mTvPianWang'", TextView.class);
    target.mTvWuXingLack = Utils.findRequiredViewAsType(source, R.id.tv_wu_xing_lack, "field 'mTvWuXingLack'", TextView.class);
    target.mTvNextBatch = Utils.findRequiredViewAsType(source, R.id.tv_next_batch, "field 'mTvNextBatch'", TextView.class);
    // Four mTvShiShen views, numbered 1 to 4 like the mTvBazi, mTvGzwx and mTvNywx groups that
    // follow. The activity fills each group by position.
    target.mTvShiShen1 = Utils.findRequiredViewAsType(source, R.id.tv_shi_shen_1, "field 'mTvShiShen1'", TextView.class);
    target.mTvShiShen2 = Utils.findRequiredViewAsType(source, R.id.tv_shi_shen_2, "field 'mTvShiShen2'", TextView.class);
    target.mTvShiShen3 = Utils.findRequiredViewAsType(source, R.id.tv_shi_shen_3, "field 'mTvShiShen3'", TextView.class);
    target.mTvShiShen4 = Utils.findRequiredViewAsType(source, R.id.tv_shi_shen_4, "field 'mTvShiShen4'", TextView.class);
    // Four mTvBazi views in the layout's numbered order.
    target.mTvBazi1 = Utils.findRequiredViewAsType(source, R.id.tv_bazi_1, "field 'mTvBazi1'", TextView.class);
    target.mTvBazi2 = Utils.findRequiredViewAsType(source, R.id.tv_bazi_2, "field 'mTvBazi2'", TextView.class);
    target.mTvBazi3 = Utils.findRequiredViewAsType(source, R.id.tv_bazi_3, "field 'mTvBazi3'", TextView.class);
    target.mTvBazi4 = Utils.findRequiredViewAsType(source, R.id.tv_bazi_4, "field 'mTvBazi4'", TextView.class);
    // Four mTvGzwx views, following the same numbering as mTvBazi.
    target.mTvGzwx1 = Utils.findRequiredViewAsType(source, R.id.tv_gzwx_1, "field 'mTvGzwx1'", TextView.class);
    target.mTvGzwx2 = Utils.findRequiredViewAsType(source, R.id.tv_gzwx_2, "field 'mTvGzwx2'", TextView.class);
    target.mTvGzwx3 = Utils.findRequiredViewAsType(source, R.id.tv_gzwx_3, "field 'mTvGzwx3'", TextView.class);
    target.mTvGzwx4 = Utils.findRequiredViewAsType(source, R.id.tv_gzwx_4, "field 'mTvGzwx4'", TextView.class);
    // Four mTvNywx views, following the same numbering as mTvBazi.
    target.mTvNywx1 = Utils.findRequiredViewAsType(source, R.id.tv_nywx_1, "field 'mTvNywx1'", TextView.class);
    target.mTvNywx2 = Utils.findRequiredViewAsType(source, R.id.tv_nywx_2, "field 'mTvNywx2'", TextView.class);
    target.mTvNywx3 = Utils.findRequiredViewAsType(source, R.id.tv_nywx_3, "field 'mTvNywx3'", TextView.class);
    target.mTvNywx4 = Utils.findRequiredViewAsType(source, R.id.tv_nywx_4, "field 'mTvNywx4'", TextView.class);
    // A support-library RecyclerView. Its adapter and layout manager are not set here, so the
    // activity must supply both before it shows anything.
    target.mRvNamedAdvice = Utils.findRequiredViewAsType(source, R.id.rv_named_advice, "field 'mRvNamedAdvice'", RecyclerView.class);
    target.mTvBaziGender = Utils.findRequiredViewAsType(source, R.id.tv_bazi_gender, "field 'mTvBaziGender'", TextView.class);
    // The back arrow is only stored. Its click handling is set by the activity in initListeners,
    // which must run after binding.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of running on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so the activity no longer holds the view
    // tree. A field added above must be added here too.
    target.mTvYear = null;
    target.mTvMonth = null;
    target.mTvDay = null;
    target.mTvHour = null;
    target.mTvShiShenSummary = null;
    target.mPbJin = null;
    target.mPbMu = null;
    target.mPbShui = null;
    target.mPbHuo = null;
    target.mPbTu = null;
    target.mTvPercentJin = null;
    target.mTvPercentMu = null;
    target.mTvPercentShui = null;
    target.mTvPercentHuo = null;
    target.mTvPercentTu = null;
    target.mTvWuXingNum = null;
    target.mTvXiWuXing = null;
    target.mTvJiWuXing = null;
    target.mTvPianWang = null;
    target.mTvWuXingLack = null;
    target.mTvNextBatch = null;
    target.mTvShiShen1 = null;
    target.mTvShiShen2 = null;
    target.mTvShiShen3 = null;
    target.mTvShiShen4 = null;
    target.mTvBazi1 = null;
    target.mTvBazi2 = null;
    target.mTvBazi3 = null;
    target.mTvBazi4 = null;
    target.mTvGzwx1 = null;
    target.mTvGzwx2 = null;
    target.mTvGzwx3 = null;
    target.mTvGzwx4 = null;
    target.mTvNywx1 = null;
    target.mTvNywx2 = null;
    target.mTvNywx3 = null;
    target.mTvNywx4 = null;
    target.mRvNamedAdvice = null;
    target.mTvBaziGender = null;
    target.mIvBack = null;

    // Marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
