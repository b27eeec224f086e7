/*
 * Pages over a fixed list of ready-made views. Each view is added to the pager when its page is
 * shown and removed when the page is destroyed. The page key is the view itself, and each page
 * reports clicks with its position to OnItemClickListener.
 */
package com.mivinex.fortune.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    public Context context;
    private List<View> views;
    private OnItemClickListener listener;

    public ViewPagerAdapter(Context context, List<View> viewLists, OnItemClickListener listener) {
        this.context = context;
        views = viewLists;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        container.addView(views.get(position));
        // The handler is replaced each time the page is instantiated and captures that page's
        // position.
        views.get(position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This check works because instantiateItem returns the view itself as the page key.
        return view == object;
    }
}
