/*
 * Shows the blocked-user list in a pull-to-refresh view and lets the user unblock entries.
 * onCreate builds the RefRecyclerView, init configures it and starts the first load, and
 * loadBlackList fetches the list. The load's success and error handlers switch between list rows,
 * an empty-state view and an ErrorDataView. Unblocking calls the server and, on success, removes
 * the matching row locally without a reload. onResume finishes the screen when the user is logged
 * out.
 */
package com.fenmenix.myvideo.page.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.BlackListUser;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.page.personal.adapter.BlackListAdapter;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api2.UserService;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BlackListActivity extends BaseActivity implements ItemClickListener<BlackListUser.BlackListEntity>, RefRecyclerView.OnRefreshListener {
    private RefRecyclerView refreshView;
    private BlackListAdapter adapter;
    private Context mContext;
    /**
     * Taken from the "userId" extra; it is used only to choose the page title.
     */
    private String uid;
    private ErrorDataView errorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        refreshView = new RefRecyclerView(this);
        setContentView(refreshView);

        // setupErrorListener must come after init, because init creates errorView.
        init();
        setupErrorListener();

    }

    public void init() {
        refreshView.setTitle(getString(R.string.black_list_page_title));
        refreshView.setAddFriendVisity(View.VISIBLE);
        refreshView.setOnRefreshListener(this);
        adapter = new BlackListAdapter(this, this);
        refreshView.setAdapter(adapter);
        // The own-list title is used when the extra is missing or equals the logged-in user's id
        // ignoring case; otherwise the other-user title is used.
        uid = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(uid)) {
            refreshView.setTitle(getString(R.string.black_list_page_title));
        } else {
            if (uid.equalsIgnoreCase(SettingPreference.getUserInfo(mContext).getId())) {
                refreshView.setTitle(getString(R.string.black_list_page_title));
            } else {
                refreshView.setTitle(getString(R.string.black_list_other_page_title));
            }
        }

        setSupportActionBar(refreshView.getToolbar());
        refreshView.showBackNavigation();
        refreshView.setOnNavigationClickListener(() -> onBackClicked());
        // Shows the refresh indicator and passes loadBlackList as the first load.
        refreshView.startRefreshing(this::loadBlackList);
        errorView = new ErrorDataView(mContext, refreshView);
        // Hidden over the list until a failed load shows it.
        errorView.setVisibility(View.GONE);

        // Without a network, the error type is set to 16 and the no-data area is shown right away.
        if (CommonUtils.checkNetWork(this)) {
            refreshView.setVisableNoData(View.GONE);
        } else {
            errorView.setErrorType(16);
            refreshView.setVisableNoData(View.VISIBLE);
        }
    }

    final void onBackClicked() {
        BlackListActivity.this.finish();
    }

    final void reloadList() {
        // A retry from the error view takes the same path as the first load, refresh indicator
        // included.
        refreshView.startRefreshing(this::loadBlackList);
    }

    public void setupErrorListener() {
        errorView.setOnErrorDataListener(this::reloadList);
    }

    @Override
    public void onRefresh() {
        loadBlackList();
    }

    /**
     * The request is subscribed on the computation scheduler and its result delivered on the main
     * thread; bindToLifecycle ends it with the activity's lifecycle.
     */
    final void loadBlackList() {
        RetrofitClientFactory
                .getDefaultClient()
                .create(UserService.class)
                .getBlackList()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBlackListLoaded, this::onBlackListError);
    }

    final void onBlackListLoaded(BaseResult result) {
        MobclickAgent.onEvent(getApplicationContext(), "BackList");
        refreshView.stopRefreshDelayed();
        adapter.clear();
        // Casts the result to BlackListUser; the adapter is cleared first, so a refresh replaces
        // rows rather than appending them.
        adapter.addAllLast(((BlackListUser) result.getResult()).getBlackList());
        if (((BlackListUser) result.getResult()).getBlackList().size() > 0) {
            refreshView.setVisableNoData(View.GONE);
        } else {
            refreshView.setVisableNoData(View.VISIBLE);
            refreshView.setNoDataInfo(150, R.mipmap.no_fans, getString(R.string.empty_no_black));
        }
        refreshView.stopRefreshDelayed();
    }

    final void onBlackListError(Throwable error) {
        // With no rows yet, the error view is placed 150 dp from the top. When rows are already
        // present, they stay visible and only a toast reports the error.
        if (adapter.getList().size() == 0 ) {
            errorView.setTopMargin(CommonUtils.dp2pxSigned(this, 150f));
            refreshView.setVisableNoData(View.VISIBLE);
            errorView.setErrorType(16);
        } else {
            refreshView.setVisableNoData(View.GONE);
            showToast(error.getMessage());
        }
        refreshView.stopRefreshDelayed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的黑名单页面");
        MobclickAgent.onResume(this);
        // Checked on every resume, so coming back to this screen after logging out closes it.
        if (!SettingPreference.isLoggedIn(this)) {
            this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的黑名单页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onItemClick(View view, final int position, BlackListUser.BlackListEntity entity) {
        switch (view.getId()) {
            case R.id.subscribeBtn:
                removeFromBlackList(position, entity);
                break;
            default:
                break;
        }
    }

    /**
     * position is the adapter index captured at click time. Once the server reports success, the
     * row is looked up again by user id and removed if it is still listed.
     */
    public void removeFromBlackList(final int position, final BlackListUser.BlackListEntity entity) {
        // bindUntilEvent(DESTROY) keeps the request alive across pauses until the activity is
        // destroyed.
        ApiClient2.deleteBlacklist(String.valueOf(entity.getId()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        handleResult(baseResult);
                    }

                    public void handleResult(BaseResult model) {
                        if (model.isOk()) {
                            Toast.makeText(BlackListActivity.this, "移出黑名单成功!", Toast.LENGTH_SHORT).show();
                            // Linear scan by id that removes the first match; if a refresh has
                            // already dropped the user, nothing is removed.
                            for (int i = 0; i < adapter.getList().size(); i++) {
                                if (adapter.getList().get(i).getId() == entity.getId()) {
                                    adapter.removeItemAt(i);
                                    break;
                                }
                            }
                            // Shows the empty state when this removal emptied the list.
                            updateEmptyView();

                        } else {
                            Toast.makeText(BlackListActivity.this, "移出黑名单失败!", Toast.LENGTH_SHORT).show();
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        Toast.makeText(BlackListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Mirrors the empty-state branch of onBlackListLoaded, for rows removed locally.
     */
    public void updateEmptyView() {
        if (adapter.getList().size() > 0) {
            refreshView.setVisableNoData(View.GONE);
        } else {
            refreshView.setVisableNoData(View.VISIBLE);
            refreshView.setNoDataInfo(150, R.mipmap.no_fans, getString(R.string.empty_no_black));
        }
    }

}
