/*
 * Builds the 42-cell grid for a month, one CalendarDay per cell, each with its Gregorian date,
 * lunar month and day, festival and any stored DayInfo. The grid starts on the Sunday on or before
 * the 1st. Leading and trailing cells therefore belong to neighbouring months and are flagged as
 * placeholders. DayInfo is read from ObjectBox at most once per month the grid touches. Built
 * grids go into a static map keyed by yyyyMM, which CalendarDateView clears when a month's data is
 * saved.
 */
package com.mivinex.fortune.module.calendar;

import com.mivinex.fortune.entity.DayInfo;
import com.mivinex.fortune.entity.MonthInfo;
import com.mivinex.fortune.entity.MonthInfo_;
import com.mivinex.fortune.util.BoxProvider;
import com.nlf.calendar.Lunar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.objectbox.Box;

/**
 * 月视图数据：每月 6 行 × 7 列（从星期日开始），按 yyyyMM 缓存。
 */
public class CalendarDataManager {
    /**
     * 42 cells always cover a month: at most 6 leading cells plus 31 days make 37.
     */
    public static final int DAY_COUNT = 42;

    // key: yyyyMM
    public static Map<String, List<CalendarDay>> cache = new ConcurrentHashMap<>();

    /**
     * @param month    1-12
     * @param useCache true 时先取缓存，生成后放入缓存
     */
    public static List<CalendarDay> loadMonthData(int year, int month, boolean useCache) {
        String key = ym(year, month);
        if (useCache) {
            List<CalendarDay> cached = cache.get(key);
            if (cached != null) {
                // The cached list itself is returned, so every caller shares it; with useCache
                // false a fresh list is built and not stored.
                return cached;
            }
        }

        Calendar now = Calendar.getInstance();
        // Today is fixed at build time, so isToday reflects the date when this grid was built.
        String today = date(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));

        Calendar cal = Calendar.getInstance();
        // clear() resets all fields, including the time, so the cursor sits at midnight and each
        // later add moves exactly one day.
        cal.clear();
        // Calendar months start at 0, hence month - 1. The following add steps back SUNDAY -
        // DAY_OF_WEEK days: a 1st on a Wednesday (4) moves 1 - 4 = -3 days, and a 1st on a Sunday
        // does not move.
        cal.set(year, month - 1, 1);
        // 往前补到星期日
        cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));

        // 本月及前后补位月份的宜忌
        Map<String, DayInfo> dayInfos = new HashMap<>();
        // Months already queried, so each of the at most three months in the grid hits the
        // database only once.
        List<String> loaded = new ArrayList<>();

        List<CalendarDay> list = new ArrayList<>(DAY_COUNT);
        for (int i = 0; i < DAY_COUNT; i++) {
            CalendarDay day = new CalendarDay();
            day.year = cal.get(Calendar.YEAR);
            day.month = cal.get(Calendar.MONTH) + 1;
            day.dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
            // 0 for Sunday through 6 for Saturday, equal to i % 7 because the grid starts on a
            // Sunday.
            day.week = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            day.dayIndex = i;
            day.dateStr = date(day.year, day.month, day.dayOfMonth);
            // Comparing the month number alone is enough, because the only other months in the
            // grid are the previous and next ones, and their numbers always differ.
            day.isPlaceholder = day.month != month;
            // Both sides use the same date() format, so equal strings mean the same day.
            day.isToday = today.equals(day.dateStr);

            Lunar lunar = LunarCalendarUtils.toLunar(day.year, day.month, day.dayOfMonth);
            day.lunarMonth = LunarCalendarUtils.getMonthName(lunar);
            day.lunarDay = LunarCalendarUtils.getDayName(lunar);
            day.festival = LunarCalendarUtils.getFestival(lunar);

            String dayYm = ym(day.year, day.month);
            if (!loaded.contains(dayYm)) {
                loaded.add(dayYm);
                loadDayInfos(dayYm, dayInfos);
            }
            // Null when that month has no stored data or the database could not be read.
            day.dayInfo = dayInfos.get(day.dateStr);

            list.add(day);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        if (useCache) {
            // Stored only after all 42 cells are built, so the cache never holds a partial grid.
            cache.put(key, list);
        }
        return list;
    }

    // 从 ObjectBox 读取某月的 DayInfo，库不可用或未下载时不加入
    private static void loadDayInfos(String ym, Map<String, DayInfo> out) {
        try {
            Box<MonthInfo> monthInfoBox = BoxProvider.getMonthInfoBox();
            // Returns without adding anything when no box exists, so those days keep a null
            // dayInfo.
            if (monthInfoBox == null) {
                return;
            }
            // Only the first MonthInfo matching ym is used.
            MonthInfo monthInfo = monthInfoBox.query().equal(MonthInfo_.ym, ym).build().findFirst();
            if (monthInfo != null) {
                for (DayInfo dayInfo : monthInfo.getDayInfos()) {
                    // Keyed by DayInfo's own date string, which must use the same yyyy-MM-dd form
                    // as date() for the lookup in loadMonthData to match.
                    out.put(dayInfo.getDate(), dayInfo);
                }
            }
        } catch (Exception e) {
            // Any exception is only printed, so a failed query leaves that month without DayInfo
            // instead of stopping grid building.
            e.printStackTrace();
        }
    }

    static String ym(int year, int month) {
        // Locale.US keeps ASCII digits whatever the device locale; year 1901 and month 3 give
        // 190103.
        return String.format(Locale.US, "%04d%02d", year, month);
    }

    private static String date(int year, int month, int day) {
        // Same padding with dashes, e.g. 1901-03-05, matching the keys written by loadDayInfos.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
