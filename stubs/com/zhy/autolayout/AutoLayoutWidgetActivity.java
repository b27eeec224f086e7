/*
 * Stand-in for AutoLayout 1.4.x (com.zhy:autolayout), which no registry serves: the AppCompat
 * activity the app's screens build on. The app's layouts name the Auto* layouts themselves, so
 * nothing is swapped at inflation.
 */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutWidgetActivity extends AppCompatActivity {
}
