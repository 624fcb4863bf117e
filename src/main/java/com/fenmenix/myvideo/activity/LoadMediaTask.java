/*
 * AsyncTask for VideoMediaListActivity: onPreExecute shows the loading dialog, doInBackground
 * reads path, name, artist and duration of each video from the external media store off the main
 * thread, and onPostExecute closes the dialog, replaces mediaList with the result and sets a new
 * VideoMediaAdapter on the list.
 */
package com.fenmenix.myvideo.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.fenmenix.myvideo.adapter.VideoMediaAdapter;
import com.fenmenix.myvideo.entity.VideoMediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's videos from the media store, newest first, with the loading dialog shown,
 * and lists them on VideoMediaListActivity.
 */
class LoadMediaTask extends AsyncTask<Void, Void, List<VideoMediaEntity>> {

    /**
     * The projection order fixes the indexes read below: 0 path, 1 display name, 2 artist, 3
     * duration.
     */
    private static final String[] COLUMNS = {
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.ARTIST, MediaStore.Video.Media.DURATION};

    private final VideoMediaListActivity activity;

    LoadMediaTask(VideoMediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.loadingDialog.show();
    }

    @Override
    protected List<VideoMediaEntity> doInBackground(Void... params) {
        List<VideoMediaEntity> list = new ArrayList<>();
        // try-with-resources closes the cursor even when reading throws, and skips closing when
        // the query returned null.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                COLUMNS, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            // A null cursor ends the loop at once, giving an empty list.
            while (cursor != null && cursor.moveToNext()) {
                VideoMediaEntity entity = new VideoMediaEntity();
                entity.setUrl(cursor.getString(0));
                entity.setDisName(cursor.getString(1));
                entity.setArtist(cursor.getString(2));
                // The media store gives duration in milliseconds.
                entity.setDuration(cursor.getInt(3));
                list.add(entity);
            }
        } catch (RuntimeException e) {
            // A runtime error stops the read, and the rows read before it are still returned.
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<VideoMediaEntity> list) {
        activity.loadingDialog.dismiss();
        // Clearing before adding leaves only this query's rows in the list.
        activity.mediaList.clear();
        activity.mediaList.addAll(list);
        activity.adapter = new VideoMediaAdapter(activity, activity.mediaList);
        activity.listView.setAdapter(activity.adapter);
    }
}
