/*
 * Shows the songs already added to the play list as rows of name, singer, formatted duration and a
 * type badge. The row whose id matches the current song gets a playing icon. The owner supplies
 * the list through setSongs and the playing song through setCurrentSong, and receives taps and
 * long presses through OnItemActionListener. Each of these events carries the song and its
 * position as of the last bind.
 */
package com.fenmenix.myvideo.widget.live.music;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.user.UserManager;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongEntity;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 直播点歌页面-用户已经添加到播放列表里的歌曲列表的Adapter
 */
public class LiveMusicPlayListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<LiveRoomSongEntity> songs;
    private OnItemActionListener itemActionListener;
    private LiveRoomSongEntity currentSong;
    private UserInfoData userInfo;

    public LiveMusicPlayListAdapter(Context context) {
        mContext = context;
        userInfo = UserManager.getUserInfo(context);
    }

    /**
     * A null list is ignored and the previous one kept, but the view is refreshed either way.
     */
    public void setSongs(ArrayList<LiveRoomSongEntity> list) {
        if (list != null) {
            this.songs = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list; callers must notify the adapter for the playing marker to move.
     */
    public void setCurrentSong(LiveRoomSongEntity entity) {
        currentSong = entity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createSongViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSongView((SongViewHolder) holder, position);
    }

    /**
     * 返回歌曲的ViewHolder实例
     */
    public SongViewHolder createSongViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_music_addlist_item_layout, parent, false);
        return new SongViewHolder(view);
    }

    public void bindSongView(SongViewHolder holder, int currentItem) {
        // Only positions below getItemCount are bound, so songs is non-null here.
        LiveRoomSongEntity songData = songs.get(currentItem);
        holder.nameView.setText(songData.getName());
        holder.singerView.setText(songData.getSingerName());
        holder.sizeView.setText(AppUtils.formatDuration(songData.getDuration()));
        //设置播放中的标记
        if (currentSong != null && currentSong.getId().equals(songData.getId())) {
            holder.playingIcon.setVisibility(View.VISIBLE);
            // While playing, the image is loaded through Glide; otherwise it is set directly as a
            // plain resource.
            if (currentSong.isOnPlaying) {//根据播放状态设置playIcon
                Glide.with(mContext).load(R.mipmap.live_music_playing_status).into(holder.playingIcon);
            } else {
                holder.playingIcon.setImageResource(R.mipmap.live_music_playing_status);
            }
        } else {
            holder.playingIcon.setVisibility(View.GONE);
        }

        //歌曲名称右侧的类别标识
        Context context = holder.itemView.getContext();
        int drawableWidth = (int) context.getResources().getDimension(R.dimen.dimens_dp_30);
        int drawableHeight = (int) context.getResources().getDimension(R.dimen.dimens_dp_15);
        int drawablePadding = (int) context.getResources().getDimension(R.dimen.dimens_dp_10);
        holder.nameView.setCompoundDrawablePadding(drawablePadding);
        // Type 1 and type 2 each get their own badge, and every other type gets the third one.
        // Bounds are set because setCompoundDrawables draws with each drawable's own bounds rather
        // than its intrinsic size.
        if (songData.getType() == 1) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.live_music_type_bz);
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
            holder.nameView.setCompoundDrawables(null, null, drawable, null);
        } else if (songData.getType() == 2) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.live_music_type_yc);
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
            holder.nameView.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.live_music_type_bd);
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
            holder.nameView.setCompoundDrawables(null, null, drawable, null);
        }

        //item单击及长按事件监听
        ItemClickListener clickListener = new ItemClickListener(currentItem, songData);
        holder.itemRoot.setOnClickListener(clickListener);
        ItemLongClickListener longClickListener = new ItemLongClickListener(currentItem, songData);
        holder.itemRoot.setOnLongClickListener(longClickListener);

    }


    @Override
    public int getItemCount() {
        // Zero until setSongs has received a non-null list.
        return songs == null ? 0 : songs.size();
    }

    /**
     * Converts bytes to megabytes rounded half-up to two decimals; for example, 1572864 gives 1.5,
     * which is rounded to 1.50 and printed by floatValue as 1.5MB.
     */
    public static String formatSize(int size) {
        float fSize = size / 1024f / 1024f;
        return new BigDecimal(fSize).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "MB";
    }

    /**
     * Holds a row's views, looked up once when the row is inflated.
     */
    class SongViewHolder extends RecyclerView.ViewHolder {

        ImageView playingIcon;
        TextView nameView, singerView, sizeView;
        RelativeLayout itemRoot;

        public SongViewHolder(View itemView) {
            super(itemView);
            itemRoot = (RelativeLayout) itemView.findViewById(R.id.item_root_layout);
            playingIcon = (ImageView) itemView.findViewById(R.id.onplaying_sign);
            nameView = (TextView) itemView.findViewById(R.id.song_name);
            singerView = (TextView) itemView.findViewById(R.id.singer_name);
            sizeView = (TextView) itemView.findViewById(R.id.music_content_size);
        }
    }

    class ItemClickListener implements View.OnClickListener {

        int position;
        LiveRoomSongEntity entity;

        ItemClickListener(int position, LiveRoomSongEntity entity) {
            this.position = position;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_root_layout://item点击事件
                    // Taps are ignored while no listener is set.
                    if (itemActionListener != null) {
                        itemActionListener.onItemClick(entity, position);
                    }
                    break;
            }
        }
    }

    class ItemLongClickListener implements View.OnLongClickListener {
        int position;
        LiveRoomSongEntity entity;

        ItemLongClickListener(int position, LiveRoomSongEntity entity) {
            this.position = position;
            this.entity = entity;
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.item_root_layout://item长按事件
                    if (itemActionListener != null) {
                        itemActionListener.onItemLongClick(entity, position);
                    }
                    break;
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }


    public void setOnItemActionListener(OnItemActionListener listener) {
        itemActionListener = listener;
    }

    public interface OnItemActionListener {
        void onItemClick(LiveRoomSongEntity songEntity, int position);

        void onItemLongClick(LiveRoomSongEntity songEntity, int position);
    }
}
