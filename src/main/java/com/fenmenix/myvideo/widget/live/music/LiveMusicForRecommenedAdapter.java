/*
 * Shows the recommended songs of the live room's song-picking screen, starts a song's download
 * when its icon is tapped, and keeps each row's download state current. The constructor registers
 * the adapter with the DownloadManager2 singleton as status, result and finish listener, and
 * release() undoes all three registrations. Each download callback finds the affected song by its
 * full URL, first in downloadingSongs and otherwise by scanning the list. It then changes the
 * song's isDownload code and calls notifyDataSetChanged, so updateDownloadState redraws the row.
 * Codes: 0 not downloaded, 1 downloading, 2 downloaded, 3 waiting, 4 failed.
 */
package com.fenmenix.myvideo.widget.live.music;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.database.LiveMusicDao;
import com.fenmenix.myvideo.download.DownloadManager2;
import com.fenmenix.myvideo.download.DownloadResultListener;
import com.fenmenix.myvideo.download.OnDownloadFinishListener;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.storage.CacheDirs;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongEntity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * 直播点歌页面的推荐歌曲适配器，主要功能：
 * 1、显示歌曲详细信息和可下载状态；
 * 2、启动歌曲的下载；
 * 3、监听下载的进度和状态改变。
 */
public class LiveMusicForRecommenedAdapter extends BaseListAdapter<LiveRoomSongEntity, RecyclerView
        .ViewHolder> implements OnDownloadFinishListener,DownloadResultListener,OnFileDownloadStatusListener {


    /**
     * Log tag passed to CommonUtils.logError by the click and download paths.
     */
    private static final String TAG = "LiveMusicForRecommenedAdapter";
    private Context mContext;
    /**
     * Key is the full download URL, ApiConfig.dataUrlAlias + packageUrl, the same form
     * findSongByUrl compares against. Entries are added on a tap or on the first status callback
     * for a listed song, removed by onFileReady and onDownloadError, and cleared in release().
     */
    private Map<String,LiveRoomSongEntity>downloadingSongs;
    /**
     * Read once at construction; its id is the user key for the LiveMusicDao updates in
     * onSongDownloadClick.
     */
    private UserInfoData userInfo;


    /**
     * The three listener registrations below stay in place until release() is called.
     */
    public LiveMusicForRecommenedAdapter(Context context) {
        super();
        mContext = context;
        userInfo = UserSession.getUserInfo(Appli.getContext());
        downloadingSongs = new HashMap<>();
        DownloadManager2.getInstance().registerDownloadStatusListener(this);
        DownloadManager2.getInstance().addResultListener(this);
        DownloadManager2.getInstance().addFinishListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the XML root's layout params are not applied;
        // applyItemLayoutParams supplies width and height on every bind.
        return new ItemViewHolder(View.inflate(mContext,
                R.layout.item_music_recommed_nodownload, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder){
                LiveRoomSongEntity song = mList.get(position);
                ItemViewHolder vh = ((ItemViewHolder) holder);
                // Sizes the row first, then fills text and download state, then attaches the icon
                // click handler.
                vh.applyItemLayoutParams();
                vh.bindSong(song);
                vh.bindClickListener();
            }
    }

    /**
     * Holds one row's views; a tap on the download icon is routed to onSongDownloadClick for the
     * song at the holder's current position.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private View itemView;
        private TextView titleText;
        private TextView typeText;
        private TextView singerText;
        private ImageView downloadIcon;
        private ProgressBar progressBar;
        private TextView tipsText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.tv_musicname);
            typeText = (TextView) itemView.findViewById(R.id.tv_musictype);
            singerText = (TextView) itemView.findViewById(R.id.tv_songername);
            downloadIcon = (ImageView) itemView.findViewById(R.id.iv_downloadicon);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar_download);
            tipsText = (TextView) itemView.findViewById(R.id.tv_downloadtips);
        }

        public void bindSong(LiveRoomSongEntity song){
            // Example: an 18-character name shows its first 15 characters followed by "...", and a
            // null name is passed to setText as is.
            if (song.getName() != null && song.getName().length()> 15){
                // 歌名太长，只显示前15为
                titleText.setText(song.getName().substring(0, 15) + "...");
            }else{
                titleText.setText(song.getName());
            }
            singerText.setText(" - " + song.getSingerName());
            // The entity writes its own type label into typeText.
            song.setMusicType(typeText);
            updateDownloadState(song);
        }

        /**
         * Each code sets the visibility of the icon, progress bar and tip text. A code outside 0
         * to 4 changes nothing, so a recycled row keeps whatever its previous song set.
         */
        public void updateDownloadState(LiveRoomSongEntity song){
            if (song.getIsDownload() == 0){// 没有下载
                progressBar.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.VISIBLE);
                tipsText.setVisibility(View.GONE);
            }else if (song.getIsDownload() == 1 || song.getIsDownload() == 3){// 正在下载或准备下载时，对子View处理成下载中的状态
                downloadIcon.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText("正在下载...");
                progressBar.setVisibility(View.VISIBLE);
                // loadProgress is a percent from the downloading callback; the cast truncates, so
                // 25.7 becomes 25.
                progressBar.setProgress((int) song.getLoadProgress());
                progressBar.setSecondaryProgress(0);
            }else if (song.getIsDownload() == 2){// 已经下载
                progressBar.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText("下载完成");
            }else if (song.getIsDownload() == 4) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                // Primary 0 with secondary 100 fills the bar in the secondary colour to mark a
                // failed download.
                progressBar.setSecondaryProgress(100);
                downloadIcon.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText("加载失败");
            }
        }

        /**
         * 处理列表项的宽、高等信息
         */
        public void applyItemLayoutParams(){
           Resources res = mContext.getResources();
            int itemHeight = res.getDimensionPixelSize(R.dimen.dimens_musicitem);
            RecyclerView.LayoutParams  layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,itemHeight);
            itemView.setLayoutParams(layoutParams);
        }

        /**
         * 绑定点击事件
         */
        public void bindClickListener(){
            downloadIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_downloadicon:
                    // getAdapterPosition returns -1 while the holder has no bound position; this
                    // range check drops such taps and any stale index past the list's end.
                    if (getAdapterPosition() <= mList.size() -1 && getAdapterPosition() >= 0){
                        CommonUtils.logError(TAG, "getAdapterPosition =" +getAdapterPosition());
                        onSongDownloadClick(mList.get(getAdapterPosition()));
                    }
                    break;
            }
        }

    }


    /**
     * Linear scan of the current list that returns the first song whose alias-prefixed package URL
     * equals targetUrl, or null when there is no match, no list or a null URL.
     */
    private LiveRoomSongEntity findSongByUrl(String targetUrl) {
        if (targetUrl == null) {
            return null;
        }
        List<LiveRoomSongEntity> songs = getList();
        if (songs != null && songs.size() > 0) {
            for (LiveRoomSongEntity song : songs) {
                if (targetUrl.equals(ApiConfig.dataUrlAlias + song.getPackageUrl())) {
                    return song;
                }
            }
        }
        return null;
    }

    @Override
    public void onFileReady(String uri,File file) {
        LiveRoomSongEntity song = downloadingSongs.get(uri);
        if (song != null) {
            song.setIsDownload(2);
            downloadingSongs.remove(uri);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadError(String uri, String msg) {
        LiveRoomSongEntity song = downloadingSongs.get(uri);
        if (song != null && song.getIsDownload() != 0) {
            song.setIsDownload(4);
            downloadingSongs.remove(uri);
            notifyDataSetChanged();
        }
    }

    // 下载任务进入等待状态
    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo fileInfo) {
        // Waiting maps to code 3; a listed song not yet tracked is added to the map so later
        // callbacks find it directly.
        if(fileInfo != null){
            CommonUtils.logError(TAG, "onFileDownloadStatusWaiting: " + fileInfo.getFileDir());
            String url = fileInfo.getUrl();
            LiveRoomSongEntity song = downloadingSongs.get(url);
            if (song == null) {
                song = findSongByUrl(url);
                if (song != null) {
                    downloadingSongs.put(url, song);
                }
            }
            if (song !=null){
                song.setIsDownload(3);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo fileInfo) {

    }

    // 下载任务已准备好
    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo fileInfo) {
        // Prepared maps to code 1, with the same lookup-then-track step as the waiting callback.
        if(fileInfo != null){
            CommonUtils.logError(TAG, "onFileDownloadStatusPrepared: " + fileInfo.getFileDir());
            String url = fileInfo.getUrl();
            LiveRoomSongEntity song = downloadingSongs.get(url);
            if (song == null) {
                song = findSongByUrl(url);
                if (song != null) {
                    downloadingSongs.put(url, song);
                }
            }
            if (song !=null){
                song.setIsDownload(1);
                notifyDataSetChanged();
            }
        }
    }

    // 下载进度更新
    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo fileInfo, float downloadSpeed, long remainingTime) {
        if(fileInfo != null){
            String url = fileInfo.getUrl();
            LiveRoomSongEntity song = downloadingSongs.get(url);
            if (song == null) {
                song = findSongByUrl(url);
                if (song != null) {
                    downloadingSongs.put(url, song);
                }
            }
            if (song!=null){
                // Forces code 1 in case the waiting or prepared callback did not reach this song.
                if (song.getIsDownload() != 1){
                    song.setIsDownload(1);
                }
                // Ratio of downloaded size to file size, scaled to percent and divided in double. For example,
                // 512000 / 2048000 gives 25.0.
                float progress = (float)((double)fileInfo.getDownloadedSizeLong() / fileInfo.getFileSizeLong()) * 100;
                song.setLoadProgress(progress);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo fileInfo) {

    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo fileInfo) {

    }

    // 下载失败
    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo fileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason error) {
        // Falls back to the list scan but does not put the song into or remove it from
        // downloadingSongs; a song at code 0 is ignored.
        LiveRoomSongEntity song = downloadingSongs.get(url);
        if (song==null){
            song = findSongByUrl(url);
        }
        if (song != null && song.getIsDownload() != 0) {
            song.setIsDownload(4);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadComplete(String url) {

        // Sets the download code back to 0 and the add-list state to 3 for the matching song, so
        // its row shows the download icon again.
        LiveRoomSongEntity song = downloadingSongs.get(url);
        if (song==null){
            song = findSongByUrl(url);
        }
        if (song != null) {
            song.setIsDownload(0);
            song.setIsAddList(3);
            notifyDataSetChanged();
        }
    }

    /**
     * Code 0 starts a download; code 2 with add-list state 3 marks the song as added for the user.
     * Codes 1, 3 and 4 do nothing on tap.
     */
    private void onSongDownloadClick(LiveRoomSongEntity song) {
        if (song == null) {
            return;
        }
        int downloadStatus = song.getIsDownload();
        if (downloadStatus == 0) {// 启动下载
            int downloadTaskCount = DownloadManager2.getInstance().getDownloadCount();
            // Example: with 3 tasks already counted the tap only shows a toast; with 2 it goes on
            // to start the download.
            if (downloadTaskCount >= 3) {
                CommonUtils.showToast("当前下载任务已达上限，请稍后再试!");
                return;
            }else{
                CommonUtils.logError(TAG,"onRunningDownloadTaskNum: " + downloadTaskCount);
            }
            String fileUrl = song.getPackageUrl();
            // Despite its name this is the full download URL, used both as the map key and as the
            // URL handed to startDownload.
            String fileName = ApiConfig.dataUrlAlias + fileUrl;
            String cachePath = CacheDirs.getTypedCachePath(mContext, 1792);
            // Drops the last character of the typed cache path before it is used as the download
            // directory.
            cachePath = cachePath.substring(0, cachePath.length() - 1);
            // Keeps the text after the last "/", so "a/b/song.mp3" gives "song.mp3"; with no
            // slash, lastIndexOf gives -1 and the whole URL is kept.
            String newFileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
            CommonUtils.logError(TAG,"cachePath: " + cachePath);
            CommonUtils.logError(TAG,"newFileName: " + newFileName);
            CommonUtils.logError(TAG,"fulUrl: " + fileName);
            // Tracked before startDownload so status callbacks raised during that call can find
            // the song in the map.
            downloadingSongs.put(fileName, song);
            DownloadManager2.getInstance().startDownload(fileName, cachePath, newFileName);
            // The row shows the waiting state right away, before any callback arrives.
            song.setIsDownload(3);
            notifyDataSetChanged();
            EventBusHolder.getInstance().post("cachedownmusic", song);
        }else if (downloadStatus == 2) { // 下载完成处理
            if (song.getIsAddList() == 3){
                // Local add-list state and the add time change only if the DAO reports success;
                // otherwise the song stays at state 3.
                boolean result = LiveMusicDao.getInstance(mContext).updateAddListStatus(song.getId(), userInfo.getId(), 4);
                if (result){
                    // 更新状态成功
                    song.setIsAddList(4);
                    LiveMusicDao.getInstance(mContext).updateAddListTime(song.getId(), userInfo.getId(), System.currentTimeMillis());
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Clears tracked downloads and removes this adapter from all three listener lists registered
     * in the constructor.
     */
    public void release(){
        if (downloadingSongs!=null){
            downloadingSongs.clear();
        }
        DownloadManager2.getInstance().unregisterDownloadStatusListener(this);
        DownloadManager2.getInstance().removeResultListener(this);
        DownloadManager2.getInstance().removeFinishListener(this);
    }
}
