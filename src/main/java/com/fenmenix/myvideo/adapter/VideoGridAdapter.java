/*
 * Supplies cell views to an asymmetric grid: the DemoItem layout entries go to BaseDemoAdapter,
 * while the video data is a separate list set by setVideoList or setVideos. getActualView binds
 * cell i to video i when there is one and leaves other cells as they are. wideScreen, set by
 * setWideScreen or setLargeLayout, decides whether the description shows.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.model.DemoItem;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.AsymmetricGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The video grid of the hot / new / activity lists: cell i shows video i (cover, description,
 * play count). type is the list it serves (0 hot, 1 new).
 */
public class VideoGridAdapter extends BaseDemoAdapter<DemoItem> {

    private final int type;
    /**
     * The cell count is not taken from this list, so the two can differ in length; getActualView
     * checks the index for that reason.
     */
    private List<VideoInfo> videoList = new ArrayList<VideoInfo>();
    private boolean loading = false;
    private boolean wideScreen = true;

    public VideoGridAdapter(Context context, AsymmetricGridView listView, List<DemoItem> items, int type) {
        super(context, listView, items);
        this.type = type;
    }

    public void setVideoList(List<VideoInfo> videos) {
        // A null list becomes an empty one, so cells just stop being bound.
        videoList = videos != null ? videos : new ArrayList<VideoInfo>();
        notifyDataSetChanged();
    }

    public void setVideos(List<VideoInfo> videos) {
        // Same as setVideoList.
        setVideoList(videos);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setWideScreen(boolean wideScreen) {
        this.wideScreen = wideScreen;
    }

    public void setLargeLayout(boolean large) {
        // Sets the same flag as setWideScreen.
        this.wideScreen = large;
    }

    @Override
    public View getActualView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_video_grid, parent, false);
        }
        ImageView cover = (ImageView) view.findViewById(R.id.iv_video_cover);
        TextView desc = (TextView) view.findViewById(R.id.tv_video_desc);
        TextView playCount = (TextView) view.findViewById(R.id.tv_play_count);
        // A position past the video list returns the view untouched: a recycled cell keeps its old
        // content, a new one stays as inflated.
        if (position < videoList.size()) {
            VideoInfo video = videoList.get(position);
            GlideConfig.getInstance(context).display(NetConfig.PIC_IP + video.getVideoPic(), cover, false);
            desc.setText(video.getDescription());
            // GONE rather than INVISIBLE, so the narrow layout also gives up the description's
            // space.
            desc.setVisibility(wideScreen ? View.VISIBLE : View.GONE);
            playCount.setText(video.getPlayCount());
        }
        return view;
    }
}
