/*
 * Robolectric tests that pin the app's rules against concrete inputs: ad filtering by show counts,
 * clicks and installed packages, the no-ad version spec, how a config reply is accepted or
 * rejected, feng shui version marks, fortune texts, sign boundaries, name answers, and the
 * calendar month grid and pager. Screens.begin sets each test up (fresh EventBus, clock at today,
 * isFromMarket true, StandIn servers). Screens.end drains the main looper afterwards. tearDown
 * also puts back AppConfig.adUrl, which one test points elsewhere.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivinex.fortune.config.AppConfig;
import com.mivinex.fortune.entity.JumeiAdModel;
import com.mivinex.fortune.entity.NamedResultModel;
import com.mivinex.fortune.entity.SplashAdBean;
import com.mivinex.fortune.entity.WallpaperAdsBean;
import com.mivinex.fortune.event.TextInfo;
import com.mivinex.fortune.module.calendar.CalendarDataManager;
import com.mivinex.fortune.module.calendar.CalendarDateView;
import com.mivinex.fortune.module.calendar.CalendarDay;
import com.mivinex.fortune.module.calendar.CalendarView;
import com.mivinex.fortune.module.calendar.LunarCalendarUtils;
import com.mivinex.fortune.util.CacheHelper;
import com.mivinex.fortune.util.ConfigLoader;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.PackageUtil;
import com.mivinex.fortune.util.SpUtils;
import com.mivinex.fortune.util.ZodiacDateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

/** The rules the jobs rest on: ad filters and counts, config, versions, fortune texts, signs, name answers, the month grid. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Read once when the class loads, so tearDown can restore the URL that the config test
     * changes.
     */
    private static final String AD_URL = AppConfig.adUrl;
    private Context app;

    @Before
    public void setUp() throws Exception {
        // The StandIn returned here is not kept: these tests rely only on its default answers.
        Screens.begin();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Restoring here rather than at the end of the config test keeps the URL correct even when
        // that test fails halfway.
        AppConfig.adUrl = AD_URL;
        Screens.end();
    }

    /**
     * Registers pkg with Robolectric's package manager so the ad filters see it as installed.
     * applicationInfo is filled in too, so code that reads it finds the same package name.
     */
    private void install(String pkg) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    /** The ids of the beans, in order. */
    private static String ids(List<?> beans) {
        // Round-trips the beans through fastjson so any bean type with an id field is read the
        // same way. List.toString gives "[a, b]", which compares directly with the expected
        // strings.
        return JSON.parseArray(JSON.toJSONString(beans)).stream()
                .map(o -> ((JSONObject) o).getString("id")).collect(Collectors.toList()).toString();
    }

    @Test
    public void splashAndWallpaperAdsDropInstalledApkClickedAndFiveTimesShownToday() {
        install("com.example.installed");
        String ads = "[{id:'apk_installed',type:'apk',pkgName:'com.example.installed'},"
                + "{id:'url_installed',type:'url',pkgName:'com.example.installed'},"
                + "{id:'apk_new',type:'apk',pkgName:'com.example.other'},"
                + "{id:'clicked',type:'url'},{id:'shown4',type:'url'},{id:'shown5',type:'url'}]";
        // Sets the day marker to today before counts are stored, so the same-day call below keeps
        // them.
        CacheHelper.resetDailyIfNeeded(app);
        CacheHelper.saveClick(app, "clicked", true);
        // After the loop: shown5 has 5 shows and shown4 has 4 (i = 0..3). The last turn (i = 4)
        // gives apk_new its single show.
        for (int i = 0; i < 5; i++) {
            CacheHelper.increaseShowTimes(app, "shown5");
            CacheHelper.increaseShowTimes(app, i < 4 ? "shown4" : "apk_new");
        }
        // apk_installed goes because it is an apk whose package is installed, while url_installed
        // stays because it is not an apk. clicked goes for its saved click, shown5 goes at 5
        // shows, and shown4 stays at 4.
        String today = "[url_installed, apk_new, shown4]";
        assertEquals(today, ids(FortuneHelper.filterSplashAds(app, JSON.parseArray(ads, SplashAdBean.class))));
        // Wallpaper beans read the package from a lowercase pkgname key, so the key is renamed to
        // give them the same six ads.
        assertEquals(today, ids(FortuneHelper.filterWallpaperAds(app,
                JSON.parseArray(ads.replace("pkgName", "pkgname"), WallpaperAdsBean.class))));

        CacheHelper.resetDailyIfNeeded(app); // the same day: counts stay
        assertEquals(5, CacheHelper.getShowTimes(app, "shown5", 0));
        // the next day: show counts start again, clicks stay
        app.getSharedPreferences("ad_cache", Context.MODE_PRIVATE).edit().putString("reset_day", "20000101").apply();
        CacheHelper.resetDailyIfNeeded(app);
        assertEquals("[url_installed, apk_new, shown4, shown5]",
                ids(FortuneHelper.filterSplashAds(app, JSON.parseArray(ads, SplashAdBean.class))));
    }

    @Test
    public void findTabAdsKeepOnlyAdFreeOnesWhenAdsAreOffAndNoInstalledApk() {
        install("com.example.installed");
        String ads = "[{id:'paid',type:'url'},{id:'free',type:'url',adfree:1},"
                + "{id:'free_installed',type:'apk',pkgname:'com.example.installed',adfree:1}]";
        // With isFromMarket true from Screens.begin, only the installed apk is dropped, giving
        // paid and free. Once ads are off, only entries with adfree:1 survive, still minus the
        // installed apk.
        assertEquals("[paid, free]", ids(FortuneHelper.filterTopAds(app, JSON.parseArray(ads, JumeiAdModel.TopAdBean.class))));
        AppConfig.isFromMarket = false;
        assertEquals("[free]", ids(FortuneHelper.filterTopAds(app, JSON.parseArray(ads, JumeiAdModel.TopAdBean.class))));
        assertEquals("[free]", ids(FortuneHelper.filterBigAds(app, JSON.parseArray(ads, JumeiAdModel.BigAdBean.class))));
        assertEquals("[free]", ids(FortuneHelper.filterSmallAds(app,
                JSON.parseArray(ads, JumeiAdModel.SmallAdBean.AdsBean.class))));
        // a group left empty goes; an odd one is padded with the news tile
        List<JumeiAdModel.MiAdBean> groups = FortuneHelper.filterMiAdGroups(app, JSON.parseArray(
                "[{name:'A',ads:[{id:'paid'}]},{name:'B',ads:" + ads + "}]", JumeiAdModel.MiAdBean.class));
        assertEquals(1, groups.size());
        assertEquals("[free, local_jumei_news]", ids(groups.get(0).getAds()));
    }

    @Test
    public void noAdVersionMatchesListedVersionsAndInclusiveRanges() {
        // The spec is a comma list of versions or inclusive from-to ranges. 0 means the current
        // version v matches, and 1 means it does not or there is no spec.
        int v = PackageUtil.getVersionCode(app);
        assertEquals(1, FortuneHelper.getNoAdTypeForVersion(app, null, 0));
        assertEquals(0, FortuneHelper.getNoAdTypeForVersion(app, (v + 3) + "," + v, 0));
        assertEquals(0, FortuneHelper.getNoAdTypeForVersion(app, "0-" + v, 0));
        assertEquals(0, FortuneHelper.getNoAdTypeForVersion(app, v + "-" + (v + 2), 0));
        // v+1 to v+9 and v+10 both lie above v, so nothing matches and the answer is 1.
        assertEquals(1, FortuneHelper.getNoAdTypeForVersion(app, (v + 1) + "-" + (v + 9) + "," + (v + 10), 0));
        assertEquals(0, FortuneHelper.getNoAdTypeForVersion(app, "a-b," + v, 0)); // a bad range is skipped
    }

    @Test
    public void configThatIsNotAnObjectIsAnErrorElseItSetsAdsAndNewsSource() {
        AppConfig.isFromMarket = false;
        // Because the reply is not a JSON object, the loader reports IllegalStateException to the
        // error callback. The success callback never runs, isFromMarket stays as set, and nothing
        // is stored under sp_key_app_config.
        AppConfig.adUrl = FortuneHelper.getLunarUrl("202401"); // answers a JSON array
        // One-element arrays let the lambdas hand their results back to the test.
        Exception[] error = {null};
        String[] loaded = {null};
        ConfigLoader.requestConfig((call, e, id) -> error[0] = e, (json, id) -> loaded[0] = json, this);
        // The request runs off the main thread and its callbacks are posted to the main looper, so
        // the looper must be pumped until one arrives.
        assertTrue(Screens.waitFor(() -> error[0] != null));
        assertTrue(error[0] instanceof IllegalStateException);
        assertNull(loaded[0]);
        assertFalse(AppConfig.isFromMarket);
        assertEquals("", SpUtils.getString(app, "sp_key_app_config", ""));

        AppConfig.adUrl = AD_URL;
        // On the success path the error callback may be null.
        ConfigLoader.requestConfig(null, (json, id) -> loaded[0] = json, this);
        assertTrue(Screens.waitFor(() -> loaded[0] != null));
        assertTrue(AppConfig.isFromMarket); // no noAdVersion: ads on
        assertFalse(FortuneHelper.shouldUseTtNews()); // its newsSource "df"
        AppConfig.isFromMarket = false;
        assertTrue(FortuneHelper.shouldUseTtNews()); // ads off: always TT
    }

    @Test
    public void fengShuiTopicIsCurrentOnceSavedUntilTheVersionRises() {
        // No version has been saved yet, so any topic counts as updated. After saving kt, only kt
        // is current. Raising sp_key_fs_version to 2 makes kt updated again, so the saved mark
        // depends on the number under that key.
        assertTrue(FortuneHelper.isFengShuiVersionUpdated("kt"));
        FortuneHelper.saveFengShuiVersion("kt");
        assertFalse(FortuneHelper.isFengShuiVersionUpdated("kt"));
        assertTrue(FortuneHelper.isFengShuiVersionUpdated("wsj"));
        SpUtils.putInt(app, "sp_key_fs_version", 2);
        assertTrue(FortuneHelper.isFengShuiVersionUpdated("kt"));
    }

    @Test
    public void fortuneTextIsTheNumbersRemainderBy80WithoutItsNumber() {
        // The text is chosen by the number's remainder by 80, with remainder 0 mapping to the 80th
        // text. For example, 160 % 80 = 0 gives the same text as 80, and 81 % 80 = 1 gives the
        // first. 13800001111 % 80 = 71.
        assertEquals("虽抱奇才，有才无命，独营无力，财利无望 凶", FortuneHelper.getFortuneText(9));
        assertEquals("乌云遮月，暗淡无光，空费心力，徒劳无功 凶", FortuneHelper.getFortuneText(10));
        String eightieth = "得而复失，枉费心机，守成无贪，可保安稳 吉带凶";
        assertEquals(eightieth, FortuneHelper.getFortuneText(80));
        assertEquals(eightieth, FortuneHelper.getFortuneText(160));
        assertEquals("大展鸿图，信用得固，无远弗界，可获成功 吉", FortuneHelper.getFortuneText(81));
        assertEquals("吉凶参半，惟赖勇气，贯彻力行，始可成功 吉带凶", FortuneHelper.getFortuneText(13800001111d)); // 71
    }

    @Test
    public void signStartsOnItsTileDateAndYesterdayIsTheCalendarDayBefore() {
        // Each entry is the sign's first day as MM-dd followed by its name. substring(5) is the
        // name, substring(0, 5) the date and substring(3, 5) the day.
        String[] starts = {"01-20水瓶座", "02-19双鱼座", "03-21白羊座", "04-20金牛座", "05-21双子座", "06-22巨蟹座",
                "07-23狮子座", "08-23处女座", "09-23天秤座", "10-24天蝎座", "11-23射手座", "12-22摩羯座"};
        for (int i = 0; i < 12; i++) {
            assertEquals(starts[i].substring(5), ZodiacDateUtil.getConstellation("2001-" + starts[i].substring(0, 5)));
            // The day before a sign starts belongs to the previous sign. (i + 11) % 12 wraps the
            // first entry back to the last, so 2001-01-19 gives 摩羯座.
            String before = String.format("2001-%02d-%02d", i + 1, Integer.parseInt(starts[i].substring(3, 5)) - 1);
            assertEquals(starts[(i + 11) % 12].substring(5), ZodiacDateUtil.getConstellation(before));
        }
        assertEquals("摩羯座", ZodiacDateUtil.getConstellation("2001-12-31"));
        assertEquals("capricorn", ZodiacDateUtil.getConstellationEn("摩羯座"));

        // Midnight today moved back one day is the first instant of yesterday, which counts. One
        // millisecond earlier falls in the day before and does not.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_YEAR, -1);
        assertTrue(ZodiacDateUtil.isYesterday(c.getTimeInMillis()));
        assertFalse(ZodiacDateUtil.isYesterday(c.getTimeInMillis() - 1));
        c.add(Calendar.YEAR, -1); // the same day a year earlier
        c.set(Calendar.DAY_OF_YEAR, Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1);
        assertFalse(ZodiacDateUtil.isYesterday(c.getTimeInMillis()));
    }

    @Test
    public void nameAnswerNeedsRc1AndWholeBzdscAndIsPianWangFromADifferenceOf5() {
        // Rejected answers give null: an empty string, rc other than 1, or a bzdsc without sum.
        assertNull(NamedResultModel.parsejsonStrToModel(""));
        assertNull(NamedResultModel.parsejsonStrToModel("{rc:0,score:90}"));
        assertNull(NamedResultModel.parsejsonStrToModel("{rc:1,score:90,bzdsc:{nywx:'x',adv:{}}}")); // no sum
        // The summary is built from the five sum counts plus adv.ys. tl 12.5 and yl 7.5 differ by
        // 5, which is enough for pianwang. jNum is taken from 金's N value of 2.
        NamedResultModel m = NamedResultModel.parsejsonStrToModel("{rc:1,score:90,"
                + "bzdsc:{sum:{bis:2,cais:1,guans:0,shangs:3,yins:2},adv:{ys:'木'}},"
                + "bz:{tl:12.5,yl:7.5,wx:{'金':{V:1.5,N:2},'木':5}},advName:'[oops'}");
        assertEquals(90, m.getScore());
        assertEquals("八字中共有根比2个、财1个、官0个、食伤3个、印2个。喜用神建议是：木。", m.getShiShenSummary());
        assertTrue(m.isWuXingPianWang());
        assertEquals(2, m.getjNum()); // read before the bad 木 entry
        assertNull(m.getAdvices());
        // 8 - 3 = 5 counts as pianwang, while 8.9 - 4 = 4.9 does not, so the limit of 5 is
        // inclusive.
        assertTrue(NamedResultModel.parsejsonStrToModel("{rc:1,bz:{tl:3,yl:8}}").isWuXingPianWang());
        assertFalse(NamedResultModel.parsejsonStrToModel("{rc:1,bz:{tl:4,yl:8.9}}").isWuXingPianWang());
    }

    @Test
    public void monthGridIs42DaysFromSundayWithNeighbourDaysAndLunarNames() {
        // Six weeks of seven days, always starting on a Sunday. Each day's week is its index mod
        // 7, and days outside the month are placeholders.
        List<CalendarDay> march = CalendarDataManager.loadMonthData(2023, 3, false);
        assertEquals(42, march.size());
        for (int i = 0; i < 42; i++) {
            assertEquals(i % 7, march.get(i).week);
            assertEquals(march.get(i).month != 3, march.get(i).isPlaceholder);
        }
        // Index 3 is 1 March, so index 23 is 21 March and index 24, 22 March, starts the leap
        // second lunar month. Index 41 is 8 April.
        assertEquals("2023-02-26", march.get(0).dateStr); // 1 March 2023 is a Wednesday
        assertEquals("二月", march.get(0).lunarMonth);
        assertEquals("初七", march.get(0).lunarDay);
        assertEquals("2023-03-21", march.get(23).dateStr);
        assertEquals("春分", march.get(23).festival);
        assertEquals("闰二月", march.get(24).lunarMonth);
        assertEquals("初一", march.get(24).lunarDay);
        assertEquals("2023-04-08", march.get(41).dateStr);

        // 1 January 2023 sits at index 0, so index 21 is 22 January. December 2023 starts on a
        // Friday, so its grid opens on 26 November and index 41 is 6 January 2024.
        List<CalendarDay> january = CalendarDataManager.loadMonthData(2023, 1, false);
        assertEquals("2023-01-01", january.get(0).dateStr); // a Sunday: no days before it
        assertFalse(january.get(0).isPlaceholder);
        assertEquals("春节", january.get(21).festival);
        assertEquals("2024-01-06", CalendarDataManager.loadMonthData(2023, 12, false).get(41).dateStr);

        // lunar festival before solar festival before jieqi; none: ""
        assertEquals("中秋节", LunarCalendarUtils.getFestival(LunarCalendarUtils.toLunar(2020, 10, 1)));
        assertEquals("父亲节", LunarCalendarUtils.getFestival(LunarCalendarUtils.toLunar(2020, 6, 21)));
        assertEquals("", LunarCalendarUtils.getFestival(LunarCalendarUtils.toLunar(2023, 3, 2)));
    }

    @Test
    public void monthPagesRunFrom1901To2049AndASavedMonthDropsItsNeighbourGrids() {
        CalendarDateView pages = new CalendarDateView(app);
        // The adapter reuses the old view when one is given, else creates a TextView.
        pages.setAdapter((old, parent, day) -> old != null ? old : new TextView(app));
        // One page per month from January 1901 to December 2049: 149 years × 12 = 1788 pages.
        assertEquals((2049 - 1901 + 1) * 12, pages.getAdapter().getCount());
        CalendarView first = (CalendarView) pages.getAdapter().instantiateItem(pages, 0);
        // Slot 2 of getSelect holds the page's first day, so the first page is January 1901 and
        // the last is December 2049.
        assertEquals("1901-01-01", ((CalendarDay) first.getSelect()[2]).dateStr);
        CalendarView last = (CalendarView) pages.getAdapter().instantiateItem(pages, pages.getAdapter().getCount() - 1);
        assertEquals("2049-12-01", ((CalendarDay) last.getSelect()[2]).dateStr);

        // m = 0..3 gives (2023, 12), (2024, 1), (2024, 2) and (2024, 3), loaded with the flag true
        // so they sit in cache under yyyyMM keys.
        for (int m = 0; m < 4; m++) {
            CalendarDataManager.loadMonthData(2023 + (m + 11) / 12, (m + 11) % 12 + 1, true);
        }
        TextInfo saved = new TextInfo();
        saved.setName("2024");
        saved.setUrl("01");
        // The event carries the year in name and the month in url. Saving 2024-01 drops that month
        // and its neighbours 202312 and 202402, and leaves 202403 alone.
        pages.onMonthSavedEvent(saved);
        assertFalse(CalendarDataManager.cache.containsKey("202312"));
        assertFalse(CalendarDataManager.cache.containsKey("202401"));
        assertFalse(CalendarDataManager.cache.containsKey("202402"));
        assertTrue(CalendarDataManager.cache.containsKey("202403"));
    }
}
