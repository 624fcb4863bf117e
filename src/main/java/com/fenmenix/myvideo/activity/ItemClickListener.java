/*
 * Item click handler for the VideoListActivity list: a row whose item is a VideoInfo opens
 * VideoDetailsActivity with that object under the "VIDEOINFO" extra.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenmenix.myvideo.entity.VideoInfo;

/**
 * A row of VideoListActivity opens the video's detail page.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final VideoListActivity activity;

    ItemClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent view by position rather than from the activity's
        // data.
        Object item = parent.getItemAtPosition(position);
        // Rows whose item is not a VideoInfo, including a null item, open nothing.
        if (item instanceof VideoInfo) {
            Intent intent = new Intent(activity, VideoDetailsActivity.class);
            intent.putExtra("VIDEOINFO", (VideoInfo) item);
            activity.startActivity(intent);
        }
    }
}
