/*
 * Shows mid-size ad tiles, each with an image and optional name and description text. Binding
 * first resets the recycled row. It then either fills a fixed news tile whose click opens
 * NewsActivity, or loads the ad picture with Glide. For loaded ads, the show event is logged and
 * the click handler attached only once the image is ready, so a tile whose picture fails or has no
 * URL stays unclickable. Clicks are forwarded to OnAdClickListener with the ad at the holder's
 * current adapter position.
 */
package com.mivinex.fortune.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivinex.fortune.R;
import com.mivinex.fortune.entity.JumeiAdModel;
import com.mivinex.fortune.ui.activity.NewsActivity;
import com.mivinex.fortune.util.StatsUtils;

import java.util.List;

public class JumeiMidAdAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<JumeiAdModel.MiAdBean.AdsBean> ads;
    /**
     * Receives the clicked ad. When it is null, clicks are only logged.
     */
    private OnAdClickListener listener;

    public JumeiMidAdAdapter(Context context, List<JumeiAdModel.MiAdBean.AdsBean> ads, OnAdClickListener listener) {
        this.context = context;
        this.ads = ads;
        this.listener = listener;
    }

    public MidAdViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MidAdViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_jumei_mid_ad, parent, false));
    }

    public void bindAd(final MidAdViewHolder midAdViewHolder, int i) {
        JumeiAdModel.MiAdBean.AdsBean bean = ads.get(i);
        final String id = bean.getId();
        String name = bean.getName();
        String dsc = bean.getDsc();
        final String pic = bean.getPic();
        // A recycled row drops the request, picture and click handler of its previous bind.
        com.bumptech.glide.Glide.clear(midAdViewHolder.imageView);
        midAdViewHolder.imageView.setImageResource(R.drawable.ic_default_jumei_mid);
        midAdViewHolder.imageView.setOnClickListener(null);

        // The id "local_jumei_news" marks a built-in entry, not a remote ad. It uses fixed texts
        // and a bundled image and ignores the bean's name, dsc and pic.
        if (TextUtils.equals(id, "local_jumei_news")) {
            midAdViewHolder.nameView.setVisibility(View.VISIBLE);
            midAdViewHolder.nameView.setText("热点资讯");
            midAdViewHolder.dscView.setVisibility(View.VISIBLE);
            midAdViewHolder.dscView.setText("大家都在看");
            midAdViewHolder.imageView.setImageResource(R.drawable.ic_jumei_news);

            // Logged with the value "news" instead of the entry's id, both here and on click.
            StatsUtils.onEventWithKeyValue(context, "jumeiMidShow", "adId", "news");

            midAdViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatsUtils.onEventWithKeyValue(context, "jumeiMidClick", "adId", "news");
                    context.startActivity(new Intent(context, NewsActivity.class));
                }
            });
        } else {
            // Empty or null text hides the view with GONE so it takes no space. Non-empty text
            // sets it visible again, which a recycled row may need after an earlier GONE.
            if (!TextUtils.isEmpty(name)) {
                midAdViewHolder.nameView.setVisibility(View.VISIBLE);
                midAdViewHolder.nameView.setText(name);
            } else {
                midAdViewHolder.nameView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(dsc)) {
                midAdViewHolder.dscView.setVisibility(View.VISIBLE);
                midAdViewHolder.dscView.setText(dsc);
            } else {
                midAdViewHolder.dscView.setVisibility(View.GONE);
            }
            // An exception while building the request is printed and swallowed, leaving the
            // default image and no click handler.
            try {
                // With no picture URL nothing is loaded, so the default image set above stays and
                // the tile gets no click handler.
                if (!TextUtils.isEmpty(pic)) {
                    // A URL containing ".gif" anywhere, for example "a.gif?x=1", is loaded as an
                    // animated GIF with its source data cached on disk. Other URLs go through the
                    // plain drawable request.
                    if (pic.contains(".gif")) {
                        com.bumptech.glide.Glide.with(context).load(pic)
                                .asGif()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.ic_default_jumei_mid)
                                .crossFade()
                                .listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.gif.GifDrawable>() {
                                    @Override
                                    public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        // Fires on every successful load, cached or not, so
                                        // rebinding the same tile logs another show.
                                        StatsUtils.onEventWithKeyValue(context, "jumeiMidShow", "adId", id);
                                        midAdViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                StatsUtils.onEventWithKeyValue(context, "jumeiMidClick", "adId", id);
                                                if (listener != null) {
                                                    // The position is read at click time, not taken from
                                                    // the bound index i, so moves after binding are
                                                    // followed.
                                                    listener.onAdClick(ads.get(midAdViewHolder.getAdapterPosition()));
                                                }
                                            }
                                        });
                                        // Returning false lets Glide still put the image into the
                                        // view itself.
                                        return false;
                                    }

                                    @Override
                                    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFirstResource) {
                                        // Returning false leaves failure display to Glide. No
                                        // click handler is attached after a failed load.
                                        return false;
                                    }
                                })
                                .into(midAdViewHolder.imageView);
                    } else {
                        com.bumptech.glide.Glide.with(context).load(pic)
                                .placeholder(R.drawable.ic_default_jumei_mid)
                                .crossFade()
                                .listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                                    @Override
                                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        StatsUtils.onEventWithKeyValue(context, "jumeiMidShow", "adId", id);
                                        midAdViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                StatsUtils.onEventWithKeyValue(context, "jumeiMidClick", "adId", id);
                                                if (listener != null) {
                                                    // Same click-time position lookup as the GIF branch.
                                                    listener.onAdClick(ads.get(midAdViewHolder.getAdapterPosition()));
                                                }
                                            }
                                        });
                                        return false;
                                    }

                                    @Override
                                    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .into(midAdViewHolder.imageView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return ads == null ? 0 : ads.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindAd((MidAdViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Callback for an ad tile click. It receives the bean from the list of the adapter that showed
     * the tile.
     */
    public interface OnAdClickListener {
        void onAdClick(JumeiAdModel.MiAdBean.AdsBean adsBean);
    }

    public class MidAdViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView nameView;
        private TextView dscView;

        public MidAdViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            // Child views are looked up once per holder and reused across binds.
            imageView = itemView.findViewById(R.id.iv_jumei_mid_ad);
            nameView = itemView.findViewById(R.id.tv_mid_ad_name);
            dscView = itemView.findViewById(R.id.tv_mid_ad_dsc);
        }
    }
}
