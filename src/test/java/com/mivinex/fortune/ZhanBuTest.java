/*
 * Robolectric tests for the 占卜 tab, which MainActivity shows as a FindFragment, and for
 * HaomaActivity. tab() builds a fresh MainActivity, keeps it in main and returns the fragment's
 * view, so the tests read started activities and services off main's shadow. The tab fills its
 * banners, tool grid and category rows from the ad wall, which the tests see fetched as
 * /adsw/jmad.html over https. The failure tests switch the network off with Screens.offline, or
 * set https.proxyPort, before building the tab. setUp and tearDown bracket each test with
 * Screens.begin and Screens.end.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheUtils;
import com.mivinex.fortune.service.DownloadApkService;
import com.mivinex.fortune.ui.activity.BuGuaActivity;
import com.mivinex.fortune.ui.activity.CeSuanInputActivity;
import com.mivinex.fortune.ui.activity.HaomaActivity;
import com.mivinex.fortune.ui.activity.MainActivity;
import com.mivinex.fortune.ui.activity.MineActivity;
import com.mivinex.fortune.ui.activity.NewsActivity;
import com.mivinex.fortune.ui.activity.QuMingInputActivity;
import com.mivinex.fortune.ui.activity.WallpaperClassifyActivity;
import com.mivinex.fortune.ui.activity.WebWithTopActivity;
import com.mivinex.fortune.ui.fragment.FindFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandIn;


/** The 占卜 tab: its six tiles, the ad wall from jmad.html, url and apk ads, the offline and error panels; 号码. */
@RunWith(RobolectricTestRunner.class)
public class ZhanBuTest {
    /**
     * Set by tab(), so it always holds the MainActivity of the current test.
     */
    private MainActivity main;
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = Screens.begin();
    }

    @After
    public void tearDown() {
        Screens.end();
    }

    /** The 占卜 tab's view, as MainActivity shows it. */
    private View tab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click on rb_zhanbu brings in the tab; its fragment is then found by type among the
        // manager's fragments, and a tab with no FindFragment fails the test.
        main.findViewById(R.id.rb_zhanbu).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no FindFragment");
    }

    /**
     * Takes a banner's first child as its ViewPager; any other first child throws
     * ClassCastException.
     */
    private static ViewPager pager(View banner) {
        return (ViewPager) ((ViewGroup) banner).getChildAt(0);
    }

    @Test
    public void sixTilesOpenTheirScreens() {
        View tab = tab();
        // tiles and screens are parallel arrays: tile i must start screens[i].
        int[] tiles = {R.id.iv_jumei_quming, R.id.iv_jumei_cesuan, R.id.iv_jumei_bugua, R.id.iv_jumei_today_fortune,
                R.id.iv_jumei_haoma, R.id.iv_jumei_wallpaper};
        Class<?>[] screens = {QuMingInputActivity.class, CeSuanInputActivity.class, BuGuaActivity.class, MineActivity.class,
                HaomaActivity.class, WallpaperClassifyActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            tab.findViewById(tiles[i]).performClick();
            // getNextStartedActivity pops the queue, so each check sees the intent of its own
            // click; a click that starts nothing gives null and a NullPointerException.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void adWallFillsBannersGridAndCategoriesPaddedWithNews() {
        View tab = tab();
        RecyclerView grid = tab.findViewById(R.id.rv_function);
        RecyclerView categories = tab.findViewById(R.id.rv_ad_mid_category);
        // The ad wall arrives later, so this waits for four tools in the grid and two category
        // rows.
        assertTrue(Screens.waitFor(() -> grid.getChildCount() == 4 && categories.getChildCount() == 2));
        assertEquals("精选工具", ((TextView) tab.findViewById(R.id.name_function)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_noNet).getVisibility());
        // Proves the ad wall was fetched, and over https.
        assertTrue(standIn.seen.stream().anyMatch(r -> r.path.equals("/adsw/jmad.html") && r.scheme.equals("https")));
        assertEquals(2, pager(tab.findViewById(R.id.banner_top)).getAdapter().getCount());

        assertEquals("宝宝起名", ((TextView) tab.findViewById(R.id.tv_big_ad_name)).getText().toString()); // its first page
        // tv_big_ad_name and tv_big_ad_dsc lie outside the bottom pager and follow its current
        // page.
        pager(tab.findViewById(R.id.banner_bottom)).setCurrentItem(1, false);
        assertEquals("免费小说", ((TextView) tab.findViewById(R.id.tv_big_ad_name)).getText().toString());
        assertEquals("海量小说，天天更新", ((TextView) tab.findViewById(R.id.tv_big_ad_dsc)).getText().toString());

        // 生活服务 has three ads, padded with the local news tile to fill its two columns; 休闲娱乐 has two
        View first = categories.getChildAt(0), second = categories.getChildAt(1);
        assertEquals("生活服务", ((TextView) first.findViewById(R.id.tv_category_name)).getText().toString());
        RecyclerView firstAds = first.findViewById(R.id.rv_mid_ads);
        // Three ads plus the news tile make four; the second row's two ads need no padding.
        assertEquals(4, firstAds.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) second.findViewById(R.id.rv_mid_ads)).getAdapter().getItemCount());
        // An item count does not mean the rows are laid out, so this waits for four children
        // before reading child 3.
        assertTrue(Screens.waitFor(() -> firstAds.getChildCount() == 4));
        View news = firstAds.getChildAt(3);
        assertEquals("热点资讯", ((TextView) news.findViewById(R.id.tv_mid_ad_name)).getText().toString());
        news.findViewById(R.id.iv_jumei_mid_ad).performClick();
        assertEquals(NewsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void urlAdOpensPageAndApkAdAsksThenDownloadsAndInstalls() throws Exception {
        View tab = tab();
        ViewPager top = pager(tab.findViewById(R.id.banner_top));
        // Both the page count and the two bound children are needed, since the clicks below go to
        // the children.
        assertTrue(Screens.waitFor(() -> top.getAdapter().getCount() == 2 && top.getChildCount() == 2));

        // Page 0 is a url ad: it opens WebWithTopActivity with the ad's page address.
        top.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebWithTopActivity.class.getName(), web.getComponent().getClassName());
        String page = "http://res.adserver.example/adsw/page/top_new_year.html";
        assertEquals(page, web.getStringExtra("intent_key_web_url"));
        // Built from the same intent, the browser must title itself with the ad's name and load
        // exactly that address.
        WebWithTopActivity browser = Robolectric.buildActivity(WebWithTopActivity.class, web).setup().get();
        assertEquals("新年运程早知道", ((TextView) browser.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(page, shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Page 1 is an apk ad: it starts nothing and asks in a dialog whether to open the named
        // app.
        top.getChildAt(1).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("确定打开\"万年历桌面插件\" ?", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
        // Confirming starts services on main; the queue is drained until DownloadApkService
        // appears, and a null from an emptied queue throws in the loop test.
        Intent download = shadowOf(main).getNextStartedService();
        while (!download.getComponent().getClassName().equals(DownloadApkService.class.getName())) {
            download = shadowOf(main).getNextStartedService(); // MainActivity's own job service comes first
        }
        assertEquals(DownloadApkService.class.getName(), download.getComponent().getClassName());
        String apk = "http://res.fortune-cdn.example/upload/wnys/apk/calendar.apk";
        // The download gets the apk address as URL and the package name as PKG.
        assertEquals(apk, download.getStringExtra("URL"));
        assertEquals("com.example.standin.calendar", download.getStringExtra("PKG"));

        // buildService(...).create() only runs onCreate and delivers no start intent, so
        // onStartCommand is called by hand with flags 0 and start id 1.
        DownloadApkService service = Robolectric.buildService(DownloadApkService.class, download).create().get();
        service.onStartCommand(download, 0, 1);
        Intent[] install = new Intent[1];
        // Started activities are popped until one with ACTION_VIEW appears; the permission request
        // and any other intent are dropped.
        assertTrue(Screens.waitFor(() -> {
            for (Intent i; install[0] == null && (i = shadowOf(service).getNextStartedActivity()) != null; ) {
                install[0] = Intent.ACTION_VIEW.equals(i.getAction()) ? i : null; // skips the permission request
            }
            return install[0] != null;
        }));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The apkCache maps the apk address to the saved file's path; the file must be named after
        // the package and not be empty, and the install intent's data must point at it.
        File file = new File(CacheUtils.getInstance("apkCache").getString(apk));
        assertTrue(file.getName().equals("com.example.standin.calendar.apk") && file.length() > 0);
        assertTrue(install[0].getData().toString().endsWith(file.getName()));
    }

    @Test
    public void offlineShowsNoNetworkPanel() {
        // Set before tab(), so the tab's first load already sees no network; the panel is then
        // checked at once, without waiting.
        Screens.offline();
        View tab = tab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_noNet).getVisibility());
        assertEquals("请检查网络配置", ((TextView) tab.findViewById(R.id.tv_no_net_dsc)).getText().toString());
    }

    @Test
    public void adServerErrorShowsLoadErrorPanel() {
        // The ad wall is fetched over https; with https.proxyPort at 1 this test expects that
        // fetch to fail and the no-network panel to show 加载数据失败！.
        System.setProperty("https.proxyPort", "1");
        View tab = tab();
        TextView why = tab.findViewById(R.id.tv_no_net_dsc);
        assertTrue(Screens.waitFor(() -> "加载数据失败！".equals(why.getText().toString())));
        Screens.settle(300);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_noNet).getVisibility());
    }

    @Test
    public void numberLuckReadsEachNumberAndRefusesOneWithoutDigits() {
        HaomaActivity a = Robolectric.buildActivity(HaomaActivity.class).setup().get();
        EditText number = a.findViewById(R.id.et_phone_number);
        TextView result = a.findViewById(R.id.tv_result), tag = a.findViewById(R.id.tv_jx);
        number.setText("8888"); // 8888 = 111 * 80 + 8
        // One tap fills both the reading in tv_result and the 吉 or 凶 tag in tv_jx.
        a.findViewById(R.id.tv_start).performClick();
        assertEquals("努力发达 . 贯彻志望 . 不忘进退 . 成功可期", result.getText().toString());
        assertEquals("【吉】", tag.getText().toString());
        number.setText("abc1234"); // letters are dropped: 1234 = 15 * 80 + 34
        a.findViewById(R.id.tv_start).performClick();
        assertEquals("灾难不绝 . 难望成功 . 此数大凶 . 不如更名", result.getText().toString());
        assertEquals("【凶】", tag.getText().toString());

        // With no digits at all the tap only toasts: the tag keeps 【凶】 from the previous number,
        // so nothing is cleared.
        number.setText("abc");
        a.findViewById(R.id.tv_start).performClick();
        assertEquals("号码格式无法识别！", ShadowToast.getTextOfLatestToast());
        assertEquals("【凶】", tag.getText().toString());
    }
}
