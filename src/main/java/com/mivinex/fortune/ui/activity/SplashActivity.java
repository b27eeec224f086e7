/*
 * Runs the launch screen, which leads to MainActivity either through a three-page guide or through
 * remote config and an optional splash ad. On a first launch the guide pager is shown, and tapping
 * its last page opens main. Otherwise a 2500 ms timeout races loadAppConfig, which is preceded by
 * a location lookup when no city is saved. A config reply before the timeout goes to loadSplashAd,
 * which picks a random filtered ad, loads its picture with Glide, starts the countdown and wires
 * clicks to a web page or a download dialog. The timeout runnable, config callbacks, countdown
 * thread and lifecycle methods share the flags timeout, configLoaded, skipRequested and
 * jumpStarted, and every exit goes through jumpToMain, whose guard lets only the first call
 * schedule navigation.
 */
package com.mivinex.fortune.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.mivinex.fortune.R;
import com.mivinex.fortune.app.MyApplication;
import com.mivinex.fortune.config.AppConfig;
import com.mivinex.fortune.entity.MonthInfo;
import com.mivinex.fortune.entity.SplashAdBean;
import com.mivinex.fortune.service.DownloadApkService;
import com.mivinex.fortune.ui.adapter.OnItemClickListener;
import com.mivinex.fortune.ui.adapter.ViewPagerAdapter;
import com.mivinex.fortune.util.BoxProvider;
import com.mivinex.fortune.util.CacheHelper;
import com.mivinex.fortune.util.ConfigLoader;
import com.mivinex.fortune.util.ExecutorHolder;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.Logger;
import com.mivinex.fortune.util.PackageUtil;
import com.mivinex.fortune.util.SpUtils;
import com.mivinex.fortune.util.StatsUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

public class SplashActivity extends AppCompatActivity{
    /**
     * Shows the default splash picture or the ad; its click listener is attached only after an ad
     * picture has loaded.
     */
    @BindView(R.id.iv_kaipin)
    ImageView mIvKaiping;
    /**
     * Written from the countdown thread through runOnUiThread, never directly from that thread.
     */
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    /**
     * Hidden until startCountDown, which makes it visible and turns it into the skip control.
     */
    @BindView(R.id.ll_count_down)
    LinearLayout mLlCountDown;
    /**
     * Made visible only once the ad picture is ready.
     */
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    /**
     * Shown only on a first launch; later launches never make it visible.
     */
    @BindView(R.id.vp_guide)
    ViewPager mVpGuide;

    private Context context;
    /**
     * Parsed remote config, set in the config callback; stays null until a reply parses.
     */
    private JSONObject appConfig;

    /**
     * Set by the 2500 ms runnable when no config has arrived; once true, a later location callback
     * or config reply neither loads an ad nor jumps.
     */
    private boolean timeout = false;
    /**
     * Set when a config reply is handled before the timeout, which turns the timeout runnable into
     * a no-op.
     */
    private boolean configLoaded = false;
    /**
     * Set when the screen stops, an ad link or download dialog opens or skip is pressed. The
     * countdown thread stops at its next check.
     */
    private boolean skipRequested = false;

    /**
     * Created on first use and reused, with a fresh content view for each show; its dismiss
     * listener leads to main.
     */
    private Dialog downloadDialog;

    private boolean firstResume = true;

