/*
 * Shows the hot video list in an asymmetric grid below a user header. It shows the stored list
 * first and then asks the server for a fresh page. Most UI work goes through one Handler:
 * onCreateView queues the header fill, a list refresh and a refresh-time tick. The refresh shows
 * the database copy through loadCachedVideos, then onRefresh starts LoadHotVideoTask, whose reply
 * posts either the new list or an end-of-loading message back to the handler. The shared `loading`
 * flag is set when a request goes out and cleared by either reply message, so no second request
 * starts while one is pending. Grid cell sizes come from DemoItem lists built to match videoList,
 * in large or small form depending on isVip.
 */
package com.fenmenix.myvideo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.MyApplication;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.activity.BaseActivity;
import com.fenmenix.myvideo.activity.SettingMyDataActivity;
import com.fenmenix.myvideo.activity.VideoDetailsActivity;
import com.fenmenix.myvideo.adapter.BaseDemoAdapter;
import com.fenmenix.myvideo.adapter.VideoGridAdapter;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.entity.HotVideoListEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.model.DemoItem;
import com.fenmenix.myvideo.utils.AsyncTaskCompat;
import com.fenmenix.myvideo.utils.DBUtils;
import com.fenmenix.myvideo.utils.ListHolder;
import com.fenmenix.myvideo.utils.LoginUtils;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.widget.AsymmetricGridView;
import com.fenmenix.myvideo.widget.CircleImageView;
import com.fenmenix.myvideo.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotVideoFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.XListViewListener {
    /**
     * Sent as the request's "size" together with "page". Page is only read here, so it stays 1.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * What-codes for HotVideoHandler. MSG_INIT_HEADER and MSG_CHECK_LOGIN both refill the header.
     * MSG_LOAD_HOT only starts a request, while MSG_REFRESH_LIST shows the stored list first.
     */
    private static final int MSG_INIT_HEADER = 1;
    private static final int MSG_LOAD_HOT = 2;

    /**
     * MSG_SHOW_LIST carries the fetched List<VideoInfo> in msg.obj. MSG_HIDE_LOADING ends loading
     * after a failed reply. MSG_TICK updates the grid's refresh-time label.
     */
    private static final int MSG_SHOW_LIST = 3;
    private static final int MSG_HIDE_LOADING = 4;
    private static final int MSG_REFRESH_LIST = 5;
    private static final int MSG_CHECK_LOGIN = 6;
    private static final int MSG_TICK = 7;

    ImageView userInfoBg;
    LoadHotVideoTask loadTask;

    RelativeLayout hotMainBg;
    private RelativeLayout userInfoLayout;
    TextView refreshDataText;
    ProgressBar loadingProgress;
    AsymmetricGridView gridView;
    private ImageView changeLayoutButton;
    CircleImageView userHeadPic;
    private TextView userNameText;
    private View vipBadge;
    DisplayImageOptions displayOptions;
    VideoGridAdapter hotAdapter;

    /**
     * Cells given to the adapter when it is created. There is one DemoItem per video, built by
     * createDemoItems or createSmallDemoItems.
     */
    private final List<DemoItem> demoItems = new ArrayList<DemoItem>();
    /**
     * Same object as hotAdapter, assigned in onCreateView, and typed as BaseDemoAdapter to reach
     * its item methods (setItems, appendItems, setLargeItems).
     */
    BaseDemoAdapter<DemoItem> videoAdapter;
    /**
     * Videos in grid order; onItemClick reads from it by position. loadCachedVideos and
     * showHotVideos replace it with a new list, and syncHotList edits it in place.
     */
    List<VideoInfo> videoList = new ArrayList<VideoInfo>();
    /**
     * Running number given to each new DemoItem; it only grows. For example, 50 stored videos take
     * 0 to 49, and a fresh list of 50 then takes 50 to 99 even though it replaces the first.
     */
    private int demoOffset = 0;
    private int page = 1;

    public HotVideoFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Written from doInBackground in requestHotVideo and cleared on the handler's thread, hence
     * volatile. While it is true, onRefresh starts nothing.
     */
    volatile boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();
        // The same preferences file is unregistered in onDestroy. prefListener is a field
        // initializer, so it already exists at this point.
        SharedPreferences sp = getActivity().getSharedPreferences("user_setting",
                Context.MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(prefListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("HotVideoFragment");

        // The refresh-time label is updated each time the page comes back.
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        // Applies edits and deletions held in ListHolder before the list is seen again. hotAdapter
        // is already set by onCreateView at this point.
        syncHotList();
        // Allows onItemClick to open a detail page again; it opens only one page until the
        // fragment resumes.
        detailOpened = false;
        // A request is still pending and nothing is shown yet, so the spinner stays up instead of
        // the retry text.
        if (loading && videoList.size() == 0) {
            loadingProgress.setVisibility(View.VISIBLE);
            refreshDataText.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from UserSession: a login prompt and default images when logged out,
     * otherwise the name, VIP badge and pictures. It does nothing while detached. Pictures load
     * asynchronously and are set by HeadPicLoadingListener and HomePicLoadingListener, so a
     * logged-in user's old picture stays until the new bitmap arrives.
     */
    final void updateUserInfo() {
        if (getActivity() != null) {
            if (!UserSession.isLogin(getActivity())) {
                userNameText.setText("请登录");
                userHeadPic.setImageResource(R.drawable.header_default);
                userInfoBg.setImageResource(R.drawable.user_bg);
                vipBadge.setVisibility(View.GONE);
                vipBadge.setBackgroundColor(getResources().getColor(R.color.transparent));
            } else {
                userNameText.setText(UserSession.getUser(getActivity()).getName());
                // VIP status 0 hides the badge, and 1 and 2 pick one of two icons. Any other value
                // leaves the badge as it was.
                switch (UserSession.getUser(getActivity()).getVipStat()) {
                    case 0:
                        vipBadge.setVisibility(View.GONE);
                        vipBadge.setBackgroundColor(getResources().getColor(R.color.transparent));
                        break;
                    case 1:
                        vipBadge.setVisibility(View.VISIBLE);
                        vipBadge.setBackgroundResource(R.drawable.icon_vip_offical);
                        break;
                    case 2:
                        vipBadge.setVisibility(View.VISIBLE);
                        vipBadge.setBackgroundResource(R.drawable.icon_vip_nb);
                        break;
                }

                if (!TextUtils.isEmpty(UserSession.getUser(getActivity()).getPic())) {
                    // The stored path is joined to IMAGE_URL_PREFIX. loadImage binds no view, so
                    // the listener has to place the bitmap itself.
                    ImageLoader.getInstance().loadImage(ApiUrls.IMAGE_URL_PREFIX
                                    + UserSession.getUser(getActivity()).getPic(),
                            displayOptions, new HeadPicLoadingListener(this));
                } else {
                    userHeadPic.setImageResource(R.drawable.header_default);
                }

                if (!TextUtils.isEmpty(UserSession.getUser(getActivity()).getHomePic())) {

                    ImageLoader.getInstance().loadImage(ApiUrls.IMAGE_URL_PREFIX
                                    + UserSession.getUser(getActivity()).getHomePic(),
                            displayOptions, new HomePicLoadingListener(this));

                } else {
                    userInfoBg.setImageResource(R.drawable.user_bg);
                }
            }
        }
    }

    /**
     * Merges ListHolder's shared changes into videoList. Each held video equal (by
     * VideoInfo.equals) to a shown one replaces it at the same index, and each deleted one that
     * matches is removed. clearHotList runs only when something matched, so changes to videos not
     * shown yet are kept for a later resume.
     */
    private void syncHotList() {
        boolean flag = false;
        for (VideoInfo videoInfo : ListHolder.INSTANCE.getHotList()) {
            if (videoList.contains(videoInfo)) {
                int index = videoList.indexOf(videoInfo);
                videoList.remove(index);
                videoList.add(index, videoInfo);
                flag = true;
            }
        }
        for (VideoInfo videoInfo : ListHolder.INSTANCE.getDeleteHotList()) {
            if (videoList.contains(videoInfo)) {
                int index = videoList.indexOf(videoInfo);
                videoList.remove(index);
                flag = true;
            }
        }
        // Redraws even when nothing matched.
        hotAdapter.notifyDataSetChanged();
        if (flag) {
            ListHolder.INSTANCE.clearHotList();
        }

    }

    private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new HotVideoPrefListener(this);
    /**
     * Blocks further taps from opening more detail pages until onResume clears it.
     */
    private volatile boolean detailOpened = false;

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("HotVideoFragment");
    }

    /**
     * Large-layout choice. It is read from UserSession in onCreateView, flipped by the layout
     * button, and read by loadCachedVideos and showHotVideos to pick the cell size.
     */
    boolean isVip = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isVip = UserSession.isVipLayout(getActivity());
        View view = getLayoutInflater(savedInstanceState).inflate(
                R.layout.layout_hottest, null);
        gridView = (AsymmetricGridView) view.findViewById(R.id.listView);
        // The adapter is bound to demoItems for cell layout. Its videos come later through
        // setVideoList.
        hotAdapter = new VideoGridAdapter(getActivity(), gridView, demoItems, 0);
        videoAdapter = hotAdapter;
        loadingProgress = (ProgressBar) view.findViewById(R.id.refresh_data_loading);

        hotMainBg = (RelativeLayout) view.findViewById(R.id.hot_main_bg);

        // createDemoItems gives each DemoItem a first value of 16, matching this count, and
        // createSmallDemoItems gives 8, half of it.
        gridView.setRequestedColumnCount(16);
        // Negative spacing in dp, with more overlap for the large layout. enableVipLayout and
        // disableVipLayout set the same two values when switching.
        if (isVip) {
            gridView.setRequestedHorizontalSpacing(Utils.dpToPx(getActivity(), -8));
        } else {
            gridView.setRequestedHorizontalSpacing(Utils.dpToPx(getActivity(), -4));
        }
        gridView.setAdapter(hotAdapter);
        gridView.setDebugging(false);
        gridView.setAllowReordering(true);
        gridView.applyColumnSettings();
        gridView.setupList();
        gridView.setOnItemClickListener(this);
        // Pull actions start off. loadCachedVideos and showHotVideos turn pull refresh on once a
        // list is shown, and a pull then calls onRefresh.
        gridView.setPullLoadEnable(false);
        gridView.setPullRefreshEnable(false);
        gridView.setXListViewListener(this);

        View headView = getLayoutInflater(savedInstanceState).inflate(
                R.layout.main_user_info_layout, null);
        // The header is added as a list header so it scrolls with the grid.
        AbsListView.LayoutParams absParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, Utils.dpToPx(getActivity(), 200));
        headView.setLayoutParams(absParams);
        gridView.addHeaderView(headView);
        changeLayoutButton = (ImageView) headView.findViewById(R.id.change_layout_opt);

        userNameText = (TextView) headView.findViewById(R.id.user_name);

        userHeadPic = (CircleImageView) headView.findViewById(R.id.user_head_pic);
        vipBadge = headView.findViewById(R.id.view_headview_isvip);
        userInfoLayout = (RelativeLayout) headView.findViewById(R.id.user_info);
        userInfoBg = (ImageView) headView.findViewById(R.id.user_info_bg);

        // The user area is full screen width and three fifths as tall; for example, a 1080 px wide
        // screen gives 1080 × 648 px.
        AbsListView.LayoutParams headParams = new AbsListView.LayoutParams(
                MyApplication.getScreenWidth(), MyApplication.getScreenWidth() * 3 / 5);
        userInfoLayout.setLayoutParams(headParams);

        gridView.setOnScrollListener(new HotVideoScrollListener(this));
        // Queued rather than called, so the header fill, list load and tick run after this method
        // returns. The handler drops each one if the fragment has been detached by then.
        handler.sendMessage(handler.obtainMessage(MSG_INIT_HEADER));

        handler.sendMessage(handler.obtainMessage(MSG_REFRESH_LIST));

        // A second tick, 500 ms later, updates the refresh-time label again.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), 500);

        changeLayoutButton.setOnClickListener(new ChangeLayoutClickListener(HotVideoFragment.this));
        userNameText.setOnClickListener(new UserNameClickListener(HotVideoFragment.this));
        userHeadPic.setOnClickListener(new UserHeadClickListener(HotVideoFragment.this));

        // The button image shows the layout currently in use, matching what enableVipLayout and
        // disableVipLayout set later.
        if (isVip) {
            changeLayoutButton.setImageResource(R.drawable.state_two);
        } else {
            changeLayoutButton.setImageResource(R.drawable.state_one);
        }

        refreshDataText = (TextView) view.findViewById(R.id.refresh_data_text);
        refreshDataText.setOnClickListener(HotVideoFragment.this);

        return view;
    }

    /**
     * Saves the large layout in UserSession, then rebuilds every cell at the large size for the
     * current video count. setItems replaces all the cells, and the new DemoItems continue from
     * demoOffset. ChangeLayoutClickListener calls this after it has flipped isVip.
     */
    protected void enableVipLayout() {
        UserSession.setVipLayout(getActivity(), true);
        hotAdapter.setLargeLayout(true);
        gridView.setRequestedHorizontalSpacing(Utils.dpToPx(getActivity(), -8));
        videoAdapter.setLargeItems(true);
        videoAdapter.setItems(createDemoItems(videoList.size()));
        changeLayoutButton.setImageResource(R.drawable.state_two);
    }

    /**
     * Counterpart of enableVipLayout: it saves the small layout and rebuilds all cells at the
     * small size for the same video count.
     */
    protected void disableVipLayout() {
        gridView.setRequestedHorizontalSpacing(Utils.dpToPx(getActivity(), -4));
        UserSession.setVipLayout(getActivity(), false);
        videoAdapter.setLargeItems(false);
        hotAdapter.setLargeLayout(false);

        videoAdapter.setItems(createSmallDemoItems(videoList.size()));
        changeLayoutButton.setImageResource(R.drawable.state_one);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both cases go through onRefresh, so a pending request still blocks a new one.
            case R.id.tv_title_right:
                onRefresh();
                break;
            case R.id.refresh_data_text:
                // Retry text: the spinner shows now, and either reply message hides it again.
                refreshDataText.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // The first tap opens the page; later taps are ignored until onResume clears detailOpened.
        if (!detailOpened) {
            Intent intent = new Intent(getActivity(),
                    VideoDetailsActivity.class);
            intent.putExtra("VIDEOINFO", videoList.get(index));
            startActivity(intent);
            detailOpened = true;
        }
    }

    @Override
    public void onRefresh() {
        // The task's status only covers doInBackground, while loading stays true until a reply
        // message clears it. Together they refuse a request while another is pending.
        if ((loadTask == null || loadTask.getStatus() != AsyncTaskCompat.Status.RUNNING) && !loading) {
            loadTask = new LoadHotVideoTask();
            loadTask.executeSerially();
        }
    }

    volatile boolean refreshing = false;

    /**
     * Sends the hot-list request from doInBackground. The result comes back through
     * HotVideoResponseListener, not onPostExecute.
     */
    class LoadHotVideoTask extends AsyncTaskCompat<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... data) {
            requestHotVideo();
            return null;
        }

        @Override
        protected void onPostExecute(Void data) {
            super.onPostExecute(data);
        }

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued header, list and tick messages so that none runs after destruction.
        handler.removeCallbacksAndMessages(null);
        getActivity().getSharedPreferences("user_setting", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(prefListener);
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment. Messages are posted to it from onCreateView, onResume and the reply listener.
     */
    Handler handler = new HotVideoHandler(this);

    /**
     * Sets loading before the call, so an onRefresh during the request is refused. The request is
     * sent with page=1 and size=50.
     */
    private void requestHotVideo() {
        loading = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(PAGE_SIZE));
        MyVideoRequestManager.getHotVideo(getActivity(), params, new HotVideoResponseListener(this));
    }

    /**
     * 加载历史热门视频
     */
    final void loadCachedVideos() {

        // Reads the stored list. When it is null or empty nothing changes, and the grid stays
        // blank until the server replies.
        List<VideoInfo> temp = DBUtils.getHotVideoList(getActivity());

        if (temp != null && temp.size() > 0) {
            videoList = temp;
            hotAdapter.setVideoList(videoList);
            hotAdapter.setLargeLayout(isVip);
            // appendItems adds cells after any already held, while showHotVideos replaces them all
            // with setItems.
            videoAdapter.appendItems(isVip ? createDemoItems(temp.size()) : createSmallDemoItems(temp.size()));
            gridView.setPullRefreshEnable(true);
        }
    }

    /**
     * Builds size large cells numbered from demoOffset and advances the offset. For example,
     * offset 50 and size 3 give 50, 51 and 52 and leave the offset at 53. A size of 0 returns an
     * empty list.
     */
    private List<DemoItem> createDemoItems(int size) {
        List<DemoItem> temp = new ArrayList<DemoItem>();
        for (int i = 0; i < size; i++) {
            temp.add(new DemoItem(16, 8, demoOffset + i));
        }
        demoOffset += size;
        return temp;
    }

    /**
     * Same as createDemoItems but with 8 instead of 16 as DemoItem's first value, giving the small
     * layout's cells. It shares demoOffset with createDemoItems.
     */
    final List<DemoItem> createSmallDemoItems(int size) {
        List<DemoItem> temp = new ArrayList<DemoItem>();
        for (int i = 0; i < size; i++) {
            temp.add(new DemoItem(8, 8, demoOffset + i));
        }
        demoOffset += size;
        return temp;
    }

    /**
     * Formats the time stored in UserSession with Utils.getSocialCircleCommonDateDisplay and shows
     * it on the grid.
     */
    @Override
    public void onRefreshTimeUpdate() {
        String refreshTime = Utils.getSocialCircleCommonDateDisplay(
                getActivity(), UserSession.getRefreshTime(getActivity()));
        gridView.setRefreshTime(refreshTime);
    }

    /** Runs the queued header, list and tick work on the main thread. */
    static final class HotVideoHandler extends Handler {
        private final HotVideoFragment fragment;

        HotVideoHandler(HotVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // If the fragment is detached the message is dropped, since every case touches views
            // or needs the activity.
            if (fragment.getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_INIT_HEADER:
                case MSG_CHECK_LOGIN:
                    fragment.updateUserInfo();
                    break;
                case MSG_REFRESH_LIST:
                    // The stored list first, then a fresh one from the server.
                    fragment.loadCachedVideos();
                    fragment.onRefresh();
                    break;
                case MSG_LOAD_HOT:
                    fragment.onRefresh();
                    break;
                case MSG_SHOW_LIST:
                    // Unchecked cast. The reply listener sends the entity's inner result list
                    // here, and it may be null.
                    fragment.showHotVideos((List<VideoInfo>) msg.obj);
                    break;
                case MSG_HIDE_LOADING:
                    fragment.loading = false;
                    fragment.loadingProgress.setVisibility(View.GONE);
                    fragment.gridView.stopRefresh();
                    // After a failure with nothing shown, the retry text appears; a list already
                    // shown stays.
                    if (fragment.videoList.size() == 0) {
                        fragment.refreshDataText.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_TICK:
                    fragment.onRefreshTimeUpdate();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A fresh hot list replaces the shown one (and the stored one); an empty list keeps what is
     * shown.
     */
    final void showHotVideos(List<VideoInfo> videos) {
        // loading is cleared first, so a new refresh can start whatever the reply held.
        loading = false;
        loadingProgress.setVisibility(View.GONE);
        gridView.stopRefresh();
        if (videos != null && videos.size() > 0) {
            refreshDataText.setVisibility(View.GONE);
            videoList = videos;
            // Saved so that loadCachedVideos shows it the next time the view is built.
            DBUtils.saveHotVideoList(getActivity(), videoList);
            hotAdapter.setVideoList(videoList);
            hotAdapter.setLargeLayout(isVip);
            // setItems replaces every cell, so the cell count matches videoList's size again.
            videoAdapter.setItems(isVip ? createDemoItems(videoList.size()) : createSmallDemoItems(videoList.size()));
            gridView.setPullRefreshEnable(true);
        } else if (videoList.size() == 0) {
            refreshDataText.setVisibility(View.VISIBLE);
        }
    }

    /** The hot-list reply: the list on success, else the loading state ends. */
    static final class HotVideoResponseListener implements MyVideoRequestManager.OnRequestResultDataListener {
        private final HotVideoFragment fragment;

        HotVideoResponseListener(HotVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void result(int resultCode, Object data) {
            // The work is posted to the handler so that views change on its thread. A missing or
            // wrong-typed entity, or a null result, counts as failure. A null inner list still
            // goes as MSG_SHOW_LIST, which showHotVideos treats like an empty one.
            if (resultCode == MyVideoRequestManager.RESULT_OK && data instanceof HotVideoListEntity
                    && ((HotVideoListEntity) data).result != null) {
                // The refresh time is saved only on success.
                SettingPreference.setHotRefreshTime(fragment.getActivity(), System.currentTimeMillis());
                fragment.handler.sendMessage(fragment.handler.obtainMessage(MSG_SHOW_LIST,
                        ((HotVideoListEntity) data).result.result));
            } else {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(MSG_HIDE_LOADING));
            }
        }
    }

    /** A change of the stored user (login, logout, new picture) refreshes the header. */
    static final class HotVideoPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        private final HotVideoFragment fragment;

        HotVideoPrefListener(HotVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Any change to the user_setting file refills the header, not only user fields.
            fragment.handler.sendMessage(fragment.handler.obtainMessage(MSG_CHECK_LOGIN));
        }
    }

    /** Images load only while the grid is not flung. */
    static final class HotVideoScrollListener implements AbsListView.OnScrollListener {
        private final HotVideoFragment fragment;

        HotVideoScrollListener(HotVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // During a fling ImageLoader is paused, so images for rows that fly past wait. Any
            // other scroll state resumes it.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                ImageLoader.getInstance().pause();
            } else {
                ImageLoader.getInstance().resume();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /** The layout button switches between the large and the small items. */
    static final class ChangeLayoutClickListener implements View.OnClickListener {
        private final HotVideoFragment fragment;

        ChangeLayoutClickListener(HotVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Flipped first because enableVipLayout and disableVipLayout do not set isVip, and the
            // list loaders read it to pick the cell size.
            fragment.isVip = !fragment.isVip;
            if (fragment.isVip) {
                fragment.enableVipLayout();
            } else {
                fragment.disableVipLayout();
            }
        }
    }

    /** The user's name or picture in the header: login when logged out, else the user's own data. */
    static final class UserNameClickListener implements View.OnClickListener {
        private final HotVideoFragment fragment;

        UserNameClickListener(HotVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.openUserPage();
        }
    }

    /**
     * Same action as UserNameClickListener, for a tap on the picture.
     */
    static final class UserHeadClickListener implements View.OnClickListener {
        private final HotVideoFragment fragment;

        UserHeadClickListener(HotVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.openUserPage();
        }
    }

    /**
     * Opens the login window when logged out, otherwise the user's data page. The host activity
     * must be a BaseActivity for the login cast.
     */
    final void openUserPage() {
        if (getActivity() == null) {
            return;
        }
        if (!UserSession.isLogin(getActivity())) {
            LoginUtils.openLoginWindow((BaseActivity) getActivity());
        } else {
            startActivity(new Intent(getActivity(), SettingMyDataActivity.class));
        }
    }

    /** Puts the loaded user picture into the header. */
    static final class HeadPicLoadingListener extends SimpleImageLoadingListener {
        private final HotVideoFragment fragment;

        HeadPicLoadingListener(HotVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap leaves the picture already shown.
            if (loadedImage != null) {
                fragment.userHeadPic.setImageBitmap(loadedImage);
            }
        }
    }

    /** Puts the loaded home picture behind the header. */
    static final class HomePicLoadingListener extends SimpleImageLoadingListener {
        private final HotVideoFragment fragment;

        HomePicLoadingListener(HotVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                fragment.userInfoBg.setImageBitmap(loadedImage);
            }
        }
    }
}
