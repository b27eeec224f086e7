package com.mivinex.fortune.event;

/**
 * 绑定或更换了手机号，上香页整体刷新
 */
public class EventMarker {
}
