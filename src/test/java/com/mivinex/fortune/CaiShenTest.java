/*
 * Tests the 财神 tab of MainActivity. It covers choosing a god through a ViewPager and a confirm
 * dialog, and the ShangXiangFragment altar that replaces the chooser. It also covers today's star
 * rating for the birthday's sign, the one-off guide to UserInfoActivity, and the daily incense
 * reward with total days, streak, gold and level. Preferences written through SpUtils before the
 * activity is built fix the starting state. openTab and child locate the tab fragment and the
 * fragment in its container that each check reads.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mivinex.fortune.ui.activity.ConstellationTodayActivity;
import com.mivinex.fortune.ui.activity.MainActivity;
import com.mivinex.fortune.ui.activity.UserInfoActivity;
import com.mivinex.fortune.ui.fragment.CaiShenFragment;
import com.mivinex.fortune.ui.fragment.ShangXiangFragment;
import com.mivinex.fortune.ui.fragment.XuanCaiShenFragment;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.SpUtils;
import com.mivinex.fortune.util.ZodiacDateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.GregorianCalendar;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandIn;

/** The god of wealth tab: choosing a god, the altar, daily incense with gold, streak and level. */
@RunWith(RobolectricTestRunner.class)
public class CaiShenTest {
    /**
     * DAY is long, so days * DAY in shiftLastIncense is computed in long.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private StandIn standIn;
    private Context app;

    @Before
    public void setUp() throws Exception {
        standIn = Screens.begin();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Screens.end();
    }

    @Test
    public void choosingAGodShowsTheAltarWithTodaysStarsAndTheGuide() throws Exception {
        // GregorianCalendar months start at 0, so 7 is August. 15 August 1990 falls before the 23
        // August cutoff, which makes the sign 狮子座, sent as "leo".
        SpUtils.putLong(app, "sp_key_my_birthday", new GregorianCalendar(1990, 7, 15).getTimeInMillis());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CaiShenFragment tab = openTab(main);
        View v = tab.getView();
        assertEquals(View.GONE, v.findViewById(R.id.tv_shop).getVisibility());
        assertTrue(child(tab) instanceof XuanCaiShenFragment);

        ViewPager pager = v.findViewById(R.id.vp_caishen);
        // The page three to the right of the starting page must show 关公.
        pager.setCurrentItem(pager.getCurrentItem() + 3);
        assertTrue(text(v, R.id.tv_caishen_name).startsWith("关公"));
        v.findViewById(R.id.iv_confirm_caishen).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.ic_caishen_guangong, resId(confirm.findViewById(R.id.iv_caishen)));
        confirm.findViewById(R.id.tv_reselect).performClick();
        // Reselect closes the dialog without saving, so no type is stored yet.
        assertEquals(-1, SpUtils.getInt(app, "sp_key_caishen_type", -1));
        v.findViewById(R.id.iv_confirm_caishen).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Screens.settle(100);

        // Confirming stores a type, swaps the chooser for ShangXiangFragment and shows the shop
        // entry.
        assertEquals(963, SpUtils.getInt(app, "sp_key_caishen_type", -1));
        assertTrue(child(tab) instanceof ShangXiangFragment);
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_shop).getVisibility());
        View altar = child(tab).getView();
        assertEquals(R.drawable.ic_caishen_guangong, resId(altar.findViewById(R.id.iv_foxiang)));
        assertEquals(R.drawable.ic_shop_item_1_1, resId(altar.findViewById(R.id.iv_wupin)));
        assertEquals(R.drawable.ic_level_1, resId(altar.findViewById(R.id.iv_level)));
        // A new altar starts at 0 of 30 days and level 1, and offers 5 gold for the first incense.
        assertEquals("0/30", text(altar, R.id.tv_progress));
        assertEquals("(+5金币)", text(altar, R.id.tv_jia_gold));

        // today's stars of 狮子座, from the same answer the horoscope server gives
        String url = FortuneHelper.getConstellationUrl("leo", ZodiacDateUtil.formatNow("yyyyMMdd"));
        int sum = JSON.parseObject(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string())
                .getIntValue("sum");
        assertTrue(Screens.waitFor(() -> standIn.seen.stream().anyMatch(r -> url.endsWith(r.path))));
        // The image is compared with ConstellationTodayActivity.getStarResId for that sum, so the
        // mapping from sum to image is not repeated here.
        assertTrue(Screens.waitFor(() -> resId(altar.findViewById(R.id.iv_fortune_stars)) == ConstellationTodayActivity.getStarResId(sum)));

        // the guide on the avatar leads to UserInfoActivity once
        altar.findViewById(R.id.iv_qwsz).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserInfoActivity.class.getName(), edit.intent.getComponent().getClassName());
        // For an activity started from a fragment, the support library puts the fragment's index
        // in the upper 16 bits of the request code, so only the low 16 bits are compared.
        assertEquals(2948, edit.requestCode & 0xffff);
        assertTrue(SpUtils.getBoolean(app, "sp_key_has_click_qwsz_user_info", false));
        // After its first click the guide view is gone from the altar.
        assertNull(altar.findViewById(R.id.iv_qwsz));
    }

    @Test
    public void unreadableStarsAnswerAndARecreatedScreenKeepOneAltar() throws Exception {
        // A god is already chosen and the guide already seen, so the altar opens directly.
        SpUtils.putInt(app, "sp_key_caishen_type", 960);
        SpUtils.putBoolean(app, "sp_key_has_click_qwsz_user_info", true);
        SpUtils.putLong(app, "sp_key_my_birthday", new GregorianCalendar(1990, 1, 1).getTimeInMillis()); // 水瓶座
        String url = FortuneHelper.getConstellationUrl("aquarius", ZodiacDateUtil.formatNow("yyyyMMdd"));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class);
        // Inside this block, requests under that path get an HTML reply instead of JSON.
        try (AutoCloseable html = Screens.answer(standIn, "res.fortune-cdn.example/upload/wnys/xz/", r -> StandIn.Response.html("busy", ""))) {
            screen.setup();
            View altar = child(openTab(screen.get())).getView();
            assertTrue(Screens.waitFor(() -> standIn.seen.stream().anyMatch(r -> url.endsWith(r.path))));
            Screens.settle(300);
            // The unreadable reply leaves the star image the layout starts with.
            assertEquals(R.drawable.ic_start_3, resId(altar.findViewById(R.id.iv_fortune_stars))); // the layout's, unchanged
        }
        // recreate rebuilds the activity from saved state. The tab must still hold one child
        // fragment, not a restored one plus a new one.
        screen.recreate();
        assertEquals(1, openTab(screen.get()).getChildFragmentManager().getFragments().size());
    }

    @Test
    public void incenseNeedsAPhoneThenPaysOnceADayWithTheStreak() {
        SpUtils.putInt(app, "sp_key_caishen_type", 960);
        SpUtils.putBoolean(app, "sp_key_has_click_qwsz_user_info", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View altar = child(openTab(main)).getView();
        View incense = altar.findViewById(R.id.rl_shangxiang);

        // With no phone number stored, incense is refused through a bind dialog. Its button closes
        // the dialog, opens UserInfoActivity and pays nothing.
        incense.performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        bind.findViewById(R.id.tv_bind).performClick();
        assertFalse(bind.isShowing());
        assertEquals(UserInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, SpUtils.getInt(app, "sp_key_gold_own", 0));

        SpUtils.putString(app, "sp_key_my_phone_number", "13900005555");
        incense.performClick();
        // On the first day the total is 1, the streak 1 and the gold 5, and the label then offers
        // 10 gold for tomorrow.
        assertState(altar, 1, 1, 5);
        assertEquals("(明日+10金币)", text(altar, R.id.tv_jia_gold));
        assertEquals(View.VISIBLE, altar.findViewById(R.id.iv_xiang).getVisibility());
        // The new gold total is sent in a set.htm request whose value JSON holds goldOwn 5.
        assertTrue(Screens.waitFor(() -> standIn.seen.stream().anyMatch(r -> r.path.endsWith("set.htm")
                && r.json().getString("value").contains("\"goldOwn\":5"))));
        incense.performClick();            // the same day again: nothing more
        assertState(altar, 1, 1, 5);

        shiftLastIncense(1);               // yesterday: the streak goes on
        incense.performClick();
        // A streak of 2 pays 10, giving 5 + 10 = 15. After the gap the streak resets to 1 and pays
        // 5, giving 20.
        assertState(altar, 2, 2, 15);
        shiftLastIncense(3);               // a gap: the streak starts again
        incense.performClick();
        assertState(altar, 3, 1, 20);

        SpUtils.putInt(app, "sp_key_shangxiang_days", 29);
        shiftLastIncense(1);
        incense.performClick();
        // 29 days + 1 makes 30, and streak 2 adds 10 to 20, giving 30 gold. The progress text is
        // 30 % 30, "0/30", and the level rises to 2.
        assertState(altar, 30, 2, 30);
        assertEquals("0/30", text(altar, R.id.tv_progress));
        View label = ((ViewGroup) altar.findViewById(R.id.pb_days).getParent()).getChildAt(0);
        assertEquals("累计敬香", ((TextView) label).getText().toString()); // the bar counts all days, not the streak
        assertEquals(R.drawable.ic_level_2, resId(altar.findViewById(R.id.iv_level)));
    }

    private void shiftLastIncense(int days) {
        // Backdating the last incense makes the next click see it as that many days old.
        SpUtils.putLong(app, "sp_key_last_shangxiang_time", System.currentTimeMillis() - days * DAY);
    }

    private void assertState(View altar, int days, int streak, int gold) {
        assertEquals(days, SpUtils.getInt(app, "sp_key_shangxiang_days", 0));
        assertEquals(streak, SpUtils.getInt(app, "sp_key_shangxiang_continuous_days", 0));
        assertEquals(gold, SpUtils.getInt(app, "sp_key_gold_own", 0));
        assertEquals(String.valueOf(gold), text(altar, R.id.tv_gold));
        // The progress text is the total modulo 30, so 31 days would show "1/30".
        assertEquals(days % 30 + "/30", text(altar, R.id.tv_progress));
    }

    /** Taps the 财神 tab of MainActivity. */
    static CaiShenFragment openTab(MainActivity main) {
        main.findViewById(R.id.rb_caishen).performClick();
        // The settle lets the tab switch and its fragment transaction finish before the fragments
        // are listed.
        Screens.settle(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CaiShenFragment) {
                return (CaiShenFragment) f;
            }
        }
        // An AssertionError is thrown when the tab holds no CaiShenFragment.
        throw new AssertionError("no CaiShenFragment");
    }

    static Fragment child(CaiShenFragment tab) {
        // The chooser or the altar lives in the tab's child container, R.id.container.
        return tab.getChildFragmentManager().findFragmentById(R.id.container);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int resId(View image) {
        // getCreatedFromResId gives the resource the drawable was loaded from, which identifies
        // the image without comparing pixels.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
