package com.fenmenix.myvideo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of SettingMyFavoriteActivity: any message ends the list's refresh and load-more state.
 */
final class FavoriteInitHandler extends Handler {
    private final SettingMyFavoriteActivity activity;

    FavoriteInitHandler(SettingMyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }
}
