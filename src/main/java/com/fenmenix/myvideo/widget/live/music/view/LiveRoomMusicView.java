/*
 * Hosts the live room's music bar: it inflates a layout with a close button, a song list button
 * and a KLyricView, and it serves as the lyric view's MusicPlayerCallback by reporting the elapsed
 * time of the store page's song fragment. showMusicStore must be called with a BaseActivity before
 * the song list can open, because showSongList uses both musicStorePage and activity. It registers
 * a headset broadcast receiver that tracks headsetPlugged and forwards plug state to the event
 * bus. Closing runs through onClick, the listener and stopAndHide; release runs destroyViews,
 * which, unlike stopAndHide, does not stop the song or dismiss the page but does clear
 * musicStorePage.
 */
package com.fenmenix.myvideo.widget.live.music.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.live.music.LiveMusicMyStorePageNew;
import com.fenmenix.myvideo.widget.live.music.MusicPlayerCallback;
import com.fenmenix.myvideo.widget.live.music.mode.LrcSentence;

public class LiveRoomMusicView extends RelativeLayout implements View.OnClickListener,
        MusicPlayerCallback {

    private LiveMusicMyStorePageNew musicStorePage;
    private BaseActivity activity;
    private RelativeLayout musicBarLayout;
    private ImageView closeButton;
    private ImageView songListButton;
    private KLyricView lyricView;
    private Animation slideInAnim;
    private Animation slideOutAnim;
    /**
     * This must be set before the close button is clicked, because onClick calls it without a null
     * check.
     */
    OnMusicListener musicListener;
    private HeadsetReceiver headsetReceiver;
    /**
     * The initial value is read from AudioManager at creation, counting either a wired headset or
     * Bluetooth A2DP, and the receiver updates it afterwards.
     */
    private boolean headsetPlugged;

    public interface OnMusicListener {
        void onCloseRequested();
    }

    public LiveRoomMusicView(Context context) {
        super(context);
        create();
    }

    public LiveRoomMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        create();
    }


    /**
     * The views are inflated first so that lyricView exists and already has this view as its
     * callback.
     */
    private void create() {
        initViews();
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        final boolean wiredHeadsetOn = audioManager.isWiredHeadsetOn();// 有线耳机
        final boolean bluetoothA2dpOn = audioManager.isBluetoothA2dpOn();// 蓝牙耳机
        headsetPlugged = wiredHeadsetOn | bluetoothA2dpOn;// 是否插入耳机
    }

    private void loadAnimations() {
        slideInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_trans_left_in);
        slideOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_trans_left_out);
    }


    public void showMusicStore(Activity activity) {
        // The cast throws ClassCastException if the activity is not a BaseActivity.
        this.activity = (BaseActivity) activity;
        // The store page is created only when no page is currently added. The headset receiver is
        // registered once, until stopAndHide or destroyViews unregisters it.
        if (musicStorePage == null || !musicStorePage.isAdded()) {
            musicStorePage = new LiveMusicMyStorePageNew();
            if (headsetReceiver == null) {
                registerHeadsetReceiver();
            }
        }
        // The lyric view is handed to the page on every call, whether the page is new or already
        // exists.
        musicStorePage.attachHost(this.activity, lyricView);
        showSongList();
    }

    private void stopAndHide() {
        // The isDestroyed check stops a second close from destroying the page again, because this
        // method keeps the musicStorePage reference.
        if (musicStorePage != null && !musicStorePage.isDestroyed()) {
            if (musicStorePage.getMySongFragment().isPlaying()) {
                musicStorePage.getMySongFragment().stop();
            }
            musicStorePage.destroy();
            musicStorePage.dismiss();
        }
        if (musicBarLayout != null) {
            musicBarLayout.setVisibility(View.GONE);
        }
        if (lyricView != null) {
            lyricView.setVisibility(View.GONE);
        }
        // Clearing headsetReceiver afterwards keeps this unregister from running twice, since
        // Android throws IllegalArgumentException for a receiver that is not registered.
        if (headsetReceiver != null) {
            getContext().unregisterReceiver(headsetReceiver);
        }
        activity = null;
        headsetReceiver = null;
    }


    private void destroyViews() {
        // Unlike stopAndHide, this neither stops the song nor dismisses the page; it destroys the
        // page and drops the reference, so getPlayerPosition then returns 0.
        if (musicStorePage != null && !musicStorePage.isDestroyed()) {
            musicStorePage.destroy();
        }
        if (musicBarLayout != null) {
            musicBarLayout.setVisibility(View.GONE);
        }
        if (lyricView != null) {
            lyricView.setVisibility(View.GONE);
        }
        if (headsetReceiver != null) {
            getContext().unregisterReceiver(headsetReceiver);
        }
        activity = null;
        headsetReceiver = null;
        musicStorePage = null;
    }

    private void registerHeadsetReceiver() {
        // The filter also admits ACTION_AUDIO_BECOMING_NOISY, but onReceive acts only on
        // ACTION_HEADSET_PLUG.
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        headsetReceiver = new HeadsetReceiver();
        getContext().registerReceiver(headsetReceiver, filter);
    }

    class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // The state extra is 0 for unplugged and 1 for plugged; -1 is the default when it
                // is missing, and that value is still posted but leaves headsetPlugged unchanged.
                final int state = intent.getIntExtra("state", -1);
                EventBusHolder.getEventBus().post("noisy_audio", state);
                switch (state) {
                    case 0:
                        headsetPlugged = false;
                        break;
                    case 1:
                        headsetPlugged = true;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_room_music_bar, this);
        musicBarLayout = (RelativeLayout) findViewById(R.id.live_music_bar_layout);
        // The lyric view pulls the playback position from this class through setChangeListener.
        lyricView = (KLyricView) findViewById(R.id.lrc_view);
        closeButton = (ImageView) findViewById(R.id.live_music_close_btn);
        songListButton = (ImageView) findViewById(R.id.live_music_song_list_btn);
        lyricView.setChangeListener(this);
        closeButton.setOnClickListener(this);
        songListButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_music_close_btn:
                // The listener is notified before teardown, and it is called whether or not a page
                // exists.
                musicListener.onCloseRequested();
                stopAndHide();
                break;
            case R.id.live_music_song_list_btn:
                showSongList();
                break;
        }

    }

    private void showSongList() {
        // This needs showMusicStore to have run since the last stopAndHide or release, because
        // both of those clear activity.
        musicBarLayout.setVisibility(View.VISIBLE);
        musicStorePage.show(activity.getSupportFragmentManager(), "LiveMusicMyStorePageNew");
    }


    @Override
    public void onSentenceChanged(int sentenceIndex, LrcSentence currentSentence) {

    }

    @Override
    public float getPlayerPosition() {
        if (musicStorePage != null) {
            return musicStorePage.getMySongFragment().getElapsedMillis();
        } else {
            return 0;
        }
    }

    /**
     * Playback completion is forwarded to the song fragment, and only while a page exists.
     */
    public void onPlaybackEnded(int reason) {
        if (musicStorePage != null) {
            System.out.println("播放结束.......2");
            musicStorePage.getMySongFragment().onSongCompletion();
        }
    }

    public void resumeMusic() {
        if (musicStorePage != null) {
            musicStorePage.getMySongFragment().togglePause();
        }
    }


    /**
     * This only dismisses the store page; no playback call is made here.
     */
    public void pause() {
        if (musicStorePage != null) {
            musicStorePage.dismiss();
        }
    }

    public void release() {
        destroyViews();
    }

    public void setOnMusicListener(OnMusicListener listener) {
        musicListener = listener;
    }
}
