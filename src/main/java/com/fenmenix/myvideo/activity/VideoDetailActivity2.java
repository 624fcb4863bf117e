/*
 * Shows one video with its comment thread. The video comes either serialized in the launching
 * intent or is fetched by the id extra, and a header view renders it above a refreshable list of
 * comments. Pull-to-refresh refetches the video and, through data(), reloads comments from the
 * newest page. Load-more pages older comments, using the last comment's id as the cursor. The
 * bottom bar sends comments or replies: mPid holds the reply target until a CLOSE_SOFTINPUT
 * message resets it. It also toggles an emoji grid by resizing its height, while shared static
 * tables drive the video's more-menu and the comment delete menu.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.VideoDetailAdapter2;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoCommentEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.ExpressionUtils;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.LoginUtils;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.HeadVideoDetailView;
import com.fenmenix.myvideo.widget.RefListView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.face.FaceGridView;
import com.fenmenix.myvideo.widget.label.EditInputFilter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

/**
 * Acts as its own listener for the list, the header view, the input filter, the adapter and the
 * emoji grid, so every callback arrives on this instance and works on the same fields.
 */
public class VideoDetailActivity2 extends BaseActivity implements RefListView.OnLoadMoreLstener, RefListView.OnRefreshListener, HeadVideoDetailView.OnHeadFunctionListener, EditInputFilter.OnFullListener, VideoDetailAdapter2.OnVideoDetailListener, AdapterView.OnItemClickListener, FaceGridView.OnFaceGridViewItemClickListener, View.OnTouchListener {

    @ViewInject(R.id.refreshListView)
    private RefListView mRefListView;

    @ViewInject(R.id.commentEt)
    private EditText mCommentEt;

    @ViewInject(R.id.sendBtn)
    private TextView mSendBtn;

    @ViewInject(R.id.faceBtn)
    private ImageView mFaceBtn;

    @ViewInject(R.id.faceView)
    private FaceGridView mFaceGridView;
    @ViewInject(R.id.videoDetailLayout)
    private RelativeLayout mVideoDetailLayout;
    /**
     * When true, the next comment response replaces mCommDataList; when false, the response is
     * appended, which is how load-more extends the list.
     */
    private boolean isRef = true;
    private String mVideoId;
    /**
     * Parent id of the comment being replied to; empty means a top-level comment. replyListener
     * sets it, and the CLOSE_SOFTINPUT message resets it to empty.
     */
    private String mPid = "";
    public final static String COMM_ID = "videoId";
    /**
     * Direction values passed to getVideoCommentList: COMM_NEW with an empty startId reloads from
     * the top, and COMM_OLD with the last item's id asks for the next older page.
     */
    public final int COMM_NEW = 0;
    public final int COMM_OLD = 1;
    /**
     * REF_DATA equals DetailRunnable.HOS (both 256), so the runnable built with REF_DATA runs its
     * resize branch.
     */
    private final int REF_DATA = 256;
    private final int CLOSE_SOFTINPUT = 512;
    /**
     * Paging cursor: empty after a refresh, otherwise the id of the last loaded comment.
     */
    private String startId = "";
    private LinkedList<VideoCommentEntity> mCommDataList;
    private VideoDetailAdapter2 mVideoDetailAdapter;
    private HeadVideoDetailView mHeadVideoDetailView;
    private DetailRunnable mHOSDetailRunnable;
    private InputMethodManager mInputMethodManager;
    private EditInputFilter mEditInputFilter;
    private boolean mIsSoftInputVisable = false;
    private boolean mIsFaceGridVisable = false;
    private boolean mFirstTouch = false;
    /**
     * True when the latest comment fetch returned nothing or failed; while it is true, REF_DATA
     * leaves the header's comment list untouched.
     */
    private boolean mIsCommentNoNetData = true;
    private boolean isFirstLoading = true;
    private boolean isBackHome = false;
    private SharedPreferences mSharedPreferences;

