/*
 * Shows wallpaper categories in a ViewPager with the current one's name and description, and opens
 * WallpaperSelectedActivity for a tapped page. Categories come from the saved config string or, if
 * none is saved, from ConfigLoader. showTypes parses them into two index-aligned lists, one of
 * types and one of each type's wallpapers as raw JSON text. It then installs the adapter and shows
 * the first page's text. Page changes keep the text in step through showType.
 */
package com.mivinex.fortune.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mivinex.fortune.R;
import com.mivinex.fortune.entity.WallpaperPicType;
import com.mivinex.fortune.ui.adapter.WallpaperPagerAdapter;
import com.mivinex.fortune.util.ConfigLoader;
import com.mivinex.fortune.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 壁纸分类. The categories come from the remote config's "wallpaperTypes" array (kept by the splash
 * screen under sp_key_app_config): each entry is a WallpaperPicType with its "wallpapers", a
 * WallpaperInfo array handed on to WallpaperSelectedActivity as "theme_wallpapers".
 */
public class WallpaperClassifyActivity extends BaseActivity {
    private ViewPager mVpType;
    private TextView mTvName;
    private TextView mTvDsc;
    /**
     * Shared with the adapter and read by showType. Index i here matches index i in wallpapers.
     */
    private final List<WallpaperPicType> types = new ArrayList<>();
    /**
     * Each entry is a JSON array string, passed on unparsed as "theme_wallpapers".
     */
    private final List<String> wallpapers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_classify);
        mVpType = findViewById(R.id.vp_type);
        mTvName = findViewById(R.id.tv_type_name);
        mTvDsc = findViewById(R.id.tv_type_dsc);
        initViews();
        initListeners();
    }

    @Override
    void initViews() {
        // An empty string means no config has been saved yet, so a request is made instead.
        String config = SpUtils.getString(context, "sp_key_app_config", "");
        if (!TextUtils.isEmpty(config)) {
            showTypes(config);
        } else {
            // The callback ends in showTypes, so the pager stays empty until the config arrives.
            ConfigLoader.requestConfig(null, new ConfigLoader.ConfigCallback() {
                @Override
                public void onConfigLoaded(String json, int id) {
                    showTypes(json);
                }
            }, this);
        }
    }

    private void showTypes(String config) {
        // Clearing first makes a repeated call replace the lists instead of appending duplicates.
        types.clear();
        wallpapers.clear();
        try {
            JSONArray array = JSON.parseObject(config).getJSONArray("wallpaperTypes");
            // A missing "wallpaperTypes" array gives no iterations, which leaves both lists empty.
            for (int i = 0; array != null && i < array.size(); i++) {
                JSONObject type = array.getJSONObject(i);
                types.add(type.toJavaObject(WallpaperPicType.class));
                JSONArray list = type.getJSONArray("wallpapers");
                // A type without "wallpapers" still gets the entry "[]", so the two lists keep the
                // same length and index.
                wallpapers.add(list == null ? "[]" : list.toJSONString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh adapter is installed on every call. A tap at position p sends the wallpapers
        // entry at the same p.
        mVpType.setAdapter(new WallpaperPagerAdapter(context, types, new WallpaperPagerAdapter.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                Intent intent = new Intent(context, WallpaperSelectedActivity.class);
                intent.putExtra("theme_wallpapers", wallpapers.get(position));
                startActivity(intent);
            }
        }));
        // onPageSelected does not fire for the first page, so its text is set here.
        showType(0);
    }

    private void showType(int position) {
        // If no types were parsed, position 0 is out of range, and the placeholder text is shown
        // with an empty description.
        if (position < types.size()) {
            mTvName.setText(types.get(position).getName());
            mTvDsc.setText(types.get(position).getDsc());
        } else {
            mTvName.setText("暂无壁纸分类");
            mTvDsc.setText("");
        }
    }

    @Override
    void initListeners() {
        // This listener is added once. A new adapter set later by showTypes still reports through
        // it.
        mVpType.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showType(position);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
