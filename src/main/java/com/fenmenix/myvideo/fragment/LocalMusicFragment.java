package com.fenmenix.myvideo.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.MusicListAdapter;
import com.fenmenix.myvideo.entity.VideoMusicEntity;
import com.fenmenix.myvideo.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐Fragment
 * */
public class LocalMusicFragment extends Fragment {
    public static final String EXTRA_VIDEO_IMAGE_BG = "VIDEO_IMAGE_BG";
    public static final String EXTRA_VIDEO_DURATION = "VIDEO_DURATION";

    ListView listView;
    MediaPlayer mediaPlayer;
    List<VideoMusicEntity> musicList = new ArrayList<>();
    protected MusicListAdapter<VideoMusicEntity> musicAdapter;
    private long startTime;
    private String videoPath;
    private String imagePath;
    private TopBar topBar;
    VideoMusicEntity selectedMusic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater(savedInstanceState).inflate(R.layout.activity_video_music_list, null);
        listView = (ListView) view.findViewById(R.id.listview_video_music_list);
        topBar = (TopBar) view.findViewById(R.id.topbar);
        // The top bar is hidden because this list is shown inside another screen.
        topBar.setVisibility(View.GONE);
        loadMusicList();
        listView.setOnItemClickListener(new MusicItemClickListener(this));

        return view;
    }

    public VideoMusicEntity getSelectedMusic() {
        return selectedMusic;
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("本地音乐");
    }

    /**
     * 播放音乐
     */
    final void playMusic(String path) {
        try {
            // Each call creates a new player.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            // Loops until stopMusic stops it.
            mediaPlayer.setLooping(true);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));
            mediaPlayer
                    .setOnErrorListener(new MusicErrorListener(this));
            mediaPlayer
                    .setOnCompletionListener(new MusicCompletionListener(this));
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("本地音乐");
        if (musicAdapter != null) {
            // Clears the playing marker before the player is stopped.
            musicAdapter.setPlayingMusic((VideoMusicEntity) null);
        }
        try {

            stopMusic();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放音乐
     */
    final void stopMusic() {
        try {
            // Stops and releases only while playing, then nulls the field so the next playMusic
            // starts fresh.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadMusicList() {
        // Loads asynchronously through LoadMusicTask, called from onCreateView.
        new LoadMusicTask(this).execute(new Void[0]);
    }
}
