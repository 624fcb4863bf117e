/*
 * Builds a pull-to-refresh discovery screen with four horizontal lists: recommended users, newest
 * live users, nearby live rooms and a two-tab ranking. init wires each RecyclerView to its adapter
 * and click handler, then calls onRefresh, which starts five independent requests whose results
 * replace the matching adapter's contents. Both ranking types are fetched on every refresh and
 * cached in rankLists, so switching tabs only swaps the list the adapter shows. The refresh
 * spinner is started by init or by a bottom-navigation double-tap event from RxBus, and is stopped
 * through scheduleRefreshStop. That RxBus stream is registered in init and unregistered in
 * onDestroyView.
 */
package com.fenmenix.myvideo.page.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.NearEntity;
import com.fenmenix.myvideo.entity.NewestUserEntity;
import com.fenmenix.myvideo.entity.RankingData;
import com.fenmenix.myvideo.entity.RecommendUserEntity;
import com.fenmenix.myvideo.page.discovery.adapter.NearAdapter;
import com.fenmenix.myvideo.page.discovery.adapter.NewestUserAdapter2;
import com.fenmenix.myvideo.page.discovery.adapter.RankListAdapter;
import com.fenmenix.myvideo.page.discovery.adapter.ProtagonistAdapter;
import com.fenmenix.myvideo.page.discovery.anchorrank.NewAnchorRankingActivity;
import com.fenmenix.myvideo.page.live.SearchDefaultActivity;
import com.fenmenix.myvideo.page.personal.PersonalPageActivity;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.RxHelper.EventSubscriber;
import com.fenmenix.myvideo.util.RxHelper.RxBus;
import com.fenmenix.myvideo.util.location.PageTracker;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Serves as its own swipe-refresh and toolbar-menu listener; init passes this to both views.
 */
