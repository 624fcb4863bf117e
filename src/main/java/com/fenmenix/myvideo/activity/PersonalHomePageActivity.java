/*
 * Shows one user's profile page: a scrolling header with the user's name, signature, counts and a
 * follow or edit button, above a paged list of that user's videos with praise, share, favorite,
 * report and delete actions. The user id comes from the launching Intent. getData decides whether
 * the page belongs to the signed-in user, fills the header and starts a refresh that calls
 * getDataList, whose first result also supplies the profile when it is not yet known. Scroll
 * callbacks track the players in the first three attached rows, release those mostly out of view,
 * and on idle auto-play one row when on Wi-Fi with auto-play enabled. mUserInfoData, isMyPage,
 * isAttention and the three player fields are shared by most methods, and releaseAllMedia is
 * called before opening another screen so no player keeps running.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.PersonalListAdapter;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.ProductUtils;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.download.DownloadService;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.RefRecyclerScrollHeadView;
import com.fenmenix.myvideo.widget.SweetSheetDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the listener for the header view, the list adapter, the share sheet and the error view,
 * so their callbacks all arrive in the methods below.
 */
public class PersonalHomePageActivity
        extends BaseActivity
        implements RefRecyclerScrollHeadView.OnFunctionListener, RefRecyclerScrollHeadView.OnLoadMoreLstener,
        RefRecyclerScrollHeadView.OnRefreshListener, RefRecyclerScrollHeadView.OnScrollListener,
        PersonalListAdapter.OnPersonalFunctionListener, SweetSheetDialog.OnSSDFunctionListener,
        RefRecyclerScrollHeadView.OnNavigationClickListener, ErrorDataView.OnErrorDataListener {
    /**
     * Labels, ids and visibility flags for the bottom dialog, matched by index; the ids are the
     * cases handled in createBottomDialog's click switch. The arrays are static, and
     * createBottomDialog rewrites label 0 and all three flags before each show.
     */
    private static String[] bottomStrs = { "收藏", "举报", "删除"};
    private static int[] bottomIds = { 4112, 4128, 4144};
    private static boolean[] bottomCon = { true, true, false};
    /**
     * Geometry used by onScroll to judge how much of a row lies outside the viewport. getData sets
     * headHeight and footHeight to 0, so windowHeight is the screen height minus Utils.getTop.
     */
    private int stateHeight, headHeight, footHeight, windowHeight;

    private LoadingDialog mLoading;
    private ErrorDataView mErrorDataView;
    private Drawable likeLeftDrawable;
    private Drawable unLikeLeftDrawable;
    private String userId;
    /**
     * Paging cursor sent to findUserVideos: "0" for the first page, otherwise the createDate of
     * the last loaded item.
     */
    private String timestamp = "0";

    /**
     * When true, leaving this page by back or navigation also opens MainPageActivity.
     */
    private boolean isBackHome = false;
    /**
     * Whether the page finishes after redirecting to login; when false it keeps loading behind the
     * login screen.
     */
    private boolean needClose = true;

    private RefRecyclerScrollHeadView mRefRecyclerScrollHeadView;
    private SweetSheetDialog mSweetSheetDialog;
    private PersonalListAdapter mPersonalListAdapter;
    private BottomDialog mBottomDialog;
    private UserInfoData mUserInfoData;
    /**
     * True only when userId equals the stored signed-in user's id; it selects the header button
     * and the empty-list action text.
     */
    private boolean isMyPage = false;

    private DownloadManager mDownloadManager;

    /**
     * Distinct tags for the three tracked rows, consumed by mysVideoViewClickListener and
     * autoPlayMedia.
     */
    private final int FIRST_VIDEO_INDEX = 0x101;
    private final int CENTER_VIDEO_INDEX = 0x102;
    private final int LAST_VIDEO_INDEX = 0x103;
    /**
     * Players found in layout children 0, 1 and 2 at the last scroll or single-item check; a field
     * keeps its old view when the matching child is absent.
     */
    private CacheMediaView firstVideoView = null;
    private CacheMediaView centerVideoView = null;
    private CacheMediaView lastVideoView = null;
    /**
     * Set by the first-row visibility check: true when less than two thirds of the first row sits
     * above headHeight, so an idle scroll plays the first row instead of the center one.
     */
    private boolean isCouldPlayFirstVideo = false;
    /**
     * Follow state toward a user other than the viewer: "0", "1" and "2" select the follow,
     * follow_already and follow_mutual button images.
     */
    private String isAttention = "0";

    /**
     * init dereferences the header view created here, so this view must exist before init runs;
     * its toolbar becomes the action bar.
     */
    @Override
    public void before() {
        super.before();
        mRefRecyclerScrollHeadView = new RefRecyclerScrollHeadView(this);
        setContentView(mRefRecyclerScrollHeadView);
        setSupportActionBar(mRefRecyclerScrollHeadView.getToolbar());
        mRefRecyclerScrollHeadView.displayNavigation();
    }

    /**
     * Content comes from the view set in before(), so no layout id is supplied.
     */
    @Override
    public int layoutID() {
        return 0;
    }

    /**
     * Builds the dialogs and adapter once and wires every listener; the loading dialog is the one
     * delVideo shows. The like and unlike drawables get bounds from their minimum size so they
     * draw at that size.
     */
    @Override
    public void init() {
        mLoading = LoadingDialog.getLoadingDialog(this, "删除中", false, false);
        mErrorDataView = new ErrorDataView(mActivity, mRefRecyclerScrollHeadView);
        mErrorDataView.setOnErrorDataListener(this);
        mSweetSheetDialog = new SweetSheetDialog<>(this, mRefRecyclerScrollHeadView.getLayout());
        mBottomDialog = new BottomDialog(this);
        mPersonalListAdapter = new PersonalListAdapter(mActivity);
        mRefRecyclerScrollHeadView.setAdapter(mPersonalListAdapter);

        mRefRecyclerScrollHeadView.setOnScrollListener(this);
        mRefRecyclerScrollHeadView.setOnRefreshListener(this);
        mRefRecyclerScrollHeadView.setOnLoadMoreLstener(this);
        mRefRecyclerScrollHeadView.setOnFunctionListener(this);
        mRefRecyclerScrollHeadView.setOnNavigationClickListener(this);

        mPersonalListAdapter.setOnPersonalFunctionListener(this);
        mSweetSheetDialog.setOnSSDFunctionListener(this);

        likeLeftDrawable = getResources().getDrawable(R.mipmap.icon_activity_like);
        unLikeLeftDrawable = getResources().getDrawable(R.mipmap.icon_activity_unlike);
        likeLeftDrawable.setBounds(0, 0, likeLeftDrawable.getMinimumWidth(),
                  likeLeftDrawable.getMinimumHeight());
        unLikeLeftDrawable.setBounds(0, 0, unLikeLeftDrawable.getMinimumWidth(),
                  unLikeLeftDrawable.getMinimumHeight());
        mDownloadManager = DownloadService.getDownloadManager(this);
    }

    /**
     * A new Intent reloads the page, possibly for a different userId, through the same path as the
     * first launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getData(intent);
    }

    @Override
    public void data() {
        getData(getIntent());
    }

    /**
     * Extras are read only when the intent is non-null; a null intent keeps the previous userId
     * and flags.
     */
    private void getData(Intent intent) {
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            isBackHome = intent.getBooleanExtra("isBackHome", false);
            needClose = intent.getBooleanExtra("needclose", true);
        }

        // With no user id the page closes at once, and opens the main page first when isBackHome
        // was requested.
        if (TextUtils.isEmpty(userId)) {
            showToast("用户不存在");
            finish();
            if (isBackHome) {
                startActivity(new Intent().setClass(this, MainPageActivity.class));
            }
        } else {
            // Signed in and a stored profile exists: the ids are compared to pick own-page mode;
            // otherwise the login screen opens and loading continues unless needClose finishes the
            // page.
            if (SettingPreference.isLogin(mActivity)) {
                if (SettingPreference.getUserInfoData(mActivity) != null) {
                    // The own page reuses the stored profile; for anyone else the profile is
                    // cleared so getDataList fills it from the first response.
                    if (TextUtils.equals(userId, SettingPreference.getUserInfoData(mActivity).id)) {
                        mUserInfoData = SettingPreference.getUserInfoData(mActivity);
                        isMyPage = true;
                    } else {
                        mUserInfoData = null;
                        isMyPage = false;
                    }
                } else {
                    openActivity(LoginActivity.class);
                    if (needClose) {
                        finish();
                    }
                }
            } else {
                openActivity(LoginActivity.class);
                if (needClose) {
                    finish();
                }
            }
            // Resets the adapter to my-page mode with no user before the real mode is known;
            // getDataList later switches it to (false, user) when it loads another user's profile.
            mPersonalListAdapter.setIsMyPage(true, null);
            if (isMyPage) {
                mPersonalListAdapter.setIsMyPage(true, mUserInfoData);
            } else {
                // The follow state is fetched only for signed-in viewers of another user's page.
                if (SettingPreference.isLogin(mActivity)) {
                    getIsAttentionUid();
                }
            }
            // Does nothing yet for another user's page, since setHeadInfo returns when
            // mUserInfoData is null.
            setHeadInfo(true);

            // Example: a 1920 px screen with Utils.getTop returning 72 gives windowHeight 1920 -
            // 72 - 0 - 0 = 1848.
            stateHeight = Utils.getTop(this);
            headHeight = 0;
            footHeight = 0;
            windowHeight = Utils.getScreenHeight(this) - stateHeight - headHeight - footHeight;

            // The refresh is started through the header view, which is handed getDataList(true) to
            // run.
            mRefRecyclerScrollHeadView.startRefreshing(() -> {
                getDataList(true);
            });
        }
    }

    /**
     * Fills the header from mUserInfoData and returns immediately when it is null. A non-numeric
     * sex becomes 10 and non-numeric counts become 0. isRef controls whether the background image
     * is set again, so toAttention can redraw the button without reloading the picture. The own
     * page gets setImageBtn(-1); otherwise isAttention picks the image, and any value besides "0",
     * "1" and "2" leaves the button unchanged.
     */
    private void setHeadInfo(boolean isRef) {
        if (mUserInfoData != null) {
            mRefRecyclerScrollHeadView.setTitle(mUserInfoData.getName());
            mRefRecyclerScrollHeadView.setSinglon(TextUtils.isEmpty(mUserInfoData.getSignature()) ? "懒人没前途o(∩_∩)o哈哈~"
                      : mUserInfoData.getSignature());
            mRefRecyclerScrollHeadView.setSex(
                      Utils.isNumber(mUserInfoData.getSex()) ? Integer.parseInt(mUserInfoData.getSex()) : 10);
            mRefRecyclerScrollHeadView.setVip(mUserInfoData.vipStat);
            mRefRecyclerScrollHeadView.setLive(mUserInfoData.isAnchor);
            mRefRecyclerScrollHeadView.setAttention(
                      Utils.isNumber(mUserInfoData.getAttentionCount()) ? Integer
                            .parseInt(mUserInfoData.getAttentionCount()) : 0);
            mRefRecyclerScrollHeadView.setFans(
                      Utils.isNumber(mUserInfoData.getFansCount()) ? Integer
                                .parseInt(mUserInfoData.getFansCount()) : 0);
            if (isRef) {
                mRefRecyclerScrollHeadView
                          .setHeadBackground(NetConfig.PIC_IP + mUserInfoData.getPic());
            }
            if (isMyPage) {
                mRefRecyclerScrollHeadView.setImageBtn(-1);
            } else {
                if (TextUtils.equals(isAttention, "1")) {
                    mRefRecyclerScrollHeadView.setImageBtn(R.mipmap.follow_already);
                } else if (TextUtils.equals(isAttention, "2")) {
                    mRefRecyclerScrollHeadView.setImageBtn(R.mipmap.follow_mutual);
                } else if (TextUtils.equals(isAttention, "0")) {
                    mRefRecyclerScrollHeadView.setImageBtn(R.mipmap.follow);
                }
            }
        }
    }

    /**
     * Asks the server whether the viewer follows userId and maps result 1, 0 and 2 to the button
     * image and isAttention. A non-ok response or any other result leaves both unchanged, while a
     * request error resets them to the plain follow state "0".
     */
    private void getIsAttentionUid() {
        ApiClient.isAttentionUid(this, userId)
                  .subscribe(entity -> {
                                 if (entity.isOk()) {
                                     if (entity.result == 1) {
                                         mRefRecyclerScrollHeadView
                                                   .setImageBtn(R.mipmap.follow_already);
                                         isAttention = "1";
                                     } else if (entity.result == 0) {
                                         mRefRecyclerScrollHeadView.setImageBtn(R.mipmap.follow);
                                         isAttention = "0";
                                     } else if (entity.result == 2) {
                                         mRefRecyclerScrollHeadView
                                                   .setImageBtn(R.mipmap.follow_mutual);
                                         isAttention = "2";
                                     }
                                 }
                             },
                             error -> {
                                 mRefRecyclerScrollHeadView.setImageBtn(R.mipmap.follow);
                                 isAttention = "0";
                             });
    }

    /**
     * Loads one page of the user's videos. A refresh clears the list and restarts from "0"; a
     * load-more uses the last item's createDate, and with an empty list keeps whatever timestamp
     * was last used.
     */
    private void getDataList(boolean isRef) {
        if (isRef) {
            mPersonalListAdapter.clear();
            timestamp = "0";
        } else {
            int size = mPersonalListAdapter.getList().size();
            if (size > 0) {
                timestamp = mPersonalListAdapter.getList().get(size - 1).getCreateDate();
            }
        }
        ApiClient.findUserVideos(mActivity, userId, timestamp)
                  .subscribe(entity -> {
                                 // The first successful response with a result fills the profile
                                 // when none is known yet; later pages skip this block.
                                 if (entity.isOk() && entity.result != null) {
                                     if (mUserInfoData == null) {
                                         mUserInfoData = entity.result.user;
                                         if (!isMyPage) {
                                             // The user's photo is downloaded only for other
                                             // users; the own page already has its stored profile.
                                             ProductUtils.downloadUserPhoto(this,
                                                                            NetConfig.PIC_IP +
                                                                                      mUserInfoData
                                                                                                .getPic());
                                         }
                                         mPersonalListAdapter.setIsMyPage(false, mUserInfoData);
                                         setHeadInfo(true);
                                     }
                                     // The no-data view is hidden before appending and shown again
                                     // below only if the list is still empty.
                                     mRefRecyclerScrollHeadView.setVisableNoData(View.GONE);
                                     if (entity.result.videos != null
                                         && entity.result.videos.size() > 0) {
                                         mPersonalListAdapter.appendToList(entity.result.videos);
                                     }
                                     // An empty list shows the no-video message; only the own page
                                     // gets the extra action text.
                                     if (mPersonalListAdapter.getList().size() == 0) {
                                         mRefRecyclerScrollHeadView.setVisableNoData(View.VISIBLE);
                                         if (isMyPage) {
                                             mErrorDataView.setData(Utils
                                                                              .convertDipOrPx(
                                                                                        this,
                                                                                        100.0F),
                                                                    R.mipmap.no_video,
                                                                    "竟然一条视频都没有~",
                                                                    "立即拍摄", 0, 0);
                                         } else {
                                             mErrorDataView.setData(Utils
                                                                              .convertDipOrPx(
                                                                                        this,
                                                                                        100.0F),
                                                                    R.mipmap.no_video,
                                                                    "竟然一条视频都没有~", "", 0, 0);
                                         }
                                     }
                                     // With exactly one item, oneItemToClick attaches the player
                                     // listener and first-row flag without waiting for a scroll
                                     // callback.
                                     if (mPersonalListAdapter.getList().size() == 1) {
                                         oneItemToClick();
                                     }
                                 }
                                 // Both completion calls run on every response, ok or not, so
                                 // whichever of refresh or load-more started this request is
                                 // ended.
                                 mRefRecyclerScrollHeadView.refreshComplete();
                                 mRefRecyclerScrollHeadView.loadMoreComplete();
                             },
                             error -> {
                                 // On failure with nothing loaded, the error view (code 16)
                                 // replaces the list; with items already shown, only a toast
                                 // appears so they stay visible.
                                 if (mPersonalListAdapter.getList().size() == 0) {
                                     mRefRecyclerScrollHeadView.setVisableNoData(View.VISIBLE);
                                     mErrorDataView.setData(
                                               16,
                                               Utils.convertDipOrPx(this, 100.0F));
                                 } else {
                                     showToast(error.getMessage());
                                 }
                                 mRefRecyclerScrollHeadView.refreshComplete();
                                 mRefRecyclerScrollHeadView.loadMoreComplete();
                             });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Players are released before opening the following list for this userId; fansClick does the
     * same for the fans list.
     */
    @Override
    public void attentionClick() {
        MobclickAgent.onEvent(mActivity, "attention");
        releaseAllMedia();
        Intent intentAttention = new Intent();
        intentAttention.setClass(this, MyAttentionActivity.class);
        intentAttention.putExtra("userId", userId);
        startActivity(intentAttention);
    }

    @Override
    public void fansClick() {
        MobclickAgent.onEvent(mActivity, "fans");
        releaseAllMedia();
        Intent intentFans = new Intent();
        intentFans.setClass(this, MyFansActivity.class);
        intentFans.putExtra("userId", userId);
        startActivity(intentFans);
    }

    /**
     * On the viewer's own page the button opens profile settings with request code 20019, and
     * onActivityResult then reloads the header; on another user's page it toggles follow, but only
     * once the profile has loaded.
     */
    @Override
    public void btnClick() {
        if (Utils.isMe(mActivity, userId)) {
            MobclickAgent.onEvent(mActivity, "mydata");
            startActivityForResult(new Intent(this, SettingMyDataActivity.class),
                                   20019);
        } else {
            if (mUserInfoData != null) {
                toAttention(userId);
            }
        }
    }

    @Override
    public void backgroundClick() {
        Log.e("tag", "backgroundClick");
    }

    /**
     * Sharing needs the loaded profile for title, link id and image; forwarding is turned off for
     * profile shares, and the message text differs for the viewer's own page.
     */
    @Override
    public void shareClick() {
        if (mUserInfoData == null) {
            return;
        }
        ShareEntity entity = new ShareEntity();
        if (Utils.isMe(this, userId)) {
            entity.content = "分享了我的【我拍】频道，点我点我点我(*@ο@*) 哇～";
        } else {
            entity.content =
                      "分享了（" + mUserInfoData.getName() + "）的【我拍】频道，求围观，求拍砖，求粉儿，求赞！";
        }
        entity.title = mUserInfoData.getName();
        entity.contentUrl = NetConfig.SERVER_ADD + "/video/thirdVideo?&uid=" +
                            mUserInfoData.getId() + "&shareType=1";
        entity.imgUrl = NetConfig.PIC_IP + mUserInfoData.getPic();
        mSweetSheetDialog.setShareEntity(entity);
        mSweetSheetDialog.setForWordEnable(false);
        mSweetSheetDialog.show();
    }

    @Override
    public void onLoadMore() {
        // Next page; getDataList derives the cursor from the last loaded item.
        getDataList(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the first page through the view's refreshing state.
        mRefRecyclerScrollHeadView.startRefreshing(() -> {
            getDataList(true);
        });
    }

    /**
     * Only the idle state acts. On Wi-Fi with auto-play enabled, the first row plays if its flag
     * says it is mostly visible, else the center row; the last row is never auto-played here.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                if (Utils.isWifiConnect(mActivity)
                    && SettingPreference.isWifiAutoPlay(mActivity)) {
                    if (isCouldPlayFirstVideo) {
                        autoPlayMedia(FIRST_VIDEO_INDEX);
                    } else {
                        autoPlayMedia(CENTER_VIDEO_INDEX);
                    }
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                break;
        }
    }

    /**
     * For each of layout children 0, 1 and 2, finds the row's video player, records its top and
     * bottom, attaches a click listener and tags it with its adapter position, which is the first
     * visible position plus the child offset. Afterwards any row with at least two thirds of its
     * height outside the viewport is released.
     */
    @Override
    public void onScroll(RecyclerView recyclerView, int dX, int dY) {
        int firstVideoTop = 0;
        int firstVideoHeight = 0;
        int centerVideoBottom = 0;
        int centerVideoHeight = 0;
        int lastBottom = 0;
        int lastVideoHeight = 0;
        if (mRefRecyclerScrollHeadView.getItemCount() > 0) {
            View firstVisibleView = mRefRecyclerScrollHeadView.getLayoutManager().getChildAt(0);
            if (firstVisibleView != null) {
                firstVideoView =
                          (CacheMediaView) Utils.findViewById(firstVisibleView, R.id.videoView);
                if (firstVideoView != null) {
                    firstVideoTop = firstVisibleView.getTop();
                    int bottom = firstVisibleView.getBottom();
                    firstVideoHeight = bottom - firstVideoTop;
                    firstVideoView.setOnClickListener(mysVideoViewClickListener(FIRST_VIDEO_INDEX));
                    firstVideoView.setTag(mRefRecyclerScrollHeadView.getFirstVisiblePosition());
                } else {
                    firstVideoView = null;
                }
            }
        }
        if (mRefRecyclerScrollHeadView.getItemCount() > 1) {
            View centerVisibleView = mRefRecyclerScrollHeadView.getLayoutManager().getChildAt(1);
            if (centerVisibleView != null) {
                centerVideoView =
                          (CacheMediaView) Utils.findViewById(centerVisibleView, R.id.videoView);
                if (centerVideoView != null) {
                    int top = centerVisibleView.getTop();
                    centerVideoBottom = centerVisibleView.getBottom();
                    centerVideoHeight = centerVideoBottom - top;
                    centerVideoView
                              .setOnClickListener(mysVideoViewClickListener(CENTER_VIDEO_INDEX));
                    centerVideoView.setTag(
                              mRefRecyclerScrollHeadView.getFirstVisiblePosition() + 1);
                } else {
                    centerVideoView = null;
                }
            }
        }
        if (mRefRecyclerScrollHeadView.getItemCount() > 2) {
            View lastVisibleView = mRefRecyclerScrollHeadView.getLayoutManager().getChildAt(2);
            if (lastVisibleView != null) {
                lastVideoView =
                          (CacheMediaView) Utils.findViewById(lastVisibleView, R.id.videoView);
                if (lastVideoView != null) {
                    int top = lastVisibleView.getTop();
                    lastBottom = lastVisibleView.getBottom();
                    lastVideoHeight = lastBottom - top;
                    lastVideoView.setOnClickListener(mysVideoViewClickListener(LAST_VIDEO_INDEX));
                    lastVideoView.setTag(mRefRecyclerScrollHeadView.getFirstVisiblePosition() + 2);
                } else {
                    lastVideoView = null;
                }
            }
        }
        // Example with headHeight 0 and a 600 px row: top -400 gives outSide 400 ≥ 600*2/3 = 400,
        // so it is released and the flag turns false; top -300 gives 300 < 400, so the flag turns
        // true. A top at or below headHeight leaves the flag unchanged.
        if (firstVideoView != null && firstVideoTop < headHeight) {
            int outSide = headHeight - firstVideoTop;
            if (outSide >= firstVideoHeight * 2 / 3) {
                firstVideoView.release();
                isCouldPlayFirstVideo = false;
            } else {
                isCouldPlayFirstVideo = true;
            }
        }

        // Example with windowHeight 1848 and a 600 px center row: bottom 2300 gives outSide 452 ≥
        // 400, so it is released; bottom 2100 gives 252 and it keeps playing.
        if (centerVideoView != null && centerVideoBottom > windowHeight) {
            int outSide = centerVideoBottom - windowHeight;
            if (outSide >= centerVideoHeight * 2 / 3) {
                centerVideoView.release();
            }
        }

        if (lastVideoView != null && lastBottom > windowHeight) {
            int outSide = lastBottom - windowHeight;
            if (outSide >= lastVideoHeight * 2 / 3) {
                lastVideoView.release();
            }
        }
    }

    /**
     * Applies the first-row part of onScroll: finds child 0's player, attaches its listener and
     * tag, and sets isCouldPlayFirstVideo with the same two-thirds rule.
     */
    private void oneItemToClick() {
        int firstVideoTop = 0;
        int firstVideoHeight = 0;
        if (mRefRecyclerScrollHeadView.getItemCount() > 0) {
            View firstVisibleView = mRefRecyclerScrollHeadView.getLayoutManager().getChildAt(0);
            if (firstVisibleView != null) {
                firstVideoView =
                          (CacheMediaView) Utils.findViewById(firstVisibleView, R.id.videoView);
                if (firstVideoView != null) {
                    firstVideoTop = firstVisibleView.getTop();
                    int bottom = firstVisibleView.getBottom();
                    firstVideoHeight = bottom - firstVideoTop;
                    firstVideoView.setOnClickListener(mysVideoViewClickListener(FIRST_VIDEO_INDEX));
                    firstVideoView.setTag(mRefRecyclerScrollHeadView.getFirstVisiblePosition());
                } else {
                    firstVideoView = null;
                }
            }
        }
        if (firstVideoView != null && firstVideoTop < headHeight) {
            int outSide = headHeight - firstVideoTop;
            if (outSide >= firstVideoHeight * 2 / 3) {
                firstVideoView.release();
                isCouldPlayFirstVideo = false;
            } else {
                isCouldPlayFirstVideo = true;
            }
        }
    }

    /**
     * The parameter shadows the field; another instance of this page opens for the tapped user
     * after the players are released.
     */
    @Override
    public void photoClickListener(String userId) {
        MobclickAgent.onEvent(mActivity, "personhome");
        releaseAllMedia();
        Intent intent = new Intent();
        intent.setClass(mActivity, PersonalHomePageActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @Override
    public void likeVideoClickListener(int position, TextView mBtnPraises, ImageView praisesImg) {
        // Passes the row's own praise views so toPraise can update them in place after the server
        // replies.
        toPraise(mPersonalListAdapter.getItem(position), mBtnPraises, praisesImg);
    }

    @Override
    public void commentClickListener(int position) {
        // Releases the players, then opens the detail screen for the tapped item's video id.
        MobclickAgent.onEvent(mActivity, "videodetail");
        releaseAllMedia();
        Intent intent = new Intent();
        intent.setClass(this, VideoDetailActivity.class);
        intent.putExtra("videoId", mPersonalListAdapter.getItem(position).getId());
        startActivity(intent);
    }

    @Override
    public void shareToClickListener(int position, String uName, boolean isMyVideo) {
        // Forwarding is offered only for videos the viewer did not post.
        mSweetSheetDialog.setForWordEnable(!isMyVideo);
        mSweetSheetDialog
                  .setVideoInfo(mPersonalListAdapter.getItem(position), userId, uName);
        mSweetSheetDialog.show();
    }

    @Override
    public void moreClickListener(int position) {
        createBottomDialog(position);
    }

    /**
     * After a forward completes the players stop, and only the own page reloads its list.
     */
    @Override
    public void forwordCompleteListener() {
        releaseAllMedia();
        if (isMyPage) onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("个人主页");
        MobclickAgent.onResume(this);
        if (mRefRecyclerScrollHeadView != null) {
            mRefRecyclerScrollHeadView.addOnOffsetChangedListener();
        }
        // The shared flag is cleared before refreshing, so one deletion reported elsewhere
        // triggers exactly one reload here.
        if (ListHolder.INSTANCE.isVideoDel) {
            ListHolder.INSTANCE.isVideoDel = false;
            onRefresh();
        }
    }


    /**
     * Players are released on pause so none keeps playing while the page is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人主页");
        MobclickAgent.onPause(this);
        if (mRefRecyclerScrollHeadView != null) {
            mRefRecyclerScrollHeadView.removeOnOffsetChangedListener();
        }
        releaseAllMedia();
    }

    /**
     * Leaves only when the share sheet reports no dismissal is needed; otherwise the press does
     * nothing here, since super is not called. navigationClick follows the same steps.
     */
    @Override
    public void onBackPressed() {
        if (!mSweetSheetDialog.isNeedDismiss()) {
            mSweetSheetDialog.destory();
            releaseAllMedia();
            finish();
            if (isBackHome) {
                startActivity(new Intent().setClass(this, MainPageActivity.class));
            }
        }
    }

    /**
     * Results are first forwarded to the share sheet. On the own page the stored profile is
     * re-read after any result, the header is redrawn, and "ref_my_personal_data" is posted on
     * RxBus.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSweetSheetDialog != null) {
            mSweetSheetDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (isMyPage) {
            mUserInfoData = SettingPreference.getUserInfoData(this);
            setHeadInfo(true);
            RxBus.get().post("ref_my_personal_data", true);
        }
    }

    /**
     * Builds the item menu: label 0 reflects the current favorite state. For the signed-in user's
     * own page, a forwarded item (isForward 1) shows entries 0 and 1 and any other item shows only
     * entry 2. Every other case shows entries 0 and 1.
     */
    private void createBottomDialog(final int position) {
        final VideoInfo videoInfo = mPersonalListAdapter.getItem(position);
        if (videoInfo != null) {
            if (videoInfo.isFavorite()) {
                bottomStrs[0] = "取消收藏";
            } else {
                bottomStrs[0] = "收藏";
            }

            if (SettingPreference.isLogin(this)) {
                UserInfoData userInfoData = SettingPreference.getUserInfoData(mActivity);
                if (TextUtils.equals(userInfoData.getId(), userId)) {
                    if (videoInfo.isForward == 1) {
                        bottomCon[0] = true;
                        bottomCon[1] = true;
                        bottomCon[2] = false;
                    } else {
                        bottomCon[0] = false;
                        bottomCon[1] = false;
                        bottomCon[2] = true;
                    }
                } else {
                    bottomCon[0] = true;
                    bottomCon[1] = true;
                    bottomCon[2] = false;
                }
            } else {
                bottomCon[0] = true;
                bottomCon[1] = true;
                bottomCon[2] = false;
            }
            // The click listener is set after show; each handled id runs its action, then the
            // dialog closes.
            mBottomDialog.setItemsWithFlags(bottomStrs, bottomIds, bottomCon);
            mBottomDialog.show();
            mBottomDialog.setOnItemClickListener(id -> {
                switch (id) {
                    case 4112:
                        MobclickAgent.onEvent(mActivity, "FAVORITE");
                        // Sends the inverse of the item's favorite flag captured when the menu was
                        // built.
                        toFavoriteVideo(position, !videoInfo.isFavorite());
                        break;
                    case 4128:
                        releaseAllMedia();
                        Bundle bundle = new Bundle();
                        bundle.putString("videoId", videoInfo.getId());
                        openActivity(ComplainActivity.class, bundle);
                        break;
                    case 4144:
                        delVideo(position);
                        break;
                }
                mBottomDialog.close();
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets result 20019 with an empty intent before normal key handling
        // continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(20019, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void toPraise(final VideoInfo videoInfo, final TextView mBtnPraises,
                          final ImageView praisesImg) {
        // Sends the item's current praise state with its id. On "200" the state is toggled locally
        // and the count adjusted, floored at 0: praised "1" becomes 0 and unpraised "5" becomes 6.
        // The count must be a numeric string for Long.parseLong.
        ApiClient.requestPraise(this, videoInfo.getId(), videoInfo.isPraise())
               .subscribe(baseEntity -> {
                              if (TextUtils
                                            .equals(baseEntity.getCode(), "200")) {
                                  long attentNum = Long.parseLong(videoInfo.getPraiseCount());
                                  boolean isLike;
                                  if (videoInfo.isPraise()) {
                                      isLike = false;
                                      if (attentNum - 1 < 1) {
                                          attentNum = 0;
                                      } else {
                                          attentNum = attentNum - 1;
                                      }
                                  } else {
                                      isLike = true;
                                      attentNum = attentNum + 1;
                                  }
                                  videoInfo.setPraise(isLike);
                                  videoInfo.setPraiseCount(attentNum + "");
                                  // Every list entry with the same id is replaced by the updated
                                  // item, not only the tapped position.
                                  for (int i = 0; i < mPersonalListAdapter.getList().size(); i++) {
                                      if (TextUtils.equals(videoInfo.getId(),
                                                           mPersonalListAdapter.getList().get(i).getId())) {
                                          mPersonalListAdapter.getList().set(i, videoInfo);
                                      }
                                  }
                                  if (videoInfo.isPraise()) {
                                      praisesImg.setImageDrawable(likeLeftDrawable);
                                  } else {
                                      praisesImg.setImageDrawable(unLikeLeftDrawable);
                                  }
                                  // Counts above 9999999 are shown with the fixed ten-million-plus
                                  // label; smaller counts are shown as numbers.
                                  if (Long.parseLong(videoInfo.getPraiseCount()) > 9999999) {
                                      mBtnPraises.setText("1000万+");
                                  } else {
                                      mBtnPraises.setText(videoInfo.getPraiseCount() + "");
                                  }
                              } else if (TextUtils
                                            .equals(baseEntity.getCode(), "201")) {
                                  //您已经点过赞 辣
                                  Toast.makeText(mActivity, "视频已经赞过", Toast.LENGTH_SHORT)
                                       .show();
                              } else if (TextUtils.equals(baseEntity.getCode(),
                                                          "337")) {
                                  Toast.makeText(mActivity, "您还未赞过本视频",
                                                 Toast.LENGTH_SHORT).show();
                              } else {
                                  Toast.makeText(mActivity, baseEntity.getMessage(),
                                                 Toast.LENGTH_SHORT).show();
                              }
                          },
                          error -> {
                              showToast(error.getMessage());
                          });
    }

    /**
     * Only a "200" reply updates the item's favorite flag and writes it back at the same position;
     * other codes change nothing and show no message.
     */
    private void toFavoriteVideo(final int position, final boolean isFav) {
        final VideoInfo videoInfo = mPersonalListAdapter.getItem(position);
        ApiClient.toFavoriteVideo(this, isFav, videoInfo.getId())
               .subscribe(baseEntity -> {
                              if (baseEntity.getCode().equals("200")) {
                                  Toast.makeText(this,
                                                 isFav ? "收藏成功" : "取消收藏成功",
                                                 Toast.LENGTH_SHORT).show();
                                  videoInfo.setFavorite(isFav);
                                  mPersonalListAdapter.getList().set(position, videoInfo);
                              }
                          },
                          error -> {
                              showToast(error.getMessage());
                          });
    }

    /**
     * Stops playback and shows the loading dialog, then deletes by video id. A "200" reply removes
     * the item at the captured position and redraws. The dialog is dismissed one second after any
     * reply, and at once on a request error.
     */
    private void delVideo(int position) {
        releaseAllMedia();
        mLoading.show();
        final VideoInfo videoInfo = mPersonalListAdapter.getItem(position);
        ApiClient.delVideo(this, videoInfo.getId())
               .subscribe(baseEntity -> {
                              if (baseEntity.getCode().equals("200")) {
                                  Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                                  mPersonalListAdapter.getList().remove(position);
                                  mPersonalListAdapter.notifyDataSetChanged();
                              }
                              new Handler().postDelayed(() -> {
                                  mLoading.dismiss();
                              }, 1000);
                          },
                          error -> {
                              showToast(error.getMessage());
                              mLoading.dismiss();
                          });
    }

    /**
     * 关注，取消关注
     *
     * @param attentId
     */
    private void toAttention(final String attentId) {
        // The current state is sent as-is: the own page reads the profile's isAttention, any other
        // page reads the isAttention field.
        String attentionStatus;
        if (isMyPage) {
            attentionStatus = mUserInfoData.isAttention;
        } else {
            attentionStatus = isAttention;
        }
        Map<String, String> params = new HashMap<>();
        params.put("attentionId", attentId);
        params.put("dataFrom", "");
        params.put("isAttention", attentionStatus);
        ApiClient.optionAttention(mActivity, params, NetConfig.Find.ADD_ATTENTION)
                  .subscribe(entity -> {
                                 // When the sent state was "0" the call counts as a follow: a
                                 // result of "1" means following, any other result means mutual.
                                 // Any other sent state counts as an unfollow and resets to "0".
                                 // The stored attention count is moved up or down to match.
                                 if (entity.getCode().equals("200")) {
                                     if (TextUtils.equals(attentionStatus,
                                                          "0")) {
                                         //1,关注
                                         Toast.makeText(mActivity, "关注成功",
                                                        Toast.LENGTH_SHORT).show();
                                         SettingPreference.setAttentionCount(mActivity, true);
                                         if (entity.getResult().equals("1")) {
                                             mRefRecyclerScrollHeadView
                                                       .setImageBtn(R.mipmap.follow_already);
                                             if (isMyPage) {
                                                 mUserInfoData.isAttention =
                                                           "1";
                                             } else {
                                                 isAttention = "1";
                                             }
                                         } else {
                                             mRefRecyclerScrollHeadView
                                                       .setImageBtn(R.mipmap.follow_mutual);
                                             if (isMyPage) {
                                                 mUserInfoData.isAttention =
                                                           "2";
                                             } else {
                                                 isAttention = "2";
                                             }
                                         }
                                     } else {
                                         //0，取消关注
                                         SettingPreference.setAttentionCount(mActivity, false);
                                         if (isMyPage) {
                                             mUserInfoData.isAttention = "0";
                                         } else {
                                             isAttention = "0";
                                         }
                                         mRefRecyclerScrollHeadView.setImageBtn(R.mipmap.follow);
                                     }
                                     // Redraws the header without reloading the background; on the
                                     // own page this sets the button back to setImageBtn(-1).
                                     setHeadInfo(false);
                                 }
                             },
                             error -> {
                                 showToast(error.getMessage());
                             });
    }

    /**
     * Holds the most recently built listener; each call to mysVideoViewClickListener overwrites
     * it.
     */
    private View.OnClickListener onClickListener;

    /**
     * Each call builds a new listener bound to one row tag. A tap releases the other two players
     * and toggles this one with start0pause. The fields are read at tap time, so it acts on
     * whichever views were tracked last.
     */
    private View.OnClickListener mysVideoViewClickListener(int which) {
        onClickListener = v -> {
            switch (which) {
                case FIRST_VIDEO_INDEX:
                    if (centerVideoView != null) centerVideoView.release();
                    if (lastVideoView != null) lastVideoView.release();
                    if (firstVideoView != null) firstVideoView.start0pause();
                    break;
                case CENTER_VIDEO_INDEX:
                    if (firstVideoView != null) firstVideoView.release();
                    if (lastVideoView != null) lastVideoView.release();
                    if (centerVideoView != null) centerVideoView.start0pause();
                    break;
                case LAST_VIDEO_INDEX:
                    if (firstVideoView != null) firstVideoView.release();
                    if (centerVideoView != null) centerVideoView.release();
                    if (lastVideoView != null) lastVideoView.start0pause();
                    break;
            }
        };
        return onClickListener;
    }

    /**
     * Same selection as the tap listener, but it starts the chosen row instead of toggling it; a
     * null field is skipped.
     */
    private void autoPlayMedia(int which) {
        switch (which) {
            case FIRST_VIDEO_INDEX:
                if (centerVideoView != null) {
                    centerVideoView.release();
                }
                if (lastVideoView != null) {
                    lastVideoView.release();
                }
                if (firstVideoView != null){
                    firstVideoView.start();
                }
                break;
            case CENTER_VIDEO_INDEX:
                if (firstVideoView != null) firstVideoView.release();
                if (lastVideoView != null) lastVideoView.release();
                if (centerVideoView != null) {
                    centerVideoView.start();
                }
                break;
            case LAST_VIDEO_INDEX:
                if (firstVideoView != null) firstVideoView.release();
                if (centerVideoView != null) centerVideoView.release();
                if (lastVideoView != null) {
                    lastVideoView.start();
                }
                break;
        }
    }

    /**
     * Null-checked release of all three tracked players, called before every screen change and on
     * pause.
     */
    public void releaseAllMedia() {
        if (firstVideoView != null) firstVideoView.release();
        if (centerVideoView != null) centerVideoView.release();
        if (lastVideoView != null) lastVideoView.release();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the share menu so the toolbar shows its action.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public void navigationClick() {
        if (!mSweetSheetDialog.isNeedDismiss()) {
            mSweetSheetDialog.destory();
            releaseAllMedia();
            finish();
            if (isBackHome) {
                startActivity(new Intent().setClass(this, MainPageActivity.class));
            }
        }
    }

    /**
     * A retry reruns the full getData path from the current intent, including the login checks and
     * a fresh refresh.
     */
    @Override
    public void errorDataClickListener() {
        getData(getIntent());
    }
}
