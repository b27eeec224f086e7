/*
 * Callback giving the clicked view and its position in the adapter's list.
 */
package com.mivinex.fortune.ui.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
