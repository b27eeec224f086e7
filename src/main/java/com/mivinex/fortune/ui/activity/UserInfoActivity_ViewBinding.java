/*
 * Binds the twelve views of UserInfoActivity's layout to its package-visible fields, and nulls
 * each of them in unbind. Each lookup fails when an id is missing or has the wrong view type,
 * naming the field in the message, so the layout and the field types must match. unbind works
 * once; after it, target is null, and a second call throws IllegalStateException.
 */
package com.mivinex.fortune.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
    protected T target;

    /**
     * The activity is stored first so that unbind can later null the same fields.
     */
    public UserInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
        target.mTvEditHeader = Utils.findRequiredViewAsType(source, R.id.tv_edit_header, "field 'mTvEditHeader'", TextView.class);
        target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mRlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'mRlName'", RelativeLayout.class);
        target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
        target.mRlGender = Utils.findRequiredViewAsType(source, R.id.rl_gender, "field 'mRlGender'", RelativeLayout.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mRlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'mRlBirthday'", RelativeLayout.class);
        target.mEtTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'mEtTelephone'", EditText.class);
        // The title view is bound like the others, so a layout without tv_title fails here rather
        // than later.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind, since target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvBack = null;
        target.mIvHeader = null;
        target.mTvEditHeader = null;
        target.mLlHeader = null;
        target.mEtName = null;
        target.mRlName = null;
        target.mTvGender = null;
        target.mRlGender = null;
        target.mTvBirthday = null;
        target.mRlBirthday = null;
        target.mEtTelephone = null;
        target.mTvTitle = null;

        this.target = null;
    }
}
