/*
 * Shows a gift contribution ranking for one anchor as a full-screen overlay that starts hidden and
 * is shown by a message on an event bus. The constructor inflates and sizes the overlay and
 * subscribes to the "live_giftrank_observable" channel. Each Intent received on that channel
 * clears the list, stores the anchor id and navigation flag, shows the overlay and, after 500 ms,
 * requests the ranking. The result fills three podium slots, an optional bottom slot and the list
 * below them. The host must add getRootView() to its layout, forward onResume/onPause, and call
 * release when done.
 */
package com.fenmenix.myvideo.widget.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ContributionEntity;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.page.personal.PersonalPageActivity;
import com.fenmenix.myvideo.page.personal.adapter.GiftRankAdapter;
import com.fenmenix.myvideo.util.user.UserManager;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.RefreshCallback;
import com.fenmenix.myvideo.util.RxHelper;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * Not a View itself: it owns the inflated rootView and acts as the listener for refresh,
 * back-button and list-row events.
 */
public class GiftRankListView implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ItemClickListener<ContributionEntity.Result>, RefreshCallback {

    @BindView(R.id.img_top1_vip)
    ImageView img_top1_vip;
    @BindView(R.id.img_top2_vip)
    ImageView img_top2_vip;
    @BindView(R.id.img_top3_vip)
    ImageView img_top3_vip;
    @BindView(R.id.img_my_vip)
    ImageView img_my_vip;

    @BindView(R.id.srl_gift_ranklist)
    SwipeRefreshLayout mReFreshView;

    @BindView(R.id.rc_ranklist)
    RecyclerView mRecyclerView;

    @BindView(R.id.img_back)
    ImageView img_back;

    @BindView(R.id.rl_top1_layout)
    RelativeLayout rl_top1_layout;

    @BindView(R.id.rl_top2_layout)
    RelativeLayout rl_top2_layout;

    @BindView(R.id.rl_top3_layout)
    RelativeLayout rl_top3_layout;

    @BindView(R.id.img_top1_sex)
    ImageView img_top1_sex;

    @BindView(R.id.img_top2_sex)
    ImageView img_top2_sex;

    @BindView(R.id.img_top3_sex)
    ImageView img_top3_sex;

    @BindView(R.id.img_top1)
    ImageView img_top1;

    @BindView(R.id.img_top2)
    ImageView img_top2;

    @BindView(R.id.img_top3)
    ImageView img_top3;

    @BindView(R.id.tv_top1_name)
    TextView tv_top1_name;

    @BindView(R.id.tv_top2_name)
    TextView tv_top2_name;

    @BindView(R.id.tv_top3_name)
    TextView tv_top3_name;

    @BindView(R.id.tv_top1_jindou)
    TextView tv_top1_jindou;

    @BindView(R.id.tv_top2_jindou)
    TextView tv_top2_jindou;

    @BindView(R.id.tv_top3_jindou)
    TextView tv_top3_jindou;

    @BindView(R.id.rl_bottom_layout)
    RelativeLayout rl_bottom_layout;

    @BindView(R.id.img_my_icon)
    ImageView img_my_icon;

    @BindView(R.id.tv_my_name)
    TextView tv_my_name;

    @BindView(R.id.img_bottom_sex)
    ImageView img_bottom_sex;

    @BindView(R.id.tv_bottom_jindou)
    TextView tv_bottom_jindou;

    @BindView(R.id.tv_noData)
    TextView tv_noData;

    /**
     * Set by each incoming Intent, sent as the request parameter, and compared with the logged-in
     * user's id when the ranking is empty.
     */
    String anchorId;

    @BindView(R.id.topView)
    View topView;

    GiftRankAdapter adapter;
    /**
     * Inflated with a null parent, so its layout params come only from layoutWindow.
     */
    private View rootView;

    private Context context;

    /**
     * Holds the most recent ranking request so release can cancel it.
     */
    private Subscription rankSubscription;

