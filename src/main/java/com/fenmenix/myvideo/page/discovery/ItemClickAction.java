package com.fenmenix.myvideo.page.discovery;

import android.view.View;

import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * Holds no activity reference; the static access$8400 receives only the view, position and id.
 */
final class ItemClickAction implements BaseListAdapter.ItemClickListener {
    private ItemClickAction() {}
    private static final ItemClickAction INSTANCE = new ItemClickAction();
    public static BaseListAdapter.ItemClickListener getInstance() {
        return INSTANCE;
    }


    /**
     * The view, position and id are passed on unchanged and in the same order.
     */
    @Override
    public void onItemClick(View view, int i, long l) {
        NewLiveActivityListDetailActivity.access$8400(view, i, l);
    }
}
