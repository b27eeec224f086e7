/*
 * Shows a shrine screen and runs a daily incense check-in whose state lives in SharedPreferences
 * through SpUtils: decoration choices, last incense time, total and consecutive days, gold and
 * profile data. A tap on the incense area, once a phone number is stored, records the first visit
 * of each day: it raises the day counters, grants gold of five per streak day capped at 30, and
 * redraws gold, level and button state. Today's fortune stars come from a URL built from the
 * stored birthday's constellation and today's date. The response is looked up first in an
 * ObjectBox cache keyed by the URL's MD5, then fetched with OkHttp and cached on a background
 * executor. onCreateView binds views and registers on EventBus before the init methods run, and
 * onDestroyView undoes both; EventBus events and activity results redraw parts of the screen.
 */
package com.mivinex.fortune.ui.fragment;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivinex.fortune.R;
import com.mivinex.fortune.event.EmptyEvent;
import com.mivinex.fortune.event.EmptyTag;
import com.mivinex.fortune.event.EventMarker;
import com.mivinex.fortune.event.FlagHolder;
import com.mivinex.fortune.util.BoxProvider;
import com.mivinex.fortune.util.DensityUtil;
import com.mivinex.fortune.util.ExecutorHolder;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.Logger;
import com.mivinex.fortune.util.SpUtils;
import com.mivinex.fortune.util.StatsUtils;
import com.mivinex.fortune.util.ToastUtils;
import com.mivinex.fortune.util.ZodiacDateUtil;
import com.mivinex.fortune.entity.HttpResultCache;
import com.mivinex.fortune.entity.HttpResultCache_;
import com.mivinex.fortune.entity.TodayFortuneModel;
import com.mivinex.fortune.ui.activity.ConstellationTodayActivity;
import com.mivinex.fortune.ui.activity.MineActivity;
import com.mivinex.fortune.ui.activity.UserInfoActivity;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;

import io.objectbox.Box;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhy.com.highlight.HighLight;

/**
 * 上香
 */

public class ShangXiangFragment extends MyBaseFragment {