    /**
     * Delays the first load after an Intent arrives.
     */
    private final WeakHandler refreshHandler = new WeakHandler();

    /**
     * ButterKnife.bind must run before layoutWindow, because layoutWindow reads topView's layout
     * params. width and height are the screen size used to size the overlay.
     */
    public GiftRankListView(Activity context, int width, int height) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_gift_ranklist, null);
        ButterKnife.bind(this, rootView);
        layoutWindow(context, width, height);
        rootView.setFitsSystemWindows(true);
        rootView.setVisibility(View.GONE);
        adapter = new GiftRankAdapter(context, this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mReFreshView.setOnRefreshListener(this);
        img_back.setOnClickListener(this);
        // The observable is kept in a field so release can unregister it under the same channel
        // key.
        intentObservable = RxHelper.RxBus.getInstance().register("live_giftrank_observable", Intent.class);
        intentObservable
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RxHelper.EventSubscriber(){
                    @Override
                    protected void onEvent(Object event) {
                        onIntent((Intent) event);
                    }

                    protected void onIntent(Intent intent) {
                        // Rows from the previous anchor are cleared first, so they do not show
                        // during the 500 ms delay.
                        adapter.clear();
                        handleIntent(intent);
                        rootView.setVisibility(View.VISIBLE);

                    }

                    // Bus errors are dropped without any change to the view.
                    @Override
                    protected void onFailure(Throwable throwable) {

                    }
                });

    }

    public View getRootView() {
        return rootView;
    }

    protected boolean isVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    boolean jumpToHomePage = false;
    private Observable<Intent> intentObservable;

    /**
     * Missing extras leave anchorId null and jumpToHomePage false.
     */
    private void handleIntent(Intent intent) {
        anchorId = intent.getStringExtra("anchorId");
        jumpToHomePage = intent.getBooleanExtra("isJumpHomePage", false);
        refreshHandler.postDelayed(() -> startRefresh(), 500L);
    }

    /**
     * setRefreshing(true) only shows the spinner; it does not call onRefresh, so the request is
     * started here directly.
     */
    final void startRefresh() {
        mReFreshView.setRefreshing(true);
        requestRankList();
    }

    private void requestRankList() {
        rankSubscription =
        ApiClient.getContributionList(anchorId)
                .doOnTerminate(() -> stopRefresh())
                .subscribe(result -> onDataLoaded(result),
                        throwable -> onLoadError(throwable));
    }

    final void stopRefresh() {
        if (mReFreshView != null) mReFreshView.setRefreshing(false);
    }

    /**
     * The raw BaseResult is passed to a parameter of type
     * BaseResult<List<ContributionEntity.Result>> through an unchecked conversion.
     */
    final void onDataLoaded(BaseResult data) {
        showRankList(data);
    }

    static void onLoadError(Throwable throwable) {
        // load errors are ignored
    }

    /**
     * The list is assumed sorted by rank and is changed in place. With 2 entries, slots 1 and 2
     * are shown. With 5 entries, all three slots are filled and the list gets entries 3 and 4.
     * With exactly 11 entries, entry 10 goes to the bottom slot and the list gets entries 3 to 9.
     * With 12 entries, the bottom slot stays hidden and the list gets entries 3 to 11.
     */
    private void showRankList(BaseResult<List<ContributionEntity.Result>> baseResult) {
        // Every non-empty branch hides the bottom slot first; only the 11-entry case below shows
        // it again.
        if (baseResult.result.size() > 0) {
            tv_noData.setVisibility(View.GONE);
            if (baseResult.result.size() == 1) {
                rl_top1_layout.setVisibility(View.VISIBLE);
                rl_top2_layout.setVisibility(View.GONE);
                rl_top3_layout.setVisibility(View.GONE);
                rl_bottom_layout.setVisibility(View.GONE);
            } else if (baseResult.result.size() == 2) {
                rl_top1_layout.setVisibility(View.VISIBLE);
                rl_top2_layout.setVisibility(View.VISIBLE);
                rl_top3_layout.setVisibility(View.GONE);
                rl_bottom_layout.setVisibility(View.GONE);
            } else if (baseResult.result.size() >= 3) {
                rl_top1_layout.setVisibility(View.VISIBLE);
                rl_top2_layout.setVisibility(View.VISIBLE);
                rl_top3_layout.setVisibility(View.VISIBLE);
                rl_bottom_layout.setVisibility(View.GONE);
            }

            tv_top1_jindou.setText(AppUtils.formatNumber(baseResult.result.get(0).score));
            tv_top1_name.setText(baseResult.result.get(0).name);
            AppUtils.setVipIcon(baseResult.result.get(0).vipStat, img_top1_vip);
            // Each podium avatar is loaded at its own size: 84, 66 and 54 dp for ranks 1 to 3.
            ImageLoader.loadImage(context, ImageUrls.buildImageUrl(baseResult.result.get(0).pic, ImageUrls.ImageSize.SMALL), AppUtils.dp2px(context, 84.0F), img_top1);
            AppUtils.setSexIcon(baseResult.result.get(0).sex, img_top1_sex);

            if (baseResult.result.size() > 1) {
                tv_top2_jindou.setText(AppUtils.formatNumber(baseResult.result.get(1).score));
                tv_top2_name.setText(baseResult.result.get(1).name);
                AppUtils.setVipIcon(baseResult.result.get(1).vipStat, img_top2_vip);
                ImageLoader.loadImage(context, ImageUrls.buildImageUrl(baseResult.result.get(1).pic, ImageUrls.ImageSize.SMALL), AppUtils.dp2px(context, 66.0F), img_top2);
                AppUtils.setSexIcon(baseResult.result.get(1).sex, img_top2_sex);

                if (baseResult.result.size() > 2) {
                    tv_top3_jindou.setText(AppUtils.formatNumber(baseResult.result.get(2).score));
                    tv_top3_name.setText(baseResult.result.get(2).name);
                    AppUtils.setVipIcon(baseResult.result.get(2).vipStat, img_top3_vip);
                    ImageLoader.loadImage(context, ImageUrls.buildImageUrl(baseResult.result.get(2).pic, ImageUrls.ImageSize.SMALL), AppUtils.dp2px(context, 54.0F), img_top3);
                    AppUtils.setSexIcon(baseResult.result.get(2).sex, img_top3_sex);
                    if (baseResult.result.size() > 3) {
                        // The bottom slot is used only when the result has exactly eleven entries.
                        if (baseResult.result.size() == 11) {
                            rl_bottom_layout.setVisibility(View.VISIBLE);
                            tv_bottom_jindou.setText(baseResult.result.get(10).score);
                            tv_my_name.setText(baseResult.result.get(10).name);
                            AppUtils.setVipIcon(baseResult.result.get(10).vipStat, img_my_vip);
                            ImageLoader.loadImage(context, ImageUrls.buildImageUrl(baseResult.result.get(10).pic, ImageUrls.ImageSize.SMALL), AppUtils.dp2px(context, 48.0F), img_my_icon);
                            AppUtils.setSexIcon(baseResult.result.get(10).sex, img_bottom_sex);
                            // Index 10 is removed first, because the removals at index 0 below
                            // would shift it.
                            baseResult.result.remove(10);
                        }
                        // Three removals at index 0 drop ranks 1 to 3, which are already shown in
                        // the podium slots.
                        baseResult.result.remove(0);
                        baseResult.result.remove(0);
                        baseResult.result.remove(0);
                        // The adapter is filled only when there are more than three entries; with
                        // one to three it keeps whatever was there before, which the callers have
                        // already cleared.
                        adapter.clear();
                        adapter.addItems(baseResult.result);
                    }
                }
            }
        } else {
            rl_top1_layout.setVisibility(View.GONE);
            rl_top2_layout.setVisibility(View.GONE);
            rl_top3_layout.setVisibility(View.GONE);
            rl_bottom_layout.setVisibility(View.GONE);
            tv_noData.setVisibility(View.VISIBLE);
            // The empty message depends on whether the anchor is the logged-in user: one text is
            // for someone else's page, the other is for the user's own page.
            tv_noData.setText(!TextUtils.equals(anchorId, UserManager.getUserInfo(context).id) ? "ta还没有收到过金豆喔" : "你还没有收到过金豆喔，快去直播吧");
            Toast.makeText(context, context.getString(R.string.live_gift_rank_no_data), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onRefresh() {
        // Called by pull-to-refresh, which has already shown the spinner, so only the data is
        // reset and requested again.
        adapter.clear();
        requestRankList();
    }

    @Override
    public void onItemClick(View view, int position, ContributionEntity.Result data) {
        // Only clicks on the img_my_icon view react, and only when the last Intent allowed
        // navigation. They open PersonalPageActivity with the row's id as "userId".
        switch (view.getId()) {
            case R.id.img_my_icon:
                if (jumpToHomePage) {
                    Intent intent = new Intent(context, PersonalPageActivity.class);
                    intent.putExtra("userId", data.id);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
        }
    }

    //计算全屏宽高防止溢出屏幕
    private void layoutWindow(Activity context, int screenWidth, int screenHeight) {
        // The status bar height is used twice: as topView's height and as a negative top margin.
        int statusBarHeight = AppUtils.getStatusBarHeight(context);
        int navigationBarHeight = AppUtils.getNavigationBarHeight(context);
        //对View的状态栏的高度进行动态处理
        AppBarLayout.LayoutParams toParams = (AppBarLayout.LayoutParams) topView.getLayoutParams();
        toParams.height = statusBarHeight;
        topView.setLayoutParams(toParams);

        // With a fixed scale of 1, both branches give a square with the larger screen side.
        // Example: 1080x1920 fails 1 > 1.78, so height is 1920 and width is 1920. For 1920x1080, 1
        // > 0.56 holds, so width is 1920 and height is 1920.
        float screenScale = 1;
        float targetScreenWidth, targetScreenHeight;
        if (screenScale > (float) screenHeight / screenWidth) {
            targetScreenWidth = screenWidth;
            targetScreenHeight = targetScreenWidth * screenScale;
        } else {
            targetScreenHeight = screenHeight;
            targetScreenWidth = targetScreenHeight / screenScale;
        }
        // Dividing by 360 and multiplying by 360 (and likewise by 640) leaves the float value
        // unchanged apart from rounding; the cast then truncates it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (targetScreenWidth / 360 * 360),
                (int) (targetScreenHeight / 640 * 640));
        // Negative margins stretch the overlay under the status bar and the navigation bar;
        // topView fills the status bar area at the top.
        params.setMargins(0, -statusBarHeight, 0, -navigationBarHeight);

        rootView.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Back only hides the overlay; the bus subscription stays active for the next
                // Intent.
                rootView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reports the page start to analytics and hides the overlay if the user is no longer logged
     * in.
     */
    protected void onResume()
    {
        MobclickAgent.onPageStart("金豆榜页面");
        if (!UserManager.isLogin(context))
            rootView.setVisibility(View.GONE);
    }

    protected void onPause()
    {
        MobclickAgent.onPageEnd("金豆榜页面");
    }

    /**
     * Unregisters under the same key used in the constructor and cancels the current ranking
     * request if it is still active.
     */
    public void release()
    {
        RxHelper.RxBus.getInstance().unregister("live_giftrank_observable", intentObservable);
        if (rankSubscription != null && !rankSubscription.isUnsubscribed())
        {
            rankSubscription.unsubscribe();
        }
    }


}
