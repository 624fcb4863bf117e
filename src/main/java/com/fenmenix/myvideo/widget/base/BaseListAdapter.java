/*
 * Keeps a RecyclerView adapter's items in a linked list and gives subclasses methods to add,
 * replace, remove and read them; subclasses supply the view holders. Most mutating methods notify
 * RecyclerView after changing the list. setItem and clearQuietly change it without notifying, so a
 * caller using them must refresh the view itself. getItemCount and getItem read mList directly, so
 * positions on screen are list indexes.
 */
package com.fenmenix.myvideo.widget.base;

import android.support.v7.widget.RecyclerView;

import java.util.LinkedList;
import java.util.List;

/**
 * Description: 数据适配器 存储data，提供有关data的对外操作接口 定义了RecyclerView的通用实现方法和属性
 */
public abstract class BaseListAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {

    /**
     * Subclasses share this list and getList hands it out; edits made through that reference are
     * not announced to RecyclerView.
     */
    protected final List<T> mList = new LinkedList<>();

    public List<T> getList() {
        return mList;
    }

    public void addFirst(T t) {
        // addFirst, append, addAllLast and addAllFirst all ignore a null argument.
        if (t != null) {
            mList.add(0, t);
            notifyItemInserted(0);
        }
    }

    public void append(T t) {
        if (t != null) {
            mList.add(t);
            notifyDataSetChanged();
        }
    }

    public void setItem(int index, T t) {
        mList.set(index, t);
    }

    public void removeLast() {
        if (mList.size() > 0) {
            mList.remove(mList.size() - 1);
            notifyDataSetChanged();
        }
    }

    public void removeItemAt(int index) {

        mList.remove(index);
        notifyItemRemoved(index);
        notifyDataSetChanged();
    }

    public void addAllLast(List<T> newList) {
        if (newList != null) {
            // start is taken before addAll so the notified range begins at the old end; for
            // example, 5 items plus 3 new ones notify the range (5, 3).
            final int start = getItemCount();
            mList.addAll(newList);
            notifyItemRangeInserted(start, newList.size());
        }
    }

    /** Appends a page of items, like addAllLast. */
    public void addData(List<T> newList) {
        addAllLast(newList);
    }

    public void addAll(List<T> newList) {
        addAllLast(newList);
    }

    /** Replaces all items with the given ones. */
    public void setData(List<T> newList) {
        mList.clear();
        if (newList != null) {
            mList.addAll(newList);
        }
        notifyDataSetChanged();
    }

    public void addAllFirst(List<T> first) {
        if (first != null) {
            mList.addAll(0, first);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        getItemCount();
        mList.clear();
        notifyDataSetChanged();
    }

    public void clearQuietly() {
        mList.clear();
    }

    public void replaceAll2(List<T> newList) {

        // Unlike setData, a null list leaves the current items in place instead of clearing them.
        if (newList != null) {
            mList.clear();
            mList.addAll(0, newList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        // A position past the end yields null instead of throwing; with 3 items, getItem(3)
        // returns null.
        return position > mList.size() - 1 ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever items before it are inserted
        // or removed.
        return position;
    }
}
