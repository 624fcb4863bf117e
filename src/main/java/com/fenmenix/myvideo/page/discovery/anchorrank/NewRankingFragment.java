/*
 * Shows one anchor ranking board (total, weekly, monthly, daily or quarterly), chosen by the
 * "requestType" argument, as a list with the current user's own rank in a header row.
 * setupRankingType picks the endpoint and tab layout, and setupTabs sends the first page requests
 * through the presenter. Results come back through onRankingResult or onRankingRefreshed and are
 * cached in rankDataMap by board name. updateRankingTab then renders the cached board, either on
 * arrival or when a tab is picked. RankingAdapter2 draws each row, and its follow button calls
 * toggleAttention, which updates the row in place and reports analytics.
 */
package com.fenmenix.myvideo.page.discovery.anchorrank;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.entity.RankingData;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.UserPhotoView;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.fenmenix.myvideo.widget.base.SimpleRecyclerAdapter;
import com.fenmenix.myvideo.widget.base.SparseViewHolder;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 主播榜单新版
 */
public class NewRankingFragment extends BaseFragment {
    /**
     * Used both as the page size sent with every request and as the threshold for treating a
     * response as a full page; a board whose last response held at least 500 rows is marked in
     * fullPageMap as possibly having more.
     */
    public static final int PAGE_SIZE = 500;
    /**
     * The views below are bound from the layout; updateRankingTab checks srv_list for null before
     * touching any of them.
     */
    @BindView(R.id.srv_list)
    SuperRecyclerView srv_list;
    @BindView(R.id.view_tab_line)
    View view_tab_line;
    @BindView(R.id.channel_tabLayout)
    TabLayout channel_tabLayout;
    @BindView(R.id.tv_my_ranking_num)
    TextView tv_my_ranking_num;
    @BindView(R.id.user_photo_view)
    UserPhotoView user_photo_view;
    @BindView(R.id.tv_my_ranking_name)
    TextView tv_my_ranking_name;
    @BindView(R.id.view_my_ranking_item_bean)
    View view_my_ranking_item_bean;
    @BindView(R.id.tv_my_ranking_content)
    TextView tv_my_ranking_content;
    /**
     * Created in init after setupRankingType has already sent its first requests.
     */
    private RankingAdapter2 rankingAdapter;
    /**
     * Kept as the RankView side of the contract; every request in this class goes through
     * loadNamedRank or loadWeekTagRank on it.
     */
    private RankContract.RankView rankingPresenter;
    /**
     * Latest RankingData per board, keyed by board name: a week tag name, one of the three monthly
     * tab names, or requestType itself for single-board types. The tab listener and
     * updateRankingTab read only from here.
     */
    private Map<String, RankingData> rankDataMap = new HashMap<>();
    /**
     * Per board name, true when the last response held at least PAGE_SIZE rows; loadRanking
     * fetches again only while this is true.
     */
    private Map<String, Boolean> fullPageMap = new HashMap<>();
    /**
     * Page number per board name, seeded to 1 in setupTabs and read whenever a request is built.
     */
    private Map<String, Integer> pageNumMap = new HashMap<>();
    /**
     * Week tags delivered through setWeekTagList; null until then, so a weekly board shows no tabs
     * and sends no requests before it arrives.
     */
    private WeekTagListData weekTagList;
    /**
     * Board type read from the fragment arguments; it drives the endpoint choice, the tab layout,
     * the row rank badges and the analytics event.
     */
    private String requestType;
    /**
     * Endpoint name for single-board types. For the monthly type it is set but never used, because
     * each monthly tab names its own endpoint.
     */
    private String url;
    /**
     * Passed to setupMoreListener in loadRanking whenever another page may exist.
     */
    private com.malinskiy.superrecyclerview.OnMoreListener loadListener;
    private String currentTabName; //当前显示tab名称
    /**
     * Set only by the monthly tab listener, and only once that tab's data is in rankDataMap. While
     * it is null, onRankingRefreshed treats 金牌榜 as the selected monthly board.
     */
    private String selectedTabName; //当前选中 总榜 周榜、月榜选中的tab
    private int selectedTabIndex = 0; //当前选中tab index

    @Override
    public int getLayoutId() {
        // Layout that holds the recycler and the header, tab and divider views bound above.
        return R.layout.view_super_recyclerview;
    }