    private BottomDialog mBottomMoreDialog;
    private BottomDialog mBottomDelDialog;
    /**
     * Index-aligned menu tables: item i has label bottomStrs[i], click id bottomIds[i] and flag
     * bottomCon[i]. The ids are the values matched in the two dialog click listeners.
     */
    private static String[] bottomStrs = {"收藏", "举报", "删除"};
    private static int[] bottomIds = {4112, 4128, 4144};
    private static boolean[] bottomCon = {true, true, false};
    private VideoInfo mVideoInfo;


    /**
     * REF_DATA pushes mCommDataList into the adapter, and into the header when there is data.
     * CLOSE_SOFTINPUT hides the emoji grid and keyboard, drops any reply target and restores the
     * plain hint. Callers use both dispatchMessage, which runs handleMessage at once on the
     * calling thread, and sendMessage, which queues the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REF_DATA:
                    mVideoDetailAdapter.setData(mCommDataList);
                    if(!mIsCommentNoNetData) {
                        mHeadVideoDetailView.setCommentList(mCommDataList);
                    }
                    break;
                case CLOSE_SOFTINPUT:
                    hiddenFace();
                    if (mIsSoftInputVisable) {
                        mIsSoftInputVisable = false;
                        mInputMethodManager.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0);
                    }
                    mPid = "";
                    mCommentEt.setHint("评论");
                    break;
            }
        }
    };


    @Override
    public int layoutID() {
        return R.layout.activity_video_detail_2;
    }

    @Override
    public void init() {
        // The listener is kept in a field so the same instance can be unregistered in onDestroy.
        mSharedPreferences = getSharedPreferences("user_setting",MODE_PRIVATE);
        mSharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        // There are two entry modes: a full VideoInfo extra, or only a videoId extra to fetch.
        // isBackHome makes finish() open the main page afterwards.
        mVideoInfo = (VideoInfo) getIntent().getSerializableExtra("videoInfo");
        mVideoId = getIntent().getStringExtra("videoId");

        isBackHome = getIntent().getBooleanExtra("isBackHome", false);
        mCommDataList = new LinkedList<VideoCommentEntity>();
        mHOSDetailRunnable = new DetailRunnable(REF_DATA);
        mHeadVideoDetailView = new HeadVideoDetailView(this);
        mHeadVideoDetailView.setOnHeadFunctionListener(this);
        mHeadVideoDetailView.setParentLayout(mVideoDetailLayout);
        mVideoDetailAdapter = new VideoDetailAdapter2(this);
        mVideoDetailAdapter.setOnVideoDetailListener(this);

        // The header view sits above the comments as a list header, so the video info scrolls with
        // the thread.
        mRefListView.addHeaderView(mHeadVideoDetailView.getHeader());
        mRefListView.setOnLoadMoreLstener(this);
        mRefListView.setOnRefreshListener(this);
        mRefListView.getRealListView().setOnItemClickListener(this);
        mBottomMoreDialog = new BottomDialog(this);
        mBottomDelDialog = new BottomDialog(this);
        mSendBtn.setOnClickListener(this);
        mFaceBtn.setOnClickListener(this);

        // Caps input at 1000 characters; the filter calls isFull when the cap is hit.
        mEditInputFilter = new EditInputFilter(1000, false);
        mEditInputFilter.setOnFullListener(this);
        mCommentEt.setFilters(new InputFilter[]{mEditInputFilter});
        mCommentEt.setOnClickListener(this);
        mCommentEt.setOnTouchListener(this);
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        mFaceGridView.setOnFaceGridViewItemClickListener(this);
        mFaceGridView.buildPages();
        // Runs once the list shows its refresh state. With no VideoInfo and no id, the page
        // closes; with only an id, the video is fetched. With a VideoInfo, the spinners stop at
        // once because the data is already in hand.
        mRefListView.startRefreshing(() -> {
            if (mVideoInfo == null) {
                //没有传递数据过来的情况
                if (TextUtils.isEmpty(mVideoId)) {
                    //ID 为空
                    Toast.makeText(mActivity, "视频不存在", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // 刷新获取视频详情
                    onRefresh();
                }
            } else {
                mVideoId = mVideoInfo.getId();
                mRefListView.loadMoreComplete();
                mRefListView.refreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The send case logs its analytics event after sendComment, even when sendComment returned
        // early on a guard.
        switch (v.getId()) {
            case R.id.faceBtn:
                toHiddenOShowFace();
                break;
            case R.id.sendBtn:
                sendComment();
                MobclickAgent.onEvent(mActivity, "videodetail_comment");
                break;
            case R.id.commentEt:
                hiddenFace();
                // Marks the keyboard as shown so that CLOSE_SOFTINPUT knows to hide it.
                mIsSoftInputVisable = true;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are also forwarded to the header's sheet dialog.
        mHeadVideoDetailView.getSweetSheetDialog().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the first touch on the comment field hides the emoji grid; later touches do nothing
        // here. Returning false lets the EditText handle the touch normally.
        if (mFirstTouch == false) {
            mFirstTouch = true;
            hiddenFace();
        }
        return false;
    }

    /**
     * Toggles the emoji grid. Opening hides the keyboard, then sets the grid height to
     * WRAP_CONTENT 100 ms later through DetailRunnable. Closing sets the height to 0 at once. The
     * flag flips in both cases.
     */
    private void toHiddenOShowFace() {

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFaceGridView.getLayoutParams();
        if (mIsFaceGridVisable == false) {
            mInputMethodManager.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0);
            mHOSDetailRunnable.setLayoutParams(lp);
            mHandler.postDelayed(mHOSDetailRunnable, 100);
        } else {
            lp.height = 0;
            mFaceGridView.setLayoutParams(lp);
        }
        mIsFaceGridVisable = !mIsFaceGridVisable ? true : false;
    }

    /**
     * Collapses the grid to height 0 only when the flag says it is open; the flag itself is not
     * changed here.
     */
    private void hiddenFace() {
        if (mIsFaceGridVisable) {//表情面板打开时
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFaceGridView.getLayoutParams();
            lp.height = 0;
            mFaceGridView.setLayoutParams(lp);
        }
    }

    @Override
    public void data() {
        super.data();
        // Sets the adapter, fills the header and reloads comments from the top. getVideoInfo calls
        // this after each successful fetch.
        mRefListView.setAdapter(mVideoDetailAdapter);
        if (mVideoInfo != null) {
            mHeadVideoDetailView.setDataSource(mVideoInfo);
            isRef = true;
            // isRef makes the reload replace any comments already shown.
            getCommentList(COMM_NEW);
        }

    }

    @Override
    public void onLoadMore() {
        // With an empty list, startId keeps its current value, which is empty after a refresh.
        if (mCommDataList.size() > 0) {
            startId = mCommDataList.get(mCommDataList.size() - 1).getId();
        }
        isRef = false;
        getCommentList(COMM_OLD);
    }

    @Override
    public void onRefresh() {
        isRef = true;
        startId = "";
        // Refresh refetches the video; the comment list reloads through data() when that fetch
        // succeeds.
        getVideoInfo();
    }

    private void getVideoInfo() {
        if (TextUtils.isEmpty(mVideoId)) {
            mRefListView.refreshComplete();
            mRefListView.loadMoreComplete();
        } else {
            // Header playback is released before the new video data arrives.
            mHeadVideoDetailView.releaseVideo();
            ApiClient.findVideoById(mActivity, mVideoId)
                    .subscribe(videoEntity -> {
                                VideoInfo videoInfo = videoEntity.getResult();
                                if (videoInfo != null) {
                                    mVideoInfo = videoInfo;
                                    data();
                                } else {
                                    mRefListView.refreshComplete();
                                    mRefListView.loadMoreComplete();
                                    Toast.makeText(mActivity, "视频不存在", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                            , error -> {
                                mRefListView.refreshComplete();
                                mRefListView.loadMoreComplete();
                            }
                            , () -> {
                            });
        }

    }

    /**
     * 删除评论
     */

    private void delComment(String id) {
        // On success, the list reloads from the newest page, and a queued CLOSE_SOFTINPUT hides
        // the input and clears any reply target. The entity's isOk flag decides which toast
        // appears.
        ApiClient.delComment(this, id)
                .subscribe(entity -> {
                            if (entity.isOk()) {
                                showToast("删除评论成功");
                                isRef = true;
                                getCommentList(COMM_NEW);
                                Message message = new Message();
                                message.what = CLOSE_SOFTINPUT;
                                mHandler.sendMessage(message);
                            } else {
                                showToast("删除评论失败");
                            }
                        }
                        , error -> showToast("删除评论失败")
                );
    }

    /**
     * Fetches one page of comments for mVideoId (taken from mVideoInfo when present), using the
     * current direction and startId. A null result leaves the list untouched but still stops both
     * spinners. An empty result still clears the list on refresh and sends REF_DATA, so the
     * adapter then shows zero items.
     */
    private void getCommentList(int direction) {

        if (mVideoInfo != null) {
            mVideoId = mVideoInfo.getId();
        }
        ApiClient.getVideoCommentList(mActivity, direction, startId, mVideoId)
                .subscribe(listEntity -> {
                            if (listEntity != null && listEntity.result != null) {
                                if (isRef) {
                                    mCommDataList.clear();
                                }
                                if (listEntity.result.size() > 0) {
                                    mIsCommentNoNetData = false;
                                    mCommDataList.addAll(listEntity.result);
                                    Message message = new Message();
                                    message.what = REF_DATA;
                                    // dispatchMessage runs the REF_DATA branch synchronously, on
                                    // the thread delivering this callback.
                                    mHandler.dispatchMessage(message);
                                }else{
                                    mIsCommentNoNetData = true;
                                    Message message = new Message();
                                    message.what = REF_DATA;
                                    mHandler.dispatchMessage(message);
                                }
                            }
                            mRefListView.loadMoreComplete();
                            mRefListView.refreshComplete();
                        }
                        , error -> {
                            mRefListView.loadMoreComplete();
                            mRefListView.refreshComplete();
                            mIsCommentNoNetData = true;
                            showToast(error.getMessage());
                        });
    }

    /**
     * Checks its guards in order: a logged-out user gets the login page, then blank text after
     * trimming is rejected, then a missing network. The text goes out as a reply when mPid is set,
     * otherwise as a top-level comment.
     */
    private void sendComment() {
        if (!SettingPreference.isLogin(mActivity)) {
            LoginUtils.openLoginActivity(mActivity);
        } else {
            String comment = mCommentEt.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                showToast("请输入您的评论");
            } else if (!Utils.checkNetWork(mActivity)) {
                showToast("请检查您的网络");
            } else {
                if(TextUtils.isEmpty(mPid)){
                    showToast("评论中…");
                }else{
                    showToast("回复中…");
                }
                ApiClient.sendVideoComment(mActivity, mVideoId, mPid, comment)
                        .subscribe(videoCommentResultEntity -> {
                                    if (videoCommentResultEntity != null) {
                                        // The returned comment is placed at index 0 so it shows
                                        // first without a refetch; the header's comment count is
                                        // updated afterwards.
                                        mCommDataList.add(0, videoCommentResultEntity.getResult());
                                        mCommentEt.setText("");
                                        Message message = new Message();
                                        message.what = REF_DATA;
                                        mHandler.dispatchMessage(message);
                                        if(TextUtils.isEmpty(mPid)){
                                            showToast("评论完成");
                                        }else{
                                            showToast("回复完成");
                                        }
                                        mHeadVideoDetailView.setCommentNum();
                                        hiddenFace();
                                        mInputMethodManager.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0);
                                        mIsSoftInputVisable = false;
                                    }
                                }
                                , error -> {
                                        if(TextUtils.isEmpty(mPid)){
                                            showToast("评论失败");
                                        }else{
                                            showToast("回复失败");
                                        }
                                });
            }
        }

    }

    /**
     * Playback is released on pause and stop as well, and fully in onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mHeadVideoDetailView.releaseVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHeadVideoDetailView.release();
        // Unregisters the listener that init registered, using the same field instance.
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("视频详情页面2");
        MobclickAgent.onPause(this);
        mHeadVideoDetailView.releaseVideo();
    }

    /**
     * isFav is the desired new state. The local favourite flag changes only when the response code
     * is the string "200", so the next menu label follows the server's answer.
     */
    private void toFavoriteVideo(boolean isFav) {
        if (mVideoInfo == null) {
            return;
        }
        ApiClient.toFavoriteVideo(this, isFav,mVideoInfo.getId())
                .subscribe((baseEntity) -> {
                    if (baseEntity.getCode().equals("200")) {
                        Toast.makeText(this, isFav ? "收藏成功" : "取消收藏成功", Toast.LENGTH_SHORT).show();
                        mVideoInfo.setFavorite(isFav);
                    }
                }, (error) -> {
                    showToast(error.getMessage());
                });
    }

    /**
     * The page closes only after a "200" response; any other code shows nothing.
     */
    private void delVideo() {
        if (mVideoInfo == null) {
            return;
        }
        ApiClient.delVideo(this, mVideoInfo.getId())
                .subscribe((baseEntity) -> {
                    if (baseEntity.getCode().equals("200")) {
                        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }, (error) -> {
                    showToast(error.getMessage());
                });
    }

    @Override
    public void moreBtnListener(boolean isOpen) {
        if (mVideoInfo == null) {
            return;
        }
        if(mVideoInfo.isFavorite()){
            bottomStrs[0] = "取消收藏";
        }else{
            bottomStrs[0] = "收藏";
        }
        if(SettingPreference.isLogin(this)){
            UserInfoData userInfoData = SettingPreference.getUserInfoData(this);
            if(TextUtils.equals(userInfoData.getId(),mVideoInfo.getUser().getId())){
                if(mVideoInfo.isForward == 1){
                    bottomCon[0] = true;
                    bottomCon[1] = true;
                    bottomCon[2] = false;
                }else{
                    bottomCon[0] = false;
                    bottomCon[1] = false;
                    bottomCon[2] = true;
                }
            }else{
                bottomCon[0] = true;
                bottomCon[1] = true;
                bottomCon[2] = false;
            }
        }else{
            bottomCon[0] = true;
            bottomCon[1] = true;
            bottomCon[2] = false;
        }
        // bottomStrs, bottomIds and bottomCon are static and shared with deleteCommentListener,
        // which sets bottomCon to delete-only, so they are rewritten here on every call.
        mBottomMoreDialog.setItemsWithFlags(bottomStrs, bottomIds, bottomCon);
        // Each click id maps to its action, and the dialog closes afterwards. Report passes the
        // video id under COMM_ID.
        mBottomMoreDialog.setOnItemClickListener((id) -> {
            switch (id) {
                case 4112:
                    toFavoriteVideo(!mVideoInfo.isFavorite());
                    break;
                case 4128:
                    Bundle bundle = new Bundle();
                    bundle.putString(COMM_ID,mVideoInfo.getId());
                    openActivity(ComplainActivity.class,bundle);
                    break;
                case 4144:
                    delVideo();
                    break;
            }
            mBottomMoreDialog.close();
        });
        mBottomMoreDialog.show();
    }

    @Override
    public void finishListener() {

        finish();
    }

    @Override
    public void finish() {
        // Removes a pending emoji-grid resize before finishing; with isBackHome, the main page is
        // started after super.finish().
        if (mHandler != null) {
            mHandler.removeCallbacks(mHOSDetailRunnable);
        }
        super.finish();
        if(isBackHome){
            startActivity(new Intent().setClass(this,MainPageActivity.class));
        }
    }

    @Override
    public void onBlankClick() {
        // Blank taps, list item clicks and closeSoftInput all queue CLOSE_SOFTINPUT, so they reset
        // the input the same way.
        Message message = new Message();
        message.what = CLOSE_SOFTINPUT;
        mHandler.sendMessage(message);
    }

    @Override
    public void onBackPressed() {
        // When the header's sheet dialog reports true, the back press stops there and the page
        // stays open.
        if(mHeadVideoDetailView.getSweetSheetDialog().isNeedDismiss()){
            return;
        }
        finish();
    }

    @Override
    public void isFull(CharSequence source) {
        showToast("您输入的字符不能超过1000个");
    }

    /**
     * Remaining-length updates from the filter are ignored.
     */
    @Override
    public void surplusLength(int charLength) {

    }

    @Override
    public void deleteCommentListener(final int position) {
        VideoCommentEntity entity = mCommDataList.get(position);
        UserInfoData userInfoData = SettingPreference.getUserInfoData(this);
        if (entity.getUser()== null || userInfoData == null) {
            return;
        }
        if (!TextUtils.equals(userInfoData.getId(), entity.getUser().getId())) {
            if(entity.getParent() != null){
                showToast("请选择您自己的回复");
            }else {
                showToast("请选择您自己的评论");
            }
            return;
        }

        // Sets the shared flags so that only the delete item is shown.
        bottomCon[0] = false;
        bottomCon[1] = false;
        bottomCon[2] = true;
        mBottomDelDialog.setItemsWithFlags(bottomStrs, bottomIds, bottomCon);
        mBottomDelDialog.setOnItemClickListener((id) -> {
            switch (id) {
                case 4144:
                    // The comment id is read again at click time, from the same position.
                    delComment(mCommDataList.get(position).getId());
                    break;
            }

            mBottomDelDialog.close();
        });
        mBottomDelDialog.show();

    }

    @Override
    public void replyListener(VideoCommentEntity entity) {
        if(entity != null) {
            mPid = entity.getCreatorId();
            mCommentEt.requestFocus();
            mInputMethodManager.showSoftInput(mCommentEt, 0);
            mIsSoftInputVisable = true;
            hiddenFace();
            String hint = entity.getUser() != null ? entity.getUser().getName() : "";
            if(hint.length()>16){
                hint = hint.substring(0,16)+"…";
            }
            mCommentEt.setText("");
            mCommentEt.setHint("回复 " + hint);
        }
    }

    @Override
    public void closeSoftInput() {
        Message message = new Message();
        message.what = CLOSE_SOFTINPUT;
        mHandler.sendMessage(message);
    }

    @Override
    public void detailPhotoClick(String id) {
        Intent intent = new Intent();
        intent.setClass(this,PersonalHomePageActivity.class);
        intent.putExtra("userId",id);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message message = new Message();
        message.what = CLOSE_SOFTINPUT;
        mHandler.sendMessage(message);
    }


    @Override
    public void onFaceItemClick(String faceName) {
        int insertPos = mCommentEt.getSelectionStart();
        String faceStr = ExpressionUtils.smileyIdToText.get(faceName);
        if(!TextUtils.isEmpty(faceStr)){
            mCommentEt.getText().insert(insertPos,faceStr);
        }else {
            // 无对应表情时删除光标前一个字符
            if(insertPos>0) {
                mCommentEt.getText().delete(insertPos - 1, insertPos);
            }
        }
    }

    /**
     * Reacts only to the login-flag or user-info keys, and only while logged in, by refetching the
     * video.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = (sharedPreferences, key) -> {
        if ((TextUtils.equals(key, "user_setting_login_flag") || TextUtils.equals(key, "user_setting_userinfo"))&& SettingPreference.isLogin(VideoDetailActivity2.this)) {
            isRef = true;
            getVideoInfo();
        }
    };

    /**
     * Deferred task that gives the emoji grid WRAP_CONTENT height, using the layout params set
     * just before posting. The which value selects the action, and only HOS (256) does anything.
     */
    class DetailRunnable implements Runnable {
        private static final int HOS = 256;
        private RelativeLayout.LayoutParams mLayoutParams;
        private int mWhich;

        public DetailRunnable(int which) {
            mWhich = which;
        }

        public void setLayoutParams(RelativeLayout.LayoutParams lp) {
            mLayoutParams = lp;
        }

        @Override
        public void run() {
            switch (mWhich) {
                case HOS:
                    // A null mFaceGridView skips the resize.
                    if (mFaceGridView != null) {
                        mLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        mFaceGridView.setLayoutParams(mLayoutParams);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause, which ends the same named page and pauses analytics.
        MobclickAgent.onPageStart("视频详情页面2");
        MobclickAgent.onResume(this);
    }
}
