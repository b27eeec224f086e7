/*
 * Shows the user's own profile screen: name, gender, birthday with its two-hour period, avatar, a
 * five-elements summary and today's fortune for the user's sign, all built from values stored in
 * shared preferences. onCreateView binds the views and registers with EventBus. It then runs
 * initView, which reads the profile through loadUserInfo, and initData, which wires the buttons.
 * loadUserInfo ends by calling loadConstellationInfo and loadWuxingInfo; each looks up an
 * ObjectBox cache by a key hashed from its request, renders a hit at once, and otherwise fetches
 * from the network, stores the body on an executor and renders it. Both loaders run again after
 * the profile editor returns OK, or when a network-state event arrives with its flag enabled.
 */
package com.mivinex.fortune.ui.fragment;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivinex.fortune.R;
import com.mivinex.fortune.event.FlagHolder;
import com.mivinex.fortune.util.BoxProvider;
import com.mivinex.fortune.util.DensityUtil;
import com.mivinex.fortune.util.ExecutorHolder;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.Logger;
import com.mivinex.fortune.util.SpUtils;
import com.mivinex.fortune.util.ToastUtils;
import com.mivinex.fortune.util.ZodiacDateUtil;
import com.mivinex.fortune.entity.HttpResultCache;
import com.mivinex.fortune.entity.HttpResultCache_;
import com.mivinex.fortune.entity.TodayFortuneModel;
import com.mivinex.fortune.entity.NamedResultModel;
import com.mivinex.fortune.ui.activity.ConstellationTodayActivity;
import com.mivinex.fortune.ui.activity.SettingActivity;
import com.mivinex.fortune.ui.activity.UserInfoActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import io.objectbox.Box;
import io.reactivex.functions.Consumer;
import okhttp3.Call;

