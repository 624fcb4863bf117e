/*
 * Shows a refreshable list of online background-music entries for a video, downloads a chosen
 * entry into the voice cache and previews entries by streaming them. init reads the video duration
 * and background image from the launching intent, builds the toolbar and list, registers the
 * download listener on the shared OnlineMusicDownUtil instance and starts the first fetch after a
 * 100 ms delay. Each fetch replaces mList, marks entries found in the database with state 3 and
 * entries still in the shared download list with state 2, and records their positions in hashMap.
 * Download callbacks find the row by its full URL in hashMap to update state, progress and the
 * database, while a single MediaPlayer field holds the current preview.
 */
package com.fenmenix.myvideo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.OnlineMusicAdapter1;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.db.DBManager;
import com.fenmenix.myvideo.db.DBUtils;
import com.fenmenix.myvideo.entity.OnlineMusicEntity;
import com.fenmenix.myvideo.entity.OnlineMusicListEntity;
import com.fenmenix.myvideo.util.OnlineMusicDownUtil;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.cache.CacheConsts;
import com.fenmenix.myvideo.util.cache.CacheManager;
import com.fenmenix.myvideo.util.cache.LoadUtils;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.RoundProgressBar;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 视频配乐2
 */
public class VideoMusicOnLineActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,OnRecycleItemClickListener<OnlineMusicEntity> {

    @ViewInject(R.id.toolBar)
    private Toolbar mToolBar;
    @ViewInject(R.id.refresh_data_hint)
    private TextView mHintView;
    /**
     * Video background image and duration from the launching intent, with the duration defaulting
     * to 0 when the extra is absent; both are only forwarded to the local-music screen.
     */
    private String mVideoBg;
    private long mVideoDuration;

    public static final String VIDEO_DURATION = "VIDEO_DURATION";
    public static final String VIDEO_IMAGE_BG = "VIDEO_IMAGE_BG";
    @ViewInject(R.id.rv_activity_list)
    private RecyclerView rv_activity_list;
    @ViewInject(R.id.srl_activitylist_ref)
    private SwipeRefreshLayout srl_activitylist_ref;
    /**
     * Replaced by the fetched result on each successful refresh; onClick, downloadMusic and the
     * download callbacks all index into it by position.
     */
    private List<OnlineMusicEntity> mList = new ArrayList<>();
    private String mSelectMusicPath;
    private OnlineMusicEntity mSelectMusicEntity;
    private MediaPlayer mediaPlayer;
    private OnlineMusicAdapter1 mAdapter;

    /**
     * Maps a full download URL (NetConfig.MuSIC_DOWNLOAD plus the entry's url) to that entry's
     * position in mList. A key is added when a download starts here or is found running during a
     * fetch, and is removed on success or failure.
     */
    private ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();

    /**
     * Each callback is keyed by the full URL and does nothing for URLs that are not in hashMap.
     */
    private OnlineMusicDownUtil.OnDownLoadListener downLoadListener = new OnlineMusicDownUtil.OnDownLoadListener() {
        @Override
        public void onSuccess(String loadUrl, File file) {
            if (mAdapter != null && hashMap != null && hashMap.get(loadUrl) != null) {
                OnlineMusicEntity entity = mList.get(hashMap.get(loadUrl));
                // State 3 together with a local path marks the entry as downloaded, the same pair
                // that getOnlineMusicList restores from the database.
                entity.setState(3);
                entity.setLocalPath(file.getAbsolutePath());
                mAdapter.notifyDataSetChanged();
                // The saved timestamp is the field the fetch query orders stored rows by.
                entity.setCreateDate(System.currentTimeMillis() + "");
                saveToDB(entity);
                // Removing the key stops any later callback for this URL from touching the row.
                hashMap.remove(loadUrl);
            }
        }

        @Override
        public void onProcessChange(String url, long fileSize, long downloadedSize) {
            if (mAdapter != null && hashMap != null && hashMap.get(url) != null) {
                int index = hashMap.get(url);
                RoundProgressBar progressBar = mAdapter.getProgressBar(hashMap.get(url));
                if (progressBar != null) {
                    // Progress is scaled to the range 0 to 360: for example, 250 of 1000 bytes
                    // gives 0.25 * 360 = 90. When getProgressBar returns null the update is
                    // skipped.
                    progressBar.setProgress((int) (downloadedSize / (float) fileSize * 360F));
                }
            }
        }

        @Override
        public void onFailed(String url, Exception e, String msg) {
            if (hashMap.get(url) != null) {
                // A failed download returns the row to state 1, the only state in which onClick
                // starts a download, so the user can tap it again.
                mList.get(hashMap.get(url)).setState(1);
                mAdapter.notifyDataSetChanged();
                hashMap.remove(url);
            }
        }
    };

