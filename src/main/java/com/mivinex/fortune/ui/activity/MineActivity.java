/*
 * Builds a personal profile page from stored user data: name, gender, birthday with its two-hour
 * period, and avatar, all read through SpUtils. It then shows two derived results: a five-element
 * breakdown fetched by POST and a daily star-sign fortune fetched by GET. Each request first looks
 * up an HttpResultCache row in ObjectBox by an MD5 key. If there is no row, it calls the network,
 * stores the reply on a background executor, and renders it at once. loadUserInfo runs on
 * creation, again after the edit screen returns RESULT_OK, and the two requests rerun whenever an
 * enabled FlagHolder event arrives. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.mivinex.fortune.ui.activity;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivinex.fortune.R;
import com.mivinex.fortune.event.FlagHolder;
import com.mivinex.fortune.entity.HttpResultCache;
import com.mivinex.fortune.entity.HttpResultCache_;
import com.mivinex.fortune.entity.TodayFortuneModel;
import com.mivinex.fortune.entity.NamedResultModel;
import com.mivinex.fortune.util.BoxProvider;
import com.mivinex.fortune.util.DensityUtil;
import com.mivinex.fortune.util.ExecutorHolder;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.Logger;
import com.mivinex.fortune.util.SpUtils;
import com.mivinex.fortune.util.ToastUtils;
import com.mivinex.fortune.util.ZodiacDateUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.essentials.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineActivity extends BaseActivity {

    /**
     * Every view field below is filled by ButterKnife.bind in onCreate and stays null before that
     * call, so no method here may run before binding.
     */
    @BindView(R.id.ll_user_info)
    LinearLayout mLlUserInfo;
    @BindView(R.id.iv_user_image)
    ImageView mIvUserImage;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_edit_info)
    TextView mTvEditInfo;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_wuxing)
    TextView mTvWuxing;
    @BindView(R.id.tv_wuxing_detail)
    TextView mTvWuxingDetail;
    @BindView(R.id.tv_wuxing_num)
    TextView mTvWuxingNum;
    @BindView(R.id.ll_xiwuxing)
    LinearLayout mLlXiwuxing;
    @BindView(R.id.ll_jiwuxing)
    LinearLayout mLlJiwuxing;
    @BindView(R.id.ll_wuxing_dsc)
    LinearLayout mLlWuxingDsc;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_constellation)
    ImageView mIvConstellation;
    @BindView(R.id.tv_constellation_detail)
    TextView mTvConstellationDetail;
    @BindView(R.id.tv_match)
    TextView mTvMatch;
    @BindView(R.id.tv_health)
    TextView mTvHealth;
    @BindView(R.id.tv_business)
    TextView mTvBusiness;
    @BindView(R.id.tv_luck_color)
    TextView mTvLuckColor;
    @BindView(R.id.tv_luck_number)
    TextView mTvLuckNumber;
    @BindView(R.id.iv_star_fortune)
    ImageView mIvStarFortune;
    @BindView(R.id.iv_star_business)
    ImageView mIvStarBusiness;
    @BindView(R.id.iv_star_love)
    ImageView mIvStarLove;
    @BindView(R.id.iv_star_wealth)
    ImageView mIvStarWealth;
    @BindView(R.id.ll_fortune_detail)
    AutoLinearLayout mLlFortuneDetail;
    @BindView(R.id.ll_fortune_bg)
    LinearLayout mLlFortuneBg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up each
        // annotated id in the inflated views.
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);

        // Registration comes before initViews, so a network-state event posted while the first
        // requests are being set up still reaches onNetStateChangeEvent.
        EventBus.getDefault().register(this);

        // initViews ends by calling loadUserInfo, which already starts both requests;
        // initListeners then wires the clicks.
        initViews();
        initListeners();
    }

    @Override
    void initViews() {

        // Both detail labels get the same HTML: grey corner brackets around an underlined blue
        // "详情", rendered as styled text rather than literal markup.
        mTvWuxingDetail.setText(Html.fromHtml("<font color='#787878'>﹝</font><font color='#68B8FE'><u>详情</u></font><font color='#787878'>﹞</font>"));
        mTvConstellationDetail.setText(Html.fromHtml("<font color='#787878'>﹝</font><font color='#68B8FE'><u>详情</u></font><font color='#787878'>﹞</font>"));

        // Shows today's date in month-day form, so 7 March displays as "3月7日".
        String formatNow = ZodiacDateUtil.formatNow("M月d日");
        mTvDate.setText(formatNow);

        loadUserInfo();
    }

    /**
     * The handler is delivered on the main thread because both request methods may update views
     * directly from the cache path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChangeEvent(FlagHolder holder) {
        // Only an enabled flag triggers a refresh. Both requests consult the cache first, so a
        // repeat event with a cached result costs no network call.
        if (holder.isEnabled()) {
            requestConstellationInfo();
            requestWuxingInfo();
        }
    }

    /**
     * Reloads every profile field from preferences and restarts both requests. It is safe to call
     * repeatedly, since each view is overwritten rather than appended to, apart from the icon rows
     * rebuilt in showWuxingResult.
     */
    @SuppressLint("SetTextI18n")
    private void loadUserInfo() {
        String familyName = SpUtils.getString(context, "sp_key_my_family_name", "");
        String firstName = SpUtils.getString(context, "sp_key_my_first_name", "");
        // Missing parts default to "", so an unset name shows as empty text rather than "null".
        mTvName.setText(familyName + firstName);

        // The default -1 matches neither branch. The gender icon then keeps its layout visibility,
        // and only 1 (male) and 0 (female) show an icon.
        int gender = SpUtils.getInt(context, "sp_key_my_gender", -1);
        if (gender == 1) {
            mIvGender.setVisibility(View.VISIBLE);
            mIvGender.setImageResource(R.drawable.ic_male);
        } else if (gender == 0) {
            mIvGender.setVisibility(View.VISIBLE);
            mIvGender.setImageResource(R.drawable.ic_female);
        }

        // Long.MIN_VALUE serves as the "no birthday saved" sentinel here and in both request
        // methods, so all three skip their work when it is returned.
        long birthday = SpUtils.getLong(context, "sp_key_my_birthday", Long.MIN_VALUE);
        if (birthday != Long.MIN_VALUE) {
            Date date = new Date(birthday);
            // The stored period is an index from 0 to 11 into the twelve two-hour periods,
            // starting with 子时 at 0. The default -1 or any other value matches no case and leaves
            // the birthday text as it was. For example, index 4 with 3 May 1990 yields "1990年5月3日
            // 辰时".
            int hour = SpUtils.getInt(context, "sp_key_my_birthday_shichen", -1);
            switch (hour) {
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

        // The avatar is stored as a URI string. An empty string skips loading, so the layout's own
        // image stays.
        String imageUri = SpUtils.getString(context, "user_image_uri", "");
        if (!TextUtils.isEmpty(imageUri)) {
            try {
                Uri uri = Uri.parse(imageUri);
                if (uri != null) {
                    // Skipping both the disk and memory caches makes Glide re-read the URI on
                    // every load, so a new picture saved under the same URI appears after editing.
                    // The crop turns it into a circle, and the placeholder also serves on error.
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
                // Any failure while parsing or loading is only printed, leaving the image view
                // unchanged.
                e.printStackTrace();
            }
        }

        // Both requests read the freshly stored birthday themselves, so they must run after any
        // profile change that is saved to preferences.
        requestConstellationInfo();
        requestWuxingInfo();
    }

    /**
     * Resolves the five-element analysis in one of three ways: render the cached reply, toast when
     * offline, or POST and then cache and render. Nothing happens without a stored birthday.
     */
    private void requestWuxingInfo() {
        long birthday = SpUtils.getLong(context, "sp_key_my_birthday", Long.MIN_VALUE);
        if (birthday != Long.MIN_VALUE) {
            // The birthday becomes an eight-digit date, so 3 May 1990 becomes "19900503".
            String format = ZodiacDateUtil.formatDate(new Date(birthday), "yyyyMMdd");

            int birthdayShichen = SpUtils.getInt(context, "sp_key_my_birthday_shichen", -1);
            // The cache key hashes the request URL text followed by "birth=", the date, "hour="
            // and the period index, for example the URL then "birth=19900503hour=4". Any change to
            // the birthday or period therefore misses the old entry.
            final String key = StringUtils.md5("http://fortune-data.example/doc/nl/wx.htmbirth=" + format + "hour=" + birthdayShichen);

            final io.objectbox.Box<HttpResultCache> box = BoxProvider.getHttpResultCacheBox();
            if (box != null) {
                // The lookup matches on key alone and takes the first row. A hit renders
                // immediately and returns, so cached data shows even when offline.
                HttpResultCache cache = box.query().equal(HttpResultCache_.key, key).build().findFirst();
                if (cache != null) {
                    String json = cache.getResult();
                    showWuxingResult(json);
                    return;
                }
            }

            // The connectivity check comes after the cache lookup, so the "check network" toast
            // appears only when there is nothing cached to show.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(context, "请检查网络是否连接！");
                return;
            }

            // The body is a JSON object with two fields, "birth" as the date string and "hour" as
            // the integer index, for example birth "19900503" and hour 4.
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("birth", format);
            dataMap.put("hour", birthdayShichen);
            JSONObject jsonObject = new JSONObject(dataMap);
            String content = JSON.toJSONString(jsonObject);

            OkHttpUtils
                    .postString()
                    .url("http://fortune-data.example/doc/nl/wx.htm")
                    .tag(this)
                    .content(content)
                    .build()
                    .execute(new StringCallback() {
                        // A failed request is logged and toasted. Nothing is cached or rendered,
                        // so the five-element views keep whatever they showed before.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.logError("mine", "updateWuxingInfo", e);
                            ToastUtils.show(context, "获取五行数据异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            com.orhanobut.logger.Logger.t("mine").d("WuxingResult=" + response, new Object[0]);

                            // Only a non-empty reply is cached. An empty one still reaches
                            // showWuxingResult below, which ignores it.
                            if (!TextUtils.isEmpty(response)) {

                                final String finalResponse = response;
                                // The database write runs on the shared executor so the callback
                                // is not held up by ObjectBox I/O. Rendering below does not wait
                                // for the write to finish.
                                ExecutorHolder.getExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (box != null) {
                                                HttpResultCache cache = new HttpResultCache();
                                                cache.setKey(key);
                                                cache.setResult(finalResponse);
                                                // The saved duration is 30 days in milliseconds: 30
                                                // × 24 × 60 × 60 × 1000 = 2,592,000,000. The long
                                                // literal makes the final multiply run in long
                                                // arithmetic.
                                                cache.setSavedTime(30 * 24 * 60 * 60 * 1000L);
                                                cache.setTimeStamp(System.currentTimeMillis());
                                                box.put(cache);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });


                            }

                            // The reply is rendered directly, whether or not the background write
                            // succeeds.
                            showWuxingResult(response);
                        }
                    });
        }
    }

    /**
     * Parses the analysis JSON through NamedResultModel, then rebuilds the favourable and
     * unfavourable element icon rows and composes the styled counts summary. Any exception during
     * parsing or building is printed and stops the rest of the rendering.
     */
    @SuppressLint("SetTextI18n")
    private void showWuxingResult(String result) {
        com.orhanobut.logger.Logger.t("mine").d("WuxingResultSaved=" + result, new Object[0]);

        SpannableString spannableString = null;

        // The favourable row is cleared before the empty check, so an empty or unparsable result
        // leaves that row blank rather than stale.
        mLlXiwuxing.removeAllViews();

        if (!TextUtils.isEmpty(result)) {
            String xiWuXing;
            String jiWuXing;
            try {
                NamedResultModel wuxingResultModel = NamedResultModel.parsejsonStrToModel(result);
                if (wuxingResultModel != null) {
                    int jNum = wuxingResultModel.getjNum();
                    int mNum = wuxingResultModel.getmNum();
                    int sNum = wuxingResultModel.getsNum();
                    int hNum = wuxingResultModel.gethNum();
                    int tNum = wuxingResultModel.gettNum();
                    xiWuXing = wuxingResultModel.getXiWuXing();
                    jiWuXing = wuxingResultModel.getJiWuXing();
                    if (!TextUtils.isEmpty(xiWuXing)) {
                        // The element list is split on the Chinese enumeration comma, so "金、水"
                        // yields two 20dp icons. An element outside the five known ones still adds
                        // a view with no image, which takes up space.
                        String[] xiWuXings = xiWuXing.split("、");
                        for (int i = 0; i < xiWuXings.length; i++) {
                            ImageView view = new ImageView(context);
                            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 20.0F), DensityUtil.dp2px(context, 20.0F));
                            view.setLayoutParams(layoutParams1);
                            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            switch (xiWuXings[i]) {
                                case "金":
                                    view.setImageResource(R.drawable.ic_jin);
                                    break;
                                case "木":
                                    view.setImageResource(R.drawable.ic_mu);
                                    break;
                                case "水":
                                    view.setImageResource(R.drawable.ic_shui);
                                    break;
                                case "火":
                                    view.setImageResource(R.drawable.ic_huo);
                                    break;
                                case "土":
                                    view.setImageResource(R.drawable.ic_tu);
                                    break;
                            }
                            // Every icon after the first gets an 8dp left margin, which spaces the
                            // icons without adding a leading gap.
                            if (i != 0) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                                layoutParams.setMargins(DensityUtil.dp2px(context, 8.0F), 0, 0, 0);
                                mLlXiwuxing.addView(view, layoutParams);
                            } else {
                                mLlXiwuxing.addView(view);
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(jiWuXing)) {
                        // The unfavourable row is cleared only when new data for it exists, so an
                        // empty list keeps the icons it already had.
                        mLlJiwuxing.removeAllViews();

                        String[] jiWuXings = jiWuXing.split("、");
                        for (int i = 0; i < jiWuXings.length; i++) {
                            ImageView view = new ImageView(context);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 20.0F), DensityUtil.dp2px(context, 20.0F));
                            view.setLayoutParams(layoutParams);
                            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            switch (jiWuXings[i]) {
                                case "金":
                                    view.setImageResource(R.drawable.ic_jin);
                                    break;
                                case "木":
                                    view.setImageResource(R.drawable.ic_mu);
                                    break;
                                case "水":
                                    view.setImageResource(R.drawable.ic_shui);
                                    break;
                                case "火":
                                    view.setImageResource(R.drawable.ic_huo);
                                    break;
                                case "土":
                                    view.setImageResource(R.drawable.ic_tu);
                                    break;
                            }
                            if (i != 0) {
                                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) view.getLayoutParams();
                                layoutParams1.setMargins(DensityUtil.dp2px(context, 8.0F), 0, 0, 0);
                                mLlJiwuxing.addView(view, layoutParams1);
                            } else {
                                mLlJiwuxing.addView(view);
                            }
                        }
                    }

                    // Builds the counts line. With counts 2, 0, 3, 1 and 2 it reads "五 行 个 数：2个金
                    // 0个木 3个水 1个火 2个土".
                    String text = "五 行 个 数：" + jNum + "个金 " + mNum + "个木 " + sNum + "个水 " + hNum + "个火 " + tNum + "个土";
                    // Each missing element, meaning a count of zero, is appended in the fixed
                    // order gold, wood, water, fire, earth. Every entry except gold carries a
                    // leading "、" separator.
                    StringBuilder que = new StringBuilder();
                    if (jNum == 0) {
                        que.append("金");
                    }
                    if (mNum == 0) {
                        que.append("、木");
                    }
                    if (sNum == 0) {
                        que.append("、水");
                    }
                    if (hNum == 0) {
                        que.append("、火");
                    }
                    if (tNum == 0) {
                        que.append("、土");
                    }
                    String queStr = que.toString();
                    if (!TextUtils.isEmpty(queStr)) {
                        // When gold is present but another element is missing, the string starts
                        // with "、" and the first one is removed. Wood and fire at zero give
                        // "、木、火", which becomes "木、火".
                        text += "\n您的八字中的五行缺" + (queStr.startsWith("、") ? queStr.replaceFirst("、", "") : queStr);
                    } else {
                        text += "\n您的八字中的五行无所缺";
                    }

                    // The second sentence depends only on the model's over-strong flag and is
                    // always appended after the missing-elements sentence.
                    if (wuxingResultModel.isWuXingPianWang()) {
                        text += "，您八字中有五行偏旺的情况";
                    } else {
                        text += "，您八字中没有五行偏旺的情况";
                    }

                    spannableString = new SpannableString(text);
                    // The first 8 characters are exactly the label "五 行 个 数：", counting its spaces
                    // and full-width colon, and take the first style. Everything after index 8
                    // takes the second style. Changing the label text means changing this offset.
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
     * Resolves the star sign from the stored birthday, sets its icon and the detail click target,
     * then loads today's fortune by the same cache-or-network steps as the five-element request.
     */
    private void requestConstellationInfo() {
        long birthday = SpUtils.getLong(context, "sp_key_my_birthday", Long.MIN_VALUE);
        if (birthday != Long.MIN_VALUE) {
            // The sign is derived from a "yyyy-MM-dd" string, and its English name is what both
            // the icon switch and the fortune URL use.
            String formatDate = ZodiacDateUtil.formatDate(new Date(birthday), "yyyy-MM-dd");
            String constellation = ZodiacDateUtil.getConstellation(formatDate);
            if (!TextUtils.isEmpty(constellation)) {
                String constellationEn = ZodiacDateUtil.getConstellationEn(constellation);
                // Each of the twelve lowercase English names selects its own drawable. Any other
                // value leaves the current icon unchanged.
                switch (constellationEn) {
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
                final String finalConstellation = constellationEn;
                // The detail click and the fortune request are set up only when an English name
                // exists. Otherwise the detail label keeps any earlier listener, or has none.
                if (!TextUtils.isEmpty(constellationEn)) {
                    mTvConstellationDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConstellationTodayActivity.start(context, finalConstellation);
                        }
                    });
                    // The URL is built from the sign and today's eight-digit date. Its MD5 is the
                    // cache key, so the key changes whenever the URL does, for example on a new
                    // day.
                    String today = ZodiacDateUtil.formatNow("yyyyMMdd");
                    final String url = FortuneHelper.getConstellationUrl(constellationEn, today);
                    final String key = StringUtils.md5(url);

                    final io.objectbox.Box<HttpResultCache> box = BoxProvider.getHttpResultCacheBox();
                    if (box != null) {
                        // As in the five-element path, a key hit renders at once and skips both
                        // the connectivity check and the request.
                        HttpResultCache cache = box.query().equal(HttpResultCache_.key, key).build().findFirst();
                        if (cache != null) {
                            String json = cache.getResult();
                            showConstellationResult(json);
                            return;
                        }
                    }

                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.show(context, "请检查网络是否连接！");
                        return;
                    }

                    OkHttpUtils
                            .get()
                            .url(url)
                            .tag(this)
                            .build()
                            .execute(
                                    new StringCallback() {
                                        // On failure, the fortune panel keeps its earlier
                                        // background and visibility, because only
                                        // showConstellationResult changes them.
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            Logger.logError("mine", "updateConstellationInfo", e);
                                            ToastUtils.show(context, "获取星座数据异常！");
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            com.orhanobut.logger.Logger.t("mine").d("ConstellationResult=" + response, new Object[0]);

                                            if (!TextUtils.isEmpty(response)) {

                                                final String finalResponse = response;
                                                // The reply is stored with the same 30-day duration
                                                // and the current time, written off the callback
                                                // path before the render below.
                                                ExecutorHolder.getExecutor().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            if (box != null) {
                                                                HttpResultCache cache = new HttpResultCache();
                                                                cache.setKey(key);
                                                                cache.setResult(finalResponse);
                                                                cache.setSavedTime(30 * 24 * 60 * 60 * 1000L);
                                                                cache.setTimeStamp(System.currentTimeMillis());
                                                                box.put(cache);
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });

                                            }

                                            showConstellationResult(response);
                                        }

                                    }

                            );
                }
            }
        }
    }

    /**
     * Fills the fortune panel from TodayFortuneModel JSON. The white background and the detail
     * block only appear once a readable result arrives. Empty text fields keep their previous
     * values, while the numeric indices are always written.
     */
    @SuppressLint("SetTextI18n")
    private void showConstellationResult(String result) {
        com.orhanobut.logger.Logger.t("mine").d("ConstellationResultSaved=" + result, new Object[0]);
        if (!TextUtils.isEmpty(result)) {
            TodayFortuneModel fortuneModel = null;
            try {
                fortuneModel = JSON.parseObject(result, TodayFortuneModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fortuneModel == null) {
                return;
            }
            String color = fortuneModel.getColor();
            String desc = fortuneModel.getDesc();
            int health = fortuneModel.getHealth();
            int love = fortuneModel.getLove();
            String match = fortuneModel.getMatch();
            int money = fortuneModel.getMoney();
            String number = fortuneModel.getNumber();
            int sum = fortuneModel.getSum();
            int work = fortuneModel.getWork();

            // The background and visibility are set only after the JSON parses into a non-null
            // model, so an unreadable reply leaves the panel hidden.
            mLlFortuneBg.setBackgroundResource(R.drawable.bg_mine_white_corner);
            mLlFortuneDetail.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(match)) {
                mTvMatch.setText("速配星座：" + match);
            }
            // The health and business indices are written even when the reply lacks them, in which
            // case the model's int getters give whatever default they return.
            mTvHealth.setText("健康指数：" + health);
            mTvBusiness.setText("商谈指数：" + work);

            if (!TextUtils.isEmpty(color)) {
                mTvLuckColor.setText("幸运颜色：" + color);
            }
            if (!TextUtils.isEmpty(number)) {
                mTvLuckNumber.setText("幸运数字：" + number);
            }

            // Each star row maps an index to a drawable through
            // ConstellationTodayActivity.getStarResId. The overall, business, love and wealth
            // indices appear only as stars, and business also appears as text above.
            mIvStarFortune.setImageResource(ConstellationTodayActivity.getStarResId(sum));
            mIvStarBusiness.setImageResource(ConstellationTodayActivity.getStarResId(work));
            mIvStarLove.setImageResource(ConstellationTodayActivity.getStarResId(love));
            mIvStarWealth.setImageResource(ConstellationTodayActivity.getStarResId(money));
        }
    }

    @Override
    void initListeners() {
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The back arrow goes through onBackPressed, so it also sets RESULT_OK for the caller.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Request code 2 is the value onActivityResult checks before reloading the profile after
        // editing.
        mTvEditInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                startActivityForResult(intent, 2);
            }
        });

        mTvWuxingDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the five-element description. GONE becomes VISIBLE, and any other state,
                // including INVISIBLE, becomes GONE.
                if (mLlWuxingDsc.getVisibility() == View.GONE) {
                    mLlWuxingDsc.setVisibility(View.VISIBLE);
                } else {
                    mLlWuxingDsc.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the edit screen with request code 2 reloads the profile.
        // Cancelling or other codes leave the page as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    loadUserInfo();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate. Without it, EventBus would keep
        // this destroyed activity and keep delivering events to its views.
        EventBus.getDefault().unregister(this);
    }
}
