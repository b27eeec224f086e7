/*
 * Shows a birth-chart reading and a short list of naming suggestions for the person passed in
 * through the launching intent. initViews reads the birth date, shichen, gender and family name,
 * fills the date labels and calls requestAdvices. requestAdvices serves a cached reply from the
 * ObjectBox store when one matches these inputs; otherwise it posts them as JSON and caches a
 * non-empty reply on a background executor. Either way the raw JSON goes to showResult, which
 * fills the chart views and the five-element bars, then hands the advice list to refreshAdvices.
 * That method copies the first five sorted entries into topAdvices, the list the RecyclerView
 * shows.
 */
package com.mivinex.fortune.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.mivinex.fortune.util.Logger;
import com.mivinex.fortune.R;
import com.mivinex.fortune.entity.CeSuanInfo;
import com.mivinex.fortune.entity.HttpResultCache;
import com.mivinex.fortune.entity.HttpResultCache_;
import com.mivinex.fortune.entity.ItemNamedAdviceModel;
import com.mivinex.fortune.entity.NamedResultModel;
import com.mivinex.fortune.event.FlagHolder;
import com.mivinex.fortune.ui.adapter.NamedAdviceAdapter;
import com.mivinex.fortune.util.BoxProvider;
import com.mivinex.fortune.util.DensityUtil;
import com.mivinex.fortune.util.ExecutorHolder;
import com.mivinex.fortune.util.ToastUtils;
import com.mivinex.fortune.util.ZodiacDateUtil;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NamedActivity extends BaseActivity {
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.tv_hour)
    TextView mTvHour;
    @BindView(R.id.tv_shi_shen_summary)
    TextView mTvShiShenSummary;
    @BindView(R.id.pb_jin)
    View mPbJin;
    @BindView(R.id.pb_mu)
    View mPbMu;
    @BindView(R.id.pb_shui)
    View mPbShui;
    @BindView(R.id.pb_huo)
    View mPbHuo;
    @BindView(R.id.pb_tu)
    View mPbTu;
    @BindView(R.id.tv_percent_jin)
    TextView mTvPercentJin;
    @BindView(R.id.tv_percent_mu)
    TextView mTvPercentMu;
    @BindView(R.id.tv_percent_shui)
    TextView mTvPercentShui;
    @BindView(R.id.tv_percent_huo)
    TextView mTvPercentHuo;
    @BindView(R.id.tv_percent_tu)
    TextView mTvPercentTu;
    @BindView(R.id.tv_wu_xing_num)
    TextView mTvWuXingNum;
    @BindView(R.id.tv_xi_wu_xing)
    TextView mTvXiWuXing;
    @BindView(R.id.tv_ji_wu_xing)
    TextView mTvJiWuXing;
    @BindView(R.id.tv_pian_wang)
    TextView mTvPianWang;
    @BindView(R.id.tv_wu_xing_lack)
    TextView mTvWuXingLack;
    @BindView(R.id.tv_next_batch)
    TextView mTvNextBatch;
    @BindView(R.id.tv_shi_shen_1)
    TextView mTvShiShen1;
    @BindView(R.id.tv_shi_shen_2)
    TextView mTvShiShen2;
    @BindView(R.id.tv_shi_shen_3)
    TextView mTvShiShen3;
    @BindView(R.id.tv_shi_shen_4)
    TextView mTvShiShen4;

    @BindView(R.id.tv_bazi_1)
    TextView mTvBazi1;
    @BindView(R.id.tv_bazi_2)
    TextView mTvBazi2;
    @BindView(R.id.tv_bazi_3)
    TextView mTvBazi3;
    @BindView(R.id.tv_bazi_4)
    TextView mTvBazi4;
    @BindView(R.id.tv_gzwx_1)
    TextView mTvGzwx1;
    @BindView(R.id.tv_gzwx_2)
    TextView mTvGzwx2;
    @BindView(R.id.tv_gzwx_3)
    TextView mTvGzwx3;
    @BindView(R.id.tv_gzwx_4)
    TextView mTvGzwx4;
    @BindView(R.id.tv_nywx_1)
    TextView mTvNywx1;
    @BindView(R.id.tv_nywx_2)
    TextView mTvNywx2;
    @BindView(R.id.tv_nywx_3)
    TextView mTvNywx3;
    @BindView(R.id.tv_nywx_4)
    TextView mTvNywx4;
    @BindView(R.id.rv_named_advice)
    RecyclerView mRvNamedAdvice;
    @BindView(R.id.tv_bazi_gender)
    TextView mTvBaziGender;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Full advice list from the latest result; refreshAdvices sorts it in place.
     */
    private List<ItemNamedAdviceModel> advices;
    /**
     * The displayed subset, at most five entries. It is the list given to NamedAdviceAdapter, so
     * it is cleared and refilled rather than reassigned, and whether it is empty decides if
     * AdviceWrapper shows anything at all.
     */
    private List<ItemNamedAdviceModel> topAdvices;

    /**
     * Birth date as yyyyMMdd, for example 19900305. It stays null when no birthday was passed,
     * which makes requestAdvices refuse to run.
     */
    private String birthDateText;
    private int gender;
    private String familyName;
    /**
     * Shichen index, mapped to labels 0 to 11 in initViews; it is sent as the hour parameter and
     * is part of the cache key.
     */
    private int birthHour;
    private Context mContext = this;

    private LoadMoreWrapper adapter;

    /**
     * Pairs with initViews, which reads the CeSuanInfo back under the same "cesuan_info" extra
     * key.
     */
    public static void start(Context context, CeSuanInfo ceSuanInfo) {
        Intent intent = new Intent(context, NamedActivity.class);
        intent.putExtra("cesuan_info", ceSuanInfo);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("SetTextI18n")
    void initViews() {
        // If no info was passed, the labels keep their layout text and the fields stay null or
        // zero, so requestAdvices later shows the parameter-error toast.
        CeSuanInfo ceSuanInfo = getIntent().getParcelableExtra("cesuan_info");
        if (ceSuanInfo != null) {
            Date birthDate = ceSuanInfo.getBirthday();
            if (birthDate != null) {
                birthDateText = ZodiacDateUtil.formatDate(birthDate, "yyyyMMdd");
                String year = ZodiacDateUtil.formatDate(birthDate, "yyyy");
                // The "M" and "d" patterns drop leading zeros, so 5 March shows as 3月 and 5日,
                // while birthDateText keeps 0305.
                String month = ZodiacDateUtil.formatDate(birthDate, "M");
                String day = ZodiacDateUtil.formatDate(birthDate, "d");
                mTvYear.setText(year + "年");
                mTvMonth.setText(month + "月");
                mTvDay.setText(day + "日");
            }

            familyName = ceSuanInfo.getFamilyName();
            gender = ceSuanInfo.getGender();

            birthHour = ceSuanInfo.getShichen();
            // Maps indexes 0 to 11, in order, to 子时 through 亥时. Any other value leaves the hour
            // label unchanged but is still sent with the request.
            switch (birthHour) {
                case 0:
                    mTvHour.setText("子时");
                    break;
                case 1:
                    mTvHour.setText("丑时");
                    break;
                case 2:
                    mTvHour.setText("寅时");
                    break;
                case 3:
                    mTvHour.setText("卯时");
                    break;
                case 4:
                    mTvHour.setText("辰时");
                    break;
                case 5:
                    mTvHour.setText("巳时");
                    break;
                case 6:
                    mTvHour.setText("午时");
                    break;
                case 7:
                    mTvHour.setText("未时");
                    break;
                case 8:
                    mTvHour.setText("申时");
                    break;
                case 9:
                    mTvHour.setText("酉时");
                    break;
                case 10:
                    mTvHour.setText("戌时");
                    break;
                case 11:
                    mTvHour.setText("亥时");
                    break;
                default:
                    break;
            }
        }

        advices = new ArrayList<>();
        topAdvices = new ArrayList<>();

        // The inner adapter is given topAdvices, not advices, so it only ever sees the trimmed
        // list.
        NamedAdviceAdapter adviceAdapter = new NamedAdviceAdapter(mContext, topAdvices, null);
        adapter = new AdviceWrapper(adviceAdapter);
        // The wrapper adds this layout as a footer item; AdviceWrapper hides it until there are
        // advices.
        adapter.setLoadMoreView(R.layout.load_more);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvNamedAdvice.setLayoutManager(layoutManager);
        mRvNamedAdvice.setAdapter(adapter);
        //禁止RecycleView的滑动事件
        mRvNamedAdvice.setNestedScrollingEnabled(false);

        // Must come last. On a cache hit, requestAdvices calls showResult and refreshAdvices
        // straight away, and those need advices, topAdvices and adapter to exist already.
        requestAdvices();
    }

    @Override
    void initListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTvNextBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-sorts advices and shows its first five; before any result has arrived it does
                // nothing.
                refreshAdvices();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showResult(String cesuanResult) {
        // Any exception while parsing or filling views is caught below and only printed. Views
        // already set stay as they are, and the remaining steps, including the advice list, are
        // skipped.
        try {
            if (TextUtils.isEmpty(cesuanResult)) {
                return;
            }

            // Empty input or a null parse result leaves every view as it was.
            NamedResultModel namedResultModel = NamedResultModel.parsejsonStrToModel(cesuanResult);
            if (namedResultModel == null) {
                return;
            }

            String shiShen = namedResultModel.getShiShen();
            if (!TextUtils.isEmpty(shiShen)) {
                // Shortens this one label before splitting. The result is shown only when there
                // are exactly three comma-separated entries, for example "a,b,c" fills slots 1, 2
                // and 4.
                shiShen = shiShen.replace("正印（印绶）", "正印");
                shiShen = shiShen.trim();
                String[] shiShenArray = shiShen.split(",");
                if (shiShenArray.length == 3) {
                    mTvShiShen1.setText(shiShenArray[0]);
                    mTvShiShen2.setText(shiShenArray[1]);
                    //此处要占位，显示为日主
                    mTvShiShen3.setText("日主");
                    mTvShiShen4.setText(shiShenArray[2]);
                }
            }

            String baZi = namedResultModel.getBaZi();
            // Each of the four pillars is two characters. An eight-character string such as
            // 甲子乙丑丙寅丁卯 splits into 甲子, 乙丑, 丙寅 and 丁卯; any other length leaves the labels
            // untouched.
            if (!TextUtils.isEmpty(baZi) && 8 == baZi.length()) {
                String bazi1 = baZi.substring(0, 2);
                String bazi2 = baZi.substring(2, 4);
                String bazi3 = baZi.substring(4, 6);
                String bazi4 = baZi.substring(6, 8);
                mTvBazi1.setText(bazi1);
                mTvBazi2.setText(bazi2);
                mTvBazi3.setText(bazi3);
                mTvBazi4.setText(bazi4);
            }

            String ganZhiWuXing = namedResultModel.getGanZhiWuXing();
            if (!TextUtils.isEmpty(ganZhiWuXing)) {
                String[] ganzhiwuxingArray = ganZhiWuXing.split(",");
                // Only a value with exactly four comma-separated parts, one per pillar, is shown;
                // the na-yin string below follows the same rule.
                if (ganzhiwuxingArray.length == 4) {
                    mTvGzwx1.setText(ganzhiwuxingArray[0]);
                    mTvGzwx2.setText(ganzhiwuxingArray[1]);
                    mTvGzwx3.setText(ganzhiwuxingArray[2]);
                    mTvGzwx4.setText(ganzhiwuxingArray[3]);
                }
            }

            String naYinWuXing = namedResultModel.getNaYinWuXing();
            if (!TextUtils.isEmpty(naYinWuXing)) {
                String[] nayinwuxingArray = naYinWuXing.split(",");
                if (nayinwuxingArray.length == 4) {
                    mTvNywx1.setText(nayinwuxingArray[0]);
                    mTvNywx2.setText(nayinwuxingArray[1]);
                    mTvNywx3.setText(nayinwuxingArray[2]);
                    mTvNywx4.setText(nayinwuxingArray[3]);
                }
            }

            String shishenSummary = namedResultModel.getShiShenSummary();
            if (!TextUtils.isEmpty(shishenSummary)) {
                shishenSummary = "十神总结：" + shishenSummary;
                SpannableString shiShenSummary = new SpannableString(shishenSummary);
                // The prefix 十神总结： is five characters long, so the span from 0 to 5 styles the
                // heading and the span from 5 to the end styles the summary.
                shiShenSummary.setSpan(new TextAppearanceSpan(mContext, R.style.style_cesuan_1), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shiShenSummary.setSpan(new TextAppearanceSpan(mContext, R.style.style_cesuan_2), 5, shiShenSummary.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvShiShenSummary.setText(shiShenSummary);
            }

            float jWeight = namedResultModel.getjWeights();
            float mWeight = namedResultModel.getmWeights();
            float sWeight = namedResultModel.getsWeights();
            float hWeight = namedResultModel.gethWeights();
            float tWeight = namedResultModel.gettWeights();
            // Each percent is the weight's share of this sum, truncated to two decimals by going
            // through an int of hundredths. Weights 3, 1, 2, 2, 2 give a sum of 10 and jPercent =
            // (int)(3*10000/10)/100 = 30.0.
            float sum = jWeight + mWeight + sWeight + hWeight + tWeight;
            float jPercent = ((int) (jWeight * 10000f / sum)) / 100f;
            float mPercent = ((int) (mWeight * 10000f / sum)) / 100f;
            float sPercent = ((int) (sWeight * 10000f / sum)) / 100f;
            float hPercent = ((int) (hWeight * 10000f / sum)) / 100f;
            float tPercent = ((int) (tWeight * 10000f / sum)) / 100f;
            // The bars share 80% of the screen width in proportion to their percent, at a fixed
            // 9dp height. On a 1080px screen the track is 864px, so a 30.0% bar is
            // (int)(864*30.0/100) = 259px wide.
            int screenWidth = (int) (DensityUtil.getScreenWidth(mContext) * 0.8);
            int pbHeight = DensityUtil.dp2px(mContext, 9.0f);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((int) (screenWidth * jPercent / 100), pbHeight);
            mPbJin.setLayoutParams(layoutParams1);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int) (screenWidth * mPercent / 100), pbHeight);
            mPbMu.setLayoutParams(layoutParams2);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams((int) (screenWidth * sPercent / 100), pbHeight);
            mPbShui.setLayoutParams(layoutParams3);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams((int) (screenWidth * hPercent / 100), pbHeight);
            mPbHuo.setLayoutParams(layoutParams4);
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams((int) (screenWidth * tPercent / 100), pbHeight);
            mPbTu.setLayoutParams(layoutParams5);

            // Concatenating a float prints at least one decimal place, so 30.0 shows as 30.0% and
            // 12.34 as 12.34%.
            mTvPercentJin.setText(jPercent + "%");
            mTvPercentMu.setText(mPercent + "%");
            mTvPercentShui.setText(sPercent + "%");
            mTvPercentHuo.setText(hPercent + "%");
            mTvPercentTu.setText(tPercent + "%");

            int jNum = namedResultModel.getjNum();
            int mNum = namedResultModel.getmNum();
            int sNum = namedResultModel.getsNum();
            int hNum = namedResultModel.gethNum();
            int tNum = namedResultModel.gettNum();
            mTvWuXingNum.setText("五行个数：" + jNum + "个金 " + mNum + "个木 " + sNum + "个水 " + hNum + "个火 " + tNum + "个土");

            String xiWuXing = namedResultModel.getXiWuXing();
            String jiWuXing = namedResultModel.getJiWuXing();
            mTvXiWuXing.setText("取名宜用五行：" + xiWuXing);
            mTvJiWuXing.setText("取名忌用五行：" + jiWuXing);
            if (namedResultModel.isWuXingPianWang()) {
                mTvPianWang.setText("您八字中有五行偏旺的情况");
            } else {
                mTvPianWang.setText("您八字中没有五行偏旺的情况");
            }

            // Puts a separator before every missing element except 金. When 金 is present but
            // another element is missing, the string starts with 、 and that first separator is
            // stripped below. For example, mNum and hNum at zero give "、木、火", shown as 木、火.
            StringBuilder strLack = new StringBuilder();
            if (jNum == 0) {
                strLack.append("金");
            }
            if (mNum == 0) {
                strLack.append("、木");
            }
            if (sNum == 0) {
                strLack.append("、水");
            }
            if (hNum == 0) {
                strLack.append("、火");
            }
            if (tNum == 0) {
                strLack.append("、土");
            }
            String lack = strLack.toString();
            if (!TextUtils.isEmpty(lack)) {
                if (lack.startsWith("、")) {
                    lack = lack.replaceFirst("、", "");
                }
                mTvWuXingLack.setText("您的八字中的五行缺" + lack);
            } else {
                mTvWuXingLack.setText("您的八字中的五行无所缺");
            }

            // advices is cleared and refilled rather than replaced, because refreshAdvices works
            // on this same list object.
            List<ItemNamedAdviceModel> allAdvices = namedResultModel.getAdvices();
            advices.clear();
            advices.addAll(allAdvices);
            refreshAdvices();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_named);
        // Must follow setContentView so the bound ids exist, and must come before initViews, which
        // writes to the bound views.
        ButterKnife.bind(this);
        // Registered before initViews so FlagHolder events arrive from the start. It is
        // unregistered in onDestroy so events stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void requestAdvices() {
        // A missing date or family name, or a negative hour, stops the request with a toast; hours
        // above 11 pass this check.
        if (TextUtils.isEmpty(birthDateText) || TextUtils.isEmpty(familyName) || birthHour < 0) {
            ToastUtils.show(mContext, "参数异常！");
            return;
        }

        // cached responses are keyed by the request url and its parameters
        final String key = org.greenrobot.essentials.StringUtils.md5("http://named.service.example/doc/nl/nameadv.htmbirth=" + birthDateText + "hour=" + birthHour + "gender=" + gender + "fname=" + familyName);
        // If the box is null, the cache is neither read nor written and every call goes to the
        // network.
        final Box<HttpResultCache> box = BoxProvider.getHttpResultCacheBox();
        if (box != null) {
            // Takes the first entry with this key. The stored timestamp is not consulted here, so
            // a cached reply is used however old it is.
            HttpResultCache cache = box.query().equal(HttpResultCache_.key, key).build().findFirst();
            if (cache != null) {
                showResult(cache.getResult());
                return;
            }
        }

        // Checked only on a cache miss, so a cached result still shows while offline.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext, "请检查网络是否连接！");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("birth", birthDateText);
        params.put("hour", birthHour);
        params.put("gender", gender);
        params.put("fname", familyName);
        // Sent as a JSON body with the keys birth, hour, gender and fname, for example
        // {"birth":"19900305","hour":3,...}.
        String jsonParams = JSON.toJSONString(new JSONObject(params));

        OkHttpUtils
                .postString()
                .url("http://named.service.example/doc/nl/nameadv.htm")
                .tag(this)
                .content(jsonParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the screen keeps what it showed and no toast
                        // appears.
                        Logger.logError("named", "onError1", e);
                    }

                    @Override
                    public void onResponse(final String cesuanResult, int id) {
                        com.orhanobut.logger.Logger.t("named").d("cesuanRusult=" + cesuanResult, new Object[0]);
                        // Only non-empty replies are cached. The database write runs on the shared
                        // executor, and showResult is called right after without waiting for it. A
                        // failing put is printed and otherwise ignored.
                        if (!TextUtils.isEmpty(cesuanResult)) {
                            ExecutorHolder.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        HttpResultCache httpResultCache = new HttpResultCache();
                                        httpResultCache.setKey(key);
                                        httpResultCache.setResult(cesuanResult);
                                        httpResultCache.setTimeStamp(System.currentTimeMillis());
                                        if (box != null) {
                                            box.put(httpResultCache);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        showResult(cesuanResult);
                    }
                });

    }


    /**
     * Delivered on the main thread because the handler leads to view updates. It repeats the
     * request whenever the flag is enabled, and that request hits the cache if an earlier reply
     * was stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChangeEvent(FlagHolder event) {
        if (event.isEnabled()) {
            requestAdvices();
        }
    }

    /**
     * Keeps the item count at zero while topAdvices is empty, so neither advice rows nor the
     * load-more footer appear before the first result.
     */
    private class AdviceWrapper extends LoadMoreWrapper {

        public AdviceWrapper(RecyclerView.Adapter adapter) {
            super(adapter);
        }

        @Override
        public int getItemCount() {
            if (NamedActivity.this.topAdvices == null || NamedActivity.this.topAdvices.size() == 0) {
                return 0;
            }
            return super.getItemCount();
        }
    }

    /**
     * Does nothing until showResult has filled advices.
     */
    private void refreshAdvices() {
        if (advices == null || advices.isEmpty()) {
            return;
        }

        // Sorts advices in place by ItemNamedAdviceModel's natural ordering.
        Collections.sort(advices);
        int size = advices.size();
        // Lists of five or fewer entries are copied whole. Longer lists copy only indexes 0 to 4,
        // so twelve advices show the first five after sorting. Notifying the wrapper also
        // refreshes its footer count.
        if (size <= 5) {
            topAdvices.clear();
            topAdvices.addAll(advices);
            adapter.notifyDataSetChanged();
        } else {
            // subList is a view backed by advices, so its elements are copied into topAdvices
            // rather than kept as the view.
            List<ItemNamedAdviceModel> subAdvices = advices.subList(0, 5);
            topAdvices.clear();
            topAdvices.addAll(subAdvices);
            adapter.notifyDataSetChanged();
        }
    }
}
