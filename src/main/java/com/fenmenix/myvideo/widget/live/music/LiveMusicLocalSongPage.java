/*
 * Fragment that lists the device's local audio files and lets the user add one to their song list.
 * onActivityCreated calls loadLocalSongs, which queries MediaStore on a background task run by
 * MusicDownloadManager. That task turns each qualifying row into a LiveRoomSongEntity marked as
 * downloaded, flags the ones already added in LiveMusicDao, and hands the list to
 * LocalSongAdapter. Both the query and onAddSong read userInfo.getId(), so setUserInfo has to be
 * called before the activity is created.
 */
package com.fenmenix.myvideo.widget.live.music;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.database.LiveMusicDao;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.widget.live.music.download.MusicDownloadManager;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveMusicLocalSongPage extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,LocalSongAdapter.SongAddListener {

    private FragmentManager mFragmentManager;
    private Toolbar mToolbar;
    private RecyclerView songList;
    private SwipeRefreshLayout refreshLayout;
    LocalSongAdapter songAdapter;
    /**
     * One list reused across loads: cleared on the UI thread, filled on the background thread,
     * then passed to the adapter.
     */
    private ArrayList<LiveRoomSongEntity> localSongs;
    private View emptyView;
    private TextView emptyText;
    private UserInfoData userInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localSongs = new ArrayList<>();
        mFragmentManager = getFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.live_room_music_local_layout,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = getView();
        mToolbar = ((Toolbar) rootView.findViewById(R.id.toolbar));
        // The navigation handler is built from this fragment; onBackClick pops the back stack.
        mToolbar.setNavigationOnClickListener(LocalSongPageClickListener.create(this));
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        songList = (RecyclerView) rootView.findViewById(R.id.local_music_list_view);
        songList.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text_remind);
        emptyText.setText(R.string.live_music_not_find_local_music);
        // Swipe refresh is enabled only during the first load; showSongs disables it afterwards.
        refreshLayout.setEnabled(true);
        songAdapter = new LocalSongAdapter();
        songAdapter.setSongAddListener(this);
        songList.setAdapter(songAdapter);
    }

    /**
     * Called when the return navigationOnClick of the left-top
     * 监听返回按钮，让Fragment出栈
     * @param view
     */
    final void onBackClick(View view) {
        mFragmentManager.popBackStack();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, not in onViewCreated, so it runs after the host activity is
        // created; the query uses getActivity().
        loadLocalSongs();
    }

    /**
     * Left empty; once the first load finishes, the swipe gesture is disabled and cannot reach
     * this.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Must be set before onActivityCreated, because loadLocalSongs reads userInfo.getId().
     */
    public void setUserInfo(UserInfoData userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onAddSong(int position, LiveRoomSongEntity songEntity) {
        // Only songs at add-list state 3 are handled; on success the song moves to 4, the list
        // redraws, a toast shows and an event is posted, and on failure it stays at 3.
        if (songEntity.getIsAddList() == 3){
            // 实现添加音乐到数据库
            boolean result = LiveMusicDao.getInstance(getContext()).addOrUpdateSong(songEntity, userInfo.getId(), 4);
            if (result){
                songEntity.setIsAddList(4);
                songAdapter.notifyDataSetChanged();
                Toast.makeText(getActivity(),"添加到我的歌曲列表",Toast.LENGTH_SHORT).show();
                EventBusHolder.getInstance().post("cachedownmusic",songEntity);
            }else{
                songEntity.setIsAddList(3);
            }
        }
    }

    /**
     * 从本地查询设备本地的音乐文件
     */
    private void loadLocalSongs() {
        refreshLayout.setRefreshing(true);
        localSongs.clear();
        // Raw AsyncTask: doInBackground runs the MediaStore query off the UI thread, and
        // onPostExecute casts the result back to a song list and shows it.
        MusicDownloadManager.getInstance().executeTask(new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return querySongs(params);
            }

            @Override
            protected void onPostExecute(Object o) {
                showSongs((List<LiveRoomSongEntity>) o);
            }

            protected List<LiveRoomSongEntity> querySongs(Object[] params) {
                // No projection or selection, so every column of every external audio row is
                // returned, sorted by TITLE_KEY.
                Cursor cursor = getActivity().getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        null, null,
                        null,
                        MediaStore.Audio.Media.TITLE_KEY);

                try {
                // A null or empty cursor skips the loop and an empty list is returned, which shows
                // the empty view.
                if (cursor != null && cursor.moveToFirst()) {
                   // Fetched once per load and checked against every cursor row below.
                   ArrayList<LiveRoomSongEntity> allSongs = LiveMusicDao.getInstance(getContext()).getAllSongs(userInfo.getId());
                    while (!cursor.isAfterLast()) {
                        String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                        if (!isSupportedAudio(name)) {
                            // The cursor must advance before continue, or the loop would read the
                            // same row again.
                            cursor.moveToNext();
                            continue;
                        }
                        int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                        int trackId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                        String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                        String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                        String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                        long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                        System.out.println("id: " + id + "; trackId: " + trackId + "; name: " + name
                                + "; title: " + title + "; album: " + album + "; artist: "+ artist
                        + "; url: " + url + "; duration: " + duration);
                        // Keeps only rows with a positive duration whose file path is not inside
                        // the app's HTTP cache directory.
                        if (duration > 0 && !url.contains("com.fenmenix.myvideo/cache/httpCache/")) {
                            LiveRoomSongEntity song = new LiveRoomSongEntity();
                            song.setId(id + "");
                            song.setName(title);
                            if (artist == null || artist.length() == 0 || artist.contains("unknown")) {
                                song.setSingerName(getString(R.string.live_music_unknown));
                            } else {
                                song.setSingerName(artist);
                            }
                            song.setAlbumName(album);
                            song.setMusicFilePath(url);
                            // The long byte size is narrowed to int for the entity.
                            song.setPackageSize((int) (size));
                            song.setDuration(duration);
                            song.setType(3);
                            song.setIsAddList(3);
                            song.setIsDownload(2);
                            // The MediaStore id, as a string, is compared case-insensitively with
                            // stored song ids; a match already at state 4 is shown as added.
                            for (LiveRoomSongEntity addedSong : allSongs) {
                                if (addedSong.getId().equalsIgnoreCase(song.getId())
                                        && addedSong.getIsAddList() == 4){
                                    song.setIsAddList(4);
                                }
                            }
                            localSongs.add(song);
                        }
                        cursor.moveToNext();
                    }
                }
                } finally {
                    // Closes the cursor even if a column lookup throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Returns the fragment's own list, which the adapter then receives.
                return localSongs;
            }

            protected void showSongs(List<LiveRoomSongEntity> songCollection) {
                super.onPostExecute(songCollection);
                int localSongCount = songCollection.size();
                System.out.println("localSongCount: " + localSongCount);
                // An empty result shows the empty view in place of the list.
                if (localSongCount == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    songList.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    songList.setVisibility(View.VISIBLE);
                }
                songAdapter.setSongs(songCollection);
                refreshLayout.setRefreshing(false);
                // After the first load the refresh spinner stops and swipe-to-refresh is turned
                // off.
                refreshLayout.setEnabled(false);
            }
        });
    }

    private boolean isSupportedAudio(String url) {
        // Plain suffix test on the display name: "song.mp3" passes, while "song.MP3" and
        // "song.wav" are rejected.
        return !TextUtils.isEmpty(url) && (url.endsWith("mp3") || url.endsWith("aac"));
    }
}
