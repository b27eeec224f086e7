/*
 * Maps a JSON object of int switches and a channel string onto fields. fastjson fills and writes
 * it through the accessors, two of which rename their JSON keys.
 */
package com.mivinex.fortune.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class SwitchInfo {

    private int floatX;
    private int nativeX;
    private int banner;
    private int splash;
    private String channel;
    /**
     * Like the other ints, this stays 0 when its key is absent from the JSON.
     */
    private int lock;

    @JSONField(name = "float")
    public int getFloatX() {
        return floatX;
    }

    @JSONField(name = "float")
    public void setFloatX(int floatX) {
        this.floatX = floatX;
    }

    @JSONField(name = "native")
    public int getNativeX() {
        return nativeX;
    }

    @JSONField(name = "native")
    public void setNativeX(int nativeX) {
        this.nativeX = nativeX;
    }

    public int getBanner() {
        return banner;
    }

    public void setBanner(int banner) {
        this.banner = banner;
    }

    public int getSplash() {
        return splash;
    }

    public void setSplash(int splash) {
        this.splash = splash;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }
}
