/*
 * Checks UserInfoActivity's name and phone fields, which act as soon as their text changes, so
 * each setText is handled at once. Name parts and the user's progress sit in shared preferences
 * through SpUtils. FortuneHelper.uploadUserInfo sends that progress keyed by phone number.
 * Requests recorded in standIn.seen are read through count, which matches the path ending and the
 * JSON key field, so the tests tell uploads (set.htm) from look-ups (get.htm) for a given number.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.mivinex.fortune.ui.activity.UserInfoActivity;
import com.mivinex.fortune.util.FortuneHelper;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.StandIn;

/** UserInfoActivity: the name rules, binding and changing the phone number against the user store. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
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
    public void nameIsSplitIntoSurnameAndGivenNameAndInvalidNamesAreRefused() {
        ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class).setup();
        EditText name = c.get().findViewById(R.id.et_name);
        name.setText("欧阳");      // two characters: a compound surname alone is not split off
        assertName("欧", "阳");
        // Latin letters are refused with a toast, and the split stored from the previous name
        // stays.
        name.setText("Tom");
        assertEquals("姓名不合法，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertName("欧", "阳");
        // Three characters split into a one-character surname and a two-character given name.
        name.setText("张三丰");
        assertName("张", "三丰");

        // After recreate the field is refilled with the whole name from storage.
        c.recreate();
        assertEquals("张三丰", ((EditText) c.get().findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void newNumberTakesTheStoredRecordAndUploadsGoOnlyForChanges() {
        // another phone saved its progress under the number
        SpUtils.putString(app, "sp_key_my_phone_number", "13800001111");
        SpUtils.putInt(app, "sp_key_shangxiang_days", 7);
        SpUtils.putInt(app, "sp_key_gold_own", 300);
        SpUtils.putString(app, "sp_key_wupin_own_string", "ic_shop_item_1_3-");
        AtomicBoolean saved = new AtomicBoolean();
        // The callback runs once the upload has finished, so waitFor polls for it.
        FortuneHelper.uploadUserInfo(app, () -> saved.set(true));
        assertTrue(Screens.waitFor(saved::get));
        // A second upload with unchanged data sends nothing, so after 300 ms there is still one
        // set.htm for the number.
        FortuneHelper.uploadUserInfo(app, null);
        Screens.settle(300);
        assertEquals(1, count("set.htm", "13800001111"));
        // A changed gold value makes the next upload go out, giving a second request.
        SpUtils.putInt(app, "sp_key_gold_own", 310);
        FortuneHelper.uploadUserInfo(app, null);
        assertTrue(Screens.waitFor(() -> count("set.htm", "13800001111") == 2));

        // this phone: a new user binds the number and gets the record
        SpUtils.putString(app, "sp_key_my_phone_number", "");
        SpUtils.putInt(app, "sp_key_shangxiang_days", 0);
        SpUtils.putInt(app, "sp_key_gold_own", 0);
        SpUtils.putString(app, "sp_key_wupin_own_string", "");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        EditText phone = info.findViewById(R.id.et_telephone);
        // A full, valid number is looked up at once, and its stored days, gold (310) and items
        // replace the empty local values.
        phone.setText("13800001111");
        assertTrue(Screens.waitFor(() -> "手机号设置成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("13800001111", SpUtils.getString(app, "sp_key_my_phone_number", ""));
        assertEquals(7, SpUtils.getInt(app, "sp_key_shangxiang_days", 0));
        assertEquals(310, SpUtils.getInt(app, "sp_key_gold_own", 0));
        assertTrue(SpUtils.getString(app, "sp_key_wupin_own_string", "").contains("ic_shop_item_1_3-"));
    }

    @Test
    public void changedNumberAsksFirstAndANumberWithoutRecordStartsAfresh() {
        SpUtils.putString(app, "sp_key_my_phone_number", "13800002222");
        SpUtils.putInt(app, "sp_key_shangxiang_days", 5);
        SpUtils.putInt(app, "sp_key_shangxiang_continuous_days", 3);
        SpUtils.putInt(app, "sp_key_gold_own", 50);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        EditText phone = info.findViewById(R.id.et_telephone);
        assertEquals("13800002222", phone.getText().toString());

        // A different number on a phone that already has one opens a confirmation; cancelling
        // keeps the old number.
        phone.setText("13800003333");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(Screens.findText(ask.getWindow().getDecorView(), "是否切换到该号码的资料"));
        ask.findViewById(R.id.tv_cancel).performClick();
        assertEquals("13800002222", SpUtils.getString(app, "sp_key_my_phone_number", ""));

        // Typing the number again shows the question again; confirming closes it.
        phone.setText("13800003333");
        ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_confirm).performClick();
        assertFalse(ask.isShowing());
        assertTrue(Screens.waitFor(() -> "手机号更改成功！".equals(ShadowToast.getTextOfLatestToast())));
        // The new number is looked up once, and with no record found for it, the day and gold
        // counters restart at 0.
        assertEquals(1, count("get.htm", "13800003333"));
        assertEquals("13800003333", SpUtils.getString(app, "sp_key_my_phone_number", ""));
        assertEquals(0, SpUtils.getInt(app, "sp_key_shangxiang_days", -1));
        assertEquals(0, SpUtils.getInt(app, "sp_key_shangxiang_continuous_days", -1));
        assertEquals(0, SpUtils.getInt(app, "sp_key_gold_own", -1));
        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        // The last shangxiang time is set about a day back, checked within 60 s.
        assertTrue(Math.abs(SpUtils.getLong(app, "sp_key_last_shangxiang_time", 0) - yesterday) < 60_000);
    }

    @Test
    public void shortOrMalformedNumbersAreIgnoredOrRefused() {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        EditText phone = info.findViewById(R.id.et_telephone);
        // Ten digits are ignored silently, while eleven digits starting with 12 are refused with a
        // toast; neither is looked up or stored.
        phone.setText("1380000444");
        assertNull(ShadowToast.getTextOfLatestToast());
        phone.setText("12800004444");
        assertEquals("检测到输入的手机号码格式不合法！", ShadowToast.getTextOfLatestToast());
        Screens.settle(300);
        assertEquals(0, count("get.htm", "1380000444") + count("get.htm", "12800004444"));
        assertEquals("", SpUtils.getString(app, "sp_key_my_phone_number", ""));
    }

    private void assertName(String family, String first) {
        assertEquals(family, SpUtils.getString(app, "sp_key_my_family_name", null));
        assertEquals(first, SpUtils.getString(app, "sp_key_my_first_name", null));
    }

    private long count(String file, String phone) {
        // Counts requests whose path ends with the given file and whose JSON key equals the
        // number.
        return standIn.seen.stream().filter(r -> r.path.endsWith(file) && phone.equals(r.json().getString("key"))).count();
    }
}
