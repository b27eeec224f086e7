/*
 * Holds one news list item and tells the multi-type list adapter which layout to use, based on how
 * many picture fields are filled in.
 */
package com.mivinex.fortune.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 天天新闻列表 "data" 数组的一项
 */
public class TtNewsModel implements MultiItemEntity {

    private String url;
    private String title;
    private String author;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    private String newsTime;
    private int category;
    private String infoType;
    private String pic1;
    private String pic2;
    private String pic3;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    /**
     * 三张图为 3，一张图为 2，没有图为 -1（与 TtNewsAdapter 注册的类型一致）
     */
    @Override
    public int getItemType() {
        // All three pictures must be non-empty for type 3; with pic1 and pic2 set but pic3 empty,
        // the item falls through to the next check and gets type 2.
        if (!TextUtils.isEmpty(pic1) && !TextUtils.isEmpty(pic2) && !TextUtils.isEmpty(pic3)) {
            return 3;
        }
        // Only pic1 counts here, so an item with pic2 or pic3 but no pic1 returns -1.
        if (!TextUtils.isEmpty(pic1)) {
            return 2;
        }
        return -1;
    }
}
