package com.fenmenix.myvideo.page.other.listener;

import android.view.View;

/**
 * Item click in the game hall lists: the adapter position and the view that was clicked.
 */
public interface ItemClickListener {
    void onItemClick(int position, View view);
}
