/*
 * Shows the signed-in user's downloaded songs for a live room and plays one at a time as
 * background music, by sending start, stop, pause and resume events through MvpEventSender instead
 * of driving a player directly. onViewCreated runs initViews, which starts a 200 ms progress timer
 * and listens on the "cachedownmusic" bus, and then loadData, which reads the song list from
 * LiveMusicDao and drops entries whose files are gone. Playback state lives in playing, paused,
 * currentSong and elapsedMillis, which play, stop, togglePause, the adapter callbacks and the
 * timer all read and change. The inner SoundEffectPopup edits volume, pitch and effect mode, saves
 * them in SettingPreference and sends volume changes as events.
 */
package com.fenmenix.myvideo.widget.live.music;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.database.LiveMusicDao;
import com.fenmenix.myvideo.download.DownloadManager2;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.livenew.basepage.BaseLazyFragment;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.live.CircleProgressBar;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongEntity;
import com.fenmenix.myvideo.widget.live.music.view.KLyricView;
import com.fenmenix.myvideo.widget.live.music.view.ScaleProgressbar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveMusicOfMySongFragment extends BaseLazyFragment implements View.OnClickListener, LiveMusicPlayListNewAdapter.DownloadListener2, LiveMusicPlayListNewAdapter.PlayOperateListener {
    /**
     * Tick period of the progress timer; each delivered tick adds exactly this much to
     * elapsedMillis, so playback position is estimated by counting ticks, not read back from the
     * player.
     */
    private static final int PROGRESS_INTERVAL_MS = 200;
    private RecyclerView songListView;
    private LiveMusicPlayListNewAdapter playListAdapter;
    private ArrayList<LiveRoomSongEntity> songList;
    private View emptyView;
    private CircleProgressBar progressBar;
    private ImageView posterView;
    private ImageView controlButton;
    private TextView singerNameView;
    private TextView songNameView;
    private ImageView soundEffectButton;
    private SoundEffectPopup soundEffectPopup;
    private LinearLayout rootLayout;
    private LiveRoomSongEntity currentSong;
    private File currentMusicFile;
    private KLyricView lyricView;

    /**
     * Last whole percent passed to updateProgress, kept so initViews can restore the bar when the
     * view is rebuilt while a song is still playing.
     */
    private int progress;
    /**
     * True from a successful play until stop; paused only has meaning while this is true, and stop
     * clears both.
     */
    private boolean playing = false;
    private boolean paused = false;
    private boolean destroyed = false;
    private Context mContext;
    private Subscription progressSubscription;
    /**
     * totalMillis is read from the file's metadata on each play; elapsedMillis is set back to 0 by
     * play and by stop.
     */
    private long totalMillis = 0;
    private long elapsedMillis = 0;
    private UserInfoData userInfo;

    /**
     * Bus observable registered under "cachedownmusic"; it also serves as the lock in its own
     * event handler and is unregistered in subscribe and onDestroy.
     */
    private Observable<Object> cacheSubject;
    private BaseActivity activity;

    // Progress ticks only count while a song is playing and not paused
    final Boolean isAutoPlayActive(Long o) {
        // The tick value is ignored; because ticks are filtered out rather than the timer being
        // stopped, elapsedMillis stays frozen during a pause and counts on from the same value
        // after resume.
        return playing && !paused;
    }

    /**
     * Cancels any earlier timer and unregisters any earlier bus subject before creating new ones,
     * so repeated calls do not leave duplicate listeners stacked up.
     */
    public void subscribe() {
        userInfo = SettingPreference.getUserInfo(getContext());
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
        }
        if (cacheSubject != null) {
            EventBusHolder.getEventBus().unregister("cachedownmusic", cacheSubject);
        }
        // The interval and the filter run on the computation scheduler, and delivery moves to the
        // main thread so updateProgress can touch the progress bar.
        progressSubscription = Observable.interval(PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .filter(this::isAutoPlayActive)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.computation())
                .subscribe(new EventSubscriber() {
                    @Override
                    protected void onEventError(Throwable e) {}

                    @Override
                    protected void onEvent(Object object) {
                        onTick((Long) object);
                    }

                    // The argument is unused. Example: with totalMillis 180000, after 450 ticks
                    // elapsedMillis is 90000 and progress is 90000 / 180000 * 100 = 50.0; a
                    // totalMillis of 0 gives 0 instead of dividing by zero.
                    protected void onTick(Long seconds) {
                        elapsedMillis += PROGRESS_INTERVAL_MS;
                        float progress = (totalMillis > 0) ? ((float)elapsedMillis / totalMillis * 100) : 0;
                        updateProgress(progress);
                    }
                });

        // Events posted under this tag carry songs that should appear in the list; they are
        // handled on the main thread.
        cacheSubject = EventBusHolder.getEventBus().register("cachedownmusic", Object.class);
        cacheSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Object>() {
                    @Override
                    protected void onEventError(Throwable e) {}

                    @Override
                    protected void onEvent(Object object) {
                        synchronized (cacheSubject) {
                            // Anything that is not a LiveRoomSongEntity is ignored, and a song
                            // whose id is already in songList is not added a second time.
                            if (object != null && object instanceof LiveRoomSongEntity) {
                                boolean flag = false;
                                LiveRoomSongEntity connVideo = (LiveRoomSongEntity) object;

                                for (LiveRoomSongEntity entity : songList) {
                                    if (connVideo.getId().equals(entity.getId())) {
                                        flag = true;
                                        break;
                                    }
                                }
                                if (!flag) {
                                    // New songs go to the top of the list. Size 1 after the insert
                                    // means the list was empty before, so the empty view is
                                    // swapped for the list.
                                    songList.add(0, connVideo);
                                    if (songList.size() == 1) {
                                        showEmptyView(false);
                                    }
                                    playListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; views are bound and data is loaded later, in onViewCreated.
        return inflater.inflate(R.layout.live_room_music_mysong, container, false);
    }

    @Override
    protected void lazyLoad() {

    }
    /**
     * Needs getView() to be non-null, so it can only run from onViewCreated or later; it must also
     * finish before loadData, which uses the adapter and text views it creates.
     */
    private void initViews() {
        subscribe();
        View view = getView();
        songListView = (RecyclerView) view.findViewById(R.id.mystore_music_list_view);
        songListView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = view.findViewById(R.id.empty_view);
        progressBar = (CircleProgressBar) view.findViewById(R.id.play_progressbar);
        posterView = (ImageView) view.findViewById(R.id.music_poster);
        controlButton = (ImageView) view.findViewById(R.id.live_music_control_btn);
        songNameView = (TextView) view.findViewById(R.id.live_music_name);
        singerNameView = (TextView) view.findViewById(R.id.live_music_singer_name);
        soundEffectButton = (ImageView) view.findViewById(R.id.sound_effect_bt);
        rootLayout = (LinearLayout) view.findViewById(R.id.ll_firstlayer);

        // Fields outlive the view, so a view rebuilt during playback gets back its stop icon and
        // last progress value.
        if (playing) {
            controlButton.setImageResource(R.mipmap.live_music_stop_btn);
            progressBar.setProgress(progress);
        }

        // The fragment handles both the adapter's play callbacks and its download callbacks.
        playListAdapter = new LiveMusicPlayListNewAdapter(getContext());
        playListAdapter.setPlayMusicOperateListener(this);
        playListAdapter.setDownloadListener(this);
        songListView.setAdapter(playListAdapter);

        soundEffectButton.setOnClickListener(this);
        controlButton.setOnClickListener(this);
    }
    /**
     * Rebuilds songList from the database for the current user, prunes it, then chooses
     * currentSong and fills in the header and adapter.
     */
    public void loadData() {
        CommonUtils.logError("cacheObservale", "initData");
        // Falls back to the application context when subscribe has not yet loaded the user.
        if (userInfo == null) {
            userInfo = SettingPreference.getUserInfo(Appli.getContext());
        }
        songList = LiveMusicDao.getInstance(mContext).getAddedSongs(userInfo.getId());
        removeMissingSongs();

        if (songList.size() > 0) {
            // The DAO returns fresh objects, so during playback the song playing now is found
            // again by id and keeps its isOnPlaying flag; otherwise the first song becomes
            // current. With an empty list, currentSong keeps whatever value it had before.
            if (currentSong != null && playing) {
                currentSong = songList.get(findCurrentSongIndex());
                currentSong.isOnPlaying = playing;
            } else {
                currentSong = songList.get(0);
            }
        }

        if (songList.size() == 0) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
        }

        if (currentSong != null) {
            songNameView.setText(currentSong.getName());
            singerNameView.setText(currentSong.getSingerName());
            playListAdapter.setPlayingSong(currentSong);

            // The poster is loaded as a circle, with the default poster drawable used both as
            // placeholder and on error.
            ImageLoader.loadCircleImage(mContext, toPosterUrl(currentSong.getAlbumCover()),
                    57, posterView, R.mipmap.live_music_default_poster, R.mipmap.live_music_default_poster);
        } else {
            ImageLoader.loadCircleImage(mContext, R.mipmap.live_music_default_poster,
                    57, posterView, R.mipmap.live_music_default_poster, R.mipmap.live_music_default_poster);
        }
        playListAdapter.setSongList(songList);
    }

    /**
     * Matches by id against currentSong, which must be non-null. Returns 0 when there is no match,
     * so the first song becomes current.
     */
    private int findCurrentSongIndex() {
        for (int i = 0; i < songList.size(); i++) {
            if (songList.get(i).getId().equals(currentSong.getId())) {
                return i;
            }
        }
        return 0;
    }

    // Drops songs whose file is gone and fills in missing durations
    private void removeMissingSongs() {
        // Walks backward so that removing index i does not shift entries not yet visited: with 5
        // songs, removing index 3 leaves indexes 0 to 2 unchanged for the rest of the loop.
        for (int i = songList.size() - 1; i >= 0; i--) {
            LiveRoomSongEntity song = songList.get(i);
            String musicFilePath = song.getMusicFilePath();

            if (musicFilePath != null && new File(musicFilePath).exists()) {
                long duration = song.getDuration();
                // A stored duration of 0 means unknown; the value is measured from the file once
                // and written back, so later loads skip the measurement.
                if (duration == 0) {
                    duration = CommonUtils.getAudioDuration(musicFilePath);
                    song.setDuration(duration);
                    String id = song.getId();
                    LiveMusicDao.getInstance(mContext).updateDuration(id, userInfo.getId(), duration);
                }
            } else {
                // A missing file removes the song from the database as well as from the list, so
                // it will not come back on the next load.
                LiveMusicDao.getInstance(mContext).deleteSong(song.getId(), userInfo.getId());
                songList.remove(i);
            }
        }
    }

    private String toPosterUrl(String path) {
        // Paths that do not start with "http" (which also covers "https") get ApiConfig.dataUrl
        // put in front; for example "covers/a.jpg" becomes dataUrl + "covers/a.jpg", while a full
        // URL is returned unchanged.
        return path == null || !path.startsWith("http") ? ApiConfig.dataUrl + path : path;
    }

    /**
     * Exactly one of the empty view and the song list is visible after each call.
     */
    private void showEmptyView(boolean show) {
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
            songListView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            songListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tries the fragment's context, then the view's, then the application's, so mContext, used
        // for DAO and image calls, is filled in whenever a context can be found.
        Context context = getContext();
        if (context == null) {
            context = view.getContext();
        }
        mContext = context == null ? Appli.getContext() : context;
        // Order matters: loadData needs the views and adapter that initViews creates.
        initViews();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The headset warning is shown only when the fragment is visible.
        if (!isHidden()) {
            Toast.makeText(getContext(), R.string.live_music_headset_warn, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_online_music, menu);
    }

    @Override
    public void onClick(View view) {
        // The control button pauses or resumes while a song is playing and starts playback when
        // nothing is playing.
        switch (view.getId()) {
            case R.id.live_music_control_btn:
                if (playing) {
                    togglePause();
                } else {
                    play();
                }
                break;
            case R.id.sound_effect_bt: {
                showSoundEffectPopup();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Marks the song as added and scans the download folder: an .m4a or .mp3 file sets the music
     * path and a measured duration, and an .lrc file sets the lyric path. If the folder holds
     * several audio files, the last one listed wins.
     */
    @Override
    public void onDownloadSuccess(LiveRoomSongEntity song, File folder) {
        song.setIsAddList(4);
        song.setAddListTime(System.currentTimeMillis());

        File[] files = folder.listFiles();
        if (files != null && files.length > 0) {
            for (File soundFile : files) {
                if (!soundFile.isDirectory()) {
                    String fileName = soundFile.getName();
                    String suffix = fileName.substring(fileName.lastIndexOf("."), fileName.length());
                    if (suffix.equalsIgnoreCase(".m4a") || suffix.equalsIgnoreCase(".mp3")) {
                        song.setMusicFilePath(soundFile.getAbsolutePath());

                        long duration = CommonUtils.getAudioDuration(soundFile.getAbsolutePath());
                        song.setDuration(duration);
                    } else if (suffix.equalsIgnoreCase(".lrc")) {
                        song.setLyricPath(soundFile.getAbsolutePath());
                    }
                }
            }
        }
        // If the database insert fails, the song is marked with a different added-state value
        // instead of 4.
        if(!LiveMusicDao.getInstance(mContext).insertSong(song, userInfo.getId())) {
            song.setIsAddList(3);
        }
        // A finished download becomes the current song only when nothing is selected yet, and it
        // is shown in the header without starting playback.
        if (currentSong == null) {
            currentSong = song;
            songNameView.setText(currentSong.getName());
            singerNameView.setText(currentSong.getSingerName());
            playListAdapter.setPlayingSong(currentSong);
            ImageLoader.loadCircleImage(mContext, toPosterUrl(currentSong.getAlbumCover()),
                    57, posterView, R.mipmap.live_music_default_poster, R.mipmap.live_music_default_poster);
        }
        playListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadFailed(LiveRoomSongEntity song) {
        // Removal uses equals, so only the matching entry is removed; if none matches, the list
        // stays as it was.
        songList.remove(song);
        if (songList.size() == 0) {
            showEmptyView(true);
        }
        playListAdapter.notifyDataSetChanged();

        // The toast shows the song name followed by a fixed failure message.
        Toast.makeText(mContext, song.getName() + "下载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSongLongClick(LiveRoomSongEntity song, int position) {
        AlertDialog deleteDialog = new AlertDialog.Builder(getContext())
                .setMessage(R.string.live_music_delete_dg_msg)
                .setPositiveButton(R.string.base_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        synchronized (dialog) {
                            LiveMusicDao.getInstance(getContext()).deleteSong(song.getId(), userInfo.getId());
                            DownloadManager2.getInstance().downloadWithCallback(
                                ApiConfig.dataUrlAlias + song.getPackageUrl());

                            // Deleting the current song stops playback first, then selectSongAt
                            // picks the song that moves into the freed position; deleting any
                            // other song only refreshes the list.
                            if (currentSong != null && currentSong.getId().equals(song.getId())) {
                                stop();
                                songList.remove(song);
                                selectSongAt(position);
                            } else {
                                songList.remove(song);
                                playListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.base_cancel, null)
                .create();
        deleteDialog.show();
    }
    /**
     * Called after a removal, when selectedPosition already points at the song that followed the
     * deleted one. Example: with 3 songs, deleting index 2 leaves size 2, so position 2 is past
     * the end and index 1 is checked instead.
     */
    private void selectSongAt(int selectedPosition) {
        if (songList.size() > 0) {
            if (selectedPosition < songList.size()) {
                currentSong = songList.get(selectedPosition);
            } else {
                LiveRoomSongEntity prev = songList.get(selectedPosition - 1);
                // The previous song is used only when it has both of these status values;
                // otherwise the header is reset and nothing is selected.
                if (prev.getIsDownload() == 2 && prev.getIsAddList() == 4) {
                    currentSong = prev;
                } else {
                    currentSong = null;
                    songNameView.setText(getString(R.string.live_music_defult_music_name));
                    singerNameView.setText("");
                    playListAdapter.notifyDataSetChanged();
                }
            }

            // Any song chosen here starts playing at once.
            if (currentSong != null) {
                songNameView.setText(currentSong.getName());
                singerNameView.setText(currentSong.getSingerName());
                playListAdapter.setPlayingSong(currentSong);
                playListAdapter.notifyDataSetChanged();
                play();
            }

        } else {
            // An empty list clears the selection and shows the empty view.
            currentSong = null;
            songNameView.setText(getString(R.string.live_music_defult_music_name));
            singerNameView.setText("");
            playListAdapter.notifyDataSetChanged();
            showEmptyView(true);
        }
    }

    @Override
    public void onSongClick(LiveRoomSongEntity songEntity, int position) {
        // Clicking the current song starts it if stopped and does nothing if it is already
        // playing, so it never pauses. Clicking another song stops the playing one before
        // switching.
        if (currentSong != null) {
            if (currentSong.getId().equals(songEntity.getId())) {
                if (!playing) {
                    play();
                }
                return;
            } else if (playing) {
                stop();
                if (playing) {
                    return;
                }
            }
        }
        // The adapter is told about the new song before play, so the highlight and the playing
        // flag show together after the refresh.
        currentSong = songEntity;
        playListAdapter.setPlayingSong(currentSong);
        play();
        playListAdapter.notifyDataSetChanged();
    }

    /**
     * The cast fails if the activity is not a BaseActivity. stop and togglePause call lyricView
     * without a null check, so this must run before either is used.
     */
    public void bindActivity(Activity component, KLyricView lyricView) {
        this.activity = (BaseActivity) component;
        this.lyricView = lyricView;
    }

    /**
     * Does nothing unless currentSong has a music file that exists. totalMillis is refreshed on
     * every call, but the start event, UI updates, lyric loading and counter reset happen only
     * when not already playing.
     */
    public void play() {
        if (currentSong != null) {
            File musicFile = null;
            String musicFilePath = currentSong.getMusicFilePath();
            if (musicFilePath != null && new File(musicFilePath).exists()) {
                musicFile = new File(musicFilePath);
            }

            if (musicFile != null) {
                currentMusicFile = musicFile;
                totalMillis = getMusicDuration(musicFilePath);
                if (!playing) {
                    // Playback happens on the receiving side: the view gets the file's absolute
                    // path and the presenter gets a notice.
                    MvpEventSender.sendToView("Start_Bgm", musicFile.getAbsolutePath());
                    MvpEventSender.sendToPresenter("nofityserver_playmusic", null);

                    songNameView.setText(currentSong.getName());
                    singerNameView.setText(currentSong.getSingerName());
                    controlButton.setImageResource(R.mipmap.live_music_stop_btn);
                    currentSong.isOnPlaying = true;
                    playListAdapter.notifyDataSetChanged();

                    ImageLoader.loadCircleImage(getContext(), toPosterUrl(currentSong.getAlbumCover()),
                            57, posterView, R.mipmap.live_music_default_poster, R.mipmap.live_music_default_poster);

                    // When the lyric file is missing, loadLrc receives null.
                    File lrcFile = null;
                    String lyricPath = currentSong.getLyricPath();
                    if (lyricPath != null && new File(lyricPath).exists()) {
                        lrcFile = new File(lyricPath);
                    }
                    if (lyricView != null) {
                        lyricView.setVisibility(View.VISIBLE);
                        lyricView.loadLrc(lrcFile);
                    }

                    // elapsedMillis is reset before playing is set, so the first tick after start
                    // counts from zero.
                    elapsedMillis = 0;
                    playing = true;
                }
            }
        }
    }

    /**
     * A no-op unless playing; while playing, it needs a non-null currentSong and a bound
     * lyricView.
     */
    public void stop() {
        if (playing) {
            MvpEventSender.sendToView("Stop_Bgm", null);
            MvpEventSender.sendToPresenter("notifyserver_stopmusic", null);

            currentSong.isOnPlaying = false;
            playListAdapter.notifyDataSetChanged();

            controlButton.setImageResource(R.mipmap.live_music_play_btn);
            // Clears the progress bar and the stored percent before the flags change, so a later
            // initViews does not restore stale progress.
            updateProgress(0);
            playing = false;
            paused = false;
            lyricView.stop();
            elapsedMillis = 0;
        }
    }

    /**
     * Flips between paused and resumed without checking playing. While paused the timer filter
     * drops ticks, so progress holds still.
     */
    public void togglePause() {
        if (paused) {
            MvpEventSender.sendToView("Resume_Bgm", null);
            controlButton.setImageResource(R.mipmap.live_music_stop_btn);

            currentSong.isOnPlaying = true;
            playListAdapter.notifyDataSetChanged();
            lyricView.setIsPause(false);
            paused = false;
        } else {
            MvpEventSender.sendToView("Pause_Bgm", null);
            controlButton.setImageResource(R.mipmap.live_music_play_btn);

            currentSong.isOnPlaying = false;
            playListAdapter.notifyDataSetChanged();
            lyricView.setIsPause(true);
            paused = true;
        }
    }

    /**
     * Estimated from timer ticks, not read from the player; it stays frozen while paused.
     */
    public long getElapsedMillis() {
        return elapsedMillis;
    }

    /**
     * The percent is truncated toward zero, so 49.9 becomes 49. It is stored even when the bar
     * does not exist yet, so initViews can apply it later.
     */
    public void updateProgress(float progress) {
        if (progressBar != null) {
            progressBar.setProgress((int) progress);
        }
        this.progress = (int) progress;
    }

    /**
     * Called when a song ends, to move on to the next one in the list.
     */
    public void onSongCompletion() {
        playNext();
    }

    /**
     * Stops without moving on to another song.
     */
    public void onStopPlayback() {
        stop();
    }

    private void playNext() {
        // The index is taken before stop. If currentSong is not in the list, indexOf gives -1 and
        // the first song plays next. Example: with 3 songs and the third one current, index 3
        // equals the size, so playback just stops and currentSong stays on the last song.
        int index = songList.indexOf(currentSong) + 1;
        if (playing) {
            stop();
        }
        if (index < songList.size()) {
            currentSong = songList.get(index);
            playListAdapter.setPlayingSong(currentSong);
            playListAdapter.notifyDataSetChanged();

            play();
        }
    }

    /**
     * Returns the duration in milliseconds from the file's metadata. The retriever is always
     * released in finally, and any failure in setDataSource or in parsing reaches the caller after
     * that release.
     */
    public long getMusicDuration(String musicFilePath) {
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(musicFilePath);
            String duration1 = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(duration1);
            System.out.println("musicDuration: " + duration);
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    /**
     * The popup is built once and reused, so the saved settings are read only when it is first
     * created.
     */
    private void showSoundEffectPopup() {
        if (soundEffectPopup == null) {
            soundEffectPopup = new SoundEffectPopup();
        }
        soundEffectPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer and the bus subscription are released here because the fragment owns both of
        // them.
        if (progressSubscription != null && !progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
        }
        EventBusHolder.getEventBus().unregister("cachedownmusic", cacheSubject);
        destroy();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Resets the stored percent, releases the adapter's resources and sets the destroyed flag that
     * isDestroyed reports.
     */
    public void destroy() {
        progress = 0;
        if (playListAdapter != null) {
            playListAdapter.destroy();
        }
        destroyed = true;
    }
    /**
     * Full-screen popup for music and mic volume, pitch and effect mode; it uses the fragment's
     * context and resources, and every change is saved in SettingPreference.
     */
    class SoundEffectPopup extends PopupWindow implements View.OnClickListener,
            PopupWindow.OnDismissListener, SeekBar.OnSeekBarChangeListener,
            ScaleProgressbar.OnProgressChangeListener {
        /**
         * The EFFECT_* values key effectButtons and are the values saved as the effect mode.
         */
        public static final int EFFECT_NO_EFFECT = 0;
        public static final int EFFECT_STUDIO = 1;
        public static final int EFFECT_KTV = 2;
        public static final int EFFECT_CONCERT = 3;
        public static final int EFFECT_MODE_DEFAULT = 0;
        public static final int EFFECT_MODE_KTV = 2;
        public static final int EFFECT_MODE_CONCERT = 3;

        /**
         * Pitch is saved as a signed offset while the progress bar shows pitch + 5: saved pitch -2
         * shows as position 3, and 0 shows as 5.
         */
        private static final int PITCH_OFFSET = 5;
        /**
         * Both seek bars map inversely, progress = 80 - 10 * volume: volume 3 becomes progress 50,
         * volume 8 becomes 0, and volume 0 becomes 80.
         */
        private static final float MUSIC_VOLUME_MAX = 80f;
        private static final float MIC_VOLUME_MAX = 80f;

        private View rootView;
        private ImageView closeButton;
        private Button resetButton;

        private SeekBar musicVolumeSeekBar;
        private SeekBar micVolumeSeekBar;
        private ScaleProgressbar pitchProgressBar;

        private TextView musicVolumeTitle;
        private TextView micVolumeTitle;
        private TextView pitchTitle;

        private Button subPitchButton;
        private Button addPitchButton;
        private Map<Integer, Button> effectButtons;
        private Button noEffectButton;
        private Button studioButton;
        private Button ktvButton;
        private Button concertButton;
        private View touchView;

        public SoundEffectPopup() {
            super();
            initEffectViews();
        }
        private void initEffectViews() {
            // Listeners are attached before the saved values are restored, so restoring also fires
            // the change callbacks.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.live_music_sound_effect_layout, null);
            closeButton = (ImageView) rootView.findViewById(R.id.close_window_bt);
            resetButton = (Button) rootView.findViewById(R.id.one_key_reset);

            musicVolumeTitle = (TextView) rootView.findViewById(R.id.music_volume_title);
            musicVolumeSeekBar = (SeekBar) rootView.findViewById(R.id.music_volume_seekbar);
            micVolumeTitle = (TextView) rootView.findViewById(R.id.mic_volume_title);
            micVolumeSeekBar = (SeekBar) rootView.findViewById(R.id.person_sound_seekbar);

            subPitchButton = (Button) rootView.findViewById(R.id.sub_pitch_bt);
            pitchTitle = (TextView) rootView.findViewById(R.id.pitch_title);
            pitchProgressBar = (ScaleProgressbar) rootView.findViewById(R.id.scale_progressbar);
            addPitchButton = (Button) rootView.findViewById(R.id.add_pitch_bt);

            noEffectButton = (Button) rootView.findViewById(R.id.no_effect_bt);
            studioButton = (Button) rootView.findViewById(R.id.studio_effect_bt);
            ktvButton = (Button) rootView.findViewById(R.id.ktv_effect_bt);
            concertButton = (Button) rootView.findViewById(R.id.concert_effect_bt);
            touchView = rootView.findViewById(R.id.touch_view);
            effectButtons = new HashMap<Integer, Button>();

            effectButtons.put(EFFECT_NO_EFFECT, noEffectButton);
            effectButtons.put(EFFECT_STUDIO, studioButton);
            effectButtons.put(EFFECT_KTV, ktvButton);
            effectButtons.put(EFFECT_CONCERT, concertButton);

            closeButton.setOnClickListener(this);
            resetButton.setOnClickListener(this);
            subPitchButton.setOnClickListener(this);
            addPitchButton.setOnClickListener(this);
            noEffectButton.setOnClickListener(this);
            studioButton.setOnClickListener(this);
            ktvButton.setOnClickListener(this);
            concertButton.setOnClickListener(this);
            musicVolumeSeekBar.setOnSeekBarChangeListener(this);
            micVolumeSeekBar.setOnSeekBarChangeListener(this);
            pitchProgressBar.setProgressChangeListener(this);
            // A touch on the background view closes the popup; returning false leaves the touch
            // event unconsumed.
            touchView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    dismiss();
                    return false;
                }
            });
            setContentView(rootView);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            // The popup takes focus and fills the screen.
            setFocusable(true);
            // 0xffffff has an alpha byte of 0, so this background is fully transparent.
            ColorDrawable dw = new ColorDrawable(0xffffff);
            setBackgroundDrawable(dw);

            // One drawable instance is shared as the left marker of all three titles; its bounds
            // are set by hand because setCompoundDrawables uses the drawable's own bounds.
            int titleLineWidth = (int) getContext().getResources().getDimension(R.dimen.dimens_dp_3);
            int titleLineHeight = (int) getContext().getResources().getDimension(R.dimen.dimens_dp_15);
            int padding = (int) getContext().getResources().getDimension(R.dimen.dimens_dp_7);
            Drawable titleLine = getContext().getResources().getDrawable(R.drawable.shape_stroke1_r2);
            titleLine.setBounds(0, 0, titleLineWidth, titleLineHeight);
            musicVolumeTitle.setCompoundDrawablePadding(padding);
            musicVolumeTitle.setCompoundDrawables(titleLine, null, null, null);
            micVolumeTitle.setCompoundDrawablePadding(padding);
            micVolumeTitle.setCompoundDrawables(titleLine, null, null, null);
            pitchTitle.setCompoundDrawablePadding(padding);
            pitchTitle.setCompoundDrawables(titleLine, null, null, null);

            // Highlights the saved effect mode, or no effect when none is saved.
            int soundEffectMode = SettingPreference.getLiveMusicEffectMode(getContext(), EFFECT_MODE_DEFAULT);
            highlightEffect(soundEffectMode);

            float personVolume = SettingPreference.getLiveMusicPersonVolume(getContext(), 3.0f);
            // The seek bar listeners are already attached, so restoring a changed value here also
            // sends the volume to the view and writes the same stored value back to preferences.
            setMusicVolume(personVolume);

            // The saved mic volume defaults to 2, which is progress 60; a saved pitch of 0 is
            // progress-bar position 5.
            float micVolume = SettingPreference.getLiveMusicMicVolume(getContext(), 2.0f);
            setMicVolume(micVolume);

            int pitch = SettingPreference.getLiveMusicPitch(getContext(), 0);
            setPitch(pitch);

            setOnDismissListener(this);
        }

        private void setMusicVolume(float personVolume) {
            // The cast truncates: volume 2.55 gives 80 - 25.5 = 54.5, which becomes progress 54.
            musicVolumeSeekBar.setProgress((int) (MUSIC_VOLUME_MAX - 10 * personVolume));
        }

        private void setMicVolume(float micVolume) {
            micVolumeSeekBar.setProgress((int) (MIC_VOLUME_MAX - 10 * micVolume));
        }

        private void setPitch(int pitch) {
            pitchProgressBar.setProgress(pitch + PITCH_OFFSET);
        }

        @Override
        public void onClick(View v) {
            // Pitch steps and effect choices enable reset; effect buttons also highlight and save
            // the chosen mode. Pitch buttons only move the bar, and its listener saves the value.
            switch (v.getId()) {
                case R.id.one_key_reset:
                    resetAllEffects();
                    break;
                case R.id.close_window_bt:
                    dismiss();
                    break;
                case R.id.sub_pitch_bt:
                    pitchProgressBar.decrease();
                    setResetEnabled(true);
                    break;
                case R.id.add_pitch_bt:
                    pitchProgressBar.increase();
                    setResetEnabled(true);
                    break;
                case R.id.no_effect_bt:
                    highlightEffect(EFFECT_NO_EFFECT);
                    SettingPreference.setLiveMusicEffectMode(getContext(), EFFECT_NO_EFFECT);
                    setResetEnabled(true);
                    break;
                case R.id.studio_effect_bt:
                    highlightEffect(EFFECT_STUDIO);
                    SettingPreference.setLiveMusicEffectMode(getContext(), EFFECT_STUDIO);
                    setResetEnabled(true);
                    break;
                case R.id.ktv_effect_bt:
                    highlightEffect(EFFECT_KTV);
                    SettingPreference.setLiveMusicEffectMode(getContext(), EFFECT_KTV);
                    setResetEnabled(true);
                    break;
                case R.id.concert_effect_bt:
                    highlightEffect(EFFECT_CONCERT);
                    SettingPreference.setLiveMusicEffectMode(getContext(), EFFECT_CONCERT);
                    setResetEnabled(true);
                    break;
            }
        }

        /**
         * Puts the defaults back: no effect, music volume 3 (progress 50), mic volume 2 (progress
         * 60), pitch 0 (position 5). Each is also saved directly.
         */
        private void resetAllEffects() {
            highlightEffect(EFFECT_NO_EFFECT);
            SettingPreference.setLiveMusicEffectMode(getContext(), EFFECT_NO_EFFECT);

            float personDefaultVolume = 3;
            setMusicVolume(personDefaultVolume);
            SettingPreference.setLiveMusicPersonVolume(getContext(), personDefaultVolume);

            float micDefaultVolume = 2;
            setMicVolume(micDefaultVolume);
            SettingPreference.setLiveMusicMicVolume(getContext(), micDefaultVolume);

            int defaultPitch = 0;
            setPitch(defaultPitch);
            SettingPreference.setLiveMusicPitch(getContext(), defaultPitch);

            // Disabling comes last, after every value is back at its default.
            setResetEnabled(false);
        }

        /**
         * Along with the button's enabled state and text colour, saves whether the settings differ
         * from the defaults.
         */
        private void setResetEnabled(boolean isEnable) {
            System.out.println("isEnable: " + isEnable);
            if (isEnable) {
                resetButton.setEnabled(true);
                resetButton.setTextColor(getResources().getColor(R.color.color_555555));
            } else {
                resetButton.setEnabled(false);
                resetButton.setTextColor(getResources().getColor(R.color.color_55cccccc));
            }
            SettingPreference.setLiveMusicEffDefaultChange(getContext(), isEnable);
        }

        /**
         * Exactly one button is highlighted when effectMode matches a key, and none when it
         * doesn't. The Integer key is unboxed for ==, so keys are compared by value.
         */
        private void highlightEffect(int effectMode) {
            for (Map.Entry<Integer, Button> entry : effectButtons.entrySet()) {
                if (entry.getKey() == effectMode) {
                    Button button = entry.getValue();
                    button.setBackgroundResource(R.drawable.shape_stroke_lmmsp_btn);
                    button.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    Button button = entry.getValue();
                    button.setBackgroundResource(R.drawable.shape_stroke_d5cdce);
                    button.setTextColor(Color.parseColor("#d5cdce"));
                }
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            switch (seekBar.getId()) {
                case R.id.music_volume_seekbar:
                    // Progress is sent as progress / 100, so progress 50 becomes 0.5. It is stored
                    // as the volume setMusicVolume maps back to it: progress 50 is stored as 3.
                    float musicVolumeValue = progress / 100f;
                    MvpEventSender.sendToView("Set_Bgm_Volume", musicVolumeValue);
                    SettingPreference.setLiveMusicPersonVolume(getContext(), (MUSIC_VOLUME_MAX - progress) / 10);
                    // Any position other than that of the default 3 enables reset.
                    if (progress != (int) (MUSIC_VOLUME_MAX - 10 * 3)) {
                        setResetEnabled(true);
                    }
                    break;
                case R.id.person_sound_seekbar:
                    // Example: mic progress 60 sends 0.6 and saves (80 - 60) / 10 = 2.0, the
                    // default.
                    float micVolumeValue = progress / 100f;
                    MvpEventSender.sendToView("Set_Mic_Volume", micVolumeValue);
                    SettingPreference.setLiveMusicMicVolume(getContext(), (MIC_VOLUME_MAX - progress) / 10);
                    // Any position other than that of the default 2 enables reset.
                    if (progress != (int) (MIC_VOLUME_MAX - 10 * 2)) {
                        setResetEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
        @Override
        public void onProgressChanged2(View view, float position, float max) {
            int pitch = (int) (position - PITCH_OFFSET);
            SettingPreference.setLiveMusicPitch(getContext(), pitch);
        }
        @Override
        public void onDismiss() {}
    }

}
