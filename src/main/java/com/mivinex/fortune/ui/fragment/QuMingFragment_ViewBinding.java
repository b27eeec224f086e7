/*
 * Binds QuMingFragment's four views by id and routes taps on the gender, birthday and confirm
 * views to its onViewClicked(View), which branches on the tapped view's id. Each lookup fails fast
 * if the id is missing or the view has another type. The three clickable views are kept in fields
 * so unbind() can remove their listeners. unbind() nulls the fragment's fields and may run only
 * once.
 */
package com.mivinex.fortune.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class QuMingFragment_ViewBinding<T extends QuMingFragment> implements Unbinder {
    protected T target;
    private View genderView;
    private View birthdayView;
    private View confirmView;

    public QuMingFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The family-name field gets no listener, so it needs no view field here.
        target.mEtFamilyName = Utils.findRequiredViewAsType(source, R.id.et_family_name, "field 'mEtFamilyName'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_gender, "field 'mTvGender' and method 'onViewClicked'");
        target.mTvGender = Utils.castView(view, R.id.tv_gender, "field 'mTvGender'", TextView.class);
        genderView = view;
        // Each of the three debounced listeners forwards the tapped view itself, letting one
        // fragment method tell the taps apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onViewClicked'");
        target.mTvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        confirmView = view;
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

        target.mEtFamilyName = null;
        target.mTvGender = null;
        target.mTvBirthday = null;
        target.mBtnConfirm = null;

        // Each listener captured target, so clearing them stops the views from referring to the
        // fragment.
        genderView.setOnClickListener(null);
        genderView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        // A second unbind() call then hits the null check at the top and throws.
        this.target = null;
    }
}
