/*
 * Callback for a click on an item, giving the view, position and data.
 */
package com.fenmenix.myvideo.callback;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View v, int position, T data);
}
