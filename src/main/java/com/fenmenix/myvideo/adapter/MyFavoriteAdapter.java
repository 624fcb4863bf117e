/*
 * Keeps its own copy of a favourite-video list and binds each row's cover, description and publish
 * time. setData replaces the copy, addData appends to it and remove drops one entry, and each of
 * them refreshes the list. getView looks up the views on every call.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.http.ApiUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the favourite videos list (SettingMyFavoriteActivity): cover, description and date.
 */
public class MyFavoriteAdapter extends BaseAdapter {

    private final Context context;
    private final List<VideoInfo> videos = new ArrayList<VideoInfo>();

    public MyFavoriteAdapter(Context context, List<VideoInfo> videos) {
        this.context = context;
        // The constructor copies the given list, so later changes to the caller's list do not
        // show.
        if (videos != null) {
            this.videos.addAll(videos);
        }
    }

    /** Replaces the rows. */
    public void setData(List<VideoInfo> list) {
        // Clearing first means a null list empties the rows.
        videos.clear();
        if (list != null) {
            videos.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Appends rows after the shown ones. */
    public void addData(List<VideoInfo> list) {
        // A null list adds nothing, but the list still refreshes.
        if (list != null) {
            videos.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void remove(VideoInfo info) {
        // List.remove uses equals and drops only the first matching entry; if none matches,
        // nothing changes, but the list still refreshes.
        videos.remove(info);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public VideoInfo getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_favorite, parent, false);
        }
        VideoInfo info = videos.get(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.avatar_iv);
        TextView title = (TextView) convertView.findViewById(R.id.title_tv);
        TextView date = (TextView) convertView.findViewById(R.id.publish_data_tv);
        // The cover path is relative and gets ApiUrls.IMAGE_URL_PREFIX in front of it.
        Glide.with(context).load(ApiUrls.IMAGE_URL_PREFIX + info.getVideoPic()).into(cover);
        title.setText(info.getDescription());
        date.setText(info.getPublishTime());
        // The delete button is hidden on every bind, so no row of this adapter shows it.
        convertView.findViewById(R.id.delete_btn).setVisibility(View.GONE);
        return convertView;
    }
}
