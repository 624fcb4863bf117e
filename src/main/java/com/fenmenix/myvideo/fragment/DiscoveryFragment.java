/*
 * Shows the discovery grid of actions. On start it either asks the server for the list or, without
 * a network, reads the stored list; a pull-down refresh asks again. Every UI change goes through
 * DiscoveryHandler on the main thread, and the background task and the request callback only post
 * messages to it. A successful reply replaces the shown list and is saved to the database on a
 * separate thread. A failed reply falls back to the database only while nothing is shown.
 * isLoading covers the time from a request's start to MSG_FINISH_REFRESH and blocks a second
 * pull-down request meanwhile.
 */
package com.fenmenix.myvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.ActionVideoListActivity;
import com.fenmenix.myvideo.activity.SearchActivity;
import com.fenmenix.myvideo.adapter.ActionGridAdapter;
import com.fenmenix.myvideo.adapter.BaseDemoAdapter;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.model.DemoItem;
import com.fenmenix.myvideo.util.cache.ACache;
import com.fenmenix.myvideo.utils.AndroidUtils;
import com.fenmenix.myvideo.utils.AsyncTaskCompat;
import com.fenmenix.myvideo.entity.ActionListEntity;
import com.fenmenix.myvideo.utils.DBUtils;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.widget.AsymmetricGridView;
import com.fenmenix.myvideo.widget.DiscoveryBannerView;
import com.fenmenix.myvideo.widget.EmptyViewHelper;
import com.fenmenix.myvideo.widget.XListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现页单独布局
 */
public class DiscoveryFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, DiscoveryBannerView.OnFunctionListener, XListView.XListViewListener {
    /**
     * Positions match the grid items; onItemClick reads it by position and ActionCacheRunnable
     * copies it. It is replaced by assignment, never appended in place.
     */
    List<ActionEntity> actionList = new ArrayList<ActionEntity>();
    private DiscoveryBannerView bannerView;
    /**
     * Same object as actionAdapter, used through its base type for setItems and addItems.
     */
    private BaseDemoAdapter<DemoItem> listAdapter;
    private Activity activity;
    private ActionGridAdapter actionAdapter;
    private AsymmetricGridView gridView;
    private Button searchButton; //搜索按钮

    private ActionLoadTask loadTask;
    private ProgressBar loadingProgress;
    /**
     * Set by an item click and cleared in onResume, so repeated taps before the next screen opens
     * start only one activity.
     */
    private volatile boolean isClickLocked = false; //是否锁定点击事件

    private ACache cache;
    private static final String REFRESH_TIME_KEY = "action_refresh";
    /**
     * True from fetchActions until MSG_FINISH_REFRESH. It is volatile because fetchActions runs on
     * the task's background thread when ActionLoadTask starts it.
     */
    private volatile boolean isLoading = false;
    private EmptyViewHelper emptyViewHelper;

    /**
     * A request sends MSG_SAVE_TIME first, then either MSG_SHOW_DATA or MSG_LOAD_CACHE, and
     * MSG_FINISH_REFRESH last.
     */
    private static final int MSG_INIT = 1;
    private static final int MSG_REQUEST = 2;
    private static final int MSG_FINISH_REFRESH = 3;
    private static final int MSG_LOAD_CACHE = 4;
    private static final int MSG_SAVE_TIME = 5;
    private static final int MSG_SHOW_DATA = 6; //显示最新数据

