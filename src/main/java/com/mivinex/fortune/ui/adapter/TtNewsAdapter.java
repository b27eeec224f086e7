/*
 * Shows TtNewsModel items as news rows and chooses the layout from the item type: -1 uses
 * item_news_0, 2 uses item_news_1 with one image, and 3 uses item_news_2 with three. Each row gets
 * title, author and time text. Images come from the item's pic1 to pic3 fields through Glide, with
 * a placeholder and a failure image. Tapping the content opens the URL via FortuneHelper and logs
 * the numeric category with StatsUtils.
 */
package com.mivinex.fortune.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivinex.fortune.R;
import com.mivinex.fortune.entity.TtNewsModel;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.StatsUtils;

import java.util.List;

/**
 * 资讯列表
 */
public class TtNewsAdapter extends BaseMultiItemQuickAdapter {
    public TtNewsAdapter(List data) {
        super(data);

        // Only -1, 2 and 3 have layouts here, and type -1 rows bind text only.
        addItemType(-1, R.layout.item_news_0);
        addItemType(2, R.layout.item_news_1);
        addItemType(3, R.layout.item_news_2);
    }

    protected void bindNewsItem(BaseViewHolder holder, TtNewsModel item) {
        final String newsUrl = item.getUrl();
        final String newsTitle = item.getTitle();
        String author = item.getAuthor();
        String newsTime = item.getNewsTime();
        final int newsType = item.getCategory();
        int itemType = item.getItemType();

        holder.setText(R.id.tv_title, newsTitle);
        holder.setText(R.id.tv_source, author);
        holder.setText(R.id.tv_time, newsTime);


        ImageView iv, iv1, iv2, iv3;

        switch (itemType) {
            case 2:
                iv = holder.getView(R.id.iv_ad);

                // The single-image row uses pic1, the same field that feeds the first of the three
                // images.
                String src = item.getPic1();

                if (!TextUtils.isEmpty(src)) {
                    // An exception thrown while starting the load is printed and ignored; a
                    // download that fails later shows ic_news_fail.
                    try {
                        com.bumptech.glide.Glide.with(mContext)
                                .load(src)
                                .placeholder(R.drawable.ic_news_default)
                                .error(R.drawable.ic_news_fail)
                                .centerCrop()
                                .crossFade()
                                .into(iv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:

                iv1 = holder.getView(R.id.iv_ad_1);
                iv2 = holder.getView(R.id.iv_ad_2);
                iv3 = holder.getView(R.id.iv_ad_3);

                String src1 = item.getPic1();
                String src2 = item.getPic2();
                String src3 = item.getPic3();
                // The three pictures load independently: with pic2 empty, pic1 and pic3 still
                // load.
                if (!TextUtils.isEmpty(src1)) {
                    try {
                        com.bumptech.glide.Glide.with(mContext)
                                .load(src1)
                                .placeholder(R.drawable.ic_news_default)
                                .error(R.drawable.ic_news_fail)
                                .centerCrop()
                                .crossFade()
                                .into(iv1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(src2)) {
                    try {
                        com.bumptech.glide.Glide.with(mContext)
                                .load(src2)
                                .placeholder(R.drawable.ic_news_default)
                                .error(R.drawable.ic_news_fail)
                                .centerCrop()
                                .crossFade()
                                .into(iv2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (!TextUtils.isEmpty(src3)) {
                    try {
                        com.bumptech.glide.Glide.with(mContext)
                                .load(src3)
                                .placeholder(R.drawable.ic_news_default)
                                .error(R.drawable.ic_news_fail)
                                .centerCrop()
                                .crossFade()
                                .into(iv3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
        holder.getView(R.id.ll_news_content).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                FortuneHelper.openWebPage(mContext, newsUrl, newsTitle, true);
                // The int category is turned into text for the event, so 7 is logged as "7".
                StatsUtils.onEventWithKeyValue(mContext, "newsClick", "category", "" + newsType);
            }
        });

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNewsItem(helper, (TtNewsModel) item);
    }


    @Override
    protected int getDefItemViewType(int position) {

        // Delegates unchanged to the base class, so the row type is whatever the base class
        // derives for this position, and it must be -1, 2 or 3 to have a layout.
        return super.getDefItemViewType(position);
    }
}
