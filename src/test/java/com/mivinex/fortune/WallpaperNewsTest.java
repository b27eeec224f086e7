/*
 * Robolectric tests that build the wallpaper screens and the news list, drive them with clicks,
 * page jumps and synthetic drags, and check the intents they start, the text they show and the
 * entries standIn.seen records. Every test gets a fresh StandIn from Screens.begin in setUp. Each
 * ends with Screens.end in tearDown, which also empties AppConfig.wallpaperAdsJson so an ad list
 * set by one test is not seen by the next. Screens.waitFor polls a condition and Screens.settle
 * lets time pass, for work the screens finish after a click. readNews runs the same refresh,
 * load-more and tap sequence for any feed source and hands back its activity for further checks.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.mivinex.fortune.config.AppConfig;
import com.mivinex.fortune.ui.activity.NewsActivity;
import com.mivinex.fortune.ui.activity.PreviewWallpaperActivity;
import com.mivinex.fortune.ui.activity.WallpaperClassifyActivity;
import com.mivinex.fortune.ui.activity.WallpaperSelectedActivity;
import com.mivinex.fortune.ui.activity.WebWithTopActivity;
import com.mivinex.fortune.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** Wallpapers and the news reader: categories from the config, a category's pictures, the preview, missing pictures; the feeds. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperNewsTest {
    /**
     * Replaced in every setUp; its seen entries are matched by path to prove that a screen fetched
     * a given address.
     */
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = Screens.begin();
    }

    @After
    public void tearDown() {
        // The field is static, so the ad list set in
        // missingPicturesLeaveNoStaleTapAndCanBeSetAgain would otherwise stay for the tests that
        // run after it in the same process.
        AppConfig.wallpaperAdsJson = "";
        Screens.end();
    }

    /**
     * Casts without a check: an id that is not a TextView throws ClassCastException, and an id
     * absent from the layout gives a NullPointerException; either fails the test.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesFromConfigOpenTheirPicturesAndPreview() {
        // setup() takes the activity through create, start and resume and makes it visible, but
        // the categories arrive later, so the next line waits until the first one, 风景, is shown.
        WallpaperClassifyActivity types = Robolectric.buildActivity(WallpaperClassifyActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> text(types, R.id.tv_type_name).equals("风景")));
        assertEquals("山川湖海", text(types, R.id.tv_type_dsc));
        ViewPager pager = types.findViewById(R.id.vp_type);
        assertEquals(3, pager.getAdapter().getCount());
        // false jumps without smooth scrolling; the settle gives the page change time to rewrite
        // the name and description fields.
        pager.setCurrentItem(1, false);
        Screens.settle(100);
        assertEquals("招财", text(types, R.id.tv_type_name));
        pager.getChildAt(1).performClick(); // pages are added in order: 0, 1, then 2 once 1 shows

        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees a
        // later start; with none left it returns null and the next line throws.
        Intent intent = shadowOf(types).getNextStartedActivity();
        assertEquals(WallpaperSelectedActivity.class.getName(), intent.getComponent().getClassName());
        // The chosen category's pictures travel as a JSON string extra: the second category, 招财,
        // has three, the first with id 201.
        JSONArray pictures = JSON.parseArray(intent.getStringExtra("theme_wallpapers"));
        assertEquals(3, pictures.size());
        assertEquals(201, pictures.getJSONObject(0).getIntValue("id"));

        // Reusing the intent gives WallpaperSelectedActivity the same theme_wallpapers extra a
        // real start would.
        WallpaperSelectedActivity selected = Robolectric.buildActivity(WallpaperSelectedActivity.class, intent).setup().get();
        ViewPager shown = selected.findViewById(R.id.vp_wallpaper);
        shown.setCurrentItem(1, false); // 202, a vip picture: two taps hide, then show its controls
        View vip = shown.getChildAt(1);
        // The page gets its click listener only once it is bound, so tapping earlier would do
        // nothing.
        assertTrue(Screens.waitFor(vip::hasOnClickListeners));
        vip.performClick();
        vip.performClick();
        // After the second tap the controls show again, and the vip logo must be the drawable made
        // from ic_vip_logo.
        ImageView logo = selected.findViewById(R.id.iv_vip_logo);
        assertEquals(R.drawable.ic_vip_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // Back on page 0, picture 201, so the preview extra refers to it and not to the vip
        // picture.
        shown.setCurrentItem(0, false);
        selected.findViewById(R.id.tv_preview_lockscreen).performClick();
        Intent preview = shadowOf(selected).getNextStartedActivity();
        assertEquals(PreviewWallpaperActivity.class.getName(), preview.getComponent().getClassName());
        String url = "http://res.fortune-cdn.example/upload/wnys/bz/720x1280/wealth/201.png";
        assertEquals(url, preview.getStringExtra("lock_wallpaper_bitmap"));

        PreviewWallpaperActivity lock = Robolectric.buildActivity(PreviewWallpaperActivity.class, preview).setup().get();
        assertTrue(text(lock, R.id.tv_time).matches("\\d\\d:\\d\\d"));
        assertTrue(text(lock, R.id.tv_date).contains("星期"));
        // Passes once some seen entry has a path that is the tail of url, that is, once the
        // preview has fetched that picture.
        assertTrue(Screens.waitFor(() -> standIn.seen.stream().anyMatch(r -> url.endsWith(r.path))));
        lock.findViewById(R.id.iv_wallpaper).performClick();
        assertTrue(lock.isFinishing());
    }

    /**
     * Starts WallpaperSelectedActivity directly with a given picture list, skipping the categories
     * screen.
     */
    private static Intent pictures(String json) {
        return new Intent(RuntimeEnvironment.getApplication(), WallpaperSelectedActivity.class).putExtra("theme_wallpapers", json);
    }

    @Test
    public void missingPicturesLeaveNoStaleTapAndCanBeSetAgain() {
        // 风景's four pictures and an ad whose picture is missing; the ad page reuses page 3's view
        AppConfig.wallpaperAdsJson = "[{\"id\":\"wp_gone\",\"name\":\"测\",\"type\":\"url\",\"url\":\"http://res.adserver.example/adsw/page/wp_gone.html\","
                + "\"pic\":\"http://res.fortune-cdn.example/upload/wnys/img/720x1280/wp_gone.webp\"}]";
        // Four pictures plus the one ad from wallpaperAdsJson make five pages, 0 to 4, with the ad
        // at item 4.
        WallpaperSelectedActivity a = Robolectric.buildActivity(WallpaperSelectedActivity.class, pictures("[{\"id\":101,\"pic\":\"720x1280/landscape/101.png\"},"
                + "{\"id\":102,\"pic\":\"720x1280/landscape/102.png\"},{\"id\":103,\"pic\":\"720x1280/landscape/103.png\"},"
                + "{\"id\":104,\"pic\":\"720x1280/landscape/104.png\"}]")).setup().get();
        ViewPager shown = a.findViewById(R.id.vp_wallpaper);
        // The order 3, 0, 4 gives the adapter a view from page 3 to reuse when it builds the ad
        // page; the 500 ms after each jump lets loads and failures finish first.
        for (int item : new int[] {3, 0, 4}) {
            shown.setCurrentItem(item, false);
            Screens.settle(500);
        }
        // ViewPager lays page i out with its left edge at i times its width when no page margin is
        // set, so left == 4 * width finds the ad page among the kept children; if none matches, ad
        // stays null and the click below throws.
        View ad = null;
        for (int i = 0; i < shown.getChildCount(); i++) {
            if (shown.getChildAt(i).getLeft() == 4 * shown.getWidth()) {
                ad = shown.getChildAt(i);
            }
        }
        View back = a.findViewById(R.id.iv_back);
        // The back arrow's visibility shows whether the controls are up: a tap on the ad page must
        // leave it as it was, so no tap handler left over from page 3 may run.
        int controls = back.getVisibility();
        ad.performClick();
        assertEquals(controls, back.getVisibility());

        // a picture that fails to download: setting it as wallpaper can be tried again
        WallpaperSelectedActivity gone = Robolectric.buildActivity(WallpaperSelectedActivity.class, pictures("[{\"id\":9,\"pic\":\"3000x3000/gone.png\"}]")).setup().get();
        // Two rounds: the second proves the first failure left the button usable. The toast count
        // is read before each click so waitFor can tell a new toast from an old one.
        for (int i = 0; i < 2; i++) {
            int toasts = ShadowToast.shownToastCount();
            gone.findViewById(R.id.tv_save_as_wallpaper).performClick();
            assertTrue(Screens.waitFor(() -> ShadowToast.shownToastCount() > toasts));
            assertEquals("下载壁纸失败！", ShadowToast.getTextOfLatestToast());
        }
    }

    /** A finger drag on the refresh layout from y0 to y1. */
    private static void drag(View layout, float y0, float y1) {
        // Touches come at t, t+50, t+100 and t+150 ms at the horizontal centre; the first move
        // covers a tenth of the way, so drag(refresh, 100, 500) goes 100 → 140 → 500. A y1 above
        // y0 on screen pulls up to load more, one below pulls down to refresh.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float[] ys = {y0, y0 + (y1 - y0) / 10, y1};
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, ys[1], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, ys[2], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, ys[2], 0));
    }

    /**
     * Reads the first attached child, which is the row at the top of the screen, not necessarily
     * position 0.
     */
    private static String firstTitle(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Counts seen entries for either feed address, /api/list.htm or anything under /jsonnew/;
     * callers compare it before and after an action to see that a new page was fetched.
     */
    private long feedRequests() {
        return standIn.seen.stream().filter(r -> r.path.equals("/api/list.htm") || r.path.startsWith("/jsonnew/")).count();
    }

    /** The feed the config names: its first page, pull down replaces the list with the next, pull up appends one; a tap opens the item. */
    private NewsActivity readNews(String source, int page) {
        // Stored before the activity is built; the test expects NewsActivity to show the feed this
        // value names, with page items per page: 6 for tt, 12 for df.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "sp_key_news_source", source);
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView list = news.findViewById(R.id.rv_news);
        // Waits for exactly one page of items and at least one laid-out row; source is the failure
        // message, so a failing run names its feed.
        assertTrue(source, Screens.waitFor(() -> list.getAdapter().getItemCount() == page && list.getChildCount() > 0));
        String first = firstTitle(list);

        View refresh = news.findViewById(R.id.refreshLayout);
        // Waiting for the count to grow past this proves the pull asked for a new page instead of
        // only animating.
        long asked = feedRequests();
        drag(refresh, 100, 500);
        assertTrue(source, Screens.waitFor(() -> feedRequests() > asked));
        Screens.settle(500);
        String next = firstTitle(list);
        // A refresh replaces the list, so the count stays at one page while the top title changes.
        assertEquals(page, list.getAdapter().getItemCount());
        assertNotEquals(first, next);

        // Scrolled to the last item so the upward drag reaches the end of the list and loads more.
        list.scrollToPosition(page - 1);
        Screens.settle(300);
        drag(refresh, 500, 100);
        // Loading more appends a page: 6 items become 12 for tt, and 12 become 24 for df.
        assertTrue(source, Screens.waitFor(() -> list.getAdapter().getItemCount() == 2 * page));
        list.scrollToPosition(0);
        Screens.settle(300);
        assertEquals(next, firstTitle(list));

        // A tap on a row must open WebWithTopActivity with that row's title and an https article
        // address ending in /a/<word>.html.
        list.getChildAt(0).findViewById(R.id.ll_news_content).performClick();
        Intent web = shadowOf(news).getNextStartedActivity();
        assertEquals(WebWithTopActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(next, web.getStringExtra("intent_key_web_title"));
        assertTrue(web.getStringExtra("intent_key_web_url").matches("https://.*/a/\\w+\\.html"));
        return news;
    }

    @Test
    public void newsFeedsRefreshLoadMoreAndOpenItems() throws Exception {
        // Each readNews leaves two pages in its list; the df activity, with 24 items, is reused
        // below.
        readNews("tt", 6);
        NewsActivity news = readNews("df", 12);

        // an empty page ends the pull, so the next is asked for; its item has no picture count and shows as text
        RecyclerView list = news.findViewById(R.id.rv_news);
        View refresh = news.findViewById(R.id.refreshLayout);
        String bare = "{\"data\":[{\"topic\":\"无图新闻\",\"rowkey\":\"bare\",\"url\":\"https://newswifiapi.dftoutiao.com/a/bare.html\"}]}";
        for (String page : new String[] {"{\"data\":[]}", bare}) {
            long asked = feedRequests();
            // While open, answer gives requests under this prefix the current page; closing it at
            // the end of each round limits the override to one pull, so the second round gets
            // bare, not the empty page.
            try (AutoCloseable answer = Screens.answer(standIn, "newswifiapi.dftoutiao.com/jsonnew/", r -> StandIn.Response.json(page))) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                Screens.settle(300);
                drag(refresh, 500, 100);
                assertTrue(Screens.waitFor(() -> feedRequests() > asked));
                Screens.settle(300);
            }
        }
        // 24 from readNews, none from the empty page and one from bare: 25.
        assertEquals(25, list.getAdapter().getItemCount());
        list.scrollToPosition(24);
        Screens.settle(300);
        // findViewByPosition gives null if row 24 was not laid out, and the next line then fails
        // with a NullPointerException.
        View last = list.getLayoutManager().findViewByPosition(24);
        assertEquals("无图新闻", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());
    }
}
