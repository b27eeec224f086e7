/*
 * Tests the calendar tab of MainActivity. It covers the month grid and header, the month picker,
 * swiping and the jump back to today, and the press-and-hold 宜/忌 popup. It also covers activity
 * icons that mark good days, weather from IP and from a chosen city with its daily notification,
 * the offline weather state, and the news strip with refresh. saveMonths fills the month store
 * when a box exists, and its result decides whether checks on 宜/忌 data apply, since those texts
 * stay empty without stored months. drawn records the text the grid paints on a canvas, so marks
 * and festival names can be counted.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.mivinex.fortune.entity.DayInfo;
import com.mivinex.fortune.entity.MonthInfo;
import com.mivinex.fortune.entity.MonthInfo_;
import com.mivinex.fortune.module.calendar.CalendarDateView;
import com.mivinex.fortune.module.calendar.CalendarView;
import com.mivinex.fortune.service.JobSchedulerService;
import com.mivinex.fortune.ui.activity.MainActivity;
import com.mivinex.fortune.ui.activity.WebWithTopActivity;
import com.mivinex.fortune.util.BoxProvider;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.SpUtils;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import io.objectbox.Box;
import standin.StandIn;

/** The calendar tab: month grid, 宜/忌, month picker, good-day marks, weather, news, daily notification. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /**
     * Indexed by DAY_OF_WEEK - 1, since Calendar numbers Sunday as 1.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private Context app;
    private MainActivity main;
    private View tab;
    /**
     * Records whether saveMonths stored months. assertHeader checks 宜/忌 only when it is true.
     */
    private boolean store;

    @Before
    public void setUp() throws Exception {
        Screens.begin();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Screens.end();
    }

    /** Downloads the lunar months into the store as JobSchedulerService's job does, off the main thread. */
    static boolean saveMonths(String... yms) throws InterruptedException {
        Box<MonthInfo> box = BoxProvider.getMonthInfoBox();
        // Without a box nothing is stored, and callers then skip the checks that need month data.
        if (box == null) {
            return false;
        }
        // The downloads run on a separate thread and join waits for it. Then every ym must be
        // found in the box, each with at least one row.
        Thread t = new Thread(() -> Arrays.stream(yms).forEach(FortuneHelper::saveMonthDayInfo));
        t.start();
        t.join();
        assertTrue(Screens.waitFor(() -> Arrays.stream(yms).allMatch(ym -> box.query().equal(MonthInfo_.ym, ym).build().count() > 0)));
        return true;
    }

    static String thisMonth() {
        Calendar c = Calendar.getInstance();
        // March 2024 gives "202403", the ym key format that saveMonths and goodDays query.
        return String.format(Locale.US, "%04d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    private View startCalendar() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.support.v4.view.ViewPager vp = main.findViewById(R.id.content_vp);
        // The calendar is page 0 of content_vp, and its view is read after the activity's setup.
        tab = ((FragmentPagerAdapter) vp.getAdapter()).getItem(0).getView();
        // The settle lets the first loads post their results before any assertion runs.
        Screens.settle(300);
        return tab;
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private CalendarDateView dates() {
        return tab.findViewById(R.id.calendarDateView);
    }

    private CalendarView month() {
        return dates().calendarViews.get(dates().getCurrentItem());
    }

    private static String lunar(int y, int m, int d) {
        Lunar l = Solar.fromYmd(y, m, d).getLunar();
        // For 2024-02-10 the lunar library gives "正" and "初一", so the expected text is "正月初一".
        return l.getMonthInChinese() + "月" + l.getDayInChinese();
    }

    private void assertHeader(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        // clear drops the time fields, so only the date decides the day of the week.
        c.clear();
        c.set(y, m - 1, d);
        assertEquals(String.format(Locale.US, "%d年%02d月", y, m), text(R.id.tv_date));
        assertEquals(String.valueOf(d), text(R.id.tv_day_of_month));
        assertEquals(WEEK[c.get(Calendar.DAY_OF_WEEK) - 1], text(R.id.tv_week));
        assertEquals(lunar(y, m, d), text(R.id.tv_china_day));
        if (store) { // that day's 宜, as the stand-in serves it
            // The first 宜 entry the lunar library gives for the day, with 开市 renamed 开业, must
            // begin the shown 宜 text.
            String yi = Solar.fromYmd(y, m, d).getLunar().getDayYi().get(0).replace("开市", "开业");
            assertTrue(text(R.id.tv_yi), text(R.id.tv_yi).startsWith(yi));
            assertFalse(text(R.id.tv_ji).isEmpty());
        }
    }

    /** The texts CalendarView draws (day numbers, lunar days, 宜 marks). */
    private static List<String> drawn(View v) {
        // The bitmap is sized to the view, so the grid must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        // The legacy canvas shadow keeps a history of drawText calls, and its texts are collected
        // in order.
        ShadowLegacyCanvas shadow = (ShadowLegacyCanvas) shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    @Test
    public void tapDayPickMonthSwipeTodayAndYiJiPopup() throws Exception {
        store = saveMonths(thisMonth(), "202402", "202403");
        startCalendar();
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(JobSchedulerService.class.getName(), service.getComponent().getClassName());
        // Services started from the activity do not run on their own here, so the test creates the
        // service with the same intent and expects one pending job.
        Robolectric.buildService(JobSchedulerService.class, service).create().startCommand(0, 1);
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(1, jobs.getAllPendingJobs().size());

        Calendar now = Calendar.getInstance();
        assertHeader(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        String todayYi = text(R.id.tv_yi);

        // ll_date: the picker opens on the selected month; 2024-02 chosen
        tab.findViewById(R.id.ll_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        WheelView year = picker.findViewById(R.id.year);
        WheelView monthWheel = picker.findViewById(R.id.month);
        // The year wheel starts at 1901, so its item is year - 1901, and 2024 is item 123. Month
        // items are 0-based.
        assertEquals(now.get(Calendar.YEAR) - 1901, year.getCurrentItem());
        assertEquals(now.get(Calendar.MONTH), monthWheel.getCurrentItem());
        year.setCurrentItem(2024 - 1901);
        monthWheel.setCurrentItem(1);
        picker.findViewById(R.id.tv_finish).performClick();
        Screens.settle(1500);
        assertFalse(picker.isShowing());
        // The pager position is (year - 1901) * 12 + month index, so February 2024 is 123 * 12 + 1
        // = 1477.
        assertEquals((2024 - 1901) * 12 + 1, dates().getCurrentItem());
        // Choosing a month selects its first day.
        assertHeader(2024, 2, 1);

        // tap 2024-02-10 (1 Feb is a Thursday: cell 4 + 9)
        month().getChildAt(13).performClick();
        Screens.settle(300);
        assertHeader(2024, 2, 10);
        // 10 February 2024 is the Spring Festival, so the grid draws the festival name.
        assertTrue(drawn(month()).contains("春节"));
        String yi = text(R.id.tv_yi);

        // press and hold ll_yj: the full 宜/忌 popup; release hides it
        View yj = tab.findViewById(R.id.ll_yj);
        long t = SystemClock.uptimeMillis();
        // A down event with no up starts the hold. The popup is the latest PopupWindow recorded by
        // the shadow application.
        yj.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (store) {
            assertTrue(popup.isShowing());
            assertEquals(yi, ((TextView) popup.getContentView().findViewById(R.id.tv_yi)).getText().toString());
            float dp = app.getResources().getDisplayMetrics().density; // 300dp wide: whole lines, not a character a line
            assertEquals(Math.round(300 * dp), popup.getContentView().getMeasuredWidth());
            // The up event 800 ms later ends the hold and must dismiss the popup.
            yj.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 10, 10, 0));
            assertFalse(popup.isShowing());
        } else {
            // Without stored months no popup is created at all.
            assertNull(popup);
        }

        // swipe left: next month
        CalendarDateView dv = dates();
        int w = dv.getWidth();
        // The swipe runs from 10 px inside the right edge to x = 10 in ten moves 10 ms apart. At a
        // width of 480 each move is (480 - 20) / 10 = 46 px.
        dv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, 100, 0));
        for (int i = 1; i <= 10; i++) {
            dv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w - 10 - i * (w - 20) / 10f, 100, 0));
        }
        dv.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10, 100, 0));
        Screens.settle(1000);
        // The swipe moves one page on, to 1478, which is March 2024.
        assertEquals((2024 - 1901) * 12 + 2, dv.getCurrentItem());
        assertHeader(2024, 3, 1);

        // iv_today: back to today's month
        tab.findViewById(R.id.iv_today).performClick();
        Screens.settle(1500); // the month's data is reloaded 500 ms later
        assertEquals((now.get(Calendar.YEAR) - 1901) * 12 + now.get(Calendar.MONTH), dv.getCurrentItem());
        assertHeader(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        assertEquals(todayYi, text(R.id.tv_yi));
        // Today's 宜 is non-empty exactly when months were stored.
        assertEquals(store, !todayYi.isEmpty());
    }

    @Test
    public void activityIconsMarkGoodDaysSecondTapClears() throws Exception {
        // This local flag hides the field. This test never calls assertHeader.
        boolean store = saveMonths(thisMonth());
        startCalendar();
        assertEquals(0, marks());
        ImageView jiaqu = tab.findViewById(R.id.iv_jiaqu), kaiye = tab.findViewById(R.id.iv_kaiye);

        jiaqu.performClick();
        Screens.settle(100);
        assertEquals(R.drawable.ic_jiaqu_selected, shadowOf(jiaqu.getDrawable()).getCreatedFromResId());
        // Each marked day draws one "宜" text, so the count equals the days whose 宜 list contains
        // 嫁娶.
        assertEquals(goodDays("嫁娶"), marks());
        assertEquals(store, goodDays("嫁娶") > 0);

        kaiye.performClick();
        Screens.settle(100);
        // Selecting a second activity deselects the first, so only one set of marks shows at a
        // time.
        assertEquals(R.drawable.ic_jiaqu_unselected, shadowOf(jiaqu.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_kaiye_selected, shadowOf(kaiye.getDrawable()).getCreatedFromResId());
        assertEquals(goodDays("开业"), marks());

        kaiye.performClick();
        Screens.settle(100);
        // Tapping the selected icon again clears every mark.
        assertEquals(R.drawable.ic_kaiye_unselected, shadowOf(kaiye.getDrawable()).getCreatedFromResId());
        assertEquals(0, marks());
    }

    private long marks() {
        // Only texts equal to "宜" are counted, so lunar days and festival names drawn beside them
        // don't count.
        return drawn(month()).stream().filter("宜"::equals).count();
    }

    /** Days of this month's grid (its own days) whose 宜 holds the activity, from the stored month. */
    private static int goodDays(String what) {
        Box<MonthInfo> box = BoxProvider.getMonthInfoBox();
        MonthInfo m = box == null ? null : box.query().equal(MonthInfo_.ym, thisMonth()).build().findFirst();
        int n = 0;
        for (DayInfo d : m == null ? new ArrayList<DayInfo>() : m.getDayInfos()) {
            // 宜 is stored as a dot-separated list such as "嫁娶.开业". The dot is escaped because
            // split takes a regex, and each entry must match exactly.
            n += Arrays.asList(d.getYi().split("\\.")).contains(what) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void weatherFromIpThenChosenCityWithDailyNotification() throws Exception {
        boolean store = saveMonths(thisMonth());
        startCalendar();
        // With no city chosen, the location comes from the IP lookup, which must resolve to 北京 and
        // city code 101010100.
        assertTrue(Screens.waitFor(() -> text(R.id.tv_location).equals("北京") && tab.findViewById(R.id.tv_temp).isShown()));
        assertEquals("北京", SpUtils.getString(app, "selected_region", ""));
        assertEquals("101010100", SpUtils.getString(app, "selected_city_code", ""));
        assertWeatherShown();
        // The notification title is the temperature digits followed by this suffix, for example
        // "23℃  晴  18/26℃".
        String title = "℃  " + text(R.id.tv_weather_type) + "  " + text(R.id.tv_temp_range); // after the temperature
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (store) {
            assertTrue(Screens.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1));
            Notification n = shadowOf(nm).getAllNotifications().get(0);
            // matches tests the whole title, so the pattern pins its full layout.
            assertTrue(n.extras.getString(Notification.EXTRA_TITLE).matches("-?\\d+" + title));
            assertTrue(n.extras.getString(Notification.EXTRA_TEXT).startsWith("宜："));
        }

        // ll_location: another region (each province-level one is offered) and city
        tab.findViewById(R.id.ll_location).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView regions = dialog.findViewById(R.id.lv_region);
        // One entry for each of the 34 province-level divisions.
        assertEquals(34, regions.getCount());
        int neimenggu = 0;
        while (!"内蒙古自治区".equals(regions.getItemAtPosition(neimenggu))) {
            neimenggu++;
        }
        // The row is clicked with a null view, and its position doubles as its id.
        regions.performItemClick(null, neimenggu, neimenggu);
        RecyclerView cities = dialog.findViewById(R.id.rv_city);
        Screens.settle(100);
        TextView huhehaote = Screens.findText(cities, "呼和浩特");
        assertNotNull(huhehaote);
        ((View) huhehaote.getParent()).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Confirming stores the city code, the region and a flag saying the city was chosen by
        // hand.
        assertEquals("101080101", SpUtils.getString(app, "selected_city_code", ""));
        assertEquals("内蒙古自治区", SpUtils.getString(app, "selected_region", ""));
        assertTrue(SpUtils.getBoolean(app, "is_selected_city_code", false));
        assertTrue(Screens.waitFor(() -> text(R.id.tv_location).equals("呼和浩特")));
        assertWeatherShown();
    }

    private void assertWeatherShown() {
        assertTrue(text(R.id.tv_temp).matches("-?\\d+"));
        assertFalse(text(R.id.tv_weather_type).isEmpty());
        // The temperature range looks like "-3/8℃".
        assertTrue(text(R.id.tv_temp_range).matches("-?\\d+/-?\\d+℃"));
        assertTrue(text(R.id.tv_wind).endsWith("风") || text(R.id.tv_wind).equals("无持续风向"));
        String[] air = text(R.id.tv_air).split(" ");
        int aqi = Integer.parseInt(air[0]);
        // The air quality band is 优 up to 50, 良 up to 100 and 差 above that, so "75 良" passes.
        assertEquals(aqi <= 50 ? "优" : aqi <= 100 ? "良" : "差", air[1]);
        assertEquals(View.GONE, tab.findViewById(R.id.ll_refresh_weather).getVisibility());
    }

    @Test
    public void weatherOfflineShowsRefreshStateThenRefreshLoads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network info is saved before going offline so it can be restored later.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        Screens.offline();
        startCalendar();
        assertEquals("请检查网络是否连接！", ShadowToast.getTextOfLatestToast());
        // Offline, the refresh row shows and the temperature is INVISIBLE, so it still keeps its
        // space in the layout.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_refresh_weather).getVisibility());
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.tv_temp).getVisibility());

        StandIn.startForApp();
        // StandIn.startForApp is called again and the saved network restored before the refresh
        // tap, which must then load the weather for 北京.
        shadowOf(cm).setActiveNetworkInfo(online);
        tab.findViewById(R.id.ll_refresh_weather).performClick();
        assertTrue(Screens.waitFor(() -> text(R.id.tv_location).equals("北京") && tab.findViewById(R.id.tv_temp).isShown()));
        assertWeatherShown();
    }

    @Test
    public void newsStripFromEitherFeedRefreshesAndOpensItem() throws Exception {
        // no news source stored: TT
        startCalendar();
        // With no news source stored, items open URLs under the first prefix. With "df" stored
        // they use the second prefix.
        assertNews("https://www.ttdailynews.com/a/");
        // the config's "df": Dongfang
        SpUtils.putString(app, "sp_key_news_source", "df");
        // A new activity is built so that the changed preference is read when it starts.
        startCalendar();
        assertNews("https://newswifiapi.dftoutiao.com/a/");
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        RecyclerView rv = tab.findViewById(R.id.rv_news);
        // Only child views that currently exist are read, and rows without tv_title are skipped.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null) {
                titles.add(t.getText().toString());
            }
        }
        return titles;
    }

    private void assertNews(String urlPrefix) {
        assertTrue(Screens.waitFor(() -> titles().size() >= 5));
        List<String> first = titles();
        tab.findViewById(R.id.ll_refresh_news).performClick();
        // A refresh must replace the whole list: the first title changes and none of the old
        // titles remain.
        assertTrue(Screens.waitFor(() -> !titles().isEmpty() && !titles().get(0).equals(first.get(0))));
        assertTrue(titles().stream().noneMatch(first::contains));
        RecyclerView rv = tab.findViewById(R.id.rv_news);
        // Opening the first item starts WebWithTopActivity with the item's URL and title as
        // extras.
        rv.getChildAt(0).findViewById(R.id.ll_news_content).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebWithTopActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("intent_key_web_url").startsWith(urlPrefix));
        assertEquals(titles().get(0), web.getStringExtra("intent_key_web_title"));
    }
}
