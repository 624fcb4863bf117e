/*
 * Shows the downloaded background tracks for a video, lets the user preview one, and hands the
 * choice back to the video editor on Back. onResume rebuilds the list from the current user's
 * database and puts a made-up no-music entry at index 0. onItemClick records the choice in the
 * adapter and replaces the single MediaPlayer held in mediaPlayer. releasePlayer is the only
 * teardown path. The Back key passes the chosen track's local path to alsalia.set_extra_music and
 * gives a result intent to the running VideoEditActivity.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.VideoBringMusicAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.db.DBManager;
import com.fenmenix.myvideo.db.DBUtils;
import com.fenmenix.myvideo.entity.OnlineMusicEntity;
import com.fenmenix.myvideo.cache.CacheConsts;
import com.fenmenix.myvideo.util.cache.CacheManager;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.alsalia.testsua.alsalia;

public class VideoBringMusicActivity extends BaseActivity implements
        OnRecycleItemClickListener<OnlineMusicEntity>,
        SwipeRefreshLayout.OnRefreshListener {

    private static final String tag = "VideoBringMusicActivity";
    public static final String VIDEO_DURATION = "VIDEO_DURATION";
    public static final String VIDEO_IMAGE_BG = "VIDEO_IMAGE_BG";
    private VideoBringMusicAdapter mVideoEditAdapter;
    /**
     * Read from the launching intent, 0 when absent, and passed to the adapter together with
     * mVideoBg.
     */
    private long mVideoDuration;
    private String mVideoBg;
    @ViewInject(R.id.layout_download_online_music)
    private RelativeLayout mDownloadLayout;
    @ViewInject(R.id.listview_video_music_list)
    private RecyclerView mMusicListView;
    @ViewInject(R.id.srl_activitylist_ref)
    private SwipeRefreshLayout srl_activitylist_ref;
    private MediaPlayer mediaPlayer;
    /**
     * Rebuilt on each onResume; index 0 is always the no-music entry, so downloaded tracks start
     * at position 1.
     */
    List<OnlineMusicEntity> onLineList = new ArrayList<OnlineMusicEntity>();
    /**
     * Stays -1 until the first tap on a row.
     */
    private int selectIndex = -1;

    @Override
    public int layoutID() {
        return R.layout.activity_video_bringmusic_list;
    }

    @Override
    public void init() {
        initData();
        setUpView();
    }

    private void initData() {
        mVideoDuration = getIntent().getLongExtra(VIDEO_DURATION, 0);
        mVideoBg = getIntent().getStringExtra(VIDEO_IMAGE_BG);
    }

    private void setUpView() {
        mVideoEditAdapter = new VideoBringMusicAdapter(this, this);
        mVideoEditAdapter.setVideoBg(mVideoBg, mVideoDuration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mMusicListView.setLayoutManager(layoutManager);
        mMusicListView.setAdapter(mVideoEditAdapter);
        // The spinner shows until onResume has filled the list and turns it off.
        srl_activitylist_ref.setRefreshing(true);
        srl_activitylist_ref.setOnRefreshListener(this);
        mDownloadLayout.setOnClickListener(v -> {
            Intent intent = new Intent(this, VideoMusicOnLineActivity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("选择配乐页面");
        MobclickAgent.onResume(this);
        // Clearing first keeps repeated resumes, such as coming back from
        // VideoMusicOnLineActivity, from duplicating rows.
        onLineList.clear();
        try {
            List<OnlineMusicEntity> list = DBManager.getInstance(this)
                    .getCurrentUserDB()
                    .findAll(
                            Selector.from(OnlineMusicEntity.class)
                                    .where("state", "=", 3)
                                    .orderBy("createDate"));
            if (list != null) {
                Iterator<OnlineMusicEntity> itor = list.iterator();
                while (itor.hasNext()) {
                    OnlineMusicEntity item = itor.next();
                    // A row is kept only if its file exists under NetConfig.MuSIC_DOWNLOAD plus
                    // its url, so a record whose file is gone stays out of the list.
                    if (CacheManager.isFileExist(
                            NetConfig.MuSIC_DOWNLOAD + item.getUrl(),
                            CacheConsts.CacheFileType.VOICE)) {
                        onLineList.add(item);
                    }
                }
            }
        } catch (Exception e) {
            // A database failure leaves only the rows added so far, and the no-music entry is
            // still added below.
            e.printStackTrace();
        }
        // Has no local path, so on Back set_extra_music receives an empty string for it.
        OnlineMusicEntity defaultMusic = new OnlineMusicEntity();
        defaultMusic.setName(getResources().getString(R.string.no_music));
        defaultMusic.setState(3);
        onLineList.add(0, defaultMusic);
        mVideoEditAdapter.clear();
        mVideoEditAdapter.appendToList(onLineList);
        srl_activitylist_ref.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {

    }

    // 选择列表中音乐切换音乐
    @Override
    public void onItemClick(View view, int position,
                            OnlineMusicEntity videoMusicEntity) {
        mVideoEditAdapter.setSelectMusic(videoMusicEntity);
        selectIndex = position;
        // Stops any preview first so at most one player exists; the second call in the position-0
        // branch finds mediaPlayer null and does nothing.
        releasePlayer();
        if (position == 0 || mVideoEditAdapter.getSelectMusic() == null)
            releasePlayer();
        else {
            // Other tracks start a looping preview and are saved again through
            // DBUtils.saveMusicInfo with the play flag set.
            playMusic(videoMusicEntity.getLocalPath());
            videoMusicEntity.setPlay(true);
            saveToDB(videoMusicEntity);
        }
    }

    private void playMusic(String localPath) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(localPath);
            mediaPlayer.setLooping(true);
            // Preparation is asynchronous, so start() runs in the prepared listener; if
            // setDataSource throws, the failure is only logged and the unprepared player is still
            // released later by releasePlayer.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener((mp) -> {
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                // Returning false makes the player call its completion listener after an error,
                // and that listener does nothing.
                return false;
            });
            mediaPlayer.setOnCompletionListener(mp -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择配乐页面");
        MobclickAgent.onPause(this);
        try {
            releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                try {
                    // isPlaying can throw when the player is in a bad state; the inner catch lets
                    // release and the null reset still run.
                    if (mediaPlayer.isPlaying())
                        mediaPlayer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                // Once it is null, later releasePlayer calls skip the player.
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pulling down reloads nothing; the list changes only in onResume.
        srl_activitylist_ref.setRefreshing(false);
    }

    protected void saveToDB(OnlineMusicEntity onlineMusicEntity) {
        DBUtils.saveMusicInfo(this, onlineMusicEntity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Null when no row was tapped; then no intent is handed over and the screen just
            // finishes.
            OnlineMusicEntity musicEntity = mVideoEditAdapter.getSelectMusic();
            if (musicEntity != null) {
                if (TextUtils.isEmpty(musicEntity.getLocalPath()))
                    alsalia.set_extra_music("", 1.0f, 1.0f);
                else
                    alsalia.set_extra_music(musicEntity.getLocalPath(), 1.0f,
                            1.0f);
                Intent intent = new Intent(this, VideoEditActivity.class);
                intent.putExtra("MUSIC_PATH",
                        musicEntity.getLocalPath());
                intent.putExtra("IS_ONLINE_MUSIC", true);
                intent.putExtra("IS_DELETE_MUSIC", false);
                // The result goes to the existing editor instance, with no startActivity; if no
                // instance exists, only set_extra_music takes effect.
                VideoEditActivity videoInstance = VideoEditActivity.getInstance();
                if (videoInstance != null)
                    videoInstance.setResultIntent(intent);
            }
            finish();
        }

        // Returns false for every key, Back included after finish(), so the event also reaches the
        // default handling.
        return false;
    }
}
