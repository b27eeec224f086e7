/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which no registry serves: given the
 * picker's custom layout once it is inflated, e.g. to wire its finish and cancel buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
