/*
 * Robolectric tests of the app shell through real activities: MainActivity's back handling with
 * its rating prompt, SettingActivity's notification switch, AboutUsActivity's version and cache
 * clearing, GuardDialog, and MainActivity's startup cache sweep and connectivity watch.
 * Screens.begin sets isFromMarket true, so the rating prompt comes up unless a test turns it off.
 * The StandIn kept in setUp records each request in seen, which the network test clears and then
 * queries.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mivinex.fortune.config.AppConfig;
import com.mivinex.fortune.entity.HttpResultCache;
import com.mivinex.fortune.entity.HttpResultCache_;
import com.mivinex.fortune.event.FlagHolder;
import com.mivinex.fortune.ui.activity.AboutUsActivity;
import com.mivinex.fortune.ui.activity.MainActivity;
import com.mivinex.fortune.ui.activity.SettingActivity;
import com.mivinex.fortune.ui.view.GradeDialog;
import com.mivinex.fortune.util.BoxProvider;
import com.mivinex.fortune.util.CacheHelper;
import com.mivinex.fortune.util.GuardDialog;
import com.mivinex.fortune.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.objectbox.Box;
import standin.StandIn;

/** The app shell: exit and rating prompt, settings and about, the package guard, network watch, cache sweep. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /**
     * The exact toast text shown by a back press that does not exit.
     */
    private static final String HINT = "再按一次返回键退出程序";
    private Context app;
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = Screens.begin();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Screens.end();
    }

    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void doubleBackWithin2sExitsSingleBackShowsHint() {
        AppConfig.isFromMarket = false; // no rating prompt in this version
        MainActivity main = startMain();
        main.onBackPressed();
        assertEquals(HINT, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms is past the 2 s window, so the next back press only shows the hint again and the
        // one after exits.
        Screens.settle(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingPromptOnceIn72hRatingIsStoredClosingIsNot() {
        MainActivity main = startMain();
        main.onBackPressed();
        // With isFromMarket true, the first back press shows GradeDialog instead of the hint.
        Dialog grade = ShadowDialog.getLatestDialog();
        assertTrue(grade instanceof GradeDialog && grade.isShowing());
        assertFalse(main.isFinishing());
        // Closing dismisses without storing whether_has_grade. The show time kept under
        // last_show_grade_pop_time still holds the prompt back.
        grade.findViewById(R.id.tv_close).performClick();
        assertFalse(grade.isShowing());
        assertFalse(SpUtils.getBoolean(app, "whether_has_grade", false));
        main.onBackPressed(); // within 72 h: no prompt, the exit hint
        assertSame(grade, ShadowDialog.getLatestDialog());
        assertEquals(HINT, ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // 73 hours later the prompt shows again; rating stores it and opens the store page
        SpUtils.putLong(app, "last_show_grade_pop_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(73));
        main = startMain();
        main.onBackPressed();
        grade = ShadowDialog.getLatestDialog();
        assertTrue(grade instanceof GradeDialog && grade.isShowing());
        grade.findViewById(R.id.tv_grade).performClick();
        assertTrue(SpUtils.getBoolean(app, "whether_has_grade", false));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.mivinex.fortune", store.getDataString());

        // With the show time cleared, only the stored rating keeps the prompt away.
        SpUtils.putLong(app, "last_show_grade_pop_time", 0);
        main.onBackPressed(); // rated: never again
        assertSame(grade, ShadowDialog.getLatestDialog());
        assertEquals(HINT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingSwitchStopsDailyNotificationAndAboutShowsVersionAndClearsCache() throws Exception {
        // The horoscope checks below run only when this is true.
        boolean store = CalendarTest.saveMonths(CalendarTest.thisMonth());
        Calendar birthday = Calendar.getInstance();
        birthday.set(1960, Calendar.APRIL, 1);
        // A birthday of 1 April falls after the 03-21 start of 白羊座.
        SpUtils.putLong(app, "sp_key_my_birthday", birthday.getTimeInMillis()); // 白羊座
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CompoundButton sw = setting.findViewById(R.id.sw_fortune_notification);
        assertTrue(sw.isChecked());
        // Turning the switch off stores false. Starting MainActivity and waiting for the weather
        // shows startup has run, yet no notification appears.
        sw.performClick();
        assertFalse(SpUtils.getBoolean(app, "sp_key_is_pop_fortune_notification", true));
        weatherShown(startMain());
        Screens.settle(1000);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        sw.performClick();
        assertTrue(SpUtils.getBoolean(app, "sp_key_is_pop_fortune_notification", false));
        weatherShown(startMain());
        if (store) { // with a birthday: the sign's horoscope
            assertTrue(Screens.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty()));
            Notification n = shadowOf(nm).getAllNotifications().get(0);
            assertTrue(n.extras.getString(Notification.EXTRA_TITLE).matches("白羊座  幸运色：.+  幸运数字：\\d+  速配：.+"));
            assertTrue(n.extras.getString(Notification.EXTRA_TEXT).matches("宜：.+  忌：.+"));
        }

        // 关于我们: the version; four quick taps on the logo show the device and clear the ad cache
        setting.findViewById(R.id.rl_about_us).performClick();
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("1.0", ((TextView) aboutUs.findViewById(R.id.tv_version_name)).getText().toString());
        // A stored click under sp_calendar shows whether the ad cache was cleared.
        CacheHelper.saveClick(app, "sp_calendar", true);
        View logo = aboutUs.findViewById(R.id.logo);
        for (int i = 0; i < 3; i++) {
            logo.performClick();
        }
        // Three taps followed by a 1.5 s pause reset the count, so the next tap is only the first
        // and the click survives. Three more quick taps make four and clear it.
        Screens.settle(1500); // too slow: the count starts again
        logo.performClick();
        assertTrue(CacheHelper.getClick(app, "sp_calendar", false));
        for (int i = 0; i < 3; i++) {
            logo.performClick();
        }
        assertFalse(CacheHelper.getClick(app, "sp_calendar", false));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(Build.MODEL));
    }

    /**
     * Waits until the first tab's tv_temp is shown, which the tests use as the sign that
     * MainActivity's startup work has finished.
     */
    private static void weatherShown(MainActivity main) {
        ViewPager vp = main.findViewById(R.id.content_vp);
        View tab = ((FragmentPagerAdapter) vp.getAdapter()).getItem(0).getView();
        assertTrue(Screens.waitFor(() -> tab.findViewById(R.id.tv_temp).isShown()));
    }

    @Test
    public void guardDialogStaysInForceAndOnlyExits() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // BaseActivity.onResume: own package, no warning
        // Robolectric runs the app under its manifest's package only: the warning BaseActivity shows otherwise
        GuardDialog.showGuardDialogIfNeeded(setting);
        AlertDialog guard = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(guard.isShowing());
        assertEquals("当前应用不是正版，请到官方渠道下载正版应用。", shadowOf(guard).getMessage().toString());
        // A back press does not dismiss the dialog, and the negative and neutral buttons are
        // hidden, so the positive button is the only way out.
        guard.onBackPressed();
        assertTrue(guard.isShowing());
        assertEquals(View.GONE, guard.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, guard.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        GuardDialog.showGuardDialogIfNeeded(setting); // shown once per screen
        assertSame(guard, ShadowAlertDialog.getLatestAlertDialog());
        // The positive button finishes the activity once the looper has run.
        guard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(100);
        assertTrue(setting.isFinishing());
    }

    /**
     * Records isEnabled of each FlagHolder posted on the default bus, in arrival order.
     */
    public static class FlagWatcher {
        final List<Boolean> flags = new ArrayList<>();

        @Subscribe
        public void onFlag(FlagHolder holder) {
            flags.add(holder.isEnabled());
        }
    }

    @Test
    public void startSweepsExpiredCacheAndNetworkReturnRefreshesScreens() {
        Box<HttpResultCache> box = BoxProvider.getHttpResultCacheBox();
        long now = System.currentTimeMillis(), hour = TimeUnit.HOURS.toMillis(1);
        // The cache checks are skipped when the box is null.
        if (box != null) {
            // With savedTime 0, entries over 24 h old go: day-old (25 h) is swept and fresh (1 h)
            // is kept. A nonzero savedTime is the entry's own lifetime: past-own (2 h old, 1 h
            // life) is swept and within-own (25 h old, 48 h life) is kept.
            box.put(cache("sweep-day-old", now - 25 * hour, 0), cache("sweep-fresh", now - hour, 0),
                    cache("sweep-past-own", now - 2 * hour, hour), cache("sweep-within-own", now - 25 * hour, 48 * hour));
        }
        MainActivity main = startMain();
        if (box != null) {
            assertTrue(Screens.waitFor(() -> cached(box, "sweep-day-old") == 0 && cached(box, "sweep-past-own") == 0));
            assertEquals(1, cached(box, "sweep-fresh"));
            assertEquals(1, cached(box, "sweep-within-own"));
        }

        FlagWatcher watcher = new FlagWatcher();
        EventBus.getDefault().register(watcher);
        try {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo online = cm.getActiveNetworkInfo();
            Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
            app.sendBroadcast(change); // the first broadcast, at registration, is skipped
            // Losing the network posts no flag: only a return is announced.
            shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(change);
            Screens.settle(300);
            assertTrue(watcher.flags.isEmpty());

            standIn.seen.clear();
            shadowOf(cm).setActiveNetworkInfo(online);
            app.sendBroadcast(change);
            app.sendBroadcast(change); // within 2 s: one notice
            Screens.settle(300);
            // Exactly one notice, and it says the network is on.
            assertEquals(List.of(true), watcher.flags);
            assertNotNull(main);
            // the calendar reloads the config and the weather, 占卜 its ads
            assertTrue(Screens.waitFor(() -> seen("res.adserver.example/adsw/wnys.html")
                    && seen("wthrcdn.etouch.cn/weather_mini") && seen("res.adserver.example/adsw/jmad.html")));
        } finally {
            EventBus.getDefault().unregister(watcher);
        }
    }

    /**
     * Matches the host and path of each recorded request, joined with nothing between them.
     */
    private boolean seen(String hostPath) {
        return standIn.seen.stream().anyMatch(r -> (r.host + r.path).equals(hostPath));
    }

    /**
     * Builds a cache entry whose result is an empty JSON object.
     */
    private static HttpResultCache cache(String key, long timeStamp, long savedTime) {
        HttpResultCache c = new HttpResultCache();
        c.setKey(key);
        c.setResult("{}");
        c.setTimeStamp(timeStamp);
        c.setSavedTime(savedTime);
        return c;
    }

    /**
     * How many entries in the box carry the key: 0 once swept, 1 while kept.
     */
    private static long cached(Box<HttpResultCache> box, String key) {
        return box.query().equal(HttpResultCache_.key, key).build().count();
    }
}
