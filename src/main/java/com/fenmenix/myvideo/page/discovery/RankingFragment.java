/*
 * Displays a leaderboard screen whose variant is picked by the "requestType" argument. init builds
 * three tabs and the list adapter, then requestRankList maps requestType to a request path and
 * sets isPopularity before firing one request. onRankingLoaded and onRankingError post their work
 * to the UI thread through the host activity. Loaded data is rendered by showRanking, into the
 * pinned header for the signed-in user and the list rows. Both showRanking and
 * RankingAdapter2.bindItem read the shared requestType and isPopularity fields. The follow button
 * on a row calls toggleAttention, which patches that row in place and reports analytics per
 * requestType.
 */
package com.fenmenix.myvideo.page.discovery;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Marked deprecated; the ButterKnife fields below are filled in onCreateView, so they are only
 * usable after that binding has run.
 */
@Deprecated
public class RankingFragment extends BaseFragment {

    @BindView(R.id.srv_list) SuperRecyclerView srv_list;
    @BindView(R.id.view_tab_line)
    View view_tab_line;
    @BindView(R.id.channel_tabLayout)
    TabLayout channel_tabLayout;

    /**
     * Header views describing the signed-in user's own standing, filled by showRanking from
     * preferences and the response's rank and points.
     */
    @BindView(R.id.tv_my_ranking_num) TextView tv_my_ranking_num;
    @BindView(R.id.tv_my_ranking_name) TextView tv_my_ranking_name;
    @BindView(R.id.view_my_ranking_item_bean) View view_my_ranking_item_bean;
    @BindView(R.id.tv_my_ranking_content) TextView tv_my_ranking_content;
    @BindView(R.id.user_photo_view)
    UserPhotoView user_photo_view;


    /**
     * Data for each of the three tabs, indexed 0, 1 and 2 by showRankingForTab. In the shown code
     * all three are assigned the same response, and only for the "am" request type.
     */
    private RankingData goldRanking;
    private RankingData potentialRanking;
    private RankingData cheerRanking;

    /**
     * False for every r-prefixed request type and true for every other case in requestRankList. It
     * is written once per request and read by bindItem to choose the row's bean background.
     */
    private boolean isPopularity = true;
    /**
     * Request type code read from the fragment arguments. It drives the request path, the header
     * and row styling, and the analytics events.
     */
    String requestType;
    RankingAdapter2 adapter;

    @Override
    public int getLayoutId() {
        return R.layout.view_super_recyclerview;
    }

