/*
 * Shows users in a three-column grid, either recommended (requestType 0) or newest (1), as chosen
 * by an intent extra. Loading is staged through delayed posts on mainHandler. The spinner is
 * turned on, loadPage sends the request, and its result reaches onLoadSuccess or onLoadFailure
 * through the static deliverLoadSuccess and deliverLoadFailure bridges. onRequestFinished then
 * reopens the matching flag and posts a spinner stop 300 ms later. refreshAllowed and
 * loadMoreAllowed keep a refresh and a next-page load from overlapping, and hasMoreData, set from
 * the page size, tells the scroll listener whether another page exists. For the newest type, a
 * hot-label header is also fetched and can span the whole first row.
 */
package com.fenmenix.myvideo.page.discovery;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnItemClickListener;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.RecommendUserEntity;
import com.fenmenix.myvideo.page.discovery.adapter.RecommendUserWithTagsAdapter;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MoreProtagonistActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,OnItemClickListener<RecommendUserEntity.ResultEntity> {
    @ViewInject(R.id.recyclerView)
    private SuperRecyclerView recyclerView;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;

    private LinearLayout emptyLayout;
    private ImageView view_empty_img;
    private TextView tv_empty_text;
    private Button emptyButton;

    /**
     * Cleared when a refresh starts and set again by onRequestFinished or onLoadSuccess, so a
     * second pull while one is pending does nothing.
     */
    private boolean refreshAllowed = true;
    /**
     * Package-visible; the scroll listener clears it before asking for the next page, and the
     * request's end sets it again.
     */
    boolean loadMoreAllowed = true;
    /**
     * Starts false and is only set after a successful page, so no next page is asked for before
     * the first result.
     */
    boolean hasMoreData = false;

    /**
     * 1-based page number, raised before a next-page request and lowered again if that request
     * fails.
     */
    private int currentPage = 1;
    private int requestType = 0; //0  推荐 1  最新
    private int pageSize = 20;

    GridLayoutManager gridLayoutManager;
    RecommendUserWithTagsAdapter protagonistAdapter;

    /**
     * Every delayed step of this screen is posted on this handler on the main looper.
     */
    com.badoo.mobile.util.WeakHandler mainHandler;
    private ErrorDataView errorDataView;

    @ViewInject(R.id.errorLayout)
    private RelativeLayout errorLayout;

    @ViewInject(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_protagonist;
    }

    @Override
    public void init() {
        errorDataView = new ErrorDataView(this);
        mainHandler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());

        // The empty-state widgets live inside SuperRecyclerView's own empty view, which is
        // expected to be a LinearLayout.
        emptyLayout = (LinearLayout) recyclerView.getEmptyView();
        view_empty_img = (ImageView)emptyLayout.findViewById(R.id.view_empty_img);
        tv_empty_text = (TextView) emptyLayout.findViewById(R.id.tv_empty_text);
        emptyButton = (Button) emptyLayout.findViewById(R.id.btn_empty_button);

        // A missing extra defaults to 0, the recommended list.
        requestType = getIntent().getIntExtra("requestType", 0);
        toolbar.setTitle(requestType == 0 ? "推荐" :"最新");

        gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Worked example: with type 1 and five hot labels loaded, position 0 takes all 3
                // spans as a full-width header and position 1 takes 1; with type 0 every cell
                // takes 1.
                if (requestType == 0 || protagonistAdapter.getHotLabels( ).size() == 0 || position != 0)
                    return 1;
                else
                    return 3;
            }
        } );
        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(gridLayoutManager);
        protagonistAdapter = new RecommendUserWithTagsAdapter(this, requestType);
        recyclerView.setAdapter(protagonistAdapter);

        swipeRefreshLayout.setColorSchemeColors(mColors);
        swipeRefreshLayout.setOnRefreshListener(this);
        toolbar.setNavigationOnClickListener(MoreProtagonistClickListener.create( this));
        recyclerView.getRecyclerView().addOnScrollListener(new MoreProtagonistScrollListener(this));
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            float downY = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float upY = event.getY();
                        // Compares against the ACTION_DOWN point. Starting from 400, a move to 395
                        // (-5) does nothing, while a move to 385 (-15) or to 520 (+120) calls
                        // refreshTags. Returning false lets the list still handle the touch.
                        boolean isLoadingMore = (upY - downY > 100) | (upY - downY < -10);
                        if (isLoadingMore) {
                            protagonistAdapter.refreshTags();
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Reports which page's back button was used before finishing.
     */
    final void onNavigationClick(View view) {
        if (requestType == 0) {
            MobclickAgent.onEvent(getContext(), "DiscoveryRecommendBackBtn");
        } else {
            MobclickAgent.onEvent(getContext(), "DiscoveryNewPeopleBackBtn");
        }
        finish( );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId( )){
        }
    }

    @Override
    public void data() {
        // The first data() call takes the refresh flag and posts the opening load 200 ms later.
        if(refreshAllowed){
            refreshAllowed = false;
            mainHandler.postDelayed(MoreProtagonistRefreshTask.create( this), 200);
        }
        // Sets the retry listener on the error view.
        errorDataView.setOnErrorDataListener(MoreProtagonistRetryListener.create( this));
    }

    /**
     * Shows the spinner with the pull gesture off, then loads page 1 and the hot labels together
     * after 200 ms.
     */
    final void reloadFromTop() {
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing( true );
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPage(true);
                loadHotLabels();
            }
        }, 200);
    }

    @Override
    public void onRefresh() {
        if(refreshAllowed){
            refreshAllowed = false;
            mainHandler.postDelayed(MoreProtagonistReloadTask.create( this), 100);
        }
    }

    /**
     * Same spinner setup as reloadFromTop, but the post goes through a separate task created 200
     * ms ahead.
     */
    final void startRefresh() {
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(true);
        mainHandler.postDelayed(MoreProtagonistFirstPageTask.create( this), 200);
    }

    final void reloadFirstPage() {
        loadPage(true);
    }

    final void loadPage(boolean isRefresh) {
        // A refresh resets to page 1 and clears the list. Otherwise the page number goes up before
        // the request and is rolled back if the request fails.
        if(isRefresh){
            currentPage = 1;
            protagonistAdapter.clear();
        }else{
            currentPage++;
        }
        // Type 0 passes page, size and 1 as arguments, while type 1 sends a map with the keys
        // "page" and "rows".
        Observable request = null;
        switch (requestType){
            case 0:
                request = ApiClient.getRecommendUsers(currentPage, pageSize, 1);
                break;
            case 1:
                Map<String, String> params = new HashMap<String, String>();
                params.put("page", String.valueOf(currentPage));
                params.put("rows", String.valueOf(pageSize));
                request = ApiClient.getRecommendUsersByMap(params);
                break;
        }

        // doOnTerminate runs on both completion and error, and the two actions carry isRefresh so
        // the handlers know which flag to reopen.
        request.compose(bindToLifecycle( ))
                .doOnTerminate(MoreProtagonistLoadAction.create( this))
                .subscribe(MoreProtagonistResultAction.create( this, isRefresh), MoreProtagonistErrorAction.create( this, isRefresh));
    }

    /**
     * When the adapter is empty, this picks the image and text for the current type and hides the
     * button; otherwise it hides the empty layout.
     */
    final void updateEmptyState() {
        if(protagonistAdapter.getItemCount() == 0){
            view_empty_img.setImageResource(requestType == 0 ? R.drawable.discover_tuijian_img_empty : R.drawable.discover_xinren_img_empty);
            tv_empty_text.setText(requestType == 0 ? getString(R.string.empty_text_no_tuijian) : getString(R.string.empty_text_no_new));
            emptyButton.setText(R.string.empty_button_text);
            emptyButton.setVisibility(View.GONE);
        }else{
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only a result that reports ok is appended; the flag for the kind of load that finished is
     * then reopened.
     */
    private void onLoadSuccess(boolean isRefresh,BaseResult result){
        if(result.isOk()){
                protagonistAdapter.addAllLast((List)result.result);
                if (isRefresh) {
                    refreshAllowed = true;
                }else{
                    loadMoreAllowed = true;
                }
                // With pageSize 20, a page of 20 rows sets hasMoreData to true, while a page of 19
                // rows, 0 rows or null sets it to false.
                hasMoreData = result.result != null && ((List) result.result).size() > 0 && ((List) result.result).size() == pageSize;
                onRequestFinished(isRefresh);
        }
        // Runs for every result, so an empty list still gets the empty message.
        showErrorOrEmpty(false);
    }

    /**
     * Failure reopens the matching flag and stops the spinner. A failed next page is counted back.
     */
    private void onLoadFailure(boolean isRefresh, Throwable throwable){
        if (!isRefresh) currentPage--;
        onRequestFinished(isRefresh);
        showErrorOrEmpty(true);
    }

    private void showErrorOrEmpty(boolean isErrorVisible){
        // The empty or error view is shown only when the adapter has no items and its list is
        // empty; if rows already exist, the error layout is hidden so those rows stay visible
        // after a failure.
        if(protagonistAdapter.getItemCount() == 0 && protagonistAdapter.getList( ).size() == 0){
            if(!isErrorVisible){
                // The empty message is placed 250 dp down, converted to pixels.
                errorDataView.showEmpty(CommonUtils.dp2pxSigned(mContext, 250.0F), 0, getString(R.string.protagonist_cur_no_data));
                errorLayout.setVisibility(View.GONE);
            }else{
                errorDataView.showError(ErrorDataView.TYPE_NET_ERROR);
                errorLayout.setVisibility(View.VISIBLE);
            }
        }else{
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The spinner stops 300 ms after the flag is reopened, so the load and the stop are separate
     * posts on mainHandler.
     */
    private void onRequestFinished(boolean isRefresh){
        if(isRefresh){
            refreshAllowed = true;
        }else{
            loadMoreAllowed = true;
        }
        mainHandler.postDelayed(MoreProtagonistStopRefreshTask.create( this), 300);
    }

    /**
     * Turns the pull gesture back on, which reloadFromTop and startRefresh had switched off.
     */
    final void stopRefreshing() {
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(View itemView, int position, RecommendUserEntity.ResultEntity data) {
        if (requestType == 0) {
            MobclickAgent.onEvent(getContext(), "DiscoveryRecommendSmallPicture");
        } else {
            MobclickAgent.onEvent(getContext(), "DiscoveryNewPeopleSmallPicture");
        }

        // A tap reports analytics for the current type, then requests info for the tapped user's
        // id.
        CommonUtils.postUserInfoRequest(data.id);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onPageStart("found_recommend");
        MobclickAgent.onPageStart("推荐及新人页面");
        // The session id is set to this class's name each time the screen resumes.
        AppPrefs.setSessionId(MoreProtagonistActivity.class.getName( ));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("推荐及新人页面");
        AnalyticsHelper.onPageEnd("found_recommend");
    }

    /**
     * Hot labels are fetched only for the newest type: page 1 with up to 100 labels. Both
     * callbacks repost their work to mainHandler.
     */
    private void loadHotLabels(){
        if (requestType != 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("page", "1");
            params.put("size", "100");

            ApiClient2.getHotLabels(params).subscribe(new MoreProtagonistHotLabelsAction(this), new MoreProtagonistHotLabelsErrorAction(this));
        }
    }

    /**
     * Static bridges that let classes outside this one reach the private success and failure
     * handlers.
     */
    static void deliverLoadSuccess(MoreProtagonistActivity activity, boolean isRefresh, BaseResult result) {
        activity.onLoadSuccess(isRefresh, result);
    }

    static void deliverLoadFailure(MoreProtagonistActivity activity, boolean isRefresh, Throwable throwable) {
        activity.onLoadFailure(isRefresh, throwable);
    }
}
