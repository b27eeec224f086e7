/*
 * Holds a news list response: a stat string and a list of DataBean items. Each DataBean carries
 * the item's text fields and three image lists. It implements MultiItemEntity so that a list
 * adapter can pick a layout for each row from getItemType, which maps miniimg_size "1", "2" or "3"
 * to that number and anything else to -1. All scalar values, counts included, are kept as strings,
 * so callers parse them where they need numbers.
 */
package com.mivinex.fortune.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DongfangNewsModel {

    /**
     * Plain text; nothing in this class checks its value.
     */
    private String stat;
    /**
     * Null until setData is called; getData returns this same list, not a copy, so changes made
     * through it show here.
     */
    private List<DataBean> data;

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so items can be created without an instance of the outer class.
     */
    public static class DataBean implements MultiItemEntity {

        /**
         * A date kept as a string; no format is parsed or checked here.
         */
        private String date;
        private String hotnews;
        private String topic;
        private String source;
        /**
         * url, sourceurl and the image src fields are plain strings that nothing here validates.
         */
        private String url;
        private String pk;
        private String urlpv;
        private String sourceurl;
        /**
         * A count kept as text, e.g. "3"; Integer.parseInt throws on null or on non-digit text, so
         * callers converting it must handle both.
         */
        private String picnums;
        private String type;
        private String ispicnews;
        private String rowkey;
        /**
         * The only field getItemType reads; its exact text decides the row type.
         */
        private String miniimg_size;
        private String miniimg02_size;
        /**
         * Like praisecnt, a count stored as text.
         */
        private String tramplecnt;
        private String praisecnt;
        /**
         * Each of the three image lists stays null if it is never set; none of the getters
         * substitutes an empty list.
         */
        private List<LbimgBean> lbimg;
        private List<MiniimgBean> miniimg;
        private List<Miniimg02Bean> miniimg02;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getHotnews() {
            return hotnews;
        }

        public void setHotnews(String hotnews) {
            this.hotnews = hotnews;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPk() {
            return pk;
        }

        public void setPk(String pk) {
            this.pk = pk;
        }

        public String getUrlpv() {
            return urlpv;
        }

        public void setUrlpv(String urlpv) {
            this.urlpv = urlpv;
        }

        public String getSourceurl() {
            return sourceurl;
        }

        public void setSourceurl(String sourceurl) {
            this.sourceurl = sourceurl;
        }

        public String getPicnums() {
            return picnums;
        }

        public void setPicnums(String picnums) {
            this.picnums = picnums;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIspicnews() {
            return ispicnews;
        }

        public void setIspicnews(String ispicnews) {
            this.ispicnews = ispicnews;
        }

        public String getRowkey() {
            return rowkey;
        }

        public void setRowkey(String rowkey) {
            this.rowkey = rowkey;
        }

        public String getMiniimg_size() {
            return miniimg_size;
        }

        public void setMiniimg_size(String miniimg_size) {
            this.miniimg_size = miniimg_size;
        }

        public String getMiniimg02_size() {
            return miniimg02_size;
        }

        public void setMiniimg02_size(String miniimg02_size) {
            this.miniimg02_size = miniimg02_size;
        }

        public String getTramplecnt() {
            return tramplecnt;
        }

        public void setTramplecnt(String tramplecnt) {
            this.tramplecnt = tramplecnt;
        }

        public String getPraisecnt() {
            return praisecnt;
        }

        public void setPraisecnt(String praisecnt) {
            this.praisecnt = praisecnt;
        }

        public List<LbimgBean> getLbimg() {
            return lbimg;
        }

        public void setLbimg(List<LbimgBean> lbimg) {
            this.lbimg = lbimg;
        }

        public List<MiniimgBean> getMiniimg() {
            return miniimg;
        }

        public void setMiniimg(List<MiniimgBean> miniimg) {
            this.miniimg = miniimg;
        }

        public List<Miniimg02Bean> getMiniimg02() {
            return miniimg02;
        }

        public void setMiniimg02(List<Miniimg02Bean> miniimg02) {
            this.miniimg02 = miniimg02;
        }

        // Item type follows the number of thumbnail images
        @Override
        public int getItemType() {
            // Matching is on exact text: " 1", "01", "0", "4" or a missing value all fall through to
            // -1.
            switch (miniimg_size == null ? "" : miniimg_size) {

                // The returned type equals the digit: "1" gives 1, "2" gives 2 and "3" gives 3.
                case "1":
                    return 1;

                case "2":
                    return 2;

                case "3":
                    return 3;

            }
            // Reached by every other value, including null, which the switch turns into "" before
            // matching because switching on a null String throws NullPointerException.
            return -1;
        }

        /**
         * The three image classes have the same three string fields; only MiniimgBean overrides
         * toString.
         */
        public static class LbimgBean {

            /**
             * Width and height are strings, e.g. "240", and need parsing before any arithmetic.
             */
            private String imgwidth;
            private String imgheight;
            private String src;

            public String getImgwidth() {
                return imgwidth;
            }

            public void setImgwidth(String imgwidth) {
                this.imgwidth = imgwidth;
            }

            public String getImgheight() {
                return imgheight;
            }

            public void setImgheight(String imgheight) {
                this.imgheight = imgheight;
            }

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }
        }

        /**
         * Element type of miniimg.
         */
        public static class MiniimgBean {

            private String imgwidth;
            private String imgheight;
            private String src;

            public String getImgwidth() {
                return imgwidth;
            }

            public void setImgwidth(String imgwidth) {
                this.imgwidth = imgwidth;
            }

            public String getImgheight() {
                return imgheight;
            }

            public void setImgheight(String imgheight) {
                this.imgheight = imgheight;
            }

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            /**
             * Prints all three fields in quotes, e.g. MiniimgBean{imgwidth='240', imgheight='180',
             * src='a.jpg'}; a null field prints as 'null'.
             */
            @Override
            public String toString() {
                return "MiniimgBean{" +
                        "imgwidth='" + imgwidth + '\'' +
                        ", imgheight='" + imgheight + '\'' +
                        ", src='" + src + '\'' +
                        '}';
            }
        }

        /**
         * Element type of miniimg02; it prints in Object's default toString form.
         */
        public static class Miniimg02Bean {

            private String imgwidth;
            private String imgheight;
            private String src;

            public String getImgwidth() {
                return imgwidth;
            }

            public void setImgwidth(String imgwidth) {
                this.imgwidth = imgwidth;
            }

            public String getImgheight() {
                return imgheight;
            }

            public void setImgheight(String imgheight) {
                this.imgheight = imgheight;
            }

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }
        }
    }
}
