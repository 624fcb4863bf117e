package com.fenmenix.myvideo.page.other.appbar;

import android.view.View;

/**
 * Item click in a list: the adapter position and the view that was clicked.
 */
public interface ItemClickListener {
    void onItemClick(int position, View view);
}