    @Override
    public void init(View view) {
        // Falls back from the fragment's context, to the root view's, to the application context,
        // so the layout manager and adapter always get a non-null context.
        Context context = getContext();
        if (context == null) {
            context = view.getContext();
            if (context == null) {
                context = Appli.getContext();
            }
        }
        // The arguments must carry "requestType". A null value would make the string switch in
        // setupRankingType throw NullPointerException.
        this.requestType = getArguments().getString("requestType");
        // Requests go through a presenter that hands each result to the host activity, which
        // passes it back to the fragment of its board.
        rankingPresenter = new AnchorRankPresenter((RankContract.RankPresenter) getActivity());
        // Must come after the presenter is created, because setupTabs issues its first requests
        // through it.
        setupRankingType();
        srv_list.setLayoutManager(new LinearLayoutManager(context));
        // Each row uses item_rank; bindItem reads requestType and selectedTabIndex from the
        // enclosing fragment.
        rankingAdapter = new RankingAdapter2(context, R.layout.item_rank);
        srv_list.setAdapter(rankingAdapter);
        // Tapping a row opens that anchor's profile activity, passing the row's id as "userId".
        rankingAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<RankingData.RankList>() {
            @Override
            public void onItemClick(View view, int position, RankingData.RankList rankList) {
                Bundle b = new Bundle();
                b.putString("userId", rankList.id);
                openActivity(OtherFriendCircleActivity.class, b);
            }
        });

    }

    /**
     * Requests the next page of the board currently on screen, but only if its last response
     * filled a page. Otherwise it just clears the list's progress indicators and shows the
     * recycler. The board name comes from the selected week tag, from the monthly tab index, or
     * from requestType.
     */
    private void loadRanking() {
        // Weekly boards are keyed by the selected tag's name and fetched by the tag's id.
        if (requestType.equals("周榜")) {
            // Without tags there is no board to page, so nothing is requested.
            if (weekTagList == null || weekTagList.getTagList() == null || weekTagList.getTagList().size() <= 0) {
                return;
            }
            // containsKey guards the unboxing of the Boolean from fullPageMap; a board that never
            // returned anything is treated as having no more pages.
            if (fullPageMap != null && fullPageMap.containsKey(weekTagList.getTagList().get(selectedTabIndex).getName()) && fullPageMap.get(weekTagList.getTagList().get(selectedTabIndex).getName())) {
                // Posted before each request, as in setupTabs.
                EventBusHolder.EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN", true);
                rankingPresenter.loadWeekTagRank(weekTagList.getTagList().get(selectedTabIndex).getId(), pageNumMap.get(weekTagList.getTagList().get(selectedTabIndex).getName()), PAGE_SIZE, weekTagList.getTagList().get(selectedTabIndex).getName());
                // Re-arms the list's load-more callback with PAGE_SIZE as its threshold after a
                // new request.
                srv_list.setupMoreListener(loadListener, PAGE_SIZE);
            } else {
                // No full page last time, so no further page is assumed, and only the loading
                // state is cleared.
                srv_list.hideMoreProgress();
                srv_list.hideProgress();
                srv_list.showRecycler();
            }


        } else if (requestType.equals("月榜")) {

            // Maps the tab index to its monthly board. Index 0 is 金牌榜, 1 is 潜力榜 and 2 is 加油榜, and
            // any other index falls back to 金牌榜.
            switch (selectedTabIndex) {
                case 0:
                    if (fullPageMap != null && fullPageMap.containsKey("金牌榜") && fullPageMap.get("金牌榜")) {
                        EventBusHolder.EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN", true);
                        rankingPresenter.loadNamedRank("goldMedalAnchorRanking", "金牌榜", pageNumMap.get("金牌榜"), PAGE_SIZE);
                        srv_list.setupMoreListener(loadListener, PAGE_SIZE);
                    } else {
                        srv_list.hideMoreProgress();
                        srv_list.hideProgress();
                        srv_list.showRecycler();
                    }
                    break;
                case 1:
                    if (fullPageMap != null && fullPageMap.containsKey("潜力榜") && fullPageMap.get("潜力榜")) {
                        EventBusHolder.EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN", true);
                        rankingPresenter.loadNamedRank("potentialAnchorRanking", "潜力榜", pageNumMap.get("潜力榜"), PAGE_SIZE);
                        srv_list.setupMoreListener(loadListener, PAGE_SIZE);
                    } else {
                        srv_list.hideMoreProgress();
                        srv_list.hideProgress();
                        srv_list.showRecycler();
                    }
                    break;
                case 2:
                    if (fullPageMap != null && fullPageMap.containsKey("加油榜") && fullPageMap.get("加油榜")) {
                        EventBusHolder.EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN", true);
                        rankingPresenter.loadNamedRank("comeOnAnchorRanking", "加油榜", pageNumMap.get("加油榜"), PAGE_SIZE);
                        srv_list.setupMoreListener(loadListener, PAGE_SIZE);
                    } else {
                        srv_list.hideMoreProgress();
                        srv_list.hideProgress();
                        srv_list.showRecycler();
                    }
                    break;
                default:
                    if (fullPageMap != null && fullPageMap.containsKey("金牌榜") && fullPageMap.get("金牌榜")) {
                        EventBusHolder.EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN", true);
                        rankingPresenter.loadNamedRank("goldMedalAnchorRanking", "金牌榜", pageNumMap.get("金牌榜"), PAGE_SIZE);
                        srv_list.setupMoreListener(loadListener, PAGE_SIZE);
                    } else {
                        srv_list.hideMoreProgress();
                        srv_list.hideProgress();
                        srv_list.showRecycler();
                    }
                    break;
            }

        } else {
            // Single-board types use the endpoint from setupRankingType and their own requestType
            // as the cache key.
            if (fullPageMap != null && fullPageMap.containsKey(requestType) && fullPageMap.get(requestType)) {
                EventBusHolder.EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN", true);
                rankingPresenter.loadNamedRank(url, requestType, pageNumMap.get(requestType), PAGE_SIZE);
                srv_list.setupMoreListener(loadListener, PAGE_SIZE);
            } else {
                srv_list.hideMoreProgress();
                srv_list.hideProgress();
                srv_list.showRecycler();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    //根据榜单类型设置请求地址和tab
    private void setupRankingType() {
        // Each known type sets url and calls setupTabs once. An unknown type sets neither, so no
        // tabs are configured and nothing is requested. This also runs again from setWeekTagList.
        switch (requestType) {
            case "总榜":
                url = "popularityAll";
                setupTabs(false, false);
                break;
            case "周榜":
                url = "popularityWeekly";
                setupTabs(true, true);
                break;
            case "月榜":
                // The monthly type gets tabs, but not week-tag mode, so setupTabs builds three
                // fixed tabs.
                url = "comeOnAnchorRanking";
                setupTabs(true, false);
                break;
            case "日榜":
                url = "anchorDaily";
                setupTabs(false, false);
                break;
            case "季榜":
                url = "anchorQuarterly";
                setupTabs(false, false);
                break;
            default:
                break;
        }
    }

    /**
     * needTabs shows the tab strip, and isWeekTagMode picks tags from weekTagList over the three
     * fixed monthly tabs. Either way it seeds each board's page number to 1, posts one event per
     * request, fires the first-page requests, and installs the tab listener.
     */
    private void setupTabs(boolean needTabs, final boolean isWeekTagMode) {
        if (needTabs) {
            channel_tabLayout.setVisibility(View.VISIBLE);
            view_tab_line.setVisibility(View.VISIBLE);
            if (isWeekTagMode) {
                // With tags present, one tab is added per tag, in list order, and each tag's first
                // page is requested at once. Tab position therefore equals tag index, which the
                // tab listener relies on.
                if (weekTagList != null && weekTagList.getTagList() != null && weekTagList.getTagList().size() > 0) {
                    for (WeekTagListData.TagListBean t : weekTagList.getTagList()) {
                        //添加标签tab
                        channel_tabLayout.addTab(channel_tabLayout.newTab().setText(t.getName()));
                        //默认所有标签的页码都是1
                        pageNumMap.put(t.getName(), 1);
                        //根据标签搜索对应的主播
                        EventBusHolder.EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN", true);
                        // The tag name is passed as the cache key, and onRankingResult later
                        // stores the result under it.
                        rankingPresenter.loadWeekTagRank(t.getId(), pageNumMap.get(t.getName()), PAGE_SIZE, t.getName());
                    }
                } else {
                    // Called before setWeekTagList delivers tags, this leaves the weekly strip
                    // hidden and sends no requests.
                    channel_tabLayout.setVisibility(View.GONE);
                    view_tab_line.setVisibility(View.GONE);
                }

            } else {
                // All three monthly boards are requested up front, so switching tabs can render
                // from rankDataMap without a new request.
                channel_tabLayout.addTab(channel_tabLayout.newTab().setText("金牌榜"));
                channel_tabLayout.addTab(channel_tabLayout.newTab().setText("潜力榜"));
                channel_tabLayout.addTab(channel_tabLayout.newTab().setText("加油榜"));
                pageNumMap.put("金牌榜", 1);
                pageNumMap.put("潜力榜", 1);
                pageNumMap.put("加油榜", 1);
                // One event per request, matching the three loadNamedRank calls below.
                EventBusHolder.EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN", true);
                EventBusHolder.EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN", true);
                EventBusHolder.EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN", true);
                rankingPresenter.loadNamedRank("goldMedalAnchorRanking", "金牌榜", pageNumMap.get("金牌榜"), PAGE_SIZE);
                rankingPresenter.loadNamedRank("potentialAnchorRanking", "潜力榜", pageNumMap.get("潜力榜"), PAGE_SIZE);
                rankingPresenter.loadNamedRank("comeOnAnchorRanking", "加油榜", pageNumMap.get("加油榜"), PAGE_SIZE);
            }
        } else {
            // Single-board types hide the strip and request page 1 of their one endpoint, keyed by
            // requestType.
            channel_tabLayout.setVisibility(View.GONE);
            view_tab_line.setVisibility(View.GONE);
            pageNumMap.put(requestType, 1);
            EventBusHolder.EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN", true);
            rankingPresenter.loadNamedRank(url, requestType, pageNumMap.get(requestType), PAGE_SIZE);
        }
        // Installed on every call, including for types whose strip stays hidden.
        channel_tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Updated first, because bindItem and loadRanking read selectedTabIndex to decide
                // how monthly rows are numbered and which board to page.
                selectedTabIndex = tab.getPosition();
                if (isWeekTagMode) {
                    // Tab position indexes straight into the tag list, since tabs were added in
                    // tag order.
                    if (weekTagList != null && weekTagList.getTagList().size() > 0) {
                        String n = weekTagList.getTagList().get(tab.getPosition()).getName();
                        updateRankingTab(n);
                    }
                } else {
                    // A monthly tab only switches the list if its data is already cached.
                    // Otherwise nothing changes, and selectedTabName keeps its old value.
                    switch (tab.getPosition()) {
                        case 0:
                            if (rankDataMap.containsKey("金牌榜")) {
                                selectedTabName = "金牌榜";
                                updateRankingTab("金牌榜");
                            }
                            break;
                        case 1:
                            if (rankDataMap.containsKey("潜力榜")) {
                                selectedTabName = "潜力榜";
                                updateRankingTab("潜力榜");
                            }
                            break;
                        case 2:
                            if (rankDataMap.containsKey("加油榜")) {
                                selectedTabName = "加油榜";
                                updateRankingTab("加油榜");
                            }
                            break;
                        default:
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        if (currentTabName != null) {
            updateRankingTab(currentTabName);
        }
    }

    /**
     * Null until some board has been rendered by updateRankingTab.
     */
    public String getCurrentTabName() {
        return currentTabName;
    }

    /**
     * 更新排行榜
     */
    protected void updateRankingTab(String tabName) {
        // Recorded even when the views are not bound, so onFragmentShow and later arrivals know
        // which board is current.
        currentTabName = tabName;
        if (srv_list != null) {
            srv_list.hideMoreProgress();
            srv_list.hideProgress();
            RankingData result;
            // A board not yet loaded renders as null, which falls through to the empty list below.
            if (rankDataMap.containsKey(tabName)) {
                result = rankDataMap.get(tabName);
            } else {
                result = null;
            }
            Context context = Appli.getContext();
            // The header always shows the signed-in user's avatar and name from saved preferences.
            // Only the points and rank come from the board.
            UserInfoData userinfo = SettingPreference.getUserInfo(context);
            UserPhotoView userPhotoView = user_photo_view;
            CommonUtils.bindMedalPhoto(userPhotoView, CommonUtils.dp2pxInt(context, 60),
                    ImageUrls.buildImageUrl(userinfo.pic, ImageUrls.ImageSize.SMALL),
                    (userinfo.medal), 11, UserPhotoView.modeFour);
            tv_my_ranking_name.setText(userinfo.name);
            // With no cached result, the header keeps whatever points and rank it showed before.
            if (result != null) {
                tv_my_ranking_content.setText(CommonUtils.formatCount(String.valueOf(result.points)));
                // A rank of 0 or below shows 榜外; for example, rank 7 shows "7" and rank 0 shows
                // 榜外.
                tv_my_ranking_num.setText(result.rank <= 0 ? "榜外" : String.valueOf(result.rank));
                view_my_ranking_item_bean.setVisibility(View.VISIBLE);
                // Cleared before appending, so switching boards replaces the rows rather than
                // adding to them.
                rankingAdapter.clear();
            }
            // startRank is set before the rows are appended, so the offset numbering in bindItem
            // is in place when they bind.
            if (result != null && result.rankList != null && result.rankList.size() > 0) {
                rankingAdapter.setStartRank(result.startRank);
                rankingAdapter.appendItemsNotify(result.rankList);
            } else {
                // A missing or empty board empties the list and puts 暂无排名 in the empty view, which
                // is cast to TextView.
                rankingAdapter.clear();
                ((TextView) srv_list.getEmptyView()).setText("暂无排名");
            }
            // Weekly boards also ask NewAnchorRankingActivity to refresh tab 1 with false whenever
            // they render.
            if ("周榜".equals(requestType)) {
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof NewAnchorRankingActivity) {
                    ((NewAnchorRankingActivity) activity).refreshTab(1, false);
                }
            }
        }
    }

    /**
     * 榜单返回
     */
    protected void onRankingLoaded(RankingData result, String rankType) {
        // Caches a first-load result under rankType and decides whether to render it now. A null
        // result is ignored entirely.
        if (result != null) {
            if (result.rankList == null) {
                result.rankList = new LinkedList<>();
            }
        }

        if (rankDataMap != null) {
            if (result != null) {
                // On reload, the earlier entry's rankShow is copied onto the new result before it
                // replaces the entry.
                if (rankDataMap.get(rankType) == null) {
                    rankDataMap.put(rankType, result);
                } else {
                    RankingData rankingData = rankDataMap.get(rankType);
                    result.rankShow = rankingData.rankShow;
                    rankDataMap.put(rankType, result);
                }
                //每次加載的數據不是一頁的數量即禁止加載
                if (result.rankList != null && result.rankList.size() >= PAGE_SIZE) {
                    fullPageMap.put(rankType, true);
                } else {
                    fullPageMap.put(rankType, false);
                }

                //日榜、季榜、总榜、金牌榜是默认值无论选哪个都显示
                if (rankType.equals("金牌榜") || rankType.equals("日榜") || rankType.equals("季榜") || rankType.equals("总榜")) {
                    updateRankingTab(rankType);
                } else {
                    // Every other name, including 潜力榜 and 加油榜, renders here only when week tags
                    // exist and the name matches the current board, or the first tag when none is
                    // current. Otherwise it just stays cached until a tab is picked.
                    if (weekTagList != null && weekTagList.getTagList().size() > 0) {
                        if (currentTabName != null) {
                            if (rankType.equals(currentTabName)) {
                                updateRankingTab(rankType);
                            }
                        } else {
                            //默认显示第一个排行
                            if (rankType.equals(weekTagList.getTagList().get(0).getName())) {
                                updateRankingTab(rankType);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * 榜单刷新
     */
    protected void onRankingRefreshed(RankingData result, String rankType) {
        // Like onRankingLoaded, but a null result becomes an empty board, and the cache entry is
        // replaced outright without keeping rankShow.
        if (result != null) {
            if (result.rankList == null) {
                result.rankList = new LinkedList<>();
            }
        } else {
            result = new RankingData();
            result.rankList = new LinkedList<>();
        }

        if (rankDataMap != null) {
            // Always stored, so an empty refresh clears the board's old rows from the cache.
            rankDataMap.put(rankType, result);
            //每次加載的數據不是一頁的數量即禁止加載
            if (result.rankList != null && result.rankList.size() >= PAGE_SIZE) {
                fullPageMap.put(rankType, true);
            } else {
                fullPageMap.put(rankType, false);
            }

            // 未选中tab时默认显示金牌榜
            if (rankType.equals("金牌榜") || rankType.equals("潜力榜") || rankType.equals("加油榜")) {
                // A monthly board renders when it is the selected one, or when it is 金牌榜 and
                // nothing has been selected yet; the other monthly boards just refresh the cache.
                if ((selectedTabName == null && "金牌榜".equals(rankType)) ||
                        (selectedTabName != null && selectedTabName.equals(rankType))) {
                    // Undoes the hiding done in onRankingResult for monthly results, so the strip
                    // returns once the selected board refreshes.
                    if (channel_tabLayout != null && channel_tabLayout.getVisibility() == View.GONE) {
                        channel_tabLayout.setVisibility(View.VISIBLE);
                        view_tab_line.setVisibility(View.VISIBLE);
                    }
                    updateRankingTab(rankType);
                }
            } else if (rankType.equals("日榜") || rankType.equals("季榜") || rankType.equals("总榜")) {
                // Single-board types have only one board, so it always renders.
                updateRankingTab(rankType);
            } else {
                // Week tags follow the same rule as in onRankingLoaded: the current board, or the
                // first tag when none is current.
                if (weekTagList != null && weekTagList.getTagList().size() > 0) {
                    if (currentTabName != null) {
                        if (rankType.equals(currentTabName)) {
                            updateRankingTab(rankType);
                        }
                    } else {
                        //默认显示第一个排行
                        if (rankType.equals(weekTagList.getTagList().get(0).getName())) {
                            updateRankingTab(rankType);
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the cache key for a first-load result. Weekly results are keyed by their tag,
     * monthly ones as 金牌榜, and any other type by its own name.
     */
    protected void onRankingResult(RankingData result, String rankType, String weekTag) {
        if ("周榜".equals(rankType)) {
            onRankingLoaded(result, weekTag);
        } else if ("月榜".equals(rankType)) {
            // Every monthly result arriving here is treated as the gold board, whatever weekTag
            // holds.
            onRankingLoaded(result, "金牌榜");
        } else {
            onRankingLoaded(result, rankType);
        }

        // Hidden after the result is handled, so a monthly result via this path leaves the tab
        // strip hidden.
        if ("月榜".equals(rankType)) {
            channel_tabLayout.setVisibility(View.GONE);
            view_tab_line.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the tags and reruns setupRankingType, which for a weekly board now adds one tab per
     * tag and requests each tag's first page.
     */
    protected void setWeekTagList(WeekTagListData weekTagList) {
        this.weekTagList = weekTagList;
        setupRankingType();
    }

    /**
     * 排行榜展示数据
     */
    class RankingAdapter2 extends SimpleRecyclerAdapter<RankingData.RankList, SparseViewHolder> {
        /**
         * Rank of the first row, taken from the board in updateRankingTab. Only monthly tabs other
         * than index 0 number from it.
         */
        private int startRank;

        public RankingAdapter2(Context context, int itemLayout) {
            super(context, itemLayout);
        }

        public void setStartRank(int startRank) {
            this.startRank = startRank;
        }

        /**
         * Draws one row. The rank column depends on requestType and the row's adapter position.
         * Then come the live marker, avatar, name with gender icon, points, and the follow
         * button's visibility, icon and click handler.
         */
        @Override
        protected void bindItem(SparseViewHolder holder, RankingData.RankList item) {
            // An unmatched requestType leaves the rank views with whatever the recycled holder
            // last showed.
            switch (requestType) {
                case "日榜":
                    // Daily: only the first row gets the star image. Later rows show position + 1,
                    // with the image INVISIBLE so the column keeps its width.
                    if (holder.getAdapterPosition() == 0) {
                        holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                        holder.findTextView(R.id.tv_ranking_num).setText("");
                        holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                        holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_star);
                    } else {
                        holder.findTextView(R.id.tv_ranking_num).setVisibility(View.VISIBLE);
                        holder.findTextView(R.id.tv_ranking_num).setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        holder.findTextView(R.id.tv_ranking_num).setText(String.valueOf(holder.getAdapterPosition() + 1));
                        holder.findImageView(R.id.img_ranking_num).setVisibility(View.INVISIBLE);
                    }
                    break;
                case "周榜":
                    // Weekly: rows 0 to 2 get the three star images, and from row 3 on the number
                    // is position + 1, so position 3 shows "4".
                    switch (holder.getAdapterPosition()) {
                        case 0:
                            holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                            holder.findTextView(R.id.tv_ranking_num).setText("");
                            holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                            holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_star);
                            break;
                        case 1:
                            holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                            holder.findTextView(R.id.tv_ranking_num).setText("");
                            holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                            holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_star_2nd);
                            break;
                        case 2:
                            holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                            holder.findTextView(R.id.tv_ranking_num).setText("");
                            holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                            holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_star_3rd);
                            break;
                        default:
                            holder.findTextView(R.id.tv_ranking_num).setVisibility(View.VISIBLE);
                            holder.findTextView(R.id.tv_ranking_num).setBackgroundColor(context.getResources().getColor(R.color.transparent));
                            holder.findTextView(R.id.tv_ranking_num).setText(String.valueOf(holder.getAdapterPosition() + 1));
                            holder.findImageView(R.id.img_ranking_num).setVisibility(View.GONE);
                            break;
                    }
                    break;
                case "季榜":
                    // Quarterly: rows 0 to 9 get the ten zuanshi images, and from row 10 on the
                    // number is position + 1.
                    switch (holder.getAdapterPosition()) {
                        case 0:
                            holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                            holder.findTextView(R.id.tv_ranking_num).setText("");
                            holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                            holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_1);
                            break;
                        case 1:
                            holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                            holder.findTextView(R.id.tv_ranking_num).setText("");
                            holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                            holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_2);
                            break;
                        case 2:
                            holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                            holder.findTextView(R.id.tv_ranking_num).setText("");
                            holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                            holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_3);
                            break;
                        case 3:
                            holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                            holder.findTextView(R.id.tv_ranking_num).setText("");
                            holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                            holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_4);
                            break;
                        case 4:
                            holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                            holder.findTextView(R.id.tv_ranking_num).setText("");
                            holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                            holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_5);
                            break;
                        case 5:
                            holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                            holder.findTextView(R.id.tv_ranking_num).setText("");
                            holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                            holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_6);
                            break;
                        case 6:
                            holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                            holder.findTextView(R.id.tv_ranking_num).setText("");
                            holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                            holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_7);
                            break;
                        case 7:
                            holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                            holder.findTextView(R.id.tv_ranking_num).setText("");
                            holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                            holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_8);
                            break;
                        case 8:
                            holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                            holder.findTextView(R.id.tv_ranking_num).setText("");
                            holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                            holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_9);
                            break;
                        case 9:
                            holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                            holder.findTextView(R.id.tv_ranking_num).setText("");
                            holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                            holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_10);
                            break;
                        default:
                            holder.findTextView(R.id.tv_ranking_num).setVisibility(View.VISIBLE);
                            holder.findTextView(R.id.tv_ranking_num).setBackgroundColor(context.getResources().getColor(R.color.transparent));
                            holder.findTextView(R.id.tv_ranking_num).setText(String.valueOf(holder.getAdapterPosition() + 1));
                            holder.findImageView(R.id.img_ranking_num).setVisibility(View.GONE);
                            break;
                    }
                    break;
                // Total: every row shows position + 1 with no image.
                case "总榜":
                    holder.findTextView(R.id.tv_ranking_num).setVisibility(View.VISIBLE);
                    holder.findTextView(R.id.tv_ranking_num).setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    holder.findTextView(R.id.tv_ranking_num).setText(String.valueOf(holder.getAdapterPosition() + 1));
                    holder.findImageView(R.id.img_ranking_num).setVisibility(View.GONE);
                    break;
                case "月榜":
                    // Monthly: the first tab (index 0) uses the same top-ten images as quarterly.
                    // The other tabs show plain numbers offset by startRank.
                    if (selectedTabIndex == 0) {
                        switch (holder.getAdapterPosition()) {
                            case 0:
                                holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                                holder.findTextView(R.id.tv_ranking_num).setText("");
                                holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                                holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_1);
                                break;
                            case 1:
                                holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                                holder.findTextView(R.id.tv_ranking_num).setText("");
                                holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                                holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_2);
                                break;
                            case 2:
                                holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                                holder.findTextView(R.id.tv_ranking_num).setText("");
                                holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                                holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_3);
                                break;
                            case 3:
                                holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                                holder.findTextView(R.id.tv_ranking_num).setText("");
                                holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                                holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_4);
                                break;
                            case 4:
                                holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                                holder.findTextView(R.id.tv_ranking_num).setText("");
                                holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                                holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_5);
                                break;
                            case 5:
                                holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                                holder.findTextView(R.id.tv_ranking_num).setText("");
                                holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                                holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_6);
                                break;
                            case 6:
                                holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                                holder.findTextView(R.id.tv_ranking_num).setText("");
                                holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                                holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_7);
                                break;
                            case 7:
                                holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                                holder.findTextView(R.id.tv_ranking_num).setText("");
                                holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                                holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_8);
                                break;
                            case 8:
                                holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                                holder.findTextView(R.id.tv_ranking_num).setText("");
                                holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                                holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_9);
                                break;
                            case 9:
                                holder.findTextView(R.id.tv_ranking_num).setVisibility(View.INVISIBLE);
                                holder.findTextView(R.id.tv_ranking_num).setText("");
                                holder.findImageView(R.id.img_ranking_num).setVisibility(View.VISIBLE);
                                holder.findImageView(R.id.img_ranking_num).setImageResource(R.drawable.rank_img_zuanshi_10);
                                break;
                            default:
                                holder.findTextView(R.id.tv_ranking_num).setVisibility(View.VISIBLE);
                                holder.findTextView(R.id.tv_ranking_num).setBackgroundColor(context.getResources().getColor(R.color.transparent));
                                holder.findTextView(R.id.tv_ranking_num).setText(String.valueOf(holder.getAdapterPosition() + 1));
                                holder.findImageView(R.id.img_ranking_num).setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        holder.findTextView(R.id.tv_ranking_num).setVisibility(View.VISIBLE);
                        holder.findImageView(R.id.img_ranking_num).setVisibility(View.GONE);
                        holder.findTextView(R.id.tv_ranking_num).setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        // With startRank 11, row 0 shows 11 and row 3 shows 14. With startRank 0
                        // or below, numbering restarts at 1, so row 4 shows 5.
                        holder.findTextView(R.id.tv_ranking_num).setText(String.valueOf(startRank > 0 ? startRank + holder.getAdapterPosition() : 1 + holder.getAdapterPosition()));
                    }
                    break;
            }


            if (item.isLive == 1) {//播主是否正在直播中
                holder.findImageView(R.id.iv_item_live).setVisibility(View.VISIBLE);
            } else {
                holder.findImageView(R.id.iv_item_live).setVisibility(View.GONE);
            }
            // Same 60dp medal avatar binding as the header's, fed with this row's picture and
            // medal.
            CommonUtils.bindMedalPhoto(((UserPhotoView) holder.findView(R.id.user_photo_view)), CommonUtils.dp2pxInt(context, 60),
                    ImageUrls.buildImageUrl(item.pic, ImageUrls.ImageSize.SMALL),
                    (item.medal), 11, UserPhotoView.modeFour);

            holder.findTextView(R.id.tv_ranking_name).setText(item.name);
            // sex "1" picks the male icon; any other value, including null, picks the female icon.
            Drawable nav_up = context.getResources().getDrawable(TextUtils.equals("1", item.sex) ? R.drawable.prof_icon_man : R.drawable.prof_icon_woman);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set here to
            // 16dp square first.
            nav_up.setBounds(0, 0, CommonUtils.dp2pxInt(context, 16), CommonUtils.dp2pxInt(context, 16));
            holder.findTextView(R.id.tv_ranking_name).setCompoundDrawables(null, null, nav_up, null);

            holder.findTextView(R.id.tv_ranking_content).setText(CommonUtils.formatCount(String.valueOf(item.points)));
            //如果有用户是当前用户隐藏关注按钮
            if (CommonUtils.isCurrentUser(context, item.id)) {
                // INVISIBLE rather than GONE keeps the row's layout width the same as other rows.
                holder.getButton(R.id.bt_ranking_att).setVisibility(View.INVISIBLE);
            } else {
                holder.getButton(R.id.bt_ranking_att).setVisibility(View.VISIBLE);
            }
            //如果是没有上榜的用户不显示分隔条;
            holder.findView(R.id.view_ranking_item_bean).setVisibility(TextUtils.equals("榜外", item.position) && holder.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
            //如果是没有上榜的用户不显示热度值;
            holder.findView(R.id.tv_ranking_content).setVisibility(TextUtils.equals("榜外", item.position) && holder.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);


            // isAttention "0" shows the add icon and "1" the followed icon. Any other value shows
            // the mutual icon.
            holder.getButton(R.id.bt_ranking_att).setBackgroundResource(TextUtils.equals("0", item.isAttention) ? R.drawable.pub_rship_add : TextUtils.equals("1", item.isAttention) ? R.drawable.pub_rship_been : R.drawable.pub_rship_each);
            // The click handler is built from the adapter, holder and item, and the follow toggle
            // goes through onAttentionClick.
            holder.getButton(R.id.bt_ranking_att).setOnClickListener(RankItemClickListener.create(this, holder, item));
        }

        /**
         * Reads the holder's adapter position at click time, not at bind time, so toggleAttention
         * gets the row's current index.
         */
        final void onAttentionClick(SparseViewHolder holder, RankingData.RankList item, View view) {
            toggleAttention(holder.getAdapterPosition(), item);
        }
    }

    /**
     * Sends the follow or unfollow request for a row, carrying the row's current isAttention
     * status. On success it updates the row and shows a toast, and for new follows it reports
     * analytics. A null item sends nothing.
     */
    private void toggleAttention(final int position, final RankingData.RankList item) {
        if (item != null) {
            Map<String, String> data = new HashMap<>();
            data.put("attentionId", item.id);
            data.put("dataFrom", "");
            // The current status goes to the server, which returns the new status in
            // attentionStatus.
            data.put("isAttention", item.isAttention);
            // Results are observed on the Android main thread, so the adapter and toasts below are
            // touched only there.
            ApiClient2.payAttention(data).compose(bindToLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnTerminate(new rx.functions.Action0() {
                @Override
                public void call() {
                    // Runs on both success and error termination, posting two refresh events
                    // whatever the outcome.
                    EventBusHolder.EventBus.getInstance().post("ref_mine_observable", true);
                    EventBusHolder.EventBus.getInstance().post("ref_star_observable", true);

                }
            }).subscribe(new rx.functions.Action1<BaseResult<PayAttentionEntity>>() {
                @Override
                public void call(final BaseResult<PayAttentionEntity> attentionResult) {
                    // A result marked ok but carrying no payload goes to the message toast branch.
                    if (attentionResult.isOk() && attentionResult.getResult() != null) {
                        // The tapped row takes the new status, and is rebound with setItem only if
                        // it is still at that position, so its button icon follows the new status.
                        RankingData.RankList current = position >= 0 && position < rankingAdapter.getItemCount() ? rankingAdapter.getItem(position) : null;
                        item.isAttention = String.valueOf(attentionResult.getResult().getAttentionStatus());
                        // Compared by reference: if the list was replaced since the click, the row
                        // at that position is a different object and is left alone.
                        if (current == item) {
                            rankingAdapter.setItem(item, position);
                        }
                        // Status 0 means unfollowed and 1 means followed; 2 means followed with
                        // the follow returned, and both 1 and 2 report analytics. Any other status
                        // updates the row but shows no toast.
                        switch (attentionResult.getResult().getAttentionStatus()) {
                            case 0: // 取消成功
                                showToast(getString(R.string.delete_attention_success));
                                break;
                            case 1: // 关注成功
                                showToast(getString(R.string.attention_success2));
                                reportAttentionEvent(requestType);
                                break;
                            case 2: // 关注成功 相互关注
                                showToast(getString(R.string.attention_success2));
                                reportAttentionEvent(requestType);
                                break;

                        }
                    } else {
                        // A failed response shows the server's message as the toast.
                        showToast(attentionResult.getMsg());
                    }
                }
            }, new rx.functions.Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Transport or parsing errors show the throwable's message.
                    showToast(throwable.getMessage());
                }
            });
        }
    }

    /**
     * Reports one follow from a ranking row, with one MobclickAgent event and one labelled
     * TalkingData event per board type; an unmatched type reports nothing.
     */
    public void reportAttentionEvent(String rankType) {
        switch (rankType) {
            case "日榜":
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "DiscoveryPopularityRankDayAtt");
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "find_anchor_list_attention", "ad");
                break;
            case "周榜":
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "DiscoveryPopularityWeekRankAtt");
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "find_anchor_list_attention", "aw");
                break;
            case "月榜":
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "DiscoveryPopularityMonthRankAtt");
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "find_anchor_list_attention", "am");
                break;
            // The quarterly board reports only the TalkingData event.
            case "季榜":
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "find_anchor_list_attention", "aq");
                break;
            case "总榜":
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "DiscoveryPopularityAllRankAtt");
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "find_anchor_list_attention", "aa");
                break;
        }
    }
}
