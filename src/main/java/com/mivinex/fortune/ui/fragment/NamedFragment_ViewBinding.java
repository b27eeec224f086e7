/*
 * Assigns NamedFragment's tab strip and view pager from the inflated layout, failing if either id
 * is missing or has another type. unbind() clears both fields and then its own target, throwing if
 * it is called a second time.
 */
package com.mivinex.fortune.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.mivinex.fortune.R;

public class NamedFragment_ViewBinding<T extends NamedFragment> implements Unbinder {
    protected T target;

    public NamedFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mVpTab = Utils.findRequiredViewAsType(source, R.id.vp_tab, "field 'mVpTab'", SmartTabLayout.class);
        target.mVpNamed = Utils.findRequiredViewAsType(source, R.id.vp_named, "field 'mVpNamed'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVpTab = null;
        target.mVpNamed = null;

        this.target = null;
    }
}
