/*
 * Shows a paged, pull-to-refresh list of videos for the action id passed in the fragment
 * arguments, using a list view built in code instead of an inflated layout. data() registers this
 * fragment as the list's refresh, load-more, scroll and item listener. getDataList then requests a
 * page, skips videos whose id was already listed, and appends the rest to the adapter. Each
 * request's outcome is signalled through mHandler, which stops the spinners and shows an
 * empty-state view when the adapter holds nothing. Scroll events post bus messages so other
 * screens can react to the scroll direction.
 */
package com.fenmenix.myvideo.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmenix.myvideo.activity.PersonalHomePageActivity;
import com.fenmenix.myvideo.adapter.RecommendItemListAdapter;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.entity.VideoListEntity;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.net.ApiRequest;
import com.fenmenix.myvideo.util.net.CallBackListener;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.RefRecyclerNobarView;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendItemFragment extends BaseFragment implements RecommendItemListAdapter.OnRecItemFunctionListener, RefRecyclerNobarView.OnRefreshListener, RefRecyclerNobarView.OnLoadMoreListener, RefRecyclerNobarView.OnRecyclerScrollListener, View.OnClickListener {
    private RefRecyclerNobarView mRefRecyclerNobarView;
    private RecommendItemListAdapter mItemListAdapter;
    private String actionId;
    /**
     * Ids of videos added since the last refresh, used as a set so a video repeated across pages
     * is listed once.
     */
    private HashMap<String,String> itemMap;
    private String ACTION_ID = "actionId";
    /**
     * 1-based page to request; a refresh resets it to 1 and an empty page rolls it back.
     */
    private int pageNo = 1;
    /**
     * Adapter position of the first visible item and its on-screen Y at the previous scroll event;
     * onScrolled compares against them to find the scroll direction.
     */
    private int mListViewFirstItem = 0;
    private int mScreenY;
    private View firstItemView;

    /**
     * Message codes for mHandler: any failure or lack of network, and a completed response.
     */
    private final int REPONSE_NONET = 0X100;
    private final int REPONSE_SUCCESS = 0X300;

    @Override
    protected void before() {
        super.before();
        //创建view布局
        mRefRecyclerNobarView = new RefRecyclerNobarView(getContext());
        // The list is created here and assigned as the fragment's view; layoutID returns 0
        // alongside this.
        fragmentView = mRefRecyclerNobarView;
    }

    @Override
    public int layoutID() {
        return 0;
    }

    @Override
    public void init(View view) {
        // getArguments() returns null if no arguments were set, so the fragment must be created
        // with an "actionId" argument.
        actionId = getArguments().getString(ACTION_ID);
        mItemListAdapter = new RecommendItemListAdapter(getContext());
    }

    @Override
    public void data() {
        // itemMap is created here, so getDataList can only run after data().
        itemMap = new HashMap<>();
        mRefRecyclerNobarView.setAdapter(mItemListAdapter);
        mRefRecyclerNobarView.setOnScrollListener(this);
        mRefRecyclerNobarView.setOnLoadMoreLstener(this);
        mRefRecyclerNobarView.setOnRefreshListener(this);
        mItemListAdapter.setOnRecItemFunctionListener(this);

        // The first load is a refresh, so it clears the list and asks for page 1.
        mRefRecyclerNobarView.startRefreshing(() -> {
            getDataList(true);
        });

        // Retrying after an error also restarts a full refresh.
        mRefRecyclerNobarView.setOnErrorDataListener(() -> {
            mRefRecyclerNobarView.startRefreshing(() -> {
                getDataList(true);
            });
        });

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A no-argument Handler runs messages on the thread that created the fragment. Both cases
     * reset load-more and stop refreshing, and they differ only in the value passed to
     * setNodataValue.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REPONSE_NONET:
                    mRefRecyclerNobarView.resetLoadMoreState();
                    mRefRecyclerNobarView.stopRefreshDelayed();
                    // The empty-state view appears only when nothing is listed, so a failed
                    // load-more keeps the existing items on screen.
                    if (mItemListAdapter.getList().size() == 0) {
                        mRefRecyclerNobarView.setVisableNoData(View.VISIBLE);
                        mRefRecyclerNobarView.setNodataValue(16);
                    } else {
                        mRefRecyclerNobarView.setVisableNoData(View.GONE);
                    }
                    break;

                case REPONSE_SUCCESS:
                    mRefRecyclerNobarView.resetLoadMoreState();
                    mRefRecyclerNobarView.stopRefreshDelayed();
                    if (mItemListAdapter.getList().size() == 0) {
                        mRefRecyclerNobarView.setVisableNoData(View.VISIBLE);
                        mRefRecyclerNobarView.setNodataValue(32);
                    } else {
                        mRefRecyclerNobarView.setVisableNoData(View.GONE);
                    }
                    break;
            }
        };
    };

    @Override
    public void onItemClickListener(int positon, VideoInfo videoInfo) {//视频点击
        // Posts the adapter size, the clicked video and its position as one array for subscribers
        // of "main_opencentervideo".
        Object[] objects = {mItemListAdapter.getList().size(),
                videoInfo,
                positon};
        RxBus.get().post("main_opencentervideo", objects);
    }

    @Override
    public void onPhotoClickListener(String uid) {
        Intent in = new Intent();
        in.putExtra("userId", uid);
        in.setClass(mActivity, PersonalHomePageActivity.class);
        mActivity.startActivity(in);
    }

    @Override
    public void onLoadMore() {
        getDataList(false);
    }

    @Override
    public void onRefresh() {
        getDataList(true);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // While the same item stays first, a move of more than 10 px decides the event. For
        // example, if the baseline is 300 and the new Y is 285, the difference is 15, so 1 is
        // posted to each bar whose flag is false. Moving down posts 2 to each bar whose flag is
        // true. When the first item changes, only the baseline is reset and nothing is posted.
        if (mRefRecyclerNobarView.getItemCount() > 0) {
            firstItemView = mRefRecyclerNobarView.getLayoutManager().getChildAt(0);
            int firstVisibleItem = mRefRecyclerNobarView.getLayoutManager().findFirstVisibleItemPosition();
            if (firstItemView != null) {
                int[] location = new int[2];
                firstItemView.getLocationOnScreen(location);
                if (firstVisibleItem != mListViewFirstItem) {
                    if (firstVisibleItem > mListViewFirstItem) {

                    }
                    mListViewFirstItem = firstVisibleItem;
                    mScreenY = location[1];
                } else {
                    if (mScreenY > location[1]) {
                        if (Math.abs(mScreenY) - Math.abs(location[1]) > 10) {
                            if (!ListHolder.INSTANCE.mIsTopLayoutVisable) {//顶部tab和搜索头布局
                                RxBus.get().post("recommend_to_scroll", 1);
                            }
                            if (!ListHolder.INSTANCE.mIsBottomMenuVisable) {//底部menu布局
                                RxBus.get().post("mainpage_to_scroll", 1);
                            }

                        }
                    } else if (mScreenY < location[1]) {
                        if (location[1] - mScreenY > 10) {
                            if (ListHolder.INSTANCE.mIsTopLayoutVisable) {//顶部tab和搜索头布局
                                RxBus.get().post("recommend_to_scroll", 2);
                            }
                            if (ListHolder.INSTANCE.mIsBottomMenuVisable) {//底部menu布局
                                RxBus.get().post("mainpage_to_scroll", 2);
                            }
                        }
                    }
                    // The baseline moves on every event, so a slow scroll of 10 px or less per
                    // event never posts anything.
                    mScreenY = location[1];
                }
            }
        }
    }


    /**
     * 按actionId分页获取视频列表，加载更多时追加数据
     */
    private void getDataList(boolean isRef) {
        // Without network, the list and the page number are left unchanged.
        if (!Utils.checkNetWork(mActivity)) {
            Utils.sendMessageToHandler(mHandler, REPONSE_NONET);
            return;
        }
        if (isRef) {
            // On refresh the list is cleared before the request returns.
            itemMap.clear();
            mItemListAdapter.clear();
            pageNo = 1;//刷新时候设置为1
        }else{
            // The page advances only when something is listed, so a load-more on an empty list
            // asks for the same page again.
            if (mItemListAdapter.getList().size() > 0) {
                pageNo++;
            }
        }
        ApiRequest.findVideoByActionId(mActivity, actionId, pageNo, "recommendItem_" +actionId, new CallBackListener() {
            @Override
            public void timeOut(String resultStr) {
                Utils.sendMessageToHandler(mHandler, REPONSE_NONET);
            }

            @Override
            public void success(Object netData) {
                List<VideoInfo> tempList;
                    VideoListEntity videoListEntity = (VideoListEntity) netData;
                    if (videoListEntity != null ) {
                        tempList = videoListEntity.getResult();
                        List<VideoInfo> itemList = new ArrayList<>();
                        int size = tempList.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                // Example: page 2 returns ids A and B, and A came on page 1, so
                                // only B is appended.
                                if (itemMap.get(tempList.get(i).getId()) == null) {
                                    itemList.add(tempList.get(i));
                                    itemMap.put(tempList.get(i).getId(),tempList.get(i).getId());
                                }
                            }
                            mItemListAdapter.appendToList(itemList);
                        } else {
                            // An empty page undoes the earlier increment, so the next load-more
                            // asks for the same page again; for example, 3 becomes 2. It never
                            // goes below 1.
                            if(pageNo<=1){
                                pageNo=1;
                            }else{
                                pageNo--;
                            }
                        }
                        // Reached only when this page was empty but earlier items are listed.
                        if (videoListEntity.getResult().size() == 0 && mItemListAdapter.getList().size() > 0) {
                            showToast("没有更多了");
                        }

                    }
                    // Sent even when the entity is null, so the spinners still stop.
                    Utils.sendMessageToHandler(mHandler, REPONSE_SUCCESS);

            }
            @Override
            public void noNet(String resultStr) {
                Utils.sendMessageToHandler(mHandler, REPONSE_NONET);
            }
            @Override
            public void error(String resultStr) {
                Utils.sendMessageToHandler(mHandler, REPONSE_NONET);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same name.
        MobclickAgent.onPageStart("推荐详情页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("推荐详情页面");
    }
}
