/*
 * Drives the constellation screens in Robolectric and checks what they show against the data they
 * read. Profiles come from the app's `constellation.json` asset, and each horoscope is fetched
 * again through the app's own OkHttp client. A sign is reached from a MainActivity tile or from
 * the ConstellationActivity list. Each test builds an intent, lets `Screens` run the main looper
 * until the answer lands, then compares view text and star drawables. The offline test depends on
 * order: it fetches first, waits for the cache row keyed by the MD5 of the day's URL, and only
 * then switches to `Screens.offline()`.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivinex.fortune.entity.HttpResultCache;
import com.mivinex.fortune.entity.HttpResultCache_;
import com.mivinex.fortune.ui.activity.ConstellationActivity;
import com.mivinex.fortune.ui.activity.ConstellationDetailActivity;
import com.mivinex.fortune.ui.activity.ConstellationTodayActivity;
import com.mivinex.fortune.ui.activity.MainActivity;
import com.mivinex.fortune.util.BoxProvider;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.ZodiacDateUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.essentials.StringUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import io.objectbox.Box;
import okhttp3.Request;

/** Constellation tab: sign tiles, profiles by sex, today's horoscope and its detail, the sign list, offline. */
@RunWith(RobolectricTestRunner.class)
public class ConstellationTest {

    @Before
    public void setUp() throws Exception {
        Screens.begin();
    }

    /** ButterKnife's click debouncer re-enables itself on the main looper: let it, before the looper is reset. */
    @After
    public void tearDown() {
        Screens.end();
    }

    /**
     * Builds today's horoscope URL from the sign and the current date as yyyyMMdd. The cache key
     * is the MD5 of exactly this string, so the offline test hashes it to find or delete rows.
     */
    private static String url(String sign) {
        return FortuneHelper.getConstellationUrl(sign, ZodiacDateUtil.formatNow("yyyyMMdd"));
    }

