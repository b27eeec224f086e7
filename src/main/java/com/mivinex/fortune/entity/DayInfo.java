/*
 * Holds one calendar day as an ObjectBox entity: ten string columns, an id and a to-one link to a
 * MonthInfo. DayInfoCursor.put reads every getter, stores the row, writes the assigned id back
 * through setId and sets __boxStore. The link lives in a ToOne built against DayInfo_.monthInfo,
 * so creating a DayInfo also loads DayInfo_.
 */
package com.mivinex.fortune.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class DayInfo {
    /**
     * Transient, so it is not stored as a column; DayInfoCursor.attachEntity fills it on put with
     * the store that cursor belongs to.
     */
    transient BoxStore __boxStore;
    /**
     * Stays 0 until the first put, which replaces it with the id the store assigned; a later put
     * carrying that id writes to the same row.
     */
    @Id
    private long id;
    private String yi;
    private String wtype;
    private String cs;
    private String nlYear;//农历年
    private String nldate;//农历月
    private String nlDay;//农历日
    private String date;//公历日期
    private String jieri;//节日
    private String jieqi;//节气
    private String ji;

    public String getCs() {
        return cs;
    }

    public String getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public String getJi() {
        return ji;
    }

    public String getJieqi() {
        return jieqi;
    }

    public String getJieri() {
        return jieri;
    }

    /**
     * Returns the ToOne wrapper, not the MonthInfo itself; DayInfoCursor.put reads its target id
     * to fill the monthInfoId column.
     */
    public ToOne<MonthInfo> getMonthInfo() {
        return monthInfo;
    }

    public String getNlDay() {
        return nlDay;
    }

    public String getNlYear() {
        return nlYear;
    }

    public String getNldate() {
        return nldate;
    }

    public String getWtype() {
        return wtype;
    }

    public String getYi() {
        return yi;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    public void setJieqi(String jieqi) {
        this.jieqi = jieqi;
    }

    public void setJieri(String jieri) {
        this.jieri = jieri;
    }

    public void setMonthInfo(ToOne<MonthInfo> monthInfo) {
        this.monthInfo = monthInfo;
    }

    public void setNlDay(String nlDay) {
        this.nlDay = nlDay;
    }

    public void setNlYear(String nlYear) {
        this.nlYear = nlYear;
    }

    public void setNldate(String nldate) {
        this.nldate = nldate;
    }

    public void setWtype(String wtype) {
        this.wtype = wtype;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    @Override
    public String toString() {
        return "DayInfo{" +
                "id=" + id +
                ", yi='" + yi + '\'' +
                ", wtype='" + wtype + '\'' +
                ", cs='" + cs + '\'' +
                ", nlYear='" + nlYear + '\'' +
                ", nldate='" + nldate + '\'' +
                ", nlDay='" + nlDay + '\'' +
                ", date='" + date + '\'' +
                ", jieri='" + jieri + '\'' +
                ", jieqi='" + jieqi + '\'' +
                ", ji='" + ji + '\'' +
                ", monthInfo=" + monthInfo +
                '}';
    }

    /**
     * Built in a field initializer, so each new DayInfo gets its own ToOne bound to this object
     * and to the relation held in DayInfo_.monthInfo.
     */
    private ToOne<MonthInfo> monthInfo = new ToOne<>(this,DayInfo_.monthInfo);
}
