/*
 * Shows news rows from DongfangNewsModel.DataBean items and picks the layout from each item's
 * type: -1 uses item_news_0, 1 and 2 share item_news_1 with one image, and 3 uses item_news_2 with
 * three images. Every row gets title, source and date text, plus a tap handler that opens the
 * article URL through FortuneHelper and logs the item's type string with StatsUtils. Images are
 * fetched with Glide from the item's miniimg list, each with a default placeholder and a failure
 * image.
 */
package com.mivinex.fortune.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivinex.fortune.R;
import com.mivinex.fortune.entity.DongfangNewsModel;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.StatsUtils;

import java.util.List;

/**
 * 资讯列表
 */
public class NewsAdapter extends BaseMultiItemQuickAdapter {
    public NewsAdapter(List data) {
        super(data);

        // Only these four types have a layout, and type -1 rows show text only.
        addItemType(-1, R.layout.item_news_0);
        addItemType(1, R.layout.item_news_1);
        addItemType(2, R.layout.item_news_1);
        addItemType(3, R.layout.item_news_2);
    }


    protected void bindNewsItem(BaseViewHolder holder, DongfangNewsModel.DataBean item) {
        final String newsUrl = item.getUrl();
        final String newsTitle = item.getTopic();
        String newsSource = item.getSource();
        String newsTime = item.getDate();
        final String newsType = item.getType();
        int itemType = item.getItemType();
        List<DongfangNewsModel.DataBean.MiniimgBean> miniimgs = item.getMiniimg();

        // These ids are set for every item type, so each registered layout is expected to contain
        // them.
        holder.setText(R.id.tv_title, newsTitle);
        holder.setText(R.id.tv_source, newsSource);
        holder.setText(R.id.tv_time, newsTime);

        ImageView iv, iv1, iv2, iv3;
        switch (itemType) {
            case 1:
            case 2:
                iv = holder.getView(R.id.iv_ad);
                // A recycled row first drops its previous load, which puts the placeholder back. An
                // image is loaded only if at least one entry exists and its source is not empty.
                com.bumptech.glide.Glide.clear(iv);
                // Only the first entry is used, even when the list holds more.
                if (miniimgs != null && miniimgs.size() >= 1) {

                    String src = miniimgs.get(0).getSrc();

                    if (!TextUtils.isEmpty(src)) {
                        // An exception thrown while starting the load is printed and swallowed,
                        // which leaves the cleared view as it is; a download that fails later
                        // shows ic_news_fail instead.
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
                }
                break;
            case 3:

                iv1 = holder.getView(R.id.iv_ad_1);
                iv2 = holder.getView(R.id.iv_ad_2);
                iv3 = holder.getView(R.id.iv_ad_3);
                // All three views are cleared before any check, so a row with a short list keeps
                // no image from a recycled row.
                com.bumptech.glide.Glide.clear(iv1);
                com.bumptech.glide.Glide.clear(iv2);
                com.bumptech.glide.Glide.clear(iv3);
                // Fewer than three entries loads nothing: with two entries, all three views stay
                // cleared.
                if (miniimgs != null && miniimgs.size() >= 3) {
                    String src1 = miniimgs.get(0).getSrc();
                    String src2 = miniimgs.get(1).getSrc();
                    String src3 = miniimgs.get(2).getSrc();
                    // Each source is checked on its own, so an empty second source leaves only the
                    // middle view without an image.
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
                }
                break;
            default:
                break;
        }
        holder.getView(R.id.ll_news_content).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // URL and title are captured at bind time, so a tap opens the article this row was
                // last bound to.
                FortuneHelper.openWebPage(mContext, newsUrl, newsTitle, true);
                StatsUtils.onEventWithKeyValue(mContext, "newsClick", "category", newsType);
            }
        });

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNewsItem(helper, (DongfangNewsModel.DataBean) item);
    }
}
