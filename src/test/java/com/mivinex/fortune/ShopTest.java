/*
 * Drives the shop flow end to end under Robolectric. Preferences seed the gold balance, the phone
 * number and the chosen deity, then MainActivity opens the CaiShen tab, and its shop button starts
 * ShopActivity from the captured intent. Purchases go through exchange, which clicks a row's
 * button and confirms the latest dialog. Rows are fetched through row, which scrolls the list so
 * the row's holder exists. The altar view is captured before the shop opens and checked again
 * after each shop action, so the assertions show it follows shop changes without being reopened.
 */
package com.mivinex.fortune;

import static com.mivinex.fortune.CaiShenTest.resId;
import static com.mivinex.fortune.CaiShenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivinex.fortune.ui.activity.MainActivity;
import com.mivinex.fortune.ui.activity.ShopActivity;
import com.mivinex.fortune.ui.fragment.CaiShenFragment;
import com.mivinex.fortune.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** ShopActivity: the 18 items, exchange for gold, use, preview; the altar follows (EmptyTag, EmptyEvent). */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private StandIn standIn;
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Screens.begin returns the StandIn whose seen list records the app's requests, which the
        // upload assertion reads; Screens.end in tearDown pairs with it.
        standIn = Screens.begin();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Screens.end();
    }

    @Test
    public void itemBoughtWithGoldAndUsedShowsOnTheAltar() {
        // Written before MainActivity is built, so the tab reads these values on its first render;
        // the phone number becomes the key of the later upload.
        SpUtils.putInt(app, "sp_key_caishen_type", 961);
        SpUtils.putBoolean(app, "sp_key_has_click_qwsz_user_info", true);
        // 900 gold covers one 888 item and leaves 900 − 888 = 12, which is too little for a second
        // one.
        SpUtils.putInt(app, "sp_key_gold_own", 900);
        SpUtils.putString(app, "sp_key_my_phone_number", "13900006666");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CaiShenFragment tab = CaiShenTest.openTab(main);
        View altar = CaiShenTest.child(tab).getView();
        assertEquals(R.drawable.ic_shop_item_1_1, resId(altar.findViewById(R.id.iv_wupin)));
        assertEquals("900", text(altar, R.id.tv_gold));

        // getNextStartedActivity only returns the recorded intent, so ShopActivity has to be built
        // from it by hand.
        tab.getView().findViewById(R.id.tv_shop).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), open.getComponent().getClassName());
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, open).setup().get();
        View root = shop.getWindow().getDecorView();
        RecyclerView list = shop.findViewById(R.id.rv_wupin);
        assertEquals(18, list.getAdapter().getItemCount());
        assertEquals("我的金币：900", text(root, R.id.tv_jb));

        // 佛龛 1_2 for 888: the gold goes, the item is owned, the altar's gold follows, the store hears
        exchange(row(list, 1));
        // The same balance of 12 must appear both in the shop header and on the altar view
        // captured earlier.
        assertEquals("我的金币：12", text(root, R.id.tv_jb));
        assertEquals("12", text(altar, R.id.tv_gold));
        // Owned items are kept as one string with each item name followed by "-".
        assertTrue(SpUtils.getString(app, "sp_key_wupin_own_string", "").contains("ic_shop_item_1_2-"));
        // The upload is asynchronous, so waitFor polls until a set.htm request keyed by the stored
        // number lists the new item in its value.
        assertTrue(Screens.waitFor(() -> standIn.seen.stream().anyMatch(r -> r.path.endsWith("set.htm")
                && "13900006666".equals(r.json().getString("key")) && r.json().getString("value").contains("ic_shop_item_1_2"))));
        // 佛龛 1_7 for 888: not enough gold
        exchange(row(list, 6));
        // With 12 gold left, the second 888 item is refused with a toast, the balance stays 12 and
        // the row gets no in-use marker.
        assertEquals("金币不足！可以通过每日敬香获取金币", ShadowToast.getTextOfLatestToast());
        assertEquals(12, SpUtils.getInt(app, "sp_key_gold_own", 0));
        assertEquals(View.GONE, row(list, 6).findViewById(R.id.iv_yyy).getVisibility());

        // use it: the shop marks it in use and the altar shows that 佛龛, not the other one
        View bought = row(list, 1);
        assertEquals(View.VISIBLE, bought.findViewById(R.id.iv_yyy).getVisibility());
        assertEquals(R.drawable.ic_shiyong, resId(bought.findViewById(R.id.iv_duihuan)));
        bought.findViewById(R.id.iv_duihuan).performClick();
        // Using the item at position 1 stores fokan type 2, and the altar switches to item 1_2.
        assertEquals(2, SpUtils.getInt(app, "sp_key_fokan_type", 1));
        assertEquals(R.drawable.ic_shop_item_1_2, resId(altar.findViewById(R.id.iv_wupin)));
        // Only one item is in use at a time: row 1 shows the in-use image while row 0 falls back
        // to the plain use button.
        assertEquals(R.drawable.ic_shiyongzhong, resId(row(list, 1).findViewById(R.id.iv_duihuan)));
        assertEquals(R.drawable.ic_shiyong, resId(row(list, 0).findViewById(R.id.iv_duihuan)));

        // preview 香炉 2_2 over what is set up now
        row(list, 8).findViewById(R.id.ll_preview).performClick();
        View preview = shop.findViewById(R.id.rl_preview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // The preview joins the previewed 香炉 2_2, the 佛龛 now in use (1_2) and the deity image
        // chosen by the seeded caishen type.
        assertEquals(R.drawable.ic_xianglu_2, resId(preview.findViewById(R.id.iv_xianglu)));
        assertEquals(R.drawable.ic_shop_item_1_2, resId(preview.findViewById(R.id.iv_wupin)));
        assertEquals(R.drawable.ic_caishen_duanmuci, resId(preview.findViewById(R.id.iv_foxiang)));
    }

    /**
     * Clicks the exchange button, then confirm on the most recent dialog. The insufficient-gold
     * case goes through this too, and its asserts only read the toast and balance afterwards.
     */
    private static void exchange(View row) {
        row.findViewById(R.id.iv_duihuan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * A RecyclerView only has holders for laid-out positions. The list is scrolled and given 50 ms
     * to lay out; otherwise findViewHolderForAdapterPosition returns null and itemView throws.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.settle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
