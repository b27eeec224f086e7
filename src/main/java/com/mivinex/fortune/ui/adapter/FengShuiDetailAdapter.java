/*
 * Renders feng shui detail items as numbered title and content rows in a RecyclerView.
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindDetail. The shared
 * textSizeLevel field picks the font sizes applied on every bind, and setTextSizeLevel rebinds all
 * rows so a size change shows at once.
 */
package com.mivinex.fortune.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivinex.fortune.R;
import com.mivinex.fortune.entity.FengShuiDetailModel;

import java.util.List;

public class FengShuiDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FengShuiDetailModel.ItemsBean> items;
    private OnItemClickListener listener;
    /**
     * Font size step. 0 gives 15/14, 1 gives 17/16 and 2 gives 19/18 for title/content. Any other
     * value leaves the sizes the row already has.
     */
    private int textSizeLevel = 0;

    public FengShuiDetailAdapter(Context context, List<FengShuiDetailModel.ItemsBean> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public DetailViewHolder createHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fengshui_detail, parent, false));
    }

    public void setTextSizeLevel(int textSizeLevel) {
            this.textSizeLevel = textSizeLevel;
            // Rows already on screen only pick up the new sizes when they are rebound, so the
            // whole list is refreshed.
            notifyDataSetChanged();
    }

    public void bindDetail(DetailViewHolder detailViewHolder, int i) {
        FengShuiDetailModel.ItemsBean bean = items.get(i);
        String title = bean.getTitle();
        String content = bean.getContent();
        if (textSizeLevel == 0) {
            detailViewHolder.titleView.setTextSize(15);
            detailViewHolder.contentView.setTextSize(14);
        } else if (textSizeLevel == 1) {
            detailViewHolder.titleView.setTextSize(17);
            detailViewHolder.contentView.setTextSize(16);
        } else if (textSizeLevel == 2) {
            detailViewHolder.titleView.setTextSize(19);
            detailViewHolder.contentView.setTextSize(18);
        }

        // Numbering is one-based, so the item at index 0 reads "1、 " followed by its title.
        detailViewHolder.titleView.setText((i + 1) + "、 " + title);
        detailViewHolder.contentView.setText(content);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindDetail((DetailViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView contentView;

        public DetailViewHolder(View itemView) {
            super(itemView);
            // The row goes through AutoUtils.autoSize before its text views are looked up.
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}
