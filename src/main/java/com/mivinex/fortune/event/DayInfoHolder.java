/*
 * Wraps one DayInfo so it can be posted as an event; the constructor sets it once and there is no
 * setter.
 */
package com.mivinex.fortune.event;

import com.mivinex.fortune.entity.DayInfo;

/**
 * 选中日期的宜忌信息事件；dayInfo 可能为 null
 */
public class DayInfoHolder {

    private DayInfo dayInfo;

    public DayInfoHolder(DayInfo dayInfo) {
        this.dayInfo = dayInfo;
    }

    public DayInfo getDayInfo() {
        return dayInfo;
    }
}
