/*
 * Starts the app twice and saves screenshots of its first screens. The launcher activity is
 * resolved from the package manager's launch intent. The first start passes the guide, and the
 * second shows the splash ad before MainActivity is built from the intent the splash screen
 * recorded. StandIn.startForApp brings up the servers the app's requests reach, and Screens.save
 * writes each decor view to a PNG whose path is printed. Native graphics and the fixed 360×640dp
 * xhdpi qualifiers make the pictures render at phone size.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivinex.fortune.ui.activity.MainActivity;
import com.mivinex.fortune.util.FortuneHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.StandIn;

/**
 * Starts the app as a launcher does, under Robolectric, with the stand-in servers of stubs/standin
 * answering for the app's hosts: the first start shows the guide, a tap on its last page opens
 * MainActivity; the next start loads the config and the splash ad, then MainActivity, whose five
 * tabs are each saved as a screenshot. Run it with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before any activity, so the app's first requests already have something
        // answering.
        StandIn.startForApp();
        // the app's clock (System.currentTimeMillis under Robolectric) set to today
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        Context app = RuntimeEnvironment.getApplication();
        // Taking the launch intent rather than naming a class means whatever activity the manifest
        // marks as launcher is the one exercised.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        // first start: the guide; a tap on its third page opens MainActivity
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        ViewPager guide = splash.findViewById(R.id.vp_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Jumps to the third page without animation; settle lets layout finish so the screenshot
        // shows that page.
        guide.setCurrentItem(2, false);
        Screens.settle(200);
        print(Screens.save(splash.getWindow().getDecorView(), "1-guide"));
        // The pager's last child is clicked as the page that ends the guide, and the first start
        // must record MainActivity as its next activity.
        guide.getChildAt(guide.getChildCount() - 1).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // next start: config and splash ad, then MainActivity
        splash = Robolectric.buildActivity(launcher, launch).setup().get();
        View bottom = splash.findViewById(R.id.rl_bottom);
        // rl_bottom turning visible marks the splash ad as shown; the waitFor result is not
        // asserted, so a screenshot is saved even if the ad never appears.
        Screens.waitFor(() -> bottom.getVisibility() == View.VISIBLE);
        print(Screens.save(splash.getWindow().getDecorView(), "2-splash-ad"));
        // A final copy for the lambda, since splash is reassigned above.
        Activity first = splash;
        assertTrue("MainActivity not started", Screens.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // this month's 宜/忌, as the lunar download that MainActivity schedules stores it first
        Thread download = new Thread(() -> FortuneHelper.saveMonthDayInfo(
                new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date())));
        download.start();
        download.join();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        int[] tabs = {R.id.rb_jishi, R.id.rb_fengshui, R.id.rb_constellation, R.id.rb_zhanbu, R.id.rb_caishen};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // 3000 ms per tab gives each tab's loading time to finish before its screenshot.
            Screens.settle(3000);
            print(Screens.save(activity.getWindow().getDecorView(), "tab-" + (i + 1)));
        }
    }

    private static void print(File png) {
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
