/*
 * Item click listener that also receives an unfavorite action for an item.
 */
package com.fenmenix.myvideo.presenter.callback;

public interface ItemActionListener<T> extends ItemClickListener<T>{
    void onItemUnfavorite(T t);
}
