/*
 * Shows one video or picture post in detail and lets the viewer like it, collect it, report it,
 * delete it, share it and read or write comments with an emoji panel. onCreate binds the views,
 * reads the video id and flags from the launching Intent, wires listeners and then calls
 * reloadData, which requests the post detail and the first page of comments. Rx callbacks deliver
 * each response to a handler method that updates videoDetail, the header views or the comment
 * adapter. Actions that change the post rebuild resultIntent, which the overridden finish()
 * returns to the caller. Subclasses react to a freshly bound detail through onVideoDetailLoaded.
 */
package com.fenmenix.myvideo.livenew.pictures.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoCommentNewEntity;
import com.fenmenix.myvideo.error.ApiException;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.livenew.share.ValueHolder;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.livenew.nearby.TipOffActivity;
import com.fenmenix.myvideo.livenew.nearby.entity.TrackEntity;
import com.fenmenix.myvideo.livenew.nearby.track.TrackRepository;
import com.fenmenix.myvideo.livenew.pictures.adapter.VideoDetailNewAdapter;
import com.fenmenix.myvideo.livenew.pictures.bean.DetailEntity;
import com.fenmenix.myvideo.livenew.pictures.view.ScrollBottomScrollView;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.AppState;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ExpressionUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ActivityHelper;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.event.EventHub;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.HorizontalUserView;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.ShareHelper;
import com.fenmenix.myvideo.widget.face.FaceGridView;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 公共视频详情页面
 */
public class BaseDetailsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, VideoDetailNewAdapter.VideoDetailListener, FaceGridView.OnFaceItemClickListener {
    public static final int UPDATE = 1;
    /**
     * Intent extra holding the post id; initData copies it into videoId for every request this
     * page makes.
     */
    public static final String KEY_VIDEO_ID = "videoId";
    public static final String KEY_VIDEO_TYPE = "video_type";
    public static final String KEY_MUL_URL = "mul_url";
    /**
     * Result extra written by setResultData: 0 after the post was deleted, 1 after a like, a sent
     * comment or a deleted comment.
     */
    public static final String KEY_USER_OPTION = "user_option";
    /**
     * Same key string as KEY_VIDEO_ID, so the result Intent carries the id under the key the
     * caller used to launch the page.
     */
    public static final String KEY_VIDEO_ID_ALT = "videoId";
    public static final int OPTION_ADD = 0;

