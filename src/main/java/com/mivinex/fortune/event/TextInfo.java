/*
 * Event carrying a year and a month as two separate strings that getFilePath joins.
 */
package com.mivinex.fortune.event;

/**
 * 某月的日期数据已保存的事件：name 为年 "yyyy"，url 为月 "MM"
 */
public class TextInfo {

    private String name;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 保存的年月 "yyyyMM"
     */
    public String getFilePath() {
        // Plain concatenation, so a part that was never set becomes the text null; both setters
        // must run before this is read.
        return name + url;
    }
}
