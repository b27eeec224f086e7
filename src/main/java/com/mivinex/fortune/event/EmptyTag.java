package com.mivinex.fortune.event;

/**
 * 商店兑换后金币有变化，刷新上香页的金币
 */
public class EmptyTag {
}
