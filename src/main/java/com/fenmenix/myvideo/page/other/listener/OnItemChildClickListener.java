package com.fenmenix.myvideo.page.other.listener;

import android.view.View;

/**
 * Click on a view inside a list item: the item's position and the views of that item.
 */
public interface OnItemChildClickListener {
    void onItemChildClick(int position, View... views);
}
