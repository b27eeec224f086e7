/*
 * Covers the two name forms, QuMingInputActivity and CeSuanInputActivity, end to end through their
 * result screens. `pick` fills gender, birth date and 时辰 by tapping the dialogs and turning the
 * picker wheels. A confirm tap then either shows a refusal toast and starts nothing, or starts the
 * result activity, which the test builds from that intent. The request body a result screen posts
 * is read back through `lastAsked`, so the order matters: submit, then wait, then read. The same
 * form object is reused to submit a second profile.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.lib.WheelView;
import com.mivinex.fortune.ui.activity.CeSuanActivity;
import com.mivinex.fortune.ui.activity.CeSuanInputActivity;
import com.mivinex.fortune.ui.activity.NamedActivity;
import com.mivinex.fortune.ui.activity.QuMingInputActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/** 取名 and 测算: the forms, their checks, and the name-advice answer on NamedActivity and CeSuanActivity. */
@RunWith(RobolectricTestRunner.class)
public class NamesTest {
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = Screens.begin();
    }

    @After
    public void tearDown() {
        Screens.end();
    }

    /** A tap, then the main looper runs (ButterKnife lets the next tap through only after that). */
    private static void tap(View v) {
        // Idling the main looper after every click lets ButterKnife accept the following tap, as
        // the form flows tap several views in quick succession.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Fills gender and birth date (picker wheels: year from 1900, month and day from 1) and 时辰 as a user would. */
    private static void pick(Activity form, boolean male, int year, int month, int day, int shichen) {
        tap(form.findViewById(R.id.tv_gender));
        // The gender dialog is the latest one shown, and tapping its option must write 男 or 女 back
        // into the form.
        tap(ShadowDialog.getLatestDialog().findViewById(male ? R.id.tv_male : R.id.tv_female));
        assertEquals(male ? "男" : "女", text(form, R.id.tv_gender));
        tap(form.findViewById(R.id.tv_birthday));
        // Wheel positions are zero-based offsets. For example 1990-05-10 becomes year 90, month 4
        // and day 9, and a 时辰 index of 3 is shown as 卯时.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(year - 1900);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(month - 1);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(day - 1);
        ((WheelView) picker.findViewById(R.id.shichen)).setCurrentItem(shichen);
        // Only 完成 commits the wheel values to the form.
        tap(picker.findViewById(R.id.tv_finish));
    }

    /** The name-advice request the stand-in last received. */
    private JSONObject lastAsked() {
        // Scans from the newest request backwards, so after a second submission it returns the
        // newer body, not the first.
        for (int i = standIn.seen.size() - 1; i >= 0; i--) {
            if (standIn.seen.get(i).path.endsWith("/nameadv.htm")) {
                return standIn.seen.get(i).json();
            }
        }
        throw new AssertionError("nameadv.htm not asked");
    }

    private static List<String> names(NamedActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_named_advice);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_name);
            // Rows without a `tv_name` view are skipped instead of failing.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private NamedActivity named(QuMingInputActivity form) {
        // The tap must start NamedActivity; a refused form starts nothing and
        // `getNextStartedActivity` would return null.
        tap(form.findViewById(R.id.btn_confirm));
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(NamedActivity.class.getName(), intent.getComponent().getClassName());
        NamedActivity a = Robolectric.buildActivity(NamedActivity.class, intent).setup().get();
        // Both the five suggested names and the first pillar must be filled before reading, since
        // they may be bound at different times.
        assertTrue(Screens.waitFor(() -> names(a).size() == 5 && !text(a, R.id.tv_bazi_1).isEmpty()));
        return a;
    }

    @Test
    public void quMingRefusesBadSurnameThenShowsAdviceOfEachBirthDate() {
        QuMingInputActivity form = Robolectric.buildActivity(QuMingInputActivity.class).setup().get();
        EditText surname = form.findViewById(R.id.et_family_name);
        surname.setText("Li");
        // A Latin surname must be refused with a toast and no screen started.
        tap(form.findViewById(R.id.btn_confirm));
        assertEquals("姓不合法！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        surname.setText("李");
        pick(form, true, 1990, 5, 10, 3);
        // The form shows the date without zero padding and two spaces before the 时辰 name.
        assertEquals("1990年5月10日  卯时", text(form, R.id.tv_birthday));
        NamedActivity a = named(form);
        JSONObject asked = lastAsked();
        // The request carries the birth date as yyyyMMdd, the 时辰 index unchanged, gender 1 for
        // male, and the surname as `fname`.
        assertEquals("19900510", asked.getString("birth"));
        assertEquals(3, asked.getIntValue("hour"));
        assertEquals(1, asked.getIntValue("gender"));
        assertEquals("李", asked.getString("fname"));
        assertEquals("1990年", text(a, R.id.tv_year));
        assertEquals("卯时", text(a, R.id.tv_hour));
        assertEquals("庚午", text(a, R.id.tv_bazi_1)); // the year pillar of 1990
        String bazi = text(a, R.id.tv_bazi_1) + text(a, R.id.tv_bazi_2) + text(a, R.id.tv_bazi_3) + text(a, R.id.tv_bazi_4);
        // Four pillars of two characters each give eight characters.
        assertEquals(8, bazi.length());
        assertEquals(2, text(a, R.id.tv_gzwx_1).length());
        assertTrue(text(a, R.id.tv_nywx_4).length() >= 3);
        assertEquals("日主", text(a, R.id.tv_shi_shen_3));
        assertTrue(text(a, R.id.tv_shi_shen_summary).startsWith("十神总结："));
        assertTrue(text(a, R.id.tv_wu_xing_num).matches("五行个数：\\d个金 \\d个木 \\d个水 \\d个火 \\d个土"));
        assertTrue(text(a, R.id.tv_xi_wu_xing).startsWith("取名宜用五行："));
        assertTrue(text(a, R.id.tv_wu_xing_lack).startsWith("您的八字中的五行"));
        List<String> first = names(a);
        assertEquals(2, first.get(0).length());
        // The next batch must bring five fresh names, none of them repeated from the first batch.
        tap(a.findViewById(R.id.tv_next_batch));
        Screens.settle(100);
        List<String> next = names(a);
        assertEquals(5, next.size());
        for (String n : next) {
            assertTrue(n, !first.contains(n));
        }

        // The same form is reused with a female profile. Its second submission must post the new
        // date and yield a different bazi.
        pick(form, false, 2003, 11, 23, 6);
        NamedActivity b = named(form);
        assertEquals("20031123", lastAsked().getString("birth"));
        assertEquals("癸未", text(b, R.id.tv_bazi_1)); // the year pillar of 2003
        assertNotEquals(bazi, text(b, R.id.tv_bazi_1) + text(b, R.id.tv_bazi_2) + text(b, R.id.tv_bazi_3) + text(b, R.id.tv_bazi_4));
    }

    @Test
    public void ceSuanRefusesBadGivenNameThenShowsTheNameAnalysis() {
        CeSuanInputActivity form = Robolectric.buildActivity(CeSuanInputActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_family_name)).setText("王");
        ((EditText) form.findViewById(R.id.et_first_name)).setText("小2");
        pick(form, false, 1985, 2, 14, 8);
        tap(form.findViewById(R.id.btn_confirm));
        assertEquals("名字不合法！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        ((EditText) form.findViewById(R.id.et_first_name)).setText("小明");
        tap(form.findViewById(R.id.btn_confirm));
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(CeSuanActivity.class.getName(), intent.getComponent().getClassName());
        CeSuanActivity a = Robolectric.buildActivity(CeSuanActivity.class, intent).setup().get();
        assertTrue(Screens.waitFor(() -> text(a, R.id.tv_score).matches("\\d+分")));
        assertEquals("19850214", lastAsked().getString("birth"));
        // Female is posted as gender 0, matching the male 1 seen in the other test.
        assertEquals(0, lastAsked().getIntValue("gender"));
        assertEquals("小明", lastAsked().getString("name"));
        assertEquals("王小明  女", text(a, R.id.tv_name));
        assertEquals("出生：1985年2月14日  申时", text(a, R.id.tv_birthday));
        // 1985-02-14 falls before that year's lunar new year, so the lunar date still belongs to
        // 甲子年.
        assertEquals("农历：甲子年腊月廿五 申时", text(a, R.id.tv_nong_li));
        assertEquals("三才：土金木", text(a, R.id.tv_san_cai)); // 天格 王4+1, 人格 王4+小3, 地格 小3+明8
        assertTrue(text(a, R.id.tv_luck_color).startsWith("幸运颜色：") && text(a, R.id.tv_luck_color).length() > 5);
        assertTrue(text(a, R.id.tv_bad_color).length() > 5);
        // Each 五行 in the lack line is one of the five elements, or 无 when none is lacking.
        assertTrue(text(a, R.id.tv_lack).matches("五行缺：[金木水火土无]+"));
        assertTrue(text(a, R.id.tv_career_advice).length() > 0);
    }
}
