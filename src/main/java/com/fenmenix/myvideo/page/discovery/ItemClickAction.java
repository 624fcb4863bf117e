package com.fenmenix.myvideo.page.discovery;

import android.view.View;

import com.fenmenix.myvideo.callback.ItemClickListener;

/**
 * Holds no activity reference; the static ignoreItemClick receives only the view, position and data.
 */
final class ItemClickAction implements ItemClickListener {
    private ItemClickAction() {}
    private static final ItemClickAction INSTANCE = new ItemClickAction();
    public static ItemClickListener getInstance() {
        return INSTANCE;
    }


    /**
     * The view, position and data are passed on unchanged and in the same order.
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        NewLiveActivityListDetailActivity.ignoreItemClick(view, position, data);
    }
}
