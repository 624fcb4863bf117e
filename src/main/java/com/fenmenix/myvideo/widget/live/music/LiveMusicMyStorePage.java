/*
 * Shows the user's added songs as a full-screen dialog fragment and drives background-music
 * playback from that list. Songs come from LiveMusicDao for the signed-in user, and refreshSongs
 * drops entries whose files are gone and picks the current song; the download manager calls back
 * to refresh when a song finishes unzipping. Playback itself is only requested through
 * MvpEventSender events, while this class tracks playing and paused flags and estimates progress
 * with a 200 ms ticker that adds to playedMs. Online and local song pages go on a child back
 * stack, and Back pops them before hiding the page. A nested popup edits sound effect, volumes and
 * pitch and saves them through UserManager.
 */
package com.fenmenix.myvideo.widget.live.music;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.database.LiveMusicDao;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.util.subscriber.EventSubscriber;
import com.fenmenix.myvideo.util.user.UserManager;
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

/**
 * Once shown, the fragment stays added, and hiding keeps its fields, so the current song and
 * playback state survive between openings. It listens to its child back stack, its own clicks,
 * list item actions and unzip results.
 */
public class LiveMusicMyStorePage extends DialogFragment implements FragmentManager.OnBackStackChangedListener
        , View.OnClickListener
        , LiveMusicPlayListAdapter.OnItemActionListener
        , LiveMusicDownloadManager.UnzipCompleteListener {
    /**
     * Period of the progress ticker; each tick that passes the filter adds exactly this many
     * milliseconds to playedMs.
     */
    private static final int progressIntervalMs = 200;

    private FragmentManager mFragmentManager;
    private LiveMusicOnlinePage onlineSongPage;
    private LiveMusicLocalSongPage localSongPage;
    private MenuItem musicMenuItem;
    private RecyclerView musicListView;
    /**
     * Filled by refreshSongs; positions passed in by adapter callbacks index into this list.
     */
    private ArrayList<LiveRoomSongEntity> songList;
    private LiveMusicPlayListAdapter playListAdapter;
    private View emptyView;
    private RelativeLayout skipOnlineSearchLayout;
    private BaseActivity baseActivity;
    private LiveMusicDownloadManager musicManager;
    /**
     * The song shown in the player bar and started by startPlaying. It becomes null when a delete
     * empties the list.
     */
    private LiveRoomSongEntity currentSong;
    private CircleProgressBar playProgressBar;
    private ImageView musicPoster;
    private ImageView playControlButton;
    private TextView musicNameView;
    private TextView singerNameView;
    /**
     * playing stays true from startPlaying until stopPlaying. paused only flips in togglePause and
     * is cleared by stopPlaying. Together they gate the progress ticker.
     */
    private boolean playing = false;
    private boolean paused = false;
    /**
     * Set only by destroy, not by the fragment lifecycle.
     */
    private boolean destroyed = false;

    private UserInfoData userInfo;
    private ImageView soundEffectButton;
    private SoundEffectPopup soundEffectPopup;
    private CoordinatorLayout coordinatorLayout;
    private Subscription progressSubscription;
    /**
     * Estimated position of the current song, counted from ticker ticks rather than read from the
     * player. It is reset to 0 on each start and stop.
     */
    private long playedMs = 0;
    /**
     * Song length in milliseconds from file metadata, read on each startPlaying call. A value of 0
     * keeps the progress at 0.
     */
    private long durationMs = 0;
    /**
     * Set in onViewCreated, so a non-null value also means the widgets have been bound.
     */
    private Context mContext;
    /**
     * Last percentage passed to updateProgress, kept so initViews can restore the bar when the
     * view is rebuilt while a song plays.
     */
    private int progressValue;
    private File currentMusicFile;
    private KLyricView lyricView;
    private Toolbar mToolbar;
    private AppBarLayout app_bar_layout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("LiveMusicMyStorePage-onCreate");
        // No frame plus the page theme; onStart then stretches the window to full screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.lm_store_page_theme);
        setHasOptionsMenu(true);
        userInfo = UserManager.getUserInfo(getContext());
        // Child pages go into the child manager, so their back stack is separate from the
        // activity's and onBackStackChanged sees only them.
        mFragmentManager = getChildFragmentManager();
        mFragmentManager.addOnBackStackChangedListener(this);

        // Both child pages are created once here and reused; later opens show the existing
        // instance if it is still added.
        localSongPage = new LiveMusicLocalSongPage();
        localSongPage.setUserInfo(userInfo);
        onlineSongPage = new LiveMusicOnlinePage();

        musicManager = LiveMusicDownloadManager.getInstance(getContext());
        // Registering here lets finished downloads reach onUnzipComplete and refresh the list.
        musicManager.registerUnzipCompleteListener(this);
        // ticks only pass while a song is playing and not paused
        progressSubscription = Observable.interval(progressIntervalMs, TimeUnit.MILLISECONDS)
                .filter(this::shouldProgress)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new EventSubscriber() {
                    // The ticker counts on an io thread and delivers on the main thread, so
                    // advanceProgress may touch views. It runs until onDestroy unsubscribes.
                    @Override
                    protected void onEvent(Object o) {
                        advanceProgress((Long) o);
                    }

                    @Override
                    protected void onEventError(Throwable tr) {

                    }

                    // Turns the accumulated time into a percentage. Example: durationMs 180000 and
                    // playedMs 90000 after 450 ticks gives 0.5, times 100 is 50. With durationMs 0
                    // the ratio stays 0 and no division happens.
                    protected void advanceProgress(Long l) {
                        playedMs += progressIntervalMs;
                        float playedRatio = 0;
                        if (durationMs > 0) {
                            playedRatio = (float) playedMs / durationMs;
                            playedRatio *= 100;
                        }
                        updateProgress(playedRatio);
                    }
                });
    }

    /**
     * Filter predicate for the ticker; the tick count argument is ignored.
     */
    final Boolean shouldProgress(Long countSinceSubscribe) {
        return playing && !paused;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        System.out.println("LiveMusicMyStorePage-onCreateView");
        return inflater.inflate(R.layout.live_room_music_mystore_layout, container, false);
    }

    /**
     * Must run after the view exists. It binds the widgets and makes the toolbar the activity's
     * action bar, which feeds onCreateOptionsMenu, so the host activity must be a BaseActivity. If
     * a song is still playing from an earlier view, it restores the pause icon and the cached
     * progress.
     */
    private void initViews() {
        View view = getView();
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        app_bar_layout = view.findViewById(R.id.app_bar_layout);
        mToolbar = view.findViewById(R.id.toolbar);

        ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);
        musicListView = view.findViewById(R.id.mystore_music_list_view);
        musicListView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = view.findViewById(R.id.empty_view);

        skipOnlineSearchLayout = view.findViewById(R.id.skip_online_search_layout);
        playProgressBar = view.findViewById(R.id.play_progressbar);
        musicPoster = view.findViewById(R.id.music_poster);
        playControlButton = view.findViewById(R.id.live_music_control_btn);
        musicNameView = view.findViewById(R.id.live_music_name);
        singerNameView = view.findViewById(R.id.live_music_singer_name);
        soundEffectButton = view.findViewById(R.id.sound_effect_bt);

        if (playing) {
            playControlButton.setImageResource(R.mipmap.live_music_stop_btn);
            playProgressBar.setProgress(progressValue);
        }

        // A new adapter is made for each view; refreshSongs then fills it with the songs and the
        // current song.
        playListAdapter = new LiveMusicPlayListAdapter(getContext());
        playListAdapter.setOnItemActionListener(this);
        musicListView.setAdapter(playListAdapter);

        skipOnlineSearchLayout.setOnClickListener(this);
        soundEffectButton.setOnClickListener(this);
        playControlButton.setOnClickListener(this);
    }

    /**
     * Toolbar navigation acts like Back: it pops a child page if there is one and otherwise hides
     * the page. In that second case handleBackPressed has already sent the close event.
     */
    final void onNavigationClick(View view) {
        boolean handled = handleBackPressed();
        if (!handled) {
            hideDialog();
        }
    }

    /**
     * Reloads the user's added songs and keeps the selection. If a song is playing, the same song
     * is found again by id so the fresh object carries the playing flag; otherwise the first song
     * becomes current. An empty list leaves currentSong unchanged and shows the empty view. The
     * default poster loads only when currentSong is null.
     */
    private void refreshSongs() {
        // userInfo is read in onCreate, so this needs a signed-in user.
        songList = LiveMusicDao.getInstance(mContext).getAddedSongs(userInfo.getId());
        removeMissingSongs();
        if (songList.size() > 0) {
            if (currentSong != null && playing) {
                int index = indexOfCurrentSong();
                currentSong = songList.get(index);
                currentSong.isOnPlaying = playing;
            } else {
                currentSong = songList.get(0);
            }
        }

        if (songList.size() == 0) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
        }

        if (currentSong != null) {
            musicNameView.setText(currentSong.getName());
            singerNameView.setText(currentSong.getSingerName());
            playListAdapter.setCurrentSong(currentSong);

            ImageLoader.loadCircleImage(mContext, resolveAlbumCoverUrl(currentSong.getAlbumCover()), 57, musicPoster, R.mipmap.live_music_default_poster, R.mipmap.live_music_default_poster);
        } else {
            ImageLoader.loadCircleImage(mContext, R.mipmap.live_music_default_poster, 57, musicPoster, R.mipmap.live_music_default_poster, R.mipmap.live_music_default_poster);
        }

        playListAdapter.setSongs(songList);
    }

    /**
     * Linear search by id; it falls back to index 0 when no entry matches.
     */
    private int indexOfCurrentSong() {
        int index = 0;
        for (int i = 0; i < songList.size(); i++) {
            LiveRoomSongEntity song = songList.get(i);
            if (song.getId().equals(currentSong.getId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Walks from the end so that removing an entry does not shift entries still to be checked. A
     * song whose path is null or whose file is missing is deleted from the database and the list.
     * A song with a stored duration of 0 has it read from the file and saved, so later loads skip
     * that read.
     */
    private void removeMissingSongs() {
        for (int i = songList.size() - 1; i >= 0; i--) {
            LiveRoomSongEntity song = songList.get(i);
            String musicFilePath = song.getMusicFilePath();
            if (musicFilePath != null && new File(musicFilePath).exists()) {
                if (song.getDuration() == 0) {
                    long duration = AppUtils.getMusicDuration(musicFilePath);
                    song.setDuration(duration);
                    LiveMusicDao.getInstance(mContext).updateDuration(song.getId(), userInfo.getId(), duration);
                }
            } else {
                LiveMusicDao.getInstance(mContext).deleteSong(song.getId(), userInfo.getId());
                songList.remove(i);
            }
        }
    }

    /**
     * A value that does not start with "http", including null, is treated as relative and gets the
     * image base URL prefixed. Absolute URLs are returned unchanged.
     */
    private String resolveAlbumCoverUrl(String albumCover) {
        if (albumCover == null || !albumCover.startsWith("http")) {
            albumCover = ApiUrls.imageBaseUrl + albumCover;
        }
        return albumCover;
    }

    /**
     * Reuses the fragment across openings. When it is already added, the hidden dialog and
     * fragment are shown again; otherwise it is added under tag. In both cases the presenter is
     * told a full-screen dialog opened.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        if (isAdded()) {
            if (getDialog() != null) {
                getDialog().show();
            }
            ft.show(this);

        } else {
            ft.add(this, tag);
        }
        ft.commit();
        MvpEventSender.sendToPresenter("open_full_screen_dialog", null);
    }

    /**
     * Public close path that hides the page and notifies the presenter. The Back and toolbar paths
     * get the same event from handleBackPressed before they call hideDialog.
     */
    public void hide() {
        hideDialog();
        MvpEventSender.sendToPresenter("close_full_screen_dialog", null);
    }

    /**
     * Hides rather than removes, so the fragment, its child pages and the playback state stay for
     * the next show. The fragment must be added, because getDialog and getFragmentManager are used
     * without null checks.
     */
    private void hideDialog() {
        getDialog().hide();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.hide(this);
        ft.commit();
    }

    /**
     * Left empty and without a super call, so DialogFragment's default dismissal handling does not
     * run.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * After this call, exactly one of the empty view and the list is visible.
     */
    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            musicListView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            musicListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * DialogFragment's own onStart shows the dialog, so a hidden fragment hides it again right
     * after that. Otherwise the window is made full screen and top aligned, with a transparent
     * background, no decor padding and the right_dialog animation, and Back keys are routed to
     * handleBackPressed.
     */
    @Override
    public void onStart() {
        super.onStart();
        System.out.println("LiveMusicMyStorePage-onStart");
        Dialog dialog = getDialog();
        if (isHidden()) {
            dialog.hide();
        } else {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.windowAnimations = R.style.right_dialog;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.TOP;
            getDialog().getWindow().setAttributes(lp);
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    System.out.println("onkeydown..........1");
                    // Back is handled once, on key up. When no child page was popped, handleBackPressed
                    // has already sent the close event and the page is hidden.
                    if (KeyEvent.KEYCODE_BACK != event.getKeyCode())
                        return false;
                    // The key-down event is consumed as well through the return of true, which
                    // keeps the dialog's default Back handling from running.
                    if (event.getAction() == KeyEvent.ACTION_UP && !handleBackPressed())
                        hideDialog();
                    return true;
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        System.out.println("LiveMusicMyStorePage-onViewCreated");
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The first non-null context wins, trying the fragment, then the view, then the
        // application.
        Context context = getContext();
        if (context == null) context = view.getContext();
        if (context == null) context = Appli.getContext();
        mContext = context;

        // initViews must come first, because refreshSongs writes into the widgets and the adapter
        // it creates.
        initViews();

        refreshSongs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The headset warning appears on every resume while the page is not hidden.
        if (!isHidden()) {
            Toast.makeText(getContext(), R.string.live_music_headset_warn, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_online_music, menu);
        // Kept so onBackStackChanged can show the item again once every child page is popped.
        musicMenuItem = menu.findItem(R.id.musicBtn);
    }

    /**
     * The music button opens the local song page. The first time, the page is added to the child
     * back stack; after that it is only shown again while it is still added. Other items fall
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.musicBtn) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
            if (localSongPage.isAdded()) {
                transaction.show(localSongPage).commit();
            } else {
                transaction.add(R.id.fragment_layout, localSongPage).addToBackStack("localSongPage").commitAllowingStateLoss();
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Runs on every push and pop. Only when the last child page is gone does it restore the menu
     * item and reload the list, which picks up songs added from the child pages.
     */
    @Override
    public void onBackStackChanged() {
        int stackCount = mFragmentManager.getBackStackEntryCount();
        if (stackCount == 0) {
            musicMenuItem.setVisible(true);
            refreshSongs();
        }
    }

    /**
     * Returns true when a child page was popped. Otherwise it sends the close event and returns
     * false, and the caller then hides the page.
     */
    public boolean handleBackPressed() {
        boolean handled = false;
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            mFragmentManager.popBackStack();
            handled = true;
        } else {
            MvpEventSender.sendToPresenter("close_full_screen_dialog", null);
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The online search page works like the local page: it is added to the back stack once
            // and shown again afterwards.
            case R.id.skip_online_search_layout:
                FragmentTransaction transaction = mFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
                if (onlineSongPage.isAdded()) {
                    transaction.show(onlineSongPage).commit();
                } else {
                    transaction.add(R.id.fragment_layout, onlineSongPage).addToBackStack("liveSongPage").commit();
                }
                break;
            // The control button starts playback when stopped and otherwise only toggles pause.
            // Within this class a full stop comes from item clicks, deletes, the next-song step or
            // onPlayStopped.
            case R.id.live_music_control_btn:
                if (playing) {
                    togglePause();
                } else {
                    startPlaying();
                }
                break;

            case R.id.sound_effect_bt:
                showSoundEffectPopup();
                break;
        }
    }

    /**
     * Asks for confirmation first. The DAO call stores status value 3 for the song. On success,
     * playback stops even if another song was playing, the entry is removed, and the entry now at
     * the same position, or the previous one if the last was removed, becomes current and starts.
     * Example: in [A, B, C], removing C at 2 leaves a size of 2, so B at 1 is chosen; removing A
     * at 0 chooses B at the new index 0.
     */
    @Override
    public void onItemLongClick(final LiveRoomSongEntity song, final int position) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.live_music_delete_dg_msg)
                .setPositiveButton(R.string.base_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean isDeleted = LiveMusicDao.getInstance(getContext()).updateAddListStatus(song.getId(), userInfo.getId(), 3);
                        if (isDeleted) {
                            stopPlaying();
                            songList.remove(position);

                            if (songList.size() > 0) {
                                if (position < songList.size()) {
                                    currentSong = songList.get(position);
                                } else {
                                    currentSong = songList.get(position - 1);
                                }

                                musicNameView.setText(currentSong.getName());
                                singerNameView.setText(currentSong.getSingerName());
                                playListAdapter.setCurrentSong(currentSong);

                                playListAdapter.notifyDataSetChanged();
                                startPlaying();
                            } else {
                                // With nothing left, the bar shows the default name, the singer is
                                // cleared and the empty view appears.
                                currentSong = null;
                                musicNameView.setText(getString(R.string.live_music_defult_music_name));
                                singerNameView.setText("");
                                playListAdapter.notifyDataSetChanged();
                                setEmptyState(true);
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.base_cancel, null)
                .create().show();

    }

    /**
     * Clicking the current song starts it only if it is stopped and never restarts it. Clicking
     * another song stops the playing one, makes the clicked song current and starts it. The
     * adapter is redrawn after startPlaying has set the playing mark.
     */
    @Override
    public void onItemClick(final LiveRoomSongEntity song, int position) {
        if (currentSong != null) {
            if (currentSong.getId().equals(song.getId())) {
                if (!playing) {
                    startPlaying();
                }
                return;
            } else {
                if (playing) {
                    stopPlaying();
                    if (playing) return;
                }
            }
        }
        currentSong = song;
        playListAdapter.setCurrentSong(currentSong);
        startPlaying();

        playListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUnzipComplete(LiveRoomSongEntity song) {
        // mContext is set only once the view exists, so results that arrive earlier are skipped;
        // onViewCreated loads the list itself.
        if (mContext != null)
            refreshSongs();
    }

    @Override
    public void onUnzipFailed(LiveRoomSongEntity song, String error) {
        // Shown only when a context exists and the song is known, using the song name.
        if (mContext != null && song != null)
            Toast.makeText(mContext, song.getName() + "下载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * The host supplies the activity and the lyric view here. lyricView may stay null, and every
     * use of it checks for that.
     */
    public void attach(Activity activity, KLyricView lyricView) {
        baseActivity = (BaseActivity) activity;
        this.lyricView = lyricView;
    }

    /**
     * Does nothing unless there is a current song whose file exists. durationMs is read from the
     * file on each call, before the playing check. If a song is already playing, only
     * currentMusicFile and durationMs change and no events go out. Otherwise it sends Start_Bgm
     * with the file path and a server notice, updates the bar, marks the song, loads its lyrics
     * and resets playedMs.
     */
    public void startPlaying() {
        if (currentSong == null) return;

        String musicFilePath = currentSong.getMusicFilePath();
        File musicFile = null;
        if (musicFilePath != null && new File(musicFilePath).exists()) {
            musicFile = new File(musicFilePath);
        }
        if (musicFile == null) return;

        File musicFileTmp = musicFile;
        currentMusicFile = musicFileTmp;
        durationMs = getMusicDuration(musicFilePath);

        if (!playing) {
            MvpEventSender.sendToView("Start_Bgm", currentMusicFile.getAbsolutePath());
            MvpEventSender.sendToPresenter("nofityserver_playmusic", null);
            musicNameView.setText(currentSong.getName());
            singerNameView.setText(currentSong.getSingerName());

            playControlButton.setImageResource(R.mipmap.live_music_stop_btn);
            currentSong.isOnPlaying = true;
            playListAdapter.notifyDataSetChanged();
            ImageLoader.loadCircleImage(getContext(), resolveAlbumCoverUrl(currentSong.getAlbumCover()), 57, musicPoster, R.mipmap.live_music_default_poster, R.mipmap.live_music_default_poster);

            // A missing lyric file is passed to loadLrc as null.
            String lyricPath = currentSong.getLyricPath();
            File lyricFile = null;
            if (lyricPath != null && new File(lyricPath).exists())
                lyricFile = new File(lyricPath);

            if (lyricView != null) {
                lyricView.setVisibility(View.VISIBLE);
                lyricView.loadLrc(lyricFile);
            }

            // playedMs is reset before playing becomes true, so the first counted tick starts from
            // zero.
            playedMs = 0;
            playing = true;
        }
    }

    /**
     * Has no effect unless playing. It sends the stop events, clears the song's mark, sets the bar
     * to 0 through updateProgress and stops the lyrics. It also clears both flags, which stops the
     * ticker from counting.
     */
    public void stopPlaying() {
        if (playing) {
            MvpEventSender.sendToView("Stop_Bgm", null);
            MvpEventSender.sendToPresenter("notifyserver_stopmusic", null);

            currentSong.isOnPlaying = false;
            playListAdapter.notifyDataSetChanged();

            playControlButton.setImageResource(R.mipmap.live_music_play_btn);
            updateProgress(0);
            playing = false;
            paused = false;
            if (lyricView != null) lyricView.stop();
            playedMs = 0;
        }
    }

    /**
     * onClick calls this only while playing, and currentSong must be non-null. Each call flips
     * paused and sends Resume_Bgm or Pause_Bgm. The ticker skips ticks while paused, so playedMs
     * holds its value and counting continues from there.
     */
    public void togglePause() {
        if (paused) {
            MvpEventSender.sendToView("Resume_Bgm", null);

            playControlButton.setImageResource(R.mipmap.live_music_stop_btn);
            currentSong.isOnPlaying = true;
            playListAdapter.notifyDataSetChanged();

            if (lyricView != null) lyricView.setIsPause(false);
            paused = false;

        } else {
            MvpEventSender.sendToView("Pause_Bgm", null);

            playControlButton.setImageResource(R.mipmap.live_music_play_btn);
            currentSong.isOnPlaying = false;
            playListAdapter.notifyDataSetChanged();

            if (lyricView != null) lyricView.setIsPause(true);
            paused = true;
        }
    }

    public long getPlayedMs() {
        return playedMs;
    }

    /**
     * Takes a percentage and truncates it, so 49.9 is shown as 49. The value is cached even
     * without a bar, so a later view can show it.
     */
    public void updateProgress(float progress) {
        if (playProgressBar != null) {
            playProgressBar.setProgress((int) (progress));
        }
        progressValue = (int) progress;
    }

    /**
     * 回调 播放结束
     */

    public void onPlaybackComplete() {
        System.out.println("播放结束.......3");
        // The end of a song moves on to the next entry in the list.
        playNextSong();
    }

    /**
     * 回调播放停止
     */
    public void onPlayStopped() {
        // Copies an external stop into local state; nothing happens if this page already counts as
        // stopped.
        stopPlaying();
    }

    /**
     * The position comes from indexOf, so it relies on the entity's equality. If the current song
     * is not in the list, indexOf gives -1 and the first song plays next. Example: in a list of 3,
     * finishing index 1 plays index 2; finishing index 2 gives nextIndex 3, which is not below 3,
     * so playback just stays stopped.
     */
    private void playNextSong() {
        int position = songList.indexOf(currentSong);
        int nextIndex = position + 1;
        if (playing) {
            stopPlaying();
        }
        if (nextIndex < songList.size()) {
            currentSong = songList.get(nextIndex);
            playListAdapter.setCurrentSong(currentSong);
            playListAdapter.notifyDataSetChanged();
            startPlaying();
        }
    }

    /**
     * Reads the duration metadata as a string of milliseconds and parses it. The retriever is
     * released in finally whether or not the read succeeds, and an error from setDataSource or the
     * parse reaches the caller.
     */
    public long getMusicDuration(String path) {
        long musicDuration;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String value = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            musicDuration = Long.parseLong(value);
            System.out.println("musicDuration: " + musicDuration);
        } finally {
            try {
                mmr.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return musicDuration;
    }

    /**
     * The popup is built on first use and reused after that. It is shown over the coordinator
     * layout, anchored to the bottom.
     */
    private void showSoundEffectPopup() {
        if (soundEffectPopup == null) {
            soundEffectPopup = new SoundEffectPopup();
        }
        soundEffectPopup.showAtLocation(coordinatorLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Ends the ticker so it stops updating this fragment. Downloads are released only by destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressSubscription != null && !progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Teardown for the host: it cancels and releases the download manager taken in onCreate and
     * sets the destroyed flag. It does not stop playback or the ticker.
     */
    public void destroy() {
        progressValue = 0;
        musicManager.cancelAll();
        musicManager.destroy();
        destroyed = true;
    }

    /**
     * Full-screen popup for voice effect, music volume, mic volume and pitch. It starts from the
     * values saved in UserManager. Each change is saved back, and volume changes are also sent as
     * events. The reset button restores the defaults and is enabled by changes.
     */
    class SoundEffectPopup extends PopupWindow
            implements View.OnClickListener, PopupWindow.OnDismissListener
            , SeekBar.OnSeekBarChangeListener
            , ScaleProgressbar.OnProgressChangeListener {
        /**
         * Keys of effectButtonMap, and the values stored by saveEffectType.
         */
        public static final int EFFECT_NONE = 0;
        public static final int EFFECT_STUDIO = 1;
        public static final int EFFECT_KTV = 2;
        public static final int EFFECT_CONCERT = 3;
        public static final int DEFAULT_EFFECT = 0;
        /**
         * Defaults use the saved volume scale, which the setters turn into seek bar positions: mic
         * 2 maps to 60 and music 3 to 50.
         */
        public static final int DEFAULT_MIC_VOLUME = 2;
        public static final int DEFAULT_MUSIC_VOLUME = 3;
        /**
         * The pitch bar position is the pitch plus this offset, so pitch 0 sits at 5 and position
         * 3 means pitch -2.
         */
        private static final int PITCH_OFFSET = 5;

        private View popupView;
        private ImageView closeButton;
        private Button oneKeyResetButton;
        private TextView musicVolumeTitle;
        private TextView micVolumeTitle;
        private TextView pitchTitle;
        private SeekBar musicVolumeSeekBar;
        private SeekBar micVolumeSeekBar;
        private ScaleProgressbar pitchProgressBar;
        private Button subPitchButton;
        private Button addPitchButton;
        private Button noEffectButton;
        private Button studioEffectButton;
        private Button ktvEffectButton;
        private Button concertEffectButton;
        private View touchView;
        private Map<Integer, Button> effectButtonMap;
        /**
         * A saved volume v is shown at position 80 - v * 10, and a position p is saved as (80 - p)
         * / 10, so the two formulas undo each other: 2 matches 60 and 3 matches 50.
         */
        private static final float VOLUME_SLIDER_MAX = 80.0f;
        private static final float MIC_SLIDER_MAX = 80.0f;

        public SoundEffectPopup() {
            super();
            initViews();
        }

        private void initViews() {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.live_music_sound_effect_layout, null);

            closeButton = popupView.findViewById(R.id.close_window_bt);
            oneKeyResetButton = popupView.findViewById(R.id.one_key_reset);
            musicVolumeTitle = popupView.findViewById(R.id.music_volume_title);
            musicVolumeSeekBar = popupView.findViewById(R.id.music_volume_seekbar);
            micVolumeTitle = popupView.findViewById(R.id.mic_volume_title);
            micVolumeSeekBar = popupView.findViewById(R.id.person_sound_seekbar);
            subPitchButton = popupView.findViewById(R.id.sub_pitch_bt);
            pitchTitle = popupView.findViewById(R.id.pitch_title);
            pitchProgressBar = popupView.findViewById(R.id.scale_progressbar);
            addPitchButton = popupView.findViewById(R.id.add_pitch_bt);
            noEffectButton = popupView.findViewById(R.id.no_effect_bt);
            studioEffectButton = popupView.findViewById(R.id.studio_effect_bt);
            ktvEffectButton = popupView.findViewById(R.id.ktv_effect_bt);
            concertEffectButton = popupView.findViewById(R.id.concert_effect_bt);
            touchView = popupView.findViewById(R.id.touch_view);

            effectButtonMap = new HashMap<>();

            effectButtonMap.put(EFFECT_NONE, noEffectButton);
            effectButtonMap.put(EFFECT_STUDIO, studioEffectButton);
            effectButtonMap.put(EFFECT_KTV, ktvEffectButton);
            effectButtonMap.put(EFFECT_CONCERT, concertEffectButton);

            closeButton.setOnClickListener(this);
            oneKeyResetButton.setOnClickListener(this);
            subPitchButton.setOnClickListener(this);
            addPitchButton.setOnClickListener(this);
            noEffectButton.setOnClickListener(this);
            studioEffectButton.setOnClickListener(this);
            ktvEffectButton.setOnClickListener(this);
            concertEffectButton.setOnClickListener(this);
            musicVolumeSeekBar.setOnSeekBarChangeListener(this);
            micVolumeSeekBar.setOnSeekBarChangeListener(this);
            pitchProgressBar.setProgressChangeListener(this);

            // Any touch on the backdrop view dismisses the popup; returning false lets the touch
            // carry on.
            touchView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dismiss();
                    return false;
                }
            });

            setContentView(popupView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0xffffff));

            // One drawable with explicit bounds serves as the left marker of all three titles;
            // setCompoundDrawables uses the bounds as given.
            int widthPx = (int) getContext().getResources().getDimension(R.dimen.dimens_dp_3);
            int heightPx = (int) getContext().getResources().getDimension(R.dimen.dimens_dp_15);
            int padding = (int) getContext().getResources().getDimension(R.dimen.dimens_dp_7);
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.shape_stroke1_r2);
            drawable.setBounds(0, 0, widthPx, heightPx);

            musicVolumeTitle.setCompoundDrawablePadding(padding);
            musicVolumeTitle.setCompoundDrawables(drawable, null, null, null);
            micVolumeTitle.setCompoundDrawablePadding(padding);
            micVolumeTitle.setCompoundDrawables(drawable, null, null, null);
            pitchTitle.setCompoundDrawablePadding(padding);
            pitchTitle.setCompoundDrawables(drawable, null, null, null);

            // The listeners are already set, so restoring a volume that moves a seek bar fires
            // onProgressChanged. That saves the same value back and enables reset when the value
            // is not the default.
            int effectType = UserManager.getEffectType(getContext(), DEFAULT_EFFECT);
            selectEffect(effectType);


            float musicVolume = UserManager.getMusicVolume(getContext(), DEFAULT_MUSIC_VOLUME);
            setMusicVolume(musicVolume);

            float micVolume = UserManager.getMicVolume(getContext(), DEFAULT_MIC_VOLUME);
            setMicVolume(micVolume);

            int pitch = UserManager.getPitch(getContext(), 0);
            setPitch(pitch);

            setOnDismissListener(this);
        }

        /**
         * Example: volume 3 gives 80 - 30 = 50, and the result is truncated to an int position.
         */
        private void setMusicVolume(float volume) {
            int progress = (int) (MIC_SLIDER_MAX - volume * 10);
            musicVolumeSeekBar.setProgress(progress);
        }

        /**
         * Example: volume 2 gives 80 - 20 = 60.
         */
        private void setMicVolume(float volume) {
            int progress = (int) (MIC_SLIDER_MAX - volume * 10);
            micVolumeSeekBar.setProgress(progress);
        }

        /**
         * Example: saved pitch -2 puts the bar at 3.
         */
        private void setPitch(int pitch) {
            pitchProgressBar.setProgress(pitch + PITCH_OFFSET);
        }

        /**
         * The pitch buttons only move the bar and enable reset; the pitch itself is saved in
         * onProgressChanged2. Each effect button highlights its own button, saves its key and
         * enables reset.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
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
                    selectEffect(EFFECT_NONE);
                    UserManager.saveEffectType(getContext(), EFFECT_NONE);
                    setResetEnabled(true);
                    break;
                case R.id.studio_effect_bt:
                    selectEffect(EFFECT_STUDIO);
                    UserManager.saveEffectType(getContext(), EFFECT_STUDIO);
                    setResetEnabled(true);
                    break;
                case R.id.ktv_effect_bt:
                    selectEffect(EFFECT_KTV);
                    UserManager.saveEffectType(getContext(), EFFECT_KTV);
                    setResetEnabled(true);
                    break;
                case R.id.concert_effect_bt:
                    selectEffect(EFFECT_CONCERT);
                    UserManager.saveEffectType(getContext(), EFFECT_CONCERT);
                    setResetEnabled(true);
                    break;
            }
        }

        /**
         * Restores the default effect, both default volumes and pitch 0, saving each one. The
         * volume setters fire onProgressChanged with the default positions, which does not enable
         * reset. Disabling reset comes last, so nothing turns it back on.
         */
        private void resetAllEffects() {
            selectEffect(DEFAULT_EFFECT);
            UserManager.saveEffectType(getContext(), 0);

            setMusicVolume(DEFAULT_MUSIC_VOLUME);
            UserManager.saveMusicVolume(getContext(), DEFAULT_MUSIC_VOLUME);

            setMicVolume(DEFAULT_MIC_VOLUME);
            UserManager.saveMicVolume(getContext(), DEFAULT_MIC_VOLUME);

            setPitch(0);
            UserManager.savePitch(getContext(), 0);

            setResetEnabled(false);
        }

        /**
         * Besides the enabled state and text colour, the flag itself is persisted through
         * UserManager.
         */
        private void setResetEnabled(boolean isEnable) {
            System.out.println("isEnable: " + isEnable);
            if (isEnable) {
                oneKeyResetButton.setEnabled(true);
                oneKeyResetButton.setTextColor(getResources().getColor(R.color.color_555555));
            } else {
                oneKeyResetButton.setEnabled(false);
                oneKeyResetButton.setTextColor(getResources().getColor(R.color.color_cccccc));
            }
            UserManager.saveResetEnabled(getContext(), isEnable);
        }

        /**
         * Highlights the button whose key matches and greys the others; an unknown key leaves all
         * four grey.
         */
        private void selectEffect(int key) {
            for (Map.Entry<Integer, Button> entry : effectButtonMap.entrySet()) {
                if (entry.getKey() == key) {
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
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is not checked, so changes set in code are sent and saved just like drags.
            switch (seekBar.getId()) {
                case R.id.music_volume_seekbar:
                    // The seek bar position is reported as a fraction of 100, so progress 50 is
                    // 0.5. It is saved as the volume setMusicVolume maps back to it, so 50 is
                    // saved as 3.
                    float musicBackgroundVolume = progress / 100.0F;
                    MvpEventSender.sendToView("Set_Bgm_Volume", musicBackgroundVolume);
                    UserManager.saveMusicVolume(getContext(), (VOLUME_SLIDER_MAX - progress) / 10);

                    //如果不是第一次调整，就有重置项
                    if (progress != (int) (VOLUME_SLIDER_MAX - DEFAULT_MUSIC_VOLUME * 10)) {
                        setResetEnabled(true);
                    }
                    break;

                case R.id.person_sound_seekbar:
                    float micVolume = progress / 100.0F;
                    MvpEventSender.sendToView("Set_Mic_Volume", micVolume);
                    // Example: progress 60 saves (80 - 60) / 10 = 2, the default, so the check
                    // below leaves reset as it is.
                    UserManager.saveMicVolume(getContext(), (MIC_SLIDER_MAX - progress) / 10);

                    //如果不是第一次调整，就有重置项
                    if (progress != (int) (MIC_SLIDER_MAX - DEFAULT_MIC_VOLUME * 10)) {
                        setResetEnabled(true);
                    }
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged2(View v, float currentProgress, float lastProgress) {
            // The bar position minus the offset, truncated, is saved as the pitch: position 7.0
            // saves 2.
            int newPitch = (int) (currentProgress - PITCH_OFFSET);
            UserManager.savePitch(getContext(), newPitch);
        }

        @Override
        public void onDismiss() {
        }
    }
}
