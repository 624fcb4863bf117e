/*
 * Binds a user's videos into rows that a screen plays inline, and keeps a map from position to
 * layout so the screen can find the video layout of a row on screen. getView moves a recycled
 * layout from its old position to its new one in that map; if the old position is the one marked
 * through setPlayingPosition, it asks the listener to stop playback. The data setters and
 * appendData change the list without refreshing, so the caller calls notifyDataSetChanged
 * afterwards. Clicks on the video layout go to the constructor's listener; praise, share and
 * follow go to the VideoActionListener.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The playable video list of a user's page: each row has a video layout whose children are, in
 * this order, the texture view (0), the cover (1), the loading spinner (2) and the play/pause
 * state (3), as the screens address them by index, and over it an empty container
 * (textureview_layout) for a screen's shared texture view. A tap on the video layout goes to the
 * click listener with the row's position as the view's tag.
 */
public class MyVideoAdapter extends BaseAdapter {

    /** What a row reports back to its screen. */
    public interface VideoActionListener {
        void onPlayStop();

        void onPraiseClick(VideoInfo video, View praiseButton);

        void onShareClick(VideoInfo video);

        void onAttentionClick(VideoInfo video);

        boolean isOwnVideo(VideoInfo video);
    }

    private final Context context;
    private final View.OnClickListener itemClickListener;
    private final int mode;
    /**
     * The author used for videos that carry no user of their own.
     */
    private UserInfoData userInfo;
    private List<VideoInfo> videoList;
    private VideoActionListener actionListener;
    /**
     * -1 means no row is playing, since no position ever equals it.
     */
    private int playingPosition = -1;
    /**
     * Keyed by row position and holding only bound layouts: each bind removes the layout's old key
     * before storing the new one.
     */
    private final SparseArray<RelativeLayout> itemLayouts = new SparseArray<RelativeLayout>();

    public MyVideoAdapter(Context context, View.OnClickListener itemClickListener, UserInfoData userInfo,
                          List<VideoInfo> videos, int mode) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.userInfo = userInfo;
        this.videoList = videos != null ? videos : new ArrayList<VideoInfo>();
        this.mode = mode;
    }

    public void setVideoActionListener(VideoActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Same as setVideoActionListener; both write the single listener field.
     */
    public void setActionListener(VideoActionListener listener) {
        this.actionListener = listener;
    }

    public void setUserInfo(UserInfoData userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Only stores the value; rows show the new state once notifyDataSetChanged makes them bind
     * again, because the cover visibility is chosen from this field.
     */
    public void setPlayingPosition(int position) {
        this.playingPosition = position;
    }

    public void setVideoList(List<VideoInfo> videos) {
        // No refresh happens here, so the list keeps showing the old rows and count until the
        // caller calls notifyDataSetChanged.
        videoList = videos != null ? videos : new ArrayList<VideoInfo>();
    }

    public void setmDatasResh(List<VideoInfo> videos) {
        setVideoList(videos);
    }

    public void appendData(List<VideoInfo> videos) {
        if (videos != null) {
            // Appends into the held list, which is the caller's own list after setVideoList; there
            // is no refresh here either.
            videoList.addAll(videos);
        }
    }

    /**
     * Both getters return the live list, not a copy.
     */
    public List<VideoInfo> getVideoList() {
        return videoList;
    }

    public List<VideoInfo> getItems() {
        return videoList;
    }

    public VideoInfo getVideo(int position) {
        return videoList.get(position);
    }

    /** The video layout of the row at position while that row is on screen, else null. */
    public RelativeLayout getItemLayout(int position) {
        return itemLayouts.get(position);
    }

    public RelativeLayout getItemView(int position) {
        return getItemLayout(position);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_my_video, parent, false);
        }
        RelativeLayout videoLayout = (RelativeLayout) view.findViewById(R.id.video_layout);
        // The reused row no longer shows its old position; when that was the playing one, the
        // screen stops playing.
        int index = itemLayouts.indexOfValue(videoLayout);
        // indexOfValue compares by reference, so it finds the key this same layout was stored
        // under for the row it showed before.
        if (index >= 0) {
            int oldPosition = itemLayouts.keyAt(index);
            itemLayouts.removeAt(index);
            // Example: playing row 3 scrolls off and its layout is reused for row 10, so key 3 is
            // removed and onPlayStop fires; binding row 3 again to its own layout does not fire.
            if (oldPosition == playingPosition && position != playingPosition && actionListener != null) {
                actionListener.onPlayStop();
            }
        }
        // From here on, getItemLayout(position) returns this layout until the layout is reused for
        // another position.
        itemLayouts.put(position, videoLayout);

        final VideoInfo video = videoList.get(position);
        // The video's own user comes first, then the adapter's userInfo; if both are null, the
        // name view stays as it was.
        UserInfoData author = video.getUser() != null ? video.getUser() : userInfo;
        TextView userName = (TextView) view.findViewById(R.id.tv_user_name);
        // Child 1 of the video layout is the cover, by the fixed order of its children.
        ImageView cover = (ImageView) videoLayout.getChildAt(1);
        TextView desc = (TextView) view.findViewById(R.id.tv_video_desc);
        final TextView praise = (TextView) view.findViewById(R.id.tv_praise);
        View share = view.findViewById(R.id.iv_share);
        TextView attention = (TextView) view.findViewById(R.id.tv_attention);

        if (author != null) {
            userName.setText(author.getUsername());
        }
        GlideConfig.getInstance(context).display(NetConfig.PIC_IP + video.getVideoPic(), cover, false);
        boolean playing = position == playingPosition;
        // The playing row hides its cover and every other row shows it, so a recycled row never
        // keeps another row's visibility.
        videoLayout.getChildAt(1).setVisibility(playing ? View.GONE : View.VISIBLE);
        // The spinner (2) and the play/pause state (3) are reset to hidden on every bind.
        videoLayout.getChildAt(2).setVisibility(View.GONE);
        videoLayout.getChildAt(3).setVisibility(View.GONE);
        desc.setText(video.getDescription());
        ((TextView) view.findViewById(R.id.textview_video_list_item_playtime)).setText(video.getPlayCount());
        praise.setText(video.getPraiseCount());
        praise.setSelected(video.isPraise());
        // With no listener, every video counts as not the user's own, so the follow button is
        // shown.
        boolean own = actionListener != null && actionListener.isOwnVideo(video);
        attention.setVisibility(own ? View.GONE : View.VISIBLE);
        // Only getAttentionAuthor() equal to 1 shows the followed label; any other value shows the
        // follow label.
        attention.setText(video.getAttentionAuthor() == 1 ? "已关注" : "关注");

        // The tag carries the position, so the shared item listener can tell which row was tapped;
        // each bind updates it for recycled rows.
        videoLayout.setTag(position);
        videoLayout.setOnClickListener(itemClickListener);
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // Passes the bound praise view along with the video, so the receiver gets this
                    // row's view without looking it up.
                    actionListener.onPraiseClick(video, praise);
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onShareClick(video);
                }
            }
        });
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAttentionClick(video);
                }
            }
        });
        return view;
    }
}
