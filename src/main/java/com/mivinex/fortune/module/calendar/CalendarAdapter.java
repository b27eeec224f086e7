/*
 * Lets callers decide how each day cell looks, while CalendarView lays out the grid. The
 * CalendarDay passed in carries the date, lunar and DayInfo data to draw.
 */
package com.mivinex.fortune.module.calendar;

import android.view.View;
import android.view.ViewGroup;

/**
 * 日历格子的视图工厂。CalendarView 为每个格子调用一次，convertView 为上次返回的视图（可复用）。
 */
public interface CalendarAdapter {
    View getItemView(View convertView, ViewGroup parent, CalendarDay day);
}
