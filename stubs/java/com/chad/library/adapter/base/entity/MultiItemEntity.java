// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.github.CymChad): MultiItemEntity, a row that names its item type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
