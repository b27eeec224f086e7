/*
 * Pages through wallpaper covers, one ImageView per page, reusing views from destroyed pages.
 * instantiateItem resolves the cover URL, takes a pooled view or inflates one, and starts a Glide
 * load with an animated loading placeholder and an error image. Clicks are reported by page
 * position. destroyItem cancels the view's load, detaches it and returns it to the pool.
 */
package com.mivinex.fortune.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivinex.fortune.R;
import com.mivinex.fortune.config.AppConfig;
import com.mivinex.fortune.entity.WallpaperPicType;

import java.util.ArrayList;
import java.util.List;

public class WallpaperPagerAdapter extends PagerAdapter {

    private Context context;
    private List<WallpaperPicType> items;
    /**
     * Pool of detached page views. instantiateItem takes from the front, and destroyItem adds to
     * it.
     */
    private List<View> recycledViews = new ArrayList<>();
    private OnPageClickListener listener;

    public WallpaperPagerAdapter(Context context, List<WallpaperPicType> items, OnPageClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            View imageView = (View) object;
            // Cancels any pending load before reuse, so a late result cannot land in a view that
            // already shows another page.
            com.bumptech.glide.Glide.clear(imageView);
            container.removeView(imageView);
            recycledViews.add(imageView);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        String fileUrl = items.get(position).getCover();
        String url;
        // A relative cover path is prefixed with AppConfig.baseUrl, so "a.jpg" becomes baseUrl +
        // "a.jpg". Empty values and values starting with "http" are passed as they are.
        if (TextUtils.isEmpty(fileUrl) || fileUrl.startsWith("http")) {
            url = fileUrl;
        } else {
            url = AppConfig.baseUrl + fileUrl;
        }
        ImageView imageView;
        if (recycledViews != null && recycledViews.size() > 0) {
            imageView = (ImageView) recycledViews.remove(0);
        } else {
            // A fresh view is inflated from R.layout.pic_type, and its root is cast to ImageView.
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.pic_type, container, false);
        }
        try {
            AnimationDrawable loadingDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.loading_animated_drawable);
            // Started by hand so the placeholder animates while the image loads.
            loadingDrawable.start();
            com.bumptech.glide.Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(loadingDrawable)
                    .error(R.drawable.ic_load_img_error)
                    .crossFade()
                    .into(imageView);
            // A reused view gets a new listener here, replacing the position of the page it showed
            // before.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPageClick(position);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building the request is printed. The view is still added and
            // returned, so the pager keeps its page.
            e.printStackTrace();
        }

        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }


}