    @BindView(R.id.video_detail_photo_iv)
    ImageView mIvPhoto;
    @BindView(R.id.video_detail_username_tv)
    TextView mTvUserName;
    @BindView(R.id.video_detail_datatime_tv)
    TextView mTvTime;
    @BindView(R.id.videoLayout)
    RelativeLayout mLayoutVideo;
    @BindView(R.id.video_detail_more_btn)
    ImageView video_detail_more_btn;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.comment_count_tv)
    TextView mTvCommentCount;
    @BindView(R.id.share_count_tv)
    TextView mTvShareCount;
    @BindView(R.id.like_iv)
    ImageView mIvLike;
    @BindView(R.id.like_num_tv)
    TextView mLikeNumTv;
    @BindView(R.id.like_group_ll)
    LinearLayout like_group_ll;
    /**
     * Hidden and shown by setting its layout height to 0 or WRAP_CONTENT rather than by changing
     * visibility.
     */
    @BindView(R.id.faceView)
    FaceGridView faceView ;
    @BindView(R.id.commentEt)
    EditText commentEt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Its scroll-to-bottom callback, registered in initView, triggers loading of the next comment
     * page.
     */
    @BindView(R.id.sl_bottom)
    ScrollBottomScrollView scrollView;
    @BindView(R.id.sendBtn)
    TextView sendBtn;
    /**
     * Pulling down calls reloadData; the same spinner is also turned on while a further comment
     * page loads.
     */
    @BindView(R.id.mRefresh)
    SwipeRefreshLayout mRefresh;

    @BindView(R.id.viewVideoOrImage)
    RelativeLayout viewVideoOrImage;
    @BindView(R.id.toolbar)
    LiveToolbar toolbar;

    /**
     * Read from KEY_VIDEO_ID; when empty, loadDetail does nothing, while loadComments still sends
     * it as "videoId".
     */
    public String videoId;
    public String videoType;

    /**
     * Sent as "pid" when posting. It is set by onCommentReply and cleared by onEmptyAreaClick. It
     * also selects between the comment and reply wording of the toasts.
     */
    public String replyToId = "";//需要回复的用户ID，为空则表示对视频评论
    /**
     * Paging cursor sent as "startId": "0" for the first page, otherwise the id of the last
     * comment currently in the adapter.
     */
    public String lastCommentId = "";
    private LinearLayoutManager layoutManager;
    /**
     * Comments requested per page. A page of exactly 30 means more may follow; a shorter or empty
     * page ends paging.
     */
    private int pageSize = 30;

    private InputMethodManager inputMethodManager;

    //表情显示
    private boolean faceViewShown = false;
    /**
     * True after the input is touched or a reply starts; onEmptyAreaClick hides the keyboard only
     * while it is set.
     */
    private boolean keyboardWanted = true;
    /**
     * Set on the first touch of the input and not cleared anywhere in this class, so onTouch
     * closes the emoji panel only on that first touch.
     */
    private boolean faceHiddenOnTouch = false;
    /**
     * Checked before a bottom-scroll page load. It is set for every comment load and is reset when
     * any comment load finishes or fails.
     */
    private boolean loadingMore = false;
    /**
     * From the "isBackHome" extra; when true, the toolbar back action also opens MainPageActivity
     * after finishing.
     */
    private boolean isBackHome = false;

    // 当前有更多页的评论数据
    private boolean hasMoreComments = false;

    //弹出菜单项
    private String[] menuItems;
    /**
     * Ids that the dialogs hand back on click; onMoreMenuItemClick and onCommentMenuItemClick
     * switch on these values, pairing position i with menuItems[i].
     */
    private static int[] MENU_IDS = {
            0x1010,
            0x1020,
            0x1030
    };
    /**
     * These flags are static. Each dialog rewrites all three before showing.
     */
    private static boolean[] MENU_ENABLED = new boolean[]{
            true,
            true,
            false};
    /**
     * Menu for the post itself; commentMenuDialog below serves comment long presses, and both
     * share menuItems and MENU_ENABLED.
     */
    private BottomDialog moreDialog;
    private BottomDialog commentMenuDialog;
    private ShareHelper shareDialog;
    /**
     * Shown while a post deletion request runs and dismissed by both its success and error
     * handlers.
     */
    private LoadingDialog loadingDialog;
    private VideoDetailNewAdapter commentAdapter;
    /**
     * Null until the first detail response is bound; click handlers check it before reading
     * fields.
     */
    public DetailEntity.VideoDetail videoDetail;
    private TrackRepository trackManager;
    /**
     * Stays null until setResultData runs, so finish() then returns RESULT_OK with no data.
     */
    private Intent resultIntent;
    /**
     * One reusable Runnable; toHiddenOShowFace gives it the current layout params before each
     * post.
     */
    private FaceViewShowTask faceShowTask;
    /**
     * Used only to post the delayed emoji-panel show.
     */
    public com.badoo.mobile.util.WeakHandler handler;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_detail);
        ButterKnife.bind(this);
        initData();
        initView();
        reloadData();
    }

    /**
     * Requests detail and the first comment page together. Called on pull-to-refresh, after a
     * comment is sent and after a comment is deleted.
     */
    public void reloadData() {
        loadDetail();
        loadComments(true);
    }

    /**
     * Empty hook run at the end of bindVideoDetail, after every header view has been filled.
     */
    public void onVideoDetailLoaded(DetailEntity.VideoDetail videoDetail){

    }
    /**
     * 初始化View
     */
    public void initView() {
        moreDialog = new BottomDialog(this);
        commentMenuDialog = new BottomDialog(this);
        shareDialog = new ShareHelper<>(this, null);
        // Created once here and reused for every delete.
        loadingDialog = LoadingDialog.create(this, getString(R.string.person_home_deleting), false, false);

        // Touches on the input go to onTouch, which may close the emoji panel before the keyboard
        // opens.
        commentEt.setOnTouchListener(this);
        commentEt.setOnClickListener(this);
        //区域点击
        mIvPhoto.setOnClickListener(this);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
        commentEt.addTextChangedListener(new CommentTextWatcher());
        // Row clicks and long presses come back through the VideoDetailListener methods once
        // setOnVideoDetailListener below has run.
        commentAdapter = new VideoDetailNewAdapter(getApplicationContext());
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.FadeInAnimator());
        recyclerView.setHasFixedSize(true);
        // The list sits inside the outer scroll view, which does the scrolling; the next page is
        // therefore loaded when that outer view reaches the bottom, not from list scroll events.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(commentAdapter);

        faceView.setOnFaceGridViewItemClickListener(this);
        faceView.buildPages();
        //评论点击监听
        commentAdapter.setOnVideoDetailListener(this);
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // Skips the request while any comment load is in flight or after a short page
                // showed there is nothing more.
                if (!loadingMore && hasMoreComments) {
                    mRefresh.setRefreshing(true);
                    loadComments(false);
                }
            }
        });
        toolbar.setNavigationLeftOnClickListener(
        new android.view.View.OnClickListener() {
          @Override
          public void onClick(final View v) {
            onNavigationBack(v);
          }
        });
    }

    final void onNavigationBack(final View v) {
        // finish() runs first, so the result Intent is set before the optional jump to the main
        // page starts.
        finish();
        if (isBackHome) {
            startActivity(new Intent().setClass(BaseDetailsActivity.this, MainPageActivity.class));
        }
    }

    private void initData() {
        handler = new com.badoo.mobile.util.WeakHandler();
        menuItems = new String[]{
                getString(R.string.person_home_collection),
                getString(R.string.person_home_report),
                getString(R.string.person_home_delete)
        };
        // May be null when the extra is absent.
        videoId = getIntent().getStringExtra(KEY_VIDEO_ID);
        isBackHome = getIntent().getBooleanExtra("isBackHome", false);
        videoType = getIntent().getStringExtra(KEY_VIDEO_TYPE);
        trackManager = new TrackRepository();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        faceShowTask = new FaceViewShowTask(FaceViewShowTask.MODE_SHOW_FACE);
    }

    @OnClick(R.id.video_detail_more_btn)
    public void moreBtnListener() {
        if (videoDetail != null) {
            // favorite == 1 means already collected, so the first item offers cancel-collect
            // instead.
            if (videoDetail.favorite == 1) {
                menuItems[0] = getString(R.string.person_home_cancel_collection);
            } else {
                menuItems[0] = getString(R.string.person_home_collection);
            }
            if (SettingPreference.isLoggedIn(this)) {
                UserInfoData userInfoData = SettingPreference.getUserInfo(this);
                if (userInfoData != null && TextUtils.equals(userInfoData.getId(), videoDetail.user.id)) {
                    //是视频的作者本人
                    MENU_ENABLED[0] = false;
                    MENU_ENABLED[1] = false;
                    MENU_ENABLED[2] = true;
                } else {
                    MENU_ENABLED[0] = true;
                    MENU_ENABLED[1] = true;
                    MENU_ENABLED[2] = false;

                }

            } else {
                MENU_ENABLED[0] = true;
                MENU_ENABLED[1] = true;
                MENU_ENABLED[2] = false;
            }
            moreDialog.setItemsWithFlags(menuItems, MENU_IDS, MENU_ENABLED);
            moreDialog.setOnItemClickListener(id -> onMoreMenuItemClick(id));
            moreDialog.show();
        }
    }

    final void onMoreMenuItemClick(int id) {
        // 0x1010 toggles collection (favorite 1 requests false), 0x1020 opens the report screen
        // and 0x1030 deletes the post.
        switch (id) {
            case 0x1010:
                setFavorite(videoDetail.favorite != 1);
                break;
            case 0x1020:
                if (videoDetail != null) {
                    Intent intent = new Intent(getApplicationContext(), TipOffActivity.class);
                    // The report screen receives data_from 3 together with the author id and the
                    // post id, each parsed to a Long.
                    intent.putExtra("data_from", 3);
                    intent.putExtra("user_id", Long.valueOf(videoDetail.user.id));
                    if (videoDetail.type != 3 && videoDetail.type == 6) {
                    }

                    intent.putExtra("reference_id", Long.valueOf(videoDetail.id));
                    startActivity(intent);
                    break;
                }
                // Returns before closing the dialog when there is no detail.
                return;
            case 0x1030:
                deleteVideo();
                break;
        }
        moreDialog.close();
    }

    private void setFavorite(final boolean shouldFavorite) {
        // Only a null id is skipped here; unlike loadDetail, an empty string is still sent.
        if (videoId != null) {
            ApiClient.favoriteVideo(shouldFavorite, videoId)
            .compose(bindToLifecycle())
            .subscribe(
            new rx.functions.Action1() {
              @Override
              public void call(Object result) {
                onFavoriteResult(shouldFavorite, (BaseResult) result);
              }
            },
            new rx.functions.Action1() {
              @Override
              public void call(Object throwable) {
                onFavoriteError((Throwable) throwable);
              }
            });
        }
    }

    /**
     * clear is the requested state: true stores favorite = 1 with the collect-success toast, false
     * stores 0. A failed result only shows the server message and leaves favorite as it was.
     */
    void onFavoriteResult(boolean clear, BaseResult result) {
        if (!result.isOk()) {
            showToast(result.msg);
            return;
        }
        Toast.makeText(BaseDetailsActivity.this, clear ? getString(R.string.act_collect_success) : getString(R.string.invite_delete_attention_success),
        Toast.LENGTH_SHORT).show();
        videoDetail.favorite = clear ? 1 : 0;
    }

    final void onFavoriteError(Throwable throwable) {
        showToast(throwable.getMessage());
    }

    private void loadDetail() {
        // An empty or null id means no request and no callbacks, so a pull-to-refresh spinner is
        // then turned off only by the comment load.
        if (!TextUtils.isEmpty(videoId)) {
            ApiClient2.getSingleVideoDetail(videoId)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(
            new rx.functions.Action1() {
              @Override
              public void call(Object result) {
                handleDetailResult((BaseResult) result);
              }
            },
            new rx.functions.Action1() {
              @Override
              public void call(Object throwable) {
                onDetailError((Throwable) throwable);
              }
            },
            () -> doNothing());
        }
    }
    /**
     * Stops the spinner in both cases. A non-ok result closes the page, while a thrown error
     * (onDetailError) keeps it open with a toast.
     */
    void handleDetailResult(BaseResult result) {
        mRefresh.setRefreshing(false);
        if (result.isOk()) {
            bindVideoDetail(((DetailEntity) result.getResult()).videoDetail);
        } else {
            finish();
            showToast(result.msg);
        }
    }

    final void onDetailError(Throwable throwable) {
        mRefresh.setRefreshing(false);
        showToast(throwable.getMessage());
    }

    static void doNothing() {
    }

    /**
     * Fills the header from the detail. Each count shows its number when above 0, otherwise a
     * label: shareCount 5 shows "5", while 0 shows the share label.
     */
    public void bindVideoDetail(DetailEntity.VideoDetail result) {
        videoDetail = result;
        //头像
        ImageLoader.loadImage(this, ImageUrls.buildImageUrl(result.user.pic, ImageUrls.ImageSize.SMALL),CommonUtils.dp2pxSigned(this,36.0F),mIvPhoto);
        //用户名字
        mTvUserName.setText(result.user.name);
        //发表时间
        long time = 0;
        // publishTime arrives as a string of digits; an empty value formats as time 0.
        if (!TextUtils.isEmpty(result.publishTime)) {
            time = Long.parseLong(result.publishTime);
        }
        mTvTime.setText(CommonUtils.formatRelativeTime(time));
        //视频描述
        mTvDes.setText(result.description);
        //分享数
        if(result.shareCount>0){
            mTvShareCount.setText(""+result.shareCount);
        }else {
            mTvShareCount.setText(R.string.dynamic_share);
        }
        //评论数
        if(result.evaluationCount>0){
            mTvCommentCount.setText(""+result.evaluationCount);
        }else {
            mTvCommentCount.setText(R.string.dynamic_comment);
        }
        // 0未赞 1已赞
        if(result.praiseCount>0){
            mLikeNumTv.setText(""+result.praiseCount);
        }else{
            mLikeNumTv.setText(R.string.live_end_praise);
        }
        int likeDrawable;
        // praise 1 selects the filled like icon, any other value the empty one.
        if (result.praise == 1) {
            likeDrawable = R.drawable.near_btn_like_on;
        } else {
            likeDrawable = R.drawable.near_btn_like_off;
        }
        mIvLike.setImageResource(likeDrawable);
        // Gives the adapter the detail it needs to draw its rows.
        commentAdapter.setVideoDetail(result);
        onVideoDetailLoaded(result);
    }

    private void deleteVideo() {
        if (videoDetail != null) {
            loadingDialog.show();
            ApiClient2.deleteVideo(videoDetail.id)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(
            new rx.functions.Action1() {
              @Override
              public void call(Object result) {
                onDeleteVideoResult((BaseResult) result);
              }
            },
            new rx.functions.Action1() {
              @Override
              public void call(Object throwable) {
                onDeleteVideoError((Throwable) throwable);
              }
            });
        }
    }

    /**
     * On success the global deleted flag and the delete result (option 0) are recorded before
     * finishing. The finish itself is posted 100 ms later on a new main-thread Handler.
     */
    final void onDeleteVideoResult(BaseResult result) {
        loadingDialog.dismiss();
        if (result.isOk()) {
            Toast.makeText(BaseDetailsActivity.this, R.string.act_delect_success, Toast.LENGTH_SHORT).show();
            AppState.INSTANCE.videoDeleted = true;
            setResultData(true);
            Handler handler = new Handler();
            handler.postDelayed(
            new Runnable() {
              @Override
              public void run() {
                onDeleteFinished();
              }
            }, 100L);
        } else {
            showToast(result.msg);
        }
    }

    final void onDeleteFinished() {
        // Broadcasts "is_live_end" with true through EventHub before closing the page.
        EventHub.getInstance().post("is_live_end", true);
        finish();
    }

    final void onDeleteVideoError(Throwable throwable) {
        showToast(throwable.getMessage());
        loadingDialog.dismiss();
    }

    /**
     * Replaces any earlier result, so the last action wins: a like followed by a delete returns
     * option 0. It reads videoDetail.id, so it expects the detail to be loaded.
     */
    private void setResultData(boolean isDelete) {
        resultIntent = new Intent();
        resultIntent.putExtra(KEY_VIDEO_ID_ALT, videoDetail.id);
        resultIntent.putExtra(KEY_USER_OPTION, isDelete ? 0 : 1);
    }

    @Override
    public void finish() {
        // Always reports RESULT_OK, with resultIntent possibly null when nothing changed.
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    private void clearResult() {
        // Records a non-delete change (option 1) for the caller.
        setResultData(false);
    }

    @OnClick(R.id.like_group_ll)
    public void toLike() {
        TrackEntity trackEntity = new TrackEntity();
        if (videoDetail != null) {
            if (videoDetail.praise == 1) {//如果已经点过赞
                trackEntity.setLiked(true);
            } else {
                trackEntity.setLiked(false);
            }
            trackEntity.setPraise(videoDetail.praise);
            trackEntity.setId(Long.parseLong(videoDetail.id));
            trackEntity.setPraiseCount(videoDetail.praiseCount);
            trackManager.followUser(trackEntity.getId(), trackEntity.isLiked())
            .subscribe(
            new rx.functions.Action1() {
              @Override
              public void call(Object result) {
                onLikeResult((Boolean) result);
              }
            },
            new rx.functions.Action1() {
              @Override
              public void call(Object throwable) {
                onLikeError((Throwable) throwable);
              }
            });
        }
    }

    final void onLikeResult(final Boolean result) {
        // A false result changes nothing. On true the icon is chosen from the old praise before
        // praise flips: praise 1 becomes the off icon and praise 0. The detail is then reloaded to
        // refresh the counts.
        if (result) {
            int likeDrawable;
            if (videoDetail.praise == 1) {
                likeDrawable = R.drawable.near_btn_like_off;
            } else {
                likeDrawable = R.drawable.near_btn_like_on;
            }
            mIvLike.setImageResource(likeDrawable);
            videoDetail.praise = videoDetail.praise == 1 ? 0 : 1;
            loadDetail();
            commentAdapter.notifyDataSetChanged();
            clearResult();
        }
    }

    final void onLikeError(final Throwable throwable) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_detail_photo_iv:
                // Avatar clicks before the detail loads are ignored, since the author id is not
                // yet known.
                if (videoDetail == null) {
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("userId", videoDetail.user.id);
                intent.setClass(getApplicationContext(), OtherFriendCircleActivity.class);
                startActivity(intent);
                break;
            case R.id.faceBtn:
                toHiddenOShowFace();
                break;
        }
    }

    @OnClick(R.id.faceBtn)
    public void toHiddenOShowFace() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) faceView.getLayoutParams();
        if (!faceViewShown) {
            // 隐藏键盘后延迟显示表情框
            inputMethodManager.hideSoftInputFromWindow(commentEt.getWindowToken(), 0);
            faceShowTask.setParams(layoutParams);
            handler.postDelayed(faceShowTask, 100L);
        } else {
            //当表情窗口显示状态时，清除高度
            layoutParams.height = 0;
            faceView.setLayoutParams(layoutParams);
        }
        faceViewShown = !faceViewShown;
    }

    /**
     * Collapses the panel but leaves faceViewShown as it is; onSendCommentResult resets that flag
     * itself.
     */
    private void hideFacePanel() {
        if (faceViewShown) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) faceView.getLayoutParams();
            layoutParams.height = 0;
            faceView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        keyboardWanted = true;
        if (!faceHiddenOnTouch) {
            faceHiddenOnTouch = true;
            hideFacePanel();
        }
        // Returns false so the EditText still handles the touch itself (focus, cursor, keyboard).
        return false;
    }

    @Override
    public void onFaceSelected(String faceName) {
        int cursorPos = commentEt.getSelectionStart();
        // Faces with no text mapping act as the delete key.
        String smileyText = ExpressionUtils.smileyIdToText.get(faceName);
        if (!TextUtils.isEmpty(smileyText)) {
            commentEt.getText().insert(cursorPos, smileyText);
        } else {
            // 删除键。删除位置向前1个字符
            if(cursorPos>0){
                commentEt.getText().delete(cursorPos - 1, cursorPos);
            }
        }
    }

    @OnClick(R.id.sendBtn)
    public void sendCommentNew() {
        if (!SettingPreference.isLoggedIn(getApplicationContext())) {
            //未登录打开登陆界面
            ActivityHelper.startLoginActivity(getApplicationContext());
        } else {
            String content = commentEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToastRes(R.string.live_fill_in_comment);
            } else if (!CommonUtils.checkNetWork(getApplicationContext())) {
                showToastRes(R.string.live_check_net_work);
            } else {
                if (TextUtils.isEmpty(replyToId)) {
                    showToastRes(R.string.live_comment_ing);
                } else {
                    showToastRes(R.string.live_comment_repy_ing);
                }
                Map<String, String> map = new HashMap<>();
                map.put("content", content);
                map.put("pid", replyToId);
                map.put("videoId", videoId);
                ApiClient2.saveEvaluation(map)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                new rx.functions.Action1() {
                  @Override
                  public void call(Object result) {
                    onSendCommentResult((BaseResult) result);
                  }
                },
                new rx.functions.Action1() {
                  @Override
                  public void call(Object throwable) {
                    onSendCommentError(throwable);
                  }
                });
            }
        }
    }

    /**
     * On success the input is cleared and detail and comments are reloaded so count and list
     * agree. The result is then marked, and panel, keyboard and both flags are reset. On failure a
     * code of "315" shows getMessage, any other code getMsg.
     */
    final void onSendCommentResult(final BaseResult<VideoCommentNewEntity> result) {
        if (result.isOk() && result != null) {
            commentEt.setText("");
            reloadData();
            if (TextUtils.isEmpty(replyToId)) {
                // Comments and replies are reported to the analytics provider as separate events.
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "me_achieve_comment");
                showToastRes(R.string.live_comment_finish);
            } else {
                showToastRes(R.string.live_comment_repy_finish);
                //回复评论数量统计
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "answer_comment");
            }
            clearResult();

            hideFacePanel();
            inputMethodManager.hideSoftInputFromWindow(commentEt.getWindowToken(), 0);
            keyboardWanted = false;
            faceViewShown = false;
        } else {
            if(result!=null&&TextUtils.equals("315",result.code)){
                showToast(result.getMessage());
            }else{
                showToast(result.getMsg());
            }
        }
    }

    final void onSendCommentError(Object throwable) {
        // An ApiException produces a toast only when its code is "315"; other API errors show
        // nothing. Non-API errors show the comment or reply failure text.
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            if (TextUtils.equals("315", apiException.getCode())) {
                showToast(apiException.getMessage());
            }
        } else {
            if (TextUtils.isEmpty(replyToId)) {
                showToastRes(R.string.live_comment_fail);
            } else {
                showToastRes(R.string.live_comment_repy_fail);
            }
        }
    }


    @Override
    public void onCommentLongPress(int position) {
        VideoCommentNewEntity.EvaluationListBean evaluationListBean = commentAdapter.getList().get(position);
        UserInfoData userInfoData = SettingPreference.getUserInfo(this);
        if (evaluationListBean.getUser() != null && userInfoData != null) {
            if (TextUtils.equals(userInfoData.getId(), String.valueOf(evaluationListBean.getUser().getId()))) {
                MENU_ENABLED[0] = false;
                MENU_ENABLED[1] = false;
                MENU_ENABLED[2] = true;
                commentMenuDialog.setItemsWithFlags(menuItems, MENU_IDS, MENU_ENABLED);
                // Captures the position, so the item is looked up again from the adapter when the
                // menu item is clicked.
                commentMenuDialog.setOnItemClickListener(itemId -> onCommentMenuItemClick(position, itemId));
                commentMenuDialog.show();
            } else {
                //不是评论者本人
                if(evaluationListBean.getParent()!=null){
                    showToastRes(R.string.live_choice_self_reply);
                }else{
                    showToastRes(R.string.live_choice_self_comment);
                }

            }

        }
    }

    final void onCommentMenuItemClick(int position, int itemId) {
        // Only the delete id acts; the comment id is read from the adapter item at the captured
        // position.
        switch (itemId) {
            case 0x1030:
                deleteComment(position, String.valueOf(commentAdapter.getList().get(position).getId()));
                break;
        }
        commentMenuDialog.close();
    }

    @Override
    public void onCommentReply(VideoCommentNewEntity.EvaluationListBean evaluationListBean) {
        if (evaluationListBean != null) {
            replyToId = String.valueOf(evaluationListBean.getCreatorId());
            if (CommonUtils.isCurrentUser(getApplicationContext(), replyToId)) {
                CommonUtils.showToast("不可以回复自己的评论");
                replyToId = "";
            } else {
                commentEt.requestFocus();
                inputMethodManager.showSoftInput(commentEt, 0);
                keyboardWanted = true;
                hideFacePanel();
                String nickName = evaluationListBean.getUser().getName();
                int nickNameLength = 16;
                if (nickName.length() > nickNameLength) {
                    nickName = nickName.substring(0, nickNameLength) + "…";
                }
                commentEt.setText("");
                commentEt.setHint(getString(R.string.live_reply_content, nickName));
            }

        }
    }

    @Override
    public void onEmptyAreaClick() {
        hideFacePanel();
        if (keyboardWanted) {
            keyboardWanted = false;
            inputMethodManager.hideSoftInputFromWindow(commentEt.getWindowToken(), 0);
        }
        replyToId = "";
        commentEt.setHint(getString(R.string.live_comment));
    }

    @Override
    public void onUserAvatarClick(String userId) {
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        intent.setClass(getApplicationContext(), OtherFriendCircleActivity.class);
        startActivity(intent);

    }

    @Override
    public void onCenterPanelClick(LinearLayout lv, ImageView likeView, TextView likeCount, HorizontalUserView likeListView) {

    }


    public boolean loadComments(final boolean clear) {

        if (clear) {
            lastCommentId = "0";
            loadingMore = true;
        } else {
            if (commentAdapter.getList().size() > 0) {
                VideoCommentNewEntity.EvaluationListBean evaluationListBean = commentAdapter.getList().get(commentAdapter.getList().size()-1);
                // A null last item ends the attempt with the spinner off, before loadingMore is
                // set.
                if (evaluationListBean == null) {//获取评论错误
                    mRefresh.setRefreshing(false);
                    return true;
                }
                lastCommentId = evaluationListBean.getId() + "";
            }
        }
        loadingMore = true;
        Map<String, String> map = new HashMap<>();
        // An empty cursor is normalised to "0" so the first page is requested.
        if (TextUtils.isEmpty(lastCommentId)) {
            lastCommentId = "0";
        }
        map.put("startId", lastCommentId);
        map.put("count", pageSize + "");
        map.put("videoId", videoId);
        ApiClient2.findEvaluationList(map)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
        new rx.functions.Action1() {
          @Override
          public void call(Object result) {
            onCommentsLoaded(clear, (BaseResult) result);
          }
        },
        new rx.functions.Action1() {
          @Override
          public void call(Object throwable) {
            onCommentsLoadError((Throwable) throwable);
          }
        });
        return true;
    }

    /**
     * With clear the old list is dropped only once a non-null payload arrives, so a failed refresh
     * keeps the current comments. loadingMore is reset on every path.
     */
    final void onCommentsLoaded(final boolean clear, final BaseResult<VideoCommentNewEntity> result) {
        mRefresh.setRefreshing(false);
        if (result != null && result.isOk()) {
            VideoCommentNewEntity videoCommentNewEntity = result.result;
            if (videoCommentNewEntity != null) {
                if (clear) {
                    commentAdapter.clear();
                }
                List<VideoCommentNewEntity.EvaluationListBean> list = videoCommentNewEntity.getEvaluationList();
                if (list != null && list.size() > 0) {
                    // For example 30 returned of 30 asked keeps paging on, while 12 turns it off.
                    hasMoreComments = list.size() == pageSize ? true : false;
                    commentAdapter.addAllLast(videoCommentNewEntity.getEvaluationList());
                    commentAdapter.notifyDataSetChanged();
                } else {
                    hasMoreComments = false;
                }
            } else {
                hasMoreComments = false;
            }
        } else {
            hasMoreComments = false;
        }
        loadingMore = false;
    }

    final void onCommentsLoadError(final Throwable throwable) {
        // Resetting loadingMore lets the next bottom scroll retry. The error is only logged, with
        // no toast.
        loadingMore = false;
        mRefresh.setRefreshing(false);
        CommonUtils.logError("VidelDetailActivity", throwable.getMessage());
    }

    @OnClick(R.id.share_count_tv)
    public void toShare() {
        if (videoDetail == null) {
            return;
        }
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.contentUrl = ApiConfig.h5BaseUrl +"/app/share/dist/video.html?videoId=" + videoDetail.id;
        shareEntity.imgUrl = CommonUtils.toAbsoluteUrl(videoDetail.videoPic.split(",")[0]);
        shareEntity.videoUrl = "";
        shareEntity.title = TextUtils.isEmpty(videoDetail.description) ? getString(R.string.live_slogan) : videoDetail.description;
        shareEntity.content = videoDetail.user.name + getString(R.string.person_news_share_img_on_blive);
        shareEntity.description = TextUtils.isEmpty(videoDetail.description) ? getString(R.string.live_slogan) : videoDetail.description;
        shareEntity.type = 3;
        shareEntity.targetId = videoDetail.id;
        shareDialog.share(shareEntity);
        // Applied after share(...) on each display, so the forward option stays hidden.
        shareDialog.setForwardVisibility(View.GONE);
        shareDialog.setOnShareCompletListener(
        new ValueHolder() {
          @Override
          public void onResult(@Nullable Object object) {
            onShareCompleted();
          }
        });
        shareDialog.show();
    }

    final void onShareCompleted() {
        // Only the local count grows; for example 0 becomes 1 and the "1" replaces the share
        // label. No reload follows.
        if (videoDetail != null) {
            videoDetail.shareCount = ++videoDetail.shareCount;
            mTvShareCount.setText(videoDetail.shareCount + "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so the sharing library receives the outcome of share
        // flows it started.
        UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the scroll and share listeners, which refer back to this activity.
        scrollView.clearListener();
        if (shareDialog != null) {
            shareDialog.setOnShareCompletListener(null);
        }

    }

    //删除评论
    private void deleteComment(final int postion, final String commentId) {
        Map<String, String> map = new HashMap<String, String>();
        // The server takes the comment id under "evalId".
        map.put("evalId", commentId);
        ApiClient2.deleteEvaluation(map)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
        new rx.functions.Action1() {
          @Override
          public void call(Object result) {
            onDeleteCommentResult((NewBaseResult) result);
          }
        },
        new rx.functions.Action1() {
          @Override
          public void call(Object throwable) {
            onDeleteCommentError(throwable);
          }
        });
    }

    final void onDeleteCommentResult(final NewBaseResult result) {
        // On success the result is marked and the list and count are refreshed by reloadData. Any
        // non-ok or null result shows the failure toast.
        if (result != null && result.isOk()) {
            showToastRes( R.string.live_delete_comment_success );
            if (videoDetail != null) {
                clearResult();
            }
            //更新界面
            onContentChanged();
            reloadData();
        } else {
            showToastRes( R.string.live_delete_comment_fail );
        }
    }

    final void onDeleteCommentError(Object throwable) {
        showToastRes( R.string.live_delete_comment_fail );
    }

    /**
     * 显示表情框
     */
    class FaceViewShowTask implements Runnable {
        /**
         * The same LayoutParams object that toHiddenOShowFace read from faceView; run() changes it
         * in place.
         */
        private RelativeLayout.LayoutParams params;
        /**
         * The only mode run() handles; any other value makes the task do nothing.
         */
        private static final int MODE_SHOW_FACE = 0x100;
        private int mode;

        public FaceViewShowTask(int mode) {
            this.mode = mode;
        }

        public void setParams(RelativeLayout.LayoutParams params){
           this.params = params;
        }

        @Override
        public void run() {
            switch (mode) {
                case MODE_SHOW_FACE:
                    // The view may be gone by the time the 100 ms delay ends.
                    if (faceView != null) {
                        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        faceView.setLayoutParams(params);
                    }
                    break;
            }
        }
    }

    /**
     * 评论输入开始文字变化监听器
     */
    class CommentTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The send button only changes colour: dark when any text is present, grey when empty.
            // Sending is still possible either way, and sendCommentNew rejects blank text.
            if (s.length() > 0) {
                sendBtn.setTextColor(getResources().getColor(R.color.color_40353d));
            } else {
                sendBtn.setTextColor(getResources().getColor(R.color.cccccc));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
