/*
 * Lists local media files as rows with name, artist, duration and a thumbnail loaded from a file
 * path. When an entry carries no duration, onBindViewHolder reads it from the file with
 * MediaMetadataRetriever and formats it through formatTime. Row taps go to the
 * OnRecycleItemClickListener given at construction, after which every row is rebound.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.VideoMediaEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

public class MediaLocalListAdapter extends BaseRecyclerAdapter<VideoMediaEntity, MediaLocalListAdapter.ViewHolder> {

    private Context context;
    private OnRecycleItemClickListener listener;

    public MediaLocalListAdapter(Context context , OnRecycleItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.view_video_media_item, null);
        return new ViewHolder(view , listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoMediaEntity mediaItem = mList.get(position);
        if (mediaItem != null) {
            holder.nameText.setText(mediaItem.getDisName());
            holder.singerText.setText(mediaItem.getArtist());
            int duration = mediaItem.getDuration();
            // A stored duration of 0 is treated as unknown, so the length is read from the file
            // itself each time the row binds.
            if (duration == 0) {
                duration = getMediaDuration(mediaItem.getUrl());
            }
            holder.durationText.setText(formatTime(duration));
            // The artist line is hidden when empty or when the text contains "unknown" anywhere,
            // so any artist name with that substring is hidden too.
            if (TextUtils.isEmpty(mediaItem.getArtist()) || mediaItem.getArtist().contains("unknown"))
                holder.singerText.setVisibility(View.GONE);
            else
                holder.singerText.setVisibility(View.VISIBLE);
            holder.durationText.setVisibility(View.VISIBLE);

            String photoUrl;
            Uri uri;

            if (TextUtils.isEmpty(mediaItem.getThumb())) {
                photoUrl = mediaItem.getUrl();
                uri = Uri.parse("file://" + photoUrl);
                holder.mMusicImage.setImageURI(uri);
            } else {
                photoUrl = mediaItem.getThumb();
                uri = Uri.parse("file://" + photoUrl);
                holder.mMusicImage.setImageURI(uri);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText;   //歌曲名字
        public TextView singerText; //歌手
        public TextView durationText;   //歌曲长度
        public ImageView mMusicImage;   //歌曲专辑图片
        public ImageView imgIv;
        private OnRecycleItemClickListener listener;

        public ViewHolder(View itemView, OnRecycleItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            nameText = (TextView) itemView.findViewById(R.id.textview_music_name);
            singerText = (TextView) itemView.findViewById(R.id.textview_music_singer);
            durationText = (TextView) itemView.findViewById(R.id.textview_music_duration);
            mMusicImage = (ImageView) itemView.findViewById(R.id.imageview_music);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The click is dropped when no listener was given. Otherwise the listener gets the
            // view, position and item, and notifyDataSetChanged then rebinds every row so that any
            // list changes the listener made are shown.
            if (listener != null) {
                listener.onItemClick(view , getPosition() , getItem(getPosition()));
                notifyDataSetChanged();
            }
        }
    }

    //格式化歌曲时间
    private String formatTime(float time) {
        String msg = null;
        try {
            // Utils.formatCallTime receives the float truncated to a long; if it throws, the raw
            // float is shown instead, so 5000 becomes "5000.0".
            msg = Utils.formatCallTime((long) time);
        } catch (Exception e) {
            e.printStackTrace();
            msg = time + "";
        }
        return msg;
    }

    //获取歌曲长度
    private int getMediaDuration(String path) {
        // Returns the METADATA_KEY_DURATION value in milliseconds, or 0 when the path can't be
        // read, the key is absent or any exception occurs, since every exception is swallowed.
        int duration = 0;
        MediaMetadataRetriever mmr = null;
        String strDuration = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            String METADATA_KEY_DURATION = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            strDuration = METADATA_KEY_DURATION;
        } catch (IllegalArgumentException ex) {
        } catch (Exception ex) {
        } finally {
            // Any exception from release is ignored, including the case where the retriever was
            // never created, so cleanup never replaces the duration result.
            try {
                mmr.release();
            } catch (Exception ex) {
            }
        }
        if (!TextUtils.isEmpty(strDuration)) {
            duration = Integer.parseInt(strDuration);
        }
        return duration;
    }

}
