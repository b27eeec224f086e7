/*
 * Stand-in for InfiniteCycleViewPager 1.0.x (com.github.devlight:infinitecycleviewpager), which no
 * registry serves: a ViewPager that wraps around. The given adapter's pages repeat many times over
 * and paging starts in the middle, so both directions go on past either end; getRealItem tells
 * which of the adapter's own pages is showing.
 */
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class HorizontalInfiniteCycleViewPager extends ViewPager {
    private static final int ROUNDS = 1000;

    private PagerAdapter realAdapter;

    public HorizontalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        realAdapter = adapter;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        // In this stub the pages slide flat. The library's pager also scales down and shifts the
        // pages on either side of the centre one.
        super.setAdapter(new CycleAdapter(adapter));
        setCurrentItem(adapter.getCount() * (ROUNDS / 2), false);
    }

    /** The showing page's position in the adapter that was set. */
    public int getRealItem() {
        int count = realAdapter == null ? 0 : realAdapter.getCount();
        return count == 0 ? 0 : getCurrentItem() % count;
    }

    /** Repeats the real adapter's pages ROUNDS times. */
    private static class CycleAdapter extends PagerAdapter {
        private final PagerAdapter real;

        CycleAdapter(PagerAdapter real) {
            this.real = real;
            real.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        private int realPosition(int position) {
            return position % real.getCount();
        }

        @Override
        public int getCount() {
            return real.getCount() * ROUNDS;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return real.instantiateItem(container, realPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            real.destroyItem(container, realPosition(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return real.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return real.getItemPosition(object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            real.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            real.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            real.setPrimaryItem(container, realPosition(position), object);
        }
    }
}
