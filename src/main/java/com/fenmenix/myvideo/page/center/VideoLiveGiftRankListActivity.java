/*
 * Shows one anchor's gift ranking: the top three senders sit in fixed header slots, later ranks go
 * in a RecyclerView, and a separate text view shows a total. initData reads the anchor id and the
 * personal-page switch from the launching Intent, then schedules the first load 500 ms later. Each
 * load, from that first load or from a pull-to-refresh, sends two separate requests: the ranking
 * goes to showRankResult and the total goes to showTotalJindou. Each header slot keeps its
 * sender's id in the tag of its name view, and onClick reads that tag back to open that sender's
 * page.
 */
package com.fenmenix.myvideo.page.center;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ContributionEntity;
import com.fenmenix.myvideo.page.personal.PersonalPageActivity;
import com.fenmenix.myvideo.page.personal.adapter.GiftRankAdapter;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.common.PageTracker;
import com.fenmenix.myvideo.util.common.UserManager;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Listens for the pull-to-refresh gesture itself and passes itself to GiftRankAdapter, so row
 * clicks come back through onItemClick.
 */
public class VideoLiveGiftRankListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener<ContributionEntity.Result> {

    @ViewInject(R.id.srl_gift_ranklist)
    SwipeRefreshLayout mReFreshView;