import org.greenrobot.essentials.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends MyBaseFragment {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and hold valid views
     * only until unbinder.unbind in onDestroyView, so any method that touches them must run while
     * the fragment's view exists.
     */
    @BindView(R.id.iv_user_image)
    ImageView mIvUserImage;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_edit_info)
    TextView mTvEditInfo;
    @BindView(R.id.tv_wuxing_detail)
    TextView mTvWuxingDetail;
    @BindView(R.id.tv_wuxing)
    TextView mTvWuxing;
    @BindView(R.id.tv_wuxing_num)
    TextView mTvWuxingNum;
    @BindView(R.id.ll_wuxing_dsc)
    LinearLayout mLlWuxingDsc;
    @BindView(R.id.ll_xiwuxing)
    LinearLayout mLlXiwuxing;
    @BindView(R.id.ll_jiwuxing)
    LinearLayout mLlJiwuxing;
    @BindView(R.id.tv_constellation_detail)
    TextView mTvConstellationDetail;
    @BindView(R.id.ll_fortune_detail)
    LinearLayout mLlFortuneDetail;
    @BindView(R.id.tv_feedback)
    TextView mTvFeedback;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_match)
    TextView mTvMatch;
    @BindView(R.id.tv_luck_color)
    TextView mTvLuckColor;
    @BindView(R.id.tv_luck_number)
    TextView mTvLuckNumber;
    @BindView(R.id.ll_fortune_bg)
    LinearLayout mLlFortuneBg;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.iv_constellation)
    ImageView mIvConstellation;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.iv_star_fortune)
    ImageView mIvStarFortune;
    @BindView(R.id.iv_star_business)
    ImageView mIvStarBusiness;
    @BindView(R.id.iv_star_love)
    ImageView mIvStarLove;
    @BindView(R.id.iv_star_wealth)
    ImageView mIvStarWealth;
    @BindView(R.id.tv_health)
    TextView mTvHealth;
    @BindView(R.id.tv_business)
    TextView mTvBusiness;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it to drop the bound view
     * references.
     */
    Unbinder unbinder;

    /**
     * Sets the fixed label texts and then loads the profile. Every line uses bound views, so it
     * must run after ButterKnife.bind, which is why onCreateView calls it right after binding.
     */
    @Override
    void initView() {
        // Both detail labels get the same HTML, a grey bracket pair around an underlined blue
        // word, turned into styled text by Html.fromHtml.
        mTvWuxingDetail.setText(Html.fromHtml("<font color='#787878'>﹝</font><font color='#68B8FE'><u>详情</u></font><font color='#787878'>﹞</font>"));
        mTvConstellationDetail.setText(Html.fromHtml("<font color='#787878'>﹝</font><font color='#68B8FE'><u>详情</u></font><font color='#787878'>﹞</font>"));

        // Today's date uses a month-and-day pattern without leading zeros, so the third of May
        // gives 5月3日.
        String date = ZodiacDateUtil.formatNow("M月d日");
        mTvDate.setText(date);
        loadUserInfo();
    }

    /**
     * Fills the header from preferences and then triggers both data loaders. onActivityResult
     * calls it again after the editor returns, so it must work when run repeatedly on the same
     * views.
     */
    @SuppressLint("SetTextI18n")
    private void loadUserInfo() {
        // Missing name parts default to empty strings, so an unset profile shows an empty name
        // rather than the text null.
        String familyName = SpUtils.getString(context, "sp_key_my_family_name", "");
        String firstName = SpUtils.getString(context, "sp_key_my_first_name", "");
        mTvName.setText(familyName + firstName);

        // The stored gender is 1 or 0. The default -1 (nothing saved), and any other value, falls
        // through both branches and leaves the gender icon in whatever visibility the layout gives
        // it.
        int gender = SpUtils.getInt(context, "sp_key_my_gender", -1);
        if (gender == 1) {
            mIvGender.setVisibility(View.VISIBLE);
            mIvGender.setImageResource(R.drawable.ic_male);
        } else if (gender == 0) {
            mIvGender.setVisibility(View.VISIBLE);
            mIvGender.setImageResource(R.drawable.ic_female);
        }

        // Long.MIN_VALUE is the sentinel for no saved birthday. The same check guards
        // loadWuxingInfo and loadConstellationInfo, so an unset birthday skips all three
        // birthday-dependent parts.
        long birthdayMillis = SpUtils.getLong(context, "sp_key_my_birthday", Long.MIN_VALUE);
        if (birthdayMillis != Long.MIN_VALUE) {
            Date date = new Date(birthdayMillis);

            // Codes 0 to 11 each select one fixed period label, appended after two spaces to the
            // date. For code 6 and a birthday of 1990-05-03 the text becomes 1990年5月3日  午时. Any
            // other code, including the default -1, leaves the birthday text untouched.
            int shichen_code = SpUtils.getInt(context, "sp_key_my_birthday_shichen", -1);
            switch (shichen_code) {
                case 0:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  子时"));
                    break;
                case 1:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  丑时"));
                    break;
                case 2:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  寅时"));
                    break;
                case 3:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  卯时"));
                    break;
                case 4:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  辰时"));
                    break;
                case 5:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  巳时"));
                    break;
                case 6:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  午时"));
                    break;
                case 7:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  未时"));
                    break;
                case 8:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  申时"));
                    break;
                case 9:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  酉时"));
                    break;
                case 10:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  戌时"));
                    break;
                case 11:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  亥时"));
                    break;
            }
        }

        // The avatar location is stored as a URI string. An empty value skips loading and keeps
        // the layout's image.
        String imageUri = SpUtils.getString(context, "user_image_uri", "");
        if (!TextUtils.isEmpty(imageUri)) {
            try {
                Uri uri = Uri.parse(imageUri);
                if (uri != null) {
                    // Disk and memory caching are both turned off, so each load reads the image
                    // from the URI afresh. A crop-circle transform draws it round, and the same
                    // placeholder shows while loading and on failure.
                    Glide.with(this)
                            .load(uri)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool()))
                            .placeholder(R.drawable.ic_user_unknow2)
                            .error(R.drawable.ic_user_unknow2)
                            .into(mIvUserImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        loadConstellationInfo();
        loadWuxingInfo();
    }

    /**
     * Fetches the five-elements analysis for the stored birthday and period code, preferring a
     * cached response. Without a saved birthday it does nothing.
     */
    private void loadWuxingInfo() {
        long birthdayMillis = SpUtils.getLong(context, "sp_key_my_birthday", Long.MIN_VALUE);
        if (birthdayMillis != Long.MIN_VALUE) {
            Date date = new Date(birthdayMillis);
            // The birthday is sent as eight digits, e.g. 19900503. The period code is sent
            // unchanged as the hour value, so an unset period goes out as -1.
            String dateStr = ZodiacDateUtil.formatDate(date, "yyyyMMdd");
            int hour = SpUtils.getInt(context, "sp_key_my_birthday_shichen", -1);
            String url = "http://fortune-api.example/doc/nl/wx.htm";

            // A cached response for the same request is used before going to the network
            String cacheKey = StringUtils.md5(url + "birth=" + dateStr + "hour=" + hour);
            // The key just built hashes the URL plus both parameters, e.g. the MD5 of
            // …wx.htmbirth=19900503hour=6, so changing the birthday or period gives a new key and
            // a fresh request. BoxProvider may return null; in that case the lookup is skipped and
            // the request always goes out.
            final Box<HttpResultCache> box = BoxProvider.getHttpResultCacheBox();
            if (box != null) {
                // Only the key field is matched. If several rows share one key, findFirst returns
                // one of them.
                HttpResultCache cache = box.query()
                        .equal(HttpResultCache_.key, cacheKey)
                        .build()
                        .findFirst();

                // A hit renders and returns before any network check, so cached data still shows
                // while offline.
                if (cache != null) {
                    updateWuxingView(cache.getResult());
                    return;
                }
            }

            // With no cache hit and no connection, a toast is shown and nothing is requested. The
            // network-state event later reruns this method.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(context, "请检查网络是否连接！");
                return;
            }

            // The two parameters are serialised by fastjson into a JSON body posted as a string,
            // e.g. birth 19900503 and hour 6. The request is tagged with this fragment so
            // OkHttpUtils can identify it by that tag.
            Map<String, Object> params = new HashMap<>();
            params.put("birth", dateStr);
            params.put("hour", hour);
            OkHttpUtils.postString()
                    .url(url)
                    .tag(MineFragment.this)
                    .content(JSON.toJSONString(new JSONObject(params)))
                    .build()
                    .execute(new StringCallback() {
                        // Failures are logged under the mine tag and reported with a toast.
                        // Nothing is cached, and the views keep their previous state.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.logError("mine", "updateWuxingInfo", e);
                            ToastUtils.show(context, "获取五行数据异常！");
                        }

                        @Override
                        public void onResponse(final String response, int id) {
                            com.orhanobut.logger.Logger.t("mine").d("WuxingResult=" + response, new Object[0]);

                            // Only a non-empty body is cached. The write runs on the shared
                            // executor, so the view update below does not wait for the database.
                            if (!TextUtils.isEmpty(response)) {
                                ExecutorHolder.getExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (box != null) {
                                            try {
                                                HttpResultCache cache = new HttpResultCache();
                                                cache.setKey(cacheKey);
                                                cache.setResult(response);
                                                // The saved time is 30 days in milliseconds: 30 × 24
                                                // × 3600 × 1000 = 2,592,000,000. The L on the last
                                                // factor makes that multiplication long; the full
                                                // product exceeds the int limit of 2,147,483,647.
                                                cache.setSavedTime(30 * 24 * 3600 * 1000L);
                                                // The timestamp records when the row was written,
                                                // alongside the saved time above.
                                                cache.setTimeStamp(System.currentTimeMillis());
                                                box.put(cache);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }

                            // The view is updated with every response, empty or not.
                            // updateWuxingView clears the favourable row first and then skips the
                            // rest for an empty string.
                            updateWuxingView(response);
                        }
                    });
        }
    }

    /**
     * Parses the analysis JSON through NamedResultModel and rebuilds the two icon rows and the
     * counts text. Any parse or layout exception is printed, and whatever was built before it
     * stays on screen.
     */
    @SuppressLint("SetTextI18n")
    private void updateWuxingView(String response) {
        com.orhanobut.logger.Logger.t("mine").d("WuxingResultSaved=" + response, new Object[0]);
        // The favourable row is emptied first, so repeated calls (a cache hit, then a reload on a
        // network event) do not pile up icons.
        mLlXiwuxing.removeAllViews();
        if (!TextUtils.isEmpty(response)) {
            try {
                NamedResultModel wuxingResult = NamedResultModel.parsejsonStrToModel(response);
                if (wuxingResult != null) {
                    int jNum = wuxingResult.getjNum();
                    int mNum = wuxingResult.getmNum();
                    int sNum = wuxingResult.getsNum();
                    int hNum = wuxingResult.gethNum();
                    int tNum = wuxingResult.gettNum();
                    String xiWuXing = wuxingResult.getXiWuXing();
                    String jiWuXing = wuxingResult.getJiWuXing();

                    if (!TextUtils.isEmpty(xiWuXing)) {
                        // The favourable elements arrive as one string split on the enumeration
                        // comma 、, with one element character per token. A three-token string
                        // yields three 20dp icons.
                        String[] xiwuxings = xiWuXing.split("、");
                        for (int i = 0; i < xiwuxings.length; i++) {
                            ImageView imageView = new ImageView(context);
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 20)));
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            // Each of the five element characters maps to its own drawable. A
                            // token outside those five still adds a 20dp slot with no image.
                            switch (xiwuxings[i]) {
                                case "金":
                                    imageView.setImageResource(R.drawable.ic_jin);
                                    break;
                                case "木":
                                    imageView.setImageResource(R.drawable.ic_mu);
                                    break;
                                case "水":
                                    imageView.setImageResource(R.drawable.ic_shui);
                                    break;
                                case "火":
                                    imageView.setImageResource(R.drawable.ic_huo);
                                    break;
                                case "土":
                                    imageView.setImageResource(R.drawable.ic_tu);
                                    break;
                            }

                            // The first icon sits flush and each later one gets an 8dp left
                            // margin, so n icons span n × 20 + (n − 1) × 8 dp; three icons take 76
                            // dp.
                            if (i != 0) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                layoutParams.setMargins(DensityUtil.dp2px(context, 8), 0, 0, 0);
                                mLlXiwuxing.addView(imageView, layoutParams);
                            } else {
                                mLlXiwuxing.addView(imageView);
                            }
                        }
                    }

                    // The unfavourable elements go through the same split, mapping and spacing
                    // steps into mLlJiwuxing, which is emptied before it is refilled.
                    if (!TextUtils.isEmpty(jiWuXing)) {
                        mLlJiwuxing.removeAllViews();
                        String[] jiwuxings = jiWuXing.split("、");
                        for (int i = 0; i < jiwuxings.length; i++) {
                            ImageView imageView = new ImageView(context);
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 20)));
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            switch (jiwuxings[i]) {
                                case "金":
                                    imageView.setImageResource(R.drawable.ic_jin);
                                    break;
                                case "木":
                                    imageView.setImageResource(R.drawable.ic_mu);
                                    break;
                                case "水":
                                    imageView.setImageResource(R.drawable.ic_shui);
                                    break;
                                case "火":
                                    imageView.setImageResource(R.drawable.ic_huo);
                                    break;
                                case "土":
                                    imageView.setImageResource(R.drawable.ic_tu);
                                    break;
                            }

                            if (i != 0) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                layoutParams.setMargins(DensityUtil.dp2px(context, 8), 0, 0, 0);
                                mLlJiwuxing.addView(imageView, layoutParams);
                            } else {
                                mLlJiwuxing.addView(imageView);
                            }
                        }
                    }

                    // The count line lists the five totals in the order of the five count fields
                    // read above.
                    String numDesc = "五 行 个 数：" + jNum + "个金 " + mNum + "个木 " + sNum + "个水 " + hNum + "个火 " + tNum + "个土";
                    StringBuilder queDesc = new StringBuilder();
                    // Each zero count adds its element, every one but the first with a leading 、,
                    // and a leading separator is stripped below. Counts 2, 0, 1, 0, 3 build 、木、火,
                    // which becomes 木、火.
                    if (jNum == 0) {
                        queDesc.append("金");
                    }
                    if (mNum == 0) {
                        queDesc.append("、木");
                    }
                    if (sNum == 0) {
                        queDesc.append("、水");
                    }
                    if (hNum == 0) {
                        queDesc.append("、火");
                    }
                    if (tNum == 0) {
                        queDesc.append("、土");
                    }

                    String WuxingDesc;
                    String queStr = queDesc.toString();
                    // An empty builder means no count is zero, so the nothing-missing sentence is
                    // used instead.
                    if (!TextUtils.isEmpty(queStr)) {
                        if (queStr.startsWith("、")) {
                            queStr = queStr.replaceFirst("、", "");
                        }
                        WuxingDesc = numDesc + "\n您的八字中的五行缺" + queStr;
                    } else {
                        WuxingDesc = numDesc + "\n您的八字中的五行无所缺";
                    }

                    // One of two clauses is appended depending on isWuXingPianWang, so the text
                    // always ends with a statement about that flag.
                    if (wuxingResult.isWuXingPianWang()) {
                        WuxingDesc = WuxingDesc + "，您八字中有五行偏旺的情况";
                    } else {
                        WuxingDesc = WuxingDesc + "，您八字中没有五行偏旺的情况";
                    }
                    // The first 8 characters are the label, styled apart from the rest
                    SpannableString spannableString = new SpannableString(WuxingDesc);
                    // The label 五 行 个 数： is exactly eight characters, counting its three spaces
                    // and the full-width colon. Any change to numDesc's prefix must move this
                    // offset too; the second span runs from 8 to the end.
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.style_wuxing_num_1), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.style_wuxing_num_2), 8, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvWuxingNum.setText(spannableString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works out the sign from the stored birthday, shows its icon, points the detail link at it
     * and loads today's fortune for it, cache first.
     */
    private void loadConstellationInfo() {
        long birthdayMillis = SpUtils.getLong(context, "sp_key_my_birthday", Long.MIN_VALUE);
        if (birthdayMillis != Long.MIN_VALUE) {
            Date date = new Date(birthdayMillis);
            // The sign is computed from a yyyy-MM-dd string and then converted to an English name.
            // The icon switch matches that name against twelve lowercase names, and the URL below
            // embeds it.
            String dateStr = ZodiacDateUtil.formatDate(date, "yyyy-MM-dd");
            String constellation = ZodiacDateUtil.getConstellation(dateStr);
            if (!TextUtils.isEmpty(constellation)) {
                constellation = ZodiacDateUtil.getConstellationEn(constellation);
                // A name outside the twelve cases leaves the sign icon unchanged.
                switch (constellation) {
                    case "aries":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_baiyang);
                        break;
                    case "taurus":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_jinniu);
                        break;
                    case "gemini":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_shuangzi);
                        break;
                    case "cancer":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_juxie);
                        break;
                    case "leo":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_shizi);
                        break;
                    case "virgo":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_chunv);
                        break;
                    case "libra":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_tiancheng);
                        break;
                    case "scorpio":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_tianxie);
                        break;
                    case "sagittarius":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_sheshou);
                        break;
                    case "capricorn":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_mojie);
                        break;
                    case "aquarius":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_shuiping);
                        break;
                    case "pisces":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_shuangyu);
                        break;
                }

                if (!TextUtils.isEmpty(constellation)) {
                    // The listener gets a final copy because an anonymous class can only capture
                    // an effectively final local, and constellation was reassigned above.
                    final String finalConstellation = constellation;
                    mTvConstellationDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConstellationTodayActivity.start(context, finalConstellation);
                        }
                    });

                    // The URL embeds today's date as yyyyMMdd and the key is its MD5. The first
                    // visit each day therefore misses the cache and fetches that day's fortune,
                    // and later visits the same day reuse the stored response.
                    String url = FortuneHelper.getConstellationUrl(constellation, ZodiacDateUtil.formatNow("yyyyMMdd"));
                    String cacheKey = StringUtils.md5(url);
                    final Box<HttpResultCache> box = BoxProvider.getHttpResultCacheBox();
                    if (box != null) {
                        HttpResultCache cache = box.query()
                                .equal(HttpResultCache_.key, cacheKey)
                                .build()
                                .findFirst();

                        // A cache hit renders and returns before the connectivity check, as in
                        // loadWuxingInfo.
                        if (cache != null) {
                            updateConstellationView(cache.getResult());
                            return;
                        }
                    }

                    // With no cache hit and no connection, only a toast is shown. A later
                    // network-state event retries.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.show(context, "请检查网络是否连接！");
                        return;
                    }

                    // A plain GET with no body; all inputs are in the URL. It is tagged with this
                    // fragment like the five-elements request.
                    OkHttpUtils.get()
                            .url(url)
                            .tag(MineFragment.this)
                            .build()
                            .execute(new StringCallback() {
                                // Failures are logged and toasted; nothing is cached and the card
                                // keeps its current contents.
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Logger.logError("mine", "updateConstellationInfo", e);
                                    ToastUtils.show(context, "获取星座数据异常！");
                                }

                                @Override
                                public void onResponse(final String response, int id) {
                                    com.orhanobut.logger.Logger.t("mine").d("ConstellationResult=" + response, new Object[0]);

                                    // A non-empty body is stored under the daily key on the shared
                                    // executor, with the same 30-day saved time as the
                                    // five-elements cache.
                                    if (!TextUtils.isEmpty(response)) {
                                        ExecutorHolder.getExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (box != null) {
                                                    try {
                                                        HttpResultCache cache = new HttpResultCache();
                                                        cache.setKey(cacheKey);
                                                        cache.setResult(response);
                                                        cache.setSavedTime(30 * 24 * 3600 * 1000L);
                                                        cache.setTimeStamp(System.currentTimeMillis());
                                                        box.put(cache);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                                    }

                                    // Every response is passed on; updateConstellationView returns
                                    // without changes for an empty one.
                                    updateConstellationView(response);
                                }
                            });
                }
            }
        }
    }

    /**
     * Parses a TodayFortuneModel with fastjson and fills the fortune card. A parse exception or
     * null result returns with the card left as it was.
     */
    @SuppressLint("SetTextI18n")
    private void updateConstellationView(String response) {
        com.orhanobut.logger.Logger.t("mine").d("ConstellationResultSaved=" + response, new Object[0]);
        if (!TextUtils.isEmpty(response)) {
            TodayFortuneModel todayFortune = null;
            try {
                todayFortune = JSON.parseObject(response, TodayFortuneModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (todayFortune == null) {
                return;
            }
            String color = todayFortune.getColor();
            int health = todayFortune.getHealth();
            int love = todayFortune.getLove();
            String match = todayFortune.getMatch();
            int money = todayFortune.getMoney();
            String number = todayFortune.getNumber();
            int sum = todayFortune.getSum();
            int work = todayFortune.getWork();

            // The white rounded background and the detail block are switched on only after a
            // successful parse. Until the first good response the card keeps the layout's initial
            // look.
            mLlFortuneBg.setBackgroundResource(R.drawable.bg_mine_white_corner);
            mLlFortuneDetail.setVisibility(View.VISIBLE);
            // String fields are written only when non-empty, otherwise the earlier text stays. The
            // integer scores are always written, e.g. a health score of 80 shows as 健康指数：80.
            if (!TextUtils.isEmpty(match)) {
                mTvMatch.setText("速配星座：" + match);
            }

            mTvHealth.setText("健康指数：" + health);
            mTvBusiness.setText("商谈指数：" + work);

            if (!TextUtils.isEmpty(color)) {
                mTvLuckColor.setText("幸运颜色：" + color);
            }

            if (!TextUtils.isEmpty(number)) {
                mTvLuckNumber.setText("幸运数字：" + number);
            }

            // Four star rows use sum for the overall row, work for business, love, and money for
            // wealth; health gets text only. Each score is turned into a drawable by
            // ConstellationTodayActivity.getStarResId, so both screens share one mapping.
            mIvStarFortune.setImageResource(ConstellationTodayActivity.getStarResId(sum));
            mIvStarBusiness.setImageResource(ConstellationTodayActivity.getStarResId(work));
            mIvStarLove.setImageResource(ConstellationTodayActivity.getStarResId(love));
            mIvStarWealth.setImageResource(ConstellationTodayActivity.getStarResId(money));
        }
    }

    /**
     * Wires the click listeners. onCreateView calls it once per created view, after initView.
     */
    @Override
    void initData() {
        mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SettingActivity.class);
            }
        });

        mTvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for camera and storage permission. The feedback screen opens either way,
                // with a toast first when permission is refused; exceptions thrown while opening
                // it are printed and swallowed.
                RxPermissions rxPermission = new RxPermissions(getActivity());
                rxPermission
                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                try {
                                    if (granted) {
                                        FeedbackAPI.openFeedbackActivity();
                                    } else {
                                        ToastUtils.show(context, "建议授权本应用相机、SD卡权限后再使用此功能");
                                        FeedbackAPI.openFeedbackActivity();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });

        mTvEditInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 is the value onActivityResult checks before reloading the
                // profile.
                Intent intent = new Intent(context, UserInfoActivity.class);
                startActivityForResult(intent, 2);
            }
        });

        mTvWuxingDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps switch between GONE and VISIBLE. A block that starts as INVISIBLE becomes
                // GONE on the first tap.
                if (mLlWuxingDsc.getVisibility() == View.GONE) {
                    mLlWuxingDsc.setVisibility(View.VISIBLE);
                } else {
                    mLlWuxingDsc.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Only an OK result for request code 2 reloads. loadUserInfo reruns both loaders, which reuse
     * the cache unless the birthday, period or date changed their keys.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            loadUserInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false, because the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Registration here pairs with unregistration in onDestroyView, so events that touch the
        // views arrive only while the views are bound.
        EventBus.getDefault().register(this);

        initView();
        initData();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding and unregistering both happen here, mirroring the bind and register steps in
        // onCreateView.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick()
    public void onViewClicked() {
    }

    /**
     * Delivered on the main thread because the loaders update views. When isEnabled returns true,
     * both loaders run again, cache first, retrying any request that was earlier skipped for lack
     * of a connection or that failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChangeEvent(FlagHolder flagHolder) {
        if (flagHolder.isEnabled()) {
            loadConstellationInfo();
            loadWuxingInfo();
        }
    }
}
