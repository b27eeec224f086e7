/*
 * Feeds a ViewPager one full-page image for each drawable in a fixed array of seven.
 * instantiateItem inflates item_caishen, sets the drawable for the position, adds the view to the
 * container and returns that same view as the page key. This is why isViewFromObject compares the
 * two by equality, and why destroyItem can cast the key back to a View and remove it.
 */
package com.mivinex.fortune.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivinex.fortune.R;

public class CaishenPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater    inflater;

    private static final int[] IMAGES = new int[]
            {
                    R.drawable.ic_caishen_bigan, R.drawable.ic_caishen_duanmuci, R.drawable.ic_caishen_fanli,
                    R.drawable.ic_caishen_guangong, R.drawable.ic_caishen_liguizu, R.drawable.ic_caishen_wanghai,
                    R.drawable.ic_caishen_zhaogongming
            };

    public CaishenPagerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all
        // pages are destroyed and created again.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        ImageView imageLayout = (ImageView) inflater.inflate(R.layout.item_caishen, view, false);
        imageLayout.setImageResource(IMAGES[position]);

        view.addView(imageLayout);
        return imageLayout;
    }

}
