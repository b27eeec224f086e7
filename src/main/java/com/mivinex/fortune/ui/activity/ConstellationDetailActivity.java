/*
 * Shows one zodiac sign's profile and today's fortune scores, chosen by the name passed to start.
 * onCreate binds views, registers for EventBus, then runs initViews and initListeners in that
 * order. initViews parses a bundled JSON asset into a static model, picks the matching sign's male
 * and female entries, then calls updateConstellationView and loadTodayFortune. loadTodayFortune
 * first looks for a cached response keyed by the MD5 of today's request URL. If there is none it
 * either prompts for a connection or fetches the fortune over HTTP. A successful fetch is stored
 * in the cache on a background executor and rendered by showFortune. Network-state events re-run
 * the load when the connection comes back.
 */
package com.mivinex.fortune.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.mivinex.fortune.R;
import com.mivinex.fortune.event.FlagHolder;
import com.mivinex.fortune.entity.ConstellationModel;
import com.mivinex.fortune.entity.HttpResultCache;
import com.mivinex.fortune.entity.HttpResultCache_;
import com.mivinex.fortune.entity.TodayFortuneModel;
import com.mivinex.fortune.util.BoxProvider;
import com.mivinex.fortune.util.ExecutorHolder;
import com.mivinex.fortune.util.FileUtils;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.ToastUtils;
import com.mivinex.fortune.util.ZodiacDateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.objectbox.Box;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConstellationDetailActivity extends BaseActivity {
    /**
     * Selects which profile text is shown: 1 picks the female entry and 0 the male one. It starts
     * at 1, so the first render shows the female text. The radio group listener changes it and
     * redraws.
     */
    private int selectedSex = 1;
    /**
     * Static, so the parsed asset is shared by every instance in the process. initViews parses
     * only while this is still null.
     */
    public static ConstellationModel constellationModel = null;
    /**
     * These three fields stay null when no entry in the asset matches constellationName.
     * updateConstellationView then skips the profile text.
     */
    private ConstellationModel.ConstellationsBean.MaleBean maleBean;
    private ConstellationModel.ConstellationsBean.FemaleBean femaleBean;
    private ConstellationModel.ConstellationsBean constellationBean;
    private String constellationName;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    @BindView(R.id.iv_constellation)
    ImageView mIvConstellation;
    @BindView(R.id.rb_constellation_male)
    RadioButton mRbConstellationMale;
    @BindView(R.id.rb_constellation_female)
    RadioButton mRbConstellationFemale;
    @BindView(R.id.rg_sex)
    RadioGroup mRgSex;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_feature)
    TextView mTvFeature;
    @BindView(R.id.tv_weakness)
    TextView mTvWeakness;
    @BindView(R.id.tv_emotion)
    TextView mTvEmotion;
    @BindView(R.id.tv_best_match)
    TextView mTvBestMatch;
    @BindView(R.id.tv_personality)
    TextView mTvPersonality;
    @BindView(R.id.tv_advantages)
    TextView mTvAdvantages;
    @BindView(R.id.ll_fortune_detail)
    LinearLayout mLlFortuneDetail;
    @BindView(R.id.tv_lianwang)
    TextView mTvLianwang;
    @BindView(R.id.iv_star_fortune)
    ImageView mIvStarFortune;
    @BindView(R.id.tv_star_fortune)
    TextView mTvStarFortune;
    @BindView(R.id.tv_star_business)
    TextView mTvStarBusiness;
    @BindView(R.id.iv_star_business)
    ImageView mIvStarBusiness;
    @BindView(R.id.tv_star_love)
    TextView mTvStarLove;
    @BindView(R.id.iv_star_love)
    ImageView mIvStarLove;
    @BindView(R.id.tv_star_wealth)
    TextView mTvStarWealth;
    @BindView(R.id.iv_star_wealth)
    ImageView mIvStarWealth;
    @BindView(R.id.tv_health)
    TextView mTvHealth;
    @BindView(R.id.tv_business)
    TextView mTvBusiness;
    @BindView(R.id.tv_luck_color)
    TextView mTvLuckColor;
    @BindView(R.id.tv_luck_number)
    TextView mTvLuckNumber;

    /**
     * Passes the sign name under the extra key that initViews reads. That method finishes the
     * activity when the extra is missing or empty.
     */
    public static void start(Context context, String constellationName) {
        Intent intent = new Intent(context, ConstellationDetailActivity.class);
        intent.putExtra("constellation_name", constellationName);
        context.startActivity(intent);
    }

    /**
     * Ignores an empty result, so an empty HTTP body changes nothing on screen. Any parse
     * exception is printed and treated like a null model, which shows the error text in the
     * connection-status view.
     */
    @SuppressLint("SetTextI18n")
    private void showFortune(String result) {
        if (!TextUtils.isEmpty(result)) {
            TodayFortuneModel todayFortuneModel = null;
            try {
                todayFortuneModel = JSON.parseObject(result, TodayFortuneModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (todayFortuneModel == null) {
                mTvLianwang.setText("数据异常!");
            } else {
                // The status view is hidden only on a successful parse. Offline or failure
                // messages stay visible otherwise.
                mTvLianwang.setVisibility(View.GONE);
                String color = todayFortuneModel.getColor();
                int health = todayFortuneModel.getHealth();
                int love = todayFortuneModel.getLove();
                int money = todayFortuneModel.getMoney();
                String number = todayFortuneModel.getNumber();
                int sum = todayFortuneModel.getSum();
                int work = todayFortuneModel.getWork();
                mTvHealth.setText("健康指数：" + health);
                mTvBusiness.setText("商谈指数：" + work);
                // Colour and number are written only when non-empty. Otherwise the view keeps
                // whatever text it already had.
                if (!TextUtils.isEmpty(color)) {
                    mTvLuckColor.setText("幸运颜色：" + color);
                }
                if (!TextUtils.isEmpty(number)) {
                    mTvLuckNumber.setText("幸运数字：" + number);
                }
                // The overall score drives the fortune stars and work drives the business stars.
                // The same work value also appears as a number in the business text above.
                mIvStarFortune.setImageResource(getStarDrawable(sum));
                mIvStarBusiness.setImageResource(getStarDrawable(work));
                mIvStarLove.setImageResource(getStarDrawable(love));
                mIvStarWealth.setImageResource(getStarDrawable(money));
            }
        }
    }

    /**
     * Holds five star images in rising order, indexed by getStarDrawable.
     */
    private static final int[] starDrawables = {R.drawable.ic_start_1, R.drawable.ic_start_2, R.drawable.ic_start_3, R.drawable.ic_start_4, R.drawable.ic_start_5};

    // Maps a score to one of five star images, one step per 20 points.
    public static int getStarDrawable(int percent) {
        // Integer division gives the bucket for a non-negative score. For example, 65 / 20 = 3
        // selects the fourth image, and 0 to 19 selects the first.
        int res = (percent / 20);
        // Scores of 100 or more would give bucket 5 or higher. They are clamped to the last index
        // so the array lookup stays in range.
        if (res >= 5) {
            res = 4;
        }
        return starDrawables[res];
    }

    /**
     * Runs once from onCreate after ButterKnife.bind, because the views it fills must already be
     * bound.
     */
    @Override
    void initViews() {
        constellationName = getIntent().getStringExtra("constellation_name");
        // The toast is shown after finish is called. This works because finish only schedules the
        // activity to close, and return skips all loading.
        if (TextUtils.isEmpty(constellationName)) {
            finish();
            ToastUtils.show(context, "星座名参数为空！");
            return;
        }
        try {
            String json = FileUtils.readAssetText(context, "constellation.json");
            // The asset text is read on every call. It is parsed only the first time, and later
            // instances reuse the static model.
            if (constellationModel == null) {
                constellationModel = JSON.parseObject(json, ConstellationModel.class);
            }
            // This is an exact, case-sensitive name match, and the first match wins. If nothing
            // matches, the beans stay null and the screen shows only the name, image and colours.
            for (ConstellationModel.ConstellationsBean constellation : constellationModel.getConstellations()) {
                if (TextUtils.equals(constellation.getConstellationName(), constellationName)) {
                    constellationBean = constellation;
                    femaleBean = constellationBean.getFemale();
                    maleBean = constellationBean.getMale();
                    break;
                }
            }
            // Any exception from reading, parsing or rendering lands in the catch below. The catch
            // closes the screen with a parse-error toast.
            updateConstellationView();
            loadTodayFortune();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            ToastUtils.show(context, "解析数据出错！");
        }
    }

    /**
     * Can run again whenever the sex selection changes. Each run redraws the sign's name, image,
     * theme and the selected profile text.
     */
    @SuppressLint("SetTextI18n")
    private void updateConstellationView() {
        String name = "";
        // Each lowercase English key sets the local display name, the sign image and one of three
        // colour themes: pink background with red text, green, or blue. An unknown key matches no
        // case, leaving the name empty and the image and colours at their layout defaults.
        switch (constellationName) {
            case "aries":
                name = "白羊座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_baiyang);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
            case "taurus":
                name = "金牛座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_jinniu);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_green);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                break;
            case "gemini":
                name = "双子座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_shuangzi);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
            case "cancer":
                name = "巨蟹座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_juxie);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
            case "leo":
                name = "狮子座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_shizi);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_green);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                break;
            case "virgo":
                name = "处女座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_chunv);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_blue);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                break;
            case "libra":
                name = "天秤座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_tiancheng);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
            case "scorpio":
                name = "天蝎座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_tianxie);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_green);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                break;
            case "sagittarius":
                name = "射手座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_sheshou);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_blue);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                break;
            case "capricorn":
                name = "摩羯座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_mojie);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
            case "aquarius":
                name = "水瓶座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_shuiping);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_blue);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                break;
            case "pisces":
                name = "双鱼座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_shuangyu);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
        }
        mTvName.setText(name);
        // Text is written only for the selected sex, and only when its entry was found. If the
        // entry is missing, the views keep their previous text.
        if (selectedSex == 1 && femaleBean != null) {
            mTvFeature.setText("特点：" + femaleBean.getFeatures());
            mTvWeakness.setText("弱点：" + femaleBean.getWeakness());
            mTvEmotion.setText("爱情：" + femaleBean.getEmotion());
            mTvBestMatch.setText(femaleBean.getBestMatch());
            mTvPersonality.setText(femaleBean.getPersonality());
            mTvAdvantages.setText(femaleBean.getAdvantages());
        } else if (selectedSex == 0 && maleBean != null) {
            mTvFeature.setText("特点：" + maleBean.getFeatures());
            mTvWeakness.setText("弱点：" + maleBean.getWeakness());
            mTvEmotion.setText("爱情：" + maleBean.getEmotion());
            mTvBestMatch.setText(maleBean.getBestMatch());
            mTvPersonality.setText(maleBean.getPersonality());
            mTvAdvantages.setText(maleBean.getAdvantages());
        }
    }

    /**
     * Called from initViews and again from onNetStateChangeEvent. A repeat call hits the cache if
     * an earlier fetch today has already been saved.
     */
    private void loadTodayFortune() {
        if (!TextUtils.isEmpty(constellationName)) {
            // The URL includes today's date as yyyyMMdd. Its MD5 key is therefore unique per sign
            // per day, so a new day misses the cache and fetches again.
            final String url = FortuneHelper.getConstellationUrl(constellationName, ZodiacDateUtil.formatNow("yyyyMMdd"));
            final String key = org.greenrobot.essentials.StringUtils.md5(url);
            final Box<HttpResultCache> box = BoxProvider.getHttpResultCacheBox();
            // The box can be null. In that case the cache is skipped and the code goes straight to
            // the network check.
            if (box != null) {
                // Use today's cached response for this URL if one exists
                HttpResultCache httpResultCache = box.query().equal(HttpResultCache_.key, key).build().findFirst();
                // A cache hit renders and returns at once, with no network request.
                if (httpResultCache != null) {
                    showFortune(httpResultCache.getResult());
                    return;
                }
            }
            // When offline, the status view is shown with a prompt to connect. No request is made
            // until a network event calls this method again.
            if (!NetworkUtils.isConnected()) {
                mTvLianwang.setVisibility(View.VISIBLE);
                mTvLianwang.setText("联网获取今日运势信息");
            } else {
                try {
                    // The request is tagged with this activity instance. OkHttpUtils can use that
                    // tag to find or cancel the activity's calls.
                    OkHttpUtils.get()
                            .url(url)
                            .tag(ConstellationDetailActivity.this)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.show(context, "获取今日运势数据异常！");
                                }

                                @Override
                                public void onResponse(String result, int id) {
                                    // The store runs on a background executor so the database
                                    // write stays off the main thread. The timestamp records when
                                    // the result was saved.
                                    if (!TextUtils.isEmpty(result)) {
                                        ExecutorHolder.getExecutor()
                                                .execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            HttpResultCache cache = new HttpResultCache();
                                                            cache.setKey(key);
                                                            cache.setResult(result);
                                                            cache.setTimeStamp(System.currentTimeMillis());
                                                            if (box != null) {
                                                                box.put(cache);
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                    }
                                    // Rendering runs on every response, whether or not the cache
                                    // write above has finished or was skipped. showFortune itself
                                    // ignores an empty result.
                                    showFortune(result);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(context, "参数异常！");
                }
            }
        }
    }

    /**
     * Registered after initViews, so the initial render is not triggered through this listener.
     */
    @Override
    void initListeners() {
        mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Updates selectedSex before redrawing, because updateConstellationView reads that
                // field to choose the profile. Other ids are ignored.
                switch (checkedId) {
                    case R.id.rb_constellation_male:
                        selectedSex = 0;
                        updateConstellationView();
                        break;
                    case R.id.rb_constellation_female:
                        selectedSex = 1;
                        updateConstellationView();
                        break;
                }
            }
        });
    }

    /**
     * Order matters here. The layout must be set before ButterKnife.bind, and views must be bound
     * before initViews uses them. Registration happens before initViews, so onDestroy's unregister
     * stays matched even when initViews finishes early.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constellation_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
        initListeners();
    }

    /**
     * ButterKnife routes all three ids to this handler. The handler then tells them apart by view
     * id.
     */
    @OnClick({R.id.iv_back, R.id.iv_jrys, R.id.ll_fortune_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The icon and the detail panel both open the today's-fortune screen for the same sign
            // name.
            case R.id.iv_jrys:
                ConstellationTodayActivity.start(context, constellationName);
                break;
            case R.id.ll_fortune_detail:
                ConstellationTodayActivity.start(context, constellationName);
                break;
        }
    }

    /**
     * Unregisters the EventBus registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, because loadTodayFortune updates views directly. Only events
     * whose flag is enabled trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChangeEvent(FlagHolder holder) {
        if (holder.isEnabled()) {
            loadTodayFortune();
        }
    }

}
