/*
 * Plain data holder for one ad entry, with fields matched to the JSON keys by name and no logic of
 * its own.
 */
package com.mivinex.fortune.entity;

/**
 * 壁纸页广告，AppConfig.wallpaperAdsJson 中的 JSON 数组的一项；type 为 "url" 或 "apk"
 */
public class WallpaperAdsBean {

    private String id;
    private String name;
    /**
     * Lower-case n, matching JumeiAdModel.AdBean but not SplashAdBean.pkgName.
     */
    private String pkgname;
    private String type;
    private String url;
    private String icon;
    private String pic;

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

    public String getPkgname() {
        return pkgname;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
}