public class DiscoveryNewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.srl_discovery_ref)
    SwipeRefreshLayout srl_discovery_ref;
    @BindView(R.id.rv_discovery_recommend)
    RecyclerView rv_discovery_recommend;
    @BindView(R.id.rv_discovery_news)
    RecyclerView rv_discovery_news;
    @BindView(R.id.rv_discovery_near)
    RecyclerView rv_discovery_near;
    @BindView(R.id.rv_discovery_ranklist)
    RecyclerView rv_discovery_ranklist;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ProtagonistAdapter recommendAdapter;

    private NewestUserAdapter2 newestAdapter;

    private NearAdapter nearAdapter;

    private RankListAdapter rankAdapter;

    @BindView(R.id.tablayou_ranklist)
    TabLayout tabLayout;
    private WeakHandler handler;
    private Observable<Boolean> doubleClickSubscription;

    @BindView(R.id.tv_ranklist_more)
    TextView tv_ranklist_more;

    /**
     * Key true holds the list from the "richDaily" request and false the one from "anchorDaily";
     * handleRankings fills it and the tab listener reads it, and HashMap.get gives null for a type
     * that has not answered yet.
     */
    private Map<Boolean,List<RankingData.RankList>> rankLists=new HashMap<>();
    /**
     * Starts true to match tab 0, the first tab initTabs adds; the tab listener keeps it in step
     * with later selections.
     */
    private boolean isRichRank = true;//true 为富豪榜，false 为主播榜


    @Override
    public int getLayoutId() {
        return R.layout.fragment_descovery_new;
    }

    @Override
    public void init(View rootView) {
        if (isTranslucentStatus()) {
            closeFitSystemWindows(coordinatorLayout);
        }
        // Bound to the main looper so the posted spinner start and the delayed spinner stop both
        // run on the UI thread.
        handler = new WeakHandler(Looper.getMainLooper());
        toolbar.inflateMenu(R.menu.menu_item);
        toolbar.getMenu().findItem(R.id.menu_item).setIcon(R.mipmap.ic_search_white_24dp);
        toolbar.setOnMenuItemClickListener(this);
        srl_discovery_ref.setColorSchemeColors(mColors);
        srl_discovery_ref.setOnRefreshListener(this);
        // Swipe refresh is enabled only while the scroll view sits at its very top (scrollY 0), so
        // a downward drag further down the page scrolls the content instead of starting a reload;
        // the check reruns on every scroll change.
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (srl_discovery_ref != null) {
                        srl_discovery_ref.setEnabled(scrollView.getScrollY() == 0);
                        Log.d("init scrollView");
                    }
                }
            });
        }

        // Each list gets its own horizontal LinearLayoutManager, because a RecyclerView will not
        // take a layout manager already attached to another one.
        LinearLayoutManager newslayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        // A click logs an analytics event and opens the user's page by the item's id.
        recommendAdapter = new ProtagonistAdapter(new ItemClickListener<RecommendUserEntity.ResultEntity>() {
            @Override
            public void onItemClick(View view, int position, RecommendUserEntity.ResultEntity item) {
                MobclickAgent.onEvent(getContext(),"DiscoveryRecommendSmallPicture");
                AppUtils.openUserPage(item.id);

            }
        }, 0);
        rv_discovery_recommend.setLayoutManager(newslayoutManager);
        rv_discovery_recommend.setAdapter(recommendAdapter);
        rv_discovery_recommend.setItemAnimator(new jp.wasabeef.recyclerview.animators.FadeInAnimator());

        LinearLayoutManager newsDefaultlayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        newestAdapter = new NewestUserAdapter2(new ItemClickListener<NewestUserEntity.NewestUser>() {
            @Override
            public void onItemClick(View v, int position, NewestUserEntity.NewestUser newestUser) {
                MobclickAgent.onEvent(getContext(),"DiscoveryNewPeopleSmallPicture");
                // The numeric id is turned into a String to fit the same openUserPage call used
                // for recommended users.
                AppUtils.openUserPage(String.valueOf(newestUser.id));

            }
        }, 1);
        rv_discovery_news.setLayoutManager(newsDefaultlayoutManager);
        rv_discovery_news.setAdapter(newestAdapter);
        rv_discovery_news.setItemAnimator(new jp.wasabeef.recyclerview.animators.FadeInAnimator());


        LinearLayoutManager nearlayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        // A click does not start a screen here: it posts an Intent carrying roomId, isBackHome and
        // type "live" on the RxBus key "getinfo_fromnet_observable", and the start is left to that
        // key's subscriber.
        nearAdapter = new NearAdapter(new ItemClickListener<NearEntity>() {
            @Override
            public void onItemClick(View view, int position, NearEntity item) {
                Intent intent = new Intent();
                MobclickAgent.onEvent(getContext(),"DiscoveryNearCover");
                intent.putExtra("roomId", item.id);
                intent.putExtra("isBackHome", true);
                intent.putExtra("type", "live");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RxBus.getInstance().post("getinfo_fromnet_observable", intent);
            }
        }, (int) (AppUtils.getScreenWidth(getContext())/3.3));
        rv_discovery_near.setLayoutManager(nearlayoutManager);
        rv_discovery_near.setAdapter(nearAdapter);
        rv_discovery_near.setItemAnimator(new jp.wasabeef.recyclerview.animators.FadeInAnimator());

        LinearLayoutManager ranklayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        // A ranking click opens PersonalPageActivity with the entry's id under "userId".
        rankAdapter = new RankListAdapter(new ItemClickListener<RankingData.RankList>() {
            @Override
            public void onItemClick(View view, int position, RankingData.RankList item) {
                Intent intent = new Intent(getActivity(), PersonalPageActivity.class);
                intent.putExtra("userId", item.id);
                startActivity(intent);
            }
        });
        rv_discovery_ranklist.setLayoutManager(ranklayoutManager);
        rv_discovery_ranklist.setAdapter(rankAdapter);
        rv_discovery_ranklist.setItemAnimator(new jp.wasabeef.recyclerview.animators.FadeInAnimator());


        // Posting defers the call until the current layout pass is done, so the spinner can show
        // on a layout that has not been measured yet.
        handler.post(new Runnable() {
            @Override
            public void run() {
                srl_discovery_ref.setRefreshing(true);
            }
        });

        // Each event posted under this key shows the spinner and reloads every section; the
        // Boolean value itself is not read, and stream errors are dropped by the empty onFailure.
        doubleClickSubscription = RxBus.getInstance().register("main_double_click_bottom_navigation_discovery", Boolean.class);
        doubleClickSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean o) {
                        onDoubleClick(o);

                    }
                    @Override
                    protected void onFailure(Throwable e) {
                    }

                    protected void onDoubleClick(Boolean o) {
                        srl_discovery_ref.setRefreshing(true);
                        onRefresh();
                    }
                });
        // Ranking responses are delivered on the main thread, so they cannot run before init
        // returns; the tabs that initTabs adds therefore exist before handleRankings first runs.
        onRefresh();
        initTabs();
    }

    private void initTabs() {
        tabLayout.addTab(tabLayout.newTab().setText("富豪榜"));
        tabLayout.addTab(tabLayout.newTab().setText("主播榜"));
        // Position 1 selects the anchor list and any other position the rich list; the cached list
        // for that type is then shown, or null if its request has not answered.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) {
                    isRichRank = false;
                } else {
                    isRichRank = true;
                }
                rankAdapter.replaceAll2(rankLists.get(isRichRank));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The tab strip is given half the screen width, e.g. 540 px on a 1080 px screen, with full
        // parent height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(getActivity()) / 2, ViewGroup.LayoutParams.MATCH_PARENT);
        tabLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // throttleFirst lets the first click through and drops further clicks from the same view
        // for the next 300 ms; any stream error is handed to ignoreError.
        com.jakewharton.rxbinding.view.RxView.clicks(v).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(ignored -> onViewClicked(v, ignored), DiscoveryNewFragment::ignoreError);
    }

    private static void onViewClicked(View v, Void ignored) {
        v.getId();
    }

    /**
     * Swallows every error from the click stream, so a failure there never reaches the default
     * error handling.
     */
    static void ignoreError(Throwable e) {
    }

    /**
     * Only the search icon is handled, by logging an event and opening the search screen; false is
     * returned in every case, so the click is reported as not consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item:
                MobclickAgent.onEvent(mActivity, "SearchNavigation");
                openActivity(SearchDefaultActivity.class);
                break;
            default:

                break;
        }
        return false;
    }

    /**
     * Requests the first page of 30 nearby rooms around the stored location. A null result list is
     * filtered out, so the adapter keeps its old items, and a failure shows its message in a
     * toast.
     */
    private void loadNearUsers() {
        Map<String, String> params = new HashMap<String, String>();
        LocationEntity locationEntity =PageTracker.getLocation(getContext());
        params.put("userLongitude", locationEntity.longitude);
        params.put("userLatitude", locationEntity.latitude);
        params.put("page", String.valueOf(1));
        params.put("rows", String.valueOf(30));
        // bindToLifecycle ends the request when the fragment's lifecycle ends, so a late answer is
        // not delivered.
        ApiClient.getNearList(params)
                .compose(bindToLifecycle())
                .map(result -> result.result)
                .filter(DiscoveryNewFragment::isListNotNull)
                .subscribe(this::showNearUsers, this::showNearError);

    }

    /**
     * Filter predicate that drops a response whose list field is null; an empty list still passes.
     */
    static Boolean isListNotNull(List<NearEntity> nearEntities) {
        return nearEntities != null;
    }

    final void showNearUsers(List<NearEntity> nearEntities) {
        nearAdapter.replaceAll2(nearEntities);
    }

    final void showNearError(Throwable e) {
        showToast(e.getMessage());
    }

    /**
     * Only orientation 0 loads anything; every other value returns without a request.
     */
    private void loadRecommend(int orientation) {
        switch (orientation) {
            case 0://横向数据（推荐）
                Observable<BaseResult<List<RecommendUserEntity.ResultEntity>>> observableh = ApiClient.getRecommendUsers(1, 30, 1);
                subscribeRecommend(observableh, recommendAdapter);
                break;
            default:
                break;
        }

    }

    private void subscribeRecommend(Observable<BaseResult<List<RecommendUserEntity.ResultEntity>>> observable, ProtagonistAdapter adapter) {
        observable
                .compose(bindToLifecycle())
                .subscribe(result -> handleRecommendResult(adapter, result), this::onRecommendError);
    }

    /**
     * Acts only on an OK result. A non-empty list replaces the adapter's items and a null or empty
     * one clears them, then the spinner stop is scheduled. A result that is not OK leaves both the
     * list and the spinner as they are.
     */
    private void handleRecommendResult(ProtagonistAdapter adapter, BaseResult<List<RecommendUserEntity.ResultEntity>> baseResult) {
        if (baseResult.isOk()) {
            if (baseResult.result != null && !baseResult.result.isEmpty()) {
                adapter.replaceAll2(baseResult.result);
            } else {
                adapter.clear();
            }
            scheduleRefreshStop();
        }

    }

    private void onRecommendError(Throwable e) {
        scheduleRefreshStop();
    }

    /**
     * Waits 300 ms on the main-thread handler before stopping the spinner. Several loaders call
     * this, so stopRefreshing can run more than once per refresh; each run sets the same two
     * values.
     */
    private void scheduleRefreshStop() {
        handler.postDelayed(this::stopRefreshing, 300);
    }

    final void stopRefreshing() {
        // Re-enables swiping, which the scroll listener may have turned off, before hiding the
        // spinner.
        srl_discovery_ref.setEnabled(true);
        srl_discovery_ref.setRefreshing(false);
    }


    /**
     * The flag picks the request type ("richDaily" or "anchorDaily"), and the flag captured here,
     * not the current tab, tells handleRankings which cache slot the answer belongs to.
     */
    private void loadRankings(final boolean isRichType) {
        String type =  isRichType?"richDaily":"anchorDaily";
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(1));
        params.put("rows", String.valueOf(30));
        ApiClient2.getRankLegacy(params, type)
                .map(result -> result.result)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> handleRankings(isRichType, data), this::showRequestError);
    }
    /**
     * The list is cached per type even when null. The adapter is only updated when the answered
     * type matches the selected tab; the other list shows when its tab is picked.
     */
    private void handleRankings(boolean isRichType, RankingData data) {
        if (data.rankList != null) {
            data.rankList.size();
        }
        rankLists.put(isRichType,data.rankList);

        if(isRichType == isRichRank){
            rankAdapter.replaceAll2(rankLists.get(isRichRank));
        }
    }



    /**
     * The answer is already observed on the main thread, where runOnUiThread runs the toast at
     * once; when the fragment is detached and getActivity returns null, nothing is shown.
     */
    final void showRequestError(final Throwable throwable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(throwable.getMessage());
                }
            });
        }

    }

    private void toggleRankType() {
        rankAdapter.replaceAll2(rankLists.get(isRichRank));
        isRichRank = !isRichRank;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onPause, so each visit is reported as one start and one
        // end.
        MobclickAgent.onPageStart("发现页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发现页面");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // init registers a new stream each time the view is made, so the old one goes with its view.
        RxBus.getInstance().unregister("main_double_click_bottom_navigation_discovery", doubleClickSubscription);
    }

    /**
     * The five requests run with no ordering between them. Both ranking types are requested so
     * that a later tab switch can show either list without a new request.
     */
    @Override
    public void onRefresh() {
        loadNearUsers();
        loadRecommend(0);
        loadNewestUsers();
        loadRankings(true);
        loadRankings(false);
    }

    @OnClick(R.id.tv_recommend_more)
    void moreRecommend() {
        Intent intent = new Intent();
        // requestType 0 goes to MoreProtagonistActivity, while moreNews passes 1 to a different
        // screen.
        intent.putExtra("requestType", 0);
        intent.setClass(getContext(), MoreProtagonistActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_news_more)
    void moreNews() {
        Intent intent = new Intent();
        intent.putExtra("requestType", 1);
        intent.setClass(getContext(), MoreProtagonistForLivestActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_near_more)
    void moreNear() {
        Intent intent = new Intent();
        intent.setClass(getContext(), NearActivity.class);
        startActivity(intent);
    }

    /**
     * The destination follows the selected ranking tab, and isAnchor is the inverse of isRichRank:
     * false for the rich ranking, true for the anchor ranking.
     */
    @OnClick(R.id.tv_ranklist_more)
    void moreRankList() {
        Intent intent = new Intent();
        if (isRichRank) {
            intent.setClass(getContext(), RankingActivity.class);
            intent.putExtra("isAnchor",!isRichRank);
        }else{
            intent.setClass(getContext(), NewAnchorRankingActivity.class);
            intent.putExtra("isAnchor",!isRichRank);
        }

        startActivity(intent);
    }

    /**
     * Requests the first page with the key "size", where the other loaders use "rows". A non-empty
     * liveList replaces the adapter's items; an empty list, a null or failed result, or an error
     * only schedules the spinner stop and leaves the old items shown.
     */
    public void loadNewestUsers() {
        HashMap<String, String> param = new HashMap<>();
        param.put("page", "1");
        param.put("size", "30");
        ApiClient2.getLatestOpenLiveList(param)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BaseResult<NewestUserEntity>>() {
                    @Override
                    public void call(BaseResult<NewestUserEntity> newestUserBaseResult) {
                        handleResult(newestUserBaseResult);
                    }

                    public void handleResult(BaseResult<NewestUserEntity> newestUserBaseResult) {
                        if (newestUserBaseResult != null && newestUserBaseResult.isOk()) {
                            final NewestUserEntity resutl = newestUserBaseResult.result;
                            if (resutl.liveList != null && resutl.liveList.size() > 0) {
                                newestAdapter.replaceAll2(resutl.liveList);
                            } else {
                                scheduleRefreshStop();
                            }
                        } else {
                            scheduleRefreshStop();
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        scheduleRefreshStop();
                    }
                });
    }

}
