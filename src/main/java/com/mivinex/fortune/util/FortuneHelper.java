/*
 * Gathers the app's shared static helpers: fortune-number text lookup, ad-list filtering, web page
 * launching, and the network calls for weather, news, IP location, calendar data and user-data
 * sync. Most fetches go through OkHttpUtils string callbacks and report back through the small
 * callback interfaces at the bottom, or through EventBus posts. Persistent state is shared through
 * SpUtils preference keys and ObjectBox boxes, where HttpResultCache rows are keyed by the MD5 of
 * the request URL. Calendar data must be stored by saveMonthDayInfo before updateTodayFortune can
 * find today's DayInfo row. The weather calls depend on the "selected_city_code" preference having
 * been written elsewhere.
 */
package com.mivinex.fortune.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mivinex.fortune.app.MyApplication;
import com.mivinex.fortune.config.AppConfig;
import com.mivinex.fortune.entity.DayInfo;
import com.mivinex.fortune.entity.DayInfo_;
import com.mivinex.fortune.entity.DongfangNewsModel;
import com.mivinex.fortune.entity.HttpResultCache;
import com.mivinex.fortune.entity.HttpResultCache_;
import com.mivinex.fortune.entity.JumeiAdModel;
import com.mivinex.fortune.entity.JumeiWallModel;
import com.mivinex.fortune.entity.MonthInfo;
import com.mivinex.fortune.entity.MonthInfo_;
import com.mivinex.fortune.entity.SplashAdBean;
import com.mivinex.fortune.entity.TaobaoIpInfo;
import com.mivinex.fortune.entity.TodayFortuneModel;
import com.mivinex.fortune.entity.TtNewsModel;
import com.mivinex.fortune.entity.WallpaperAdsBean;
import com.mivinex.fortune.entity.WeatherInfo;
import com.mivinex.fortune.entity.WeatherModel;
import com.mivinex.fortune.event.TextInfo;
import com.mivinex.fortune.ui.activity.WebWithTopActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 将广泛用到的方法提取到这里
 */

public class FortuneHelper {

    /**
     * Two-digit month suffixes, indexed 0 to 11. saveYearDayInfo appends one to a four-digit year
     * to build the six-character yyyyMM key that saveMonthDayInfo requires, for example "2024" +
     * MONTHS[2] gives "202403".
     */
    private static final String[] MONTHS = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

    /**
     * Eighty-one entries, each a number, one space, then the text. Entry k sits at index k - 1,
     * and getFortuneText strips the leading number and space using the digit count of k.
     */
    private static final String[] FORTUNE_TEXTS = {
            "1 大展鸿图，信用得固，无远弗界，可获成功 吉",
            "2 根基不固，摇摇欲坠，一盛一衰，劳而无功 凶",
            "3 根深蒂固，蒸蒸日上，如意吉祥，百事顺遂 吉",
            "4 坎坷前途，苦难折磨，非有毅力，难望成功 凶",
            "5 阴阳和合，生意欣荣，名利双收，后福重重 吉",
            "6 万宝云集，天降幸运，立志奋发，可成大功 吉",
            "7 专心经营，和气致祥，排除万难，必获成功 吉",
            "8 努力发达，贯彻志望，不忘进退，成功可期 吉",
            "9 虽抱奇才，有才无命，独营无力，财利无望 凶",
            "10 乌云遮月，暗淡无光，空费心力，徒劳无功 凶",
            "11 草木逢春，枯叶沾露，稳健着实，必得人望 吉",
            "12 薄弱无力，孤立无摇，外祥内苦，谋事难成 凶",
            "13 天赋吉运，能得人望，善用智慧，必获成功 吉",
            "14 忍得苦难，必有后福，是成是败，惟靠坚毅 凶",
            "15 谦恭做事，必得人和，大事成就，一定兴隆 吉",
            "16 能获众望，成就大业，名利双收，盟主四方 吉",
            "17 排除万难，有贵人助，把握时机，可得成功 吉",
            "18 经商做事，顺利昌隆，如能慎始，百事亨通 吉",
            "19 成功虽早，慎防空亏，内外不合，障碍重重 凶",
            "20 智高志大，历尽艰难，焦心忧劳，进退两难 凶",
            "21 专心经营，善用智慧，霜雪梅花，春来怒放 吉",
            "22 秋草逢霜，怀才不遇，忧愁怨苦，事不如意 凶",
            "23 旭日升天，名显四方，渐次进展，终成大业 吉",
            "24 锦绣前程，须靠自力，多用智谋，能奏大功 吉",
            "25 天时地利，再得人格，讲信修睦，即可成功 吉",
            "26 波澜起伏，千变万化，凌驾万难，必可成功 凶",
            "27 一成一败，一盛一衰，惟靠谨慎，可守成功 凶带吉",
            "28 鱼临旱地，难逃恶运，此数大凶，不如更名 凶",
            "29 如龙得云，青云直上，智谋奋进，才略奏功 吉",
            "30 吉凶参半，得失相伴，投机取巧，如赛一样 凶",
            "31 此数大吉，名利双收，渐进向上，大业成就 吉",
            "32 池中之龙，风云际会，一跃上天，成功可望 吉",
            "33 不可意气，善用智慧，如能慎始，必可昌隆 吉",
            "34 灾难不绝，难望成功，此数大凶，不如更名 凶",
            "35 中吉之数，进退保守，生意安稳，成就可期 吉",
            "36 波澜重迭，常陷穷困，动不如静，有才无命 凶",
            "37 逢凶化吉，吉人天相，风条雨顺，生意兴隆 吉",
            "38 名虽可得，利则难获，艺界发展，可望成功 凶带吉",
            "39 云开见月，虽有劳碌，光明坦途，指日可期 吉",
            "40 一胜一衰，浮沉不定，知难而退，自获天佑 吉带凶",
            "41 天赋吉运，德望兼备，继续努力，前途无限 吉",
            "42 事业不专，十九不成，专心进取，可望成功 吉带凶",
            "43 雨夜之花，外祥内苦，忍耐自重，转凶为吉 吉带凶",
            "44 虽用心计，事难遂愿，贪功好进，必招失败 凶",
            "45 杨柳遇春，绿叶发枝，冲破难关，一举成名 吉",
            "46 坎坷不平，艰难重重，若无耐心，难望有成 凶",
            "47 有贵人助，可成大业，虽遇不幸，浮沉不大 吉",
            "48 美化丰实，鹤立鸡群，名利俱全，繁荣富贵 吉",
            "49 遇吉则吉，遇凶则凶，惟靠谨慎，逢凶化吉 凶",
            "50 吉凶互见，一成一败，凶中有吉，吉中有凶 吉带凶",
            "51 一盛一衰，浮沉不常，自重自处，可保平安 吉带凶",
            "52 草木逢春，雨过天晴，渡过难关，即获成功 吉",
            "53 盛衰参半，外祥内苦，先吉后凶，先凶后吉 吉带凶",
            "54 虽倾全力，难望成功，此数大凶，最好改名 凶",
            "55 外观隆昌，内隐祸患，克服难关，开出泰运 吉带凶",
            "56 事与愿违，终难成功，欲速不达，有始有终 凶",
            "57 努力经营，时来运转，旷野枯草，春来花开 吉",
            "58 半凶半吉，浮沉多端，始凶终吉，能保成功 凶带吉",
            "59 遇事犹疑，难望成事，大刀阔斧，始可有成 凶",
            "60 黑暗无光，心迷意乱，出尔反尔，难定方针 凶",
            "61 云遮半月，百隐风波，应自谨慎，始保平安 吉带凶",
            "62 烦闷懊恼，事事难展，自防灾祸，始免困境 凶",
            "63 万物化育，繁荣之象，专心一意，始能成功 吉",
            "64 见异思迁，十九不成，徒劳无功，不如更名 凶",
            "65 吉运自来，能享盛名，把握机会，必获成功 吉",
            "66 黑夜漫长，进退维谷，内外不合，信用缺乏 凶",
            "67 时来运转，事事如意，功成名就，富贵自来 吉",
            "68 思虑周详，计划力行，不失先机，可望成功 吉",
            "69 动摇不安，常陷逆境，不得时运，难得利润 凶",
            "70 惨淡经营，难免贫困，此数不吉，最好改名 凶",
            "71 吉凶参半，惟赖勇气，贯彻力行，始可成功 吉带凶",
            "72 利害混集，凶多吉少，得而复失，难以安顺 凶",
            "73 安乐自来，自然吉祥，力行不懈，终必成功 吉",
            "74 利不及费，坐食山空，如无智谋，难望成功 凶",
            "75 吉中带凶，欲速不达，进不如守，可保安详 吉带凶",
            "76 此数大凶，破产之象，宜速改名，以避厄运 凶",
            "77 先苦后甘，先甘后苦，如能守成，不致失败 吉带凶",
            "78 有得有失，华而不实，须防劫财，始保平安 吉带凶",
            "79 如走夜路，前途无光，希望不大，劳而无功 凶",
            "80 得而复失，枉费心机，守成无贪，可保安稳 吉带凶",
            "81 最极之数，还本归元，能得繁业，发达成功 吉"
    };

