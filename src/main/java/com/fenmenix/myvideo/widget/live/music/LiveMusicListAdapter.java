/*
 * Lays out its rows as an optional header, then one row per song, then the footer, so song
 * positions shift by headerCount when the header is shown. setData replaces the list and the mode
 * together and redraws every row. SongHolder shows each song's download state and maps a tap back
 * to that song's index in songs.
 */
package com.fenmenix.myvideo.widget.live.music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongEntity;
import com.fenmenix.myvideo.widget.live.music.view.FooterLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Songs found by the online search page, with the loading footer as the last row. When the
 * server answers with recommendations instead of hits, a "no result" row comes first. A tap on a
 * song goes to the ControlLiveMusicListener (download it, or add a downloaded one to the list).
 */
public class LiveMusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SONG = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * A single footer view, supplied by the caller and used as the footer row.
     */
    private final FooterLoadingView footerView;
    private final List<LiveRoomSongEntity> songs = new ArrayList<>();
    /**
     * true until setData says otherwise, so an adapter with no data shows only the footer.
     */
    private boolean isNormal = true;
    private ControlLiveMusicListener listener;

    public LiveMusicListAdapter(FooterLoadingView footerView) {
        this.footerView = footerView;
    }

    public void setControlLiveMusicListener(ControlLiveMusicListener listener) {
        this.listener = listener;
    }

    /** isNormal: the songs are search hits; otherwise they are recommendations for a search without hits. */
    public void setData(boolean isNormal, List<LiveRoomSongEntity> data) {
        this.isNormal = isNormal;
        // The data is copied into this adapter's own list, so later changes to the list passed in
        // do not show up here. Null data leaves the list empty.
        songs.clear();
        if (data != null) {
            songs.addAll(data);
        }
        notifyDataSetChanged();
    }

    private int headerCount() {
        return isNormal ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // With 5 recommendations and isNormal false there are 1 + 5 + 1 = 7 rows; 5 search hits
        // give 6.
        return headerCount() + songs.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so with no songs and no header, position 0 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // With a header, position 0 is the no-result row and song i sits at position i + 1.
        return position < headerCount() ? TYPE_EMPTY : TYPE_SONG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new PlainHolder(footerView);
        } else if (viewType == TYPE_EMPTY) {
            // Inflated without a parent, so the layout params set on the XML root are not applied.
            return new PlainHolder(View.inflate(parent.getContext(), R.layout.item_nosearchresult, null));
        }
        return new SongHolder(View.inflate(parent.getContext(), R.layout.item_music_recommed_nodownload, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows need no binding. Song rows subtract the header count to get the
        // list index, so position 3 with a header is songs.get(2).
        if (holder instanceof SongHolder) {
            ((SongHolder) holder).bind(songs.get(position - headerCount()));
        }
    }

    static class PlainHolder extends RecyclerView.ViewHolder {
        PlainHolder(View itemView) {
            super(itemView);
        }
    }

    class SongHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView nameText;
        private final TextView typeText;
        private final TextView singerText;
        private final ImageView downloadIcon;
        private final ProgressBar progressBar;
        private final TextView tipsText;

        SongHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_musicname);
            typeText = (TextView) itemView.findViewById(R.id.tv_musictype);
            singerText = (TextView) itemView.findViewById(R.id.tv_songername);
            downloadIcon = (ImageView) itemView.findViewById(R.id.iv_downloadicon);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar_download);
            tipsText = (TextView) itemView.findViewById(R.id.tv_downloadtips);
            itemView.setOnClickListener(this);
        }

        void bind(LiveRoomSongEntity song) {
            nameText.setText(song.getName());
            singerText.setText(" - " + song.getSingerName());
            // The song fills in the type text itself.
            song.setMusicType(typeText);
            // isDownload 0 shows the download icon. 1 or 3 shows the progress bar with "正在下载...".
            // 2 shows "下载完成", or "已点" when isAddList is 4.
            int state = song.getIsDownload();
            downloadIcon.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
            progressBar.setVisibility(state == 1 || state == 3 ? View.VISIBLE : View.GONE);
            // Progress is cut to a whole percent: 37.8 shows as 37.
            progressBar.setProgress((int) song.getLoadProgress());
            tipsText.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
            if (state == 2) {
                tipsText.setText(song.getIsAddList() == 4 ? "已点" : "下载完成");
            } else {
                tipsText.setText("正在下载...");
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position even after the list has changed.
            // It returns -1 while the row is being removed, and the range check below rejects the
            // negative index that results.
            int index = getAdapterPosition() - headerCount();
            if (listener != null && index >= 0 && index < songs.size()) {
                // The tag passed to the listener is the index in songs, not the adapter position.
                listener.onControlLiveMusic(index, songs.get(index));
            }
        }
    }

    public interface ControlLiveMusicListener {
        void onControlLiveMusic(int tag, LiveRoomSongEntity songEntity);
    }
}
