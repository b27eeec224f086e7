/*
 * Formats and parses dates with SimpleDateFormat under Locale.CHINA. getConstellation maps a
 * "yyyy-MM-dd" date to a Chinese zodiac sign through the table of cutoff days, and
 * getConstellationEn maps that name to its English name by index into the parallel arrays.
 * isYesterday compares calendar days in the default time zone.
 */
package com.mivinex.fortune.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与星座
 */
public class ZodiacDateUtil {

    /**
     * 各月中换星座的日子，当天及以后属于 SIGNS[月]，之前属于 SIGNS[月 - 1]
     */
    private static final int[] SIGN_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * There are thirteen entries, with 摩羯座 at both ends, so SIGNS[month] stays in range for
     * December. SIGNS_EN must keep the same order.
     */
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final String[] SIGNS_EN = {"capricorn", "aquarius", "pisces", "aries", "taurus", "gemini",
            "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius", "capricorn"};

    public static String formatNow(String pattern) {
        return formatDate(new Date(), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter is made on every call because SimpleDateFormat instances are not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 解析失败返回 null
     */
    public static Date parseDate(String str, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    /**
     * "yyyy-MM-dd" 对应的星座中文名，日期不合法时返回 ""
     */
    public static String getConstellation(String dateStr) {
        Date date = parseDate(dateStr, "yyyy-MM-dd");
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Example: 1990-08-15 gives month 8 and cutoff SIGN_START_DAYS[7] = 23. Since 15 < 23 the
        // result is SIGNS[7], 狮子座; 23 August would give SIGNS[8], 处女座.
        return day < SIGN_START_DAYS[month - 1] ? SIGNS[month - 1] : SIGNS[month];
    }

    /**
     * 星座中文名对应的英文名，未知时返回 ""
     */
    public static String getConstellationEn(String constellation) {
        // The first match is returned. 摩羯座 sits at index 0 and at index 12, and both map to
        // "capricorn".
        for (int i = 0; i < SIGNS.length; i++) {
            if (SIGNS[i].equals(constellation)) {
                return SIGNS_EN[i];
            }
        }
        return "";
    }

    /**
     * 时间是否在本地日历的昨天
     */
    public static boolean isYesterday(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        // The time is moved forward one day and then compared with today's year and day of year.
        // Calendar.add rolls over year ends, so 31 December counts as yesterday on 1 January.
        day.add(Calendar.DAY_OF_YEAR, 1);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }
}
