package com.mivinex.fortune.event;

/**
 * 供奉物品已切换使用，刷新上香页的摆设
 */
public class EmptyEvent {
}
