/*
 * Tests the feng shui topic screens reached from MainActivity tiles, each carrying a topic id in
 * `fengshui_id`. `open` taps a tile, builds FengShuiDetailActivity from the started intent and
 * waits until the advice list has rows. The tests then compare the description, titles and content
 * of two topics and step the font button through its sizes. They also use `standIn.seen`, the list
 * of requests made, to check that an offline reopen issued no new fetch and that an unknown topic
 * was still requested.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;


import com.mivinex.fortune.ui.activity.FengShuiDetailActivity;
import com.mivinex.fortune.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import standin.StandIn;

/** Feng shui tab: topic tiles, each topic's advice, the font button, the kept copy; a topic the server lacks. */
@RunWith(RobolectricTestRunner.class)
public class FengShuiTest {
    /**
     * Returned by `Screens.begin()`; its `seen` list is read to count topic requests by path.
     */
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = Screens.begin();
    }

    @After
    public void tearDown() {
        Screens.end();
    }

    /** Opens the tile's topic as the feng shui tab does and waits for its title. */
    private static FengShuiDetailActivity open(Activity host, int tile, String id, String title) {
        host.findViewById(tile).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(FengShuiDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("fengshui_id"));
        FengShuiDetailActivity a = Robolectric.buildActivity(FengShuiDetailActivity.class, intent).setup().get();
        RecyclerView items = a.findViewById(R.id.rv_desc);
        // The title is passed as the failure message, so a timeout names the topic that never
        // loaded.
        assertTrue(title, Screens.waitFor(() -> items.getChildCount() > 0));
        assertEquals(title, ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        return a;
    }

    /**
     * Reads a view from the i-th attached row of the advice list. It works only for rows currently
     * laid out as children, which is enough here because just rows 0 and 1 are read.
     */
    private static String item(Activity a, int i, int view) {
        RecyclerView items = a.findViewById(R.id.rv_desc);
        return ((TextView) items.getChildAt(i).findViewById(view)).getText().toString();
    }

    /**
     * Converts the pixel text size back to sp by dividing by `scaledDensity`, so the expected
     * sizes stay independent of the test display density.
     */
    private static float sp(TextView v) {
        return v.getTextSize() / v.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void tilesShowTheirOwnTopicAndFontButtonCyclesSizes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FengShuiDetailActivity kt = open(main, R.id.ll_keting, "kt", "客厅");
        // The living-room description is kept as a string now, to be compared with the bathroom's
        // once that screen exists.
        String ktDesc = ((TextView) kt.findViewById(R.id.tv_desc)).getText().toString();
        // Advice titles carry a numbered prefix, so the first row starts with "1、 ".
        assertTrue(item(kt, 0, R.id.tv_title).startsWith("1、 "));
        assertFalse(item(kt, 0, R.id.tv_content).isEmpty());

        FengShuiDetailActivity wsj = open(main, R.id.ll_yushi, "wsj", "卫生间");
        TextView desc = wsj.findViewById(R.id.tv_desc);
        assertFalse(desc.getText().toString().isEmpty());
        assertFalse(ktDesc.equals(desc.getText().toString()));
        // The first activity is still alive, so its first row can be read after the second topic
        // opens; the two must differ.
        assertFalse(item(kt, 0, R.id.tv_title).equals(item(wsj, 0, R.id.tv_title)));

        // Three taps walk the description through 16, 18 and 14 sp. The title in the first row is
        // always 1 sp larger at each step: 17, 19 and 15.
        float[] descSizes = {16, 18, 14};
        float[] titleSizes = {17, 19, 15};
        for (int i = 0; i < 3; i++) {
            wsj.findViewById(R.id.iv_font).performClick();
            // The pause lets the debounced button accept the next tap and the list re-lay out its
            // rows before sizes are read.
            Screens.settle(100);
            assertEquals(descSizes[i], sp(desc), 0.01);
            RecyclerView items = wsj.findViewById(R.id.rv_desc);
            assertEquals(titleSizes[i], sp(items.getChildAt(0).findViewById(R.id.tv_title)), 0.01);
        }
    }

    @Test
    public void topicFetchedBeforeShowsOfflineFromKeptCopy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String online = item(open(main, R.id.ll_chufang, "cf", "厨房"), 1, R.id.tv_content);
        // Counts kitchen topic requests made while online; the count must be unchanged after the
        // offline reopen.
        long fetched = standIn.seen.stream().filter(r -> r.path.endsWith("/fs/cf.json")).count();

        Screens.offline();
        FengShuiDetailActivity again = open(main, R.id.ll_chufang, "cf", "厨房");
        // The second row's content must match the online copy, and the equal request count shows
        // it came from the kept copy, not a new fetch.
        assertEquals(online, item(again, 1, R.id.tv_content));
        assertEquals(fetched, standIn.seen.stream().filter(r -> r.path.endsWith("/fs/cf.json")).count());
    }

    @Test
    public void topicTheServerLacksShowsErrorAndNoAdvice() {
        // `attic` is not one of the topics served, so the request is made but fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FengShuiDetailActivity.class)
                .putExtra("fengshui_id", "attic");
        FengShuiDetailActivity a = Robolectric.buildActivity(FengShuiDetailActivity.class, intent).setup().get();
        // The failure must surface as a toast reading "Error".
        assertTrue(Screens.waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(standIn.seen.stream().anyMatch(r -> r.path.endsWith("/fs/attic.json")));
        // No advice rows and an empty description are left after the failure.
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv_desc)).getChildCount());
        assertEquals("", ((TextView) a.findViewById(R.id.tv_desc)).getText().toString());
    }
}