    /**
     * Returns noAdType when the app's version code matches the comma-separated noAdConfig, and 1
     * otherwise. Each entry is either one exact code or an inclusive "min-max" range. For example,
     * with config "12,15-20", version 17 matches the range and version 13 matches nothing, so 13
     * gets 1. The first matching entry wins.
     */
    public static int getNoAdTypeForVersion(Context context, String noAdConfig, int noAdType) {
        Logger.logInfo("ccccc", "parseNoAdVersionCode");
        // A null or empty config skips all matching and falls through to the default of 1.
        if (!TextUtils.isEmpty(noAdConfig)) {
            Logger.logInfo("ccccc", "noAdType=" + noAdType);
            int versionCode = PackageUtil.getVersionCode(context);
            // Entries are not trimmed, so a space next to a comma reaches Integer.parseInt as part
            // of the number.
            String[] strings = noAdConfig.split(",");
            for (String string : strings) {
                if (string.contains("-")) {
                    String[] minAndMax = string.split("-");
                    try {
                        int minCode = Integer.parseInt(minAndMax[0]);
                        int maxCode = Integer.parseInt(minAndMax[1]);
                        Logger.logInfo("ccccc", "minCode: " + minCode + "   maxCode: " + maxCode);
                        // Both bounds are inclusive, so with "15-20" the versions 15 and 20 both
                        // match.
                        if ((versionCode >= minCode) && (versionCode <= maxCode)) {
                            return noAdType;
                        }
                    } catch (NumberFormatException e) {
                        // A range whose bounds are not numeric is only logged, and the loop moves
                        // on to the next entry.
                        e.printStackTrace();
                    }
                } else {
                    // Unlike the range branch, this parse has no try block, so a non-numeric
                    // single entry ends the method with NumberFormatException.
                    int specifiedCode = Integer.parseInt(string);
                    Logger.logInfo("ccccc", "" + specifiedCode);
                    if (specifiedCode == versionCode) {
                        return noAdType;
                    }
                }
            }
        }

        // This is reached on an empty config and whenever no entry matches the current version
        // code.
        return 1;
    }

    /**
     * Maps any number onto one of FORTUNE_TEXTS by wrapping it into the range 1 to 80. It returns
     * the text without its leading number, or an empty string if the index ever falls outside the
     * table.
     */
    public static String getFortuneText(double value) {
        // This is value modulo 80, rounded, and it also wraps negatives. For 85: 85/80 = 1.0625,
        // floor is 1, and 80 × 0.0625 = 5. For -5: -0.0625 - (-1) = 0.9375, and × 80 = 75. Because
        // the fraction stays below 1, the rounded result is at most 80.
        int index = (int) Math.round(80 * (value / 80.0 - Math.floor(value / 80)));
        // a remainder of 0 is the 80th number
        if (index == 0) {
            index = 80;
        }
        // This guards the array access, so any index outside the table returns "".
        if (index >= 1 && index <= 81) {
            String source = FORTUNE_TEXTS[index - 1];
            // Index 5 reads "5 …" and drops two characters. Index 12 reads "12 …" and drops three,
            // so only the text after the number and space is left.
            return index < 10 ? source.substring(2) : source.substring(3);
        }
        return "";
    }

    /**
     * Builds the address of one month's calendar JSON by appending timeStr, a yyyyMM string from
     * saveMonthDayInfo, to a fixed resource path.
     */
    public static String getLunarUrl(String timeStr) {
        return "http://res.fortune-cdn.example/upload/wnys/nl/nl" + timeStr + ".json";
    }

    /**
     * Builds the address of one day's constellation JSON from an English constellation code and a
     * yyyyMMdd date. Because the date is part of the URL, its MD5 cache key changes every day.
     */
    public static String getConstellationUrl(String constellationCode, String timeStr) {
        return "http://res.fortune-cdn.example/upload/wnys/xz/" + constellationCode + "/" + timeStr + ".json";
    }

    /**
     * 过滤无效的开屏广告，规则如下：
     *
     * 1.如果是已安装的apk类型，不显示
     *
     * 2.如果已经点击过，不显示
     *
     * 3.如果已经展示过5次及以上，不显示
     */
    public static List<SplashAdBean> filterSplashAds(Context context, List<SplashAdBean> ads) {
        // A null list is returned as null. Otherwise the given list itself is edited in place and
        // returned, so callers see the removals on their own list object.
        if (ads == null) {
            return ads;
        } else {
            // The explicit Iterator lets elements be removed during the walk without a
            // ConcurrentModificationException.
            Iterator<SplashAdBean> it = ads.iterator();
            while (it.hasNext()) {
                SplashAdBean bean = it.next();
                String type = bean.getType();
                String pkgName = bean.getPkgName();
                String id = bean.getId();
                // Only "apk" ads with a package name are checked against installed apps. An ad for
                // an app already on the device is dropped.
                if (TextUtils.equals(type, "apk") && !TextUtils.isEmpty(pkgName)) {    // 已安装
                    if (PackageUtil.isUserAppInstalled(context, pkgName)) {
                        it.remove();
                        continue;
                    }
                }
                // Any ad whose id has a stored click flag is dropped, whatever its type.
                if (CacheHelper.getClick(context, id, false)) {
                    it.remove();
                    continue;
                }

                // The count defaults to 0 for unseen ids. With "> 4", an ad shown 4 times stays,
                // and one shown 5 or more times is removed.
                int showTimes = CacheHelper.getShowTimes(context, id, 0);
                if (showTimes > 4) {
                    it.remove();
                }
            }
        }
        return ads;
    }

    /**
     * 存储1930年至2049年的日期数据
     */
    public static void saveDayInfoForYears() {
        // Must run off the main thread, because it triggers a network request for every month of
        // up to 120 years.
        PackageUtil.checkNotOnMainThread();
        String threadName = Thread.currentThread().getName();
        boolean onMainThread = com.bumptech.glide.util.Util.isOnMainThread();
        Logger.logWarn("dayInfo", "ThreadName=" + threadName + "   isOnMainThread=" + onMainThread);
        // Supported years are 1930 through 2049. max is exclusive, so 2050 itself is outside the
        // range.
        int min = 1930;
        Calendar today = Calendar.getInstance();
        int curYear = today.get(Calendar.YEAR);
        int max = 2050;
        // If the device clock is outside the supported years, nothing is stored at all.
        if (curYear < min || curYear >= max) {
            return;
        }
        // 从今年到2049年
        for (int i = curYear; i < max; i++) {
            // Years from the current one forward are queued first, so the dates users most likely
            // open are requested before older ones.
            saveYearDayInfo(String.valueOf(i));
        }
        // 存储以前年月的信息
        for (int i = min; i < curYear; i++) {
            // Past years are requested after that. saveMonthDayInfo skips any month already
            // stored, so repeated calls only fetch the missing ones.
            saveYearDayInfo(String.valueOf(i));
        }
    }

