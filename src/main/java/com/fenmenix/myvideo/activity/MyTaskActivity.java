/*
 * Shows the signed-in user's task list in a pull-to-refresh list and lets the user either open the
 * screen where an unfinished task is done or claim points for a finished one. getDataList fetches
 * the tasks for the stored user id and appends them to the adapter; every outcome, including
 * having no network, ends as a message to mHandler, which stops the refresh animation and shows
 * either the rows or an empty or error view. An item click checks isFinished: unfinished tasks are
 * routed by their numeric jump id, and finished ones are claimed through the adapter's task
 * listener, which is this activity, via toGetIntegral. Both the toolbar back arrow and the back
 * key go through onBackClick. before() builds the list view that init() configures, so init
 * depends on before having run first.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.MyTaskItemListAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.MyTaskDetailEntity;
import com.fenmenix.myvideo.entity.ReceiveIntegralDetaillEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的任务界面
 */
public class MyTaskActivity extends BaseActivity implements RefRecyclerView.OnLoadMoreListener, RefRecyclerView.OnRefreshListener, MyTaskItemListAdapter.TaskFunctionListener, OnRecycleItemClickListener<MyTaskDetailEntity.ResultEntity> {
    /**
     * The whole content view of the screen, holding the toolbar, list, refresh indicator and
     * no-data area.
     */
    private RefRecyclerView mRefRecyclerView;
    private MyTaskItemListAdapter myTaskItemListAdapter;
    private ErrorDataView mErrorDataView;
    private UserInfoData mUserInfoData;
    /**
     * The signed-in user's id, sent to getMyTask; toGetIntegral declares its own local of the same
     * name holding a task's id instead.
     */
    private String integralId;
    private MyTaskDetailEntity mMyTaskDetailEntity;
    /**
     * Message codes sent to mHandler: no network or a failed request, and a finished load.
     */
    private final int REPONSE_NONET = 0x100;
    private final int REPONSE_SUCCESS = 0x300;
    /**
     * Reset to 1 on refresh and bumped on load-more only when the list already has rows.
     */
    private int pageNo = 1;

    public MyTaskActivity() {
    }

    @Override
    public void before() {
        super.before();
        // The content view is built in code and set here rather than from a layout resource, and
        // layoutID returns 0 alongside it.
        mRefRecyclerView = new RefRecyclerView(this);
        setContentView(mRefRecyclerView);
    }

    @Override
    public int layoutID() {
        return 0;
    }

    @Override
    public void init() {
        mUserInfoData = SettingPreference.getUserInfoData(this);
        integralId = mUserInfoData.getId();
        mRefRecyclerView.setTitle("我的任务");
        setSupportActionBar(mRefRecyclerView.getToolbar());
        mRefRecyclerView.showBackNavigation();
        mRefRecyclerView.setVisableNoData(View.GONE);
        mRefRecyclerView.setOnNavigationClickListener(() -> {
            onBackClick();
            finish();
        });
        myTaskItemListAdapter = new MyTaskItemListAdapter(this, this);
        // With this activity as the task listener, the claim branch of onItemClick ends in
        // getIntegral below.
        myTaskItemListAdapter.setTaskFunctionListener(this);
        mRefRecyclerView.setOnRefreshListener(this);
        mRefRecyclerView.setAdapter(myTaskItemListAdapter);
        // The first load shows the refresh indicator and runs a full refresh, which clears the
        // adapter.
        mRefRecyclerView.startRefreshing(() -> getDataList(true));
        mErrorDataView = new ErrorDataView(this, mRefRecyclerView);
        // The retry action on the error view repeats the same full refresh.
        mErrorDataView.setOnErrorDataListener(() -> mRefRecyclerView.startRefreshing(() -> getDataList(true)));
    }


    protected void onBackClick() {
        // Broadcasts "update_userinfo" so that receivers can reload user info, since finishing
        // tasks can change the user's points.
        sendBroadcast(new Intent("update_userinfo"));
        // One second later, posts a refresh request for the personal-data screen on RxBus from
        // this Handler.
        new Handler().postDelayed(() -> {
            RxBus.get().post("ref_my_personal_data", true);
            finish();
        }, 1000);
        finish();
    }


