/*
 * Shows one sign's horoscope for today. initViews resolves the sign from the intent, sets its
 * icon, background, title and date, then calls loadTodayFortune. That method reads an
 * HttpResultCache entry keyed by the MD5 of the day's URL and falls back to a network request.
 * Either path ends in showFortune, which parses a TodayFortuneModel and fills the text and star
 * images. The view fields must be bound by ButterKnife.bind before initViews runs.
 */
package com.mivinex.fortune.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.mivinex.fortune.R;
import com.mivinex.fortune.entity.HttpResultCache;
import com.mivinex.fortune.entity.HttpResultCache_;
import com.mivinex.fortune.entity.TodayFortuneModel;
import com.mivinex.fortune.util.BoxProvider;
import com.mivinex.fortune.util.ExecutorHolder;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.ToastUtils;
import com.mivinex.fortune.util.ZodiacDateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.objectbox.Box;

import java.util.Arrays;

import okhttp3.Call;

import org.greenrobot.essentials.StringUtils;

/**
 * 今日运势详情. Fetches the same horoscope URL as ConstellationDetailActivity and shares its cache
 * entries; views are bound by ConstellationTodayActivity_ViewBinding.
 */
public class ConstellationTodayActivity extends BaseActivity {
    /**
     * In the order of ConstellationActivity.SIGNS.
     */
    private static final int[] ICONS = {R.drawable.ic_constellation_baiyang, R.drawable.ic_constellation_jinniu,
            R.drawable.ic_constellation_shuangzi, R.drawable.ic_constellation_juxie, R.drawable.ic_constellation_shizi,
            R.drawable.ic_constellation_chunv, R.drawable.ic_constellation_tiancheng, R.drawable.ic_constellation_tianxie,
            R.drawable.ic_constellation_sheshou, R.drawable.ic_constellation_mojie, R.drawable.ic_constellation_shuiping,
            R.drawable.ic_constellation_shuangyu};
    /**
     * Indexed the same way as ICONS. Colours repeat, so several signs share a background.
     */
    private static final int[] BGS = {R.drawable.bg_constellation_corner_pink, R.drawable.bg_constellation_corner_green,
            R.drawable.bg_constellation_corner_pink, R.drawable.bg_constellation_corner_pink, R.drawable.bg_constellation_corner_green,
            R.drawable.bg_constellation_corner_blue, R.drawable.bg_constellation_corner_pink, R.drawable.bg_constellation_corner_green,
            R.drawable.bg_constellation_corner_blue, R.drawable.bg_constellation_corner_pink, R.drawable.bg_constellation_corner_blue,
            R.drawable.bg_constellation_corner_pink};

    /**
     * These are filled by ButterKnife.bind in onCreate and are null before it.
     */
    ImageView mIvBack;
    ImageView mIvConstellation;
    TextView mTvTodayFortune;
    TextView mTvDate;
    TextView mTvMatchConstellation;
    TextView mTvHealth;
    TextView mTvBusiness;
    TextView mTvLuckColor;
    TextView mTvLuckNumber;
    ImageView mIvStarFortune;
    ImageView mIvStarBusiness;
    ImageView mIvStarLove;
    ImageView mIvStarWealth;
    TextView mTvComprehensiveFortune;
    TextView mTvStarFortune;
    TextView mTvStarBusiness;
    TextView mTvStarLove;
    TextView mTvStarWealth;
    LinearLayout mLlBg;

    /**
     * Set in initViews from the "constellation_name" extra and then used to build the request URL.
     */
    private String constellationName;

    /**
     * constellationName is a lowercase English sign such as "aries".
     */
    public static void start(Context context, String constellationName) {
        Intent intent = new Intent(context, ConstellationTodayActivity.class);
        intent.putExtra("constellation_name", constellationName);
        context.startActivity(intent);
    }