    /**
     * Injected by ButterKnife.bind in onCreateView and set back to null by unbind in
     * onDestroyView, so code that runs late (such as a network callback) may find them null.
     */
    @BindView(R.id.iv_fokan)
    ImageView mIvFokan;
    @BindView(R.id.iv_baijian_left)
    ImageView mIvBaijianLeft;
    @BindView(R.id.iv_baijian_right)
    ImageView mIvBaijianRight;
    @BindView(R.id.iv_xianglu)
    ImageView mIvXianglu;
    @BindView(R.id.iv_xiang)
    ImageView mIvXiang;
    @BindView(R.id.iv_foxiang)
    ImageView mIvFoxiang;
    @BindView(R.id.iv_shangxiang)
    ImageView mIvShangxiang;
    @BindView(R.id.rl_shangxiang)
    RelativeLayout mRlShangxiang;
    @BindView(R.id.cb_bzts)
    CheckBox mCbBzts;
    @BindView(R.id.tv_wzdl)
    TextView mTvWzdl;
    @BindView(R.id.rl_shangxiang_tips)
    RelativeLayout mRlShangxiangTips;
    @BindView(R.id.iv_user_image)
    ImageView mIvUserImage;
    @BindView(R.id.iv_level)
    ImageView mIvLevel;
    @BindView(R.id.pb_days)
    ProgressBar mPbDays;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.rl_user_info)
    RelativeLayout mRlUserInfo;
    @BindView(R.id.tv_jia_gold)
    TextView mTvJiaGold;
    @BindView(R.id.tv_gold)
    TextView mTvGold;
    @BindView(R.id.hl_container)
    AutoRelativeLayout mHlContainer;
    @BindView(R.id.iv_fortune_stars)
    ImageView mIvFortuneStars;
    @BindView(R.id.tv_fortune_detail)
    TextView mTvFortuneDetail;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Main-thread handler used to defer view work until after onCreateView returns; onDestroyView
     * clears its queue so deferred tasks do not touch unbound views.
     */
    private Handler handler = new Handler();
    /**
     * Built on first use by showBindPhoneDialog and reused after that; onDestroyView dismisses it
     * if it is showing.
     */
    private Dialog bindPhoneDialog;
    /**
     * Kept as a field so the guide's own button handler can remove the overlay it belongs to.
     */
    private HighLight highlightGuide;

    /**
     * Reads the sum field of a TodayFortuneModel and maps it to a star drawable through
     * ConstellationTodayActivity.getStarResId. It receives both cached strings and fresh network
     * responses, so both must have the same JSON shape. The view check matters because a response
     * can arrive after the view was unbound.
     */
    @SuppressLint("SetTextI18n")
    private void updateFortuneStars(String fortuneStr) {
        // JSON is parsed only for non-empty input; empty or unreadable input leaves the current star
        // image unchanged.
        if (!TextUtils.isEmpty(fortuneStr)) {
            TodayFortuneModel todayFortune = null;
            try {
                todayFortune = JSON.parseObject(fortuneStr, TodayFortuneModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (todayFortune == null) {
                return;
            }
            int sum = todayFortune.getSum();
            if (mIvFortuneStars != null) {
                mIvFortuneStars.setImageResource(ConstellationTodayActivity.getStarResId(sum));
            }
        }
    }

    /**
     * Maps four stored integers to drawables: idol, shrine, censer and the pair of side ornaments.
     * An unknown idol value falls back to the same image as its default; for the other three an
     * unknown value sets nothing, so the view keeps its layout or previous image.
     */
    private void refreshDecorations() {
        //佛像
        int caishenType = SpUtils.getInt(context, "sp_key_caishen_type", 960);
        switch (caishenType) {
            case 960:
                mIvFoxiang.setImageResource(R.drawable.ic_caishen_bigan);
                break;
            case 961:
                mIvFoxiang.setImageResource(R.drawable.ic_caishen_duanmuci);
                break;
            case 962:
                mIvFoxiang.setImageResource(R.drawable.ic_caishen_fanli);
                break;
            case 963:
                mIvFoxiang.setImageResource(R.drawable.ic_caishen_guangong);
                break;
            case 964:
                mIvFoxiang.setImageResource(R.drawable.ic_caishen_liguizu);
                break;
            case 965:
                mIvFoxiang.setImageResource(R.drawable.ic_caishen_wanghai);
                break;
            case 966:
                mIvFoxiang.setImageResource(R.drawable.ic_caishen_zhaogongming);
                break;
            default:
                mIvFoxiang.setImageResource(R.drawable.ic_caishen_bigan);
                break;
        }
        //佛龛
        int fokanType = SpUtils.getInt(context, "sp_key_fokan_type", 1);
        switch (fokanType) {
            case 1:
                mIvFokan.setImageResource(R.drawable.ic_shop_item_1_1);
                break;
            case 2:
                mIvFokan.setImageResource(R.drawable.ic_shop_item_1_2);
                break;
            case 3:
                mIvFokan.setImageResource(R.drawable.ic_shop_item_1_3);
                break;
            case 4:
                mIvFokan.setImageResource(R.drawable.ic_shop_item_1_4);
                break;
            case 5:
                mIvFokan.setImageResource(R.drawable.ic_shop_item_1_5);
                break;
            case 6:
                mIvFokan.setImageResource(R.drawable.ic_shop_item_1_6);
                break;
            case 7:
                mIvFokan.setImageResource(R.drawable.ic_shop_item_1_7);
                break;
            default:
                break;
        }
        //香炉
        int xianglu = SpUtils.getInt(context, "sp_key_xianglu_type", 1);
        switch (xianglu) {
            case 1:
                mIvXianglu.setImageResource(R.drawable.ic_xianglu_1);
                break;
            case 2:
                mIvXianglu.setImageResource(R.drawable.ic_xianglu_2);
                break;
            default:
                break;
        }
        //左右摆件
        int baijian = SpUtils.getInt(context, "sp_key_baijian_type", 1);
        // Cases one to four use separate left and right drawables, and cases five to nine use one
        // drawable for both sides.
        switch (baijian) {
            case 1:  //水果盘
                mIvBaijianLeft.setImageResource(R.drawable.ic_fruit_plate_left);
                mIvBaijianRight.setImageResource(R.drawable.ic_fruit_plate_right);
                break;
            case 2:   //祭祀花1
                mIvBaijianLeft.setImageResource(R.drawable.ic_flower_1_left);
                mIvBaijianRight.setImageResource(R.drawable.ic_flower_1_right);
                break;
            case 3:   //祭祀花2
                mIvBaijianLeft.setImageResource(R.drawable.ic_flower_2_left);
                mIvBaijianRight.setImageResource(R.drawable.ic_flower_2_right);
                break;
            case 4:   //祭祀花3
                mIvBaijianLeft.setImageResource(R.drawable.ic_flower_3_left);
                mIvBaijianRight.setImageResource(R.drawable.ic_flower_3_right);
                break;
            case 5: //灯
                mIvBaijianLeft.setImageResource(R.drawable.ic_lamp_1);
                mIvBaijianRight.setImageResource(R.drawable.ic_lamp_1);
                break;
            case 6:  //铜灯
                mIvBaijianLeft.setImageResource(R.drawable.ic_lamp_2_copper);
                mIvBaijianRight.setImageResource(R.drawable.ic_lamp_2_copper);
                break;
            case 7:    //金灯
                mIvBaijianLeft.setImageResource(R.drawable.ic_lamp_2_gold);
                mIvBaijianRight.setImageResource(R.drawable.ic_lamp_2_gold);
                break;
            case 8:    //红烛
                mIvBaijianLeft.setImageResource(R.drawable.ic_red_candle);
                mIvBaijianRight.setImageResource(R.drawable.ic_red_candle);
                break;
            case 9:
                mIvBaijianLeft.setImageResource(R.drawable.ic_red_gourd);
                mIvBaijianRight.setImageResource(R.drawable.ic_red_gourd);
                break;
            default:
                break;
        }
    }

    /**
     * Updates only the display and writes nothing back. The stored streak counts days up to the
     * last incense. If incense was already lit today, the label shows tomorrow's reward: a stored
     * streak of 3 gives 4 × 5 = 20, and a streak of 6 gives 35, capped to 30. Otherwise the label
     * shows the reward a tap would give now: a streak of 3 with the last incense yesterday gives
     * 20, and any older time resets the streak to 1 for 5 gold.
     */
    @SuppressLint("SetTextI18n")
    private void refreshShangxiangState() {
        //进香时间
        long shangxiangTime = SpUtils.getLong(context, "sp_key_last_shangxiang_time", 0L);
        //连续进香天数
        int continuousShangxiangDays = SpUtils.getInt(context, "sp_key_shangxiang_continuous_days", 0);
        if (DateUtils.isToday(shangxiangTime)) {    //今天已进香
            mIvXiang.setVisibility(View.VISIBLE);
            mRlShangxiang.setBackgroundResource(R.drawable.bg_jryjx);
            mIvShangxiang.setImageResource(R.drawable.ic_text_jryjx);
            continuousShangxiangDays += 1;
            // Uses the same five-per-day rule with a cap of 30 as the click handler in initData;
            // if only one is changed, the label no longer matches the gold actually granted.
            int tomorrowReward = continuousShangxiangDays * 5;
            if (tomorrowReward > 30) {
                tomorrowReward = 30;
            }
            mTvJiaGold.setText("(明日+" + tomorrowReward + "金币" + ")");
            mTvJiaGold.setTextColor(this.getResources().getColor(R.color.color_AEAEAE));
        } else {    //今天还未进香
            mIvXiang.setVisibility(View.GONE);
            mRlShangxiang.setBackgroundResource(R.drawable.bg_mrjx);
            mIvShangxiang.setImageResource(R.drawable.ic_text_mrjx);
            if (ZodiacDateUtil.isYesterday(shangxiangTime)) {
                continuousShangxiangDays += 1;
            } else {
                continuousShangxiangDays = 1;
            }
            int currentReward = continuousShangxiangDays * 5;
            if (currentReward > 30) {
                currentReward = 30;
            }
            mTvJiaGold.setText("(+" + currentReward + "金币" + ")");
            mTvJiaGold.setTextColor(this.getResources().getColor(R.color.color_A3411E));
        }

    }

    /**
     * Redraws name, level and avatar, then starts the fortune lookup, so every return from the
     * request-code 2948 screens reloads all of these. The name is family name plus first name with
     * no separator, and it is empty when neither is stored.
     */
    @SuppressLint("SetTextI18n")
    private void refreshUserInfo() {
        //用户名
        String familyName = SpUtils.getString(context, "sp_key_my_family_name", "");
        String firstName = SpUtils.getString(context, "sp_key_my_first_name", "");
        mTvName.setText(familyName + firstName);
        //佛缘等级
        refreshLevelProgress();
        //用户图像
        String uriStr = SpUtils.getString(context, "user_image_uri", "");
        if (!TextUtils.isEmpty(uriStr)) {
            try {
                Uri uri = Uri.parse(uriStr);
                if (uri != null) {
                    // Memory and disk caching are both turned off, so each call reads the image
                    // from the URI again and a picture replaced at the same URI still shows up.
                    // Placeholder and error fall back to the same unknown-user image.
                    Glide.with(this).load(uri)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                            .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool()))
                            .placeholder(R.drawable.ic_user_unknow2)
                            .error(R.drawable.ic_user_unknow2)
                            .into(mIvUserImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //获取今日运势信息
        fetchFortune();
    }

    @SuppressLint("SetTextI18n")
    private void refreshGold() {
        // Shows the balance that the incense click handler increments.
        int goldNum = SpUtils.getInt(context, "sp_key_gold_own", 0);
        mTvGold.setText(goldNum + "");
    }

    /**
     * Thirty total days make one level. For example, 75 days gives level index 2, so image
     * ic_level_3, a stored level of 3 and progress "15/30". At 120 days or more the default case
     * keeps the top image and level 4. The stored sp_key_caishen_level is updated only when this
     * method runs.
     */
    @SuppressLint("SetTextI18n")
    private void refreshLevelProgress() {
        int days = SpUtils.getInt(context, "sp_key_shangxiang_days", 0);
        int level = days / 30;
        int dayProgress = days % 30;
        switch (level) {
            case 0:
                mIvLevel.setImageResource(R.drawable.ic_level_1);
                SpUtils.putInt(context, "sp_key_caishen_level", 1);
                break;
            case 1:
                mIvLevel.setImageResource(R.drawable.ic_level_2);
                SpUtils.putInt(context, "sp_key_caishen_level", 2);
                break;
            case 2:
                mIvLevel.setImageResource(R.drawable.ic_level_3);
                SpUtils.putInt(context, "sp_key_caishen_level", 3);
                break;
            case 3:
                mIvLevel.setImageResource(R.drawable.ic_level_4);
                SpUtils.putInt(context, "sp_key_caishen_level", 4);
                break;
            default:
                mIvLevel.setImageResource(R.drawable.ic_level_4);
                SpUtils.putInt(context, "sp_key_caishen_level", 4);
                break;
        }

        // The bar and text receive days % 30, so they always range from 0 to 29 and return to 0 at
        // each level change.
        mPbDays.setProgress(dayProgress);
        mTvProgress.setText(dayProgress + "/30");
    }

    /**
     * Each missing input ends the lookup without a message: an unset birthday (the Long.MIN_VALUE
     * default) or a birthday that does not resolve to a Chinese or English constellation name.
     */
    private void fetchFortune() {
        long birthday = SpUtils.getLong(context, "sp_key_my_birthday", Long.MIN_VALUE);
        if (birthday == Long.MIN_VALUE) {
            return;
        }
        Date date = new Date(birthday);
        String birthdayStr = ZodiacDateUtil.formatDate(date, "yyyy-MM-dd");
        String constellationCn = ZodiacDateUtil.getConstellation(birthdayStr);
        if (TextUtils.isEmpty(constellationCn)) {
            return;
        }
        String constellationEn = ZodiacDateUtil.getConstellationEn(constellationCn);
        if (TextUtils.isEmpty(constellationEn)) {
            return;
        }
        String today = ZodiacDateUtil.formatNow("yyyyMMdd");
        String url = FortuneHelper.getConstellationUrl(constellationEn, today);
        // The URL includes today's yyyyMMdd date, so the MD5 key gives one cache entry per
        // constellation per day, and a hit for today skips the network entirely.
        final String cacheKey = org.greenrobot.essentials.StringUtils.md5(url);
        final Box<HttpResultCache> box = BoxProvider.getHttpResultCacheBox();
        // When the box is unavailable, the cache lookup is skipped and the code goes straight to
        // the network, and the response is not stored.
        if (box != null) {
            HttpResultCache cache = box.query()
                    .equal(HttpResultCache_.key, cacheKey)
                    .build()
                    .findFirst();
            if (cache != null) {
                //有缓存
                updateFortuneStars(cache.getResult());
                return;
            }
        }

        // Only a cache miss reaches this check, so cached data still shows while the device is
        // offline.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context, "请检查网络是否连接！");
            return;
        }
        OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logError("shangxiang", "updateConstellationInfo", e);
                ToastUtils.show(context, "获取运势数据异常！");
            }

            @Override
            public void onResponse(final String response, int id) {
                // Empty responses are not cached; they still pass to updateFortuneStars, which
                // ignores them.
                if (!TextUtils.isEmpty(response)) {
                    //缓存
                    ExecutorHolder.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (box != null) {
                                try {
                                    HttpResultCache cache = new HttpResultCache();
                                    cache.setKey(cacheKey);
                                    cache.setResult(response);
                                    cache.setSavedTime(2592000000L);
                                    cache.setTimeStamp(System.currentTimeMillis());
                                    box.put(cache);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }

                updateFortuneStars(response);
            }
        });

    }

    /**
     * The dialog cannot be closed by a touch outside it. Cancel just dismisses it; bind dismisses
     * it and opens UserInfoActivity through the base class's openActivity.
     */
    private void showBindPhoneDialog() {
        if (bindPhoneDialog == null) {
            bindPhoneDialog = new Dialog(context, R.style.MyDialog);
            bindPhoneDialog.setCanceledOnTouchOutside(false);
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_bind_phone, null);
            v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bindPhoneDialog.dismiss();
                }
            });
            v.findViewById(R.id.tv_bind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bindPhoneDialog.dismiss();
                    openActivity(UserInfoActivity.class);
                }
            });
            bindPhoneDialog.setContentView(v);
        }

        bindPhoneDialog.show();
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * On devices whose Build.BRAND is not "huawei" (any case), the user-info panel margins are set
     * to 12, 20, 12 and 4 dp in a posted task. The refresh order matters: refreshUserInfo also
     * starts the fortune lookup.
     */
    @Override
    void initView() {
        if (!"huawei".equalsIgnoreCase(Build.BRAND)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlUserInfo.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.setMargins(DensityUtil.dp2px(context, 12), DensityUtil.dp2px(context, 20)
                                , DensityUtil.dp2px(context, 12), DensityUtil.dp2px(context, 4));
                        mRlUserInfo.setLayoutParams(layoutParams);
                    }
                }
            });
        }

        // HTML markup gives the detail label its colour and underline without a separate style.
        mTvFortuneDetail.setText(Html.fromHtml("<font color='#FFD10F'><u>查看详情</u></font>"));

        refreshDecorations();
        refreshUserInfo();
        refreshGold();

        //gif
        Glide.with(context)
                .load(R.drawable.ic_xiang_gif)
                .asGif()
                .signature(new StringSignature("1.0.2"))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mIvXiang);

        // The guide appears on every view creation until its button sets this flag. It is posted
        // so that it runs after onCreateView has returned the view.
        boolean globalHighLight = SpUtils.getBoolean(context, "sp_key_has_click_qwsz_user_info", false);
        if (!globalHighLight) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showHighlightGuide();
                }
            });
        }
    }

    @Override
    void initData() {
        mRlShangxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a stored phone number the tap only offers binding, and no time, counters
                // or gold are recorded.
                String phoneNumber = SpUtils.getString(context, "sp_key_my_phone_number", "");
                if (TextUtils.isEmpty(phoneNumber)) {
                    //未绑定手机号
                    showBindPhoneDialog();
                } else {
                    // Only the first tap on a given day grants anything. For example, with a
                    // streak of 5 and the last incense yesterday, the streak becomes 6, 6 × 5 = 30
                    // gold is added and the total days go up by one; if the last incense was two
                    // days ago, the streak resets to 1 and 5 gold is added.
                    long shangxiangTime = SpUtils.getLong(context, "sp_key_last_shangxiang_time", 0L);
                    if (!DateUtils.isToday(shangxiangTime)) {
                        //累计上香天数
                        int totalShangxiangDays = SpUtils.getInt(context, "sp_key_shangxiang_days", 0);
                        //连续进香天数
                        int continuousShangxiangDays = SpUtils.getInt(context, "sp_key_shangxiang_continuous_days", 0);

                        SpUtils.putInt(context, "sp_key_shangxiang_days", totalShangxiangDays + 1);
                        if (ZodiacDateUtil.isYesterday(shangxiangTime)) {
                            continuousShangxiangDays += 1;
                        } else {
                            continuousShangxiangDays = 1;
                        }
                        SpUtils.putInt(context, "sp_key_shangxiang_continuous_days", continuousShangxiangDays);
                        int rewardValue = continuousShangxiangDays * 5;
                        if (rewardValue > 30) {
                            rewardValue = 30;
                        }
                        StatsUtils.onEventWithKeyValue(context, "jinXiang", "goldReward", rewardValue + "");
                        int currentGoldNum = SpUtils.getInt(context, "sp_key_gold_own", 0);
                        SpUtils.putInt(context, "sp_key_gold_own", currentGoldNum + rewardValue);

                        refreshGold();
                        // Redrawing the level after the total-days write lets a tap that reaches a
                        // multiple of 30 show the new level image at once.
                        refreshLevelProgress();

                        FortuneHelper.uploadUserInfo(context, null);
                    }
                    // Written on every tap that has a phone number, and only after the old time
                    // has been read for the today and yesterday checks; writing it first would
                    // make every tap look like a repeat visit on the same day.
                    SpUtils.putLong(context, "sp_key_last_shangxiang_time", System.currentTimeMillis());
                    // With today's time now stored, the button takes its "done" look and the label
                    // switches to tomorrow's reward.
                    refreshShangxiangState();
                }
            }
        });

        mTvWzdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示勾上则代表不再显示上香提示
                SpUtils.putBoolean(context, "sp_key_is_pop_shangxiang_tips", !mCbBzts.isChecked());
                mRlShangxiangTips.setVisibility(View.GONE);
            }
        });

        // Uses the same request code as the guide's button, so returning from either screen runs
        // the same refresh in onActivityResult.
        mRlUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MineActivity.class);
                startActivityForResult(intent, 2948);
                StatsUtils.onEvent(context, "enterMineActivity");
            }
        });

        mIvFoxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mIvFoxiang.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    /**
     * Builds an overlay on mHlContainer that circles the avatar and places the heightlight_qwsz
     * layout below it with an offset of 45. The button's handler removes the overlay, sets the
     * flag that initView checks so the guide is not shown again, and opens UserInfoActivity.
     */
    public void showHighlightGuide() {
        highlightGuide = new HighLight(context)
                .autoRemove(false)
                .intercept(true)
                .anchor(mHlContainer)
                .addHighLight(R.id.iv_user_image, R.layout.heightlight_qwsz,
                        new zhy.com.highlight.position.OnBottomPosCallback(45f),
                        new zhy.com.highlight.shape.CircleLightShape());
        highlightGuide.show();
        // The guide view is looked up after show(), which is when the overlay content exists.
        ImageView ivQwsz = highlightGuide.getHightLightView().findViewById(R.id.iv_qwsz);
        ivQwsz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightGuide.remove();
                SpUtils.putBoolean(context, "sp_key_has_click_qwsz_user_info", true);
                Intent intent = new Intent(context, UserInfoActivity.class);
                startActivityForResult(intent, 2948);
            }
        });
    }

    /**
     * Runs for request code 2948 whatever the result code is. The tips panel appears only when the
     * tips preference is on (true if never set) and no incense has been lit today.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2948) {
            refreshUserInfo();
            if (SpUtils.getBoolean(context, "sp_key_is_pop_shangxiang_tips", true)) {
                //今日未上香
                long shangxiangTime = SpUtils.getLong(context, "sp_key_last_shangxiang_time", 0L);
                if (!DateUtils.isToday(shangxiangTime)) {
                    //显示上香提示
                    mRlShangxiangTips.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Views must be bound before initView and initData, because both use them at once. EventBus
     * registration here is paired with unregistration in onDestroyView, so events reach the
     * fragment only while its views are bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shang_xiang, container, false);
        unbinder = ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);

        initView();
        initData();

        return v;
    }

    /**
     * After unbind the view fields are null. Clearing the handler drops any pending margin or
     * guide task that would otherwise use them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (bindPhoneDialog != null && bindPhoneDialog.isShowing()) {
            bindPhoneDialog.dismiss();
        }
    }

    /**
     * When the event's flag is enabled, the fortune lookup runs again; a cached entry for today is
     * used without a network call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChangeEvent(FlagHolder event) {
        if (event.isEnabled()) {
            //获取今日运势
            fetchFortune();
        }
    }

    /**
     * Redraws decorations, incense state, level and gold, but not the name, avatar or fortune.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneChangeEvent(EventMarker event) {
        refreshDecorations();
        refreshShangxiangState();
        refreshLevelProgress();
        refreshGold();
    }

    /**
     * Runs each time the fragment resumes, so a day change that happened while the app was in the
     * background resets the button and reward label.
     */
    @Override
    public void onResume() {
        super.onResume();
        //上香时间
        refreshShangxiangState();
    }

    /**
     * Redraws only the decoration images.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFokanEvent(EmptyEvent event) {
        refreshDecorations();
    }

    /**
     * Redraws only the gold count, from the stored balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGoldEvent(EmptyTag event) {
        refreshGold();
    }
}