    @Override
    public void onClick(View view) {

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, with true returned, after onBackClick; every other key gets
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void getDataList(boolean isRef) {
        // Without a network no request is made; the handler then shows the error view only if the
        // list is empty.
        if (!Utils.checkNetWork(mActivity)) {
            Utils.sendMessageToHandler(mHandler, REPONSE_NONET);
            return;
        }

        // A refresh empties the adapter before the request, so the handler's size checks see only
        // the new rows.
        if (isRef) {
            myTaskItemListAdapter.clear();
            pageNo = 1;
        } else {
            if (myTaskItemListAdapter.getList().size() > 0)
                pageNo++;
        }
        ApiClient.getMyTask(this,integralId)
                .subscribe((MyTaskDetailEntity myTaskDetailEntity) -> {
                    // A null response appends nothing but still reports success, so an empty list
                    // then shows the "no tasks" view.
                    if (myTaskDetailEntity != null) {
                        mMyTaskDetailEntity = myTaskDetailEntity;
                        if (mMyTaskDetailEntity.result.size() > 0)
                            myTaskItemListAdapter.appendToList(mMyTaskDetailEntity.result);
                        else {
                            if (pageNo < 1)
                                pageNo = 1;
                        }

                    }
                    Utils.sendMessageToHandler(mHandler, REPONSE_SUCCESS);

                }, (Throwable error) -> {
                    Utils.sendMessageToHandler(mHandler, REPONSE_NONET);
                });
    }

    @Override
    public void getIntegral(MyTaskDetailEntity.ResultEntity resultEntity, int position) {
        toGetIntegral(resultEntity, position);
    }

    /**
     * Claims the points for one task using that task's own integralId; a non-null result removes
     * the row and shows how many points were added.
     */
    private void toGetIntegral(MyTaskDetailEntity.ResultEntity resultEntity, int position) {
        String integralId = resultEntity.integralId;
        ApiClient.getReceiveIntegral(this, integralId)
                .subscribe((ReceiveIntegralDetaillEntity entity) -> {
                    if (entity != null) {
                        if (entity.result != null) {
                            // position is the one captured at click time, so this assumes the list
                            // has not changed while the request ran.
                            myTaskItemListAdapter.getList().remove(position);
                            myTaskItemListAdapter.notifyItemRemoved(position);
                            Toast.makeText(this, "任务已完成,增加" + entity.result.integralNum + "积分", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(MyTaskActivity.this, "领取失败", Toast.LENGTH_SHORT).show();
                    }
                }, (Throwable error) -> {
                    // Request errors show the throwable's message as a toast.
                    showToast(error.getMessage());
                });
    }

    /**
     * Created on the thread that constructs the activity, so its callbacks update the views on
     * that thread. Both message codes first reset the load-more state and stop the refresh before
     * choosing what to show.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mRefRecyclerView.resetLoadMoreState();
            mRefRecyclerView.stopRefreshDelayed();
            switch (msg.what) {
                case REPONSE_NONET:
                    // On failure, rows that are already loaded stay visible; the error view
                    // replaces the list only when nothing is loaded.
                    if (myTaskItemListAdapter.getList().size() == 0) {
                        mRefRecyclerView.setVisableNoData(View.VISIBLE);
                        mErrorDataView.setData(16);
                    } else {
                        mRefRecyclerView.setVisableNoData(View.GONE);
                    }
                    break;
                case REPONSE_SUCCESS:
                    myTaskItemListAdapter.notifyDataSetChanged();
                    if (myTaskItemListAdapter.getList().size() == 0) {
                        mRefRecyclerView.setVisableNoData(View.VISIBLE);
                        // Shows "no tasks" text at 250 dp, converted to pixels for this device.
                        mErrorDataView.setData(Utils.convertDipOrPx(mActivity, 250), 0, "当前没有任务~");
                    } else {
                        mRefRecyclerView.setVisableNoData(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * jumpTargetId is parsed when numeric and otherwise becomes 0, which matches no case below. An
     * isFinished of "0" sends the user to the screen for the task; any other value claims the
     * task's points.
     */
    @Override
    public void onItemClick(View view, int Position, MyTaskDetailEntity.ResultEntity resultEntity) {
        int jumpId;
        if (Utils.isNumber(resultEntity.jumpTargetId)) {
            jumpId = Integer.parseInt(resultEntity.jumpTargetId);
        } else {
            jumpId = 0;
        }
        if (TextUtils.equals(resultEntity.isFinished, "0")) {
            Intent intent = new Intent();
            Class clazz = null;
            switch (jumpId) {
                case 1:
                    clazz = VideoRecordingActivity.class;
                    break;
                case 21:
                case 22:
                case 23:
                    clazz = MoreAttentionActivity.class;
                    break;
                case 31:
                case 32:
                case 33:
                    // For ids 31–33, a taskValue of "105" opens the video detail screen with
                    // videoId "105"; a null, empty or "0" value instead asks the main page to
                    // switch to its home and individual tabs, and then closes this screen.
                    if (resultEntity.taskValue != null && !TextUtils.equals(resultEntity.taskValue.trim(), "0") && resultEntity.taskValue.length() > 0) {
                        clazz = VideoDetailActivity.class;
                        intent.putExtra("videoId", resultEntity.taskValue);
                    } else {
                        RxBus.get().post("goto_main_page",new int[]{R.id.bottom_home,R.id.bottom_individual});
                        finish();
                    }
                    break;
                case 41:
                case 1001:
                    // For ids 41 and 1001, a non-null value other than "0" opens that activity's
                    // detail screen; otherwise the main page switches to its activity tab.
                    if (resultEntity.taskValue != null && !resultEntity.taskValue.equalsIgnoreCase("0")) {
                        clazz = ActivityListDetailActivity.class;
                        intent.putExtra("ACTION_ID", resultEntity.taskValue);
                    } else {
                        RxBus.get().post("goto_main_page",new int[]{R.id.bottom_activity,R.id.bottom_individual});
                        finish();
                    }
                    break;
                case 51:
                    showToast("签到可获取积分");
                    break;
                case 2001:
                    clazz = SettingMyDataActivity.class;
                    break;
                case 2021:
                    // Ids 2021–2023 only show a toast giving the number of fans required, taken
                    // from taskValue.
                    showToast("需要" + resultEntity.taskValue + "个粉丝可完成此任务");
                    break;
                case 2022:
                    showToast("需要" + resultEntity.taskValue + "个粉丝可完成此任务");
                    break;
                case 2023:
                    showToast("需要" + resultEntity.taskValue + "个粉丝可完成此任务");
                    break;
                default:
                    break;
            }
            // Only cases that picked a target class start a screen, after which this one closes.
            if (clazz != null) {
                intent.setClass(this, clazz);
                startActivity(intent);
                finish();

            }
        } else {
            // The analytics event is logged before the claim request is sent.
            if(myTaskItemListAdapter.getmTaskFunctionListener()!=null){
                setMobclick(jumpId);
                myTaskItemListAdapter.getmTaskFunctionListener().getIntegral(resultEntity,Position);
            }else{
                showToast("领取失败");
            }
        }
    }

    /**
     * Maps a task jump id to a Umeng event name; ids that are not listed log nothing.
     */
    public void setMobclick(int type){
        switch (type){
            case 1:
                MobclickAgent.onEvent(mActivity,"task_PublishVideo");
                break;
            case 21:
                MobclickAgent.onEvent(mActivity,"task_AttentionYellowVIP");
                break;
            case 22:
                MobclickAgent.onEvent(mActivity,"task_AttentionBlueVIP");
                break;
            case 23:
                MobclickAgent.onEvent(mActivity,"task_JoinManyActive");
                break;
            case 31:
                MobclickAgent.onEvent(mActivity,"task_CommentVideo");
                break;
            case 32:
                MobclickAgent.onEvent(mActivity,"task_Praise");
                break;
            case 33:
                MobclickAgent.onEvent(mActivity,"task_Forward");
                break;
            case 41:
                MobclickAgent.onEvent(mActivity,"task_JoinManyActive");
                break;
            case 51:
                MobclickAgent.onEvent(mActivity,"task_Signin");
                break;
            case 1001:
                MobclickAgent.onEvent(mActivity,"task_JoinOneActive");
                break;
            case 2001:
                MobclickAgent.onEvent(mActivity,"task_CompleteMyData");
                break;
            case 2021:
                MobclickAgent.onEvent(mActivity,"task_UpTo50Fans");
                break;
            case 2022:
                MobclickAgent.onEvent(mActivity,"task_UpTo100Fans");
                break;
            case 2023:
                MobclickAgent.onEvent(mActivity,"task_UpTo200Fans");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is started here and ended in onPause so that Umeng records the time spent
        // on this screen.
        MobclickAgent.onPageStart("我的任务页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的任务页面");
        MobclickAgent.onPause(this);
    }
}
