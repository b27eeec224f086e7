/*
 * Shows small ad images in a RecyclerView, loading each picture through Glide with a placeholder.
 * The show event is logged and the click handler attached only once an image is ready. A click
 * logs an event and reports the image view and the holder's current adapter position to
 * OnItemClickListener.
 */
package com.mivinex.fortune.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivinex.fortune.R;
import com.mivinex.fortune.entity.JumeiAdModel;
import com.mivinex.fortune.util.StatsUtils;

import java.util.List;

public class JumeiSmallAdAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<JumeiAdModel.SmallAdBean.AdsBean> ads;
    /**
     * Receives clicks as view and position. The listener has to look up the ad in its own copy of
     * the list.
     */
    private OnItemClickListener listener;

    public JumeiSmallAdAdapter(Context context, List<JumeiAdModel.SmallAdBean.AdsBean> ads, OnItemClickListener listener) {
        this.context = context;
        this.ads = ads;
        this.listener = listener;
    }

    public SmallAdViewHolder createHolder(ViewGroup parent, int viewType) {
        return new SmallAdViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_jumei_small_ad, parent, false));
    }

    public void bindSmallAd(final SmallAdViewHolder smallAdViewHolder, int i) {
        JumeiAdModel.SmallAdBean.AdsBean bean = ads.get(i);
        final String id = bean.getId();
        String pic = bean.getPic();

        // A recycled row drops the click handler of its previous bind.
        smallAdViewHolder.imageView.setOnClickListener(null);
        // Calling into() on the same view replaces the request from an earlier bind, so a recycled
        // row does not get the old picture.
        com.bumptech.glide.Glide.with(context).load(pic)
                .placeholder(R.drawable.ic_default_jumei_small)
                .crossFade()
                .listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Logged with the ad id each time an image becomes ready, including loads
                        // served from cache.
                        StatsUtils.onEventWithKeyValue(context, "jumeiSmallShow", "adId", id);
                        smallAdViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StatsUtils.onEventWithKeyValue(context, "jumeiSmallClick", "adId", id);
                                if (listener != null) {
                                    // Passes the position at click time, not the bound index, so
                                    // the position matches the row even after items move.
                                    listener.onItemClick(smallAdViewHolder.imageView, smallAdViewHolder.getAdapterPosition());
                                }
                            }
                        });
                        // Returning false lets Glide set the image into the view as usual.
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                        // On failure no click handler is set, so the tile stays unclickable.
                        return false;
                    }
                })
                .into(smallAdViewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return ads == null ? 0 : ads.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindSmallAd((SmallAdViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class SmallAdViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public SmallAdViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            imageView = itemView.findViewById(R.id.iv_jumei_small_ad);
        }
    }
}
