/*
 * Holds the data for one cell of the month grid: solar date fields, lunar month and day names, a
 * festival and an optional day-info record. CalendarView draws each cell from these fields and
 * calls getCellText and hasYi to choose the lunar label and the 宜 badge.
 */
package com.mivinex.fortune.module.calendar;

import android.text.TextUtils;

import com.mivinex.fortune.entity.DayInfo;

/**
 * 月视图中的一个格子（一天）。
 */
public class CalendarDay {
    /**
     * Indexed by week, so week must stay within 0-6 or getWeekText throws.
     */
    private static final String[] WEEK_TEXTS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    // 公历日期 yyyy-MM-dd
    public String dateStr;
    // 在月视图中的位置（0-41）
    public int dayIndex;
    public int year;
    // 1-12
    public int month;
    public int dayOfMonth;
    // 0-星期日 … 6-星期六
    public int week;
    // 农历月名，如"正月"、"闰四月"
    public String lunarMonth;
    // 农历日名，如"初一"
    public String lunarDay;
    // 节日或节气，没有时为空串
    public String festival;
    // 上月或下月补位的格子
    public boolean isPlaceholder;
    public boolean isToday;
    // 宜忌数据，未下载时为 null
    public DayInfo dayInfo;

    public String getDateText() {
        // The month is zero-padded to two digits, so month 3 becomes "03" and month 11 stays "11".
        return year + "年" + (month < 10 ? "0" + month : String.valueOf(month)) + "月";
    }

    public String getWeekText() {
        return WEEK_TEXTS[week];
    }

    /**
     * 格子里显示的农历文字：节日、节气优先，初一显示月名。
     */
    String getCellText() {
        if (!TextUtils.isEmpty(festival)) {
            return festival;
        }
        // On the first lunar day the month name replaces "初一", so a new month's first cell shows,
        // for example, "闰四月" instead of the day name.
        return "初一".equals(lunarDay) ? lunarMonth : lunarDay;
    }

    /**
     * 当天的"宜"是否包含该事项（yi 以"."分隔）。
     */
    boolean hasYi(String item) {
        if (dayInfo == null || TextUtils.isEmpty(dayInfo.getYi()) || TextUtils.isEmpty(item)) {
            return false;
        }
        // Each item is trimmed and compared whole, so " 嫁娶" matches "嫁娶" but "嫁娶日" does not.
        for (String s : dayInfo.getYi().split("\\.")) {
            if (item.equals(s.trim())) {
                return true;
            }
        }
        return false;
    }
}