    @Override
    public void init(View view) {
        // The context falls back from the fragment's own, to the view's, to the application
        // context, so the layout manager and adapter get a non-null context whenever
        // Appli.getContext() returns one.
        requestType = getArguments().getString("requestType"); // am：月，aw：周，ad：日，aa:总，r？？：富豪榜
        Context context = getContext();
        if (context == null) {
            context = view.getContext();
            if (context == null) {
                context = Appli.getContext();
            }
        }
        // Tabs are always added, but stay hidden until an "am" response arrives and
        // onRankingLoaded makes the tab layout visible.
        channel_tabLayout.addTab(channel_tabLayout.newTab().setText("金牌榜"));
        channel_tabLayout.addTab(channel_tabLayout.newTab().setText("潜力榜"));
        channel_tabLayout.addTab(channel_tabLayout.newTab().setText("加油榜"));
        channel_tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener () {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showRankingForTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        srv_list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RankingAdapter2(context, R.layout.item_rank);
        srv_list.setAdapter(adapter);
        // Tapping a row opens that user's profile activity, passing the row's id as "userId".
        adapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<RankingData.RankList>() {
            @Override
            public void onItemClick(View view, int position, RankingData.RankList item) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", item.id);
                launchActivity(OtherFriendCircleActivity.class, bundle);
            }
        });
        requestRankList(context);
    }

    /**
     * Maps requestType to an endpoint name and sets isPopularity to match. For example, "rw" gives
     * "richWeekly" with isPopularity false, while "at" gives "popularityOut" with isPopularity
     * true. An unlisted code leaves the path empty and isPopularity at its previous value. A null
     * requestType makes the string switch throw a NullPointerException.
     */
    private void requestRankList(Context context) {
        String requestPath = "";
        switch (requestType) {
            case "ad":
                requestPath = "anchorDaily";
                isPopularity = true;
                break;
            case "aw":
                requestPath = "popularityWeekly";
                isPopularity = true;
                break;
            case "am":
                requestPath = "popularityMonthly";
                isPopularity = true;
                break;
            case "aa":
                requestPath = "popularityAll";
                isPopularity = true;
                break;
            case "aq":
                requestPath = "anchorQuarterly";
                isPopularity = true;
                break;
            case "rd":
                requestPath = "richDaily";
                isPopularity = false;
                break;
            case "rw":
                requestPath = "richWeekly";
                isPopularity = false;
                break;
            case "rm":
                requestPath = "richMonthly";
                isPopularity = false;
                break;
            case "rq":
                requestPath = "richQuarterly";
                isPopularity = false;
                break;
            case "ra":
                requestPath = "richAll";
                isPopularity = false;
                break;
            case "at":
                requestPath = "popularityOut";
                isPopularity = true;
                break;
        }
        // The request carries an empty parameter map. Its completion, unwrap, success and error
        // steps are each supplied by a helper factory that is handed this fragment.
        ApiClient2.getRankLegacy(new HashMap<String, String>(), requestPath)
                .doOnCompleted(RankingRefreshAction.create(this))
                .map(BaseResultUnwrapper.getInstance())
                .subscribe(RankingDataConsumer.create(this), RankingErrorConsumer.create(this));
    }

    /**
     * Only acts when the adapter holds no rows. It then sets placeholder text on the list's empty
     * view, which is cast to TextView, so that layout must supply a TextView there.
     */
    final void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) srv_list.getEmptyView()).setText("暂无排名");
                    }
                });
            }
        }
    }

    /**
     * A null response is ignored. For "am" the same data is stored for all three tabs and
     * whichever tab is currently selected is drawn. Every other type is drawn straight to the list
     * without tabs.
     */
    final void onRankingLoaded(final RankingData rankingData) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(null != rankingData){
                        if (TextUtils.equals("am", requestType)){
                            channel_tabLayout.setVisibility(View.VISIBLE);
                            view_tab_line.setVisibility(View.VISIBLE);
                            goldRanking = rankingData;
                            potentialRanking = rankingData;
                            cheerRanking = rankingData;
                            // getSelectedTabPosition can return -1 when no tab is selected;
                            // showRankingForTab then matches no case and draws nothing.
                            showRankingForTab(channel_tabLayout.getSelectedTabPosition());
                        }else {
                            showRanking(rankingData);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the throwable's message as a toast on the UI thread, and does nothing once the
     * fragment has no activity.
     */
    final void onRankingError(final Throwable throwable) {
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



    /**
     * Positions outside 0 to 2 fall through every case and leave the list unchanged.
     */
    private void showRankingForTab(int position) {
        switch (position) {
            case 0:
                showRanking(goldRanking);
                break;
            case 1:
                showRanking(potentialRanking);
                break;
            case 2:
                showRanking(cheerRanking);
                break;
        }
    }

    /**
     * Rebuilds the header from the locally stored user info first, then replaces the list
     * contents. The adapter is cleared only when data is present, and rows are appended only when
     * rankList is non-empty.
     */
    private void showRanking(RankingData rankingData){
        final UserInfoData userInfo = SettingPreference.getUserInfo(getActivity());
        CommonUtils.bindMedalPhoto(user_photo_view, CommonUtils.dp2px(getContext(), 60)
                , ImageUrls.buildImageUrl(userInfo.pic, ImageUrls.ImageSize.SMALL),
                userInfo.medal, 11, UserPhotoView.modeFour);
        tv_my_ranking_name.setText(userInfo.name);
        // Any requestType containing "r" switches the header bean to the gold-bean image, while
        // rows use isPopularity. For example, "rd" changes both, and "aq" changes neither.
        if(requestType.contains("r")) view_my_ranking_item_bean.setBackgroundResource(R.drawable.rank_img_jindou);
        if(null != rankingData){
            tv_my_ranking_content.setText(CommonUtils.formatCount(String.valueOf(rankingData.points)));
            // A rank of zero or below is shown as the off-list label rather than a number, so rank
            // 0 and rank -3 look the same.
            tv_my_ranking_num.setText(rankingData.rank <= 0 ? "榜外" : String.valueOf(rankingData.rank));
            view_my_ranking_item_bean.setVisibility(View.VISIBLE);
            adapter.clear();
        }
        if (null != rankingData.rankList && rankingData.rankList.size() > 0) {
            // startRank must be set before appendItems so that the "am" numbering in bindItem uses
            // the new offset when the rows bind.
            adapter.setStartRank(rankingData.startRank);
            adapter.appendItems(rankingData.rankList);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Sends the row's current isAttention value with the target id and an empty dataFrom. The
     * position is the one captured at click time, and it is used again to re-read the row once the
     * result comes back.
     */
    private void toggleAttention(final int position, final RankingData.RankList bean) {
        if (null == bean) {
            return;
        }
        Map<String, String> map = new HashMap<> ();
        map.put("attentionId", bean.id);
        map.put("dataFrom", "");
        map.put("isAttention", bean.isAttention);
        ApiClient2.payAttention(map).compose(bindLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // These bus posts run when the request completes, whether or not the
                        // server accepted the change. They notify other screens listening on those
                        // keys.
                        EventBusHolder.Bus.getInstance().post("ref_mine_observable", true);
                        EventBusHolder.Bus.getInstance().post("ref_star_observable", true);
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleResult((BaseResult<PayAttentionEntity>)o);
                    }

                    public void handleResult(BaseResult<PayAttentionEntity> result) {
                        // On success the row's isAttention is replaced with the returned status,
                        // and setItem redraws that position. Status 0 means unfollowed, while 1
                        // and 2 both show the follow toast and record analytics. Any other status
                        // updates the row but shows no toast.
                        if(result.isOk() && null != result.getResult()) {
                            RankingData.RankList item = adapter.getItem(position);
                            item.isAttention = String.valueOf(result.getResult().getAttentionStatus());
                            adapter.setItem(item, position);
                            switch (result.getResult().getAttentionStatus()) {
                                case 0:
                                    showToast(getString(R.string.delete_attention_success));
                                    break;
                                case 1:
                                    showToast(getString(R.string.attention_success2));
                                    trackAttention(requestType);
                                    break;
                                case 2 :
                                    showToast(getString(R.string.attention_success2));
                                    trackAttention(requestType);
                            }
                        }else {
                            showToast(result.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable o) {
                        handleError(o);
                    }

                    public void handleError(Throwable e) {
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * List adapter for ranking rows. startRank offsets the numbering only in "am" mode.
     */
    class RankingAdapter2 extends SimpleRecyclerAdapter<RankingData.RankList, SparseViewHolder> {

        private int startRank;

        public void setStartRank(int startRank) {
            this.startRank = startRank;
        }

        public RankingAdapter2(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void bindItem(final SparseViewHolder holder, final RankingData.RankList item) {
            // In "am" mode every row shows a number, starting at startRank or at 1 when startRank
            // is zero or below. For example, startRank 11 at adapter position 2 shows "13", and
            // startRank 0 at position 2 shows "3".
            if(requestType.equals("am")) {
                holder.findTextView(R.id.tv_ranking_num).setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.findTextView(R.id.tv_ranking_num).setText(String.valueOf((startRank > 0 ? startRank : 1) + holder.getAdapterPosition()));
            } else {
                // In the other modes the first three positions get medal images with blank text,
                // and later rows show position plus one, so position 5 shows "6". Each branch sets
                // both the text and the background, which clears leftovers when a holder is
                // recycled.
                switch (holder.getAdapterPosition()) {
                    case 0:
                        holder.findTextView(R.id.tv_ranking_num).setText("");
                        holder.findTextView(R.id.tv_ranking_num).setBackgroundResource(R.drawable.rank_img_1st);
                        break;
                    case 1:
                        holder.findTextView(R.id.tv_ranking_num).setText("");
                        holder.findTextView(R.id.tv_ranking_num).setBackgroundResource(R.drawable.rank_img_2nd);
                        break;
                    case 2:
                        holder.findTextView(R.id.tv_ranking_num).setText("");
                        holder.findTextView(R.id.tv_ranking_num).setBackgroundResource(R.drawable.rank_img_3rd);
                        break;
                    default:
                        holder.findTextView(R.id.tv_ranking_num).setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        holder.findTextView(R.id.tv_ranking_num).setText(String.valueOf(holder.getAdapterPosition() + 1));
                        break;
                }
            }
            UserPhotoView user_photo_view = (UserPhotoView) holder.findView(R.id.user_photo_view);
            CommonUtils.bindMedalPhoto(user_photo_view, CommonUtils.dp2px(Appli.getContext(), 60)
                    , ImageUrls.buildImageUrl(item.pic, ImageUrls.ImageSize.SMALL), item.medal, 11,
                    UserPhotoView.modeFour);
            holder.findTextView(R.id.tv_ranking_name).setText(item.name);
            // A sex value of "1" picks the male icon, and any other value, including null, picks
            // the female icon. Bounds of 16dp are set explicitly because setCompoundDrawables
            // draws a drawable with the bounds it already has.
            Drawable drawable= context.getResources().getDrawable(TextUtils.equals("1", item.sex) ? R.drawable.prof_icon_man : R.drawable.prof_icon_woman);
            drawable.setBounds(0, 0, CommonUtils.dp2px(context, 16), CommonUtils.dp2px(context, 16));
            holder.findTextView(R.id.tv_ranking_name).setCompoundDrawables(null, null, drawable, null);
            holder.findTextView(R.id.tv_ranking_content).setText(CommonUtils.formatCount(String.valueOf(item.points)));
            if(!isPopularity) holder.findView(R.id.view_ranking_item_bean).setBackgroundResource(R.drawable.rank_img_jindou);
            // The follow button is hidden for the signed-in user's own row. INVISIBLE keeps its
            // space, so row layouts stay aligned.
            if (CommonUtils.isCurrentUser(context, item.id)) {
                holder.getButton(R.id.bt_ranking_att).setVisibility(View.INVISIBLE);
            } else {
                holder.getButton(R.id.bt_ranking_att).setVisibility(View.VISIBLE);
            }

            // When the first row is marked as off-list, its bean icon and points are hidden,
            // leaving a row with only the name and avatar.
            holder.findView(R.id.view_ranking_item_bean).setVisibility(TextUtils.equals("榜外", item.position) && holder.getAdapterPosition() == 0 ?
                View.GONE : View.VISIBLE);
            holder.findView(R.id.tv_ranking_content).setVisibility(TextUtils.equals("榜外", item.position) && holder.getAdapterPosition() == 0 ?
                    View.GONE : View.VISIBLE);
            // An isAttention of "0" shows the add icon and "1" shows the following icon. Any other
            // value shows the mutual icon.
            holder.getButton(R.id.bt_ranking_att).setBackgroundResource(TextUtils.equals("0", item.isAttention) ? R.drawable.pub_rship_add
                    : TextUtils.equals("1", item.isAttention) ? R.drawable.pub_rship_been : R.drawable.pub_rship_each);
            holder.getButton(R.id.bt_ranking_att).setOnClickListener(RankingItemClickHandler.create(this, holder, item));
        }

        /**
         * Reads the holder's adapter position at click time instead of at bind time, so a row that
         * has since moved still reports where it is now.
         */
        final void onAttentionClick(SparseViewHolder holder, RankingData.RankList item, View v) {
            toggleAttention(holder.getAdapterPosition(), item);
        }
    }

    /**
     * Every r-prefixed type also sends a TalkingData event labelled with the type itself. The
     * types "ad", "aw", "am" and "aa" send only a Umeng event, while "aq", "at" and unknown types
     * send nothing.
     */
    public void trackAttention(String requestType) {
        switch (requestType) {
            case "ad":
                MobclickAgent.onEvent(getContext(), "DiscoveryPopularityRankDayAtt");
                break;
            case "aw":
                MobclickAgent.onEvent(getContext(), "DiscoveryPopularityWeekRankAtt");
                break;
            case "am":
                MobclickAgent.onEvent(getContext(), "DiscoveryPopularityMonthRankAtt");
                break;
            case "aa":
                MobclickAgent.onEvent(getContext(), "DiscoveryPopularityAllRankAtt");
                break;
            case "rd":
                MobclickAgent.onEvent(getContext(), "DiscoveryTuHaoRankDayAtt");
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,"find_rich_list_attention","rd");
                break;
            case "rw":
                MobclickAgent.onEvent(getContext(), "DiscoveryTuHaoRankWeekAtt");
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,"find_rich_list_attention","rw");
                break;
            case "rm":
                MobclickAgent.onEvent(getContext(), "DiscoveryTuHaoRankMonthAtt");
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "find_rich_list_attention","rm");
                break;
            case "rq":
                MobclickAgent.onEvent(getContext(), "DiscoveryTuHaoRankQuarterlyAtt");
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,"find_rich_list_attention","rq");
                break;
            case "ra":
                MobclickAgent.onEvent(getContext(), "DiscoveryTuHaoRankAllAtt");
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "find_rich_list_attention","ra");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout view comes from the base class. ButterKnife binds the annotated fields to it
        // here, before the view is returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

}