    @Override
    public int layoutID() {
        return R.layout.activity_onlinemusic;
    }

    @Override
    public void init() {
        mVideoDuration = getIntent().getLongExtra(VIDEO_DURATION, 0);
        mVideoBg = getIntent().getStringExtra(VIDEO_IMAGE_BG);
        setUpView();
        // Download progress and results reach this screen only through this listener.
        initListener(downLoadListener);
    }

    private void setUpView() {

        mToolBar.inflateMenu(R.menu.menu_online_music);
        // Only the local-music item is handled, and returning false leaves the click unconsumed.
        mToolBar.setOnMenuItemClickListener((MenuItem item) -> {
            switch (item.getItemId()) {
                //本地配乐
                case R.id.musicBtn:
                    Intent i = new Intent(VideoMusicOnLineActivity.this, VideoBringMusicActivity.class);
                    // FLAG_ACTIVITY_FORWARD_RESULT passes any result the next screen sets on to
                    // this activity's caller, and finish() removes this screen from the back
                    // stack.
                    i.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    i.putExtra(VIDEO_DURATION, mVideoDuration);
                    i.putExtra(VIDEO_IMAGE_BG, mVideoBg);
                    startActivity(i);
                    finish();
                    break;
            }
            return false;
        });

        mAdapter = new OnlineMusicAdapter1(this,this,this);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        rv_activity_list.setLayoutManager(mManager);
        rv_activity_list.setAdapter(mAdapter);

        // The first fetch runs 100 ms after setup, with the spinner turned on by hand, because
        // onRefresh fires only on a user swipe.
        new Handler().postDelayed(() -> {
            srl_activitylist_ref.setRefreshing(true);
            getOnlineMusicList();
        }, 100);
        srl_activitylist_ref.setOnRefreshListener(this);
    }

    private void initListener(OnlineMusicDownUtil.OnDownLoadListener listener) {
        OnlineMusicDownUtil.INSTANCE.setOnDownLoadListener(listener);
    }

