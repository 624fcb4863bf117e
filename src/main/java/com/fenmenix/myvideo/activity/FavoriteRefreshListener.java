package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.widget.XListView;

/**
 * Pull to refresh reloads the newest page of favourites; pull up loads the page after the last
 * shown video (its creation time is the cursor).
 */
final class FavoriteRefreshListener implements XListView.XListViewListener {
    private final SettingMyFavoriteActivity activity;

    FavoriteRefreshListener(SettingMyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFavorites(false, true, 0L, activity.pageCount);
    }

    @Override
    public void onLoadMore() {
        int count = activity.adapter.getCount();
        if (count == 0) {
            activity.listView.stopLoadMore();
            return;
        }
        VideoInfo last = activity.adapter.getItem(count - 1);
        long date = 0L;
        try {
            date = Long.parseLong(last.getCreateDate());
        } catch (NumberFormatException e) {
            date = 0L;
        }
        activity.loadFavorites(false, false, date, activity.pageCount);
    }
}
