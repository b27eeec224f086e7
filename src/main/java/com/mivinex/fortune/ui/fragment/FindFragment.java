/*
 * Builds the discovery tab from a JSON ad feed: two image carousels, a two-column grid of function
 * links, a list of grouped mid ads and six fixed entry tiles. onCreateView binds the views,
 * subscribes to EventBus, sets up the empty widgets in initView, then wires tile and carousel
 * clicks in initData; initView ends with refreshAds, which either shows the offline panel or
 * fetches the feed through requestAds. FortuneHelper filters the parsed feed into smallAds, miAds,
 * topAds and bigAds, which the adapters, carousel loaders and click handlers all read by position.
 * A url ad opens the in-app browser, and an apk ad asks for confirmation and then hands its
 * details to DownloadApkService. A network-enabled event reloads the config and repeats the fetch.
 */
package com.mivinex.fortune.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.mivinex.fortune.R;
import com.mivinex.fortune.config.AppConfig;
import com.mivinex.fortune.event.FlagHolder;
import com.mivinex.fortune.util.ConfigLoader;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.StatsUtils;
import com.mivinex.fortune.entity.JumeiAdModel;
import com.mivinex.fortune.service.DownloadApkService;
import com.mivinex.fortune.ui.activity.BuGuaActivity;
import com.mivinex.fortune.ui.activity.CeSuanInputActivity;
import com.mivinex.fortune.ui.activity.HaomaActivity;
import com.mivinex.fortune.ui.activity.MineActivity;
import com.mivinex.fortune.ui.activity.QuMingInputActivity;
import com.mivinex.fortune.ui.activity.WallpaperClassifyActivity;
import com.mivinex.fortune.ui.adapter.JumeiMidAdAdapter;
import com.mivinex.fortune.ui.adapter.JumeiMidCategoryAdapter;
import com.mivinex.fortune.ui.adapter.JumeiSmallAdAdapter;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends MyBaseFragment {

    Unbinder unbinder;
    @BindView(R.id.tv_no_net_dsc)
    TextView mTvErrorDsc;
    @BindView(R.id.rl_noNet)
    RelativeLayout mRlNoNet;
    @BindView(R.id.name_function)
    TextView mTvNameFunction;
    @BindView(R.id.rv_function)
    RecyclerView mRvFunction;
    /**
     * Shared with smallAdAdapter, so the response handler refills this same list in place instead
     * of replacing it; a new list object would leave the adapter showing the old one.
     */
    private List<JumeiAdModel.SmallAdBean.AdsBean> smallAds;
    private JumeiSmallAdAdapter smallAdAdapter;
    /**
     * Follows the same shared-list rule as smallAds, here with miAdAdapter.
     */
    private List<JumeiAdModel.MiAdBean> miAds;
    private JumeiMidCategoryAdapter miAdAdapter;
    @BindView(R.id.rv_ad_mid_category)
    RecyclerView mRvMidAds;
    @BindView(R.id.banner_top)
    Banner mBannerTop;
    @BindView(R.id.banner_bottom)
    Banner mBannerBottom;
    @BindView(R.id.tv_big_ad_name)
    TextView mTvBigAdName;
    @BindView(R.id.tv_big_ad_dsc)
    TextView mTvBigAdDsc;
    @BindView(R.id.iv_jumei_quming)
    ImageView mIvJumeiQuming;
    @BindView(R.id.iv_jumei_cesuan)
    ImageView mIvJumeiCesuan;
    @BindView(R.id.iv_jumei_bugua)
    ImageView mIvJumeiBugua;
    @BindView(R.id.iv_jumei_today_fortune)
    ImageView mIvJumeiTodayFortune;
    @BindView(R.id.iv_jumei_haoma)
    ImageView mIvJumeiHaoma;
    @BindView(R.id.iv_jumei_wallpaper)
    ImageView mIvJumeiWallpaper;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.name_bottom)
    TextView mTvNameBottom;
    @BindView(R.id.ll_function)
    LinearLayout mLlFunction;
    /**
     * Unlike smallAds and miAds, this is replaced wholesale on each response; it stays null until
     * the first successful fetch, which the carousel callbacks guard against.
     */
    private List<JumeiAdModel.BigAdBean> bigAds;
    private List<JumeiAdModel.TopAdBean> topAds;
    /**
     * A main-thread handler that holds only the delayed hide of the offline panel; showLoadError
     * and onDestroyView both clear it.
     */
    private Handler handler = new Handler();

    @Override
    void initView() {
        //初始化中间顶部广告位，设置数据
        mBannerTop.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBannerTop.setImageLoader(new GlideImageLoaderTop());
        // Starts with an empty image list and gets the real items later through update(topAds).
        // Each item is a TopAdBean, which is why GlideImageLoaderTop casts path to that type.
        mBannerTop.setImages(new ArrayList<>());
        mBannerTop.isAutoPlay(true);
        mBannerTop.setDelayTime(2000);
        mBannerTop.setIndicatorGravity(BannerConfig.CENTER);
        mBannerTop.start();

        //初始化中间底部广告位，设置数据
        mBannerBottom.setBannerStyle(BannerConfig.NOT_INDICATOR);
        mBannerBottom.setImageLoader(new GlideImageLoaderBottom());
        // The bottom carousel starts empty in the same way and later receives BigAdBean items
        // through update(bigAds).
        mBannerBottom.setImages(new ArrayList<>());
        mBannerBottom.isAutoPlay(true);
        mBannerBottom.setDelayTime(2000);
        mBannerBottom.start();

        //初始化中间功能位
        smallAds = new ArrayList<>();
        smallAdAdapter = new JumeiSmallAdAdapter(context, smallAds, (view, pos) -> {
            // The adapter may report a click while the list is still empty before the first
            // response. pos indexes smallAds directly, so it must stay in step with the adapter.
            if (smallAds == null || smallAds.isEmpty()) {
                return;
            }
            JumeiAdModel.SmallAdBean.AdsBean adItem = smallAds.get(pos);
            String adId = adItem.getId();
            String url = adItem.getUrl();
            String name = adItem.getName();
            FortuneHelper.openWebPage(context, url, name, false);
        });
        // Two columns, with nested scrolling turned off so the grid moves with the page instead of
        // scrolling on its own.
        mRvFunction.setLayoutManager(new GridLayoutManager(context, 2));
        mRvFunction.setAdapter(smallAdAdapter);
        mRvFunction.setNestedScrollingEnabled(false);

        //初始化中间底部第一个广告位
        miAds = new ArrayList<>();
        miAdAdapter = new JumeiMidCategoryAdapter(context, miAds, new JumeiMidAdAdapter.OnAdClickListener() {
            @Override
            public void onAdClick(JumeiAdModel.MiAdBean.AdsBean adBean) {
                if (adBean == null) {
                    return;
                }
                String adId = adBean.getId();
                String name = adBean.getName();
                String icon = adBean.getIcon();
                String pkgname = adBean.getPkgname();
                String type = adBean.getType();
                String url = adBean.getUrl();
                // Only the "url" and "apk" types act; any other type, or null, makes the click do
                // nothing.
                if (TextUtils.equals(type, "url")) {
                    FortuneHelper.openWebPage(context, url, name, false);
                } else if (TextUtils.equals(type, "apk")) {
                    showOpenAppDialog(url, name, icon, pkgname);
                }
            }
        });
        mRvMidAds.setLayoutManager(new LinearLayoutManager(context));
        mRvMidAds.setAdapter(miAdAdapter);
        mRvMidAds.setNestedScrollingEnabled(false);

        //获取广告，刷新页面，包括设置顶部广告、底部广告轮播、中间功能位和底部一个广告位
        refreshAds();
    }

    @Override
    void initData() {
        //取名广告位点击回调
        StatsUtils.onEventWithKeyValue(context, "jumeiSmallShow", "adId", "quming");
        mIvJumeiQuming.setOnClickListener(v -> {
            StatsUtils.onEventWithKeyValue(context, "jumeiSmallClick", "adId", "quming");
            openActivity(QuMingInputActivity.class);
        });
        //测算占卜广告位点击回调
        StatsUtils.onEventWithKeyValue(context, "jumeiSmallShow", "adId", "cesuan");
        mIvJumeiCesuan.setOnClickListener(v -> {
            StatsUtils.onEventWithKeyValue(context, "jumeiSmallClick", "adId", "cesuan");
            openActivity(CeSuanInputActivity.class);
        });
        //卜卦广告位点击回调
        StatsUtils.onEventWithKeyValue(context, "jumeiSmallShow", "adId", "bugua");
        mIvJumeiBugua.setOnClickListener(v -> {
            StatsUtils.onEventWithKeyValue(context, "jumeiSmallClick", "adId", "bugua");
            openActivity(BuGuaActivity.class);
        });
        //今日运势广告位点击回调
        StatsUtils.onEventWithKeyValue(context, "jumeiSmallShow", "adId", "todayFortune");
        mIvJumeiTodayFortune.setOnClickListener(v -> {
            StatsUtils.onEventWithKeyValue(context, "jumeiSmallClick", "adId", "todayFortune");

            openActivity(MineActivity.class);
        });
        StatsUtils.onEventWithKeyValue(context, "jumeiSmallShow", "adId", "haoma");
        mIvJumeiHaoma.setOnClickListener(v -> {
            StatsUtils.onEventWithKeyValue(context, "jumeiSmallClick", "adId", "haoma");
            openActivity(HaomaActivity.class);
        });
        StatsUtils.onEventWithKeyValue(context, "jumeiSmallShow", "adId", "wallpaper");
        mIvJumeiWallpaper.setOnClickListener(v -> {
            StatsUtils.onEventWithKeyValue(context, "jumeiSmallClick", "adId", "wallpaper");
            openActivity(WallpaperClassifyActivity.class);
        });
        //底部轮播广告切换回调
        mBannerBottom.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks position against the current bigAds size, so a page index from an
                // earlier, longer list is ignored.
                if (bigAds == null || bigAds.isEmpty()
                        || position >= bigAds.size()) {
                    return;
                }
                JumeiAdModel.BigAdBean bean = bigAds.get(position);
                String name = bean.getName();
                String dsc = bean.getDsc();
                // mTvBigAdName is null once the views are unbound, so a late page change after
                // onDestroyView does nothing.
                if (mTvBigAdName != null) {
                    mTvBigAdName.setText(name);
                    if (!TextUtils.isEmpty(dsc)) {
                        mTvBigAdDsc.setVisibility(View.VISIBLE);
                        mTvBigAdDsc.setText(dsc);
                    } else {
                        // INVISIBLE rather than GONE keeps the description's space, so the layout
                        // does not jump between slides with and without text.
                        mTvBigAdDsc.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //底部轮播广告Item点击回调
        mBannerBottom.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Clicks before any feed has loaded are ignored, and position is used as an index
                // into bigAds, the list last passed to update.
                if (bigAds == null || bigAds.isEmpty()) {
                    return;
                }
                JumeiAdModel.BigAdBean adBean = bigAds.get(position);
                String adId = adBean.getId();
                String name = adBean.getName();
                String icon = adBean.getIcon();
                String pkgname = adBean.getPkgname();
                String type = adBean.getType();
                String url = adBean.getUrl();
                // The click is logged with the ad id before the action runs, so it is counted even
                // for types that do nothing.
                StatsUtils.onEventWithKeyValue(context, "jumeiBottomClick", "adId", adId);
                if (TextUtils.equals(type, "url")) {
                    FortuneHelper.openWebPage(context, url, name, false);
                } else if (TextUtils.equals(type, "apk")) {
                    showOpenAppDialog(url, name, icon, pkgname);
                }
            }
        });
        //顶部轮播广告Item点击回调
        mBannerTop.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (topAds == null || topAds.isEmpty()) {
                    return;
                }
                JumeiAdModel.TopAdBean adBean = topAds.get(position);
                String adId = adBean.getId();
                String name = adBean.getName();
                String icon = adBean.getIcon();
                String pkgname = adBean.getPkgname();
                String type = adBean.getType();
                String url = adBean.getUrl();
                // Routed the same way as the bottom carousel, but logged under "jumeiTopClick".
                StatsUtils.onEventWithKeyValue(context, "jumeiTopClick", "adId", adId);
                if (TextUtils.equals(type, "url")) {
                    FortuneHelper.openWebPage(context, url, name, false);
                } else if (TextUtils.equals(type, "apk")) {
                    showOpenAppDialog(url, name, icon, pkgname);
                }
            }
        });
    }

    /**
     * A single dialog, created lazily on first use and reused for every apk ad.
     */
    private Dialog downloadDialog;

    private void showOpenAppDialog(String url, String name, String icon, String pkgname) {
        if (downloadDialog == null) {
            downloadDialog = new Dialog(context, R.style.MyDialog);
            downloadDialog.setCanceledOnTouchOutside(false);
        }
        // A fresh content view is inflated on every call so its listeners capture this call's url,
        // name, icon and pkgname, while the dialog itself is shared.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_download_apk, null);
        TextView titleView = view.findViewById(R.id.tv_title);
        titleView.setText("确定打开\"" + name + "\" ?");
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> downloadDialog.dismiss());
        View confirmTxtView = view.findViewById(R.id.tv_confirm);
        confirmTxtView.setOnClickListener(v -> {
            // DownloadApkService does the work; the ad's details reach it only as the extras URL,
            // NAME, ICON and PKG.
            Intent intent = new Intent(context, DownloadApkService.class);
            intent.putExtra("URL", url);
            intent.putExtra("NAME", name);
            intent.putExtra("ICON", icon);
            intent.putExtra("PKG", pkgname);
            context.startService(intent);
            downloadDialog.dismiss();
        });
        downloadDialog.setContentView(view);
        downloadDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_zhanbu, container, false);
        // Binding comes first because initView and initData both use the bound fields.
        unbinder = ButterKnife.bind(this, root);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
        return root;
    }

    @Override
    protected void onLazyLoad() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing lets its window go with the fragment instead
        // of being left attached.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending 200 ms hide of mRlNoNet so it cannot run after unbind has cleared that
        // field.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChangeEvent(FlagHolder holder) {
        // Acts only when the holder is enabled; the feed is then fetched again through refreshAds
        // once ConfigLoader reports the config loaded.
        if (!holder.isEnabled()) {
            return;
        }
        ConfigLoader.requestConfig(null, new ConfigLoader.ConfigCallback() {
            @Override
            public void onConfigLoaded(String json, int id) {
                refreshAds();
            }
        }, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop so the carousels stop cycling while the fragment is not visible.
        mBannerTop.startAutoPlay();
        mBannerBottom.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBannerTop.stopAutoPlay();
        mBannerBottom.stopAutoPlay();
    }

    private void refreshAds() {
        // Example: online with isFromMarket false, the offline panel hides after 200 ms and the
        // top carousel, bottom block and mid list are hidden, leaving only the function grid and
        // fixed tiles, yet the feed is still requested.
        if (NetworkUtils.isConnected()) {
            handler.postDelayed(() -> {
                mRlNoNet.setVisibility(View.GONE);
            }, 200);
            if (!AppConfig.isFromMarket) {
                mBannerTop.setVisibility(View.GONE);
                mLlBottom.setVisibility(View.GONE);
                mRvMidAds.setVisibility(View.GONE);
            } else {
                mBannerTop.setVisibility(View.VISIBLE);
                mLlBottom.setVisibility(View.VISIBLE);
                mRvMidAds.setVisibility(View.VISIBLE);
            }
            requestAds();
        } else {
            // When offline no request is made, and the panel stays until refreshAds runs again, as
            // it does on a network-enabled event.
            mRlNoNet.setVisibility(View.VISIBLE);
            mTvErrorDsc.setText("请检查网络配置");
        }
    }

    /**
     * 获取广告，刷新页面，包括设置顶部广告、底部广告轮播、中间功能位和底部一个广告位
     */
    private void requestAds() {
        // The catch covers only failures while building or starting the request; failures during
        // the call arrive through onError.
        try {
            OkHttpUtils
                    .get()
                    .url("https://res.adserver.example/adsw/jmad.html")
                    .tag(this)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // getFragmentManager() returns null once the fragment is detached, so
                            // this check lets that case through and showLoadError's null view
                            // check has to handle it.
                            FragmentManager fm = getFragmentManager();
                            if (fm != null && fm.isDestroyed()) {
                                return;
                            }
                            showLoadError();
                        }

                        @Override
                        public void onResponse(String json, int id) {
                            FragmentManager fm = getFragmentManager();
                            if (fm != null && fm.isDestroyed()) {
                                return;
                            }
                            // A null bound field means onDestroyView has already run; the stats
                            // event records that the fragment-manager check above did not catch
                            // it.
                            if (mTvNameFunction == null) {
                                StatsUtils.onEvent(context, "checkDestroyFail");
                                return;
                            }
                            if (TextUtils.isEmpty(json)) {
                                showLoadError();
                                return;
                            }
                            JumeiAdModel data = null;
                            try {
                                data = JSON.parseObject(json, JumeiAdModel.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (data == null) {
                                showLoadError();
                                return;
                            }
                            JumeiAdModel.SmallAdBean smallAd = data.getSmallAd();
                            // A missing smallAd section keeps the previous grid and title, while
                            // the mid list below is always replaced with the filtered result.
                            if (smallAd != null) {
                                String smallName = smallAd.getName();
                                mTvNameFunction.setText(smallName);
                                List<JumeiAdModel.SmallAdBean.AdsBean> ads = smallAd.getAds();
                                List<JumeiAdModel.SmallAdBean.AdsBean> smallAdList = FortuneHelper.filterSmallAds(context, ads);
                                smallAds.clear();
                                smallAds.addAll(smallAdList);
                                smallAdAdapter.notifyDataSetChanged();
                            }
                            List<JumeiAdModel.MiAdBean> groups = data.getMiAd();
                            List<JumeiAdModel.MiAdBean> miAdGroups = FortuneHelper.filterMiAdGroups(context, groups);
                            miAds.clear();
                            miAds.addAll(miAdGroups);
                            miAdAdapter.notifyDataSetChanged();
                            List<JumeiAdModel.TopAdBean> topAdList = data.getTopAd();
                            List<JumeiAdModel.BigAdBean> bigAdList = data.getBigAd();
                            topAds = FortuneHelper.filterTopAds(context, topAdList);
                            bigAds = FortuneHelper.filterBigAds(context, bigAdList);
                            // The carousel is hidden when the filtered list is empty, and also
                            // when isFromMarket is false, matching refreshAds; only a visible
                            // carousel receives the new items.
                            if (topAds == null || topAds.isEmpty()) {
                                mBannerTop.setVisibility(View.GONE);
                            } else {
                                if (!AppConfig.isFromMarket) {
                                    mBannerTop.setVisibility(View.GONE);
                                } else {
                                    mBannerTop.setVisibility(View.VISIBLE);
                                    mBannerTop.update(topAds);
                                }
                            }
                            if (bigAds == null || bigAds.isEmpty()) {
                                mLlBottom.setVisibility(View.GONE);
                            } else {
                                if (!AppConfig.isFromMarket) {
                                    mLlBottom.setVisibility(View.GONE);
                                } else {
                                    mLlBottom.setVisibility(View.VISIBLE);
                                    mBannerBottom.update(bigAds);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            showLoadError();
        }
    }

    /**
     * Also reached from onError after the view is gone; a null mRlNoNet then only logs a stats
     * event.
     */
    private void showLoadError() {
        if (mRlNoNet == null) {
            StatsUtils.onEvent(context, "showLoadAdErrorViewException");
            return;
        }
        handler.removeCallbacksAndMessages(null); // a fast failure must not be hidden by refreshAds' pending hide
        mRlNoNet.setVisibility(View.VISIBLE);
        mTvErrorDsc.setText("加载数据失败！");
    }

    public class GlideImageLoaderTop extends ImageLoader {
        @Override
        public ImageView createImageView(Context context) {
            return super.createImageView(context);
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            try {
                // path is the list element passed to update, so this cast holds only while
                // mBannerTop receives TopAdBean items. Any other type lands in the catch and
                // leaves the slide empty.
                JumeiAdModel.TopAdBean bean = (JumeiAdModel.TopAdBean) path;
                String id = bean.getId();
                String pic = bean.getPic();
                //这里返回的是服务器端的图片地址
                if (!TextUtils.isEmpty(pic)) {
                    // Logged each time the carousel loads this slide's image; an item with an
                    // empty pic neither logs nor loads.
                    StatsUtils.onEventWithKeyValue(FindFragment.this.context, "jumeiTopShow", "adId", id);
                    // Using the fragment in Glide.with ties the image load to the fragment's
                    // lifecycle.
                    Glide.with(FindFragment.this).load(pic).placeholder(R.drawable.ic_default_jumei_big).into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class GlideImageLoaderBottom extends ImageLoader {
        @Override
        public ImageView createImageView(Context context) {
            return super.createImageView(context);
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            try {
                // The same cast rule as the top loader applies here, for the BigAdBean items that
                // mBannerBottom receives.
                JumeiAdModel.BigAdBean bean = (JumeiAdModel.BigAdBean) path;
                String id = bean.getId();
                String pic = bean.getPic();
                //这里返回的是服务器端的图片地址
                if (!TextUtils.isEmpty(pic)) {
                    StatsUtils.onEventWithKeyValue(FindFragment.this.context, "jumeiBottomShow", "adId", id);
                    Glide.with(FindFragment.this).load(pic).placeholder(R.drawable.ic_default_jumei_big).into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
