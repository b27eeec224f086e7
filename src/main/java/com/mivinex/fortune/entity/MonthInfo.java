/*
 * Persists an object with a string ym and a to-many list of DayInfo objects in an ObjectBox store.
 * The list is not a column of its own: MonthInfo_.dayInfos resolves it through each DayInfo's
 * monthInfo link, and MonthInfoCursor writes it on put.
 */
package com.mivinex.fortune.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;

@Entity
public class MonthInfo {

    /**
     * Stays 0 until the first put; MonthInfoCursor.put then stores the id it gets back here.
     */
    private long id;

    private String ym;

    private ToMany<DayInfo> dayInfos = new ToMany<>(this, MonthInfo_.dayInfos);

    /**
     * Set by MonthInfoCursor.attachEntity on put, so dayInfos can reach the store afterwards.
     */
    transient BoxStore __boxStore;

    public long getId() {
        return id;
    }

    public String getYm() {
        return ym;
    }

    public void setYm(String ym) {
        this.ym = ym;
    }

    public void setId(long id) {
        this.id = id;
    }

    public MonthInfo() {
    }

    public MonthInfo(String ym) {
        this.ym = ym;
    }

    public ToMany<DayInfo> getDayInfos() {
        return dayInfos;
    }

    @Override
    public String toString() {
        return "MonthInfo{" +
                "id=" + id +
                ", ym='" + ym + '\'' +
                ", mDayInfos=" + dayInfos +
                '}';
    }
}
