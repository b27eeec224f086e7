/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.github.CymChad), which no registry serves:
 * an item that names its row type, so a multi-type adapter can pick the row layout.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