    private void getOnlineMusicList() {
        ApiClient.getAllMusic(getApplicationContext()).subscribe((OnlineMusicListEntity onlineMusicListEntity) -> {
            if (onlineMusicListEntity.isOk()) {
                mList = onlineMusicListEntity.getResult();
                List<OnlineMusicEntity> findAll = null;
                try {
                    // Loads every saved entry with state 3, ordered by createDate. On DbException
                    // findAll stays null and no entry is restored as downloaded.
                    findAll = DBManager.getInstance(VideoMusicOnLineActivity.this).getCurrentUserDB().findAll(Selector.from(OnlineMusicEntity.class).where("state", "=", 3).orderBy("createDate"));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                for (OnlineMusicEntity item : mList) {
                    // An entry counts as downloaded only if its cached file still exists and a
                    // saved row matches both its id and its name; its local path is then taken
                    // from that row.
                    if (findAll != null && CacheManager.isFileExist(NetConfig.MuSIC_DOWNLOAD + item.getUrl(), CacheConsts.CacheFileType.VOICE)) {
                        for (OnlineMusicEntity en : findAll) {
                            if (item.getId().equals(en.getId())&&item.getName().equals(en.getName())) {
                                item.setState(3);
                                item.setLocalPath(en.getLocalPath());
                            }
                        }
                    }
                    // Downloads still running from before this fetch are shown as state 2 and
                    // indexed in hashMap, so their callbacks update these new rows.
                    if (OnlineMusicDownUtil.INSTANCE.getDownLoadList().contains(NetConfig.MuSIC_DOWNLOAD + item.getUrl())) {
                        item.setState(2);
                        hashMap.put(NetConfig.MuSIC_DOWNLOAD + item.getUrl(), mList.indexOf(item));
                    }
                }
                mAdapter.clear();
                mAdapter.appendToList(mList);

            } else {
                // On a response that is not ok, the hint is shown and the adapter keeps its
                // previous rows.
                mHintView.setVisibility(View.VISIBLE);
            }
            srl_activitylist_ref.setRefreshing(false);
        }, (Throwable throwable) -> {
            Toast.makeText(getApplicationContext(),throwable.getMessage(),Toast.LENGTH_SHORT).show();
            srl_activitylist_ref.setRefreshing(false);
        });
    }

    @Override
    public void onClick(View v) {
        // The view's tag is read as the row position. A download starts only from state 1, so taps
        // on rows in state 2 or 3 do nothing.
        int pos = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.imageview_download:
                if (mList.get(pos).getState() == 1) {
                    downloadMusic(pos);
                }
                break;
        }
    }

    private void downloadAlert(Context activity, final int pos) {
        AlertDialog.Builder builder = Utils.createAlertDialog(activity);
        builder.setTitle("提示");
        builder.setMessage("您当前正在使用3G网络，是否继续下载？");
        builder.setPositiveButton("确定", (DialogInterface dialog, int whichButton) -> downloadMusic(pos));
        builder.setNegativeButton("取消", (DialogInterface dialog, int which) -> {
        });
        builder.setCancelable(true);
        builder.show();
    }

    private void downloadMusic(int pos) {
        // The row is marked state 2 and indexed in hashMap before the download begins, so the
        // first callback can find it. Adding the URL to the shared download list lets a later
        // fetch recognise the download as in progress.
        mList.get(pos).setState(2);
        mAdapter.notifyDataSetChanged();
        hashMap.put(NetConfig.MuSIC_DOWNLOAD + mList.get(pos).getUrl(), pos);
        OnlineMusicDownUtil.INSTANCE.addPathToList(NetConfig.MuSIC_DOWNLOAD + mList.get(pos).getUrl());
        LoadUtils.getInstance(VideoMusicOnLineActivity.this).downLoadFile(NetConfig.MuSIC_DOWNLOAD + mList.get(pos).getUrl(), CacheConsts.CacheFileType.VOICE, OnlineMusicDownUtil.INSTANCE);
    }

    protected void saveToDB(OnlineMusicEntity onlineMusicEntity) {
        DBUtils.saveMusicInfo(VideoMusicOnLineActivity.this, onlineMusicEntity);
    }

    @Override
    public void onRefresh() {
        getOnlineMusicList();
    }

    @Override
    public void onItemClick(View view, int Position, OnlineMusicEntity object) {
        // Any earlier preview is released first, so only one MediaPlayer exists at a time. The
        // entry is streamed from its remote URL even when it has been downloaded, then saved with
        // its play flag set.
        releasePlayer();
        if (object != null) {
            playMusic(NetConfig.MuSIC_DOWNLOAD + object.getUrl());
            object.setPlay(true);
            saveToDB(object);
        }
    }

    private void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                // reset then release frees the player, and nulling the field makes a repeated call
                // do nothing, as when onPause and onDestroy both run.
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void playMusic(String path) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(true);
            // prepareAsync returns at once; playback starts from position 0 in onPrepared and
            // loops until releasePlayer is called.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume under the same page name. Releasing
        // the player stops the preview whenever the screen leaves the foreground.
        MobclickAgent.onPageEnd("下载配乐页面");
        MobclickAgent.onPause(this);
        try {
            releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("下载配乐页面");
        MobclickAgent.onResume(this);
    }

}
