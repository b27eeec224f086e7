/*
 * Maps the ad configuration document: a version string, one small-ad group, a list of mi-ad
 * groups, and lists of top and big ads. Every concrete ad type extends AdBean, so all slots share
 * the same fields and the same reading of type and adfree. The subclasses exist only to give each
 * JSON property its own declared type. SmallAdBean and MiAdBean add a group name above their list
 * of ads.
 */
package com.mivinex.fortune.entity;

import java.util.List;

/**
 * 聚美广告配置 jmad.html：{ver, smallAd:{name, ads:[...]}, miAd:[{name, ads:[...]}], topAd:[...], bigAd:[...]}
 */
public class JumeiAdModel {

    /**
     * Kept as the raw string; nothing in this class compares or parses it.
     */
    private String ver;
    private SmallAdBean smallAd;
    private List<MiAdBean> miAd;
    private List<TopAdBean> topAd;
    private List<BigAdBean> bigAd;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public SmallAdBean getSmallAd() {
        return smallAd;
    }

    public void setSmallAd(SmallAdBean smallAd) {
        this.smallAd = smallAd;
    }

    public List<MiAdBean> getMiAd() {
        return miAd;
    }

    public void setMiAd(List<MiAdBean> miAd) {
        this.miAd = miAd;
    }

    public List<TopAdBean> getTopAd() {
        return topAd;
    }

    public void setTopAd(List<TopAdBean> topAd) {
        this.topAd = topAd;
    }

    public List<BigAdBean> getBigAd() {
        return bigAd;
    }

    public void setBigAd(List<BigAdBean> bigAd) {
        this.bigAd = bigAd;
    }

    /**
     * 每条广告共有的字段；type 为 "url" 或 "apk"，adfree 为 1 的广告在非市场版本中也显示
     */
    public static class AdBean {

        /**
         * Identifier of the ad; for entries built through MiAdBean.AdsBean(String) it is the only
         * field set.
         */
        private String id;
        private String name;
        private String dsc;
        private String pic;
        private String icon;
        private String url;
        private String type;
        private String pkgname;
        /**
         * An int, so it is 0 when the document leaves it out, and such an ad counts as not adfree.
         */
        private int adfree;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDsc() {
            return dsc;
        }

        public void setDsc(String dsc) {
            this.dsc = dsc;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPkgname() {
            return pkgname;
        }

        public void setPkgname(String pkgname) {
            this.pkgname = pkgname;
        }

        public int getAdfree() {
            return adfree;
        }

        public void setAdfree(int adfree) {
            this.adfree = adfree;
        }
    }

    /**
     * Empty subclass that only gives topAd items their own type; BigAdBean below does the same for
     * bigAd.
     */
    public static class TopAdBean extends AdBean {
    }

    public static class BigAdBean extends AdBean {
    }

    /**
     * A single group, unlike miAd, which is a list of groups.
     */
    public static class SmallAdBean {

        private String name;
        private List<AdsBean> ads;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AdsBean> getAds() {
            return ads;
        }

        public void setAds(List<AdsBean> ads) {
            this.ads = ads;
        }

        public static class AdsBean extends AdBean {
        }
    }

    /**
     * One named group within the miAd list.
     */
    public static class MiAdBean {

        private String name;
        private List<AdsBean> ads;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AdsBean> getAds() {
            return ads;
        }

        public void setAds(List<AdsBean> ads) {
            this.ads = ads;
        }

        public static class AdsBean extends AdBean {

            /**
             * Declared explicitly because adding the id constructor removes Java's implicit no-arg
             * constructor.
             */
            public AdsBean() {
            }

            /**
             * 本地插入的条目，例如 "local_jumei_news"（热点资讯）
             */
            public AdsBean(String id) {
                // Only id is set: every other string stays null and adfree stays 0, so the id
                // alone sets this entry apart from parsed ones.
                setId(id);
            }
        }
    }
}