    /**
     * The same stars as ConstellationDetailActivity.getStarDrawable.
     */
    public static int getStarResId(int score) {
        // Used for each of the four scores in showFortune.
        return ConstellationDetailActivity.getStarDrawable(score);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constellation_today);
        // Binding must come before initViews, which writes to the bound views at once.
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    @SuppressLint("SetTextI18n")
    @Override
    void initViews() {
        constellationName = getIntent().getStringExtra("constellation_name");
        // indexOf gives -1 for a missing extra (null) and for any name not in SIGNS, for example
        // "Aries" with a capital letter.
        int index = Arrays.asList(ConstellationActivity.SIGNS).indexOf(constellationName);
        if (index < 0) {
            // Returning right away keeps the index -1 out of the ICONS, BGS and NAMES lookups. The
            // toast still shows while the screen closes.
            finish();
            ToastUtils.show(context, "星座名参数为空！");
            return;
        }
        mIvConstellation.setImageResource(ICONS[index]);
        mLlBg.setBackgroundResource(BGS[index]);
        mTvTodayFortune.setText(ConstellationActivity.NAMES[index] + "今日运势");
        mTvDate.setText(ZodiacDateUtil.formatNow("M月d日"));
        // Loading starts only after the header is set, so a cached result fills a screen that is
        // already labelled.
        loadTodayFortune();
    }

    @Override
    void initListeners() {
    }

    public void onViewClicked() {
        finish();
    }

    private void loadTodayFortune() {
        // The URL contains today's date, so the derived key is unique per sign and day. Tomorrow's
        // first visit misses the cache and fetches again.
        final String url = FortuneHelper.getConstellationUrl(constellationName, ZodiacDateUtil.formatNow("yyyyMMdd"));
        // An MD5 of the full URL is the cache key, the same one ConstellationDetailActivity uses,
        // so either screen can fill the cache for the other.
        final String key = StringUtils.md5(url);
        final Box<HttpResultCache> box = BoxProvider.getHttpResultCacheBox();
        // With no box, the cache is skipped for both reading and writing, and every visit needs
        // the network.
        if (box != null) {
            // Only the first matching entry is used. A hit shows it and makes no request.
            HttpResultCache cache = box.query().equal(HttpResultCache_.key, key).build().findFirst();
            if (cache != null) {
                showFortune(cache.getResult());
                return;
            }
        }
        // Offline with no cache, only this prompt is shown and nothing else is filled.
        if (!NetworkUtils.isConnected()) {
            mTvComprehensiveFortune.setText("联网获取今日运势信息");
            return;
        }
        // The request is tagged with this activity.
        OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only a toast appears, and the fields keep their layout text.
                ToastUtils.show(context, "获取今日运势数据异常！");
            }

            @Override
            public void onResponse(final String result, int id) {
                // An empty body is not cached. Writing happens on ExecutorHolder's executor so
                // that the ObjectBox put stays off the main thread.
                if (!TextUtils.isEmpty(result) && box != null) {
                    ExecutorHolder.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            HttpResultCache cache = new HttpResultCache();
                            cache.setKey(key);
                            cache.setResult(result);
                            cache.setTimeStamp(System.currentTimeMillis());
                            box.put(cache);
                        }
                    });
                }
                // The result is shown without waiting for the cache write to finish.
                showFortune(result);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showFortune(String result) {
        TodayFortuneModel model = null;
        // Malformed JSON is caught here and leaves model null, so it lands on the same "数据异常!"
        // message as a null parse.
        try {
            model = JSON.parseObject(result, TodayFortuneModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (model == null) {
            mTvComprehensiveFortune.setText("数据异常!");
            return;
        }
        mTvMatchConstellation.setText("速配星座：" + model.getMatch());
        mTvHealth.setText("健康指数：" + model.getHealth());
        // The work score feeds both this text and mIvStarBusiness below.
        mTvBusiness.setText("商谈指数：" + model.getWork());
        mTvLuckColor.setText("幸运颜色：" + model.getColor());
        mTvLuckNumber.setText("幸运数字：" + model.getNumber());
        // The sum, work, love and money scores each map to a star drawable through getStarResId.
        mIvStarFortune.setImageResource(getStarResId(model.getSum()));
        mIvStarBusiness.setImageResource(getStarResId(model.getWork()));
        mIvStarLove.setImageResource(getStarResId(model.getLove()));
        mIvStarWealth.setImageResource(getStarResId(model.getMoney()));
        mTvComprehensiveFortune.setText(model.getDesc());
    }
}