    /** Today's horoscope of the sign as the stand-in serves it. */
    private static JSONObject horoscope(String sign) throws Exception {
        // Goes through the same client the app uses, so the JSON is what the screen should have
        // received for that sign today.
        return JSON.parseObject(OkHttpUtils.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(url(sign)).build()).execute().body().string());
    }

    /**
     * Scans the `constellations` array of the bundled asset for the entry whose
     * `constellationName` equals the sign, then returns its `female` or `male` sub-object.
     */
    private static JSONObject profile(String sign, String sex) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("constellation.json")) {
            for (Object o : JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("constellations")) {
                if (((JSONObject) o).getString("constellationName").equals(sign)) {
                    return ((JSONObject) o).getJSONObject(sex);
                }
            }
        }
        // Reached only when no entry matches, so a misspelt sign fails with its name instead of
        // returning null.
        throw new AssertionError(sign);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Yields the drawable resource the ImageView was inflated from, which can be compared with the
     * ids that `getStarDrawable` or `getStarResId` return.
     */
    private static int star(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Taps the tile and checks that the started intent targets the detail screen with the sign's
     * key under `constellation_name`. It then builds the activity from that same intent, so the
     * extras reach it.
     */
    private static ConstellationDetailActivity open(Activity host, int tile, String sign) {
        host.findViewById(tile).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ConstellationDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(sign, intent.getStringExtra("constellation_name"));
        return Robolectric.buildActivity(ConstellationDetailActivity.class, intent).setup().get();
    }

    /** The sign screen shows the stand-in's horoscope for the sign. */
    private static void assertHoroscope(Activity a, JSONObject h) {
        // The `tv_lianwang` prompt is hidden once a horoscope has been shown, so waiting for GONE
        // means the answer has been bound before any field is read.
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.tv_lianwang).getVisibility() == View.GONE));
        assertEquals("健康指数：" + h.getIntValue("health"), text(a, R.id.tv_health));
        assertEquals("商谈指数：" + h.getIntValue("work"), text(a, R.id.tv_business));
        assertEquals("幸运颜色：" + h.getString("color"), text(a, R.id.tv_luck_color));
        assertEquals("幸运数字：" + h.getString("number"), text(a, R.id.tv_luck_number));
        // Each star row maps its index through `getStarDrawable`. `sum` drives the overall row,
        // while `work` feeds both the business text and its stars.
        assertEquals(ConstellationDetailActivity.getStarDrawable(h.getIntValue("sum")), star(a, R.id.iv_star_fortune));
        assertEquals(ConstellationDetailActivity.getStarDrawable(h.getIntValue("work")), star(a, R.id.iv_star_business));
        assertEquals(ConstellationDetailActivity.getStarDrawable(h.getIntValue("love")), star(a, R.id.iv_star_love));
        assertEquals(ConstellationDetailActivity.getStarDrawable(h.getIntValue("money")), star(a, R.id.iv_star_wealth));
    }

    @Test
    public void signTilesShowTheirProfileByChosenSexAndTodaysHoroscope() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each pair holds the intent key and the Chinese name expected in `tv_name`, in the same
        // order as the tiles below.
        String[][] signs = {{"aries", "白羊座"}, {"scorpio", "天蝎座"}};
        int[] tiles = {R.id.ll_aries, R.id.ll_scorpio};
        for (int i = 0; i < 2; i++) {
            ConstellationDetailActivity a = open(main, tiles[i], signs[i][0]);
            assertEquals(signs[i][1], text(a, R.id.tv_name));
            // Female fields are checked before any tap, so female is the sex shown first. Tapping
            // the male radio button must rebind `features`, `weakness` and `advantages`.
            JSONObject female = profile(signs[i][0], "female"), male = profile(signs[i][0], "male");
            assertEquals("特点：" + female.getString("features"), text(a, R.id.tv_feature));
            assertEquals(female.getString("personality"), text(a, R.id.tv_personality));
            a.findViewById(R.id.rb_constellation_male).performClick();
            assertEquals("特点：" + male.getString("features"), text(a, R.id.tv_feature));
            assertEquals("弱点：" + male.getString("weakness"), text(a, R.id.tv_weakness));
            assertEquals(male.getString("advantages"), text(a, R.id.tv_advantages));
            assertHoroscope(a, horoscope(signs[i][0]));
        }
        // The two signs must get different answers; otherwise the per-sign horoscope checks above
        // would pass even if the screen ignored the sign.
        assertNotEquals(horoscope("aries"), horoscope("scorpio"));
    }

    @Test
    public void todaysDetailOpensFromTheSignScreenWithThatSignsFields() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConstellationDetailActivity.class)
                .putExtra("constellation_name", "gemini");
        // Builds the detail screen straight from an intent, without a host tile, for gemini.
        ConstellationDetailActivity detail = Robolectric.buildActivity(ConstellationDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.ll_fortune_detail).performClick();
        Intent today = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConstellationTodayActivity.class.getName(), today.getComponent().getClassName());
        // Lets the main looper run so the click debouncer re-enables and the second tap on
        // `iv_jrys` is not swallowed.
        Screens.settle(50);
        detail.findViewById(R.id.iv_jrys).performClick();
        // Both entry points must start the today screen with identical extras; the comparison uses
        // the Bundle's string form.
        assertEquals(today.getExtras().toString(), shadowOf(detail).getNextStartedActivity().getExtras().toString());

        ConstellationTodayActivity a = Robolectric.buildActivity(ConstellationTodayActivity.class, today).setup().get();
        JSONObject h = horoscope("gemini");
        // The description is the last field waited on; the other fields are read once it matches.
        assertTrue(Screens.waitFor(() -> text(a, R.id.tv_comprehensive_fortune).equals(h.getString("desc"))));
        assertEquals("双子座今日运势", text(a, R.id.tv_today_fortune));
        // The date view uses the month/day pattern without zero padding, for example 3月7日 rather
        // than 03月07日.
        assertEquals(ZodiacDateUtil.formatNow("M月d日"), text(a, R.id.tv_date));
        assertEquals("速配星座：" + h.getString("match"), text(a, R.id.tv_match_constellation));
        assertEquals("健康指数：" + h.getIntValue("health"), text(a, R.id.tv_health));
        assertEquals("幸运颜色：" + h.getString("color"), text(a, R.id.tv_luck_color));
        assertEquals(ConstellationTodayActivity.getStarResId(h.getIntValue("love")), star(a, R.id.iv_star_love));
        assertEquals(R.drawable.ic_constellation_shuangzi, shadowOf(((ImageView) a.findViewById(R.id.iv_constellation))
                .getDrawable()).getCreatedFromResId());
        // The back arrow must finish the screen rather than start another.
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void signListOpensTheSignScreen() {
        // The list screen opens the same detail screen as the main tiles, so `open` checks it the
        // same way.
        ConstellationActivity list = Robolectric.buildActivity(ConstellationActivity.class).setup().get();
        ConstellationDetailActivity a = open(list, R.id.ll_pisces, "pisces");
        assertEquals("双鱼座", text(a, R.id.tv_name));
        // Back on the list finishes it.
        list.findViewById(R.id.iv_back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void secondVisitOfflineShowsCachedHoroscopeOrElseThePrompt() throws Exception {
        // `getHttpResultCacheBox()` may return null; each later step then checks the no-store
        // branch instead.
        Box<HttpResultCache> box = BoxProvider.getHttpResultCacheBox();
        if (box != null) {
            // Deletes any capricorn row left over, so the offline capricorn visit below truly has
            // nothing cached and must show the prompt.
            box.query().equal(HttpResultCache_.key, StringUtils.md5(url("capricorn"))).build().remove();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConstellationDetailActivity.class);
        // Each build gets its own copy of the base intent with the sign added.
        ConstellationDetailActivity first = Robolectric.buildActivity(ConstellationDetailActivity.class,
                new Intent(intent).putExtra("constellation_name", "libra")).setup().get();
        JSONObject h = horoscope("libra");
        assertHoroscope(first, h);
        String key = StringUtils.md5(url("libra"));
        // With a store, waits until the libra answer is written under its MD5 key before going
        // offline; otherwise the second visit could miss it.
        assertTrue(box == null || Screens.waitFor(() -> box.query().equal(HttpResultCache_.key, key).build().count() > 0));

        Screens.offline();
        ConstellationDetailActivity again = Robolectric.buildActivity(ConstellationDetailActivity.class,
                new Intent(intent).putExtra("constellation_name", "libra")).setup().get();
        // With a store, the offline visit must show the same horoscope from the cache. Without
        // one, it can only show the prompt.
        if (box != null) {
            assertHoroscope(again, h);
        } else {
            assertEquals("联网获取今日运势信息", text(again, R.id.tv_lianwang));
        }
        // Capricorn was never fetched in this test and its row was removed, so offline it must
        // keep the prompt visible.
        ConstellationDetailActivity never = Robolectric.buildActivity(ConstellationDetailActivity.class,
                new Intent(intent).putExtra("constellation_name", "capricorn")).setup().get();
        assertEquals(View.VISIBLE, never.findViewById(R.id.tv_lianwang).getVisibility());
        assertEquals("联网获取今日运势信息", text(never, R.id.tv_lianwang));
    }
}
