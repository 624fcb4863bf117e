/*
 * Lists the device's videos page by page in a RecyclerView and hands the chosen one to
 * VideoCropActivity, passing on the launch extras. getData asks MediaUtil for MAX_SIZE entries at
 * offset pageNum * MAX_SIZE and adds each entry to dataList unless its URL is already there. When
 * the query ends it posts to mHandler: GET_DATA rebuilds the adapter from the whole of dataList
 * and then chains GET_COMPLETE, which lifts the isComplete guard one second later. isRef picks the
 * mode, restarting at page 0 for the first load and for pull-to-refresh, or moving on one page
 * when the list is scrolled to its end.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.MediaLocalListAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.VideoMediaEntity;
import com.fenmenix.myvideo.util.cache.ACache;
import com.fenmenix.myvideo.util.File.MediaUtil;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机本地视频列表
 */
public class MediaLocalListActivity extends BaseActivity implements
        OnRecycleItemClickListener<VideoMediaEntity>,  SwipeRefreshLayout.OnRefreshListener {
    private ACache mACache;
    private MediaUtil mMediaUtil;
    private String tagName;
    private String actionId;
    private LoadingDialog mLoading;
    private List<VideoMediaEntity> dataList;
    /**
     * Defaults to 0 when the extra is missing; 0 also makes the crop screen forward its result
     * past this activity.
     */
    private int cutType;
    /**
     * Defaults to 3 and is passed on unchanged to the crop screen.
     */
    private int minLength;
    /**
     * Cleared when a page query starts and set again one second after the page
     * finishes. While it is false, scrolling, refreshing and getData do nothing.
     */
    private boolean isComplete = true;//是否可加载
    /**
     * Zero-based page index; the query offset is pageNum * MAX_SIZE, so page 2 starts at entry 40.
     */
    private int pageNum = 0;
    @ViewInject(R.id.xListView)
    private RecyclerView rv_baseListView;
    private final String MEDIA_LOCAL_REF_TIME = "media_local_ref_time";
    private LinearLayoutManager mLinearLayoutManager;
    private MediaLocalListAdapter mMediaLocalListAdapter;
    /**
     * Page size, used both as the query limit and as the offset step.
     */
    private final int MAX_SIZE = 20;
    private final int GET_DATA = 0x100;
    private final int GET_COMPLETE = 0x200;

    /**
     * 下拉刷新
     */
    @ViewInject(R.id.srl_activitylist_ref)
    private SwipeRefreshLayout srl_activitylist_ref;
    /**
     * When true, layoutID returns 0, init builds nothing, and only then does onActivityResult
     * handle a video picked with request code 1.
     */
    private boolean isHasSystemFolder = false;
    @ViewInject(R.id.topLayout)
    private RelativeLayout topLayout;

    @Override
    public void before() {
        super.before();
        tagName = getIntent().getStringExtra("TAG");
        actionId = getIntent().getStringExtra("ACTION_ID");
        cutType = getIntent().getIntExtra("cutType", 0);
        minLength = getIntent().getIntExtra("minLength",3);
        mMediaUtil = new MediaUtil();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(isHasSystemFolder){
            // Any exception thrown while reading the returned Uri is swallowed, leaving entity
            // null, so it ends in the same toast as an unreadable video.
            if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
                VideoMediaEntity entity = null;
                try{
                    entity = mMediaUtil.get(this, data.getData());
                }catch (Exception e){
                }
                if(entity == null){
                    showToast("该视频不能导入");
                }else{
                    toNextActivity(entity);
                }
            }
        }

    }


    @Override
    public int layoutID() {
        return isHasSystemFolder ? 0 : R.layout.activity_media_local_list;
    }

    @Override
    public void init() {
        if(!isHasSystemFolder){
            topLayout.setVisibility(View.GONE);
            mMediaLocalListAdapter = new MediaLocalListAdapter(getApplicationContext(), MediaLocalListActivity.this);
            mLoading = LoadingDialog.getLoadingDialog(MediaLocalListActivity.this, "请稍候",
                    false, false);
            mLinearLayoutManager = new LinearLayoutManager(this);
            //RecyclerView的默认布局方式为垂直布局
            mLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            rv_baseListView.setLayoutManager(mLinearLayoutManager);
            rv_baseListView.setAdapter(mMediaLocalListAdapter);
            srl_activitylist_ref.setOnRefreshListener(this);
            mACache = ACache.get(mActivity);
            dataList = new ArrayList<>();
            // The first page loads 100 ms after init; isRef true makes getData reset pageNum to 0.
            new Handler().postDelayed(() -> {

                isRef = true;
                getData();
            }, 100);
            //加载更多监听
            rv_baseListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // While a page is loading this listener does nothing, so one scroll cannot
                    // start overlapping queries.
                    if (isComplete) {
                        int lastViewPos = mLinearLayoutManager.findLastVisibleItemPosition();
                        // With 20 rows, seeing row 19 meets 19 >= 20 - 1 and asks for the next
                        // page; an empty list gives -1 on both sides, so it passes too.
                        if (lastViewPos >= rv_baseListView.getAdapter().getItemCount() - 1) {
                            isRef = false;
                            getData();
                        }
                    }
                }

            });
        }

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 进入下个页面
     *
     * @param view
     *            当前点击的view
     * @param Position
     *            点击的哪个item
     */
    @Override
    public void onItemClick(View view, int Position, VideoMediaEntity videoMediaEntity) {
        int duration = videoMediaEntity.getDuration();
        videoMediaEntity.getDisName();
        // Durations are in milliseconds: the accepted range runs from 10,000 (10 s) up to but not
        // including 3 * 60 * 60 * 1000 = 10,800,000 (3 h).
        if(duration >= 10000 && duration < 3 * 60 * 60 * 1000){
            toNextActivity(videoMediaEntity);
        }else if(duration < 10000){
            showToast("视频长度不可小于10s");
        }else if(duration >= (3 * 60 * 60 * 1000)){
            showToast("视频长度不得大于300分钟");
        }
    }

    /**
     * Finishes this activity right after starting the crop screen, so the picker is not left on
     * the back stack.
     */
    private void toNextActivity(VideoMediaEntity videoMediaEntity) {
        Intent intent = new Intent(mActivity, VideoCropActivity.class);
        if(cutType == 0){
            // Forwards the crop screen's result to whoever started this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        intent.putExtra("cutType", cutType);
        intent.putExtra("DATA", videoMediaEntity);
        intent.putExtra("TAG", tagName);
        intent.putExtra("ACTION_ID", actionId);
        intent.putExtra("minLength",minLength);
        startActivity(intent);
        finish();
    }
    /**
     * 分页读取本地视频
     */
    private boolean isRef = true;
    private void getData(){
        // Works as a one-at-a-time lock; only the delayed GET_COMPLETE task sets it back to true.
        if(isComplete){
            isComplete = false;
            if(isRef){
                pageNum = 0;
                dataList.clear();
            }else{
                pageNum++;
            }
            // Size before the query; onEnd compares against it to tell whether this page added any
            // new entries.
            final int dataListSize = dataList.size();
            mLoading.show();
            // MediaUtil calls onComplete once for each entry found and then onEnd once.
            mMediaUtil.get(mActivity, MAX_SIZE, pageNum * MAX_SIZE, new MediaUtil.OnCompleteListener<VideoMediaEntity>() {
                @Override
                public void onComplete(VideoMediaEntity entity) {
                    boolean isSame = false;
                    // A linear scan by URL keeps dataList free of duplicates; TextUtils.equals
                    // also treats two null URLs as equal.
                    for (int i = 0; i < dataList.size(); i++) {
                        if(TextUtils.equals(entity.getUrl(),dataList.get(i).getUrl())){
                            isSame = true;
                            break;
                        }
                    }
                    if(!isSame){
                        dataList.add(entity);
                    }
                    isComplete = false;

                }
                @Override
                public void onEnd() {
                    // If nothing new was added, for example on a page past the end, the adapter is
                    // left as it is and only the loading state is released.
                    if(dataListSize < dataList.size()){
                        // Routing through mHandler moves the adapter work onto the thread that
                        // created the handler, the main thread where the activity is built.
                        Utils.sendMessageToHandler(mHandler,GET_DATA);
                    }else{
                        Utils.sendMessageToHandler(mHandler,GET_COMPLETE);
                    }

                }
            });
        }
    }
    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        if(isComplete){
            // The refresh spinner is hidden after 500 ms; GET_COMPLETE hides it again when the
            // page finishes.
            new Handler().postDelayed(() -> srl_activitylist_ref.setRefreshing(false), 500);
            isRef = true;
            getData();
        }
    }
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA:
                    //初始化时删除原来的数据
                    mMediaLocalListAdapter.deleteAll();
                    mMediaLocalListAdapter.appendToList(dataList);
                    Utils.sendMessageToHandler(mHandler, GET_COMPLETE);
                    break;
                case GET_COMPLETE:
                    //延时恢复可加载状态
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isComplete = true;
                            srl_activitylist_ref.setRefreshing(false);
                            mLoading.dismiss();
                        }
                    },1000);

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Counts resumes: the first one comes at launch, and the second, on returning to this screen,
     * finishes it.
     */
    private int onResumeNum = 0;
    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking for analytics, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("手机视频页面");
        MobclickAgent.onResume(this);
        if(onResumeNum == 1){
            finish();
        }
        onResumeNum++;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("手机视频页面");
        MobclickAgent.onPause(this);
    }
}
