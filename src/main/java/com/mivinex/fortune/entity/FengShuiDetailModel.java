/*
 * Holds one feng shui detail document: a name, a picture, a description and an ordered list of
 * titled sections.
 */
package com.mivinex.fortune.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 风水详情 fs/<id>.json：{name, pic, dsc, items:[{title, content}]}
 */
public class FengShuiDetailModel {

    private String name;
    private String pic;
    private String dsc;
    /**
     * Starts as an empty list rather than null, so iterating a fresh instance is harmless;
     * setItems can still replace it with any list, including null.
     */
    private List<ItemsBean> items = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDsc() {
        return dsc;
    }

    public void setDsc(String dsc) {
        this.dsc = dsc;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One titled section of the detail; its position in items is its position in the source.
     */
    public static class ItemsBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
