/*
 * Item click handler for the favourites list that opens VideoDetailActivity with the tapped
 * video's id under COMM_ID.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenmenix.myvideo.entity.VideoInfo;

/**
 * Favourite row: opens the video's detail page.
 */
final class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    private final SettingMyFavoriteActivity activity;

    FavoriteItemClickListener(SettingMyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Any item that is not a VideoInfo is ignored.
        if (item instanceof VideoInfo) {
            // The target is VideoDetailActivity, not VideoDetailsActivity.
            Intent intent = new Intent(activity, VideoDetailActivity.class);
            intent.putExtra(VideoDetailActivity.COMM_ID, ((VideoInfo) item).getId());
            activity.startActivity(intent);
        }
    }
}
