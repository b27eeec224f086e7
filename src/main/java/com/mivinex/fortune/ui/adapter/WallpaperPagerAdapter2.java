/*
 * Shows wallpaper images in a ViewPager, with one extra trailing ad page when an ad bean is given.
 * instantiateItem takes an ImageView from the recycle list, or inflates a new one, and clears its
 * old tap handler. It then loads the ad picture or the wallpaper URL with Glide. destroyItem
 * cancels the view's pending load, detaches the view and puts it back on the recycle list for the
 * next instantiateItem. Tap handlers are attached only from Glide callbacks: after a successful
 * load a tap reports the position, and after a failed wallpaper load a tap retries the load.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mivinex.fortune.R;
import com.mivinex.fortune.config.AppConfig;
import com.mivinex.fortune.util.CacheHelper;
import com.mivinex.fortune.util.StatsUtils;
import com.mivinex.fortune.entity.WallpaperAdsBean;
import com.mivinex.fortune.entity.WallpaperInfo;

import java.util.ArrayList;
import java.util.List;

public class WallpaperPagerAdapter2 extends PagerAdapter{
    //销毁的View留作重用
    private List<View> recycledViews = new ArrayList<>();
    /**
     * Positions index straight into this list, and its size is also the index of the ad page.
     */
    private List<WallpaperInfo> wallpapers;
    private Context context;
    private OnWallpaperClickListener listener;

    /**
     * When non-null, adds one page at index wallpapers.size(); when null, the pager holds only
     * wallpapers.
     */
    private WallpaperAdsBean wallpaperAds;

    public WallpaperPagerAdapter2(Context context, List<WallpaperInfo> wallpapers, WallpaperAdsBean wallpaperAds, OnWallpaperClickListener listener) {
        super();
        this.context = context;
        this.wallpapers = wallpapers;
        this.wallpaperAds = wallpaperAds;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null or empty wallpaper list gives zero pages even if an ad is set, so the ad never
        // shows on its own. Example: 3 wallpapers plus an ad give 4 pages, with the ad at position
        // 3.
        if (wallpapers == null || wallpapers.size() < 1) {
            return 0;
        } else {
            if (wallpaperAds != null) return wallpapers.size() + 1;
            else return wallpapers.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    /**
     * Each call builds and starts a fresh animated placeholder so a spinner runs while Glide
     * fetches the image. Both listener methods return false, so Glide still shows the error
     * drawable or the loaded image itself. A setup exception is only printed.
     */
    private void loadImage(final int position, final ImageView imageView, final String url) {
        try {
            AnimationDrawable animDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.loading_animated_drawable);
            animDrawable.start();
            Glide.with(context)
                    .load(url)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(animDrawable)
                    .error(R.drawable.ic_load_img_error)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            //加载失败处理
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadImage(position, imageView, url);
                                }
                            });
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            //加载完成处理
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null) {
                                        listener.onWallpaperClick(position);
                                    }
                                }
                            });
                            return false;
                        }
                    })
                    .into(imageView);
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view;

        // The list is created with the adapter and never set to null, so a destroyed view is
        // reused before any new view is inflated.
        if (recycledViews != null && recycledViews.size() > 0) {
            view = (ImageView) recycledViews.remove(0);
        } else {
            view = (ImageView) LayoutInflater.from(context).inflate(R.layout.wallpaper_selected, container,false);
        }
        // A reused page keeps no tap handler of the page it showed before.
        view.setOnClickListener(null);

        //最后一页是广告
        if (position == wallpapers.size()) {
            // This branch is reached only when wallpaperAds is non-null, because getCount adds the
            // page at index wallpapers.size() only in that case.
            final String adId = wallpaperAds.getId();
            String pic = wallpaperAds.getPic();

            // Counted each time the page is built, including rebuilds after the pager has scrolled
            // away and back, and before the picture loads.
            CacheHelper.increaseShowTimes(context, adId);

            final ImageView imageView = view;
            try {
                AnimationDrawable animDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.loading_animated_drawable);
                animDrawable.start();
                Glide.with(context)
                        .load(pic)
                        .placeholder(animDrawable)
                        .crossFade()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // The display event and the tap handler both wait for the picture
                                // to be ready. If the ad load fails, the handler cleared earlier
                                // stays null and a tap does nothing.
                                StatsUtils.onEventWithKeyValue(context, "myWallpaperAdDisp", "adId", adId);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listener != null) {
                                            listener.onWallpaperClick(position);
                                        }
                                    }
                                });
                                return false;
                            }
                        })
                        .into(view);
            } catch (Exception e) { e.printStackTrace(); }

            container.addView(view);
        } else {
            // Example: "img/a.jpg" becomes AppConfig.baseUrl + "img/a.jpg". A URL starting with
            // "http", which includes "https", is kept as is, and an empty or null value is passed
            // on unchanged.
            String url = wallpapers.get(position).getPic();
            //相对路径补全为完整地址
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                url = AppConfig.baseUrl + url;
            }
            loadImage(position, view, url);
            container.addView(view);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            View view = (View) object;

            // Cancelling the view's Glide request first keeps a late callback from attaching a
            // handler for the old position after the view is reused.
            Glide.clear(view);
            container.removeView(view);

            // The list grows by one for each destroyed page and shrinks as instantiateItem takes
            // views back from the front.
            recycledViews.add(view);
        }
    }

    /**
     * Receives the adapter position; the ad page reports wallpapers.size().
     */
    public interface OnWallpaperClickListener {
        void onWallpaperClick(int position);
    }
}
