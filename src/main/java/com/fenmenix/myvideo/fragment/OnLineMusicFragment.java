/*
 * Lists online music from the server, downloads chosen tracks into the local cache and plays a
 * downloaded file on a looping MediaPlayer. loadMusicList replaces musicList in its callback and
 * posts UI_MUSIC_LOADED, so handler passes the new list to the adapter. Each download is keyed by
 * its full URL: startDownload records URL to list position in downloadPositions, and
 * downloadListener, registered in onResume, looks it up to update that row. An entity's state goes
 * from 1 to 2 when a download starts, then to 0 on success or back to 1 on failure.
 */
package com.fenmenix.myvideo.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.MusicListAdapter;
import com.fenmenix.myvideo.cache.CacheConsts;
import com.fenmenix.myvideo.cache.CacheDownloader;
import com.fenmenix.myvideo.entity.OnlineMusicEntity;
import com.fenmenix.myvideo.entity.OnlineMusicListEntity;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.utils.Consts;
import com.fenmenix.myvideo.utils.DBUtils;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;
import com.fenmenix.myvideo.utils.OnlineMusicDownUtil;
import com.fenmenix.myvideo.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class OnLineMusicFragment extends Fragment implements View.OnClickListener {

    /**
     * URL of the track now playing; a tap on the row with this URL stops playback instead of
     * restarting it.
     */
    String playingUrl;
    OnlineMusicEntity playingEntity;
    MediaPlayer mediaPlayer;
    TextView hintText;
    ProgressBar loadingProgress;

    private ListView musicListView;

    MusicListAdapter musicAdapter;
    /**
     * Maps the full download URL to the musicList position that started it, since the download
     * callbacks only get the path.
     */
    ConcurrentHashMap<String, Integer> downloadPositions = new ConcurrentHashMap<String, Integer>();
    private ArrayList<Integer> pendingPositions = new ArrayList<Integer>();
    List<OnlineMusicEntity> musicList = new ArrayList<OnlineMusicEntity>();

    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case Consts.UI_NO_MUSIC:
            case Consts.UI_NO_NETWORK:
                loadingProgress.setVisibility(View.GONE);
                hintText.setVisibility(View.VISIBLE);
                // Both failure messages share one branch; only the hint text depends on msg.what.
                hintText.setText(msg.what == Consts.UI_NO_NETWORK ? "现在网络不可用哦" : "没有加载到音乐列表");
                break;
            case Consts.UI_MUSIC_LOADED:
                loadingProgress.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                if (musicAdapter != null) {
                    // The adapter was built with the earlier list object, so the list that
                    // loadMusicList assigns only shows after this call.
                    musicAdapter.setMusicList(musicList);
                }
                OnlineMusicDownUtil.INSTANCE.checkLocalFile(musicList);
                break;
            case Consts.MSG_TYPE_START_DOWNLOAD:
                // The position travels in the message's Bundle under "position".
                int position = msg.getData().getInt("position");
                startDownload(position);
                break;
            default:
                break;
            }
        }
    };
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getLayoutInflater(savedInstanceState);
        View view = layoutInflater.inflate(R.layout.fragment_onlinemusic, null);
        musicListView = (ListView) view.findViewById(R.id.listView);
        loadingProgress = (ProgressBar) view.findViewById(R.id.refresh_data_loading);
        loadingProgress.setVisibility(View.VISIBLE);

        hintText = (TextView) view.findViewById(R.id.refresh_data_hint);

        musicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OnlineMusicEntity entity = (OnlineMusicEntity) parent.getAdapter().getItem(position);
                int downState = entity.getState();
                // State 4 with a local path plays at once; state 4 without a path, or state 0,
                // first goes through OnlineMusicDownUtil.checkFile; any other state, such as 2 set
                // by startDownload, ignores the tap.
                if (downState == 4 && !TextUtils.isEmpty(entity.getLocalDownLoadUrl())) {
                    // 在本地缓存,开始播放
                }else if(downState == 4 || downState == 0){
                    //已经下载或者下载失败
                    OnlineMusicDownUtil.INSTANCE.checkFile(getActivity(),position);
                }else{
                    return;
                }
                playingEntity = entity;
                // A different track stops and releases the old player, starts the new one from its
                // local file path and saves the track to the database; the playing track stops
                // instead.
                if (!TextUtils.equals(playingEntity.getUrl(), playingUrl)) {
                    // 切换播放的音乐之前进行必要的处理
                    OnLineMusicFragment.this.stopPlayback();
                    musicAdapter.notifyDataSetChanged();
                    // 播放音乐
                    OnLineMusicFragment.this.startPlayback(entity.getLocalDownLoadUrl());
                    playingUrl = entity.getUrl();
                    OnLineMusicFragment.this.saveMusic(playingEntity);
                } else {
                    // 停止播放
                    playingUrl = "";
                    playingEntity = null;
                    OnLineMusicFragment.this.stopPlayback();
                }
            }

        });
        musicAdapter = new MusicListAdapter(getActivity(), musicList, this);
        musicListView.setAdapter(musicAdapter);
        loadMusicList();
        hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only while the list is empty and a network is present; without one it
                // shows the no-network text.
                if (musicList.size() > 0) {
                    return;
                }

                if (!Utils.hasInternet(getActivity())) {
                    handler.sendMessage(handler.obtainMessage(Consts.UI_NO_NETWORK));
                    return;
                }

                loadMusicList();
            }
        });
        return view;
    }



    /**
     * 加载音乐列表
     */
    final void loadMusicList() {
        MyVideoRequestManager.getAllMusic(getActivity(), new MyVideoRequestManager.OnRequestResultDataListener() {
            @Override
            public void result(int resultCode, Object data) {
                if (resultCode == MyVideoRequestManager.RESULT_OK) {
                    List<OnlineMusicEntity> tempMusicList = ((OnlineMusicListEntity) data).getResult();
                    // A null or empty result is handled like a failed request, both showing the
                    // no-music hint.
                    if (tempMusicList != null && !tempMusicList.isEmpty()) {
                        musicList = tempMusicList;
                        handler.sendMessage(handler.obtainMessage(Consts.UI_MUSIC_LOADED));
                    } else {
                        handler.sendMessage(handler.obtainMessage(Consts.UI_NO_MUSIC));
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(Consts.UI_NO_MUSIC));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold the row position as an Integer.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
        case R.id.online_download:
            int downlodState = musicList.get(position).getState();
            // Only state 1 starts a download, so rows already in state 2 from startDownload are
            // ignored.
            if(downlodState==1){
                startDownload(position);
            }
            break;

        default:
            break;
        }
    }

    private void show3GWarning(
            FragmentActivity activity, final int position) {
        AlertDialog.Builder builder = Utils.createAlertDialog(activity);
        builder.setTitle("提示");
        builder.setMessage("您当前正在使用3G网络，是否继续下载？");
        // Confirming starts the download for the given position; cancelling only closes the
        // dialog.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startDownload(position);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * 开始下载
     */
    private void startDownload(int position) {
        musicList.get(position).setState(2);
        musicAdapter.notifyDataSetChanged();
        // The same full URL, RESOURCE_BASE_URL plus the entity's path, keys downloadPositions, the
        // OnlineMusicDownUtil list and the download, so the callbacks can match it.
        downloadPositions.put(ApiUrls.RESOURCE_BASE_URL + musicList.get(position).getUrl(), position);
        OnlineMusicDownUtil.INSTANCE.addPathToList(ApiUrls.RESOURCE_BASE_URL + musicList.get(position).getUrl());
        CacheDownloader.getInstance(getActivity()).download(ApiUrls.RESOURCE_BASE_URL + musicList.get(position).getUrl(),CacheConsts.CacheFileType.VOICE,OnlineMusicDownUtil.INSTANCE);
    }

    /**
     * 下载回调
     */
    private OnlineMusicDownUtil.OnDownLoadListener downloadListener = new OnlineMusicDownUtil.OnDownLoadListener() {
        @Override
        public void onSuccess(String path, File localFile) {
            Log.i("MyDownLoadListener", "onDownLoadSucc: " + path);
            int index = downloadPositions.get(path);
            musicList.get(index).setLocalDownLoadUrl(localFile.getPath());
            // State 0 and the stored local path make the row playable from onItemClick.
            musicList.get(index).setState(0);
            musicAdapter.notifyDataSetChanged();
            OnlineMusicDownUtil.INSTANCE.removePathFromList(path);
            OnlineMusicDownUtil.INSTANCE.checkFile(getActivity(), index);
        }

        @Override
        public void onFailed(String path, Exception e, String errorInfo) {
            Log.i("MyDownLoadListener", "onDownLoadFail: " + path);
            int index = downloadPositions.get(path);
            // Back to state 1 so onClick accepts the download button again for a retry.
            musicList.get(index).setState(1);
            musicAdapter.notifyDataSetChanged();
            OnlineMusicDownUtil.INSTANCE.removePathFromList(path);
        }

        @Override
        public void onProcessChange(String path, long downSize, long fileSize) {
            Log.i("MyDownLoadListener", "onDownLoadPro: " + path);
        }

        public void onConnectLoss(String path) {
            Log.i("MyDownLoadListener", "onConnectLoss: " + path);
        }
    };


    public String getPlayingUrl() {
        return playingUrl;
    }

    public OnlineMusicEntity getPlayingEntity() {
        return playingEntity;
    }

    /**
     * 保存音乐信息到数据库
     */
    protected void saveMusic(OnlineMusicEntity item) {
        DBUtils.saveMusicInfo(getActivity(), item);
    }

    /**
     * Stops a playing player and releases any existing player. Errors are logged and swallowed.
     */
    final void stopPlayback() {
        try {
            if(mediaPlayer != null){
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                // Released and set to null so startPlayback always builds a new player.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("在线音乐");
        // Registered on each resume so download results reach this fragment's list.
        OnlineMusicDownUtil.INSTANCE.setOnDownLoadListener(downloadListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlayback();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("在线音乐");
        if (musicAdapter != null) {
            musicAdapter.setPlayingEntity((OnlineMusicEntity) null);
        }
        // With playingUrl cleared, the next tap on the same track starts it again instead of being
        // taken as a stop.
        playingUrl = "";
        stopPlayback();
    }

    private void startPlayback(String url) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setLooping(true);
            // The file is prepared in the background; playback begins only in onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {//缓冲监听
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false lets MediaPlayer go on to call the completion listener,
                    // which refreshes the list.
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    musicAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
