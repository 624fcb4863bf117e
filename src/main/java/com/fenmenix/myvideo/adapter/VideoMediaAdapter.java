/*
 * Lists local video files from a list owned by the caller, one row per entry with name, artist,
 * duration and a thumbnail loaded from a file URI. Each bind sets all of these, and the artist's
 * visibility too, so a recycled row shows only the current entry.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.VideoMediaEntity;

import java.util.List;

/**
 * The local videos of the "select video" list: name, artist (hidden when unknown), duration as
 * mm:ss and the file's thumbnail.
 */
public class VideoMediaAdapter extends BaseAdapter {

    private final Context context;
    private final List<VideoMediaEntity> mediaList;

    public VideoMediaAdapter(Context context, List<VideoMediaEntity> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public VideoMediaEntity getItem(int position) {
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.view_video_media_item, null);
        }
        VideoMediaEntity media = getItem(position);
        ((TextView) view.findViewById(R.id.textview_music_name)).setText(media.getDisName());
        TextView singerText = (TextView) view.findViewById(R.id.textview_music_singer);
        singerText.setText(media.getArtist());
        // Hidden when the artist is empty or contains "unknown", shown otherwise; set both ways so
        // a recycled row gets the right state.
        if (TextUtils.isEmpty(media.getArtist()) || media.getArtist().contains("unknown")) {
            singerText.setVisibility(View.GONE);
        } else {
            singerText.setVisibility(View.VISIBLE);
        }
        ((TextView) view.findViewById(R.id.textview_music_duration)).setText(formatTime(media.getDuration()));
        // With no thumbnail path the video file's own path is passed to the image.
        String thumb = TextUtils.isEmpty(media.getThumb()) ? media.getUrl() : media.getThumb();
        ((ImageView) view.findViewById(R.id.imageview_music)).setImageURI(Uri.parse("file://" + thumb));
        return view;
    }

    /** 毫秒 → mm:ss */
    private static String formatTime(int durationMs) {
        // Integer division drops the milliseconds and minutes are not folded into hours: 125900 ms
        // gives 125 s and "02:05", and 3725 s gives "62:05".
        int seconds = durationMs / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
