/*
 * Shows a paged list of recommended songs fetched from ApiClient2.recommendMusic, loading the
 * first page once the view exists and lazyLoad is called. Further pages of pageSize songs are
 * appended when the user scrolls to the last row. Pull-to-refresh restarts from page 1 unless some
 * song is still downloading, waiting or failed. Before each fetched page reaches the adapter, its
 * add-to-list and download state is overwritten from the current user's LiveMusicDao records. The
 * request subscription is cancelled and the adapter released in onDestroyView.
 */
package com.fenmenix.myvideo.widget.live.music;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.database.LiveMusicDao;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.basepage.BaseLazyFragment;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongEntity;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RecommentSongOfFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener{
    public static final String TAG= RecommentSongOfFragment.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LiveMusicForRecommenedAdapter songAdapter;
    /**
     * Next page to request; it is reset to 1 on refresh and advanced only after a full page
     * arrives.
     */
    private int page=1;
    private int pageSize=20;
    private UserInfoData userInfo;
    private Observable<Object> subscription;
    private Subscription songSubscription;

    /**
     * viewCreated keeps lazyLoad from running before init has found the views; dataLoaded stops it
     * reloading once a non-empty page has arrived.
     */
    private boolean viewCreated=false;
    /**
     * 已经加载了数据
     */
    private boolean dataLoaded=false;
    /**
     * True only after a full page, meaning another page may exist. loadSongs clears it for paged
     * loads, so repeated scroll events cannot start a second request for the same page.
     */
    private boolean hasMoreData=false;
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_mysongorrecommened,container,false);
        userInfo= SettingPreference.getUserInfo(getActivity());
        init(view);
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Waits for viewCreated because lazyLoad can be called before the view exists. An empty
        // first response leaves dataLoaded false, so the next lazyLoad tries again.
        if(viewCreated&&!dataLoaded){
            loadSongs(true);
        }
    }

    public void init(View view){
        emptyView=view.findViewById(R.id.empty_view);
        swipeRefreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView= (RecyclerView) view.findViewById(R.id.recyclerview_recommer);
        initView();
        viewCreated=true;
    }

    private void initView(){
        swipeRefreshLayout.setColorSchemeColors(colors);
        swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        songAdapter=new LiveMusicForRecommenedAdapter(getActivity());
        recyclerView.setAdapter(songAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked when the scroll state changes rather than on every scrolled pixel; the
                // next page loads once the last adapter row is visible.
                if(hasMoreData){
                    if(layoutManager.findLastVisibleItemPosition()==songAdapter.getItemCount()-1){
                        loadSongs(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onRefresh() {
        //判断是否有下载中的歌曲,如果有直接取消刷新
        List<LiveRoomSongEntity> liveRoomSongEntityList= songAdapter.getList();
        // A song in state 1 or 3 (downloading or waiting) or state 4 (failed) anywhere in the list
        // cancels the refresh: the spinner is stopped and no request is sent.
        for(int i=0;i<liveRoomSongEntityList.size();i++){
            LiveRoomSongEntity entity = liveRoomSongEntityList.get(i);
            if(entity.getIsDownload() == 1 || entity.getIsDownload() == 3
                    || entity.getIsDownload() == 4){
                CommonUtils.logError("RecommentSongOfFragment","有歌曲正在下载中");
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
        }
        loadSongs(true);
    }

    private void loadSongs(boolean needRefresh){
        // A refresh restarts at page 1; a paged load clears hasMoreData until its result shows
        // another full page.
        if(needRefresh){
            page=1;
        }else{
            hasMoreData=false;
        }
        swipeRefreshLayout.setRefreshing(true);
        Map<String,String> params=new HashMap<>();
        params.put("page",String.valueOf(page));
        params.put("size",String.valueOf(pageSize));
        // Results are observed on the main thread because the handlers change the refresh layout
        // and the adapter.
        songSubscription=ApiClient2.recommendMusic(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleResult((BaseResult<LiveRoomSongListEntity>) o);
            }

            public void handleResult(BaseResult<LiveRoomSongListEntity> result){
                swipeRefreshLayout.setRefreshing(false);
                // page is 1 only for the first or a refreshed load, so the old rows are cleared
                // before the new page is appended. An empty or failed first page therefore leaves
                // the list empty.
                if(page==1){
                    songAdapter.clear();
                }
                if(result.isOk()&& result.result!= null && result.result.musicList!=null && result.result.musicList.size()>0){
                    dataLoaded=true;
                    LiveRoomSongListEntity songList= result.result;
                    List<LiveRoomSongEntity> musicList=mergeDownloadState(songList.musicList);
                    songAdapter.addAllLast(musicList);
                    // A page shorter than pageSize is treated as the last one. With pageSize 20, a
                    // 20-song reply moves page from 1 to 2 and allows another load, while a
                    // 13-song reply stops paging.
                    if(songList.musicList.size() == pageSize){
                        page++;
                        hasMoreData=true;
                    }
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable){
                swipeRefreshLayout.setRefreshing(false);
                // Errors only stop the spinner and log; page and hasMoreData stay as loadSongs
                // left them.
                CommonUtils.logError(TAG,throwable.getMessage());
            }
        });
    }

    /**
     * Updates the fetched songs in place and returns the same list. Every fetched song is compared
     * with every stored record, and a song whose id equals a record's id takes that record's
     * isAddList, isDownload and musicFilePath. With no stored records the list is returned
     * unchanged.
     */
    private List<LiveRoomSongEntity> mergeDownloadState(List<LiveRoomSongEntity> songList){
        int i;
        int size;
        int size1;
        ArrayList<LiveRoomSongEntity> songDownloadStateList= LiveMusicDao.getInstance(getContext()).getAllSongs(userInfo.getId());
        if((size=songDownloadStateList.size())>0){
            size1= songList.size();

            for(i=0; i<size1; i++){
                LiveRoomSongEntity song = songList.get(i);
                for(int j=0; j<size; j++){
                    LiveRoomSongEntity songDownloadStateEntity=songDownloadStateList.get(j);
                    if(song.getId().equals(songDownloadStateEntity.getId())){
                        song.setIsAddList(songDownloadStateEntity.getIsAddList());
                        song.setIsDownload(songDownloadStateEntity.getIsDownload());
                        song.setMusicFilePath(songDownloadStateEntity.getMusicFilePath());
                    }
                }
            }
        }
        return songList;
    }

    /**
     * @param id 歌曲id
     */
    public void requestSongById(String id){
        Map<String,String> params=new HashMap<>();
        params.put("id",id);
        ApiClient2.downloadMusic(params).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleResult((BaseResult) o);
            }

            public void handleResult(BaseResult result){
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable){

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the request stops a late response from reaching views that have been
        // destroyed.
        if(songSubscription!=null){
            songSubscription.unsubscribe();
            songSubscription=null;
        }
        if(songAdapter!=null){
            songAdapter.release();
        }
    }
}
