package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenmenix.myvideo.entity.VideoMediaEntity;

/**
 * A picked video goes to the crop screen: cutType 0 for a standard clip, 1 for the long one, with
 * the tag, the activity id and the minimum length this list was given.
 */
class MediaItemClickListener implements AdapterView.OnItemClickListener {

    private final VideoMediaListActivity activity;

    MediaItemClickListener(VideoMediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoMediaEntity media = activity.mediaList.get(position);
        Intent intent = new Intent(activity, VideoCropActivity.class);
        intent.putExtra("cutType", activity.standardType ? 0 : 1);
        intent.putExtra("DATA", media);
        intent.putExtra("TAG", activity.tag);
        intent.putExtra("ACTION_ID", activity.actionId);
        intent.putExtra("minLength", activity.minLength);
        activity.startActivity(intent);
        activity.finish();
    }
}