    /**
     * Back is ignored on this screen, including on the guide pages.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so the anonymous callbacks below can pass a Context.
        context = this;
        setContentView(R.layout.activity_splash);
        // Fills the @BindView fields through SplashActivity_ViewBinding, so it must come after
        // setContentView, once the views exist.
        ButterKnife.bind(this);

        // These global flags are set on every creation, before any config request is sent.
        AppConfig.adEnabled = true;
        AppConfig.notifyEnabled = true;
        AppConfig.isFromMarket = true;
        AppConfig.debugMode = false;

        CacheHelper.resetDailyIfNeeded(this);

        // Screen metrics are logged only on API 19 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Logger.logWarn("screen_info", "ScreenWidth=" + ScreenUtils.getScreenWidth() + "\n" +
                    "ScreenHeight=" + ScreenUtils.getScreenHeight() + "\n" +
                    "ScreenDensity=" + ScreenUtils.getScreenDensity() + "\n" +
                    "ScreenDensityDpi=" + ScreenUtils.getScreenDensityDpi());
        }

        //检查是否第一次启动
        if(PackageUtil.isFirstLaunch()){
            //预先获取配置
            ConfigLoader.requestConfig(null, null, this);

            // Each guide page is a plain ImageView with a background drawable, and the adapter
            // reports taps with the page position.
            List<View> views = new ArrayList<>();
            ImageView imageView1 = new ImageView(context);
            ImageView imageView2 = new ImageView(context);
            ImageView imageView3 = new ImageView(context);
            imageView1.setBackgroundResource(R.drawable.ic_guide_1);
            imageView2.setBackgroundResource(R.drawable.ic_guide_2);
            imageView3.setBackgroundResource(R.drawable.ic_guide_3);
            views.add(imageView1);
            views.add(imageView2);
            views.add(imageView3);
            ViewPagerAdapter adapter = new ViewPagerAdapter(context, views, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Only the third page (position 2) reacts; the first-launch flag is cleared
                    // only here, so leaving before that tap shows the guide again next time.
                    if(position == 2){
                        PackageUtil.setFirstLaunch(false);
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            mVpGuide.setVisibility(View.VISIBLE);
            mVpGuide.setAdapter(adapter);
        }else{
            //开启handler，超时直接进入首页
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fires 2500 ms after creation; if no config has been handled, it jumps after
                    // another 1000 ms, so the wait is about 3.5 s at most.
                    if(!configLoaded) {
                        timeout = true;
                        jumpToMain(1000);
                    }
                }
            }, 2500);

            FortuneHelper.uploadUserInfo(context, null);

            // With no saved city, config loads only when the location lookup completes, and only
            // if the timeout hasn't fired yet. In both branches the error listener sets a fallback
            // ad URL and retries once with a null listener, so a second failure isn't retried.
            if(TextUtils.isEmpty(SpUtils.getString(context, "sp_key_location_city", ""))){
                FortuneHelper.fetchIpLocation(new FortuneHelper.IpCallback() {
                    @Override
                    public void onComplete() {
                        //加载配置
                        if(!timeout) {
                            loadAppConfig(new ConfigLoader.ConfigErrorListener() {
                                @Override
                                public void onConfigError(Call call, Exception e, int id) {
                                    // The fallback URL is set before the retry so it is in place
                                    // when the retried reply is handled.
                                    AppConfig.adUrl = "https://lab.adhost.example/adsw/wnys.html";
                                    loadAppConfig(null);
                                }
                            });
                        }
                    }
                });
            }else{
                loadAppConfig(new ConfigLoader.ConfigErrorListener() {
                    @Override
                    public void onConfigError(Call call, Exception e, int id) {
                        AppConfig.adUrl = "https://lab.adhost.example/adsw/wnys.html";
                        loadAppConfig(null);
                    }
                });
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes mean the user came back from an ad page or another screen, so go straight
        // to main with no delay; the guide stays until its last page is tapped.
        if(firstResume){
            firstResume = false;
        }else if(!PackageUtil.isFirstLaunch()){
            // If a jump is already scheduled, this call is ignored by jumpToMain's guard.
            jumpToMain(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown thread; a jump already posted to the handler is not removed here.
        skipRequested = true;
    }

    /**
     * Created with the activity on the main thread, so its runnables run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Never reset, so after the first jumpToMain every later call does nothing.
     */
    private boolean jumpStarted = false;
    /**
     * The first call's delay wins. For example, if the timeout calls jumpToMain(1000) and onResume
     * then calls jumpToMain(0), main still opens after 1000 ms.
     */
    private void jumpToMain(final long delay){
        //有可能重复调转，这里做重复调转的过滤处理
        if(!jumpStarted){
            jumpStarted = true;
            // The worker thread only posts to the handler; the start of MainActivity and finish
            // run on the main thread after the delay.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            // finish removes the splash from the back stack, so back from main
                            // doesn't return here.
                            finish();
                        }
                    }, delay);
                }
            }).start();
        }
    }

    /**
     * With no config, or when filtering leaves no ad, it shows the default picture and leaves
     * after 1000 ms.
     */
    private void loadSplashAd(){
        if(appConfig == null) {
            mIvKaiping.setImageResource(R.drawable.ic_kaiping);
            jumpToMain(1000);
        } else {
            // The "splash" array of the config becomes the ad list, and filterSplashAds narrows it
            // before the pick.
            List<SplashAdBean> list = JSON.parseArray(appConfig.getString("splash"), SplashAdBean.class);
            List<SplashAdBean> filterList = FortuneHelper.filterSplashAds(context, list);
            if(filterList != null && filterList.size() >= 1) {
                // Picks uniformly; with three ads, nextInt(3) yields index 0, 1 or 2.
                SplashAdBean bean = filterList.get(new Random().nextInt(filterList.size()));
                final String adId = bean.getId();
                final String adName = bean.getName();
                final String adType = bean.getType();
                final String adIcon = bean.getIcon();
                String pic = bean.getPic();
                final String adUrl = bean.getUrl();
                final String pkgName = bean.getPkgName();

                // Glide is started only while the activity's fragment manager isn't destroyed.
                if(!getSupportFragmentManager().isDestroyed()) {
                    Glide.with(this).load(pic).error(R.drawable.ic_kaiping).crossFade().into(new GlideDrawableImageViewTarget(mIvKaiping) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                            // The countdown, impression count and click handling below start only
                            // when the picture has loaded.
                            super.onResourceReady(resource, transition);
                            mRlBottom.setVisibility(View.VISIBLE);

                            startCountDown(); //开始计时

                            StatsUtils.onEventWithKeyValue(SplashActivity.this, "splashShowAd", "adId", adId);
                            CacheHelper.increaseShowTimes(context, adId);

                            // Types other than "url" and "apk" still record the click but open
                            // nothing.
                            mIvKaiping.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (TextUtils.equals(adType, "url")) {
                                        openAdUrl(adUrl, adName);
                                    } else if (TextUtils.equals(adType, "apk")) {
                                        showDownloadDialog(adUrl, adName, adIcon, pkgName);
                                    }
                                    StatsUtils.onEventWithKeyValue(SplashActivity.this, "splashClickAd", "adId", adId);
                                    CacheHelper.saveClick(context, adId, true);
                                }
                            });
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // On a load failure there is no countdown: the default picture shows
                            // and main opens after 500 ms.
                            mIvKaiping.setImageResource(R.drawable.ic_kaiping);
                            jumpToMain(500);
                            super.onLoadFailed(e, errorDrawable);
                        }
                    });
                }
            }else{
                mIvKaiping.setImageResource(R.drawable.ic_kaiping);
                jumpToMain(1000);
            }
        }
    }

    private void openAdUrl(String url, String title){
        // Set before the page opens; coming back triggers onResume, which jumps to main at once.
        skipRequested = true;
        FortuneHelper.openWebPage(context, url, title, false);
    }

    private void showDownloadDialog(final String url, final String name, final String icon, final String pkg){
        // Stops the countdown while the dialog is open; closing it opens main.
        skipRequested = true;
        // The dismiss listener is attached once, so both cancel and confirm lead to jumpToMain(0).
        if (downloadDialog == null) {
            downloadDialog = new Dialog(this, R.style.MyDialog);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    jumpToMain(0);
                }
            });
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_download_apk, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText("确定打开\"" + name + "\" ?");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The four extras carry the ad's URL, name, icon and package to
                // DownloadApkService; dismissing afterwards moves on to main.
                Intent intent = new Intent(context, DownloadApkService.class);
                intent.putExtra("URL", url);
                intent.putExtra("NAME", name);
                intent.putExtra("ICON", icon);
                intent.putExtra("PKG", pkg);
                startService(intent);
                downloadDialog.dismiss();
            }
        });
        downloadDialog.setContentView(view);
        downloadDialog.show();
    }

    /**
     * Wraps the caller's listener. On error it passes the failure on, then stores a fixed
     * news-source value.
     */
    private void loadAppConfig(final ConfigLoader.ConfigErrorListener listener){
        //timeout = true 的时候，表示开启了handler，确保首页能够正常显示，这里做特殊处理
        ConfigLoader.requestConfig(new ConfigLoader.ConfigErrorListener() {
            @Override
            public void onConfigError(Call call, Exception e, int id) {
                if(listener != null) {
                    listener.onConfigError(call, e, id);
                }
                SpUtils.putString(MyApplication.getInstance(), "sp_key_news_source", "tt");
            }
        }, new ConfigLoader.ConfigCallback() {
            @Override
            public void onConfigLoaded(String json, int id) {
                try {
                    // If parsing throws, appConfig keeps its previous value, null on a first
                    // reply, and nothing below runs.
                    appConfig = JSON.parseObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (appConfig != null) {
                    SpUtils.putString(context, "sp_key_app_config", json);
                    // fastjson's getIntValue yields 0 for a missing key, so a config without fsVer
                    // stores version 0.
                    int fsVer = appConfig.getIntValue("fsVer");
                    SpUtils.putInt(context, "sp_key_fs_version", fsVer);

                    int nlVer = appConfig.getIntValue("nlVer");
                    // Compares against a stored default of 1. For example, stored 1 and config 2
                    // clear the month and day boxes on the executor and then store 2; when the
                    // month box is null, nothing is cleared or stored, so the check repeats next
                    // time.
                    if(nlVer > SpUtils.getInt(context, "sp_key_nl_version", 1)){
                        ExecutorHolder.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                Box<MonthInfo> monthInfoBox = BoxProvider.getMonthInfoBox();
                                if(monthInfoBox != null){
                                    monthInfoBox.removeAll();
                                    BoxProvider.getDayInfoBox().removeAll();
                                    SpUtils.putInt(context, "sp_key_nl_version", nlVer);
                                }
                            }
                        });
                    }

                    // onCreate sets isFromMarket true, so the ad branch is taken unless other
                    // code clears the flag before the reply.
                    if (AppConfig.isFromMarket) {
                        //加载广告
                        if(!timeout) {
                            // Set only when the timeout hasn't fired, so the timeout runnable and
                            // this path never both jump.
                            configLoaded = true;
                            loadSplashAd();
                        }
                    } else {
                        if(!timeout) {
                            configLoaded = true;
                            mIvKaiping.setImageResource(R.drawable.ic_kaiping);
                            jumpToMain(1000);
                        }
                    }
                }
            }
        }, this);
    }

    /**
     * Shows the skip control and leaves after about 4 s. The loop runs i = 4..0, sleeping 1 s each
     * time, and shows the seconds left; at i == 0 (after four sleeps) it posts the jump with a
     * 200 ms delay.
     */
    private void startCountDown(){
        mLlCountDown.setVisibility(View.VISIBLE);
        // Skip stops the countdown thread and jumps with no delay.
        mLlCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipRequested = true;
                jumpToMain(0);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                for(int i=4; i>=0; i--){
                    // Checked before each post, so after a skip no new update is queued, and a
                    // late zero is ignored by jumpToMain's guard.
                    if(skipRequested) {
                        break;
                    }
                    try {
                            final int seconds = i;
                            runOnUiThread(new Runnable() {
                                @SuppressLint("SetTextI18n")
                                @Override
                                public void run() {
                                    mTvCountDown.setText(seconds + "s");
                                    // The last update, seconds 0, jumps to main after 200 ms.
                                    if(seconds == 0){
                                        jumpToMain(200);
                                    }
                                }
                            });
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Removes pending handler posts, including the timeout runnable and any scheduled jump
        // that hasn't run.
        handler.removeCallbacksAndMessages(null);
        // Cancels OkHttp requests that carry this activity as their tag.
        OkHttpUtils.getInstance().cancelTag(this);
        if(downloadDialog!=null && downloadDialog.isShowing()){
            downloadDialog.dismiss();
        }
        super.onDestroy();
    }
}
