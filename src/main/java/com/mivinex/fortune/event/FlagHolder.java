/*
 * Carries one boolean so it can be posted as an event; the constructor sets it and there is no
 * setter.
 */
package com.mivinex.fortune.event;

/**
 * 网络状态变化事件；enabled 为 true 表示网络已连接
 */
public class FlagHolder {

    private boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
