/*
 * Shows a refreshable list of recommended users, with follow or unfollow for each user and a
 * follow-all action. getLayoutId returns 0, and initContentView sets a RefRecyclerView built in
 * code as the whole content view. initViews uses the adapter and error view that init creates, so
 * init has to run first. List loads and follow requests return through Rx callbacks composed with
 * bindLifecycle, which update the adapter's list in place. When started with is_back_to_main,
 * leaving the screen also opens MainPageActivity.
 */
package com.fenmenix.myvideo.page.personal;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.RecommendFriendEntity;
import com.fenmenix.myvideo.page.MainPageActivity;
import com.fenmenix.myvideo.page.personal.adapter.MoreAttentionListAdapter;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.rxbus.RxBus;
import com.fenmenix.myvideo.util.user.UserManager;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreAttentionActivity extends BaseActivity implements MoreAttentionListAdapter.FriendActionListener,
        RefRecyclerView.OnRefreshListener, RefRecyclerView.OnNavigationClickListener {

    private RefRecyclerView refRecyclerView;
    private MoreAttentionListAdapter adapter;
    /**
     * Read from the intent in init. It decides whether the skip menu is added and whether back or
     * navigation opens MainPageActivity.
     */
    private boolean isBackToMain = false;
    private MenuItem skipMenuItem;

    private ErrorDataView errorView;


    @Override
    public void initContentView() {
        super.initContentView();
        refRecyclerView = new RefRecyclerView(this);
        setContentView(refRecyclerView);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void init() {
        adapter = new MoreAttentionListAdapter(this);
        // Defaults to false when the extra is absent.
        isBackToMain = getIntent().getBooleanExtra("is_back_to_main", false);
        errorView = new ErrorDataView(this, refRecyclerView);
    }

    @Override
    public void initViews() {
        refRecyclerView.setAddFriendVisity(View.VISIBLE);
        refRecyclerView.setTitle(getString(R.string.atten_may_interes_user));
        setSupportActionBar(refRecyclerView.getToolbar());
        refRecyclerView.showBackNavigation();
        refRecyclerView.setOnRefreshListener(this);
        adapter.setOnFriendActionListener(this);
        refRecyclerView.setOnNavigationClickListener(this);
        refRecyclerView.setAdapter(adapter);
        // The first load is started through the refresh indicator's callback rather than called
        // directly.
        refRecyclerView.startRefreshing(this::onReloadList);
        errorView.setOnErrorDataListener(this::onRetryList);
        // The skip menu item exists only in back-to-main mode, so skipMenuItem stays null
        // otherwise.
        if (isBackToMain){
            refRecyclerView.getToolbar().inflateMenu(R.menu.menu_skip);
            skipMenuItem = refRecyclerView.getToolbar().getMenu().findItem(R.id.skipBtn);
            skipMenuItem.setOnMenuItemClickListener(this::onSkipMenuClick);
        }
    }

    final void onReloadList() {
        loadAttentionList(true);
    }

    final void onRetryList(){
        loadAttentionList(true);
    }

    private boolean onSkipMenuClick(MenuItem menuItem) {
        onBackPressed();
        // The skip item simply runs the same exit path as the back key.
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        loadAttentionList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name has to be passed to onPageStart here and onPageEnd in onPause so that
        // Umeng pairs the two calls.
        MobclickAgent.onPageStart("你可能感兴趣的主角页面");
        MobclickAgent.onResume(this);
        boolean isLogined = UserManager.isLogin(this);
        // Checked on every resume, so the screen closes as soon as the user is found to be logged
        // out.
        if (isLogined == false) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("你可能感兴趣的主角页面");
        MobclickAgent.onPause(this);
    }

    /**
     * 加载关注列表
     */
    private void loadAttentionList(boolean isRef) {
        // Every caller in this class passes true, so each load clears the adapter and replaces the
        // list rather than appending to it.
        if (isRef) {
            adapter.clear();
        }
        // Success goes to onAttentionListLoaded and failure to onAttentionListError, both composed
        // with the base activity's bindLifecycle.
        ApiClient.getRecommendFriends().compose(bindLifecycle()).subscribe(this::onAttentionListLoaded, this::onAttentionListError);
    }

    final void onAttentionListLoaded(BaseResult result){
        // The result is cast to ArrayList. The header is turned on only when at least one user
        // came back and is never turned off here.
        if (((ArrayList) result.result).size() > 0){
            adapter.setHeadShown(true);
        }
        adapter.addData((List) result.result);
        // An empty list after the add sets error type 32 and shows the no-data view; the error
        // path uses type 16 instead.
        if (adapter.getList().size() == 0) {
            errorView.setErrorType(32);
            refRecyclerView.setVisableNoData(View.VISIBLE);
        } else {
            refRecyclerView.setVisableNoData(View.GONE);
        }
        // Both the load-more state and the refresh indicator are reset after either outcome.
        refRecyclerView.resetLoadMoreState();
        refRecyclerView.stopRefreshDelayed();
    }

    final void onAttentionListError(Throwable e){
        // With rows already present, an error only shows a toast and keeps the current list
        // visible.
        if (adapter.getList().size() == 0) {
            errorView.setErrorType(16);
            refRecyclerView.setVisableNoData(View.VISIBLE);
        } else {
            showToast(e.getMessage());
            refRecyclerView.setVisableNoData(View.GONE);
        }
        refRecyclerView.resetLoadMoreState();
        refRecyclerView.stopRefreshDelayed();

    }


    /**
     * 一键关注推荐的好友
     */
    private void attentionAllRecommended() {
        // Builds a comma-separated list of the ids whose isAttention is "0". For ids a(0), b(1),
        // c(0), sb becomes "a,c" and attentionMap becomes {a:a, c:c}.
        StringBuffer sb = new StringBuffer();

        List<RecommendFriendEntity.Friend> tempList = adapter.getList();
        final HashMap<String, String> attentionMap = new HashMap<String, String>();
        for (int i = 0; i < tempList.size(); i++) {
            if (TextUtils.equals(tempList.get(i).isAttention, "0")) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(",");
                }
                sb.append(tempList.get(i).id);
                attentionMap.put(tempList.get(i).id, tempList.get(i).id);
            }
        }

        // The joined string is posted even when no user matched and it is empty.
        ApiClient.postAttentionIds(sb.toString()).compose(bindLifecycle()).subscribe(result -> onAttentionAllSuccess(tempList, attentionMap, result),  this::onAttentionAllError);
    }

    final void onAttentionAllSuccess(final List<RecommendFriendEntity.Friend> tempList, final HashMap<String, String> attentionMap, BaseResult result){
        showToastRes(R.string.myattention_attentionsucces);
        adapter.setHeadShown(false);
        // The rows are copied before adapter.clear(), so they can be added back afterwards; the
        // copy holds the same Friend objects.
        List<RecommendFriendEntity.Friend> friendTempList = new ArrayList<>();
        friendTempList.addAll(tempList);
        for (int i = 0; i < friendTempList.size(); i++) {
            // A map value equals the id only for ids that were posted, so only those rows change
            // to "1". Index i points to the same user in both lists because the copy keeps the
            // order.
            if (TextUtils.equals(attentionMap.get(friendTempList.get(i).id), tempList.get(i).id)) {
                RecommendFriendEntity.Friend tempItem = friendTempList.get(i);
                tempItem.isAttention = "1";
                friendTempList.set(i, tempItem);
            }
        }
        // The stored count is the size of the whole recommended list, including users whose
        // isAttention was already "1".
        UserManager.setAttentionCount(MoreAttentionActivity.this, tempList.size());
        adapter.clear();
        adapter.addData(friendTempList);
    }

    final void onAttentionAllError(Throwable e){
        showToast(e.getMessage());
    }


    /**
     * 关注某人
     */
    private void payAttention(String id, final String isAttention) {
        Map<String, String> userParamsMap = new HashMap<>();
        userParamsMap.put("attentionId", id);
        userParamsMap.put("dataFrom", "");
        userParamsMap.put("isAttention", isAttention);
        // doOnTerminate posts the refresh events after both success and error, before the
        // subscriber's callbacks run.
        ApiClient.postAttention(userParamsMap).compose(bindLifecycle()).doOnTerminate(MoreAttentionActivity::refreshMineAndStar).subscribe(result -> onPayAttentionResult(isAttention, id, result),  this::onPayAttentionError);
    }

    final void onPayAttentionResult(final String isAttention, final String id, BaseResult result){
        // Only code "200" updates anything. Any other code leaves the list as it is and shows no
        // message.
        if (result.getCode().equals("200")) {
            String newStatus = "1";
            // isAttention is the state before the tap: "0" means the tap was a follow, so rows
            // become "1" and a toast is shown; any other value was an unfollow, so rows become
            // "0".
            if (TextUtils.equals(isAttention, "0")) {
                Toast.makeText(mContext, R.string.myattention_attentionsucces, Toast.LENGTH_SHORT).show();
                UserManager.setAttentionChanged(mContext, true);
            } else {
                newStatus = "0";
                UserManager.setAttentionChanged(mContext, false);
            }
            //更新列表UI
            List<RecommendFriendEntity.Friend> tempList = adapter.getList();
            // Every row with a matching id is updated, not only the tapped position.
            for (int index = 0; index < tempList.size(); index++) {
                RecommendFriendEntity.Friend data = tempList.get(index);
                if (TextUtils.equals(data.id, id)) {
                    data.isAttention = newStatus;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Notifies the "ref_mine_observable" and "ref_star_observable" subscribers through the bus,
     * each with the value true.
     */
    static void refreshMineAndStar(){
        RxBus.rx().post("ref_mine_observable", true);
        RxBus.rx().post("ref_star_observable", true);
    }

    final void onPayAttentionError(Throwable e){
        showToast(e.getMessage());
    }


    @Override
    public void onAttentionClick(int position) {
        RecommendFriendEntity.Friend item = adapter.getFriend(position);
        // Passes the row's current state, and payAttention sends it as isAttention unchanged.
        payAttention(item.id, item.isAttention);
    }


    @Override
    public void onAllAttentionClick() {
        attentionAllRecommended();
    }


    @Override
    public void onBackPressed() {
        // In back-to-main mode, MainPageActivity is opened after the default back handling; the
        // activity then finishes either way.
        super.onBackPressed();
        if (isBackToMain){
            openActivity(MainPageActivity.class);
        }
        finish();
    }

    @Override
    public void onNavigationClick() {
        // The toolbar back button follows the same exit path as the back key, without the default
        // back handling.
        if (isBackToMain){
            openActivity(MainPageActivity.class);
        }
        finish();
    }
}
