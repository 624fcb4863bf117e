/*
 * Shows a live activity's gift ranking for one anchor: a collapsing header with the anchor's
 * avatar, name, VIP badge, own rank and gift count, above a paged list. onCreate inflates the
 * layout, init reads the anchor and activity from Intent extras and wires the list adapter, and
 * refreshData then starts the list refresh and fetches the anchor profile. The adapter's listener
 * drives loadRankPage, whose responses replace the list on page 1, append later pages, and update
 * the self-rank header. When no activity name was passed, loadActivityInfo fetches the title and
 * cover banner and fills them in once they arrive.
 */
package com.fenmenix.myvideo.page.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LiveActivityEntity;
import com.fenmenix.myvideo.entity.LiveActivityRankListEntity;
import com.fenmenix.myvideo.entity.LiveRankEntity;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.page.discovery.adapter.ActiveRankAdapter;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.StatusBarUtil;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.AutoRefreshRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseLoadMoreAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 功能描述：直播活动排行榜
 */
public class LiveActiveRankActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts empty rather than null so the title concatenation never shows "null"; init takes the
     * extra, or resets it to empty when the extra is missing.
     */
    private String activityName = "";
    private LinearLayout headContentView;
    private ImageView backButton;
    private TextView pageTitleView;
    private CoordinatorLayout mCoordinatorLayout;
    private CollapsingToolbarLayout collapseToolbar;
    private AutoRefreshRecyclerView mRecyclerView;
    private AppBarLayout  appBarLayout;
    private ImageView currentLiveHeadView;
    private TextView currentLiveNameView;
    private ImageView currentLiveVipView;
    private TextView rankNumView;
    private TextView rankNumTitleView;
    private TextView giftNumView;
    private TextView giftNumTitleView;
    private LinearLayoutManager layoutManager;
    /**
     * Created in init; handleRankResult either replaces its items or appends to them.
     */
    private ActiveRankAdapter rankAdapter;
    /**
     * 主播ID
     */
    private String anchorId;
    /**
     * 主播名称
     */
    private String anchorName;
    /**
     * 主播头像
     */
    private String anchorPicUrl;
    /**
     * 礼物数量
     */
    private String giftNumber;

    private LiveRankEntity rankEntity;
    /**
     * 活动ID
     */
    private String activityId;

    /**
     * Callers must put String extras under these keys, because init reads each one with
     * getStringExtra. A missing or non-String extra becomes null, and the matching header field or
     * request is then skipped.
     */
    public static final String EXTRA_LIVE_ACTIVITY_NAME = "liveActivityName";
    public static final String EXTRA_LIVE_ACTIVITY_ID = "liveActivityId";
    public static final String EXTRA_LIVE_USER_ID = "liveUserId";
    public static final String EXTRA_LIVE_USER_NAME = "liveUserName";
    public static final String EXTRA_LIVE_USER_PIC_URL = "liveUserPicUrl";
    public static final String EXTRA_LIVE_GIFT_NUMBER = "liveGiftNumber";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 初始化布局
         */
        setContentView(R.layout.active_rank_layout);
        /**
         * 初始化数据
         */
        init();
        /**
         * 刷新数据
         */
        refreshData();

    }

    /**
     * Must run after setContentView, because initViews looks up views in the inflated layout and
     * every later step here uses those views.
     */
    public void init() {
        // 初始化沉浸式状态栏
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.color_ff1568));
        // 初始化视图
        initViews();
        // 获取参数
        Intent intent = getIntent();
        activityName = intent.getStringExtra(EXTRA_LIVE_ACTIVITY_NAME);
        activityId = intent.getStringExtra(EXTRA_LIVE_ACTIVITY_ID);

        /**
         * 主播信息
         */
        anchorId = intent.getStringExtra(EXTRA_LIVE_USER_ID);
        anchorName = intent.getStringExtra(EXTRA_LIVE_USER_NAME);
        anchorPicUrl = intent.getStringExtra(EXTRA_LIVE_USER_PIC_URL);
        giftNumber = intent.getStringExtra(EXTRA_LIVE_GIFT_NUMBER);

        // With no name in the extras, the toolbar first shows only the title suffix.
        // loadActivityInfo replaces it when the activity record arrives, but only if activityId
        // was given.
        if (activityName == null) {
            activityName = "";
            loadActivityInfo();
        }
        collapseToolbar.setTitle(activityName + getString(R.string.act_rank_title));

        layoutManager = new LinearLayoutManager(getBaseContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // 加载更多
        BaseLoadMoreAdapter.LoadMoreListener listener = new BaseLoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore(long loadingItemId, int nextPage, int status) {
                // 加载更多
                loadRankPage(nextPage, status);
            }

            @Override
            public void requestPage(int nextPage, int status) {
                // 请求数据
                loadRankPage(nextPage, status);
            }
        };

        rankAdapter = new ActiveRankAdapter(1, 20, listener);
        mRecyclerView.setAdapter(rankAdapter);

        if(anchorName != null){
            currentLiveNameView.setText(anchorName);
        }

        // A URL starting with "http" is used as given. Anything else, null included, goes through
        // ImageUrls.buildImageUrl with the small size.
        String headUrl = "";
        if(anchorPicUrl != null && anchorPicUrl.startsWith("http")){
            headUrl = anchorPicUrl;
        } else {
            headUrl = ImageUrls.buildImageUrl(anchorPicUrl,ImageUrls.ImageSize.SMALL);
        }
        ImageLoader.loadCircleImage(getBaseContext(),headUrl,70,currentLiveHeadView ,R.mipmap.hold_bg_banner,R.mipmap.hold_bg_banner);

        // The passed gift count stays on screen until a rank response with a non-zero position
        // overwrites it.
        if(giftNumber != null){
            giftNumView.setText(giftNumber);
        }


        // Fills mColors with three copies of colorPrimary.
        int color = getResources().getColor(R.color.colorPrimary );
        mColors = new int[]{color,color,color};
    }

    private void initViews() {
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        collapseToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        headContentView = (LinearLayout) findViewById(R.id.head_content_view);
        backButton = (ImageView) findViewById(R.id.back_bt_view);
        pageTitleView = (TextView) findViewById(R.id.page_title);
        mRecyclerView = (AutoRefreshRecyclerView) findViewById(R.id.rank_list_layout);
        currentLiveHeadView = (ImageView) findViewById(R.id.current_live_head_view);
        currentLiveNameView = (TextView) findViewById(R.id.current_live_name);
        currentLiveVipView = (ImageView) findViewById(R.id.current_live_vip_lv);
        rankNumView = (TextView) findViewById(R.id.rank_num_view);
        rankNumTitleView = (TextView) findViewById(R.id.rank_num_title);
        giftNumView = (TextView) findViewById(R.id.gift_num_view);
        giftNumTitleView = (TextView) findViewById(R.id.gift_num_title);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

        backButton.setOnClickListener(this);
    }

    /**
     * Starts the list's own refresh and, separately, the anchor profile request; the two responses
     * may arrive in either order.
     */
    public void refreshData() {
        mRecyclerView.refresh();
        loadUserInfo();
    }

    /**
     * Sends nothing unless both activityId and anchorId are present, so if either extra is missing
     * the list stays empty. Results are observed on the main thread because handleRankResult
     * touches the adapter and the header views.
     */
    private void loadRankPage(int page, int size){
        if(activityId != null && anchorId != null){
            Map<String, String> params = new HashMap<>();
            params.put("activityId", activityId);
            params.put("anchorId", anchorId);
            params.put("page",String.valueOf(page));
            params.put("size",String.valueOf(size));
            ApiClient2.getLiveActivityRank(params).compose(bindLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> handleRankResult(page, result), this::showRankError);
        }
    }

    /**
     * A failed response or a null payload is dropped without notice, and the list stays as it was.
     * Page 1 replaces all items, so a refresh discards the earlier pages; any other page number
     * appends, so page 3 lands after pages 1 and 2.
     */
    void handleRankResult(int page, NewBaseResult result){
        if(result.isOk() && result.getResult() !=null){
            if(page == 1) {
                rankAdapter.setItems(((LiveActivityRankListEntity) result.getResult()).getRank());
            } else {
                rankAdapter.appendPage(((LiveActivityRankListEntity) result.getResult()).getRank());
            }

            // 个人排名
            updateSelfRank(((LiveActivityRankListEntity) result.getResult()).getSelfPosition() ,((LiveActivityRankListEntity) result.getResult()).getSelfGiftNumber());
        }
    }

    /**
     * Shows the throwable's message as a toast.
     */
    final void showRankError(Throwable throwable){
        showToast(throwable.getMessage());
    }

    /**
     * 更新个人排名
     * @param position
     * @param giftNum
     */
    private void updateSelfRank(int position ,int giftNum ){
        // Position 0 marks an anchor outside the ranking, and only the rank text changes, so the
        // gift count keeps its earlier value. Example: position 5 with giftNum 320 shows "5" and
        // "320".
        if(position != 0){
            rankNumView.setText(String.valueOf(position));
            giftNumView.setText(String.valueOf(giftNum));
        } else {
            rankNumView.setText(getResources().getString(R.string.act_rank_outside));
        }

    }

    /**
     * 用户个人信息s
     */
    private void loadUserInfo(){
        // Needs anchorId. Failures go to the empty ignoreUserInfoError, so the header keeps the
        // values taken from the extras.
        if(anchorId != null){
            Map<String, String> params = new HashMap<>();
            params.put("userId", anchorId);
            ApiClient.getUserInfoByMapAlt(params).compose(bindLifecycle()).map(LiveActiveRankActivity::toUserInfo).doOnTerminate(LiveActiveRankActivity::emptyAction).subscribe(this::bindUserInfo ,LiveActiveRankActivity::ignoreUserInfoError);

        }
    }

    /**
     * Unwraps the payload from the response and hands it to bindUserInfo.
     */
    static UserInfoData toUserInfo(BaseResult<UserInfoData> result){
        return result.result;
    }

    /**
     * Does nothing; it serves as the terminate callback.
     */
    static void emptyAction(){
    }

    static void ignoreUserInfoError(Throwable throwable){
    }

    /**
     * The name from the server overrides the one from the extras. The avatar is filled in only
     * when no picture URL came through the intent, and storing it in anchorPicUrl makes a later
     * call skip the reload.
     */
    void bindUserInfo(UserInfoData userInfoData){
        currentLiveNameView.setText(userInfoData.getName());
        System.out.println("userVIP: " + userInfoData.vipStat);
        CommonUtils.setVipIcon(userInfoData.vipStat, currentLiveVipView);

        // 补充头像
        if(anchorPicUrl == null){
            String url = userInfoData.getPic();
            if(url != null){
                anchorPicUrl = url;
                String headUrl = anchorPicUrl;
                if(!anchorPicUrl.startsWith("http")){
                    headUrl = ImageUrls.buildImageUrl(url, ImageUrls.ImageSize.SMALL);
                }
                ImageLoader.loadCircleImage(getBaseContext(),headUrl,70,currentLiveHeadView ,R.mipmap.hold_bg_banner,R.mipmap.hold_bg_banner);
            }
        }
    }

    /**
     * 获取直播活动信息
     */
    private void loadActivityInfo(){
        // Requests the activity by id; init calls this only when no activity name came in. Errors
        // go to the empty logActivityError.
        if(activityId != null){
            Map<String, String> params = new HashMap<>();
            params.put("id", activityId);
            ApiClient.getLiveActivityList(params).compose(bindLifecycle()).map(LiveActiveRankActivity::toActivityEntity).doOnTerminate(LiveActiveRankActivity::emptyCallback).subscribe(this::bindActivity ,LiveActiveRankActivity::logActivityError);
        }
    }

    static LiveActivityEntity toActivityEntity(BaseResult<LiveActivityEntity> result){
        return result.result;
    }

    static void emptyCallback(){
    }

    /**
     * A non-null title replaces the placeholder and rebuilds the toolbar title with the same
     * suffix init uses. The cover URL is resolved the same way as the avatar URL, then drawn into
     * the header container at the container's current width and height.
     */
    void bindActivity(LiveActivityEntity activityEntity){

        if(activityEntity.title != null){
            activityName = activityEntity.title;
            collapseToolbar.setTitle(activityName + getString(R.string.act_rank_title));
        }

        String banner = activityEntity.cover;
        if(banner != null){
            String bannerUrl = banner;
            if(!banner.startsWith("http")){
                bannerUrl = ImageUrls.buildImageUrl(banner, ImageUrls.ImageSize.SMALL);
            }
            ImageLoader.loadIntoView(getBaseContext(),bannerUrl,headContentView.getWidth() ,headContentView.getHeight(),headContentView,R.mipmap.hold_bg_banner,R.mipmap.hold_bg_banner);
        }
    }
    static void logActivityError(Throwable throwable){

    }

    /**
     * Only the back button registers this listener; any other id falls through.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_bt_view:
                finish();
                break;
        }
    }

    /**
     * The page start here and the page end in onPause use the same name, so analytics pairs them
     * for each visit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("直播活动排行榜");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("直播活动排行榜");
    }


}
