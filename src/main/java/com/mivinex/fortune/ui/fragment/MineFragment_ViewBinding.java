/*
 * Wires the views of a MineFragment layout into the fragment's fields and routes taps on the title
 * view to its no-argument onViewClicked(). The constructor looks up each required id in the given
 * root view and casts it to the field's type. It fails at once if any id is missing or the view
 * has another type. The title view is kept in a field so its listener can be removed later.
 * unbind() undoes the binding by nulling every bound field and the title's listener, and may run
 * only once per binding instance.
 */
package com.mivinex.fortune.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    protected T target;
    /**
     * Held only so unbind() can detach the click listener set on the title view; the other views
     * need no reference here because they get no listeners.
     */
    private View titleView;

    public MineFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException whose message uses this description if
        // the id is absent from the source hierarchy, so a layout without a title view fails at
        // bind time, not on first use.
        view = Utils.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onViewClicked'");
        // castView checks that the found view really is a TextView and throws otherwise, naming
        // the field from the description string.
        target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", TextView.class);
        titleView = view;
        // The debouncing listener lets only the first of several rapid taps through, so a double
        // tap calls onViewClicked once. The anonymous class captures target, which is why the
        // listener must be removed in unbind().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // findRequiredViewAsType combines the lookup and the type check above in one call. Every
        // id from here to the end of the constructor must exist in the layout with the stated
        // type, or binding throws before the fragment sees any field.
        target.mIvSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
        target.mIvUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'mIvUserImage'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvWuxing = Utils.findRequiredViewAsType(source, R.id.tv_wuxing, "field 'mTvWuxing'", TextView.class);
        target.mTvWuxingDetail = Utils.findRequiredViewAsType(source, R.id.tv_wuxing_detail, "field 'mTvWuxingDetail'", TextView.class);
        target.mIvConstellation = Utils.findRequiredViewAsType(source, R.id.iv_constellation, "field 'mIvConstellation'", ImageView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvMatch = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'mTvMatch'", TextView.class);
        target.mTvHealth = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'mTvHealth'", TextView.class);
        target.mTvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'mTvBusiness'", TextView.class);
        target.mTvLuckColor = Utils.findRequiredViewAsType(source, R.id.tv_luck_color, "field 'mTvLuckColor'", TextView.class);
        target.mTvLuckNumber = Utils.findRequiredViewAsType(source, R.id.tv_luck_number, "field 'mTvLuckNumber'", TextView.class);
        target.mIvStarFortune = Utils.findRequiredViewAsType(source, R.id.iv_star_fortune, "field 'mIvStarFortune'", ImageView.class);
        target.mIvStarBusiness = Utils.findRequiredViewAsType(source, R.id.iv_star_business, "field 'mIvStarBusiness'", ImageView.class);
        target.mIvStarLove = Utils.findRequiredViewAsType(source, R.id.iv_star_love, "field 'mIvStarLove'", ImageView.class);
        target.mIvStarWealth = Utils.findRequiredViewAsType(source, R.id.iv_star_wealth, "field 'mIvStarWealth'", ImageView.class);
        target.mLlFortuneDetail = Utils.findRequiredViewAsType(source, R.id.ll_fortune_detail, "field 'mLlFortuneDetail'", LinearLayout.class);
        target.mLlFortuneBg = Utils.findRequiredViewAsType(source, R.id.ll_fortune_bg, "field 'mLlFortuneBg'", LinearLayout.class);
        target.mTvConstellationDetail = Utils.findRequiredViewAsType(source, R.id.tv_constellation_detail, "field 'mTvConstellationDetail'", TextView.class);
        target.mLlWuxingDsc = Utils.findRequiredViewAsType(source, R.id.ll_wuxing_dsc, "field 'mLlWuxingDsc'", LinearLayout.class);
        target.mTvEditInfo = Utils.findRequiredViewAsType(source, R.id.tv_edit_info, "field 'mTvEditInfo'", TextView.class);
        target.mLlXiwuxing = Utils.findRequiredViewAsType(source, R.id.ll_xiwuxing, "field 'mLlXiwuxing'", LinearLayout.class);
        target.mLlJiwuxing = Utils.findRequiredViewAsType(source, R.id.ll_jiwuxing, "field 'mLlJiwuxing'", LinearLayout.class);
        target.mTvWuxingNum = Utils.findRequiredViewAsType(source, R.id.tv_wuxing_num, "field 'mTvWuxingNum'", TextView.class);
        target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() finds target already nulled and throws, so callers must unbind exactly
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mIvSetting = null;
        target.mIvUserImage = null;
        target.mTvName = null;
        target.mIvGender = null;
        target.mTvBirthday = null;
        target.mTvWuxing = null;
        target.mTvWuxingDetail = null;
        target.mIvConstellation = null;
        target.mTvDate = null;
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
        target.mTvConstellationDetail = null;
        target.mLlWuxingDsc = null;
        target.mTvEditInfo = null;
        target.mLlXiwuxing = null;
        target.mLlJiwuxing = null;
        target.mTvWuxingNum = null;
        target.mTvFeedback = null;

        // Clearing the listener drops the anonymous listener, and with it the reference to the
        // fragment it captured, from the title view.
        titleView.setOnClickListener(null);
        titleView = null;

        // Nulling target last marks the binding as spent for the check at the top of unbind().
        this.target = null;
    }
}
