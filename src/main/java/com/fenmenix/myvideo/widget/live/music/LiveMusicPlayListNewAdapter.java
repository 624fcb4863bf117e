package com.fenmenix.myvideo.widget.live.music;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.download.DownloadManager2;
import com.fenmenix.myvideo.download.DownloadResultListener;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongEntity;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wlf.filedownloader.f_2;

/**
 * Tracks song download state for the playlist by listening to DownloadManager2. downloadingSongs
 * maps a download URL to the list entry it updates. The states are 0 (nothing shown), 1 and 3
 * ("正在下载..."), 2 (finished) and 4 ("加载失败").
 */
public class LiveMusicPlayListNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DownloadResultListener, org.wlf.filedownloader.f.f{
    private List<LiveRoomSongEntity> songList;
    private Context mContext;
    private PlayOperateListener playOperateListener;
    private DownloadListener2 downloadListener;
    private UserInfoData userInfo;
    private Map<String,LiveRoomSongEntity> downloadingSongs;

    /**
     * 正在播放的歌曲
     */
    private LiveRoomSongEntity playingSong;

    public LiveMusicPlayListNewAdapter(Context context){
        this.mContext=context;
        userInfo= SettingPreference.getUserInfo(mContext);
        downloadingSongs=new HashMap<String,LiveRoomSongEntity>();
        // Both registrations made here are removed only in destroy(), so every adapter built must
        // have destroy() called on it.
        DownloadManager2.getInstance().registerDownloadStatusListener(this);
        DownloadManager2.getInstance().addResultListener(this);
    }


    /**
     * A null list is ignored and the previous list stays, but the view is still refreshed.
     */
    public void setSongList(List<LiveRoomSongEntity> songList) {
        if(songList!=null){
            this.songList = songList;
        }
        notifyDataSetChanged();
    }

