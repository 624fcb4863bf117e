/*
 * Lists songs that can be downloaded, shows each one's download progress, and lets a downloaded
 * song be marked in the local database. The constructor registers the adapter with the shared
 * download manager for three kinds of events, and release must be called to undo them. The
 * callbacks look up the song by its full download URL, change its numeric download state (0 not
 * downloaded, 1 downloading, 2 done, 3 waiting, 4 failed) and refresh the list. With showRecommend
 * false, row 0 becomes an empty-result placeholder and every song row shifts down by one.
 */
package com.fenmenix.myvideo.widget.live.music;

import android.content.Context;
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

public class LiveMusicForOnlineNewAdapter extends BaseListAdapter<LiveRoomSongEntity,RecyclerView.ViewHolder> implements OnDownloadFinishListener,DownloadResultListener,OnFileDownloadStatusListener{
    private static final String TAG = "LiveMusicForOnlineNewAdapter";
    /**
     * TYPE_EMPTY occurs only at position 0 with showRecommend false; every other row is TYPE_SONG.
     */
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_SONG = 2;
    private Context mContext;
    private UserInfoData userInfo;
    /**
     * Holds songs whose download events have been seen, keyed by the full URL
     * (ApiConfig.dataUrlAlias plus the package URL). Entries are added lazily by the status
     * callbacks and removed on ready or error.
     */
    private Map<String,LiveRoomSongEntity> downloadingSongs;

    public LiveMusicForOnlineNewAdapter(Context context) {
        mContext= context;
        userInfo = UserSession.getUserInfo(Appli.getContext());
        downloadingSongs = new HashMap<>();
        DownloadManager2.getInstance().registerDownloadStatusListener(this);
        DownloadManager2.getInstance().addResultListener(this);
        DownloadManager2.getInstance().addFinishListener(this);
    }

