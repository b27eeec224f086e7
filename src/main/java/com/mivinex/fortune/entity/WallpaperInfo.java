/*
 * Holds one wallpaper entry, an id, a vip flag and a picture path, with no logic.
 */
package com.mivinex.fortune.entity;

/**
 * 壁纸，vip 为 0 表示免费；pic 可以是相对 AppConfig.baseUrl 的路径
 */
public class WallpaperInfo {

    private int id;
    /**
     * An int, so it is 0 when the JSON leaves it out, and such an entry counts as free.
     */
    private int vip;
    private String pic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
