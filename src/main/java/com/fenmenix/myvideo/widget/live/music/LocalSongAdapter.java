/*
 * RecyclerView adapter that lists song entities, showing each song's name, singer and formatted
 * duration. setSongs supplies the list and refreshes everything, and each bind stores the row's
 * position and song in its holder. A tap on a row's download icon reads those stored values and
 * either forwards them to the SongAddListener or shows a repeat-add toast. Set the listener before
 * rows are tapped, since taps made while it is null do nothing.
 */
package com.fenmenix.myvideo.widget.live.music;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongEntity;

import java.util.List;

/**
 * 直播音乐内-- 系统歌曲list
 */


public class LocalSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Stays null until setSongs gets a non-null list, and getItemCount treats null as empty. The
     * list is held by reference, so outside edits show only after the next notify.
     */
    private List<LiveRoomSongEntity> songs;
    
    /**
     * A null argument keeps the current list but still triggers a full refresh.
     */
    public void setSongs(List<LiveRoomSongEntity> songs) {
        if(songs!=null){
            this.songs =songs;
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root view's XML layout params, which is why
        // applyItemLayout sets params on every bind.
        return new SongViewHolder(View.inflate(parent.getContext(), R.layout.item_music_local, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SongViewHolder){
            LiveRoomSongEntity song = songs.get(position);
            SongViewHolder viewHolder = (SongViewHolder) holder;
            // bind must run before any tap, because onClick reads the position and song that bind
            // stores.
            viewHolder.bindDownloadClick();
            viewHolder.applyItemLayout();
            viewHolder.bind(position,song);
        }
    }

    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    private SongAddListener songAddListener;

    public void setSongAddListener(SongAddListener listener){
        this.songAddListener = listener;
    }

    public interface SongAddListener{
        void onAddSong(int position, LiveRoomSongEntity song);
    }

    class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private View itemView;
        private TextView nameView;
        private TextView singerView;
        private TextView durationView;
        private ImageView downloadIcon;
        /**
         * Position captured at bind time. It is not updated if rows shift without a rebind.
         */
        private int mPosition;
        private LiveRoomSongEntity song;

        public SongViewHolder(View itemView) {
            super(itemView);
            this.itemView =itemView;
            this.nameView = (TextView) itemView.findViewById(R.id.tv_musicname);
            this.singerView = (TextView) itemView.findViewById(R.id.tv_songername);
            this.durationView = (TextView) itemView.findViewById(R.id.tv_musicduction);
            this.downloadIcon = (ImageView) itemView.findViewById(R.id.iv_downloadicon);
        }

        public void bindDownloadClick(){
            downloadIcon.setOnClickListener(this);
        }

        public void applyItemLayout(){
            Context context = nameView.getContext();
            int height = context.getResources().getDimensionPixelSize(R.dimen.dimens_musicitem);
            // Full width, with a fixed height taken from a dimension resource.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
            itemView.setLayoutParams(params);
        }

        public void bind(int position, LiveRoomSongEntity song) {
            this.mPosition = position;
            this.song = song;
            nameView.setText(song.getName());
            // The singer is shown with a leading hyphen, so a singer "X" displays as "-X".
            singerView.setText("-" + song.getSingerName());
            long duration = song.getDuration();
            String formatString = CommonUtils.formatDuration(duration);
            durationView.setText(formatString);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_downloadicon:
                    // With no listener set, a tap does nothing, not even the toast.
                    if(songAddListener!=null){
                        // The listener is called only when getIsAddList() returns exactly 3. A
                        // null song or any other value shows the toast instead.
                        if(song != null && song.getIsAddList()==3 ) {
                            songAddListener.onAddSong(mPosition, song);
                        }else {
                            Toast.makeText(durationView.getContext(),"已添加过了，不能重复添加!",Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Captures the position and song when it is built, and forwards them with no add-flag check.
     */
    class AddClickListener implements View.OnClickListener{

        int mPosition;
        LiveRoomSongEntity song;

        AddClickListener(int position,LiveRoomSongEntity song) {
            this.mPosition = position;
            this.song = song;
        }

        @Override
        public void onClick(View v) {
            if(songAddListener!=null){
                songAddListener.onAddSong(mPosition, song);
            }
        }
    }
}
