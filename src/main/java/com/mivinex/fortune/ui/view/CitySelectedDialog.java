/*
 * Shows a two-column picker built from the city.json asset. Tapping a region rebuilds the city
 * list for that region, and the confirm button saves whatever city the current adapter has
 * selected. On open, the region and city saved by an earlier confirm are restored, with the first
 * region as the fallback. The constructor's listeners and showCities share the JSON object, the
 * region list and the current adapter. showCities must only run once cityJson has been parsed.
 */
package com.mivinex.fortune.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.mivinex.fortune.R;
import com.mivinex.fortune.entity.CityInfo;
import com.mivinex.fortune.ui.adapter.CityAdapter;
import com.mivinex.fortune.util.FileUtils;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.SpUtils;
import com.mivinex.fortune.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置地区: regions (the keys of assets/city.json) on the left, their cities on the right. Confirming
 * stores the city code and region, marks the code as chosen by hand, and refreshes the weather,
 * which reaches CalendarFragment as a WeatherModel event.
 */
public class CitySelectedDialog extends Dialog {
    /**
     * Stays null when the asset cannot be read or parsed. regions is then empty, and showCities is
     * never reached.
     */
    private JSONObject cityJson;
    private final List<String> regions = new ArrayList<>();
    private String selectedRegion;
    private CityAdapter cityAdapter;
    private RecyclerView mRvCity;

    public CitySelectedDialog(final Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_city_selected);
        mRvCity = findViewById(R.id.rv_city);
        mRvCity.setLayoutManager(new LinearLayoutManager(context));
        final ListView lvRegion = findViewById(R.id.lv_region);
        try {
            // OrderedField keeps the object's keys in file order, so the region list follows
            // city.json instead of hash order.
            cityJson = JSON.parseObject(FileUtils.readAssetText(context, "city.json"), Feature.OrderedField);
            regions.addAll(cityJson.keySet());
        } catch (Exception e) {
            e.printStackTrace();
        }
        lvRegion.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvRegion.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, regions));
        lvRegion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCities(regions.get(position));
            }
        });
        // Example: with regions [A, B, C] and a saved "B", index is 1. With nothing saved or an
        // unknown name, index becomes 0. With no regions it stays -1, and nothing is checked or
        // shown.
        int index = regions.indexOf(SpUtils.getString(context, "selected_region", ""));
        if (index < 0 && !regions.isEmpty()) {
            index = 0;
        }
        if (index >= 0) {
            lvRegion.setItemChecked(index, true);
            lvRegion.setSelection(index);
            showCities(regions.get(index));
        }

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null adapter or an empty code means no city has been picked yet, so the dialog
                // shows a toast and stays open.
                String code = cityAdapter == null ? null : cityAdapter.getSelectedCode();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(context, "请选择城市");
                    return;
                }
                // The three keys are written before refreshCurrentWeather runs. apply updates the
                // in-memory preferences at once, so any read during the refresh sees the new city.
                SpUtils.putString(context, "selected_city_code", code);
                SpUtils.putString(context, "selected_region", selectedRegion);
                SpUtils.putBoolean(context, "is_selected_city_code", true);
                FortuneHelper.refreshCurrentWeather();
                dismiss();
            }
        });
    }

    private void showCities(String region) {
        selectedRegion = region;
        // A region with no array gives an empty list instead of null.
        JSONArray array = cityJson.getJSONArray(region);
        List<CityInfo> cities = array == null ? new ArrayList<CityInfo>() : array.toJavaList(CityInfo.class);
        cityAdapter = new CityAdapter(getContext(), cities, null);
        String code = SpUtils.getString(getContext(), "selected_city_code", "");
        // The loop does not stop at a match, so if a code appears twice the last matching row is
        // selected. With no match, setSelectedPosition is never called.
        for (int i = 0; i < cities.size(); i++) {
            if (TextUtils.equals(cities.get(i).getCode(), code)) {
                cityAdapter.setSelectedPosition(i);
                mRvCity.scrollToPosition(i);
            }
        }
        mRvCity.setAdapter(cityAdapter);
    }
}
