/*
 * Exercises MineActivity's profile panel end to end. The profile is edited in UserInfoActivity:
 * name, gender, birth date with 时辰, and an avatar that goes through a pick result and then a uCrop
 * result. MineActivity then receives that result and shows the profile, the 五行 computed by the
 * `wx.htm` request, and today's horoscope for the birthday's sign. The requests are checked
 * through `standIn.seen`, and the cached horoscope is then read by an offline
 * ConstellationTodayActivity. A second test answers the horoscope request with HTML and checks
 * that the fortune panel stays hidden.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.mivinex.fortune.ui.activity.ConstellationTodayActivity;
import com.mivinex.fortune.ui.activity.MineActivity;
import com.mivinex.fortune.ui.activity.UserInfoActivity;
import com.mivinex.fortune.entity.HttpResultCache_;
import com.mivinex.fortune.util.BoxProvider;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.SpUtils;
import com.mivinex.fortune.util.ZodiacDateUtil;

import com.yalantis.ucrop.UCrop;

import org.greenrobot.essentials.StringUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandIn;

/** MineActivity: the profile edited in UserInfoActivity, its 五行 (wx.htm) and today's horoscope. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = Screens.begin();
    }

    @After
    public void tearDown() {
        Screens.end();
    }

    @Test
    public void profileEditedInUserInfoShowsInMineWithWuxingAndHoroscope() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // With no saved profile, the name is empty and the fortune panel stays GONE.
        assertEquals("", text(mine, R.id.tv_name));
        assertEquals(View.GONE, mine.findViewById(R.id.ll_fortune_detail).getVisibility());

        mine.findViewById(R.id.tv_edit_info).performClick();
        // The edit screen is started for a result, so MineActivity reloads only when that result
        // is delivered by hand below.
        ShadowActivity.IntentForResult edit = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(UserInfoActivity.class.getName(), edit.intent.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, edit.intent).setup().get();
        ((EditText) info.findViewById(R.id.et_name)).setText("欧阳修");
        info.findViewById(R.id.rl_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_male).performClick();
        assertEquals("男", text(info, R.id.tv_gender));

        // the picker: turn the wheels to 1990-08-15 and 午时, then 完成
        info.findViewById(R.id.rl_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Wheels are zero-based: year index 90 is 1990, month index 7 is August, day index 14 is
        // the 15th, and 时辰 index 6 is 午时.
        turn(picker.findViewById(R.id.year), 1990 - 1900);
        turn(picker.findViewById(R.id.month), 7);
        turn(picker.findViewById(R.id.day), 14);
        turn(picker.findViewById(R.id.shichen), 6);
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("1990年8月15日  午时", text(info, R.id.tv_birthday));

        // the avatar: a picture picked, then cropped by uCrop into the app's file
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.ll_header).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // Hands back a picked image URI as the chooser's result; the next started activity must be
        // uCrop.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        // The output URI is taken from the crop request itself and returned unchanged, so the
        // stored avatar URI must equal it.
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        assertEquals(cropped.toString(), SpUtils.getString(info, "user_image_uri", ""));

        info.findViewById(R.id.iv_back).performClick();
        // Leaving the edit screen reports RESULT_OK. Robolectric does not pass that result between
        // separately built activities, so it is delivered to MineActivity explicitly.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        shadowOf(mine).receiveResult(edit.intent, Activity.RESULT_OK, null);

        assertEquals("欧阳修", text(mine, R.id.tv_name));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_gender).getVisibility());
        assertEquals(R.drawable.ic_male, shadowOf(((ImageView) mine.findViewById(R.id.iv_gender)).getDrawable()).getCreatedFromResId());
        assertEquals("1990年8月15日  午时", text(mine, R.id.tv_birthday));
        // 15 August 1990 falls under 狮子座, hence the lion icon.
        assertEquals(R.drawable.ic_xz_shizi, shadowOf(((ImageView) mine.findViewById(R.id.iv_constellation)).getDrawable()).getCreatedFromResId());

        // 五行 from wx.htm: the posted birth and 时辰, eight characters counted, two 喜 and two 忌 elements
        assertTrue(Screens.waitFor(() -> text(mine, R.id.tv_wuxing_num).startsWith("五 行 个 数：")));
        // Reducing to the last match takes the latest `wx.htm` request if several were made.
        StandIn.Request wx = standIn.seen.stream().filter(r -> r.path.endsWith("/wx.htm")).reduce((a, b) -> b).get();
        // The posted birth is yyyyMMdd and the hour is the 时辰 wheel index, 6 here.
        assertEquals("19900815", wx.json().getString("birth"));
        assertEquals(6, wx.json().getIntValue("hour"));
        Matcher m = Pattern.compile("(\\d+)个金 (\\d+)个木 (\\d+)个水 (\\d+)个火 (\\d+)个土").matcher(text(mine, R.id.tv_wuxing_num));
        assertTrue(m.find());
        int sum = 0;
        for (int i = 1; i <= 5; i++) {
            sum += Integer.parseInt(m.group(i));
        }
        // The five element counts cover the eight bazi characters, so they must add up to 8.
        assertEquals(8, sum);
        // Exactly two 喜 and two 忌 element views are added.
        assertEquals(2, ((LinearLayout) mine.findViewById(R.id.ll_xiwuxing)).getChildCount());
        assertEquals(2, ((LinearLayout) mine.findViewById(R.id.ll_jiwuxing)).getChildCount());
        mine.findViewById(R.id.tv_wuxing_detail).performClick();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_wuxing_dsc).getVisibility());

        // today's horoscope of 狮子座
        assertTrue(Screens.waitFor(() -> mine.findViewById(R.id.ll_fortune_detail).getVisibility() == View.VISIBLE));
        // The horoscope request path is keyed by the English sign name derived from the birthday.
        assertTrue(standIn.seen.stream().anyMatch(r -> r.path.startsWith("/upload/wnys/xz/leo/")));
        assertTrue(text(mine, R.id.tv_health).matches("健康指数：\\d+"));
        String match = text(mine, R.id.tv_match);
        assertTrue(match.startsWith("速配星座："));

        // 详情 opens today's horoscope of that sign; offline it reads the answer MineActivity cached
        mine.findViewById(R.id.tv_constellation_detail).performClick();
        Intent today = shadowOf(mine).getNextStartedActivity();
        assertEquals(ConstellationTodayActivity.class.getName(), today.getComponent().getClassName());
        assertEquals("leo", today.getStringExtra("constellation_name"));
        // Without a store the offline screen can only show its prompt, so the assertion branches
        // on whether the cache box exists.
        boolean store = BoxProvider.getHttpResultCacheBox() != null;
        if (store) {
            // Waits for the row under the MD5 of today's leo URL, so the offline screen below can
            // find what MineActivity cached.
            String key = StringUtils.md5(FortuneHelper.getConstellationUrl("leo", ZodiacDateUtil.formatNow("yyyyMMdd")));
            assertTrue(Screens.waitFor(() -> BoxProvider.getHttpResultCacheBox().query().equal(HttpResultCache_.key, key).build().count() > 0));
        }
        Screens.offline();
        ConstellationTodayActivity detail = Robolectric.buildActivity(ConstellationTodayActivity.class, today).setup().get();
        if (store) {
            // The offline screen must show the same match line MineActivity displayed, read from
            // that shared cache.
            assertEquals(match, text(detail, R.id.tv_match_constellation));
        } else {
            assertEquals("联网获取今日运势信息", text(detail, R.id.tv_comprehensive_fortune));
        }
    }

    @Test
    public void unreadableHoroscopeAnswerLeavesTheFortunePanelClosed() throws Exception {
        // Month 11 is zero-based December, so a birthday of 1 December 1990 makes the sign
        // sagittarius.
        SpUtils.putLong(RuntimeEnvironment.getApplication(), "sp_key_my_birthday", new GregorianCalendar(1990, 11, 1).getTimeInMillis()); // 射手座
        String url = FortuneHelper.getConstellationUrl("sagittarius", ZodiacDateUtil.formatNow("yyyyMMdd"));
        // While the try block is open, horoscope requests to that host get an HTML body instead of
        // JSON; closing the resource ends the override.
        try (AutoCloseable html = Screens.answer(standIn, "res.fortune-cdn.example/upload/wnys/xz/", r -> StandIn.Response.html("busy", ""))) {
            MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
            // Matches a request whose path is a suffix of the sagittarius URL, so the test knows
            // the bad answer was served.
            assertTrue(Screens.waitFor(() -> standIn.seen.stream().anyMatch(r -> url.endsWith(r.path))));
            // The extra settle gives the app time to try to parse the HTML before the panel is
            // checked; it must still be GONE.
            Screens.settle(300);
            assertEquals(View.GONE, mine.findViewById(R.id.ll_fortune_detail).getVisibility());
        }
    }

    /**
     * Package-private so other tests in the package can reuse it.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Turns the wheel to the item. */
    static void turn(View wheel, int item) {
        ((WheelView) wheel).setCurrentItem(item);
    }
}