    /**
     * Shows the daily notification on a background executor. It looks up today's DayInfo for its
     * yi and ji lists. If a birthday is stored, it adds constellation data, from the cache or the
     * network. If not, it adds weather data. Nothing is shown when today's calendar row has not
     * been stored yet.
     */
    public static void updateTodayFortune(final Context context) {
        // The database queries and preference reads run on the shared executor, not on the
        // caller's thread.
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 查询今日的宜忌信息
                    io.objectbox.Box<DayInfo> dayInfoBox = BoxProvider.getDayInfoBox();
                    // Today's row is matched on its yyyy-MM-dd date string. The rows are written
                    // by saveMonthDayInfo when it stores each month.
                    DayInfo dayInfo = dayInfoBox
                            .query()
                            .equal(DayInfo_.date, ZodiacDateUtil.formatNow("yyyy-MM-dd"))
                            .build()
                            .findFirst();
                    if (dayInfo != null) {
                        String yi = dayInfo.getYi();
                        String ji = dayInfo.getJi();
                        // Long.MIN_VALUE is the "no birthday saved" marker. Any other stored value
                        // is read as epoch milliseconds.
                        long birthday = SpUtils.getLong(context, "sp_key_my_birthday", Long.MIN_VALUE);
                        if (birthday != Long.MIN_VALUE) {    // 有生日信息，显示星座通知栏
                            Date birthdayDate = new Date(birthday);
                            String birthdayStr = ZodiacDateUtil.formatDate(birthdayDate, "yyyy-MM-dd");
                            String constellation = ZodiacDateUtil.getConstellation(birthdayStr);
                            if (!TextUtils.isEmpty(constellation)) {
                                String constellationEn = ZodiacDateUtil.getConstellationEn(constellation);
                                if (!TextUtils.isEmpty(constellationEn)) {
                                    String nowStr = ZodiacDateUtil.formatNow("yyyyMMdd");
                                    final String url = getConstellationUrl(constellationEn, nowStr);
                                    // The key is the MD5 of the URL. The URL holds today's
                                    // yyyyMMdd and the constellation code, so a cached row is
                                    // reused only for the same day and sign.
                                    final String cacheKey = org.greenrobot.essentials.StringUtils.md5(url);
                                    final io.objectbox.Box<HttpResultCache> cacheBox = BoxProvider.getHttpResultCacheBox();
                                    if (cacheBox != null) {
                                        // A cache hit means no network request is made.
                                        HttpResultCache local = cacheBox.query().equal(HttpResultCache_.key, cacheKey).build().findFirst();
                                        if (local != null) {
                                            String result = local.getResult();
                                            if (!TextUtils.isEmpty(result)) {
                                                TodayFortuneModel todayFortuneModel = null;
                                                try {
                                                    todayFortuneModel = JSON.parseObject(result, TodayFortuneModel.class);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                if (todayFortuneModel != null) {
                                                    String color = todayFortuneModel.getColor();
                                                    String match = todayFortuneModel.getMatch();
                                                    String number = todayFortuneModel.getNumber();
                                                    FortuneNotifier.getInstance().showConstellationNotification(context, yi, ji, constellation, color, number, match);
                                                }
                                            }
                                            // A cache hit returns here even when the stored result
                                            // is empty or fails to parse. In that case no
                                            // notification is shown and no fresh fetch is tried
                                            // for that key.
                                            return;
                                        }
                                    }
                                    // When offline there is only a toast, and nothing is retried
                                    // later by this method.
                                    if (!NetworkUtils.isConnected()) {
                                        ToastUtils.show(context, "请检查网络是否连接！");
                                    } else {
                                        // When the response arrives it is both cached and used
                                        // right away. The cache write does not block the
                                        // notification.
                                        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                Logger.logInfo("mine", "updateConstellationInfo", e);
                                                ToastUtils.show(context, "获取星座数据异常！");
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                com.orhanobut.logger.Logger.t("mine").d("ConstellationResult=" + response, new Object[0]);
                                                if (!TextUtils.isEmpty(response)) {
                                                    final String constellationInfoResult = response;
                                                    // The cache write is handed back to the executor, so
                                                    // the ObjectBox put runs away from the HTTP
                                                    // callback's thread.
                                                    ExecutorHolder.getExecutor().execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (cacheBox != null) {
                                                                try {
                                                                    HttpResultCache httpResultCache = new HttpResultCache();
                                                                    httpResultCache.setKey(cacheKey);
                                                                    httpResultCache.setResult(constellationInfoResult);
                                                                    httpResultCache.setTimeStamp(System.currentTimeMillis());
                                                                    cacheBox.put(httpResultCache);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                    });

                                                    // The same fields are parsed as in the cache-hit
                                                    // branch, so a fresh and a cached result build
                                                    // identical notifications.
                                                    TodayFortuneModel todayFortuneModel = null;
                                                    try {
                                                        todayFortuneModel = JSON.parseObject(response, TodayFortuneModel.class);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (todayFortuneModel != null) {
                                                        String color = todayFortuneModel.getColor();
                                                        String match = todayFortuneModel.getMatch();
                                                        String number = todayFortuneModel.getNumber();
                                                        FortuneNotifier.getInstance().showConstellationNotification(context, yi, ji, constellation, color, number, match);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        } else {        // 没有生日信息，显示天气通知栏
                            // With no birthday, the weather notification is used. fetchWeather
                            // always reports back once, with result code 0 on any failure.
                            fetchWeather(new WeatherCallback() {
                                @Override
                                public void onWeatherLoaded(WeatherModel weatherModel) {
                                    // Only result code 1 means the model was filled. Code 0 comes
                                    // from the failure paths and shows nothing.
                                    if (weatherModel.getResultCode() != 1) {
                                        return;
                                    }
                                    String wendu = weatherModel.getWendu();
                                    String weatherType = weatherModel.getWeatherType();
                                    String highTem = weatherModel.getHighestTem();
                                    String lowTem = weatherModel.getLowestTem();
                                    // This builds the temperature range as low/high. For example,
                                    // low "18" and high "28" give "18/28℃".
                                    String st = lowTem + "/" + highTem + "℃";
                                    // fetchWeather appends ℃ to the current temperature, so it is
                                    // stripped again here before being passed to the notifier.
                                    FortuneNotifier.getInstance().showFortuneNotification(context, yi, ji, wendu.replace("℃", ""), st, weatherType);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the lookup or notification setup is only printed, so this
                    // task never throws to the executor.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uploads the user's days count, gold count and owned-items string under the stored
     * phone-number key. The upload happens only if one of these, or the key, differs from the
     * snapshot saved after the last successful upload. The snapshot is refreshed only when the
     * server replies with retcode "0".
     */
    public static void uploadUserInfo(final Context context, final UploadCallback callback) {
        String userId = SpUtils.getString(context, "sp_key_my_phone_number", "");
        // With no stored user key, nothing is uploaded and the callback is never called.
        if (!TextUtils.isEmpty(userId)) {
            // The "_last_upload" keys hold the values from the most recent accepted upload. They
            // are compared against the live keys read just below.
            int lastDaysLast = SpUtils.getInt(context, "sp_key_shangxiang_days_last_upload", 0);
            int lastGoldsLast = SpUtils.getInt(context, "sp_key_gold_own_last_upload", 0);
            String lastWupinStrLast = SpUtils.getString(context, "sp_key_wupin_own_string_last_upload", "");
            String lastUserIdLast = SpUtils.getString(context, "sp_key_phone_number_last_upload", "");
            int lastDays = SpUtils.getInt(context, "sp_key_shangxiang_days", 0);
            int lastGolds = SpUtils.getInt(context, "sp_key_gold_own", 0);
            String lastWupinStr = SpUtils.getString(context, "sp_key_wupin_own_string", "");
            // Each of the three starter items is appended with a "-" separator if missing. For
            // example, an empty string becomes
            // "ic_shop_item_1_1-ic_shop_item_2_1-ic_shop_item_3_1-", and it is saved back before
            // the comparison.
            if (!lastWupinStr.contains("ic_shop_item_1_1")) {
                lastWupinStr = lastWupinStr + "ic_shop_item_1_1" + "-";
                SpUtils.putString(context, "sp_key_wupin_own_string", lastWupinStr);
                lastWupinStr = SpUtils.getString(context, "sp_key_wupin_own_string", "");
            }
            if (!lastWupinStr.contains("ic_shop_item_2_1")) {
                lastWupinStr = lastWupinStr + "ic_shop_item_2_1" + "-";
                SpUtils.putString(context, "sp_key_wupin_own_string", lastWupinStr);
                lastWupinStr = SpUtils.getString(context, "sp_key_wupin_own_string", "");
            }
            if (!lastWupinStr.contains("ic_shop_item_3_1")) {
                lastWupinStr = lastWupinStr + "ic_shop_item_3_1" + "-";
                SpUtils.putString(context, "sp_key_wupin_own_string", lastWupinStr);
                lastWupinStr = SpUtils.getString(context, "sp_key_wupin_own_string", "");
            }
            // Any difference in days, gold, items or user key triggers an upload. When all four
            // equal the snapshot, the method does nothing and the callback is not called.
            if ((lastDays != lastDaysLast) || (lastGolds != lastGoldsLast) || !TextUtils.equals(lastWupinStr, lastWupinStrLast) ||
                    !TextUtils.equals(userId, lastUserIdLast)) {
                // When offline, the change stays pending. It is sent on a later call, because the
                // snapshot has not moved.
                if (NetworkUtils.isConnected()) {
                    // The user record is serialised to a JSON string. That string becomes the
                    // "value" field of an outer request carrying the fixed "fortune" prefix and
                    // the user key.
                    Map<String, Object> saveMap = new HashMap<>();
                    saveMap.put("key", userId);
                    saveMap.put("saveTime", System.currentTimeMillis());
                    saveMap.put("shangxiangDays", lastDays);
                    saveMap.put("goldOwn", lastGolds);
                    saveMap.put("wupinOwn", lastWupinStr);
                    Map<String, Object> request = new HashMap<>();
                    request.put("prefix", "fortune");
                    request.put("key", userId);
                    request.put("value", JSON.toJSONString(new JSONObject(saveMap)));
                    // These copies are fixed for the callback, so the snapshot saved on success
                    // matches exactly what was sent, even if preferences change meanwhile.
                    final String finalUserId = userId;
                    final String finalLastWupinStr = lastWupinStr;
                    OkHttpUtils.postString()
                            .url("http://lab.userstore.example/doc/st/set.htm")
                            .content(JSON.toJSONString((new JSONObject(request))))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Logger.logInfo("UserInfo", "uploadUserInfoError", e);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Logger.logWarn("UserInfo", "uploadUserInfoResult=" + response);
                                    if (!TextUtils.isEmpty(response)) {
                                        try {
                                            JSONObject obj = JSON.parseObject(response);
                                            if (obj != null) {
                                                String retcode = obj.getString("retcode");
                                                // Only retcode "0" counts as stored. Any other
                                                // reply, a parse error or a transport error leaves
                                                // the snapshot unchanged, so the next call uploads
                                                // again.
                                                if (TextUtils.equals(retcode, "0")) {
                                                    SpUtils.putInt(context, "sp_key_shangxiang_days_last_upload", lastDays);
                                                    SpUtils.putInt(context, "sp_key_gold_own_last_upload", lastGolds);
                                                    SpUtils.putString(context, "sp_key_wupin_own_string_last_upload", finalLastWupinStr);
                                                    SpUtils.putString(context, "sp_key_phone_number_last_upload", finalUserId);
                                                    if (callback != null) {
                                                        callback.onSuccess();
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Downloads the stored user record and writes its days, gold and items into the live
     * preference keys. It reports through onResult: 0 on success, -1 when the reply carries no
     * usable value or fails to parse, and -2 when offline, on a transport error or on an empty
     * body. An empty userId makes no call and no callback.
     */
    public static void fetchUserInfo(final Context context, final String userId, final UserInfoCallback callback) {
        if (!TextUtils.isEmpty(userId)) {
            // When offline, the result is -2 without any request being made.
            if (!NetworkUtils.isConnected()) {
                if (callback != null) {
                    callback.onResult(-2);
                }
            } else {
                Map<String, Object> request = new HashMap<>();
                request.put("prefix", "fortune");
                request.put("key", userId);
                OkHttpUtils.postString()
                        .url("http://lab.userstore.example/doc/st/get.htm")
                        .content(JSON.toJSONString((new JSONObject(request))))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Logger.logInfo("UserInfo", "getUserInfoError", e);
                                ToastUtils.show(context, "获取用户数据失败！");
                                if (callback != null) {
                                    callback.onResult(-2);
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Logger.logWarn("UserInfo", "getUserInfoResult=" + response);
                                // An empty body is treated like a network failure (-2), not as a
                                // missing record.
                                if (TextUtils.isEmpty(response)) {
                                    if (callback != null) {
                                        callback.onResult(-2);
                                    }
                                } else {
                                    try {
                                        // If the reply cannot be parsed, or yields null so that
                                        // getString throws, the catch below reports -1.
                                        JSONObject obj = JSON.parseObject(response);
                                        String value = obj.getString("value");
                                        // A missing or empty "value" means no record is stored for
                                        // this key, reported as -1.
                                        if (TextUtils.isEmpty(value)) {
                                            if (callback != null) {
                                                callback.onResult(-1);
                                            }
                                        } else {
                                            JSONObject valueObj = JSON.parseObject(value);
                                            if (valueObj == null) {
                                                if (callback != null) {
                                                    callback.onResult(-1);
                                                }
                                            } else {
                                                String key = valueObj.getString("key");
                                                String saveTime = valueObj.getString("saveTime");
                                                // getIntValue gives a primitive int, so a missing
                                                // gold or days field becomes 0 instead of null.
                                                int goldOwn = valueObj.getIntValue("goldOwn");
                                                int shangxiangDays = valueObj.getIntValue("shangxiangDays");
                                                String wupinOwn = valueObj.getString("wupinOwn");
                                                Logger.logWarn("UserInfo", "key=" + key + "\nsaveTime=" + saveTime + "\ngoldOwn=" + goldOwn +
                                                        "\nshangxiangDays=" + shangxiangDays + "\nwupinOwn=" + wupinOwn);
                                                // The downloaded values overwrite local progress.
                                                // The "_last_upload" snapshot is not touched, so a
                                                // later uploadUserInfo sends them back as a change.
                                                SpUtils.putInt(context, "sp_key_shangxiang_days", shangxiangDays);
                                                SpUtils.putInt(context, "sp_key_gold_own", goldOwn);
                                                SpUtils.putString(context, "sp_key_wupin_own_string", wupinOwn);
                                                if (callback != null) {
                                                    callback.onResult(0);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any parse or field error is logged and reported as -1.
                                        e.printStackTrace();
                                        Logger.logInfo("UserInfo", "parseObjectError", e);
                                        if (callback != null) {
                                            callback.onResult(-1);
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Opens WebWithTopActivity for a non-empty URL, with an optional title and a news-origin flag.
     * An empty URL does nothing.
     */
    public static void openWebPage(Context context, String linkUrl, String linkTitle, boolean isFromNews) {
        if (!TextUtils.isEmpty(linkUrl)) {
            Intent intent = new Intent(context, WebWithTopActivity.class);
            intent.putExtra("intent_key_web_url", linkUrl);
            if (!TextUtils.isEmpty(linkTitle)) {
                intent.putExtra("intent_key_web_title", linkTitle);
            }
            if (isFromNews) {
                intent.putExtra("intent_key_is_from_news", true);
            }
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Looks up the device's city from its public IP and saves it, without the trailing "市", under
     * "sp_key_location_city". callback.onComplete runs exactly once, whether or not a city was
     * found.
     */
    public static void fetchIpLocation(final IpCallback callback) {
        OkHttpUtils.get()
                .url("http://ip.taobao.com/service/getIpInfo.php?ip=myip")
                .addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 7.0; Windows 7)")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a transport error moves on to the backup lookup. A reply that
                        // arrives but cannot be used does not.
                        fetchIpLocationBackup(callback);
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        if (!TextUtils.isEmpty(result)) {    // 有返回数据
                            try {
                                TaobaoIpInfo ipInfo = JSON.parseObject(result, TaobaoIpInfo.class);
                                if (ipInfo != null) {
                                    // Only code 0 with a data block counts as a result. Anything
                                    // else leaves the saved city unchanged.
                                    if (ipInfo.getCode() == 0) {
                                        TaobaoIpInfo.DataBean data = ipInfo.getData();
                                        if (data != null) {
                                            String province = data.getRegion();
                                            String city = data.getCity();
                                            if (!TextUtils.isEmpty(city)) {
                                                // The suffix is removed everywhere it appears in the
                                                // city string, for example "杭州市" becomes "杭州".
                                                city = city.replace("市", "");
                                                SpUtils.putString(MyApplication.getInstance(), "sp_key_location_city", city);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // This runs after both success and parse failure, so callers waiting on
                        // the lookup always continue.
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * Fetches the weather for the saved city code and hands the callback a WeatherModel. Result
     * code 1 means it is filled. Code 0 covers no city, a transport error, an empty body, a parse
     * failure or missing data.
     */
    public static void fetchWeather(final WeatherCallback callback) {
        String cityCode = SpUtils.getString(MyApplication.getInstance(), "selected_city_code", "");
        // Without a saved city code there is no request, and the callback gets code 0 right away.
        if (TextUtils.isEmpty(cityCode)) {
            if (callback != null) {
                callback.onWeatherLoaded(new WeatherModel(0));
            }
            return;
        }
        // The city code is the only query parameter. The response is parsed into WeatherInfo.
        final String url = "http://wthrcdn.etouch.cn/weather_mini?citykey=" + cityCode;
        try {
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (callback != null) {
                        callback.onWeatherLoaded(new WeatherModel(0));
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    if (!TextUtils.isEmpty(response)) {
                        WeatherInfo weatherInfo = null;
                        try {
                            // A parse exception leaves weatherInfo null, which falls into the
                            // code-0 branch below.
                            weatherInfo = JSON.parseObject(response, WeatherInfo.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (weatherInfo != null) {
                            WeatherInfo.DataBean data = weatherInfo.getData();
                            if (data != null) {
                                String city = data.getCity();
                                String wendu = data.getWendu();
                                // ℃ is appended to the current temperature here. Callers that need
                                // the bare number, such as updateTodayFortune, strip it again.
                                wendu = wendu + "℃";
                                String aqi = data.getAqi();
                                WeatherModel weatherModel = new WeatherModel();
                                weatherModel.setResultCode(1);
                                weatherModel.setCity(city);
                                weatherModel.setWendu(wendu);
                                weatherModel.setAqi(aqi);
                                List<WeatherInfo.DataBean.ForecastBean> forecast = data.getForecast();
                                // Only the first forecast entry feeds the type, wind and high/low
                                // values. With no forecast, those fields stay unset, but the model
                                // is still reported with code 1.
                                if (forecast != null && forecast.size() > 0) {
                                    WeatherInfo.DataBean.ForecastBean forecastBean = forecast.get(0);
                                    weatherModel.setWeatherType(forecastBean.getType());
                                    weatherModel.setFengxiang(forecastBean.getFengxiang());
                                    String highTem = forecastBean.getHigh();
                                    if (highTem != null && highTem.length() > 0) {
                                        // The high and low strings are split on a space, and the
                                        // second token, without ℃, is kept. For example, a value
                                        // like "高温 28℃" becomes "28". A value with no space is
                                        // left unset.
                                        String strs[] = highTem.split(" ");
                                        if (strs != null && strs.length > 1) {
                                            // 最高气温配置
                                            weatherModel.setHighestTem(strs[1].replace("℃", ""));
                                        }
                                    }

                                    String lowTem = forecastBean.getLow();
                                    if (lowTem != null && lowTem.length() > 0) {
                                        String strs[] = lowTem.split(" ");
                                        if (strs != null && strs.length > 1) {
                                            // 最低气温配置
                                            weatherModel.setLowestTem(strs[1].replace("℃", ""));
                                        }
                                    }
                                }
                                // The callback receives the filled model on the success path.
                                if (callback != null) {
                                    callback.onWeatherLoaded(weatherModel);
                                }
                            } else {
                                // A reply without data, a null parse or an empty body each produce
                                // one code-0 callback, so the callback fires exactly once per
                                // call.
                                if (callback != null) {
                                    callback.onWeatherLoaded(new WeatherModel(0));
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onWeatherLoaded(new WeatherModel(0));
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onWeatherLoaded(new WeatherModel(0));
                        }
                    }
                }
            });
        } catch (Exception e) {
            // This covers exceptions thrown while building or sending the request, and still gives
            // the callback a code-0 model.
            e.printStackTrace();
            if (callback != null) {
                callback.onWeatherLoaded(new WeatherModel(0));
            }
        }
    }

    /**
     * Fetches a news list from the given URL. On success, it hands over the non-empty data list.
     * Every other outcome (transport error, empty or unparseable body, empty list, synchronous
     * exception) calls failCallback.onFailure. Either callback may be null.
     */
    public static void fetchDongfangNews(Object tag, String url, final DongfangNewsCallback callback, final FailCallback failCallback) {
        try {
            // The tag is attached to the request, so the caller can identify or cancel its own
            // requests as a group.
            OkHttpUtils.get().url(url).tag(tag).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.logInfo("kkkkkk", "getNewsDataError", e);
                    if (failCallback != null) {
                        failCallback.onFailure();
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    DongfangNewsModel newsModel = null;
                    try {
                        // An empty body is not parsed, so newsModel stays null and the failure
                        // branch runs.
                        if (!TextUtils.isEmpty(response)) {
                            newsModel = JSON.parseObject(response, DongfangNewsModel.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Logger.logInfo("kkkkkk", "newsModel: " + newsModel);
                    if (newsModel != null) {
                        // 获取到新闻内容
                        List<DongfangNewsModel.DataBean> newsDatas = newsModel.getData();
                        // A model with no data entries counts as a failure, not as an empty
                        // success.
                        if (newsDatas != null && newsDatas.size() > 0) {
                            if (callback != null) {
                                callback.onDongfangNewsLoaded(newsDatas);
                            }
                        } else if (failCallback != null) {
                            failCallback.onFailure();
                        }
                    } else {
                        if (failCallback != null) {
                            failCallback.onFailure();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A request that fails before being sent is reported through the same failure
            // callback.
            e.printStackTrace();
            if (failCallback != null) {
                failCallback.onFailure();
            }
        }
    }

    /**
     * Fetches a news list with a cache in front. A cached row for this URL is always used instead
     * of the network, and a non-empty network result is stored for next time. Success delivers the
     * list parsed from the JSON "data" field, and every other outcome calls failCallback.
     */
    public static void fetchTtNews(Object tag, String url, final TtNewsCallback callback, final FailCallback failCallback) {
        try {
            // The cache key is the MD5 of the full URL, so different pages or channels get
            // separate rows.
            final String cacheKey = org.greenrobot.essentials.StringUtils.md5(url);
            final io.objectbox.Box<HttpResultCache> cacheBox = BoxProvider.getHttpResultCacheBox();
            if (cacheBox != null) {
                // The row's stored timestamp is not checked here. Once a URL is cached, it is
                // served from the cache on every later call.
                HttpResultCache local = cacheBox.query().equal(HttpResultCache_.key, cacheKey).build().findFirst();
                if (local != null) {
                    String result = local.getResult();
                    List<TtNewsModel> newsList = null;
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            if (jsonObject != null) {
                                String dataStr = jsonObject.getString("data");
                                newsList = JSON.parseArray(dataStr, TtNewsModel.class);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If a cached row exists but is empty or unparseable, the result is failure,
                    // and no network fetch is attempted for that URL.
                    if (newsList != null && !newsList.isEmpty()) {
                        if (callback != null) {
                            callback.onTtNewsLoaded(newsList);
                        }
                        return;
                    } else {
                        if (failCallback != null) {
                            failCallback.onFailure();
                        }
                        return;
                    }
                }
            }
            // This is reached only when there is no cache box or no cached row for this key.
            OkHttpUtils.get().url(url).tag(tag).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.logInfo("kkkkkk", "onError=", e);
                    e.printStackTrace();
                    if (failCallback != null) {
                        failCallback.onFailure();
                    }
                }

                @Override
                public void onResponse(final String response, int id) {
                    List<TtNewsModel> newsList = null;
                    try {
                        if (!TextUtils.isEmpty(response)) {
                            // The list lives in the response's "data" field as a JSON array. A
                            // missing field leaves the list null, which is treated as failure.
                            JSONObject jsonObject = JSON.parseObject(response);
                            if (jsonObject != null) {
                                String dataStr = jsonObject.getString("data");
                                newsList = JSON.parseArray(dataStr, TtNewsModel.class);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (newsList != null && !newsList.isEmpty()) {
                        // The callback runs before the cache write is queued, so the UI does not
                        // wait on the database.
                        if (callback != null) {
                            callback.onTtNewsLoaded(newsList);
                        }
                        // The raw response body is stored, not the parsed list. The cache-hit path
                        // above parses it the same way.
                        ExecutorHolder.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HttpResultCache httpResultCache = new HttpResultCache();
                                    httpResultCache.setKey(cacheKey);
                                    httpResultCache.setResult(response);
                                    httpResultCache.setTimeStamp(System.currentTimeMillis());
                                    if (cacheBox != null) {
                                        cacheBox.put(httpResultCache);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // An empty or unparseable list is not cached, so the next call tries the
                        // network again.
                        if (failCallback != null) {
                            failCallback.onFailure();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (failCallback != null) {
                failCallback.onFailure();
            }
        }
    }

    /**
     * 获取并存储指定年份每一整年的日期数据
     */
    public static void saveYearDayInfo(String... year) {
        // Must run off the main thread, because each year queues twelve month fetches.
        PackageUtil.checkNotOnMainThread();
        Logger.logWarn("dayInfo", "===================saveOneYearDayInfo======================" + year);
        // Several years can be passed at once. Each one is expanded into its twelve yyyyMM month
        // keys, in calendar order.
        for (String aY : year) {
            for (int i = 0; i < 12; i++) {
                Logger.logInfo("dayInfo", "i=" + i);
                // For example, year "2024" with i = 0 gives "202401", and with i = 11 gives
                // "202412".
                saveMonthDayInfo(aY + MONTHS[i]);
            }
        }
    }

    /**
     * Edits the app-wall list in place. Already-installed "apk" entries are removed, and entries
     * whose download is already in the "apkCache" cache, with the file still on disk, get that
     * path and state 2. Non-apk entries always stay unchanged.
     */
    public static List<JumeiWallModel.ApksBean> filterWallApks(Context context, List<JumeiWallModel.ApksBean> apks) {
        if (apks == null) {
            return apks;
        } else {
            Iterator<JumeiWallModel.ApksBean> it = apks.iterator();
            while (it.hasNext()) {
                JumeiWallModel.ApksBean bean = it.next();
                String type = bean.getType();
                String pkg = bean.getPkg();
                String url = bean.getDownload();
                // Only "apk" entries with a package name are checked, both for installation and
                // for a cached download.
                if (TextUtils.equals(type, "apk") && !TextUtils.isEmpty(pkg)) {    // 已安装
                    if (PackageUtil.isUserAppInstalled(context, pkg)) {
                        it.remove();
                        continue;
                    }
                    // The cached APK path is looked up by the entry's download URL.
                    String cacheApkPath = CacheUtils.getInstance("apkCache").getString(url);
                    if (!TextUtils.isEmpty(cacheApkPath)) {
                        File cacheApkFile = new File(cacheApkPath);
                        if (cacheApkFile.exists()) {
                            bean.setFilePath(cacheApkPath);
                            // State 2 is set only when the cached file still exists. A stale cache
                            // entry leaves the bean's download state as it was.
                            bean.setDownloadState(2);
                        }
                    }
                }
            }
        }
        return apks;
    }

    /**
     * Works like fetchWeather, but posts the resulting WeatherModel on the default EventBus
     * instead of using a callback, and the model goes to any subscriber. Code 1 means it is filled
     * and code 0 means failure.
     */
    public static void refreshCurrentWeather() {
        Context context = MyApplication.getInstance();
        String cityCode = SpUtils.getString(context, "selected_city_code", "");
        Logger.logWarn("weather", "selectedCityCode: " + cityCode);
        if (TextUtils.isEmpty(cityCode)) {
            Logger.logWarn("weather", "isEmpty");
            // With no city code, the "is_selected_city_code" flag is cleared before the code-0
            // model is posted.
            SpUtils.putBoolean(context, "is_selected_city_code", false);
            org.greenrobot.eventbus.EventBus.getDefault().post(new WeatherModel(0));
            return;
        }
        final String url = "http://wthrcdn.etouch.cn/weather_mini?citykey=" + cityCode;
        try {
            // The parsing and field mapping match fetchWeather, so both paths build the same model
            // from the same reply.
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new WeatherModel(0));
                }

                @Override
                public void onResponse(String response, int id) {
                    if (!TextUtils.isEmpty(response)) {
                        WeatherInfo weatherInfo = null;
                        try {
                            weatherInfo = JSON.parseObject(response, WeatherInfo.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (weatherInfo != null) {
                            WeatherInfo.DataBean data = weatherInfo.getData();
                            if (data != null) {
                                String city = data.getCity();
                                String wendu = data.getWendu();
                                wendu = wendu + "℃";
                                String aqi = data.getAqi();
                                WeatherModel weatherModel = new WeatherModel();
                                weatherModel.setResultCode(1);
                                weatherModel.setCity(city);
                                weatherModel.setWendu(wendu);
                                weatherModel.setAqi(aqi);
                                List<WeatherInfo.DataBean.ForecastBean> forecast = data.getForecast();
                                if (forecast != null && forecast.size() > 0) {
                                    WeatherInfo.DataBean.ForecastBean forecastBean = forecast.get(0);
                                    weatherModel.setWeatherType(forecastBean.getType());
                                    weatherModel.setFengxiang(forecastBean.getFengxiang());
                                    String highTem = forecastBean.getHigh();
                                    if (highTem != null && highTem.length() > 0) {
                                        String strs[] = highTem.split(" ");
                                        if (strs != null && strs.length > 1) {
                                            // 最高气温配置
                                            weatherModel.setHighestTem(strs[1].replace("℃", ""));
                                        }
                                    }

                                    String lowTem = forecastBean.getLow();
                                    if (lowTem != null && lowTem.length() > 0) {
                                        String strs[] = lowTem.split(" ");
                                        if (strs != null && strs.length > 1) {
                                            // 最低气温配置
                                            weatherModel.setLowestTem(strs[1].replace("℃", ""));
                                        }
                                    }
                                }
                                // The filled model is posted on the success path. Every failure
                                // branch posts a code-0 model instead.
                                org.greenrobot.eventbus.EventBus.getDefault().post(weatherModel);
                            } else {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new WeatherModel(0));
                            }
                        } else {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new WeatherModel(0));
                        }
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new WeatherModel(0));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A synchronous exception while building or sending the request still posts a code-0
            // model, so subscribers always get one result.
            org.greenrobot.eventbus.EventBus.getDefault().post(new WeatherModel(0));
        }
    }

    /**
     * 获取并保存某个月的日期数据，保存后发送对应的年月事件
     */
    public static void saveMonthDayInfo(final String timeStr) {
        // timeStr must be exactly six characters, in the yyyyMM form built by saveYearDayInfo. Any
        // other length is logged, shown as a toast, and nothing is fetched.
        if (timeStr == null || timeStr.length() != 6) {
            Logger.logWarn("dayInfo", "timeStr不符合规范" + timeStr);
            ToastUtils.show(MyApplication.getInstance(), "timeStr不符合规范");
            return;
        }
        // Without the MonthInfo box nothing can be stored, so the fetch is skipped.
        final io.objectbox.Box<MonthInfo> monthInfoBox = BoxProvider.getMonthInfoBox();
        if (monthInfoBox == null) {
            Logger.logWarn("dayInfo", "sMonthInfoBox == null");
            return;
        }
        // A month that already has a MonthInfo row is never fetched again, which makes repeated
        // year-wide saves cheap.
        List<MonthInfo> old = monthInfoBox.query().equal(MonthInfo_.ym, timeStr).build().find();
        if (old != null && !old.isEmpty()) {
            Logger.logWarn("dayInfo", "已经储存过了" + timeStr);
            return;
        }
        try {
            // Request errors are only logged. The month stays unstored, so a later call fetches it
            // again.
            OkHttpUtils.get().url(getLunarUrl(timeStr)).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.logInfo("dayInfo", e.getMessage(), e);
                }

                @Override
                public void onResponse(final String response, int id) {
                    // Parsing and the ObjectBox put are moved onto the executor, away from the
                    // HTTP callback's thread.
                    ExecutorHolder.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(response)) {
                                Logger.logInfo("dayInfo", "获取到信息：" + timeStr);
                                try {
                                    List<DayInfo> dayInfos = JSON.parseArray(response, DayInfo.class);
                                    // An empty day list stores nothing, so the month can be
                                    // retried later.
                                    if (dayInfos == null || dayInfos.isEmpty()) {
                                        return;
                                    }
                                    // The days are attached to a MonthInfo keyed by timeStr, and
                                    // saved with it in one put.
                                    MonthInfo monthInfo = new MonthInfo(timeStr);
                                    monthInfo.getDayInfos().addAll(dayInfos);
                                    monthInfoBox.put(monthInfo);
                                    // A TextInfo event is posted with the year in name and the
                                    // month in url. For example, "202403" posts name "2024" and
                                    // url "03", so subscribers learn which month just arrived.
                                    TextInfo textInfo = new TextInfo();
                                    textInfo.setName(timeStr.substring(0, 4));
                                    textInfo.setUrl(timeStr.substring(4, 6));
                                    org.greenrobot.eventbus.EventBus.getDefault().post(textInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a room or item code to its display name.
     */
    public static String getRoomTypeName(String roomType) {
        String roomName = "";
        // Switching on a String calls hashCode on it, so a null roomType throws
        // NullPointerException.
        switch (roomType) {
            case "hx":
                roomName = "户型";
                break;
            case "kt":
                roomName = "客厅";
                break;
            case "ws":
                roomName = "卧室";
                break;
            case "cf":
                roomName = "厨房";
                break;
            case "wsj":
                roomName = "浴室";
                break;
            case "yt":
                roomName = "阳台";
                break;
            case "sf":
                roomName = "书房";
                break;
            case "ty":
                roomName = "院子";
                break;
            case "xg":
                roomName = "玄关";
                break;
            case "ct":
                roomName = "餐厅";
                break;
            case "xq":
                roomName = "小区";
                break;
            case "qt":
                roomName = "前台";
                break;
            case "seat":
                roomName = "座位";
                break;
            case "saf":
                roomName = "沙发";
                break;
            case "cai":
                roomName = "财神";
                break;
            case "zw":
                roomName = "植物";
                break;
            case "fish":
                roomName = "养鱼";
                break;
            case "syt":
                roomName = "收银台";
                break;
        }

        // Any code not listed in the switch returns the empty initial value.
        return roomName;
    }

    /**
     * Receives the single result of fetchWeather. Check getResultCode for 1 before reading any
     * field.
     */
    public interface WeatherCallback {
        void onWeatherLoaded(WeatherModel weatherModel);
    }

    /**
     * The shared failure signal for the news fetches, called at most once per request.
     */
    public interface FailCallback {
        void onFailure();
    }

    /**
     * Receives a non-empty news data list from fetchDongfangNews.
     */
    public interface DongfangNewsCallback {
        void onDongfangNewsLoaded(List<DongfangNewsModel.DataBean> newsDatas);
    }

    /**
     * Receives a non-empty list from fetchTtNews, whether it came from the cache or the network.
     */
    public interface TtNewsCallback {
        void onTtNewsLoaded(List<TtNewsModel> newsList);
    }

    /**
     * Edits the list in place. In builds where AppConfig.isFromMarket is false, only entries with
     * adfree equal to 1 are kept. In any build, "apk" entries whose package is already installed
     * are dropped.
     */
    public static List<JumeiAdModel.TopAdBean> filterTopAds(Context context, List<JumeiAdModel.TopAdBean> ads) {
        if (ads == null) {
            return ads;
        } else {
            // The build flag is read once, before the loop, so it applies the same way to every
            // entry.
            boolean isFromMarket = AppConfig.isFromMarket;
            Iterator<JumeiAdModel.TopAdBean> it = ads.iterator();
            while (it.hasNext()) {
                JumeiAdModel.TopAdBean bean = it.next();
                // Entries removed by this rule skip the install check that follows.
                if (!isFromMarket && bean.getAdfree() != 1) {            // 流氓广告不显示
                    it.remove();
                    continue;
                }
                String type = bean.getType();
                String pkg = bean.getPkgname();
                // The install check applies only to "apk" entries that name a package.
                if (TextUtils.equals(type, "apk") && !TextUtils.isEmpty(pkg)) {    // 已安装
                    if (PackageUtil.isAppInstalled(pkg)) {
                        it.remove();
                    }
                }
            }
        }
        return ads;
    }

    /**
     * Second IP lookup, used only after the primary request fails in transport. Its reply is
     * handled the same way, and it always ends with exactly one onComplete.
     */
    private static void fetchIpLocationBackup(final IpCallback callback) {
        OkHttpUtils.get()
                .url("http://ip.taobao.com/service/getIpInfo2.php?ip=myip")
                .addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 7.0; Windows 7)")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure here has no further fallback. It just completes, and the saved
                        // city stays unchanged.
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        if (!TextUtils.isEmpty(result)) {    // 有返回数据
                            try {
                                TaobaoIpInfo ipInfo = JSON.parseObject(result, TaobaoIpInfo.class);
                                if (ipInfo != null) {
                                    if (ipInfo.getCode() == 0) {
                                        TaobaoIpInfo.DataBean data = ipInfo.getData();
                                        if (data != null) {
                                            String province = data.getRegion();
                                            String city = data.getCity();
                                            if (!TextUtils.isEmpty(city)) {
                                                city = city.replace("市", "");
                                                SpUtils.putString(MyApplication.getInstance(), "sp_key_location_city", city);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * Signals that an IP lookup, primary or backup, has finished. It says nothing about whether a
     * city was saved.
     */
    public interface IpCallback {
        void onComplete();
    }

    /**
     * Picks the news source for the app. It is true when the saved source is "tt", which is also
     * the default, or when the build is not from the market.
     */
    public static boolean shouldUseTtNews() {
        Context context = MyApplication.getInstance();
        String newsSource = SpUtils.getString(context, "sp_key_news_source", "tt");
        // For example, a market build with the source set to any other value returns false, while
        // a non-market build always returns true.
        return TextUtils.equals(newsSource, "tt") || !AppConfig.isFromMarket;
    }

    /**
     * Applies the same adfree and installed-package rules as filterTopAds to the small-ad entries,
     * editing the given list in place.
     */
    public static List<JumeiAdModel.SmallAdBean.AdsBean> filterSmallAds(Context context, List<JumeiAdModel.SmallAdBean.AdsBean> ads) {
        if (ads == null) {
            return ads;
        } else {
            boolean isFromMarket = AppConfig.isFromMarket;
            Iterator<JumeiAdModel.SmallAdBean.AdsBean> it = ads.iterator();
            while (it.hasNext()) {
                JumeiAdModel.SmallAdBean.AdsBean bean = it.next();
                if (!isFromMarket && bean.getAdfree() != 1) {            // 流氓广告不显示
                    it.remove();
                    continue;
                }
                String type = bean.getType();
                String pkg = bean.getPkgname();
                if (TextUtils.equals(type, "apk") && !TextUtils.isEmpty(pkg)) {    // 已安装
                    if (PackageUtil.isAppInstalled(pkg)) {
                        it.remove();
                    }
                }
            }
        }
        return ads;
    }

    /**
     * Tells whether the global feng shui version has moved past the one last recorded for this id.
     * The global value defaults to 1 and the per-id value to 0, so an id never saved always reads
     * as updated.
     */
    public static boolean isFengShuiVersionUpdated(String fengShuiId) {
        Context context = MyApplication.getInstance();
        int fengShuiVersion = SpUtils.getInt(context, "sp_key_fs_version", 1);
        int lastFengShuiVersion = SpUtils.getInt(context, "sp_key_last_fs_version" + fengShuiId, 0);
        // For example, a global version of 3 with a saved 2 gives true. After saveFengShuiVersion
        // stores 3, the result is false until the global version rises again.
        return fengShuiVersion > lastFengShuiVersion;
    }

    /**
     * Filters each group's ads with filterMiAds, then removes groups left with no ads. A group
     * with an odd number of ads gets one placeholder entry added, so every surviving group has an
     * even count.
     */
    public static List<JumeiAdModel.MiAdBean> filterMiAdGroups(Context context, List<JumeiAdModel.MiAdBean> ads) {
        if (ads == null) {
            return ads;
        } else {
            Iterator<JumeiAdModel.MiAdBean> it = ads.iterator();
            while (it.hasNext()) {
                JumeiAdModel.MiAdBean adBean = it.next();
                List<JumeiAdModel.MiAdBean.AdsBean> adsBeanList = adBean.getAds();
                // filterMiAds edits and returns the same list it receives, or null when the group
                // has no list at all.
                List<JumeiAdModel.MiAdBean.AdsBean> filteredList = filterMiAds(context, adsBeanList);
                // Groups with a null or empty result are removed from the outer list.
                if (filteredList == null || filteredList.isEmpty() || filteredList.size() < 1) {
                    it.remove();
                } else {
                    // For example, three remaining ads get a fourth "local_jumei_news"
                    // placeholder. Two remaining ads are left as they are.
                    if (filteredList.size() % 2 == 1) {
                        JumeiAdModel.MiAdBean.AdsBean specialBean = new JumeiAdModel.MiAdBean.AdsBean("local_jumei_news");
                        filteredList.add(specialBean);
                    }
                    adBean.setAds(filteredList);
                }
            }
        }
        return ads;
    }

    /**
     * Records the current global version for this id, which makes isFengShuiVersionUpdated return
     * false until the global value increases.
     */
    public static void saveFengShuiVersion(String fengShuiId) {
        Context context = MyApplication.getInstance();
        int fengShuiVersion = SpUtils.getInt(context, "sp_key_fs_version", 1);
        SpUtils.putInt(context, "sp_key_last_fs_version" + fengShuiId, fengShuiVersion);
    }

    /**
     * Applies the adfree and installed-package rules to one group's ads, in place.
     * filterMiAdGroups relies on it returning the same list object.
     */
    public static List<JumeiAdModel.MiAdBean.AdsBean> filterMiAds(Context context, List<JumeiAdModel.MiAdBean.AdsBean> ads) {
        if (ads == null) {
            return ads;
        } else {
            boolean isFromMarket = AppConfig.isFromMarket;
            Iterator<JumeiAdModel.MiAdBean.AdsBean> it = ads.iterator();
            while (it.hasNext()) {
                JumeiAdModel.MiAdBean.AdsBean bean = it.next();
                if (!isFromMarket && bean.getAdfree() != 1) {            // 流氓广告不显示
                    it.remove();
                    continue;
                }
                String type = bean.getType();
                String pkg = bean.getPkgname();
                if (TextUtils.equals(type, "apk") && !TextUtils.isEmpty(pkg)) {    // 已安装
                    if (PackageUtil.isAppInstalled(pkg)) {
                        it.remove();
                    }
                }
            }
        }
        return ads;
    }

    /**
     * Applies the same adfree and installed-package rules to the large-ad entries, editing the
     * given list in place.
     */
    public static List<JumeiAdModel.BigAdBean> filterBigAds(Context context, List<JumeiAdModel.BigAdBean> ads) {
        if (ads == null) {
            return ads;
        } else {
            boolean isFromMarket = AppConfig.isFromMarket;
            Iterator<JumeiAdModel.BigAdBean> it = ads.iterator();
            while (it.hasNext()) {
                JumeiAdModel.BigAdBean bean = it.next();
                if (!isFromMarket && bean.getAdfree() != 1) {            // 流氓广告不显示
                    it.remove();
                    continue;
                }
                String type = bean.getType();
                String pkg = bean.getPkgname();
                if (TextUtils.equals(type, "apk") && !TextUtils.isEmpty(pkg)) {    // 已安装
                    if (PackageUtil.isAppInstalled(pkg)) {
                        it.remove();
                    }
                }
            }
        }
        return ads;
    }

    /**
     * Follows the filterSplashAds rules for wallpaper ads. Installed "apk" entries, clicked ids
     * and ids shown five or more times are removed in place. The install check here uses
     * isAppInstalled instead of isUserAppInstalled.
     */
    public static List<WallpaperAdsBean> filterWallpaperAds(Context context, List<WallpaperAdsBean> ads) {
        if (ads == null) {
            return ads;
        } else {
            Iterator<WallpaperAdsBean> it = ads.iterator();
            while (it.hasNext()) {
                WallpaperAdsBean bean = it.next();
                String type = bean.getType();
                String pkgName = bean.getPkgname();
                String id = bean.getId();
                if (TextUtils.equals(type, "apk") && !TextUtils.isEmpty(pkgName)) {    // 已安装
                    if (PackageUtil.isAppInstalled(pkgName)) {
                        it.remove();
                        continue;
                    }
                }
                // A stored click flag for the id removes the ad no matter how often it has been
                // shown.
                if (CacheHelper.getClick(context, id, false)) {
                    it.remove();
                    continue;
                }

                // Show counts above 4 are removed, so an ad is kept for at most five displays.
                int showTimes = CacheHelper.getShowTimes(context, id, 0);
                if (showTimes > 4) {
                    it.remove();
                }
            }
        }
        return ads;
    }

    /**
     * Called only after the server accepts an upload with retcode "0" and the snapshot has been
     * saved. It is never called on failure.
     */
    public interface UploadCallback {
        void onSuccess();
    }

    /**
     * Receives fetchUserInfo's outcome: 0 means the values were saved, -1 means there was no
     * usable record or a parse error, and -2 means a network failure or an empty reply.
     */
    public interface UserInfoCallback {
        void onResult(int errCode);
    }
}
