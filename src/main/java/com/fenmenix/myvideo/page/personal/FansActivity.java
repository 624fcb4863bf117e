/*
 * Shows a refreshable, paged list of a user's fans, 50 per request, and lets the viewer follow or
 * unfollow each one. uid comes from the "userId" extra, or from SettingPreference when that is
 * absent. A refresh (pull, retry, or the initial startRefreshing) goes through loadFans(true),
 * which resets to page 1. Load-more advances page and calls loadFans(false). Replies are handled
 * on the main thread: handleFansResult fills the adapter, and finishLoading then switches the
 * empty view. When isSelf, the adapter shows a header row, so adapter positions are one more than
 * list indexes. This offset is applied in both click handling and row refreshes.
 */
package com.fenmenix.myvideo.page.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.FansEntity;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.my.SearchAttentionAndFansActivity;
import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;
import com.fenmenix.myvideo.page.personal.adapter.FansAdapter;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FansActivity extends BaseActivity implements ItemClickListener, RefRecyclerView.OnLoadMoreListener, RefRecyclerView.OnRefreshListener {
    private RefRecyclerView refRecyclerView;
    private Context mContext;
    private Observable<Object> busObservable;
    private String uid;
    private FansAdapter adapter;
    /**
     * One-based page number. It is reset to 1 on refresh, raised by onLoadMore, and rolled back
     * when a load-more fails.
     */
    private int page = 1;
    private int count = 50;
    // 是否为自己的粉丝页，是则列表显示头部
    private boolean isSelf = true;
    /**
     * Intent extra read in initIntentAndView. When it is absent, the page is treated as the
     * viewer's own.
     */
    public static final String KEY_IS_SELF = "key_isself";
    private String TAG = FansActivity.class.getName();
    private ErrorDataView errorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initIntentAndView();
        init();
        initErrorListener();
    }

    public void initIntentAndView() {
        isSelf = getIntent().getBooleanExtra(KEY_IS_SELF, true);
        // May be null. loadFans then stores the logged-in user's id here before the first request.
        uid = getIntent().getStringExtra("userId");
        refRecyclerView = new RefRecyclerView(this);
        setContentView(refRecyclerView);
    }

    public void init() {

        refRecyclerView.setOnRefreshListener(this);
        adapter = new FansAdapter(this, this);
        adapter.setShowHeader(isSelf);
        refRecyclerView.setAdapter(adapter);

        String fansNum = getIntent().getStringExtra("fansNum");
        // Every branch sets the same title string, so the title does not depend on whose fans are
        // shown.
        if (TextUtils.isEmpty(uid)) {

            refRecyclerView.setTitle(getString(R.string.myfans_page_title));
        } else {
            if (uid.equalsIgnoreCase(SettingPreference.getUserInfo(mContext).getId())) {

                refRecyclerView.setTitle(getString(R.string.myfans_page_title));
            } else {

                refRecyclerView.setTitle(getString(R.string.myfans_page_title));
            }
        }
        setSupportActionBar(refRecyclerView.getToolbar());
        refRecyclerView.showBackNavigation();
        refRecyclerView.setOnNavigationClickListener(this::finish);
        // Starts the first load through reloadFans, which resets to page 1 and replaces the list.
        refRecyclerView.startRefreshing(this::reloadFans);
        refRecyclerView.setOnLoadMoreLstener(this);

        errorView = new ErrorDataView(this);
        // Offline at creation, the no-data view is shown at once with error type 16. Otherwise it
        // is hidden until a load finishes.
        if (CommonUtils.checkNetWork(this)) {
            refRecyclerView.setVisableNoData(View.GONE);
        } else {
            errorView.setErrorType(16);
            refRecyclerView.setVisableNoData(View.VISIBLE);
        }
        // The subscription lives until onDestroy, which unregisters it under the same key.
        busObservable = EventBus.getInstance().register("ref_fans_one_data_observable", Object.class);
        busObservable.observeOn(AndroidSchedulers.mainThread())
            .filter(FansActivity::isNotNull)
            .subscribe(new EventSubscriber<Object>() {
                @Override
                protected void onEvent(Object event) {
                    // The event map carries "position" as a decimal string, and parseInt throws on
                    // anything else. The position is a list index; events whose position is at or
                    // past the list's size are ignored.
                    Map eventMap = (Map) event;
                    int position = Integer.parseInt((String) eventMap.get("position"));
                    String isAttent = (String) eventMap.get("isAttent");
                    if (adapter.getList().size() > position) {
                        FansEntity.Fans fans = adapter.getItem(position);
                        fans.isAttention = isAttent;
                        adapter.getList().set(position, fans);
                        // The list index is shifted by one when the header is shown. For example,
                        // index 0 is adapter row 1.
                        adapter.notifyItemChanged(isSelf ? position + 1 : position);
                    }
                }

                @Override
                protected void onEventError(Throwable error) {
                }
            });
    }

    @Override
    public void onRefresh() {
        loadFans(true);
    }

    /**
     * A clear load replaces the list from page 1. A non-clear load appends whatever page
     * onLoadMore set.
     */
    public void loadFans(final boolean clear) {
        if (uid == null)
            uid = SettingPreference.getUserId(this);
        if (clear) {
            page = 1;
        }

        ApiClient2.getFansListByUserId(uid, page, count)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindLifecycle())
            .doOnNext(result -> {
                if (!clear && !result.isOk() && page > 1)
                    page--;
            })
            .filter(FansActivity::isResultOk)
            .doOnTerminate(this::finishLoading)
            .subscribe(result -> handleFansResult(clear, result), throwable -> {
                // Same rollback for a thrown error. page never drops below 1.
                if (!clear && page > 1)
                    page--;
                showError(throwable);
            });
    }


    public void beginRefresh() {
        refRecyclerView.startRefreshing(this::reloadFans);
    }

    @Override
    public void onLoadMore() {
        // With an empty list the page is not advanced, so the request repeats the current page
        // instead of skipping ahead.
        if (adapter.getList().size() > 0)
            page++;
        loadFans(false);
    }

    public void initErrorListener() {
        errorView.setOnErrorDataListener(this::beginRefresh);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bus subscription registered in init.
        EventBus.getInstance().unregister("ref_fans_one_data_observable", busObservable);
    }

    /**
     * Used as a method reference in the Rx filter of loadFans.
     */
    static Boolean isResultOk(BaseResult baseResult) {
        return baseResult.isOk();
    }

    static Boolean isNotNull(Object entity) {
        return entity != null;
    }

    final void finishLoading() {
        refRecyclerView.stopRefreshDelayed();
        refRecyclerView.resetLoadMoreState();
        // Runs after every load, even one whose reply was filtered out. An empty list shows the
        // no-data view at 150dp with error type 32.
        if (adapter.getList().size() == 0) {

            errorView.setErrorHeight(CommonUtils.dp2pxSigned(this, 150F));
            refRecyclerView.setVisableNoData(View.VISIBLE);
            errorView.setErrorType(32);
        } else {
            refRecyclerView.setVisableNoData(View.GONE);
        }
    }

    /**
     * Logs a "MyFans" analytics event for every ok reply. On a clear load it empties the adapter
     * before appending, so a refresh replaces the list rather than extending it.
     */
    final void handleFansResult(boolean clear, BaseResult<FansEntity> baseResult) {
        MobclickAgent.onEvent(getApplicationContext(), "MyFans");

        if (clear) {
            adapter.clear();
        }
        adapter.addAllLast(baseResult.result.fansList);
        if (adapter.getList().size() > 0) {
            refRecyclerView.setVisableNoData(View.GONE);
        } else {
            refRecyclerView.setVisableNoData(View.VISIBLE);
            // The empty message differs between the viewer's own fans and another user's fans.
            refRecyclerView.setNoDataInfo(150, R.mipmap.no_fans, isSelf ? getString(R.string.myfans_empty) : getString(R.string.myfans_empty_other));
        }
    }

    final void showError(Throwable throwable) {
        showToast(throwable.getMessage());
    }

    final void reloadFans() {
        loadFans(true
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onPageStart("me_fans");
        MobclickAgent.onPageStart("我的粉丝页面");
        MobclickAgent.onResume(this);
        // A logged-out user is sent away every time the page resumes.
        if (!SettingPreference.isLoggedIn(this)) {
            this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPageEnd("me_fans");
        MobclickAgent.onPageEnd("我的粉丝页面");
        MobclickAgent.onPause(this);
    }


    @Override
    public void finish() {
        super.finish();
        // Every exit path goes through here: back navigation, the logout check in onResume, and
        // the system. Each one posts a refresh request to "ref_mine_observable".
        EventBus.getInstance().post("ref_mine_observable", true);
    }

    /**
     * 粉丝列表点击事件
     */
    @Override
    public void onItemClick(final int position, View view) {

        // position is an adapter position. When isSelf, the header takes row 0, so the list index
        // is position - 1.
        if (view != null) {
            switch (view.getId()) {
                case R.id.af_photo_iv:

                    Intent intent = new Intent();
                    // The profile intent is not started here. It is posted on the bus to
                    // "getinfo_fromnet_observable" for a subscriber to handle.
                    intent.putExtra("userId", String.valueOf(adapter.getItem(isSelf ? position - 1 : position).getId()));
                    intent.putExtra("isBackHome", false);
                    intent.putExtra("isNeedToPP", true);
                    intent.putExtra("type", "live");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    EventBus.getInstance().post("getinfo_fromnet_observable", intent);
                    break;
                case R.id.af_right_iv:
                    MobclickAgent.onEvent(this,"MainPageActivity_subscribeBtn");
                    // Passes the list index. updateAttention adds the header offset back when it
                    // refreshes the row.
                    updateAttention(adapter.getItem(isSelf ? position - 1 : position), isSelf ? position - 1 : position);
                    break;
                case R.id.rl_container:

                    Intent intentFan = new Intent(this, SearchAttentionAndFansActivity.class);
                    intentFan.putExtra("key_type", 2);
                    startActivity(intentFan);
                    break;

                default:
                    break;
            }
        }

    }


    /**
     * Sends the fan's current attention value. The server's attentionStatus in the reply decides
     * the new value stored on the row, not a local toggle.
     */
    private void updateAttention(final FansEntity.Fans fans, final int position) {
        String id = String.valueOf(fans.getId());
        String attention = String.valueOf(fans.getAttention());
        Map<String, String> map = new HashMap<>();
        map.put("attentionId", id);
        map.put("dataFrom", "");
        map.put("isAttention", attention);
        // The request is subscribed on the computation scheduler, and its reply is delivered on
        // the main thread.
        ApiClient2.payAttention(map).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate(new Action0() {
                @Override
                public void call() {
                    EventBus.getInstance().post("ref_mine_observable", true);
                    EventBus.getInstance().post("ref_star_observable", true);
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    onAttentionResult((BaseResult<PayAttentionEntity>) o);
                }

                public void onAttentionResult(BaseResult<PayAttentionEntity> baseResult) {
                    if (baseResult.isOk() && baseResult.getResult() != null) {
                        // Statuses other than 0, 1 or 2 leave the stored attention unchanged, but
                        // the row is still rewritten and redrawn.
                        switch (baseResult.getResult().getAttentionStatus()) {
                            case 0:
                                Toast.makeText(mContext, "取消关注成功", Toast.LENGTH_SHORT).show();
                                fans.setAttention(0);
                                break;
                            case 1:
                                Toast.makeText(mContext, R.string.myattention_attentionsucces, Toast.LENGTH_SHORT).show();
                                fans.setAttention(1);
                                break;
                            case 2:
                                Toast.makeText(mContext, R.string.myattention_attentionsucces, Toast.LENGTH_SHORT).show();
                                fans.setAttention(2);
                                break;
                            default:
                                break;
                        }
                        adapter.getList().set(position, fans);
                        adapter.notifyItemChanged(isSelf ? position + 1 : position);
                    } else {
                        // A reply that is not ok, or that has no result, only shows the server
                        // message, and the row stays as it was.
                        Toast.makeText(mContext, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    onAttentionError((Throwable) o);
                }

                public void onAttentionError(Throwable throwable) {
                    Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
    }
}
