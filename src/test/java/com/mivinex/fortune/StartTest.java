/*
 * Exercises SplashActivity's start sequence and MainActivity's tab switching under Robolectric.
 * Each test starts from Screens.begin, clears the recorded requests and resets AppConfig.adUrl,
 * because the app itself rewrites that static field when the config cannot be fetched. launch
 * builds the splash screen, waitForStart collects the intent it started, and seen checks whether a
 * host and path were requested. Progress is read from shared preferences and views. The config
 * counts as applied once sp_key_fs_version reads 2, and rl_bottom turning visible means the splash
 * ad is shown.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivinex.fortune.config.AppConfig;
import com.mivinex.fortune.entity.DayInfo;
import com.mivinex.fortune.entity.MonthInfo;
import com.mivinex.fortune.entity.MonthInfo_;
import com.mivinex.fortune.ui.activity.MainActivity;
import com.mivinex.fortune.ui.activity.SplashActivity;
import com.mivinex.fortune.ui.activity.WebWithTopActivity;
import com.mivinex.fortune.ui.fragment.CaiShenFragment;
import com.mivinex.fortune.ui.fragment.CalendarFragment;
import com.mivinex.fortune.ui.fragment.ConstellationFragment;
import com.mivinex.fortune.ui.fragment.FengShuiFragment;
import com.mivinex.fortune.ui.fragment.FindFragment;
import com.mivinex.fortune.ui.widget.NoScrollViewPager;
import com.mivinex.fortune.util.BoxProvider;
import com.mivinex.fortune.util.CacheHelper;
import com.mivinex.fortune.util.PackageUtil;
import com.mivinex.fortune.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import io.objectbox.Box;
import standin.StandIn;

/** SplashActivity (guide, config, splash ad, timeout) and MainActivity's tabs, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The primary config URL; tearDown puts it back because a test or the app's fallback changes
     * this static field.
     */
    private static final String AD_URL = "https://res.adserver.example/adsw/wnys.html";
    private Context app;
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = Screens.begin();
        // Cleared so seen only reports requests made during this test.
        standIn.seen.clear();
        AppConfig.adUrl = AD_URL;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        AppConfig.adUrl = AD_URL;
        Screens.end();
    }

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * peek waits without consuming; the final get consumes the intent, so a later call sees only
     * the next start.
     */
    private static Intent waitForStart(Activity a) {
        assertTrue("nothing started", Screens.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        return shadowOf(a).getNextStartedActivity();
    }

    /** Runs what is due on the main looper without moving its clock, so the 2.5 s timeout waits for real answers. */
    private static boolean stillClock(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s of wall time; idle runs only tasks already due
        // at the looper's current time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    private static long stored(Box<MonthInfo> months) {
        // Counts months stored under "190101"; the tests use it to tell whether applying the
        // config dropped the stored lunar months.
        return months.query().equal(MonthInfo_.ym, "190101").build().count();
    }

    private boolean seen(String hostPath) {
        // Matches host plus path, with no scheme or query, against each recorded request.
        return standIn.seen.stream().anyMatch(r -> (r.host + r.path).equals(hostPath));
    }

    @Test
    public void guideOnFirstLaunchThenConfigAdAndCountdownToMain() throws Exception {
        SplashActivity splash = launch();
        ViewPager guide = splash.findViewById(R.id.vp_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(3, guide.getAdapter().getCount());
        guide.getChildAt(0).performClick(); // page 1 does not end the guide
        assertNull(shadowOf(splash).getNextStartedActivity());
        guide.setCurrentItem(2, false);
        Screens.settle(100);
        guide.getChildAt(guide.getChildCount() - 1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Finishing the guide clears the first-launch flag, so the next launch goes straight to
        // config and ad.
        assertFalse(PackageUtil.isFirstLaunch());

        // later launch: IP city, config (stored lunar months dropped: nlVer 1 > stored 0), splash ad, countdown
        SpUtils.putInt(app, "sp_key_nl_version", 0);
        Box<MonthInfo> months = BoxProvider.getMonthInfoBox();
        DayInfo day = new DayInfo();
        // BoxProvider can return null here, and then every month and day check in this test is
        // skipped.
        if (months != null) {
            MonthInfo month = new MonthInfo("190101");
            month.getDayInfos().add(day);
            months.put(month);
        }
        // Emptied so the later check proves the config filled it again.
        AppConfig.wallpaperAdsJson = "";
        splash = launch();
        assertEquals(View.GONE, splash.findViewById(R.id.vp_guide).getVisibility());
        View bottom = splash.findViewById(R.id.rl_bottom);
        // fs version 2 shows the config was applied; the wait holds the clock so the splash
        // timeout cannot fire first.
        assertTrue(stillClock(() -> SpUtils.getInt(app, "sp_key_fs_version", 0) == 2));
        assertTrue("no splash ad", Screens.waitFor(() -> bottom.getVisibility() == View.VISIBLE));
        assertTrue(seen("ip.taobao.com/service/getIpInfo.php"));
        // With no city stored, the IP look-up runs and its answer is saved as the city.
        assertEquals("北京", SpUtils.getString(app, "sp_key_location_city", ""));
        String config = SpUtils.getString(app, "sp_key_app_config", "");
        assertTrue(config, config.contains("\"nlVer\""));
        assertEquals(2, SpUtils.getInt(app, "sp_key_fs_version", 0));
        assertTrue(AppConfig.wallpaperAdsJson.contains("\"id\""));
        assertEquals("df", SpUtils.getString(app, "sp_key_news_source", ""));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_count_down).getVisibility());
        TextView count = splash.findViewById(R.id.tv_count_down);
        // The countdown must show 3s with nothing started; waitForStart then waits until it ends
        // at 0s.
        assertTrue(count.getText().toString(), Screens.waitFor(() -> count.getText().toString().equals("3s")));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Intent main = waitForStart(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("0s", count.getText().toString());
        // Exactly one of the two ads counts as shown on this launch; either may be picked.
        assertEquals(1, CacheHelper.getShowTimes(app, "sp_calendar", 0) + CacheHelper.getShowTimes(app, "sp_weather", 0));
        if (months != null) {
            assertEquals(0, stored(months));
            // Deleting a month removes its stored days too.
            assertNull(BoxProvider.getDayInfoBox().get(day.getId())); // their days with them
            assertEquals(1, SpUtils.getInt(app, "sp_key_nl_version", 0));
        }
    }

    @Test
    public void splashAdSkipClickAndClickedAdNotShownAgain() throws Exception {
        PackageUtil.setFirstLaunch(false);
        SpUtils.putString(app, "sp_key_location_city", "北京");
        // With the weather ad marked clicked, only the calendar ad is left to show.
        CacheHelper.saveClick(app, "sp_weather", true); // a clicked ad is not offered again
        Box<MonthInfo> months = BoxProvider.getMonthInfoBox();
        if (months != null) {
            months.put(new MonthInfo("190101"));
        }

        // skip opens MainActivity at once
        SplashActivity splash = launch();
        View bottom = splash.findViewById(R.id.rl_bottom);
        assertTrue(stillClock(() -> SpUtils.getInt(app, "sp_key_fs_version", 0) == 2));
        assertTrue(Screens.waitFor(() -> bottom.getVisibility() == View.VISIBLE));
        long t = SystemClock.uptimeMillis();
        splash.findViewById(R.id.ll_count_down).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
        // The skip button opens MainActivity within 1 s of uptime instead of waiting out the
        // countdown.
        assertTrue(SystemClock.uptimeMillis() - t < 1000);
        // A city is already stored, so no IP look-up is made.
        assertFalse(seen("ip.taobao.com/service/getIpInfo.php"));
        assertEquals(1, CacheHelper.getShowTimes(app, "sp_calendar", 0));
        assertEquals(0, CacheHelper.getShowTimes(app, "sp_weather", 0));
        if (months != null) {
            assertTrue(stored(months) > 0); // nlVer not above the stored one: months kept
        }

        // a tap on the ad opens its page; coming back opens MainActivity
        SpUtils.putInt(app, "sp_key_fs_version", 0);
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        splash = again.get();
        View bottom2 = splash.findViewById(R.id.rl_bottom);
        assertTrue(stillClock(() -> SpUtils.getInt(app, "sp_key_fs_version", 0) == 2));
        assertTrue(Screens.waitFor(() -> bottom2.getVisibility() == View.VISIBLE));
        splash.findViewById(R.id.iv_kaipin).performClick();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebWithTopActivity.class.getName(), web.getComponent().getClassName());
        // The ad's page URL is passed to the web activity, and the calendar ad is then marked
        // clicked.
        assertEquals("http://res.adserver.example/adsw/page/sp_calendar.html", web.getStringExtra("intent_key_web_url"));
        assertTrue(CacheHelper.getClick(app, "sp_calendar", false));
        // Drives the splash screen back through restart and resume, as on returning from the ad
        // page.
        again.pause().stop().restart().start().resume(); // back from the ad page
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());

        // a tap on the apk ad asks first, and the countdown waits for the answer
        CacheHelper.saveClick(app, "sp_weather", false);
        SpUtils.putInt(app, "sp_key_fs_version", 0);
        splash = launch();
        View bottom3 = splash.findViewById(R.id.rl_bottom);
        assertTrue(stillClock(() -> SpUtils.getInt(app, "sp_key_fs_version", 0) == 2));
        assertTrue(Screens.waitFor(() -> bottom3.getVisibility() == View.VISIBLE));
        splash.findViewById(R.id.iv_kaipin).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // 6000 ms is longer than the countdown, yet the dialog stays up and nothing starts: the
        // countdown waits for an answer.
        Screens.settle(6000);
        assertTrue(ask.isShowing());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Cancelling the question lets the splash screen go on to MainActivity.
        ask.findViewById(R.id.tv_cancel).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());

        // both ads clicked: the default picture, MainActivity after 1 s
        splash = launch();
        Activity third = splash;
        assertTrue(Screens.waitFor(() -> shadowOf(third).peekNextStartedActivity() != null));
        // With both ads clicked the bottom bar stays hidden and MainActivity still starts.
        assertEquals(View.GONE, splash.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void configFailureRetriesOnFallbackUrl() throws Exception {
        PackageUtil.setFirstLaunch(false);
        SpUtils.putString(app, "sp_key_location_city", "北京");
        // The primary URL fails, and the config must then be fetched from the fallback host and
        // saved.
        AppConfig.adUrl = "http://res.adserver.example/adsw/none.html"; // answers 404
        SplashActivity splash = launch();
        View bottom = splash.findViewById(R.id.rl_bottom);
        assertTrue(stillClock(() -> SpUtils.getInt(app, "sp_key_fs_version", 0) == 2));
        assertTrue(Screens.waitFor(() -> bottom.getVisibility() == View.VISIBLE));
        assertTrue(seen("res.adserver.example/adsw/none.html"));
        assertTrue(seen("lab.adhost.example/adsw/wnys.html"));
        assertTrue(SpUtils.getString(app, "sp_key_app_config", "").contains("\"splash\""));
    }

    @Test
    public void offlineStartSetsTtNewsAndLeavesAfterTimeout() throws Exception {
        PackageUtil.setFirstLaunch(false);
        SpUtils.putString(app, "sp_key_location_city", "北京");
        // Every request fails from here on, so only the timeout moves the splash screen on.
        Screens.offline();
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = launch();
        Intent main = waitForStart(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // At least 3500 ms of uptime pass before MainActivity starts.
        assertTrue(SystemClock.uptimeMillis() - start >= 3500);
        // Without a config the news source falls back to "tt", adUrl is switched to the fallback
        // and no config is saved.
        assertEquals("tt", SpUtils.getString(app, "sp_key_news_source", ""));
        assertEquals("https://lab.adhost.example/adsw/wnys.html", AppConfig.adUrl);
        assertEquals("", SpUtils.getString(app, "sp_key_app_config", ""));

        // with no city stored both IP look-ups fail, and the config is still asked for
        SpUtils.putString(app, "sp_key_location_city", "");
        SpUtils.putString(app, "sp_key_news_source", "");
        AppConfig.adUrl = AD_URL;
        // Another failed start with no city and no news source still ends in MainActivity.
        waitForStart(launch());
        assertEquals("tt", SpUtils.getString(app, "sp_key_news_source", ""));
    }

    @Test
    public void mainTabsSwitchWithRadioGroupAndDoNotSwipe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoScrollViewPager vp = main.findViewById(R.id.content_vp);
        int[] tabs = {R.id.rb_jishi, R.id.rb_fengshui, R.id.rb_constellation, R.id.rb_zhanbu, R.id.rb_caishen};
        Class<?>[] pages = {CalendarFragment.class, FengShuiFragment.class, ConstellationFragment.class,
                FindFragment.class, CaiShenFragment.class};
        // Walking from the last tab to the first makes every click change the page, so the current
        // item proves each click.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            Screens.settle(100);
            assertEquals(i, vp.getCurrentItem());
            assertEquals(pages[i], ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getClass());
        }
        long t = SystemClock.uptimeMillis();
        // A synthetic leftward swipe from x=600 to x=0 over 160 ms; NoScrollViewPager must stay on
        // page 0.
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        for (int x = 560; x > 0; x -= 40) {
            // Each move is timed (600 − x) / 4 ms after the down event: x=560 at 10 ms, down to
            // x=40 at 140 ms.
            vp.dispatchTouchEvent(MotionEvent.obtain(t, t + (600 - x) / 4, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t + 160, MotionEvent.ACTION_UP, 0, 300, 0));
        Screens.settle(500);
        assertEquals(0, vp.getCurrentItem());
    }
}
