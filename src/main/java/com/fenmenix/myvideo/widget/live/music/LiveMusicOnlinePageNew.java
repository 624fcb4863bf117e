/*
 * Lets the user search online songs by keyword, keeps up to ten past keywords, and falls back to
 * recommended songs when a search finds nothing. Each edit of the search box saves the trimmed
 * text to the history and starts a first-page search. Results, or page 1 of recommendations when
 * the first search page is empty, go into one shared adapter. Its showRecommend flag records which
 * kind is on screen, and so decides what pull-to-refresh reloads and whether scrolling to the end
 * fetches another page. Before songs are shown, each is merged with the locally stored state of
 * the song with the same id. Requests are RxJava subscriptions observed on the main thread, and
 * both are cancelled when the view is destroyed.
 */
package com.fenmenix.myvideo.widget.live.music;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.database.LiveMusicDao;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.api.ApiClient2;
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

public class LiveMusicOnlinePageNew extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    public static final String TYPE_RECOMMEND = "recommend";
    public static final String TYPE_NORMAL = "normal";

    // 页面组件
    private LinearLayout historyContainer; // 搜索历史容器
    private TextView searchHistoryText; // 搜索历史
    private TextView clearHistoryText; // 清空搜索历史
    private RecyclerView historyRecyclerView; // 搜索历史列表
    private HistoryRecordAdapter historyAdapter;
    private LinearLayoutManager historyLayoutManager; // 搜索历史布局管理
    private SwipeRefreshLayout refreshLayout; //下拉刷新控件
    private RecyclerView musicRecyclerView;// 搜索结果显示列表
    private LinearLayoutManager musicLayoutManager; // 搜索结果显示布局管理
    private EditText searchEditText; // 搜索文本
    private TextView tv_cancel;
    private LiveMusicForOnlineNewAdapter musicAdapter;// 搜索结果显示适配器
    private View emptyView; // 空视图
    private TextView emptyTextView; // 空视图提示

    /**
     * Page size sent with search requests; a reply this long or longer marks that another search
     * page may exist.
     */
    private static final int PAGE_SIZE = 20;

    private FragmentManager mFragmentManager;
    private int searchPage = 1; // 搜索结果页数
    private int recommendPage = 1; // 推荐歌曲页数
    /**
     * Page size sent with recommendation requests only.
     */
    private int pageSize = 10;
    private boolean hasMoreRecommend = false; // 是否允许推荐歌曲继续下一页
    /**
     * Cleared before a load-more request and set again only when a full page arrives, so the
     * scroll listener cannot start a second request for the same page while one is pending.
     */
    private boolean hasMoreSearch = false; // 搜索结果是否允许继续下一页

    private String searchKeyword; // 搜索关键字
    private List<LiveRoomSongEntity> songList;
    private Observable<Object> subscription;
    private Subscription searchSubscription;
    private Subscription recommendSubscription;
    private List<String> searchHistoryList = new ArrayList<>();
    private UserInfoData userInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the cancel button can pop this fragment off the back stack.
        mFragmentManager = getFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_room_music_onlinenew_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() returns the view from onCreateView here, so it is the same object as the view
        // parameter.
        View view2 = getView();
        historyContainer = (LinearLayout) view2.findViewById(R.id.ll_historycontainer);
        searchHistoryText = (TextView) view2.findViewById(R.id.tv_searchhistory);
        clearHistoryText = (TextView) view2.findViewById(R.id.tv_clearhistory);
        historyRecyclerView = (RecyclerView) view2.findViewById(R.id.recyclerview_history);

        searchEditText = (EditText) view2.findViewById(R.id.et_search);
        tv_cancel = (TextView) view2.findViewById(R.id.tv_cancelsearch);

        refreshLayout = (SwipeRefreshLayout) view2.findViewById(R.id.refresh_layout);

        musicLayoutManager = new LinearLayoutManager(getActivity());
        musicRecyclerView = (RecyclerView) view2.findViewById(R.id.online_music_list_view);
        musicRecyclerView.setLayoutManager(musicLayoutManager);

        emptyView = view2.findViewById(R.id.empty_view);
        emptyTextView = (TextView) emptyView.findViewById(R.id.empty_text_remind);
        emptyTextView.setText("暂无数据!");

        // The adapters must exist before bindListeners, which attaches a click listener to the
        // history adapter.
        initAdapters();
        bindListeners();
    }

    /**
     * 初始化列表、适配器等对象
     */
    private void initAdapters() {
        // The result list starts visible and the history panel hidden; showHistoryPanel is the
        // only shown method that brings the history back.
        showResultPanel();

        refreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.colors_refresh));

        // The user id read here is what markDownloadedSongs later uses to look up local songs.
        userInfo = SettingPreference.getUserInfo(getContext());

        // 初始化歌曲列表适配器
        musicAdapter = new LiveMusicForOnlineNewAdapter(getActivity());
        musicRecyclerView.setAdapter(musicAdapter);

        // 搜索历史列表
        historyAdapter = new HistoryRecordAdapter(getActivity());
        historyLayoutManager = new LinearLayoutManager(getActivity());
        historyRecyclerView.setLayoutManager(historyLayoutManager);
        historyRecyclerView.setAdapter(historyAdapter);
        // 获取保存的历史记录
        List<String> savedHistory = SettingPreference.getMusicSearchHistory(getActivity());
        // When nothing is stored, searchHistoryList keeps its empty list, so the history checks in
        // the text watcher can still iterate it.
        if (savedHistory != null) {
            searchHistoryList = savedHistory;
        }
        historyAdapter.addAllLast(savedHistory);

        // 搜索框获取焦点并弹出键盘
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEditText, 0);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        tv_cancel.setOnClickListener(this);
        clearHistoryText.setOnClickListener(this);
        searchEditText.addTextChangedListener(new SearchTextWatcher());

        historyAdapter.setOnItemClickListener(new HistoryRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String toString) {
                // Choosing a history entry searches it directly without changing the text in the
                // search box, so the text watcher does not fire and the history is not reordered.
                if (!TextUtils.isEmpty(toString)) {
                    searchKeyword = toString;
                    loadSearchResults(true);
                }

            }
        });

        musicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // isShowRecommend() is true only after search results were loaded, so only search
                // results page further here. The request starts when scrolling changes state while
                // the adapter's last item is visible and a full page was last returned.
                if (musicAdapter.isShowRecommend() && hasMoreSearch &&
                        musicLayoutManager.findLastVisibleItemPosition() == musicAdapter.getItemCount() - 1) {
                    loadSearchResults(false);
                }
            }
        });
    }

    /**
     * 显示历史搜索列表界面
     */
    public void showHistoryPanel() {
        historyContainer.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * 显示搜索结果列表
     */
    public void showResultPanel() {
        historyContainer.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 判断要搜索的歌曲，是否已经存在于搜索的历史中
     *
     * @return 已存在时返回true
     */
    public boolean isInSearchHistory() {
        // Exact, case-sensitive comparison against searchKeyword; searchKeyword must be non-null,
        // which afterTextChanged ensures before calling this.
        boolean isSave = false;
        for (int i = 0; i < searchHistoryList.size(); i++) {
            if (searchKeyword.equals(searchHistoryList.get(i))) {
                isSave = true;
                break;
            }
        }
        return isSave;
    }


    @Override
    public void onRefresh() {
        // With no keyword there is nothing to reload, so the spinner the gesture started is
        // stopped at once.
        if (searchKeyword == null || searchKeyword.length() <= 0) {
            refreshLayout.setRefreshing(false);
            return;
        }
        List<LiveRoomSongEntity> songs = musicAdapter.getList();
        // Any song whose download status is 1, 3 or 4 blocks the refresh, because reloading would
        // clear the list and replace the entries that carry that status.
        for (int i = 0; i < songs.size(); i++) {
            LiveRoomSongEntity songItem = songs.get(i);
            //如果当前有正在下载的歌曲，则不刷新
            if (songItem.getIsDownload() == 1
                    || songItem.getIsDownload() == 3
                    || songItem.getIsDownload() == 4) {
                CommonUtils.logError("LiveMusicOnlinePageNew", "有歌曲正在下载中");
                refreshLayout.setRefreshing(false);
                return;
            }
        }

        // 重新加载第一页数据
        if (musicAdapter.isShowRecommend()) {
            loadSearchResults(true);
        } else {
            loadRecommendSongs(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clearhistory: // 清空搜索历史
                // Clears the stored history, the list in memory and the visible list.
                List<String> historys = SettingPreference.getMusicSearchHistory(getActivity());
                historys.clear();
                searchHistoryList.clear();
                SettingPreference.saveMusicSearchHistory(getActivity(), historys);
                historyAdapter.clear();
                historyAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_cancelsearch:
                // With text present, clearing it makes afterTextChanged set searchKeyword to an
                // empty string without searching, so the first press clears the box and a second
                // press hides the keyboard and leaves the page.
                if (searchKeyword != null && searchKeyword.length() > 0) {
                    searchEditText.setText("");
                } else {
                    hideKeyboard();
                    mFragmentManager.popBackStack();
                }
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() reports whether the input method is active at all; the keyboard is hidden
        // only in that case.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 发送搜索请求，无结果时自动加载推荐歌曲
     */
    private void loadSearchResults(boolean isRefresh) {
        // A refresh restarts at page 1, and the reply then clears the adapter before adding songs;
        // a load-more keeps searchPage as the previous full reply left it.
        if (isRefresh) {
            searchPage = 1;
        } else {
            hasMoreSearch = false;
        }
        // The keyword is captured so the reply can be compared with the keyword current when it
        // arrives.
        final String key = searchKeyword;
        Map<String, String> params = new HashMap<>();
        params.put("keyword", key);
        params.put("page", String.valueOf(searchPage));
        params.put("size", String.valueOf(PAGE_SIZE));

        // The replies still pending for an earlier search, and its recommendations, are dropped.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        if (recommendSubscription != null) {
            recommendSubscription.unsubscribe();
        }
        searchSubscription = ApiClient2.searchMusic(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<LiveRoomSongListEntity>>() {
                    @Override
                    public void call(BaseResult<LiveRoomSongListEntity> baseResult) {
                        // A reply for an earlier keyword is dropped.
                        if (!key.equals(searchKeyword))
                            return;
                        // The spinner is stopped for every reply to the current keyword, whether
                        // or not it succeeded.
                        refreshLayout.setRefreshing(false);
                        if (baseResult.isOk()) {
                            updateEmptyState(false);
                            showResultPanel();
                            LiveRoomSongListEntity songsEntity = baseResult.result;

                            if (songsEntity != null && songsEntity.musicList != null && songsEntity.musicList.size() > 0) {
                                // Records that search results are shown, which routes later
                                // refreshes and scroll paging to search.
                                musicAdapter.setShowRecommend(true);

                                if (searchPage == 1) {
                                    musicAdapter.clear();
                                }
                                List<LiveRoomSongEntity> songList = markDownloadedSongs(songsEntity.musicList);
                                musicAdapter.addAllLast(songList);
                                // Example: a full reply of 20 songs moves searchPage from 1 to 2
                                // and allows one more load-more; a reply of 13 leaves both
                                // unchanged, so scrolling stops fetching.
                                if (songsEntity.musicList.size() >= PAGE_SIZE) {
                                    searchPage++;
                                    hasMoreSearch = true;
                                }
                            } else if (searchPage == 1) {
                                // An empty first page replaces the list with page 1 of the
                                // recommendations instead of showing the empty view; an empty
                                // later page keeps the results loaded so far.
                                loadRecommendSongs(true);
                            }
                        } else {
                            // A failed reply hides both the result list and the history and shows
                            // the empty view with its no-data message.
                            updateEmptyState(true);

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        updateEmptyState(true);
                        refreshLayout.setRefreshing(false);
                        CommonUtils.logError("LiveMusicOnlinePageNew", throwable.getMessage());
                    }
                });
    }

    /**
     * Both branches hide the history panel; isEmpty only chooses between the result list and the
     * empty view.
     */
    public void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            historyContainer.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            historyContainer.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载推荐歌曲
     */
    private void loadRecommendSongs(boolean isRefresh) {
        // Unlike search, this method does not unsubscribe a pending recommendation request before
        // starting a new one; loadSearchResults and onDestroyView are where that subscription is
        // cancelled.
        if (isRefresh) {
            recommendPage = 1;
        } else {
            hasMoreRecommend = false;
        }
        // The spinner is started here because this method is also called from a search reply, not
        // only from the pull gesture.
        refreshLayout.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(recommendPage));
        params.put("size", String.valueOf(pageSize));
        recommendSubscription = ApiClient2.recommendMusic(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<LiveRoomSongListEntity>>() {
                    @Override
                    public void call(BaseResult<LiveRoomSongListEntity> baseResult) {
                        refreshLayout.setRefreshing(false);
                        // On page 1 the adapter is cleared before the result is checked, so a
                        // failed or empty reply leaves the list empty rather than showing the
                        // previous songs.
                        if (recommendPage == 1) {
                            musicAdapter.clear();
                        }
                        if (baseResult.isOk()) {
                            LiveRoomSongListEntity songsEntity = baseResult.result;
                            if (songsEntity != null && songsEntity.musicList != null && songsEntity.musicList.size() > 0) {
                                // False marks the list as recommendations, so the next
                                // pull-to-refresh reloads recommendations and scroll paging stays
                                // off.
                                musicAdapter.setShowRecommend(false);
                                List<LiveRoomSongEntity> songList = markDownloadedSongs(songsEntity.musicList);
                                musicAdapter.addAllLast(songList);
                                // The page advances and hasMoreRecommend is set only when the
                                // reply size equals PAGE_SIZE exactly.
                                if (songsEntity.musicList.size() == PAGE_SIZE) {
                                    recommendPage++;
                                    hasMoreRecommend = true;
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 用本地保存的歌曲状态标记在线歌曲
     */
    private List<LiveRoomSongEntity> markDownloadedSongs(List<LiveRoomSongEntity> songs) {
        // Local songs are read for the user id loaded in initAdapters, so userInfo must not be
        // null here.
        ArrayList<LiveRoomSongEntity> localSongs = LiveMusicDao.getInstance(getContext()).getAllSongs(userInfo.getId());
        int lengthLocalSongs = localSongs.size();
        // With no local songs the online list is returned unchanged.
        if (lengthLocalSongs > 0) {
            int lengthOnlineSongs = songs.size();
            for (int i = 0; i < lengthOnlineSongs; i++) {
                LiveRoomSongEntity onlineSong = songs.get(i);
                for (int j = 0; j < lengthLocalSongs; j++) {
                    LiveRoomSongEntity localSong = localSongs.get(j);
                    // Matching is by id with a full inner scan for each online song; if several
                    // local songs share an id, the last one copied wins.
                    if (onlineSong.getId().equals(localSong.getId())) {
                        // The online entity objects are modified in place, and the same list is
                        // returned, so callers get the objects they passed in.
                        onlineSong.setIsAddList(localSong.getIsAddList());
                        onlineSong.setIsDownload(localSong.getIsDownload());
                        onlineSong.setMusicFilePath(localSong.getMusicFilePath());
                    }
                }
            }
        }
        return songs;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both requests are cancelled so their callbacks cannot touch views or the adapter after
        // they are destroyed.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
        if (recommendSubscription != null) {
            recommendSubscription.unsubscribe();
            recommendSubscription = null;
        }
        if (musicAdapter != null) { // 释放资源
            // The adapter's release() is called once the views are gone.
            musicAdapter.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void submitSongId(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Sends the song id and ignores the result and any error; with no observeOn the empty
        // callbacks run on whatever thread the observable emits on.
        ApiClient2.downloadMusic(params)
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher detaches itself while handling the change and reattaches at the end, so
            // any edit made during handling does not re-enter it.
            searchEditText.removeTextChangedListener(this);
            searchKeyword = searchEditText.getText().toString().trim();
            CommonUtils.logError("mSearchText", searchKeyword);
            // Each edit that leaves non-empty text is saved and searched, so typing letter by
            // letter can save every prefix, such as "a" and then "ab", as separate entries.
            if (searchKeyword != null && searchKeyword.length() > 0) {
                // 将搜索关键字保存到本地
                if (searchHistoryList.size() < 10) { // 最多保存十条搜索记录
                    if (!isInSearchHistory()) {
                        searchHistoryList.add(searchKeyword);
                    }
                } else {
                    if (!isInSearchHistory()) {
                        searchHistoryList.remove(searchHistoryList.size() - 1);
                        searchHistoryList.add(0, searchKeyword);
                    }
                }
                // The whole list is written back on every non-empty edit, even when the keyword
                // was already present and nothing changed.
                SettingPreference.saveMusicSearchHistory(getActivity(), searchHistoryList);
                // 发起搜索
                loadSearchResults(true);
            }
            searchEditText.addTextChangedListener(this);
        }
    }
}
