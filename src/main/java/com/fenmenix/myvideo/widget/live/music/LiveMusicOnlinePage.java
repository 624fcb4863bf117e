/*
 * Runs the online song search screen of the live-room song picker. Submitted or changed search
 * text becomes the keyword, and loadSongs requests one page of PAGE_SIZE songs for it.
 * onSongsLoaded then replaces or extends songList, updates currentPage and the footer state, and
 * hands the list to the adapter after merging local download state from LiveMusicDao. Taps on list
 * items come back through onControlLiveMusic, which starts a download or changes a downloaded
 * song's add-list status, and download events redraw the list through SongDownloadListener. Views,
 * the adapter and the download manager are all set up in onViewCreated, so search, refresh and
 * footer callbacks rely on that having run first.
 */
package com.fenmenix.myvideo.widget.live.music;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.database.LiveMusicDao;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.user.UserManager;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongEntity;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongListEntity;
import com.fenmenix.myvideo.widget.live.music.view.FooterLoadingView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播点歌-在线歌曲--搜索页面
 */
public class LiveMusicOnlinePage extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, View.OnClickListener, LiveMusicListAdapter.ControlLiveMusicListener {
    /**
     * onSongsLoaded compares the result's extraData with TYPE_NORMAL and passes the outcome to the
     * adapter as isNormal.
     */
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_RECOMMEND = "recommend";
    /**
     * Sent as rows per page; a returned page shorter than this sets footer state 3.
     */
    private static final int PAGE_SIZE = 20;
    private Toolbar mToolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LiveMusicListAdapter listAdapter;
    private FooterLoadingView footerView;
    private LiveMusicDownloadManager musicManager;
    private SongDownloadListener downloadListener;
    private SearchView mSearchView;
    /**
     * Current search text; loadSongs drops responses for any other key, and refresh and load-more
     * only fetch while it is non-empty.
     */
    private String keyword;
    /**
     * Last page merged into songList; only onSongsLoaded changes it, so a failed or empty
     * load-more leaves the next request on the same page number.
     */
    private int currentPage = 1;
    private UserInfoData userInfo;
    private List<LiveRoomSongEntity> songList;

    private MenuItem musicMenuItem;
    private FragmentManager mFragmentManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts into options-menu callbacks so onCreateOptionsMenu can hide the music button; the
        // fragment manager is kept for popping this page in onBackClick.
        setHasOptionsMenu(true);
        mFragmentManager = getFragmentManager();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Expects the menu to contain musicBtn; findItem returns null otherwise and the next line
        // would throw.
        musicMenuItem = menu.findItem(R.id.musicBtn);
        musicMenuItem.setVisible(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_room_music_online_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View contentView = getView();
        mToolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> onBackClick(v));

        mSearchView = (SearchView) contentView.findViewById(R.id.live_music_search);
        // Opens the search box expanded rather than as an icon.
        mSearchView.setIconified(false);
        mSearchView.setQueryHint(getString(R.string.live_music_search_hint));
        mSearchView.setOnQueryTextListener(this);
        // 返回true,阻止搜索框被关闭
        mSearchView.setOnCloseListener(() -> true);

