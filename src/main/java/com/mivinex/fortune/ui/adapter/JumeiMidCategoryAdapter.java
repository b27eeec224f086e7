/*
 * Shows ad categories as rows, each with a title and a nested two-column grid of that category's
 * ads built by JumeiMidAdAdapter. Every inner ad click is passed up to the listener given to this
 * adapter, so one callback serves all categories.
 */
package com.mivinex.fortune.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivinex.fortune.R;
import com.mivinex.fortune.entity.JumeiAdModel;

import java.util.List;

public class JumeiMidCategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<JumeiAdModel.MiAdBean> items;
    /**
     * Shared by all inner adapters. When it is null, inner clicks do nothing beyond what the inner
     * adapter itself logs.
     */
    private JumeiMidAdAdapter.OnAdClickListener listener;

    public JumeiMidCategoryAdapter(Context context, List<JumeiAdModel.MiAdBean> items, JumeiMidAdAdapter.OnAdClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_jumei_mid_ad_category, parent, false));
    }

    public void bindCategory(CategoryViewHolder categoryViewHolder, int i) {
        JumeiAdModel.MiAdBean bean = items.get(i);
        String name = bean.getName();
        // An empty name clears the name view's text.
        if (!TextUtils.isEmpty(name)) {
            categoryViewHolder.nameView.setText(name);
        } else {
            categoryViewHolder.nameView.setText("");
        }
        List<JumeiAdModel.MiAdBean.AdsBean> ads = bean.getAds();
        // A new inner adapter is built on every bind, so a recycled row never keeps the previous
        // category's ads.
        JumeiMidAdAdapter midAdapter = new JumeiMidAdAdapter(context, ads, new JumeiMidAdAdapter.OnAdClickListener() {
            @Override
            public void onAdClick(JumeiAdModel.MiAdBean.AdsBean adsBean) {
                if (listener != null) {
                    listener.onAdClick(adsBean);
                }
            }
        });
        // A new layout manager is also built per bind, with a span count of 2. Ads fill two per
        // row, so five ads take three rows.
        categoryViewHolder.adsView.setLayoutManager(new GridLayoutManager(context, 2));
        categoryViewHolder.adsView.setAdapter(midAdapter);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindCategory((CategoryViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private RecyclerView adsView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            nameView = itemView.findViewById(R.id.tv_category_name);
            // The nested list view whose adapter and layout manager are replaced on each bind.
            adsView = itemView.findViewById(R.id.rv_mid_ads);
        }
    }
}
