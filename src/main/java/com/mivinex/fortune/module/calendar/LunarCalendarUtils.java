/*
 * Wraps the lunar library's Solar and Lunar types to produce lunar date fields, month and day
 * names, and one festival or solar-term label per day for calendar cells.
 */
package com.mivinex.fortune.module.calendar;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Date;
import java.util.List;

/**
 * 公历转农历（1901-2049），换算交给 cn.6tail:lunar。
 */
public class LunarCalendarUtils {

    /**
     * @return {农历年, 农历月(1-12), 农历日, 是否闰月(1/0)}
     */
    public static int[] toLunarFields(Date date) {
        Lunar lunar = Solar.fromDate(date).getLunar();
        int month = lunar.getMonth();
        // The library marks a leap month with a negative month number, so the sign becomes the
        // fourth field and the month is made positive; for example, -4 gives month 4 with flag 1.
        return new int[]{lunar.getYear(), Math.abs(month), lunar.getDay(), month < 0 ? 1 : 0};
    }

    public static Lunar toLunar(int year, int month, int day) {
        return Solar.fromYmd(year, month, day).getLunar();
    }

    // 如"正月"、"闰四月"、"腊月"
    public static String getMonthName(Lunar lunar) {
        return lunar.getMonthInChinese() + "月";
    }

    // 如"初一"、"廿九"
    public static String getDayName(Lunar lunar) {
        return lunar.getDayInChinese();
    }

    /**
     * 农历节日 > 公历节日 > 节气，都没有时返回空串。
     */
    public static String getFestival(Lunar lunar) {
        List<String> festivals = lunar.getFestivals();
        // Solar festivals are checked only when there is no lunar one, and only the first entry of
        // either list is used.
        if (festivals.isEmpty()) {
            festivals = lunar.getSolar().getFestivals();
        }
        if (!festivals.isEmpty()) {
            return festivals.get(0);
        }
        return lunar.getJieQi();
    }
}
