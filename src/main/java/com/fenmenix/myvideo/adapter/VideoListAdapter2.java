/*
 * Binds a video list to rows and sends both row buttons to one shared OnClickListener, which tells
 * rows apart by the position stored in each button's tag. selectItem marks one position and
 * refreshes, so getView can mark exactly that row. setData swaps the list. The author name and the
 * follow button are shown or hidden per row from showAuthor and the video's follow flag.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The video list of an activity's page: one row a video with its author, cover and description.
 * The share button (R.id.shareBtn) and the follow button (R.id.textview_guanzhu) carry the row
 * position as their tag and go to the callback; the selected row is marked.
 */
public class VideoListAdapter2 extends BaseAdapter {

    private final Context context;
    private List<VideoInfo> videoList;
    private final boolean showAuthor;
    private View.OnClickListener callback;
    /**
     * -1 means no row is selected, since no position equals it.
     */
    private int selectedPosition = -1;

    public VideoListAdapter2(Context context, List<VideoInfo> videoList, boolean showAuthor) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0.
        this.videoList = videoList != null ? videoList : new ArrayList<VideoInfo>();
        this.showAuthor = showAuthor;
    }

    public void setCallback(View.OnClickListener callback) {
        this.callback = callback;
    }

    public void setData(List<VideoInfo> videos) {
        videoList = videos != null ? videos : new ArrayList<VideoInfo>();
        notifyDataSetChanged();
    }

    /**
     * Any value is accepted, -1 included; only a row whose position matches is marked.
     */
    public void selectItem(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public VideoInfo getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_video_list2, parent, false);
        }
        VideoInfo video = videoList.get(position);
        TextView userName = (TextView) view.findViewById(R.id.tv_user_name);
        ImageView cover = (ImageView) view.findViewById(R.id.iv_video_cover);
        TextView desc = (TextView) view.findViewById(R.id.tv_video_desc);
        View share = view.findViewById(R.id.shareBtn);
        TextView follow = (TextView) view.findViewById(R.id.textview_guanzhu);
        // A video with no user blanks the name so a recycled row's author does not stay.
        if (video.getUser() != null) {
            userName.setText(video.getUser().getUsername());
        } else {
            userName.setText("");
        }
        userName.setVisibility(showAuthor ? View.VISIBLE : View.GONE);
        GlideConfig.getInstance(context).display(NetConfig.PIC_IP + video.getVideoPic(), cover, false);
        desc.setText(video.getDescription());
        // The follow button hides only when attentionAuthor is 1; any other value shows it.
        follow.setVisibility(video.getAttentionAuthor() == 1 ? View.GONE : View.VISIBLE);
        // Set on every bind so the row selected before is unmarked once it is rebound.
        view.setSelected(position == selectedPosition);
        // Tags hold positions, not videos: the callback reads the Integer tag and looks it up in
        // the current list, e.g. tag 3 gives getItem(3).
        share.setTag(position);
        follow.setTag(position);
        // Set on every bind, so a null callback also clears a listener an earlier bind left on a
        // recycled row.
        share.setOnClickListener(callback);
        follow.setOnClickListener(callback);
        return view;
    }
}
