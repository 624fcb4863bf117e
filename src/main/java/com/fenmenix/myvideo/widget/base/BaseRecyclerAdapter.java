/*
 * Keeps an adapter's rows in one ArrayList and offers add, insert, remove and clear calls that
 * change the list and then tell the RecyclerView what changed.
 */
package com.fenmenix.myvideo.widget.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类: holds the rows in mList; getItemCount is the row count.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** 列表项点击 */
    public interface ItemClickListener<T> {
        void onItemClick(View itemView, int position, T item);
    }

    /**
     * getList returns this same list, so changes made through it reach the screen only after a
     * notify call.
     */
    protected List<T> mList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<T> getList() {
        return mList;
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size-1.
        return mList.get(position);
    }

    /** 追加到末尾 */
    public void appendToList(List<T> list) {
        if (list == null) {
            return;
        }
        mList.addAll(list);
        // Rebinds the whole list, with no insert animation; a null list is ignored.
        notifyDataSetChanged();
    }

    /** 插入到最前 */
    public void appendToTop(T item) {
        if (item == null) {
            return;
        }
        mList.add(0, item);
        notifyItemInserted(0);
    }

    /** 追加一项 */
    public void append(T item) {
        if (item == null) {
            return;
        }
        mList.add(item);
        // The index is the new last position: with 3 rows, the item lands at position 3.
        notifyItemInserted(mList.size() - 1);
    }

    public void removieByIndex(int index) {
        // Out-of-range indexes do nothing.
        if (index >= 0 && index < mList.size()) {
            mList.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void deleteAll() {
        clear();
    }
}
