/*
 * Stores one cached result string under a key, with two long time values, as an ObjectBox entity;
 * HttpResultCacheCursor.put writes all five fields and sets the assigned id.
 */
package com.mivinex.fortune.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class HttpResultCache {
    /**
     * Stays 0 until the first put; after that, a put with this id overwrites the same row.
     */
    @Id
    private long id;
    private long timeStamp;
    private long savedTime;
    private String key;
    private String result;

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getResult() {
        return result;
    }

    public long getSavedTime() {
        return savedTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSavedTime(long savedTime) {
        this.savedTime = savedTime;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
