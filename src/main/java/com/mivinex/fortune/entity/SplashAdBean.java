/*
 * Holds one startup-screen ad entry read from the configuration: id, name, type, icon and picture
 * paths, target url and package name. It has no logic of its own.
 */
package com.mivinex.fortune.entity;

/**
 * 开屏广告，来自配置中的 "splash" 数组；type 为 "url" 或 "apk"
 */
public class SplashAdBean {

    private String id;
    private String name;
    private String type;
    private String icon;
    private String pic;
    private String url;
    /**
     * Spelled pkgName with a capital N, unlike pkgname in WallpaperAdsBean and
     * JumeiAdModel.AdBean, so mapping JSON keys by name expects a different key here.
     */
    private String pkgName;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
