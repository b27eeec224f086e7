/*
 * Concrete pager adapter that adds nothing to FragmentListAdapter and pages over the given
 * fragment list as it is.
 */
package com.mivinex.fortune.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class DefaultFragmentAdapter extends FragmentListAdapter {

    public DefaultFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }


}
