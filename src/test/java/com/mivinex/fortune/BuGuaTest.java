/*
 * Drives BuGuaActivity through divinations. A test picks a question type, sends one accelerometer
 * event as a shake, and advances the main looper through the coin fall. It then checks the six
 * coin faces and the type against the last gua.htm request in standIn.seen. It also checks the
 * shown text against the reply fetched again for the same idx and what. It then covers an empty
 * reply, a retcode 1 reply and a lost network, and each must leave the type free to change.
 * Screens.begin in setUp and Screens.end in tearDown bracket every test.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.mivinex.fortune.ui.activity.BuGuaActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.StandIn;

/** 卜卦: pick a question type, shake, six coins, the reading from gua.htm; no switching while divining; bad replies; offline. */
@RunWith(RobolectricTestRunner.class)
public class BuGuaTest {
    /**
     * hexagram reads these views as bits in this order, so the order fixes each coin's weight.
     */
    private static final int[] COINS = {R.id.iv_coin1, R.id.iv_coin2, R.id.iv_coin3, R.id.iv_coin4, R.id.iv_coin5, R.id.iv_coin6};
    private StandIn standIn;
    private SensorManager sensors;

    @Before
    public void setUp() throws Exception {
        standIn = Screens.begin();
        // Every media source gets a 1000 ms duration and no preparation delay, so the sounds the
        // activity plays resolve under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer has to be registered with the shadow sensor manager, or
        // getDefaultSensor in shake would find none.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    @After
    public void tearDown() {
        Screens.end();
    }

    private static void tap(View v) {
        v.performClick();
        // Idling the main looper runs everything the click queued, so the assertions after tap see
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void shake() {
        // A single reading is sent to every registered listener. Its magnitude is about 17.35 (the
        // square root of 196 + 9 + 96.04), well above the 9.8 of a phone lying still.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {14f, 3f, 9.8f}).build());
    }

    private static String text(BuGuaActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The hexagram the six coins in the row show: coin 1 the highest bit, the "z" face 1. */
    private static int hexagram(BuGuaActivity a) {
        int idx = 0;
        for (int id : COINS) {
            int face = shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
            // Example: faces z, other, z, other, other, z give binary 101001, which is idx 41.
            idx = idx * 2 + (face == R.drawable.ic_bugua_coin_z ? 1 : 0);
        }
        return idx;
    }

    /** The stand-in's reading for the question type and hexagram. */
    private static String reading(String what, int idx) throws Exception {
        // For 事业 and idx 41 the body is {"idx":41,"what":"事业"}, carrying the two fields asserted
        // on the app's own request.
        String body = "{\"idx\":" + idx + ",\"what\":\"" + what + "\"}";
        // The request goes through the app's OkHttpUtils client, so the expected reading comes
        // from the same source the app reads.
        String dsc = JSON.parseObject(OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder()
                .url("http://divination.example/doc/nl/gua.htm")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build())
                .execute().body().string()).getString("dsc");
        // Only the part of dsc after its first carriage return is kept. For "甲\r乙" the result is
        // "【事业】：乙". With no '\r', indexOf gives -1 and the whole string stays.
        return "【" + what + "】：" + dsc.substring(dsc.indexOf('\r') + 1);
    }

    /** Shakes for the chosen type; while the coins fall a switch of type is refused; then the reading shows. */
    private void divine(BuGuaActivity a, int typeView, String what) throws Exception {
        tap(a.findViewById(typeView));
        assertTrue(a.findViewById(typeView).isSelected());
        shake();
        // After 500 ms the coins are still falling, which is when a switch of type must be
        // refused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(a.findViewById(R.id.tv_qiucai));
        assertEquals("当前正在卜卦，请勿切换！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(typeView).isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the gourd stops 1 s after the last shake
        // All six coins must have landed inside collisionLayout.
        assertEquals(6, ((ViewGroup) a.findViewById(R.id.collisionLayout)).getChildCount());
        View result = a.findViewById(R.id.ll_guaxiang_result);
        assertTrue(what, Screens.waitFor(() -> result.getVisibility() == View.VISIBLE && text(a, R.id.tv_w).startsWith("【" + what)));
        // reduce keeps the last gua.htm request, which is the one this divination made. get throws
        // if no such request was sent.
        JSONObject asked = standIn.seen.stream().filter(r -> r.path.endsWith("/gua.htm")).reduce((x, y) -> y).get().json();
        assertEquals(what, asked.getString("what"));
        assertEquals(hexagram(a), asked.getIntValue("idx"));
        assertEquals(reading(what, hexagram(a)), text(a, R.id.tv_w));
        assertTrue(text(a, R.id.tv_guaxiang).startsWith("【"));
        assertTrue(text(a, R.id.tv_xiangri).startsWith("【象曰】："));
    }

    @Test
    public void shakeThrowsSixCoinsAndShowsTheReadingOfEachQuestionType() throws Exception {
        BuGuaActivity a = Robolectric.buildActivity(BuGuaActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bugua_tips).getVisibility());
        // tv_wxhl only dismisses the tips layer and selects no type, so the shake after it is
        // answered with the prompt to choose one.
        tap(a.findViewById(R.id.tv_wxhl));
        assertEquals(View.GONE, a.findViewById(R.id.rl_bugua_tips).getVisibility());
        shake();
        assertEquals("请选择卜卦种类", ShadowToast.getTextOfLatestToast());

        // Running two types in a row also shows that a finished divination releases the lock on
        // switching.
        divine(a, R.id.tv_shiye, "事业");
        divine(a, R.id.tv_hunlian, "婚恋");

        // an empty reply, then a refused one: neither is kept, and the type can be changed again
        for (String reply : new String[] {"", "{\"retcode\":1,\"dsc\":\"\"}"}) {
            // The gua.htm requests are counted before the shake, so the wait below can notice a
            // new one even though earlier divinations already sent some.
            long asked = standIn.seen.stream().filter(r -> r.path.endsWith("/gua.htm")).count();
            try (AutoCloseable answer = Screens.answer(standIn, "divination.example/doc/nl/gua.htm", r -> StandIn.Response.json(reply))) {
                tap(a.findViewById(R.id.tv_chengming));
                shake();
                assertTrue(Screens.waitFor(() -> standIn.seen.stream().filter(r -> r.path.endsWith("/gua.htm")).count() > asked));
                // The pause gives the app time to handle the bad reply before the cache is
                // checked.
                Screens.settle(300);
            }
            // The cache key is the MD5 of 求名 followed by the hexagram index, so idx 41 uses the
            // hash of "求名41". A null value means the reply was not stored.
            assertNull(CacheUtils.getInstance("permanentCache").getString(EncryptUtils.encryptMD5ToString("求名" + hexagram(a))));
            // Being able to select another type shows that the divining state was released after
            // the bad reply.
            tap(a.findViewById(R.id.tv_jiaoyi));
            assertTrue(a.findViewById(R.id.tv_jiaoyi).isSelected());
        }

        // offline the reading fails; the type can be changed again afterwards
        Screens.offline();
        tap(a.findViewById(R.id.tv_chengming));
        shake();
        // Six seconds of main-looper time let the failed request report its error toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals("请检查网络连接！", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.tv_juece));
        assertTrue(a.findViewById(R.id.tv_juece).isSelected());
    }
}
