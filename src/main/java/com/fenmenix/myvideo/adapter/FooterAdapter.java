/*
 * Binds a list of VideoInfo into feed rows and sends each row's taps to a single AdapterListener.
 * setData keeps the caller's list itself, so infoList returns that same list. getView looks up
 * every child view on each call and creates all click listeners again, each closing over the
 * current position and video, so a recycled row reports the row it now shows.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The video feed of the older lists (home, activity videos, subscriptions): one row a video with
 * its author, cover, description and praise count. Taps on the author, the praise and menu
 * buttons and the follow button go to the AdapterListener with the row's position.
 */
public class FooterAdapter extends BaseAdapter {

    /** What a feed row reports back to its screen. */
    public interface AdapterListener {
        void onPraise(int position);

        void onShowMenu(int position);

        /** isAttentioned: 1 to follow, 0 to unfollow. */
        void onAttentionClick(int position, int isAttentioned);

        void onUserClick(VideoInfo videoInfo);
    }

    private final Context context;
    /**
     * Held by reference: after setData the screen and the adapter share one list, and the screen's
     * edits to it show once notifyDataSetChanged runs.
     */
    private List<VideoInfo> videoList = new ArrayList<VideoInfo>();
    private AdapterListener listener;

    public FooterAdapter(Context context) {
        this.context = context;
    }

    /**
     * setAdapterListener, setActionListener and setCallback all write the same field, so the last
     * call decides which listener gets the taps.
     */
    public void setAdapterListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void setActionListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void setCallback(AdapterListener listener) {
        this.listener = listener;
    }

    public void setData(List<VideoInfo> videos) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        videoList = videos != null ? videos : new ArrayList<VideoInfo>();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; a position passed to the listener is an index into it.
     */
    public List<VideoInfo> infoList() {
        return videoList;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_footer_video, parent, false);
        }
        ImageView userPic = (ImageView) view.findViewById(R.id.iv_user_pic);
        TextView userName = (TextView) view.findViewById(R.id.tv_user_name);
        TextView attention = (TextView) view.findViewById(R.id.tv_attention);
        ImageView cover = (ImageView) view.findViewById(R.id.iv_video_cover);
        TextView desc = (TextView) view.findViewById(R.id.tv_video_desc);
        TextView praise = (TextView) view.findViewById(R.id.tv_praise);
        View menu = view.findViewById(R.id.iv_menu);

        final VideoInfo video = videoList.get(position);
        final UserInfoData user = video.getUser();
        // Name and avatar are set only when the video has a user; with a null user those views are
        // left untouched.
        if (user != null) {
            userName.setText(user.getUsername());
            GlideConfig.getInstance(context).display(NetConfig.PIC_IP + user.getPic(), userPic, true);
        }
        // Only isAttention equal to "1" counts as followed; a null user, "0" or null all give 0
        // and show the follow label.
        final int isAttended = user != null && TextUtils.equals("1", user.isAttention) ? 1 : 0;
        attention.setText(isAttended == 1 ? "已关注" : "关注");
        // Like the avatar, the cover path gets NetConfig.PIC_IP in front of it.
        GlideConfig.getInstance(context).display(NetConfig.PIC_IP + video.getVideoPic(), cover, false);
        desc.setText(video.getDescription());
        praise.setText(video.getPraiseCount());
        // isPraise drives the praise view's selected state, which the layout can style differently
        // from the unselected one.
        praise.setSelected(video.isPraise());

        // One listener object serves both the avatar and the name, so either tap reports the same
        // video.
        View.OnClickListener userClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserClick(video);
                }
            }
        };
        userPic.setOnClickListener(userClick);
        userName.setOnClickListener(userClick);
        // isAttended is fixed when the row is bound, so the value sent follows the state drawn
        // then; the label changes only after the data changes and the list refreshes.
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A followed author is unfollowed (0), any other is followed (1).
                    listener.onAttentionClick(position, isAttended == 1 ? 0 : 1);
                }
            }
        });
        // Praise and menu send only the position, an index into the list returned by infoList.
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPraise(position);
                }
            }
        });
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShowMenu(position);
                }
            }
        });
        return view;
    }
}
