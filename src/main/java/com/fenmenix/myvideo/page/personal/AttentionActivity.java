/*
 * Shows the list of accounts followed by either the logged-in user or another user, whose id
 * arrives as the "userId" intent extra. init decides isSelf, wires the refresh view's toolbar,
 * adapter and retry callbacks, and then starts a refresh that runs reload and then
 * loadAttentionList. A response replaces the adapter contents in onListLoaded, and a failure goes
 * to onListError. Tapping a row's follow button runs requestAttention, which changes the follow
 * state on the server, updates that row in place and posts bus events so other screens reload.
 * onResume closes the screen when no user is logged in.
 */
package com.fenmenix.myvideo.page.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.AttentionListEntity;
import com.fenmenix.myvideo.page.other.listener.OnItemChildClickListener;
import com.fenmenix.myvideo.page.personal.adapter.AttentionAdapter;
import com.fenmenix.myvideo.util.DeviceUtils;
import com.fenmenix.myvideo.util.bus.RxBus;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.prefs.UserPrefs;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerViewAtten;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc:我关注的主播
 */
public class AttentionActivity extends BaseActivity implements OnItemChildClickListener, RefRecyclerViewAtten.RefreshListener {
    /**
     * Sent as "count". At 500 rows, one request is meant to return the whole list, and this screen
     * registers no load-more handler.
     */
    public static final int PAGE_SIZE = 500;
    /**
     * Sent with every list request; nothing in this class reassigns it from "0".
     */
    public String timestamp = "0";
    /**
     * Null or empty means the logged-in user's own list.
     */
    public String uid = null;
    private AttentionAdapter adapter;
    /**
     * Passed to the adapter only for another user's list; this class never changes it.
     */
    private int pageIndex = 1;
    private RefRecyclerViewAtten recyclerView;
    private ErrorDataView errorView;
    private boolean isSelf = false;
    private View.OnClickListener clickListener;

    @Override
    public void initContentView() {
        super.initContentView();
        recyclerView = new RefRecyclerViewAtten(this);
        setContentView(recyclerView);
        errorView = new ErrorDataView(context);
    }

    /**
     * Used as the error view's retry action.
     */
    final void refreshList() {
        recyclerView.startRefreshing(this::reload);
    }

    @Override
    public void initListener() {
        errorView.setOnErrorDataListener(this::refreshList);
    }

    @Override
    public int getLayoutId() {
        // The content view is built in code in initContentView rather than taken from a layout
        // resource.
        return 0;
    }


    @Override
    public void init() {
        uid = getIntent().getStringExtra("userId");
        // An id equal to the stored user's id, ignoring case, also counts as self, so the own-list
        // endpoint is used.
        if (TextUtils.isEmpty(uid)) {
            //自己
            isSelf = true;
            recyclerView.setTitle(getString(R.string.myattention_attention));
        } else if (uid.equalsIgnoreCase(UserPrefs.getUserInfo(context).getId())) {
            //自己
            isSelf = true;
            recyclerView.setTitle(getString(R.string.myattention_attention));
        } else {
            //別人
            isSelf = false;
            recyclerView.setTitle(getString(R.string.myattention_attention));
        }

        //load actionbar
        setSupportActionBar(recyclerView.getToolbar());
        recyclerView.initNavigation();
        recyclerView.setOnNavigationClickListener(this::finish);

        //刷新监听
        recyclerView.setOnRefreshListener(this);
        // Passing this as the listener routes row button taps to onItemChildClick.
        adapter = new AttentionAdapter(getApplicationContext(), this);
        recyclerView.setAdapter(adapter);
        // The first load starts before the network check, so when offline the request still runs
        // and onListError handles its failure.
        recyclerView.startRefreshing(this::reload);
        if (DeviceUtils.isNetworkAvailable(this)) {
            recyclerView.setVisableNoData(View.GONE);
        } else {
            errorView.showError(ErrorDataView.TYPE_NET_ERROR);
            recyclerView.setVisableNoData(View.VISIBLE);
        }
        // The no-data view's retry restarts the same refresh as the initial load.
        recyclerView.setListener(this::onRetry);
    }

    private void onRetry(View view) {
        recyclerView.startRefreshing(this::reload);
    }

    final void reload() {
        loadAttentionList();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        loadAttentionList();
    }

    /**
     * 加载关注列表，分此情况查询：
     * 1. 用户是自己,调用getAttentionList接口
     * 2. 用户是别人，调用getOtherAttentionList接口
     */
    public void loadAttentionList() {
        Map<String, String> map = new HashMap<>();
        String action;
        // Another user's list needs otherUid and a different action path; the own list is
        // identified by the session alone.
        if (!isSelf) {
            map.put("otherUid", uid);
            action = "getOtherAttentionList";
            adapter.setPage(pageIndex);
        } else {
            action = "getAttentionList";
        }
        map.put("timestamp", timestamp);
        map.put("count", String.valueOf(PAGE_SIZE));
        // bindToLifecycle ties the subscription to this activity, so no result is delivered after
        // it is torn down.
        ApiClient.getAttentionListByPath(action, map)
                .compose(bindToLifecycle())
                .subscribe(this::onListLoaded, this::onListError);
    }


