// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library), written from this project's callers.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
