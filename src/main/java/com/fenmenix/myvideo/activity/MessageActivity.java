/*
 * Shows one of two message lists, chosen by the integer "type" intent extra: values below 5
 * (including the -1 default) load the user's own messages page by page into MyMessageAdapter, and
 * 5 or more load system notifications into SystemMessageAdapter, paged by the publishTime of the
 * last loaded item. init wires the toolbar, attaches the matching adapter and starts the first
 * load through getMessageType; pull-to-refresh reloads from the start, and scrolling to the bottom
 * loads the next page into the same list. For own messages, the toolbar's first menu item toggles
 * an edit mode with a bottom menu of select-all and delete buttons; the selection is kept in
 * mDeleteMessage and mDelVideoNumber and sent in one request, after which page 1 is fetched again.
 * Every network callback stops the refresh spinner after a short delay and shows or hides the
 * placeholder views msg_layout, msg_none and msg_tv.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.MyMessageAdapter;
import com.fenmenix.myvideo.adapter.SystemMessageAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.MessageDelete;
import com.fenmenix.myvideo.entity.MyMessageEntity;
import com.fenmenix.myvideo.entity.SystemNotify;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the row-click listener for MyMessageAdapter and as the SwipeRefreshLayout refresh
 * listener; passing this to setOnClickListener in showBottomMenu compiles only because
 * BaseActivity supplies the View.OnClickListener type that onClick overrides.
 */