    /**
     * Changing this does not refresh the list, so callers must notify the adapter afterwards,
     * because row count and positions depend on it.
     */
    public boolean showRecommend = true;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // In recommend mode every row is a song row, whatever viewType says.
        if (showRecommend) {
            return new SongViewHolder(View.inflate(mContext, R.layout.item_music_recommed_nodownload, null));
        } else if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(View.inflate(mContext, R.layout.item_nosearchresult, null));
        } else {
            return new SongViewHolder(View.inflate(mContext, R.layout.item_music_recommed_nodownload, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SongViewHolder) {
            // Without recommend mode, row 0 is the placeholder, so the list index is position
            // minus one: position 3 binds mList.get(2).
            LiveRoomSongEntity liveRoomSongEntity = showRecommend ? mList.get(position) : mList.get(position - 1);
            SongViewHolder songViewHolder = (SongViewHolder) holder;
            songViewHolder.adjustItemHeight();
            songViewHolder.bind(liveRoomSongEntity);
            songViewHolder.setDownloadClickListener();
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (!showRecommend && position == 0)
            type = TYPE_EMPTY;
        else
            type = TYPE_SONG;
        return type;
    }

    public void setShowRecommend(boolean showRecommend) {
        this.showRecommend = showRecommend;
    }

    public boolean isShowRecommend() {
        return showRecommend;
    }

    @Override
    public int getItemCount() {
        // For example, five songs give five rows in recommend mode and six otherwise.
        if (showRecommend) {
            return super.getItemCount();
        }
        // 非推荐模式下首项为空结果提示
        return super.getItemCount() + 1;
    }

    class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private TextView nameText;
        private TextView typeText;
        private TextView singerText;
        private ImageView downloadIcon;
        private ProgressBar progressBar;
        private TextView tipsText;

        private LiveRoomSongEntity currentSong;

        public SongViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tv_musicname);
            typeText = (TextView) itemView.findViewById(R.id.tv_musictype);
            singerText = (TextView) itemView.findViewById(R.id.tv_songername);
            downloadIcon= (ImageView) itemView.findViewById(R.id.iv_downloadicon);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar_download);
            tipsText = (TextView) itemView.findViewById(R.id.tv_downloadtips);
        }

        public void bind(LiveRoomSongEntity song) {
            currentSong = song;
            // Names longer than 15 characters are cut: a 20-character name shows its first 15
            // characters followed by "...".
            if (song.getName() != null && song.getName().length() > 15) {
                nameText.setText(song.getName().substring(0, 15) + "...");
            } else {
                nameText.setText(song.getName());
            }
            singerText.setText(" - "+song.getSingerName());
            // The entity itself is given the type label to fill.
            song.setMusicType(typeText);

            updateDownloadState(song);
        }

        /**
         * 根据状态改变downloadIcon和progressBar的显示
         * @param song
         */
        public void updateDownloadState(LiveRoomSongEntity song) {
            // States outside 0 to 4 change nothing, so a recycled row keeps the views of its
            // previous song.
            if (song.getIsDownload() == 0) {//下载
                progressBar.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.VISIBLE);
                tipsText.setVisibility(View.GONE);
            } else if (song.getIsDownload() == 1 || song.getIsDownload() == 3) {// 加载中
                downloadIcon.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText("正在下载...");
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress((int) song.getLoadProgress());
                progressBar.setSecondaryProgress(0);
            } else if (song.getIsDownload() == 2) {//已下载
                progressBar.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText("下载完成");
            } else if (song.getIsDownload() == 4) {//失败
                // Failure shows an empty bar over a full secondary track instead of hiding the
                // bar.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                progressBar.setSecondaryProgress(100);
                downloadIcon.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText("加载失败");
            }
        }

        public LiveRoomSongEntity getSong() {
            return currentSong;
        }

        /**
         * 修改布局
         */
        public void adjustItemHeight(){
            // Rows are inflated without a parent, so width and height are set here from a
            // dimension resource.
            int itemhight = mContext.getResources().getDimensionPixelSize(R.dimen.dimens_musicitem);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,itemhight);
            itemView.setLayoutParams(params);
        }

        /**
         * 为下载设置点击事件
         */
        public void setDownloadClickListener() {
            // Only the download icon gets this handler, so onClick sees only that view.
            downloadIcon.setOnClickListener(SongViewHolder.this);
        }

        @Override
        public void onClick(View v) {
            if (showRecommend) {
                // The position must map to a real entry: 0 to size minus 1 here, and 1 to size
                // below with the index shifted by one. With four songs and no recommend mode,
                // positions 1 to 4 map to indices 0 to 3, and the placeholder at 0 is skipped.
                // NO_POSITION (-1) for a row being removed fails the lower bound in both cases.
                if (getAdapterPosition() <= mList.size() - 1 && getAdapterPosition() >= 0) {
                    switch (v.getId()) {
                        case R.id.iv_downloadicon:
                            handleDownloadClick(mList.get(getAdapterPosition()));
                            break;
                    }
                }
            } else {
                if (getAdapterPosition() <= mList.size() && getAdapterPosition() >= 1) {
                    switch (v.getId()) {
                        case R.id.iv_downloadicon:
                            handleDownloadClick(mList.get(getAdapterPosition() - 1));
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onFileReady(String s, File file) {//下载完成
        // Only songs already tracked by the status callbacks are marked done. The entry is then
        // dropped, so later events for that URL fall back to a list search.
        LiveRoomSongEntity song = downloadingSongs.get(s);
        if (song != null) {
            song.setIsDownload(2);
            downloadingSongs.remove(s);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadError(String s, String s1) {//失败
        LiveRoomSongEntity song = downloadingSongs.get(s);
        if (song != null) {
            // Songs still in state 0 keep their state; any other state becomes failed (4) and the
            // song stops being tracked.
            if (song.getIsDownload() == 0) {//暂不处理
            } else {
                song.setIsDownload(4);
                downloadingSongs.remove(s);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadTask) {
        // Waiting, prepared and downloading all resolve the song the same way: the map first, then
        // a scan of the list, caching any hit so later events skip the scan. Waiting sets state 3.
        if (downloadTask != null) {
            String url = downloadTask.getUrl();
            LiveRoomSongEntity song = downloadingSongs.get(url);
            if (song == null) {
                song = findSongByUrl(url);
                if (song != null) {
                    downloadingSongs.put(url, song);
                }
            }
            if (song != null) {
                song.setIsDownload(3);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadTask) {
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadTask) {
        // Prepared sets state 1, the same downloading state the progress callback uses.
        if (downloadTask != null) {
            String url = downloadTask.getUrl();
            LiveRoomSongEntity song = downloadingSongs.get(url);
            if (song == null) {
                song = findSongByUrl(url);
                if (song != null) {
                    downloadingSongs.put(url, song);
                }
            }
            if (song != null) {
                song.setIsDownload(1);//开始下载
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadTask, float v, long l) {//任务进度变化
        if (downloadTask != null) {
            String url = downloadTask.getUrl();
            LiveRoomSongEntity song = downloadingSongs.get(url);
            if (song == null) {
                song = findSongByUrl(url);
                if (song != null) {
                    downloadingSongs.put(url, song);
                }
            }
            if (song != null) {
                // A song still at 3, or in any other state, is moved to 1 on its first progress
                // event.
                if (song.getIsDownload() != 1) {
                    song.setIsDownload(1);//开始下载
                }
                // Progress is downloaded size / file size * 100, computed in double so the ratio does not truncate
                // to 0. For example, 250 / 1000 gives 25.0.
                song.setLoadProgress((float)((double)downloadTask.getDownloadedSizeLong() / (double)downloadTask.getFileSizeLong())*100);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadTask) {

    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadTask) {
    }

    @Override
    public void onFileDownloadStatusFailed(String s, DownloadFileInfo downloadTask, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {//任务失败
        // Unlike the other callbacks, this one does not add a song found by list search to the
        // map, and it does not remove a tracked song. State 0 is left alone; any other state
        // becomes 4.
        LiveRoomSongEntity song = downloadingSongs.get(s);
        if (song == null) {
            song = findSongByUrl(s);
        }
        if (song != null) {
            if (song.getIsDownload() != 0) {
                song.setIsDownload(4);//下载失败
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 通过url找到对应的歌曲
     * @param url
     * @return
     */
    private LiveRoomSongEntity findSongByUrl(String url) {
        // Returns null for a null URL or an empty list. Otherwise it returns the first song whose
        // full URL (ApiConfig.dataUrlAlias plus package URL, the same form handleDownloadClick
        // downloads from) equals the argument, found by a linear scan.
        if (url == null) {
            return null;
        }
        List<LiveRoomSongEntity> songList = getList();
        if (songList == null || songList.size() <= 0) {
            return null;
        } else {
            for (LiveRoomSongEntity song : songList) {
                if (url.equals(ApiConfig.dataUrlAlias + song.getPackageUrl())) {
                    return song;
                }
            }
        }
        return null;
    }

    @Override
    public void onDownloadComplete(String url) {
        // Resets the download state to 0 and sets the add-list state to 3, the value
        // handleDownloadClick requires before it writes 4 to the database. The map entry is left
        // in place.
        LiveRoomSongEntity song = downloadingSongs.get(url);
        if (song == null) {
            song = findSongByUrl(url);
        }
        if (song != null) {
            song.setIsDownload(0);
            song.setIsAddList(3);
            notifyDataSetChanged();
        }
    }

    /**
     * 处理下载图标的点击
     * @param song
     */
    private void handleDownloadClick(LiveRoomSongEntity song) {
        if (song != null) {
            int songDown = song.getIsDownload();
            if (songDown == 0) {//下载
                // New downloads are refused once the manager reports three or more running tasks.
                int runningCount = DownloadManager2.getInstance().getDownloadCount();
                if (runningCount >= 3) {
                    CommonUtils.showToast("当前下载任务已达上限，请稍后再试!");
                } else {
                    CommonUtils.logError(TAG, "onRunningDownloadTaskNum: " + runningCount);
                    String url = song.getPackageUrl();
                    String fulUrl = ApiConfig.dataUrlAlias + url;
                    String cachePath = CacheDirs.getTypedCachePath(mContext, 1792);
                    // Drops the last character of the cache path before it is passed as the target
                    // directory.
                    cachePath = cachePath.substring(0,cachePath.length() - 1);
                    // The file name is the text after the last slash: "music/a/song.zip" gives
                    // "song.zip". A URL with no slash keeps its whole text, since lastIndexOf
                    // returns -1.
                    String newFileName = url.substring(url.lastIndexOf("/") + 1);
                    CommonUtils.logError(TAG, "cachePath: " + cachePath);
                    CommonUtils.logError(TAG, "newFileName: " + newFileName);
                    CommonUtils.logError(TAG, "fulUrl: " + fulUrl);
                    DownloadManager2.getInstance().startDownload(fulUrl, cachePath, newFileName);
                    // State 3 is set at once so the icon hides before the manager's first
                    // callback. The song is not put in the map here; the status callbacks find it
                    // by URL.
                    song.setIsDownload(3);
                    notifyDataSetChanged();
                    EventBusHolder.getDefault().post("cachedownmusic", song);
                }
            } else if (songDown == 2) {//已下载
                // A downloaded song moves from add-list state 3 to 4 only if the database update
                // succeeds, and the local state and request time change only after that.
                if (song.getIsAddList() == 3) {
                    if (LiveMusicDao.getInstance(mContext).updateAddListStatus(song.getId(), userInfo.getId(), 4)) {
                        song.setIsAddList(4);
                        LiveMusicDao.getInstance(mContext).updateAddListTime(song.getId(),userInfo.getId(), System.currentTimeMillis());//更新点歌时间
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Must be called when the adapter is discarded, to clear tracked songs and undo the three
     * registrations made in the constructor.
     */
    public void release() {
        if (downloadingSongs != null) {
            downloadingSongs.clear();
        }
        DownloadManager2.getInstance().unregisterDownloadStatusListener(this);
        DownloadManager2.getInstance().removeResultListener(this);
        DownloadManager2.getInstance().removeFinishListener(this);
    }

    /**
     * Holds the placeholder row shown at position 0 when showRecommend is false, and binds no
     * data.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
