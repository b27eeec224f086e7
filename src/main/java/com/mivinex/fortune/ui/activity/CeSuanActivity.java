/*
 * Shows a name-analysis result for the person passed in the intent. It checks the extras and fills
 * the name and birth lines. It then loads the result from an ObjectBox cache, or posts the inputs
 * as JSON to the service and caches the reply. The cache key is an MD5 of the URL and all request
 * fields, so identical inputs reuse a stored answer with no network call. showResult parses the
 * JSON into NamedResultModel and fills the score, lunar date, missing elements, colors and advice
 * texts.
 */
package com.mivinex.fortune.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.mivinex.fortune.R;
import com.mivinex.fortune.entity.CeSuanInfo;
import com.mivinex.fortune.entity.HttpResultCache;
import com.mivinex.fortune.entity.HttpResultCache_;
import com.mivinex.fortune.entity.NamedResultModel;
import com.mivinex.fortune.util.BoxProvider;
import com.mivinex.fortune.util.ExecutorHolder;
import com.mivinex.fortune.util.ToastUtils;
import com.mivinex.fortune.util.ZodiacDateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.objectbox.Box;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.essentials.StringUtils;

/**
 * 姓名测算 result: the parts of the name-advice answer (NamedActivity's request, plus the given
 * name) that NamedActivity does not show.
 */
public class CeSuanActivity extends BaseActivity {
    /**
     * Twelve characters indexed by the shichen value, so valid values are 0-11; for example, 0
     * shows "子时".
     */
    private static final String SHICHEN = "子丑寅卯辰巳午未申酉戌亥";
    private static final String URL = "http://named.service.example/doc/nl/nameadv.htm";

    private CeSuanInfo ceSuanInfo;
    /**
     * The birthday in yyyyMMdd form, used both in the cache key and as the birth parameter.
     */
    private String birthDateText;

    public static void start(Context context, CeSuanInfo ceSuanInfo) {
        Intent intent = new Intent(context, CeSuanActivity.class);
        intent.putExtra("cesuan_info", ceSuanInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ce_suan);
        initViews();
        initListeners();
    }

    @SuppressLint("SetTextI18n")
    @Override
    void initViews() {
        ceSuanInfo = getIntent().getParcelableExtra("cesuan_info");
        // Rejects missing info, a missing birthday, or a shichen outside SHICHEN before charAt
        // could throw.
        if (ceSuanInfo == null || ceSuanInfo.getBirthday() == null || ceSuanInfo.getShichen() < 0
                || ceSuanInfo.getShichen() >= SHICHEN.length()) {
            ToastUtils.show(context, "参数异常！");
            finish();
            // This only leaves initViews; onCreate still wires the back button while the activity
            // closes.
            return;
        }
        birthDateText = ZodiacDateUtil.formatDate(ceSuanInfo.getBirthday(), "yyyyMMdd");
        // Gender 1 is shown as 男 and every other value as 女.
        setText(R.id.tv_name, ceSuanInfo.getFamilyName() + ceSuanInfo.getFirstName()
                + (ceSuanInfo.getGender() == 1 ? "  男" : "  女"));
        setText(R.id.tv_birthday, "出生：" + ZodiacDateUtil.formatDate(ceSuanInfo.getBirthday(), "yyyy年M月d日")
                + "  " + SHICHEN.charAt(ceSuanInfo.getShichen()) + "时");
        requestResult();
    }

    @Override
    void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void requestResult() {
        final String familyName = ceSuanInfo.getFamilyName();
        final int hour = ceSuanInfo.getShichen();
        final int gender = ceSuanInfo.getGender();
        final String firstName = ceSuanInfo.getFirstName();
        // Each field is prefixed with its name, so splitting the same letters differently between
        // family and given name, such as "王小" + "明" versus "王" + "小明", gives different keys.
        final String key = StringUtils.md5(URL + "birth=" + birthDateText + "hour=" + hour + "gender=" + gender + "fname=" + familyName + "name=" + firstName);
        final Box<HttpResultCache> box = BoxProvider.getHttpResultCacheBox();
        if (box != null) {
            // Runs on the main thread and takes the first row with this key; a stored result is
            // used whatever its age.
            HttpResultCache cache = box.query().equal(HttpResultCache_.key, key).build().findFirst();
            if (cache != null) {
                showResult(cache.getResult());
                return;
            }
        }
        // Reached only on a cache miss, so cached results still show while offline.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context, "请检查网络是否连接！");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("birth", birthDateText);
        params.put("hour", hour);
        params.put("gender", gender);
        params.put("fname", familyName);
        params.put("name", firstName);
        // The body is a JSON object of the same five fields used in the key, posted as a string.
        OkHttpUtils.postString().url(URL).tag(this).content(JSON.toJSONString(new JSONObject(params))).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(context, "获取测算结果失败！");
                    }

                    @Override
                    public void onResponse(final String result, int id) {
                        // Empty replies are not cached but still go to showResult; the database
                        // write runs on the executor.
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
                        // Shown at once rather than after the write, so the display does not wait
                        // for the database.
                        showResult(result);
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void showResult(String result) {
        NamedResultModel model = NamedResultModel.parsejsonStrToModel(result);
        if (model == null) {
            ToastUtils.show(context, "测算数据异常！");
            return;
        }
        // An element whose count is zero is listed as missing, in the order 金木水火土; for example,
        // zero wood and zero fire give "木火".
        String lack = (model.getjNum() == 0 ? "金" : "") + (model.getmNum() == 0 ? "木" : "")
                + (model.getsNum() == 0 ? "水" : "") + (model.gethNum() == 0 ? "火" : "")
                + (model.gettNum() == 0 ? "土" : "");
        setText(R.id.tv_score, model.getScore() + "分");
        setText(R.id.tv_nong_li, "农历：" + model.getNongLi());
        // Only the 三才 value has a null fallback; the other model fields are shown exactly as
        // returned.
        setText(R.id.tv_san_cai, "三才：" + (model.getSanCai() == null ? "未知" : model.getSanCai()));
        setText(R.id.tv_lack, "五行缺：" + (TextUtils.isEmpty(lack) ? "无" : lack));
        setText(R.id.tv_luck_color, "幸运颜色：" + model.getLuckColor());
        setText(R.id.tv_bad_color, "忌用颜色：" + model.getBadColor());
        setText(R.id.tv_career_advice, model.getCareerAdvice());
        setText(R.id.tv_xys_advice, model.getXysAdvice());
    }
}