    final void onListLoaded(com.fenmenix.myvideo.entity.BaseResult result) {
        // Each successful load replaces the whole list rather than appending to it.
        adapter.clear();
        // Unchecked cast: result.result must hold AttentionEntity items for both actions.
        adapter.addAll((List<AttentionListEntity.AttentionEntity>) result.result);
        if (((List<AttentionListEntity.AttentionEntity>) result.result).size() > 0) {
            recyclerView.setVisableNoData(View.GONE);
        } else {
            recyclerView.showEmpty(180, 0, getString(R.string.empty_no_attention));
            recyclerView.setVisableNoData(View.VISIBLE);
        }
        recyclerView.stopRefreshingDelayed();
    }

    final void onListError(Throwable throwable) {
        // With no rows yet, the full error view is shown; with rows already present they stay
        // visible and only a toast reports the message.
        if (adapter.getList().size() == 0) {
            recyclerView.setVisableNoData(View.VISIBLE);
            errorView.showError(ErrorDataView.TYPE_NET_ERROR);
        } else {
            recyclerView.setVisableNoData(View.GONE);
            showToast(throwable.getMessage());
        }
        recyclerView.stopRefreshingDelayed();
    }

    /**
     * 按需处理关注逻辑
     */
    private void requestAttention(final AttentionListEntity.AttentionEntity item, final int position) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("attentionId", item.attentionId);
        parameter.put("dataFrom", "");
        // The item's current state, which onAttentionResult reads again to decide which way the
        // change went.
        parameter.put("isAttention", item.isAttention);

        ApiClient.payAttention(parameter)
                .compose(bindToLifecycle())
                .doOnTerminate(AttentionActivity::refreshObservables)
                .subscribe(result -> onAttentionResult(item, position, result), this::onError);
    }

    /**
     * 刷新主播列表
     */
    public static void refreshObservables() {
        RxBus.getInstance().post("ref_mine_observable", true);
        RxBus.getInstance().post("ref_star_observable", true);
    }

    final void onAttentionResult(AttentionListEntity.AttentionEntity item, int position, com.fenmenix.myvideo.entity.BaseResult result) {
        if (result.isOk()) {
            // "" + item.isAttention turns a null field into "null", so it falls to the else
            // branch. Example: "1" or "2" becomes "0" with the unfollow toast; "0" becomes
            // whatever the server returns, "1" or "2".
            if (TextUtils.equals("1", "" + item.isAttention)) {
                showToastRes(R.string.delete_attention_success);
                item.isAttention = "0";
                UserPrefs.setAttentionChanged(this, false);
            } else if (TextUtils.equals("2", "" + item.isAttention)) {
                showToastRes(R.string.delete_attention_success);
                item.isAttention = "0";
                UserPrefs.setAttentionChanged(this, false);
            } else {
                // Any other server value leaves the item unchanged, but the row is still redrawn
                // below.
                if (((String) result.getResult()).equals("1")) {
                    showToastRes(R.string.myattention_attentionsucces);
                    item.isAttention = "1";
                    UserPrefs.setAttentionChanged(this, true);
                } else if (((String) result.getResult()).equals("2")) {
                    showToastRes(R.string.myattention_attentionsucces);
                    item.isAttention = "2";
                    UserPrefs.setAttentionChanged(this, true);
                }
            }
            // The same object is stored back; notifyItemChanged redraws only that row.
            adapter.getList().set(position, item);
            adapter.notifyItemChanged(position);
        } else {
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    final void onError(Throwable throwable) {
        showToast(throwable.getLocalizedMessage());
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我关注的主角页面");
        MobclickAgent.onResume(this);
        // Covers a logout that happened while another screen was in front.
        if (!UserPrefs.isLoggedIn(this)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我关注的主角页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        // Every close, including the toolbar back button, asks the mine screen to refresh.
        super.finish();
        RxBus.getInstance().post("ref_mine_observable", true);
    }

    @Override
    public void onItemChildClick(int position, View... views) {
        // Only callbacks that report exactly one view are handled.
        if (views.length == 1) {
            switch (views[0].getId()) {
                case R.id.af_right_iv:
                    MobclickAgent.onEvent(context, "MainPageActivity_subscribeBtn");
                    requestAttention(adapter.getItem(position), position);
                    break;
                case R.id.af_photo_iv:
                    MobclickAgent.onEvent(context, "MyAttentionActivity_photoIv");
                    Bundle data = new Bundle();
                    data.putString("userId", adapter.getItem(position).attentionId);
                    openActivity(PersonalPageActivity.class, data);
                    break;
            }
        }
    }
}