public class MessageActivity extends BaseActivity implements OnRecycleItemClickListener<MyMessageEntity>, SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.toolBar)
    private Toolbar mToolbar;

    @ViewInject(R.id.msg_tv)
    private TextView msg_tv;

    @ViewInject(R.id.msg_none)
    private ImageView msg_none;
    @ViewInject(R.id.msg_layout)
    private RelativeLayout msg_layout;

    /**
     * These two fields and mBtnDelete are looked up only in showBottomMenu, so they stay null
     * until edit mode is first entered.
     */
    private LinearLayout mBottomMenuLayout;
    private Button mBtnSelectAll;

    private Handler mHandler;

    //标识是否是否出发了编辑按钮
    public boolean isSelectOP = true;
    //标识选中了几个即将要删除的视频
    public int mDelVideoNumber = 0;
    //标识是否选择了全选,如果选择全选, true, false表示，没有全选中
    public boolean isSelectAll = false;

    /**
     * 删除列表
     */
    public ArrayList<HashMap<String, String>> mDeleteMessage = new ArrayList<>();

    /**
     * Sent as "size" for own messages and as "count" for system notifications.
     */
    private int PAGE_SIZE = 20;

    /**
     * One-based page number for own messages; the scroll listener increments it and
     * reGetMyVideoPraiseList sets it back to 1.
     */
    private int PAGE = 1;

    /**
     * Set to false while edit mode is active, so the scroll listener does not load more pages
     * during a selection.
     */
    boolean mRefresh = true;

    /**
     * Holds the result list of the latest system-notify response; the error handler uses it to
     * choose between the network-error placeholder and keeping the list visible.
     */
    public ArrayList<SystemNotify> resultData;

    SystemMessageAdapter SysMessageadapter;
    /**
     * Null asks the server for the newest system notifications; otherwise it holds the publishTime
     * of the last loaded item, so the next request continues after it.
     */
    private String timestamp;

    ArrayList<View> viewContainter = new ArrayList<>();

    @Override
    public int layoutID() {
        return R.layout.activity_message;
    }

    /**
     * Compared against 5 in init, the scroll listener, getMessageType and onRefresh to choose
     * between the two list modes.
     */
    private int type = -1;

    /**
     * Called on each entry into edit mode; it looks the views up again and re-registers the click
     * listeners each time.
     */
    private void showBottomMenu() {
        mBottomMenuLayout = (LinearLayout) findViewById(R.id.pop_layout);
        mBottomMenuLayout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // setMargins takes pixels, so the list is given a 120 px bottom margin to stay clear of
        // the bottom menu that is now visible.
        layoutParam.setMargins(0, 0, 0, 120);
        mReFreshView.setLayoutParams(layoutParam);

        mBtnSelectAll = (Button) findViewById(R.id.btn_select_all);
        mBtnSelectAll.setOnClickListener(this);

        mBtnDelete = (Button) findViewById(R.id.btn_delete);
        mBtnDelete.setOnClickListener(this);
    }

    /**
     * 加入所有的即将要删除视频列表中
     */
    private void AllSelect() {
        // Rebuilds the selection from every loaded message, using type and id from resultMyData;
        // the caller clears mDeleteMessage first, so nothing is added twice. For example, three
        // loaded messages give three maps and mDelVideoNumber 3, which the delete button shows as
        // "删除(3)".
        mDelVideoNumber = 0;
        for (int i = 0; i < resultMyData.size(); i++) {
            MessageDelete data = new MessageDelete();
            data.type = resultMyData.get(i).type;
            data.id = resultMyData.get(i).getOid();
            HashMap<String, String> map = new HashMap<>();
            map.put("type", resultMyData.get(i).type);
            map.put("id", resultMyData.get(i).id);
            mDeleteMessage.add(map);
            mDelVideoNumber++;
        }
    }

    /**
     * 点击全选的按钮按钮
     *
     * @param v 点击view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_all:
                if (mBtnSelectAll.getText().toString().equals("全选")) {
                    //如果是全选、字符取消全选
                    mDeleteMessage.clear();
                    AllSelect();
                    isSelectAll = true;
                    //如果一个也不选中
                    if (adapter.getList().size() == 0) {
                        // With an empty list the loop added nothing, so leaving here keeps the
                        // button texts unchanged and skips the redraw below.
                        break;
                    }
                    mBtnDelete.setEnabled(true);
                    mBtnSelectAll.setText("取消全选");
                    displayDeleteNumberInDeleleBtn(mDelVideoNumber);
                    isSelectOP = true;
                } else {
                    isSelectAll = false;
                    mBtnDelete.setEnabled(false);
                    mBtnSelectAll.setText("全选");
                    mDeleteMessage.clear();
                    mDelVideoNumber = 0;
                    displayDeleteNumberInDeleleBtn(0);
                    isSelectOP = true;
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_delete:
                // requestDeleteMessage serializes mDeleteMessage to JSON before returning, so
                // clearing the list a few lines later does not change what is sent.
                if (mDeleteMessage.size() > 0) {
                    requestDeleteMessage();
                }
                // The selection and button states are reset right away, whether or not the
                // asynchronous delete later succeeds.
                mDelVideoNumber = 0;
                displayDeleteNumberInDeleleBtn(0);
                adapter.notifyDataSetChanged();
                mDeleteMessage.clear();
                mBtnSelectAll.setText("全选");
                isSelectOP = true;
                isSelectAll = false;
                break;
        }
    }

    /**
     * On success, clears the adapter and reloads page 1 so the list reflects the server; on
     * failure it only shows a toast, since onClick has already reset the selection.
     */
    private void requestDeleteMessage() {
        Map<String, String> map = new HashMap<>();
        // The whole selection list goes to the server as a JSON array under the single key
        // "jsonParam".
        map.put("jsonParam", new Gson().toJson(mDeleteMessage));
        Log.d("MessageActivity", "toString:" + mDeleteMessage.toString());
        Log.d("MessageActivity", "size:" + mDeleteMessage.size());
        ApiClient.removeMyMessageList(getApplicationContext(), map, NetConfig.Find.DELETE_MY_MESSAGE).subscribe(baseEntity -> {
                    // The spinner is stopped 300 ms later instead of immediately; the same delay
                    // is used in every network callback here.
                    mHandler.postDelayed(() -> mReFreshView.setRefreshing(false), 300);
                    if (baseEntity.isOk()) {
                        adapter.clear();
                        reGetMyVideoPraiseList();
                        msg_layout.setVisibility(View.GONE);
                        msg_none.setVisibility(View.GONE);
                        msg_tv.setVisibility(View.GONE);
                    }
                },
                throwable -> Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show());
    }

    /**
     * 删除按钮上，显示删除的视频数量
     *
     * @param num 删除视频的数量
     */
    public void displayDeleteNumberInDeleleBtn(int num) {
        // mBtnDelete is still null before showBottomMenu has run, so calls made earlier do
        // nothing.
        if (mBtnDelete != null) {
            // Zero or a negative count disables the button and shows the plain label; a count of 2
            // enables it with the label "删除(2)".
            if (num <= 0) {
                mBtnDelete.setEnabled(false);
                mBtnDelete.setText("删除");
            } else {
                mBtnDelete.setEnabled(true);
                String str = "删除" + "(" + num + ")";
                mBtnDelete.setText(str);
            }
        }
    }

    @Override
    public void init() {


        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back_btn);
        mToolbar.setNavigationOnClickListener(v -> finish());
        // The first menu item switches between edit mode ("编辑") and done ("完成") by its current
        // title; nothing happens while the own-message adapter is empty.
        mToolbar.setOnMenuItemClickListener(item -> {
            if (adapter.getList().size() != 0) {
                isSelectAll = false;
                if (TextUtils.equals(item.getTitle(), "编辑")) {
                    showBottomMenu();
                    mBtnDelete.setEnabled(false);
                    // Pull-to-refresh is disabled during editing, so a reload cannot clear the
                    // list under a selection.
                    mReFreshView.setEnabled(false);
                    item.setTitle("完成");
                    mRefresh = false;
                    isSelectOP = true;
                } else {
                    // Leaving edit mode drops any selection, hides the bottom menu and turns
                    // refresh and load-more back on.
                    displayDeleteNumberInDeleleBtn(0);
                    mBtnSelectAll.setText("全选");
                    mBottomMenuLayout.setVisibility(View.GONE);
                    mDelVideoNumber = 0;
                    mReFreshView.setEnabled(true);
                    mDeleteMessage.clear();
                    mRefresh = true;
                    item.setTitle("编辑");
                    isSelectOP = false;
                }
                adapter.notifyDataSetChanged();
            }
            // Returning false reports the menu click as not consumed.
            return false;
        });


        // Must be created before getMessageType, which posts its work to this handler.
        mHandler = new Handler();
        type = getIntent().getIntExtra("type", -1);
        mRecyclerView = (RecyclerView) findViewById(R.id.listview_message_my);
        mReFreshView = (SwipeRefreshLayout) findViewById(R.id.srl_search_video_ref_sys);
        mReFreshView.setColorSchemeColors(mColors);
        // Both adapters are always created; only the one matching type is attached, and the other
        // still receives calls such as clear in the matching mode branches.
        adapter = new MyMessageAdapter(this, this);
        SysMessageadapter = new SystemMessageAdapter(getApplicationContext(), new SystemMessageItemClick());
        if (type < 5) {
            setRecyclerView(mRecyclerView, adapter);
        } else {
            setRecyclerView(mRecyclerView, SysMessageadapter);
        }

        // Must be non-null before the first own-message response, which calls addAll on it.
        resultMyData = new ArrayList<>();
        getMessageType();
    }

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mReFreshView;
    private Button mBtnDelete = null;

    MyMessageAdapter adapter;

    private void setRecyclerView(RecyclerView listview, BaseRecyclerAdapter Adapter) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(layoutManager);
        listview.setAdapter(Adapter);
        mReFreshView.setOnRefreshListener(this);
        // Loads the next page when scrolling comes to rest with the last item fully visible after
        // a downward drag.
        listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个完全显示的item position
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();

                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        if (type < 5)
                            PAGE += 1;
                        else
                            timestamp = SysMessageadapter.getItem(SysMessageadapter.getItemCount() - 1).publishTime;
                        // Skipped in edit mode; for own messages PAGE has already been incremented
                        // above.
                        if (mRefresh)
                            getMessageType();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //dy>0表示正在向下滚动
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }


    /**
     * 系统推送消息
     */
    private void getSystemMessage() {
        Map<String, String> map = new HashMap<>();
        // On the first load and after a refresh, timestamp is null, which marks a request for the
        // newest notifications.
        map.put("timestamp", timestamp);
        map.put("count", String.valueOf(PAGE_SIZE));
        ApiClient.getSystemNotifyList(getApplicationContext(), map, NetConfig.Find.GET_SYS_NOTIFY)
                .subscribe(systemNotifyListEntity -> {
                    mHandler.postDelayed(() -> mReFreshView.setRefreshing(false), 300);
                    // Stored before isOk is checked, so the error handler later sees whatever the
                    // last response carried.
                    resultData = systemNotifyListEntity.result;
                    if (systemNotifyListEntity.isOk()) {
                        if (systemNotifyListEntity.result.size() > 0) {
                            SysMessageadapter.appendToList(systemNotifyListEntity.result);
                            msg_layout.setVisibility(View.GONE);
                            msg_none.setVisibility(View.GONE);
                            msg_tv.setVisibility(View.GONE);
                            // The edit menu item is blanked and disabled once notifications
                            // arrive, because deletion only works on the own-message list.
                            mToolbar.getMenu().getItem(0).setTitle("");
                            mToolbar.getMenu().getItem(0).setEnabled(false);
                        } else if (timestamp == null) {
                            msg_layout.setVisibility(View.VISIBLE);
                            msg_tv.setVisibility(View.VISIBLE);
                            msg_tv.setText("暂无消息，休息一会~");
                            msg_none.setVisibility(View.VISIBLE);
                        } else {
                            showToast("暂无消息,休息一会");
                        }
                    }
                }, throwable -> {
                    mHandler.postDelayed(() -> mReFreshView.setRefreshing(false), 300);
                    // The network-error placeholder appears only when the last response had no
                    // items; otherwise the loaded list stays visible.
                    if (resultData == null || resultData.size() == 0) {
                        msg_layout.setVisibility(View.VISIBLE);
                        msg_none.setVisibility(View.VISIBLE);
                        msg_tv.setVisibility(View.VISIBLE);
                        msg_none.setImageResource(R.mipmap.no_network);
                        msg_tv.setText("网络错误，点击重新加载~");
                    } else {
                        msg_layout.setVisibility(View.GONE);
                        msg_none.setVisibility(View.GONE);
                        msg_tv.setVisibility(View.GONE);
                    }
                    Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }


    private void getMessageType() {
        // Starts the spinner and the fetch 100 ms later through mHandler, for whichever list mode
        // type selects.
        mHandler.postDelayed(() -> {
            if (type < 5) {
                mReFreshView.setRefreshing(true);
                getMyVideoPraiseList();
            } else {
                mReFreshView.setRefreshing(true);
                getSystemMessage();
            }
        }, 100);
    }

    private List<MyMessageEntity> resultMyData;

    private void reGetMyVideoPraiseList() {
        Map<String, String> param = new HashMap<>();
        // Always fetches page 1, for refresh and after a delete, and sets PAGE back to 1.
        PAGE = 1;
        param.put("page", "1");
        param.put("size", String.valueOf(PAGE_SIZE));
        param.put("type", "" + type);
        ApiClient.getMyMessage(getApplicationContext(), param, NetConfig.Find.GET_MY_NOTIFY).subscribe(myMessageListEntity -> {
                    mHandler.postDelayed(() -> mReFreshView.setRefreshing(false), 300);
                    // The old list is cleared and then replaced by the response's own list, so
                    // later pages are appended to that list object.
                    resultMyData.clear();
                    resultMyData = myMessageListEntity.result;
                    if (myMessageListEntity.isOk()) {
                        // Appended even when the result is empty; every caller clears the adapter
                        // first, so the adapter ends up holding page 1 only.
                        adapter.appendToList(myMessageListEntity.result);
                        if (myMessageListEntity.result.size() > 0) {
                            msg_layout.setVisibility(View.GONE);
                            msg_none.setVisibility(View.GONE);
                            msg_tv.setVisibility(View.GONE);
                        } else {
                            msg_layout.setVisibility(View.VISIBLE);
                            msg_none.setVisibility(View.VISIBLE);
                            msg_tv.setVisibility(View.VISIBLE);
                            msg_tv.setText("暂无消息，休息一会~");
                        }
                    }
                }, throwable -> {
                    mHandler.postDelayed(() -> mReFreshView.setRefreshing(false), 300);
                    msg_layout.setVisibility(View.VISIBLE);
                    msg_none.setImageResource(R.mipmap.no_network);
                    msg_tv.setText("网络错误，点击重新加载~");
                    Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
        );

    }

    /**
     * 我的消息列表
     */
    private void getMyVideoPraiseList() {
        Map<String, String> param = new HashMap<>();
        param.put("page", "" + PAGE);
        param.put("size", String.valueOf(PAGE_SIZE));
        param.put("type", "" + type);
        ApiClient.getMyMessage(getApplicationContext(), param, NetConfig.Find.GET_MY_NOTIFY).subscribe(myMessageListEntity -> {
                    mHandler.postDelayed(() -> mReFreshView.setRefreshing(false), 300);
                    // Added before isOk is checked, so the error handler's emptiness test counts
                    // every page received so far.
                    resultMyData.addAll(myMessageListEntity.result);
                    if (myMessageListEntity.isOk()) {
                        if (myMessageListEntity.result.size() > 0) {
                            adapter.appendToList(myMessageListEntity.result);
                            msg_layout.setVisibility(View.GONE);
                            msg_none.setVisibility(View.GONE);
                            msg_tv.setVisibility(View.GONE);
                            // A non-empty page ends selection mode and sets the menu title back to
                            // "编辑".
                            isSelectOP = false;
                            mToolbar.getMenu().getItem(0).setTitle("编辑");
                        } else if (PAGE == 1) {
                            msg_layout.setVisibility(View.VISIBLE);
                            msg_none.setVisibility(View.VISIBLE);
                            msg_tv.setVisibility(View.VISIBLE);
                            msg_tv.setText("暂无消息，休息一会~");
                        } else {
                            showToast("暂无消息,休息一会");
                        }
                    }
                }, throwable -> {
                    mHandler.postDelayed(() -> mReFreshView.setRefreshing(false), 300);
                    // The error placeholder appears only when nothing has been loaded yet;
                    // otherwise the existing list stays visible.
                    if (resultMyData == null || resultMyData.size() == 0) {
                        msg_layout.setVisibility(View.VISIBLE);
                        msg_none.setVisibility(View.VISIBLE);
                        msg_tv.setVisibility(View.VISIBLE);
                        msg_none.setImageResource(R.mipmap.no_network);
                        msg_tv.setText("网络错误，点击重新加载~");
                    } else {
                        msg_layout.setVisibility(View.GONE);
                        msg_none.setVisibility(View.GONE);
                        msg_tv.setVisibility(View.GONE);
                    }
                    Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
        );
    }

    @Override
    public void onRefresh() {
        // Logs a separate analytics event for each mode, clears the adapter and restarts paging:
        // reGetMyVideoPraiseList resets PAGE, and timestamp is set to null for notifications.
        mHandler.postDelayed(() -> {
            if (type < 5) {
                MobclickAgent.onEvent(mActivity, "mymsg");
                mReFreshView.setRefreshing(true);
                adapter.clear();
                reGetMyVideoPraiseList();
            } else {
                MobclickAgent.onEvent(mActivity, "systemmsg");
                mReFreshView.setRefreshing(true);
                SysMessageadapter.clear();
                timestamp = null;
                getSystemMessage();
            }
        }, 100);
    }

    /**
     * Looks the video up by id first and opens VideoDetailActivity only if the server response is
     * ok; failures show a toast.
     */
    private void finVideo(String videoId) {
        ApiClient.findVideoById(mActivity, videoId).subscribe(videoEntity -> {
            if (videoEntity.isOk()) {
                Intent videoDetail = new Intent(getApplicationContext(), VideoDetailActivity.class);
                videoDetail.putExtra("videoId", videoId);
                startActivity(videoDetail);
            }
        }, throwable -> Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onItemClick(View view, int Position, MyMessageEntity object) {
        // Type "2" opens the sender's home page using uid; every other type is treated as
        // referring to a video.
        if (object.type.equalsIgnoreCase("2")) {
            Intent userHome = new Intent(getApplicationContext(), PersonalHomePageActivity.class);
            userHome.putExtra("userId", object.uid);
            startActivity(userHome);
        } else {
            finVideo(object.videoId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("消息通知页面");
        MobclickAgent.onResume(this);
        // Checked on every resume, so the screen closes as soon as the login state is lost.
        if (!SettingPreference.isLogin(this)) {
            this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息通知页面");
        MobclickAgent.onPause(this);
    }

    /**
     * Routes a system-notification click by its operation field: "app" goes to the main page,
     * "video" goes to a video detail page, and "activity" goes to an activity detail page, using
     * targetid (and title for "activity").
     */
    class SystemMessageItemClick implements OnRecycleItemClickListener<SystemNotify> {
        @Override
        public void onItemClick(View view, int Position, SystemNotify object) {
            Class clazz = null;
            Intent intent = new Intent();
            if ("app".equals(object.operation)) {
                clazz = MainPageActivity.class;
                // When Utils.isTopApp returns true, the click does nothing; otherwise the
                // bottom_home tab id is posted on RxBus before MainPageActivity is started.
                if (Utils.isTopApp(mActivity)) {
                    return;
                }
                RxBus.get().post("goto_main_page", R.id.bottom_home);
            } else if ("video".equals(object.operation)) {
                clazz = VideoDetailActivity.class;
                intent.putExtra("videoId", object.targetid);
            } else if ("activity".equals(object.operation)) {
                clazz = ActivityListDetailActivity.class;
                intent.putExtra("ACTION_ID", object.targetid);
                intent.putExtra("ACTION_NAME", object.title);
            }
            // Any other operation leaves clazz null, so the click starts nothing.
            if (clazz != null) {
                intent.setClass(getApplicationContext(), clazz);
                startActivity(intent);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies item 0, which the toolbar listener and the fetch callbacks
        // use as the edit toggle.
        getMenuInflater().inflate(R.menu.menu_message_edit, menu);
        return true;
    }
}