        try {
            //(1)使用反射技术去得到TextView类的属性mCursorDrawableRes
            Field mCursorDrawableRes = null;

            final AutoCompleteTextView searchText = (AutoCompleteTextView)
                    mSearchView.findViewById(R.id.search_src_text);

            // Points the search text box's private cursor drawable field at R.drawable.cursor; if
            // the field cannot be found or set, the exception is printed and the default cursor
            // stays.
            mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            //(2)设置mCursorDrawableRes属性的可访问性
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchText, R.drawable.cursor);

        } catch (Exception e) {
            e.printStackTrace();
        }


        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.online_music_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Inflated against recyclerView for layout params but not attached here; the adapter takes
        // it, and this fragment listens for its clicks to load the next page.
        footerView = (FooterLoadingView) LayoutInflater.from(getContext()).inflate(R.layout.live_music_loading_footer_layout, recyclerView, false);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.colors_refresh));
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(false);

        footerView.setOnClickListener(this);
        userInfo = UserManager.getUserInfo(getContext());

        listAdapter = new LiveMusicListAdapter(footerView);
        listAdapter.setControlLiveMusicListener(this);
        recyclerView.setAdapter(listAdapter);
        // The listener registered here redraws the list on download events; onDestroy releases the
        // manager.
        musicManager = LiveMusicDownloadManager.getInstance(getContext());
        downloadListener = new SongDownloadListener();
        musicManager.registerDownloadStatusChangeListener(downloadListener);
    }

    final void onBackClick(View view) {
        System.out.println("onlinePage-onbackClick");
        mSearchView.clearFocus();
        // Pops the top entry of the back stack of the manager captured in onCreate.
        mFragmentManager.popBackStack();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page one of the current keyword; with no keyword there is
        // nothing to fetch, so only the spinner is stopped.
        if (keyword != null && keyword.length() > 0) {
            loadSongs(keyword, true);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lm_loading_view:
                // A footer tap loads the next page, but only when a keyword exists.
                if (keyword != null && keyword.length() > 0) {
                    loadSongs(keyword, false);
                }
                break;
        }
    }

    /**
     * isFirst selects page 1, otherwise currentPage + 1; for example, with currentPage 2 a
     * load-more sends page=3 and rows=20. currentPage itself changes only once a non-empty result
     * arrives.
     */
    private void loadSongs(String key, boolean isFirst) {
        refreshLayout.setRefreshing(true);

        int page = 1;
        if (!isFirst) {
            page = currentPage + 1;
            footerView.setLoadState(1);
        }
        Map<String, String> params = new HashMap<>();
        params.put("keyword", key);
        params.put("page", page + "");
        params.put("rows", PAGE_SIZE + "");

        // doOnTerminate runs after both success and error, so the spinner stops either way. A
        // result whose key no longer equals keyword, as when typing moved on while the request was
        // in flight, is dropped so an older response cannot overwrite newer results.
        ApiClient2.searchMusic(params)
                .compose(((BaseActivity) getActivity()).bindToLifecycle())
                .map(result -> unwrapResult(result))
                .doOnTerminate(() -> stopRefreshing())
                .subscribe(result -> {
                    if (key.equals(keyword)) {
                        onSongsLoaded(isFirst, result);
                    }
                }, error -> onLoadError(error));
    }

    /**
     * Returns the result unchanged as the map step of loadSongs.
     */
    static BaseResult unwrapResult(BaseResult result) {
        return result;
    }

    final void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    final void onSongsLoaded(boolean isFirst, BaseResult value) {
        // Worked case: a first page of 20 songs replaces songList, sets currentPage to 1 and
        // footer state 0; a following load-more of 7 appends them, raises currentPage to 2 and
        // sets footer state 3.
        boolean isNormal = TYPE_NORMAL.equals(value.extraData);

        List<LiveRoomSongEntity> listData = value.result == null ? null : ((LiveRoomSongListEntity) value.result).musicList;
        // A null or empty load-more page leaves songList and currentPage untouched; an empty first
        // page clears the list and resets currentPage.
        if (listData != null && listData.size() > 0) {
            if (isFirst) {
                // The result's own list becomes songList, so later pages are appended to that same
                // object.
                songList = listData;
                currentPage = 1;
            } else {
                if (songList == null) {
                    songList = listData;
                } else {
                    songList.addAll(listData);
                }
                currentPage++;
            }
            //加载更多,显示的是从服务器中请求到的数据
            System.out.println("listSize: " + listData.size());
            if (listData.size() < PAGE_SIZE) {
                footerView.setLoadState(3);
            } else {
                footerView.setLoadState(0);
            }
            // markDownloadedSongs updates the entities in place and returns the same list.
            listAdapter.setData(isNormal, markDownloadedSongs(songList));
        } else {
            if (isFirst) {
                songList = new ArrayList<>();
                currentPage = 1;
                listAdapter.setData(isNormal, songList);
            }
            footerView.setLoadState(3);
        }
    }

    final void onLoadError(Throwable t) {
        // Footer state 2 marks the failed load; the toast appears only when the error carries a
        // message.
        footerView.setLoadState(2);
        if (!TextUtils.isEmpty(t.getMessage())) {
            AppUtils.showToast(t.getMessage());
        }
    }

    /**
     * 把已下载以及正在下载的进行查找替换
     */
    private List<LiveRoomSongEntity> markDownloadedSongs(List<LiveRoomSongEntity> source) {
        // Needs a logged-in user: userInfo comes from UserManager in onViewCreated, and its id
        // selects the stored songs.
        ArrayList<LiveRoomSongEntity> downloadedSongs = LiveMusicDao.getInstance(getContext()).getAllSongs(userInfo.getId());
        int downloadLength = downloadedSongs.size();

        if (downloadLength > 0) {
            int sourceSize = source.size();
            // Every result is compared with every stored song by id, giving sourceSize ×
            // downloadLength checks. On a match, the add-list state, download state and file path
            // are copied from the stored row; if several rows share an id, the last one wins.
            for (int i = 0; i < sourceSize; i++) {
                LiveRoomSongEntity entityTemp = source.get(i);
                for (int j = 0; j < downloadLength; j++) {
                    LiveRoomSongEntity downloadEntity = downloadedSongs.get(j);
                    if (entityTemp.getId().equals(downloadEntity.getId())) {
                        entityTemp.setIsAddList(downloadEntity.getIsAddList());
                        entityTemp.setIsDownload(downloadEntity.getIsDownload());
                        entityTemp.setMusicFilePath(downloadEntity.getMusicFilePath());
                    }
                }
            }
        }

        return source;
    }

    @Override
    public void onControlLiveMusic(int tag, LiveRoomSongEntity songEntity) {
        // A download state of 0 starts a download from FILE_BASE_URL joined with the package path;
        // otherwise only a song whose add-list state is 3 is moved to state 4.
        if (songEntity.getIsDownload() == 0) {
            //未下载,进行下载
            String downloadUrl = ApiUrls.FILE_BASE_URL + songEntity.getPackageUrl();
            musicManager.download(downloadUrl, songEntity);
        } else {
            if (songEntity.getIsAddList() == 3) {
                //添加到已点列表
                boolean isDownloaded = LiveMusicDao.getInstance(getContext()).updateAddListStatus(songEntity.getId(), userInfo.getId(), 4);
                // The entity, its stored timestamp and the list change only if the database update
                // reports success, so the shown state follows the stored one.
                if (isDownloaded) {
                    songEntity.setIsAddList(4);
                    LiveMusicDao.getInstance(getContext()).updateAddListTime(songEntity.getId(), userInfo.getId(), System.currentTimeMillis());
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        //键盘搜索事件
        keyword = query;
        loadSongs(query, true);
        // Returning false lets the SearchView also run its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        System.out.println("newText: " + newText);
        // Each non-empty edit starts a new first-page search; clearing the text keeps the previous
        // keyword and results.
        if (newText != null && newText.length() > 0) {
            keyword = newText;
            loadSongs(newText, true);
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the download manager obtained with getInstance in onViewCreated.
        musicManager.release();
    }

    /**
     * Started, paused, progress, error, completed and failed events redraw the whole list with
     * notifyDataSetChanged so rows re-read each entity's download state; queued, resumed and
     * cancelled events change nothing here.
     */
    class SongDownloadListener implements LiveMusicDownloadManager.DownloadStatusListener {
        @Override
        public void onStatusStarted(LiveRoomSongEntity songEntity) {
            listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onStatusQueued(LiveRoomSongEntity songEntity) {

        }

        @Override
        public void onStatusPaused(LiveRoomSongEntity songEntity) {
            listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onProgress(LiveRoomSongEntity songEntity, float progress, long total) {
            listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onStatusResumed(LiveRoomSongEntity songEntity) {

        }

        @Override
        public void onStatusCancelled(LiveRoomSongEntity songEntity) {

        }

        @Override
        public void onError(LiveRoomSongEntity songEntity, Throwable error) {
            listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onStatusCompleted(LiveRoomSongEntity songEntity) {
            listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(LiveRoomSongEntity songEntity, String error) {
            listAdapter.notifyDataSetChanged();
            // The toast needs an attached activity, since a download can report after this page
            // has been detached.
            if (getActivity() != null) {
                Toast.makeText(getContext(), "下载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
