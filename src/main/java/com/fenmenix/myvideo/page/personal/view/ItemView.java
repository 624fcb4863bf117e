/*
 * List view contract that can also report a change to one item by its position.
 */
package com.fenmenix.myvideo.page.personal.view;

public interface ItemView<T> extends ListView2<T> {
    //只展示item改变
    void onItemChanged(int position);
}
