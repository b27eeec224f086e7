/*
 * Shows the detail page for one feng shui item whose id arrives as an intent extra, with its name,
 * picture, description and a list of item rows. loadDetail picks a source for the JSON. It reads
 * the copy cached in SpUtils under the request URL when FortuneHelper reports no newer version.
 * Otherwise it downloads the JSON, caches it after a successful parse and falls back to the cache
 * whenever the download or parse fails. Each parsed model is posted through handler to showDetail,
 * which fills the views and swaps the rows inside the list the adapter shares. The font button
 * steps the text size of the description and the adapter rows together.
 */
package com.mivinex.fortune.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.mivinex.fortune.R;
import com.mivinex.fortune.entity.FengShuiDetailModel;
import com.mivinex.fortune.ui.adapter.FengShuiDetailAdapter;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.PackageUtil;
import com.mivinex.fortune.util.SpUtils;
import com.mivinex.fortune.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FengShuiDetailActivity extends BaseActivity {

    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.rv_desc)
    RecyclerView mRvDesc;
    @BindView(R.id.tv_name)
    TextView mTvName;

    /**
     * Taken from the "fengshui_id" extra. It forms the download URL, and therefore the cache key,
     * and it also serves as the version key passed to FortuneHelper.
     */
    private String fengShuiId;
    private FengShuiDetailAdapter adapter;
    /**
     * Created while the activity is constructed, so it posts to the main thread. Network callbacks
     * use it to touch views.
     */
    private Handler handler = new Handler();
    /**
     * The same list instance is handed to the adapter. showDetail changes its contents in place
     * instead of replacing it, so the adapter keeps seeing the current rows.
     */
    private List<FengShuiDetailModel.ItemsBean> items;

    /**
     * Level 0, 1 or 2, matching 14, 16 and 18 sp for the description and the adapter rows.
     */
    private int fontLevel = 0;

    /**
     * The extra key here must match the one read in initViews.
     */
    public static void start(Context context, String fengshuiId) {
        Intent intent = new Intent(context, FengShuiDetailActivity.class);
        intent.putExtra("fengshui_id", fengshuiId);
        context.startActivity(intent);
    }

    /**
     * An empty name or description leaves the current text, so the room type name set in initViews
     * stays visible. The picture and rows are updated only while the activity is not destroyed,
     * because Glide.with fails on a destroyed activity.
     */
    private void showDetail(FengShuiDetailModel model) {
        if (model != null) {
            String name = model.getName();
            String pic = model.getPic();
            String dsc = model.getDsc();
            List<FengShuiDetailModel.ItemsBean> newItems = model.getItems();
            if (!TextUtils.isEmpty(name)) {
                mTvName.setText(name);
            }
            if (!TextUtils.isEmpty(dsc)) {
                mTvDesc.setText(dsc);
            }
            if (!PackageUtil.isActivityDestroyed(this)) {
                Glide.with(this)
                        .load(pic)
                        .placeholder(R.drawable.ic_fengshui_default)
                        .error(R.drawable.ic_fengshui_default)
                        .into(mIvPic);
                items.clear();
                items.addAll(newItems);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The cached JSON is looked up with the full URL as its key. The empty default means nothing
     * is cached, and then nothing is shown and no error appears.
     */
    private void showCachedDetail(String url) {
        String json = SpUtils.getString(context, url, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                FengShuiDetailModel model = JSON.parseObject(json, FengShuiDetailModel.class);
                if (model != null) {
                    // Posted to the main handler because this method is also reached from the
                    // network callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDetail(model);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showError(context, "解析出错2！");
            }
        }
    }

    private void loadDetail() {
        // The URL serves both as the request address and as the SpUtils cache key, so the cached
        // copy is per id.
        final String url = "http://res.example/upload/wnys/fs/" + fengShuiId + ".json";
        if (!FortuneHelper.isFengShuiVersionUpdated(fengShuiId)) {
            showCachedDetail(url);
        } else {
            // The request is tagged with the activity, so requests for this screen can be grouped
            // by that tag.
            OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            final FengShuiDetailModel model = JSON.parseObject(response, FengShuiDetailModel.class);
                            if (model != null) {
                                // The response is cached and the version recorded only after a
                                // parse succeeds, so a bad response never replaces a good cached
                                // copy or marks the version as current.
                                SpUtils.putString(context, url, response);
                                FortuneHelper.saveFengShuiVersion(fengShuiId);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDetail(model);
                                    }
                                });
                            } else {
                                // A response that parses to null, is empty or fails to parse falls
                                // back to the cached copy, if one exists.
                                showCachedDetail(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showError(context, "解析出错！");
                            showCachedDetail(url);
                        }
                    } else {
                        showCachedDetail(url);
                    }
                }


                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showError(context, "Error");
                    showCachedDetail(url);
                }
            });
        }
    }

    @Override
    void initViews() {
        fengShuiId = getIntent().getStringExtra("fengshui_id");
        // A missing id stops setup here. The adapter, the list and the load are then never set up.
        if (TextUtils.isEmpty(fengShuiId)) {
            ToastUtils.show(context, "风水名参数为空！");
            return;
        }
        // Gives a name before any data arrives. showDetail overwrites it only with a non-empty
        // name.
        String name = FortuneHelper.getRoomTypeName(fengShuiId);
        mTvName.setText(name);
        items = new ArrayList<>();
        adapter = new FengShuiDetailAdapter(context, items, null);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRvDesc.setLayoutManager(manager);
        mRvDesc.setAdapter(adapter);
        // Disabling nested scrolling lets the list move together with its scrolling parent instead
        // of scrolling on its own.
        mRvDesc.setNestedScrollingEnabled(false);

        loadDetail();
    }

    @Override
    void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and bind must come before initViews,
        // which uses the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feng_shui_detail);
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    @OnClick({R.id.iv_back, R.id.iv_font})
    public void onViewClicked(View view) {
        // Both buttons come through one method, so the branch depends on the id of the tapped
        // view.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_font:
                // 字号在 14、16、18 之间循环切换
                if (fontLevel == 0) {
                    fontLevel = 1;
                    mTvDesc.setTextSize(16);
                    adapter.setTextSizeLevel(1);
                } else if (fontLevel == 1) {
                    fontLevel = 2;
                    mTvDesc.setTextSize(18);
                    adapter.setTextSizeLevel(2);
                } else if (fontLevel == 2) {
                    fontLevel = 0;
                    mTvDesc.setTextSize(14);
                    adapter.setTextSizeLevel(0);
                }
                break;
        }
    }
}