    /**
     * This does not refresh the view; the caller must notify for the playing marker to move.
     */
    public void setPlayingSong(LiveRoomSongEntity playingSong) {
        this.playingSong = playingSong;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_mysong_download,parent,false);
        return new LiveMusicPlayListNewAdapter.PlaylistSongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds PlaylistSongViewHolder.
        LiveMusicPlayListNewAdapter.PlaylistSongViewHolder mySongViewHolder=(LiveMusicPlayListNewAdapter.PlaylistSongViewHolder)holder;
        mySongViewHolder.bind(position, songList.get(position));
    }

    @Override
    public int getItemCount() {
        return songList!=null?songList.size():0;
    }

    /**
     * 根据下载地址查找歌曲
     */
    private LiveRoomSongEntity findSongByUrl(String url){
        LiveRoomSongEntity song=null;
        if(url!=null){
            if(songList!=null&&songList.size()>0){
                for(LiveRoomSongEntity s:songList){
                    if(url.equals(ApiConfig.dataUrlAlias+s.getPackageUrl())){
                        song=s;
                        break;
                    }
                }
            }
        }
        return song;
    }

    @Override
    public void onFileReady(String s, File file) {
        //歌曲下载完成后
        LiveRoomSongEntity song=downloadingSongs.get(s);
        if(song!=null){
            song.setIsDownload(2);
            if(downloadingSongs.containsKey(s)){
                downloadingSongs.remove(s);
            }
            notifyDataSetChanged();
            if(downloadListener!=null){
                downloadListener.onDownloadSuccess(song,file);
            }
        }
    }

    @Override
    public void onDownloadError(String s, String s1) {
        //歌曲下载失败了
        LiveRoomSongEntity song=downloadingSongs.get(s);
        // A song already marked finished (2) keeps that state if an error arrives after it.
        if(song!=null&&song.getIsDownload()!=2){
            song.setIsDownload(4);
            if(downloadingSongs.containsKey(s)){
                downloadingSongs.remove(s);
            }
            notifyDataSetChanged();
            if(downloadListener!=null){
                downloadListener.onDownloadFailed(song);
            }
        }
    }

    @Override
    public void c(f_2 downloadFileInfo) {
        //歌曲进入下载等待队列
        if(downloadFileInfo!=null){
            String url=downloadFileInfo.getUrl();
            // A song seen here for the first time is cached by URL, so that the later result
            // callbacks can find it in downloadingSongs.
            LiveRoomSongEntity song=downloadingSongs.get(url);
            if(song==null){
                song=findSongByUrl(url);
                if(song!=null){
                    downloadingSongs.put(url,song);
                }
            }
            if(song!=null){
                song.setIsDownload(3);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void d(f_2 downloadFileInfo) {

    }

    @Override
    public void e(f_2 downloadFileInfo) {
        //歌曲开始下载
        if(downloadFileInfo!=null){
            String url=downloadFileInfo.getUrl();
            LiveRoomSongEntity song=downloadingSongs.get(url);
            if(song==null){
                song=findSongByUrl(url);
                if(song!=null){
                    downloadingSongs.put(url,song);
                }
            }
            if(song!=null){
                song.setIsDownload(1);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void a(f_2 downloadFileInfo, float v, long l) {
        //歌曲下载进度
        if(downloadFileInfo!=null){
            String url=downloadFileInfo.getUrl();
            LiveRoomSongEntity song=downloadingSongs.get(url);
            if(song==null){
                song=findSongByUrl(url);
                if(song!=null){
                    downloadingSongs.put(url,song);
                }
            }
            if(song!=null){
                // Any progress puts the song back to 1, so an entry left in 3 or 4 shows as
                // downloading again.
                if(song.getIsDownload()!=1){
                    song.setIsDownload(1);
                }
                // This is a ratio times 100; for example 50 over 200 gives 25.0, and the bar shows
                // (int) 25. The whole list is rebound on every progress call.
                song.setLoadProgress(((float)(downloadFileInfo.Wm()*1.0/downloadFileInfo.WK()))*100);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void f(f_2 downloadFileInfo) {

    }

    @Override
    public void g(f_2 downloadFileInfo) {
        //重新下载歌曲
        if(downloadFileInfo!=null){
            final String url=downloadFileInfo.getUrl();
            LiveRoomSongEntity song=downloadingSongs.get(url);
            if(song==null){
                song=findSongByUrl(url);
                if(song!=null){
                    downloadingSongs.put(url,song);
                }
            }
            final String musicDirPath=downloadFileInfo.getFilePath();
            // The same URL and file path are enqueued again; the song's shown state does not
            // change here.
            DownloadManager2.getInstance().enqueueDownload(url,musicDirPath);
        }
    }

    @Override
    public void a(String url, f_2 downloadFileInfo, org.wlf.filedownloader.f.f.a_2 exception) {
        // Unlike onDownloadError, this path neither caches a song it looks up nor removes it from
        // downloadingSongs.
        LiveRoomSongEntity song=downloadingSongs.get(url);
        if(song==null){
            song=findSongByUrl(url);
        }
        if(song!=null){
            song.setIsDownload(4);
            notifyDataSetChanged();
            if(downloadListener!=null){
                downloadListener.onDownloadFailed(song);
            }
        }
    }

    /**
     * A holder for the download layout; onCreateViewHolder in this adapter does not create it.
     */
    class DownloadSongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameText;
        private TextView typeText;
        private TextView singerText;
        private ImageView downloadIcon;
        private ProgressBar progressBar;
        private TextView tipsText;
        private View itemView;

        public DownloadSongViewHolder(View itemView){
            super(itemView);
            this.itemView=itemView;
            nameText= (TextView) itemView.findViewById(R.id.tv_musicname);
            typeText= (TextView) itemView.findViewById(R.id.tv_musictype);
            singerText= (TextView) itemView.findViewById(R.id.tv_songername);
            downloadIcon= (ImageView) itemView.findViewById(R.id.iv_downloadicon);
            progressBar= (ProgressBar) itemView.findViewById(R.id.progressbar_download);
            tipsText= (TextView) itemView.findViewById(R.id.tv_downloadtips);
        }

        public void bindSong(LiveRoomSongEntity song){
            // Names over 15 characters are cut; a 20-character name shows its first 15 plus "...".
            if(song.getName()!=null&&song.getName().length()>15){
                nameText.setText(song.getName().substring(0,15)+"...");
            }else{
                nameText.setText(song.getName());
            }
            singerText.setText(" - "+song.getSingerName());
            if(song.getIsDownload()==0){
                progressBar.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.GONE);
                tipsText.setVisibility(View.GONE);
            }else if(song.getIsDownload()==1||song.getIsDownload()==3){
                downloadIcon.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText("正在下载...");
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress((int)song.getLoadProgress());
                progressBar.setSecondaryProgress(0);
            }else if(song.getIsDownload()==2){
                progressBar.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText("下载完成");

            }else if(song.getIsDownload()==4){
                // Progress 0 with a secondary progress of 100 fills the bar with the secondary
                // track, which marks the failure.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                progressBar.setSecondaryProgress(100);
                downloadIcon.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText("加载失败");
            }
            song.setMusicType(typeText);

        }


        /**
         * Replaces the item's layout params with full width and a fixed height taken from
         * dimens_musicitem.
         */
        public void applyItemLayout(){
            int itemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.dimens_musicitem);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            itemView.setLayoutParams(lp);
        }

        @Override
        public void onClick(View v) {

        }

        public void release(){

        }
    }



    public class PlaylistSongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
        private TextView nameText;
        private TextView typeText;
        private TextView singerText;
        private ProgressBar progressBar;
        private LiveRoomSongEntity song;
        private int mPosition;
        private TextView tipsText;
        private ImageView playingIcon;
        private View itemView;

        public PlaylistSongViewHolder(View itemView){
            super(itemView);
            this.itemView=itemView;
            nameText= (TextView) itemView.findViewById(R.id.tv_musicname);
            typeText= (TextView) itemView.findViewById(R.id.tv_musictype);
            singerText= (TextView) itemView.findViewById(R.id.tv_singer_name);
            progressBar= (ProgressBar) itemView.findViewById(R.id.progressbar_download);
            tipsText= (TextView) itemView.findViewById(R.id.tv_downloadtips);
            playingIcon= (ImageView) itemView.findViewById(R.id.iv_playmusicpic);
            // The listeners sit on the item root, and the handlers act only for
            // rl_mysong_container, so the root view of the layout must carry that id or taps do
            // nothing.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void bind(int position,LiveRoomSongEntity song){
            this.mPosition=position;
            this.song=song;
            if(song.getName()!=null&&song.getName().length()>15){
                nameText.setText(song.getName().substring(0,15)+"...");
            }else{
                nameText.setText(song.getName());
            }
            singerText.setText(" - "+song.getSingerName());
            song.setMusicType(typeText);
            // Matching is by id, and equals is called on the playing song's id, so that id must
            // not be null.
            if(playingSong!=null&&playingSong.getId().equals(song.getId())){
                playingIcon.setVisibility(View.VISIBLE);
                // Fresh layout params, text colors and icon visibility are set in both branches
                // because a recycled holder may still carry the playing style.
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin=mContext.getResources().getDimensionPixelSize(R.dimen.dimens_dp_9);
                nameText.setLayoutParams(layoutParams);
                if(playingSong.isOnPlaying){
                    Glide.with(mContext).load(R.mipmap.live_music_playing_statusnew).into(playingIcon);
                    nameText.setTextColor(Color.parseColor("#ffe115"));
                    singerText.setTextColor(Color.parseColor("#ffe115"));
                    tipsText.setTextColor(Color.parseColor("#ffe115"));
                }else{
                    nameText.setTextColor(Color.parseColor("#ffffff"));
                    singerText.setTextColor(Color.parseColor("#cccccc"));
                    tipsText.setTextColor(Color.parseColor("#cccccc"));
                    playingIcon.setImageResource(R.drawable.live_music_playing_status_default);
                }
            }else{
                nameText.setTextColor(Color.parseColor("#ffffff"));
                singerText.setTextColor(Color.parseColor("#cccccc"));
                tipsText.setTextColor(Color.parseColor("#cccccc"));
                playingIcon.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin=0;
                nameText.setLayoutParams(layoutParams);
            }
            updateDownloadState(song);
        }

        /**
         * Values outside 0 to 4 change nothing here, so the views keep whatever this holder last
         * showed.
         */
        private void updateDownloadState(LiveRoomSongEntity song){
            if(song.getIsDownload()==0){
                progressBar.setVisibility(View.GONE);
                tipsText.setText(CommonUtils.formatDuration(song.getDuration()));
            }else if(song.getIsDownload()==1||song.getIsDownload()==3){
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText("正在下载...");
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress((int)song.getLoadProgress());
                progressBar.setSecondaryProgress(0);
            }else if(song.getIsDownload()==2){
                progressBar.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText(CommonUtils.formatDuration(song.getDuration()));
            }else if(song.getIsDownload()==4){
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                progressBar.setSecondaryProgress(100);
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText("加载失败");
            }
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rl_mysong_container:
                    if(playOperateListener!=null){
                        playOperateListener.onSongClick(song,mPosition);
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()){
                case R.id.rl_mysong_container:
                    if(playOperateListener!=null){
                        playOperateListener.onSongLongClick(song,mPosition);
                    }
                    break;
            }
            // Returning true consumes the long press, so onClick does not also fire.
            return true;
        }

    }

    /**
     * Divides by 1024 twice and rounds half up to two places. For example, 3,000,000 gives 2.861…,
     * which shows as "2.86MB". 5,242,880 gives "5.0MB", because a float prints without trailing
     * zeros.
     */
    public static String formatSize(int size){

        float s = (float) size / 1024 / 1024;

        BigDecimal b = new BigDecimal(s);

        float d = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        return  d + "MB";
    }


    public void setPlayMusicOperateListener(PlayOperateListener listener){
        playOperateListener=listener;
    }

    public void setDownloadListener(DownloadListener2 listener){
        this.downloadListener=listener;
    }

    /**
     * Must be called once the adapter is no longer used; it undoes the two registrations made in
     * the constructor.
     */
    public void destroy(){
        if(downloadingSongs!=null){
            downloadingSongs.clear();
        }
        DownloadManager2.getInstance().unregisterDownloadStatusListener(this);
        DownloadManager2.getInstance().removeResultListener(this);
    }


    public interface PlayOperateListener{
        void onSongLongClick(LiveRoomSongEntity song,int position);
        void onSongClick(LiveRoomSongEntity song,int position);
    }

    /**
     * Both callbacks fire only for songs found in this adapter's list.
     */
    public interface DownloadListener2{
        void onDownloadSuccess(LiveRoomSongEntity currentPlaySong, File mFile);
        void onDownloadFailed(LiveRoomSongEntity currentPlaySong);
    }


}
