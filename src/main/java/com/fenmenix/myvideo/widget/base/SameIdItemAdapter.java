/*
 * Load-more adapter for DiffItem entries that finds items by sameIdWith rather than by position.
 * updateItemAt tries the given index first and falls back to a linear search through indexOfItem.
 * removeItem2 uses the same search and then removes one entry with removeRange.
 */
package com.fenmenix.myvideo.widget.base;

import android.support.v7.widget.RecyclerView;

import com.fenmenix.myvideo.page.personal.model.DiffItem;

/**
 * Description: 标识item唯一id的适配器 {@link com.fenmenix.myvideo.page.personal.model.DiffItem}
 */
public abstract class SameIdItemAdapter<T extends RecyclerView.ViewHolder, E extends DiffItem> extends
        BaseLoadMoreAdapter<T, E> {
    public SameIdItemAdapter(int pageSize, int loadOffset, LoadMoreListener loadMoreHandler) {
        super(pageSize, loadOffset, loadMoreHandler);
    }

    public SameIdItemAdapter() {
    }

    public void updateItemAt(E newItem, int index) {
        if (items != null) {
            // The index is used only when it is in range and already holds an item with the same
            // id. If rows have shifted, index 3 may miss, and indexOfItem then finds the entry at,
            // say, 5.
            if (index > -1 && items.size() > index && items.get(index).sameIdWith(newItem)) {
                items.set(index, newItem);
            } else {
                int findIndex = indexOfItem(newItem);
                // An item with no matching id is ignored.
                if (findIndex >= 0)
                    items.set(findIndex, newItem);
            }
        }
    }

    protected int indexOfItem(E newItem) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).sameIdWith(newItem)) {
                    return i;
                }
            }
        }
        // -1 when items is null or no item has the same id.
        return -1;
    }

    public void removeItem2(E deleItem) {
        int findIndex = indexOfItem(deleItem);
        if (findIndex >= 0)
            removeRange(findIndex, 1);
    }
}
