/*
 * Shared Robolectric helpers for the app's tests. begin and end bracket each test, and begin must
 * run before any activity is built because it replaces the default EventBus and starts the StandIn
 * servers. offline and answer control what the network returns. waitFor and settle pump the main
 * looper between short real sleeps, so replies produced on background threads reach their
 * main-thread callbacks. save and findText inspect a laid-out view tree.
 */
package com.mivinex.fortune;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import com.mivinex.fortune.config.AppConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import standin.StandIn;

/** Test helpers: each test's set-up; other answers from the stand-in; run the main looper while background answers come in; screenshots; find text. */
public final class Screens {
    private Screens() {
    }

    /**
     * Before each test: a new default EventBus, so that screens left open by earlier tests answer no
     * events; ButterKnife's clicks on (its debouncer is re-enabled by a looper task a test may leave
     * unrun); the app's clock (System.currentTimeMillis under Robolectric) at today; AppConfig's
     * start value; and the stand-in servers, with the JVM's proxy pointed at them.
     */
    public static StandIn begin() throws Exception {
        // Clearing the static defaultInstance makes the next EventBus.getDefault() build a new
        // bus, leaving old subscribers on the discarded one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        AppConfig.isFromMarket = true;
        return StandIn.startForApp();
    }

    /** After each test: run what it left on the main looper. */
    public static void end() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Network off: connectivity says so and the proxy points at a closed port. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Port 1 refuses connections, so new requests fail.
        System.setProperty("http.proxyPort", "1");
        System.setProperty("https.proxyPort", "1");
        // Pooled connections are dropped as well, or kept-alive connections to the servers would
        // still be reused.
        OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
    }

    /** Has the stand-in answer hostPath with the handler until the returned closeable is closed. */
    public static AutoCloseable answer(StandIn standIn, String hostPath, StandIn.Handler handler) {
        // route returns the handler it replaced, and closing puts that one back, so nested answers
        // unwind in reverse order.
        StandIn.Handler route = standIn.route(hostPath, handler);
        return () -> standIn.route(hostPath, route);
    }

    /** Runs the main looper (and its clock) until the condition holds or 15 s of real time pass. */
    public static boolean waitFor(BooleanSupplier done) {
        return waitFor(15_000, done);
    }

    /** Runs the main looper for the given real time, letting background answers come in. */
    public static void settle(long millis) {
        waitFor(millis, () -> false);
    }

    private static boolean waitFor(long millis, BooleanSupplier done) {
        // Each turn advances the looper's clock by 50 ms, then checks the condition. The 20 ms
        // real sleep gives background threads time to deliver.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait ends as if it had timed out.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * Draws the view into an ARGB bitmap of its current size and writes name.png under the
     * fortune.screenshots directory, or target/screenshots, replacing an existing file. A view not
     * yet laid out has zero size, which createBitmap rejects.
     */
    public static File save(View root, String name) throws IOException {
        // Drawable transitions are jumped to their end state so the picture shows the settled
        // look.
        root.jumpDrawablesToCurrentState();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File(System.getProperty("fortune.screenshots", "target/screenshots"));
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The first TextView under v whose text contains the given text, or null. */
    public static TextView findText(View v, String text) {
        // Searches depth-first in child order. Only shown views count, so matching text in a
        // hidden view is skipped.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