    @ViewInject(R.id.rc_ranklist)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.tv_alljindou)
    TextView totalJindouText;
    /**
     * Holds only the ranks below the top three; it stays empty when the list has three or fewer
     * entries.
     */
    GiftRankAdapter rankAdapter;
    /**
     * Taken from the "anchorId" extra; both requests use it, and the empty-result text compares it
     * with the logged-in user's id.
     */
    String anchorId;

    @ViewInject(R.id.img_top1)
    ImageView img_top1;
    @ViewInject(R.id.img_top2)
    ImageView img_top2;
    @ViewInject(R.id.img_top3)
    ImageView img_top3;
    @ViewInject(R.id.img_my_icon)
    ImageView img_my_icon;
    @ViewInject(R.id.img_back)
    ImageView img_back;

    @ViewInject(R.id.tv_top1_name)
    TextView tv_top1_name;
    @ViewInject(R.id.tv_top2_name)
    TextView tv_top2_name;
    @ViewInject(R.id.tv_top3_name)
    TextView tv_top3_name;
    @ViewInject(R.id.tv_top1_jindou)
    TextView tv_top1_jindou;
    @ViewInject(R.id.tv_top2_jindou)
    TextView tv_top2_jindou;
    @ViewInject(R.id.tv_top3_jindou)
    TextView tv_top3_jindou;


    @ViewInject(R.id.tv_my_name)
    TextView tv_my_name;
    @ViewInject(R.id.tv_bottom_jindou)
    TextView tv_bottom_jindou;

    @ViewInject(R.id.rl_top1_layout)
    RelativeLayout rl_top1_layout;
    @ViewInject(R.id.rl_top2_layout)
    RelativeLayout rl_top2_layout;
    @ViewInject(R.id.rl_top3_layout)
    RelativeLayout rl_top3_layout;
    @ViewInject(R.id.rl_bottom_layout)
    RelativeLayout rl_bottom_layout;

    @ViewInject(R.id.img_top1_vip)
    ImageView img_top1_vip;
    @ViewInject(R.id.img_top2_vip)
    ImageView img_top2_vip;
    @ViewInject(R.id.img_top3_vip)
    ImageView img_top3_vip;
    @ViewInject(R.id.img_my_vip)
    ImageView img_my_vip;

    @ViewInject(R.id.img_top1_sex)
    ImageView img_top1_sex;
    @ViewInject(R.id.img_top2_sex)
    ImageView img_top2_sex;
    @ViewInject(R.id.img_top3_sex)
    ImageView img_top3_sex;
    @ViewInject(R.id.img_bottom_sex)
    ImageView img_bottom_sex;

    @ViewInject(R.id.tv_noData)
    TextView tv_noData;

    /**
     * Gates every jump to PersonalPageActivity; it stays false unless the Intent sets
     * "isJumpHomePage" to true.
     */
    boolean jumpToHomePage = false;
    private final WeakHandler initHandler = new WeakHandler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_ranklist_new;
    }

    @Override
    public void init() {
        initView();
        initData();
    }

    /**
     * Header taps use the user id that showRankResult stored as the tag of the slot's name view.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_top1_layout:
                openPersonalPage(tv_top1_name.getTag().toString());
                break;
            case R.id.rl_top2_layout:
                openPersonalPage(tv_top2_name.getTag().toString());
                break;
            case R.id.rl_top3_layout:
                openPersonalPage(tv_top3_name.getTag().toString());
                break;
            case R.id.img_back:
                finish();
                break;
        }

    }

    /**
     * Does nothing when jumpToHomePage is false, so tapping a slot then has no effect.
     */
    private void openPersonalPage(String userId) {
        if (jumpToHomePage) {
            Intent i = new Intent(mContext, PersonalPageActivity.class);
            i.putExtra("userId", userId);
            startActivity(i);
        }
    }

    /**
     * The three header layouts and the back button all send their clicks to onClick.
     */
    public void initView() {
        if (isTranslucentStatus()) {
            closeFitSystemWindows(findViewById(R.id.coordinatorLayout));
        }

        rankAdapter = new GiftRankAdapter(mContext, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(rankAdapter);

        mReFreshView.setOnRefreshListener(this);

        img_back.setOnClickListener(this);
        rl_top1_layout.setOnClickListener(this);
        rl_top2_layout.setOnClickListener(this);
        rl_top3_layout.setOnClickListener(this);
    }

    /**
     * The extras are read before the delayed task is posted, so anchorId is set by the time the
     * requests run.
     */
    public void initData() {
        anchorId = getIntent().getStringExtra("anchorId");
        jumpToHomePage = getIntent().getBooleanExtra("isJumpHomePage", false);
        initHandler.postDelayed(InitDataTask.create(this), 500L);
    }

    /**
     * Turns the spinner on explicitly because a load started from code, unlike the pull gesture,
     * does not show it by itself.
     */
    final void startRefresh() {
        mReFreshView.setRefreshing(true);
        requestGiftRank();
        requestContributionList();
    }

    /**
     * Clears the adapter, then picks which header slots to show from the list size. For example,
     * with 11 entries slots 1 to 3 take indices 0 to 2, the bottom bar takes index 10, and after
     * the removals the seven entries at original indices 3 to 9 go into the adapter. This changes
     * res.result in place.
     */
    public void showRankResult(BaseResult<List<ContributionEntity.Result>> res) {
        rankAdapter.clear();
        if (res.result.size() > 0) {
            tv_noData.setVisibility(View.GONE);
            if (res.result.size() == 1) {
                rl_top1_layout.setVisibility(View.VISIBLE);
                rl_top2_layout.setVisibility(View.GONE);
                rl_top3_layout.setVisibility(View.GONE);
                rl_bottom_layout.setVisibility(View.GONE);
            } else if (res.result.size() == 2) {
                rl_top1_layout.setVisibility(View.VISIBLE);
                rl_top2_layout.setVisibility(View.VISIBLE);
                rl_top3_layout.setVisibility(View.GONE);
                rl_bottom_layout.setVisibility(View.GONE);
            } else if (res.result.size() >= 3) {
                rl_top1_layout.setVisibility(View.VISIBLE);
                rl_top2_layout.setVisibility(View.VISIBLE);
                rl_top3_layout.setVisibility(View.VISIBLE);
                rl_bottom_layout.setVisibility(View.GONE);
            }
            // Index 0 exists in every case here because the list size was checked to be above
            // zero.
            tv_top1_jindou.setText(AppUtils.formatScore(res.result.get(0).score));
            tv_top1_name.setText(res.result.get(0).name);
            // onClick reads this tag back to open the first-place sender.
            tv_top1_name.setTag(res.result.get(0).id);
            AppUtils.loadNobilityIcon(res.result.get(0).nobilityId, img_top1_vip);
            ImageLoader.loadImage(mContext, ImageUrls.buildImageUrl(res.result.get(0).pic, ImageUrls.ImageSize.SMALL), AppUtils.dpToPx(mContext, 84.0F), img_top1);
            AppUtils.showSexIcon(res.result.get(0).sex, img_top1_sex);

            if (res.result.size() > 1) {
                tv_top2_jindou.setText(AppUtils.formatScore(res.result.get(1).score));
                tv_top2_name.setText(res.result.get(1).name);
                tv_top2_name.setTag(res.result.get(1).id);
                AppUtils.loadNobilityIcon(res.result.get(1).nobilityId, img_top2_vip);
                ImageLoader.loadImage(mContext, ImageUrls.buildImageUrl(res.result.get(1).pic, ImageUrls.ImageSize.SMALL), AppUtils.dpToPx(mContext, 66.0F), img_top2);
                AppUtils.showSexIcon(res.result.get(1).sex, img_top2_sex);

                if (res.result.size() > 2) {
                    tv_top3_jindou.setText(AppUtils.formatScore(res.result.get(2).score));
                    tv_top3_name.setText(res.result.get(2).name);
                    tv_top3_name.setTag(res.result.get(2).id);
                    AppUtils.loadNobilityIcon(res.result.get(2).nobilityId, img_top3_vip);
                    ImageLoader.loadImage(mContext, ImageUrls.buildImageUrl(res.result.get(2).pic, ImageUrls.ImageSize.SMALL), AppUtils.dpToPx(mContext, 54.0F), img_top3);
                    AppUtils.showSexIcon(res.result.get(2).sex, img_top3_sex);

                    // The list is refilled only when there are more than three entries; otherwise
                    // the adapter stays empty.
                    if (res.result.size() > 3) {
                        // an 11th entry is the current user's own rank, shown in the bottom bar
                        if (res.result.size() == 11) {
                            rl_bottom_layout.setVisibility(View.VISIBLE);
                            tv_bottom_jindou.setText(AppUtils.formatScore(res.result.get(10).score));
                            tv_my_name.setText(res.result.get(10).name);
                            AppUtils.loadNobilityIcon(res.result.get(10).nobilityId, img_my_vip);
                            ImageLoader.loadImage(VideoLiveGiftRankListActivity.this, ImageUrls.buildImageUrl(res.result.get(10).pic, ImageUrls.ImageSize.SMALL), AppUtils.dpToPx(VideoLiveGiftRankListActivity.this, 48.0F), img_my_icon);
                            AppUtils.showSexIcon(res.result.get(10).sex, img_bottom_sex);
                            // Index 10 is removed before the three front removals, so it still
                            // points at the 11th entry.
                            res.result.remove(10);
                        }

                        // the top three are shown above the list
                        res.result.remove(0);
                        // Each remove(0) shifts the rest of the list left, so three calls drop
                        // original indices 0, 1 and 2.
                        res.result.remove(0);
                        res.result.remove(0);

                        rankAdapter.clear();
                        rankAdapter.addData(res.result);
                    }
                }
            }
        } else {
            rl_top1_layout.setVisibility(View.GONE);
            rl_top2_layout.setVisibility(View.GONE);
            rl_top3_layout.setVisibility(View.GONE);
            rl_bottom_layout.setVisibility(View.GONE);
            tv_noData.setVisibility(View.VISIBLE);
            // TextUtils.equals also handles a null anchorId. When the anchor is the logged-in
            // user, the message speaks to them as the owner; otherwise it speaks about the anchor
            // in the third person.
            tv_noData.setText(TextUtils.equals(anchorId, UserManager.getCurrentUser(mContext).id) ? "你还没有收到过金币喔，快去直播吧" : "ta还没有收到过金币喔");
            showToastRes(R.string.live_gift_rank_no_data);
        }

    }

    /**
     * Loads the ranking list; the result reaches the screen through the success listener built
     * with this activity.
     */
    public void requestGiftRank() {
        ApiClient.getContributionList(anchorId)
                .compose(bindLifecycle())
                .doOnTerminate(RankRequestMapper.create(this))
                .subscribe(RankSuccessListener.create(this), RankErrorListener.create());

    }

    /**
     * Loads the total. bindUntilEvent(DESTROY) ends the subscription when the activity is
     * destroyed. Because two filters run before the success handler, a response they reject leaves
     * the previous total on screen.
     */
    public void requestContributionList() {
        ApiClient.postLiveUserAction(anchorId, "")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnTerminate(ContributionMapper.create())
                .filter(ContributionResultFilter.create())
                .filter(ContributionResultMapper.create())
                .subscribe(ContributionSuccessHandler.create(this), ContributionErrorHandler.create());
    }

    final void stopRefreshing() {
        if (mReFreshView != null) {
            mReFreshView.setRefreshing(false);
        }
    }

    /**
     * A response that is not ok leaves the current ranking display as it is.
     */
    final void handleRankResponse(BaseResult<List<ContributionEntity.Result>> response) {
        if (response.isOk()) {
            showRankResult(response);
        }
    }

    /**
     * Left empty, so a failed ranking request changes nothing on screen.
     */
    static void handleRankError(Throwable throwable) {
    }

    // skips an empty or zero total
    static Boolean hasTotalJindou(BaseResult<String> response) {
        // Only the exact string "0" counts as zero, so a value such as "0.00" passes. A null
        // result is caught by isEmpty before equals runs.
        return !TextUtils.isEmpty(response.result) && !response.result.equals("0");
    }

    static void onContributionRequestDone() {
    }

    /**
     * Shows the server's string as it arrives, unlike the rank scores, which go through
     * formatScore.
     */
    final void showTotalJindou(BaseResult<String> response) {
        totalJindouText.setText(response.result);
    }

    static void handleContributionError(Throwable throwable) {
    }

    @Override
    public void onItemClick(View view, int position, ContributionEntity.Result data) {
        switch (view.getId()) {
            case R.id.img_my_icon:
                if (jumpToHomePage) {
                    Intent i = new Intent(mContext, PersonalPageActivity.class);
                    i.putExtra("userId", data.id);
                    startActivity(i);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        requestGiftRank();
        requestContributionList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of this page for analytics; onPause ends it under the same page name.
        MobclickAgent.onPageStart("金豆榜页面");
        // Checked on every resume, so if the user is logged out while away, the page closes when
        // they come back.
        if (!UserManager.isLoggedIn(this)) {
            finish();
        } else {
            PageTracker.trackPage("VideoLiveGiftRankListActivity");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("金豆榜页面");
    }

}
