/*
 * One adapter serves two kinds of rows, chosen per item with instanceof: online entries show a
 * download label driven by their state, and local entries hide it. setMusicList replaces the list,
 * keeping the caller's list by reference. The two setPlaying methods store a single playing object
 * and refresh, and getView then marks the matching row by identity. All download clicks go to one
 * shared listener, which can find the row from the view's tag.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.OnlineMusicEntity;
import com.fenmenix.myvideo.entity.VideoMusicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The music list of the music picker, for online music (OnlineMusicEntity, with a download
 * button whose tag is the row position and whose clicks go to the given listener) and for the
 * phone's music (VideoMusicEntity). The playing piece is marked.
 */
public class MusicListAdapter<T> extends BaseAdapter {

    private final Context context;
    private List<T> musicList;
    private final View.OnClickListener clickListener;
    /**
     * Holds either an OnlineMusicEntity or a VideoMusicEntity and is compared by reference, so an
     * equal but distinct object marks no row.
     */
    private Object playing;

    public MusicListAdapter(Context context, List<T> musicList, View.OnClickListener clickListener) {
        this.context = context;
        // A null list becomes an empty one; otherwise the caller's list is used directly, not
        // copied.
        this.musicList = musicList != null ? musicList : new ArrayList<T>();
        this.clickListener = clickListener;
    }

    public void setMusicList(List<T> list) {
        musicList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Both setters write the same field, so setting one kind replaces the other and at most one
     * row is marked; passing null clears the mark.
     */
    public void setPlayingEntity(OnlineMusicEntity entity) {
        playing = entity;
        notifyDataSetChanged();
    }

    public void setPlayingMusic(VideoMusicEntity music) {
        playing = music;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public T getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_music_list, parent, false);
        }
        TextView name = (TextView) view.findViewById(R.id.tv_music_name);
        TextView download = (TextView) view.findViewById(R.id.online_download);
        T item = musicList.get(position);
        if (item instanceof OnlineMusicEntity) {
            OnlineMusicEntity music = (OnlineMusicEntity) item;
            name.setText(music.getName());
            download.setVisibility(View.VISIBLE);
            // 1 not downloaded, 2 downloading, 0 / 4 on the phone.
            switch (music.getState()) {
                case 1:
                    download.setText("下载");
                    break;
                case 2:
                    download.setText("下载中");
                    break;
                // Every state other than 1 or 2 falls here and shows the downloaded label.
                default:
                    download.setText("已下载");
                    break;
            }
            // The tag is the row position boxed as an Integer, so the shared listener can tell
            // which row was tapped; it is set on each bind because rows are recycled.
            download.setTag(position);
            download.setOnClickListener(clickListener);
        } else if (item instanceof VideoMusicEntity) {
            name.setText(((VideoMusicEntity) item).getDisName());
            download.setVisibility(View.GONE);
        }
        // Reference equality decides the mark: after setPlayingMusic(m), only the row whose item
        // is that same m is selected, and every other row is deselected.
        name.setSelected(item != null && item == playing);
        return view;
    }
}
