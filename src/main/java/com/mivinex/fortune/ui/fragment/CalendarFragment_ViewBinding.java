/*
 * Fills CalendarFragment's view fields from the inflated layout and routes clicks on six icon
 * views to the fragment's single onViewClicked(View) through debouncing listeners. The binding
 * keeps its own references to those six views because unbind first nulls the target's fields and
 * then still has to detach the listeners. unbind runs once; a second call throws.
 */
package com.mivinex.fortune.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;
import com.mivinex.fortune.module.calendar.CalendarDateView;
import com.mivinex.fortune.module.calendar.CalendarLayout;

public class CalendarFragment_ViewBinding<T extends CalendarFragment> implements Unbinder {
  protected T target;

  /**
   * Held apart from the target's fields so the listeners can still be removed after those fields
   * are nulled.
   */
  private View jiaquView;

  private View kaiyeView;

  private View chuxingView;

  private View dongtuView;

  private View ruzhaiView;

  private View nacaiView;

  public CalendarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A temporary reused for each clickable view: it is found, cast into the field, saved and
    // given a listener.
    View view;
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mLlDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'mLlDate'", LinearLayout.class);
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
    // Finding the view first and then casting lets the error text name both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.iv_jiaqu, "field 'mIvJiaqu' and method 'onViewClicked'");
    target.mIvJiaqu = Utils.castView(view, R.id.iv_jiaqu, "field 'mIvJiaqu'", ImageView.class);
    jiaquView = view;
    // ButterKnife's debouncing listener drops a further click that arrives before the previous one
    // has been released on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six icons call the same method, so the fragment must tell them apart by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kaiye, "field 'mIvKaiye' and method 'onViewClicked'");
    target.mIvKaiye = Utils.castView(view, R.id.iv_kaiye, "field 'mIvKaiye'", ImageView.class);
    kaiyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chuxing, "field 'mIvChuxing' and method 'onViewClicked'");
    target.mIvChuxing = Utils.castView(view, R.id.iv_chuxing, "field 'mIvChuxing'", ImageView.class);
    chuxingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dongtu, "field 'mIvDongtu' and method 'onViewClicked'");
    target.mIvDongtu = Utils.castView(view, R.id.iv_dongtu, "field 'mIvDongtu'", ImageView.class);
    dongtuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ruzhai, "field 'mIvRuzhai' and method 'onViewClicked'");
    target.mIvRuzhai = Utils.castView(view, R.id.iv_ruzhai, "field 'mIvRuzhai'", ImageView.class);
    ruzhaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nacai, "field 'mIvNacai' and method 'onViewClicked'");
    target.mIvNacai = Utils.castView(view, R.id.iv_nacai, "field 'mIvNacai'", ImageView.class);
    nacaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are plain lookups with no listeners and no extra references kept.
    target.mLlLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'mLlLocation'", LinearLayout.class);
    target.mLlRefreshWeather = Utils.findRequiredViewAsType(source, R.id.ll_refresh_weather, "field 'mLlRefreshWeather'", LinearLayout.class);
    target.mIvRefreshWeather = Utils.findRequiredViewAsType(source, R.id.iv_refresh_weather, "field 'mIvRefreshWeather'", ImageView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
    target.mIvTemQuan = Utils.findRequiredViewAsType(source, R.id.iv_tem_quan, "field 'mIvTemQuan'", ImageView.class);
    target.mTvWeatherType = Utils.findRequiredViewAsType(source, R.id.tv_weather_type, "field 'mTvWeatherType'", TextView.class);
    target.mTvTempRange = Utils.findRequiredViewAsType(source, R.id.tv_temp_range, "field 'mTvTempRange'", TextView.class);
    target.mTvWind = Utils.findRequiredViewAsType(source, R.id.tv_wind, "field 'mTvWind'", TextView.class);
    target.mTvAir = Utils.findRequiredViewAsType(source, R.id.tv_air, "field 'mTvAir'", TextView.class);
    target.mTvDayOfMonth = Utils.findRequiredViewAsType(source, R.id.tv_day_of_month, "field 'mTvDayOfMonth'", TextView.class);
    target.mTvChinaDay = Utils.findRequiredViewAsType(source, R.id.tv_china_day, "field 'mTvChinaDay'", TextView.class);
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    target.mTvYi = Utils.findRequiredViewAsType(source, R.id.tv_yi, "field 'mTvYi'", TextView.class);
    target.mTvJi = Utils.findRequiredViewAsType(source, R.id.tv_ji, "field 'mTvJi'", TextView.class);
    target.mLlYj = Utils.findRequiredViewAsType(source, R.id.ll_yj, "field 'mLlYj'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRvNews'", RecyclerView.class);
    target.mLlRefreshNews = Utils.findRequiredViewAsType(source, R.id.ll_refresh_news, "field 'mLlRefreshNews'", LinearLayout.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mSvContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mSvContent'", NestedScrollView.class);
    target.mIvToday = Utils.findRequiredViewAsType(source, R.id.iv_today, "field 'mIvToday'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Cleared bindings make a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDate = null;
    target.mLlDate = null;
    target.mCalendarDateView = null;
    target.mIvJiaqu = null;
    target.mIvKaiye = null;
    target.mIvChuxing = null;
    target.mIvDongtu = null;
    target.mIvRuzhai = null;
    target.mIvNacai = null;
    target.mLlLocation = null;
    target.mLlRefreshWeather = null;
    target.mIvRefreshWeather = null;
    target.mTvLocation = null;
    target.mTvTemp = null;
    target.mIvTemQuan = null;
    target.mTvWeatherType = null;
    target.mTvTempRange = null;
    target.mTvWind = null;
    target.mTvAir = null;
    target.mTvDayOfMonth = null;
    target.mTvChinaDay = null;
    target.mTvWeek = null;
    target.mTvYi = null;
    target.mTvJi = null;
    target.mLlYj = null;
    target.mRootView = null;
    target.mRvNews = null;
    target.mLlRefreshNews = null;
    target.mCalendarLayout = null;
    target.mSvContent = null;
    target.mIvToday = null;

    // Removing each listener stops the views from holding the fragment through the anonymous
    // listener classes after unbind.
    jiaquView.setOnClickListener(null);
    jiaquView = null;
    kaiyeView.setOnClickListener(null);
    kaiyeView = null;
    chuxingView.setOnClickListener(null);
    chuxingView = null;
    dongtuView.setOnClickListener(null);
    dongtuView = null;
    ruzhaiView.setOnClickListener(null);
    ruzhaiView = null;
    nacaiView.setOnClickListener(null);
    nacaiView = null;

    // Cleared last, so a later unbind call takes the throwing path.
    this.target = null;
  }
}
