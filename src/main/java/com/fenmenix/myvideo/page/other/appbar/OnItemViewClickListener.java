/*
 * Callback that receives the clicked position and the view that was clicked.
 */
package com.fenmenix.myvideo.page.other.appbar;

import android.view.View;

public interface OnItemViewClickListener {
    void onItemClick(int position, View view);
}