    DiscoveryHandler handler;
    /**
     * Running index given to each DemoItem. Each buildDemoItems call advances it by the list size;
     * MSG_SHOW_DATA sets it back to 0, as its items replace the grid's.
     */
    private int itemOffset = 0; //item的计数器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cache = ACache.get(getActivity());
        // Built here on the main thread, so its messages are handled there; it holds the activity
        // only weakly.
        handler = new DiscoveryHandler(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater tempInflater = getLayoutInflater(savedInstanceState);
        View view = tempInflater.inflate(R.layout.fragment_discovery, null);
        gridView = (AsymmetricGridView) view.findViewById(R.id.listView);
        this.activity = getActivity();
        actionAdapter = new ActionGridAdapter(getActivity(), gridView, new ArrayList<ActionEntity>(), 2);
        listAdapter = actionAdapter;
        loadingProgress = (ProgressBar) view.findViewById(R.id.refresh_data_loading);
        //瀑布流样式:
        gridView.setRequestedColumnCount(16);
        gridView.setRequestedHorizontalSpacing(Utils.dpToPx(getActivity(), 8.0F));
        gridView.setDebugging(false);
        gridView.setAllowReordering(true);
        gridView.setupColumns();
        gridView.setDividerHeight(Utils.dpToPx(getActivity(), 8.0F));

        gridView.setOnItemClickListener(this);
        gridView.setupHeader();
        // Load-more stays off, which is why onLoadMore is empty; pulling down calls onRefresh.
        gridView.setPullLoadEnable(false);
        gridView.setPullRefreshEnable(true);
        gridView.setXListViewListener(this);
        gridView.setAdapter(actionAdapter);
        //搜索按钮
        searchButton = (Button) view.findViewById(R.id.searchBtn); //搜索按钮
        searchButton.setOnClickListener(this);
        bannerView = new DiscoveryBannerView(activity);
        bannerView.setOnFunctionListener(this);

        //加载视图
        initEmptyView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only once the activity exists, because MSG_INIT checks the network
        // through it.
        handler.sendMessage(handler.obtainMessage(MSG_INIT));
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("发现");  //设置页面统计
        //复原状态
        isClickLocked = false;
        // A load is still running and nothing is shown, so the progress bar returns and the empty
        // view is hidden so both don't show at once.
        if (isLoading && actionList.size() == 0) {
            loadingProgress.setVisibility(View.VISIBLE);
            if (emptyViewHelper.getEmptyView().getVisibility() == View.VISIBLE) {
                emptyViewHelper.getEmptyView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so no late result touches the grid after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        bannerView.destory();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("发现");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Counted on every tap, even while clicks are locked.
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "AllActivitiesController");
        if (!isClickLocked) {
            isClickLocked = true;
            Intent intent = new Intent(getActivity(), ActionVideoListActivity.class);
            intent.putExtra("ACTION_ID", actionList.get(position).getId());
            intent.putExtra("ACTION_NAME", actionList.get(position).getTitle());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchBtn:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            // tvRefresh belongs to the empty view that initEmptyView builds with this fragment
            // passed in. Unlike onRefresh, this calls fetchActions on the calling thread, without
            // ActionLoadTask or the isLoading check.
            case R.id.tvRefresh: //刷新
                fetchActions();
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新的回调方法
     */
    @Override
    public void onRefresh() {
        // A pull while a task runs or a request is in flight starts nothing; the running request's
        // MSG_FINISH_REFRESH stops the header.
        if ((loadTask == null || loadTask.getStatus() != AsyncTaskCompat.Status.RUNNING) && !isLoading) {
            loadTask = new ActionLoadTask();
            loadTask.executeSerially();
            bannerView.resetTimer();
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void addHeadView(View view) {
        gridView.addHeaderView(view);
    }

    @Override
    public void removeHeadView(View view) {

    }

    /**
     * 加载视图
     */
    private void initEmptyView() {
        // The helper works on the grid's parent. The grid gets its empty view only when a load
        // leaves actionList empty.
        emptyViewHelper = new EmptyViewHelper(getActivity(), gridView.getParent(), this);
    }

    /**
     * 装载DemoItem
     *
     * @param list 活动列表
     * @return 布局项列表
     */
    private List<DemoItem> buildDemoItems(List<ActionEntity> list) {
        // Example with itemOffset 0: three actions give (8,4,0), (4,4,1), (4,4,2). Five give
        // (8,8,0), then (8,4,1) through (8,4,4), and itemOffset becomes 5. An empty list gives no
        // items and leaves itemOffset unchanged.
        List<DemoItem> items = new ArrayList<DemoItem>();
        int size = list.size();
        //不足4个时，单独布局
        if (size <= 3) {
            if (size == 1) {
                items.add(new DemoItem(8, 4, itemOffset));
            } else if (size == 2) {
                items.add(new DemoItem(8, 4, itemOffset));
                items.add(new DemoItem(8, 4, itemOffset + 1));
            } else if (size == 3) {
                items.add(new DemoItem(8, 4, itemOffset));
                items.add(new DemoItem(4, 4, itemOffset + 1));
                items.add(new DemoItem(4, 4, itemOffset + 2));
            }
        } else {  //4个或4个以上时
            size = list.size();
            int span = 4;
            // From four actions on, every item's first value is 8. The second value is 8 for the
            // first item and 4 for every other, since the switch gives 4 in all other cases.
            for (int i = 0; i < size; i++) {
                switch (i) {
                    case 0:
                        span = 8;
                        break;
                    case 1:
                    case 2:
                        span = 4;
                        break;
                    default:
                        span = 4;
                        break;
                }
                items.add(new DemoItem(8, span, itemOffset + i));
            }
        }
        // Advancing by the list size lets a later addItems call continue the numbering.
        itemOffset = size + itemOffset;
        return items;
    }

    /**
     * 从网络获取数据
     */
    private void fetchActions() {
        // Set before the request so onRefresh and onResume see a load in progress;
        // MSG_FINISH_REFRESH clears it, and the callback always sends that.
        isLoading = true;
        // The refresh time is stored when a request starts, whether or not it later succeeds.
        handler.sendMessage(handler.obtainMessage(MSG_SAVE_TIME));
        Map<String, String> actionParam = new HashMap<String, String>();
        actionParam.put("groupType", "0");
        // ActionListCallback only posts to the handler, so it may be called on any thread.
        MyVideoRequestManager.getAllAction(getActivity(), actionParam,
                new ActionListCallback(this));
    }

    /**
     * 从数据库获取数据
     */
    private void loadActionsFromDb() {
        List<ActionEntity> allAction = DBUtils.getAllAction(getActivity());
        // A null or empty stored list leaves the current list and grid untouched.
        if (allAction != null && allAction.size() > 0) {
            actionList = allAction;
            actionAdapter.setActions(actionList);
            // addItems appends, numbered from the current itemOffset. Callers check actionList
            // afterwards to decide on the empty view.
            listAdapter.addItems(buildDemoItems(actionList));
        }
    }

    // 刷新时间
    @Override
    public void onRefreshTime() {
        // Shows nothing until MSG_SAVE_TIME has stored a timestamp; the stored string is parsed
        // back as milliseconds.
        if (!TextUtils.isEmpty(cache.getAsString(REFRESH_TIME_KEY))) {
            gridView.setRefreshTime(Utils.getSocialCircleCommonDateDisplay(getActivity(), Long.valueOf(cache.getAsString(REFRESH_TIME_KEY))));
        }
    }

    /***
     * 滚动到首页
     */
    public void scrollToTop() {
        // Does nothing while the grid is empty.
        if (actionList.size() > 0) {
            gridView.setSelection(0);
        }

    }



    /**
     * 活动加载过程中的状态处理
     */
    class DiscoveryHandler extends Handler {
        /**
         * activityRef.get() returns null once the activity has been collected.
         */
        private WeakReference<Activity> activityRef;

        public DiscoveryHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // With a network the request goes through MSG_REQUEST. Without one the stored list
                // is shown, and the empty view appears only if that list is empty too.
                case MSG_INIT:
                    //先从网络上获取数据
                    if (AndroidUtils.checkNetWork(activityRef.get())) {
                        this.sendMessage(obtainMessage(MSG_REQUEST));
                    } else {//网络不可用时，从数据库去获取数据
                        //未链接网络，显示视图
                        loadActionsFromDb();
                        if (actionList.size() == 0) {
                            gridView.setEmptyView(emptyViewHelper.getEmptyView());
                        }

                    }
                    break;
                case MSG_REQUEST:
                    // A task starts only when none exists or the last one has finished; otherwise
                    // this message is dropped.
                    if (loadTask == null) {
                        loadTask = new ActionLoadTask();
                        loadTask.executeSerially();
                    } else if (loadTask != null && loadTask.getStatus() == AsyncTaskCompat.Status.FINISHED) {//当任务执行完后，需创建任务重新获取
                        loadTask = new ActionLoadTask();
                        loadTask.executeSerially();
                    }
                    break;
                case MSG_FINISH_REFRESH:
                    // Arrives after every reply, success or not, so the pull-down header and the
                    // progress bar always stop.
                    gridView.stopRefresh();
                    isLoading = false;

                    if (loadingProgress.getVisibility() == View.VISIBLE) {
                        loadingProgress.setVisibility(View.INVISIBLE);
                    }
                    break;
                case MSG_LOAD_CACHE:
                    //判断是不是有网络活动已经加载完，有则不再无网模式下加载筛选数据
                    if (actionList.size() == 0) {
                        loadActionsFromDb();
                        if (actionList.size() == 0) {
                            gridView.setEmptyView(emptyViewHelper.getEmptyView());
                        }
                    }
                    break;
                case MSG_SAVE_TIME:
                    //做缓存时间戳处理
                    long current = System.currentTimeMillis();
                    cache.put(REFRESH_TIME_KEY, String.valueOf(current));
                    gridView.setRefreshTime(Utils.getSocialCircleCommonDateDisplay(getActivity(), System.currentTimeMillis()));
                    break;
                case MSG_SHOW_DATA:
                    // msg.obj is the reply's getResult(); the cast expects an ArrayList.
                    ArrayList<ActionEntity> list = (ArrayList<ActionEntity>) msg.obj;
                    //重新给数据源赋值
                    actionList = list;
                    //通知adapter
                    actionAdapter.setActions(actionList);
                    // The new list's layout items replace those of earlier loads; indices restart from 0.
                    itemOffset = 0;
                    listAdapter.setItems(buildDemoItems(actionList));

                    //创建一个子线程去缓存活动列表数据
                    new Thread(new ActionCacheRunnable(DiscoveryFragment.this)).start();
                    break;
            }
        }
    }


    /**
     * 后台请求活动列表
     */
    private class ActionLoadTask extends AsyncTaskCompat<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Runs the request on the task's background thread; MSG_SAVE_TIME and the reply reach
            // the UI only through the handler.
            fetchActions();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /** The action-list reply: the list goes to the grid; a failure falls back to the stored list. */
    static final class ActionListCallback implements MyVideoRequestManager.OnRequestResultDataListener {
        private final DiscoveryFragment fragment;

        ActionListCallback(DiscoveryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void result(int resultCode, Object data) {
            // Success needs the OK code, an ActionListEntity and a non-null result. An empty
            // result list still counts as success and clears the grid.
            if (resultCode == MyVideoRequestManager.RESULT_OK && data instanceof ActionListEntity
                    && ((ActionListEntity) data).getResult() != null) {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(MSG_SHOW_DATA,
                        ((ActionListEntity) data).getResult()));
            } else {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(MSG_LOAD_CACHE));
            }
            // Sent after the data message, so the handler shows the data or falls back before
            // isLoading is cleared.
            fragment.handler.sendMessage(fragment.handler.obtainMessage(MSG_FINISH_REFRESH));
        }
    }

    /** Stores the shown action list, off the main thread. */
    static final class ActionCacheRunnable implements Runnable {
        private final DiscoveryFragment fragment;
        private final List<ActionEntity> actions;
        private final android.content.Context context;

        ActionCacheRunnable(DiscoveryFragment fragment) {
            this.fragment = fragment;
            // The copy is made on the calling thread, so the save thread works on a snapshot even
            // if actionList is reassigned later.
            this.actions = new ArrayList<ActionEntity>(fragment.actionList);
            // Null when the fragment is detached, and run then saves nothing.
            this.context = fragment.getActivity() != null ? fragment.getActivity().getApplicationContext() : null;
        }

        @Override
        public void run() {
            if (context != null) {
                DBUtils.saveAllAction(context, actions);
            }
        }
    }
}
