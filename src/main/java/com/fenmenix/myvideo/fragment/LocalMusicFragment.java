/*
 * Lists the device's music files and plays a looping preview of the tapped one, which
 * getSelectedMusic then returns. LoadMusicTask queries MediaStore off the main thread and builds
 * the adapter. Each tap stops and releases the current MediaPlayer before a new one is made, so at
 * most one player exists at a time. onPause stops playback and clears the adapter's playing mark
 * but keeps selectedMusic.
 */
package com.fenmenix.myvideo.fragment;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
    /**
     * Current preview player, or null. stopMusic releases it and sets it to null, and playMusic
     * creates a new one.
     */
    MediaPlayer mediaPlayer;
    /**
     * Replaced by LoadMusicTask; taps index into it, so it must match the adapter's list.
     */
    List<VideoMusicEntity> musicList = new ArrayList<>();
    protected MusicListAdapter<VideoMusicEntity> musicAdapter;
    private long startTime;
    private String videoPath;
    private String imagePath;
    private TopBar topBar;
    /**
     * The tapped music, compared by identity with the musicList element on the next tap. It is
     * null after a second tap on it or after a failed playMusic.
     */
    VideoMusicEntity selectedMusic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater(savedInstanceState).inflate(R.layout.activity_video_music_list, null);
        listView = (ListView) view.findViewById(R.id.listview_video_music_list);
        topBar = (TopBar) view.findViewById(R.id.topbar);
        topBar.setVisibility(View.GONE);
        // Starts the query now; the adapter is set only when the task finishes, so the list is
        // empty until then.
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
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));
            mediaPlayer
                    .setOnErrorListener(new MusicErrorListener(this));
            mediaPlayer
                    .setOnCompletionListener(new MusicCompletionListener(this));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            selectedMusic = null;
            if (musicAdapter != null) {
                musicAdapter.setPlayingMusic((VideoMusicEntity) null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("本地音乐");
        // The playing mark is cleared even though selectedMusic stays, so the choice survives
        // leaving the page.
        if (musicAdapter != null) {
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
            // Stops if playing, always releases, then nulls the field so the next playMusic
            // starts fresh.
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                } finally {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadMusicList() {
        // Runs on AsyncTask's default executor.
        new LoadMusicTask(this).execute(new Void[0]);
    }

    /** Reads the phone's music (MediaStore) and lists it. */
    static final class LoadMusicTask extends AsyncTask<Void, Void, List<VideoMusicEntity>> {
        private final LocalMusicFragment fragment;
        private final Context context;

        LoadMusicTask(LocalMusicFragment fragment) {
            this.fragment = fragment;
            // The application context is taken at construction on the calling thread. A fragment
            // that is not attached yields null, and the task then returns an empty list.
            this.context = fragment.getActivity() != null ? fragment.getActivity().getApplicationContext() : null;
        }

        @Override
        protected List<VideoMusicEntity> doInBackground(Void... voids) {
            List<VideoMusicEntity> list = new ArrayList<>();
            if (context == null) {
                return list;
            }
            Cursor cursor = null;
            try {
                // Only rows flagged as music are read, sorted by TITLE_KEY. Columns 0 and 1 are
                // DISPLAY_NAME and DATA, in that order.
                cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA},
                        MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE_KEY);
                while (cursor != null && cursor.moveToNext()) {
                    VideoMusicEntity music = new VideoMusicEntity();
                    music.setDisName(cursor.getString(0));
                    music.setPath(cursor.getString(1));
                    list.add(music);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<VideoMusicEntity> list) {
            // A detached fragment keeps its old list.
            if (fragment.getActivity() == null) {
                return;
            }
            // The list and the adapter are replaced together, since taps read musicList by
            // position.
            fragment.musicList = list;
            fragment.musicAdapter = new MusicListAdapter<VideoMusicEntity>(fragment.getActivity(), list, null);
            fragment.listView.setAdapter(fragment.musicAdapter);
        }
    }

    /** A tap plays that music (and selects it); a tap on the playing one stops it. */
    static final class MusicItemClickListener implements AdapterView.OnItemClickListener {
        private final LocalMusicFragment fragment;

        MusicItemClickListener(LocalMusicFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VideoMusicEntity music = fragment.musicList.get(position);
            // Stops the current preview before deciding, so a new player never overlaps the old
            // one.
            fragment.stopMusic();
            // Identity test: tapping the selected row again only stops playback and clears the
            // selection.
            if (music == fragment.selectedMusic) {
                fragment.selectedMusic = null;
                fragment.musicAdapter.setPlayingMusic((VideoMusicEntity) null);
            } else {
                fragment.selectedMusic = music;
                fragment.musicAdapter.setPlayingMusic(music);
                fragment.playMusic(music.getPath());
            }
        }
    }

    static final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
        private final LocalMusicFragment fragment;

        MusicPreparedListener(LocalMusicFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Starts playback once prepareAsync completes; looping was set before preparation.
            mp.start();
        }
    }

    /** Returning false lets the player report completion after an error, which refreshes the list. */
    static final class MusicErrorListener implements MediaPlayer.OnErrorListener {
        private final LocalMusicFragment fragment;

        MusicErrorListener(LocalMusicFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    }

    static final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
        private final LocalMusicFragment fragment;

        MusicCompletionListener(LocalMusicFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Redraws the list when playback reports completion.
            if (fragment.musicAdapter != null) {
                fragment.musicAdapter.notifyDataSetChanged();
            }
        }
    }
}
