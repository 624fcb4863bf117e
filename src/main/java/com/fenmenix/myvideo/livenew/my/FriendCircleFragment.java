/*
 * Shows one user's profile page and their posts. A pull or the first view runs loadUserInfo, which
 * fetches the user, then their guardian rank, then the first feed page; scrolling to the end loads
 * later pages through loadFeed. Feed rows sit behind headerCount header rows, so every handler
 * turns an adapter position into a list index by subtracting headerCount. pendingPosition links a
 * screen opened for a row to onActivityResult, the shared-count event and refreshItem. parseIntent
 * must run before the view is created, because onCreateView reads userId and isSelf.
 */
package com.fenmenix.myvideo.livenew.my;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.BlackListUser;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.OtherUserInfo;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.livenew.basepage.BaseFragment;
import com.fenmenix.myvideo.livenew.my.adapter.OtherUserFriendCircleAdapter;
import com.fenmenix.myvideo.livenew.my.listener.OnMyPageActionListener;
import com.fenmenix.myvideo.livenew.nearby.TipOffActivity;
import com.fenmenix.myvideo.livenew.nearby.TipOffApi;
import com.fenmenix.myvideo.livenew.nearby.entity.LPictureEntity;
import com.fenmenix.myvideo.livenew.nearby.track.PictureActivity;
import com.fenmenix.myvideo.livenew.pictures.activity.ImageDetailsActivity;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankData;
import com.fenmenix.myvideo.privatechat.common.chatpage.ChatPageActivity;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.AppState;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.api2.UserService;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.AnimatorEndListener;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.ShareHelper;
import com.fenmenix.myvideo.widget.dialog.FriendCircleMoreDialog;
import com.fenmenix.myvideo.widget.dialog.PullBlackDialog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 文件描述：朋友圈
 */

public class FriendCircleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View
        .OnClickListener {

    /**
     * Intent key for the user id. parseIntent reads it, and onAvatarClick writes it when it opens
     * another user's page.
     */
    public static final String USER_ID = "userId";
    /**
     * Request code for PictureActivity. onActivityResult handles it by flipping the item's like
     * state.
     */
    public static final int REQUEST_PICTURE = 1002;
    /**
     * Request code for ImageDetailsActivity. onActivityResult handles it by removing or reloading
     * the item.
     */
    public static final int REQUEST_IMAGE_DETAILS = 1004;

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Adapter position, header rows included, of the row whose screen is open, or -1 when there is
     * none. onContentClick, onCommentClick and onShareClick set it; onActivityResult and
     * refreshItem clear it.
     */
    private int pendingPosition = -1;

    /**
     * Next feed page to request. loadFeed resets it to 1 on a refresh and adds one after each
     * non-empty page.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Gates scroll paging. It is false until the first non-empty page arrives, and an empty page
     * sets it false again.
     */
    private boolean hasMore = false;

    private String userId;

    /**
     * True when the shown user is the signed-in user. parseIntent sets it, and it decides
     * headerCount and whether the more button appears.
     */
    private boolean isSelf = false;

    private Activity activity;
    private OtherUserFriendCircleAdapter adapter;
    private ImageView headImage;
    private TextView nameText;
    private RelativeLayout headLayout;
    /**
     * Posts the end of the refresh spinner from the error callbacks of loadUserInfo and loadFeed.
     */
    private com.badoo.mobile.util.WeakHandler handler;
    private LinearLayoutManager layoutManager;
    private CoordinatorLayout coordinatorLayout;
    private ImageView iv_more;

    /**
     * Created once in setupViewsAndAdapter. deleteItem shows it, and onDeleteResult or
     * onDeleteError dismisses it.
     */
    private LoadingDialog loadingDialog;
    private boolean isBackHome;
    private String fromPage;
    private int position;
    /**
     * Number of adapter rows above the first feed item: 3 for another user and 2 for oneself.
     * Example: adapter position 5 with 3 header rows reads getItems().get(2).
     */
    private int headerCount = 3;

    /**
     * Scroll distance in pixels at which the toolbar becomes fully opaque. It is read from
     * friend_headimg_offset the first time the top row is fully visible. While it is still 0, any
     * positive offset goes straight to the opaque state.
     */
    public int headImgOffsetThreshold = 0;
    /**
     * Vertical scroll added up since the top row was last fully visible. The onScrolled handler
     * uses it to choose the toolbar's look.
     */
    int offset = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The activity is cached here because the adapter, the dialogs and the later callbacks all
        // need a context.
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_friendcircle, container, false);

        // The calls below run in order. The views must exist before setupViewsAndAdapter, and that
        // method needs isSelf from parseIntent to build the adapter.
        initViews(view);
        setupViewsAndAdapter();
        setupListeners();
        // setupListeners turns the spinner off, so it is turned on again here for the first load.
        // finishRefresh hides it once loadUserInfo's chain ends.
        swipeRefreshLayout.setRefreshing(true);
        loadUserInfo(true);
        // Runs alongside the profile load. It sets isBlacked so that the more dialog opens in the
        // right state.
        loadBlackList();

        return view;
    }

    /**
     * EventBus stream for the key update_sharedcount_other. subscribeSharedCount must set it
     * before observeSharedCount reads it, and the same instance must be handed to unregister in
     * onDestroy.
     */
    private Observable<Boolean> sharedCountSubject;

    /**
     * Registers for the shared-count event. setupViewsAndAdapter calls it before
     * observeSharedCount.
     */
    public void subscribeSharedCount() {
        sharedCountSubject = EventBus.getDefault().observe("update_sharedcount_other", Boolean.class);
    }

    /**
     * Unregisters the stream that subscribeSharedCount stored. onDestroy calls it.
     */
    public void unsubscribeSharedCount() {
        EventBus.getDefault().unregister("update_sharedcount_other", sharedCountSubject);
    }

    /**
     * Handles events on the main thread. A true flag reloads the pending row through refreshItem,
     * which does nothing when pendingPosition is -1.
     */
    public void observeSharedCount() {
        sharedCountSubject
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean flag) {
                        // Unboxes the event value, so a null event would throw instead of being
                        // skipped.
                        if (flag) {
                            refreshItem();
                        }
                    }

                    // Stream errors are dropped, so a failure here never reaches the user.
                    @Override
                    public void onError(Throwable e) {
                        // ignored
                    }
                });
    }

    /**
     * Looks up every view the fragment touches. The header layout starts hidden, and the scroll
     * handler shows it once offset reaches headImgOffsetThreshold.
     */
    private void initViews(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.tb_friendcircle);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        headLayout = (RelativeLayout) view.findViewById(R.id.rl_middle_head);
        headImage = (ImageView) view.findViewById(R.id.iv_headimg);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        iv_more = (ImageView) view.findViewById(R.id.iv_more);
        // Hidden at first because the page opens scrolled to the top with a transparent toolbar.
        headLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Wires the toolbar, the adapter, the dialogs and the shared-count stream. It must run after
     * initViews and after isSelf is known.
     */
    private void setupViewsAndAdapter() {
        // Called first so that headerCount and the more button match isSelf before any position is
        // mapped.
        updateHeaderVisibility();
        // Created here, before any load starts, because the error callbacks post through it.
        handler = new com.badoo.mobile.util.WeakHandler();
        toolbar.setNavigationIcon(R.mipmap.icon_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Finishing is posted through the toolbar, so it runs after the current click
                    // has been handled.
                    toolbar.post(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().finish();
                        }
                    });
                }
            }
        });

        // Spinner colours come from an integer array resource.
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.colors_refresh));

        // The adapter receives isSelf only when it is built, so isSelf must be set before this
        // line.
        adapter = new OtherUserFriendCircleAdapter(activity, isSelf);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setLiveListener(adapterListener);
        recyclerView.setAdapter(adapter);

        // Neither flag is changed later in this class, and the dialog is reused for every delete.
        loadingDialog = LoadingDialog.create(getContext(), getString(R.string.person_home_deleting), false, false);
        // The share sheet is anchored to the refresh layout and hides its forward option. It is
        // built once and filled again for each share by onShareClick.
        shareDialog = new ShareHelper<>(getActivity(), swipeRefreshLayout);
        shareDialog.setForwardVisibility(View.GONE);

        // Subscribe comes before observe because observeSharedCount dereferences
        // sharedCountSubject.
        subscribeSharedCount();
        observeSharedCount();

    }

    /**
     * Installs the refresh, more-button and scroll listeners. The scroll listener both loads later
     * pages and fades the toolbar.
     */
    private void setupListeners() {
        // Clears any spinner state. onCreateView turns it back on straight after this call.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(this);
        iv_more.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the top row is fully visible, offset resets to 0. The code then falls
                // through to the look update, which makes the toolbar transparent.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    // The threshold is loaded once and cached. 0 means it has not been read yet.
                    if (headImgOffsetThreshold == 0) {
                        headImgOffsetThreshold = activity.getResources().getDimensionPixelSize(R.dimen
                                .friend_headimg_offset);
                    }
                    CommonUtils.logError("onScrolled", "height = " + headImgOffsetThreshold);
                    // Resetting here keeps small errors in the added dy values from building up.
                    offset = 0;
                } else if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    // The next page loads only while paging is open and more than half a page is
                    // shown, which means more than 10 items with a page size of 20. hasMore is
                    // cleared first so repeated scroll callbacks at the bottom cannot start
                    // parallel requests. loadFeed sets it again unless a page comes back empty.
                    if (hasMore && adapter.getItems().size() > (pageSize / 2)) {
                        // The bottom branch returns before the look update, so the toolbar keeps
                        // its current look while the next page loads.
                        hasMore = false;
                        loadFeed(false);
                    }
                    return;
                } else {
                    // Adds this frame's vertical movement. dy is negative when scrolling up, so
                    // offset can drop back toward 0.
                    offset += dy;
                }
                CommonUtils.logError("onScrolled", "offset = " + offset);
                // Three bands: at or below 0 the toolbar is transparent with white icons; between
                // 0 and the threshold it fades; at or above the threshold it is opaque and the
                // header shows.
                if (offset <= 0) {
                    toolbar.getBackground().setAlpha(0);
                    toolbar.setNavigationIcon(R.mipmap.icon_back_white);
                    headLayout.setVisibility(View.INVISIBLE);
                    iv_more.setImageResource(R.drawable.me_btn_more_down);
                } else if (offset > 0 && offset < headImgOffsetThreshold) {
                    // Example with a threshold of 200: offset 120 gives percent 0.6 and alpha 153
                    // with black icons, while offset 60 gives 0.3 and alpha 77 with white icons.
                    float percent = (float) offset / headImgOffsetThreshold;
                    int alpha = Math.round(255 * percent);
                    toolbar.getBackground().setAlpha(alpha);
                    headLayout.setVisibility(View.INVISIBLE);
                    // Icons switch from white to black at half the threshold, when the background
                    // is half opaque.
                    if (percent >= 0.5) {
                        toolbar.setNavigationIcon(R.mipmap.icon_back_black);
                        iv_more.setImageResource(R.drawable.me_btn_more_up);
                    } else {
                        toolbar.setNavigationIcon(R.mipmap.icon_back_white);
                        iv_more.setImageResource(R.drawable.me_btn_more_down);
                    }
                } else {
                    // Fully opaque: the name and avatar in headLayout become visible, in place of
                    // the header rows that have scrolled off.
                    toolbar.getBackground().setAlpha(255);
                    toolbar.setNavigationIcon(R.mipmap.icon_back_black);
                    headLayout.setVisibility(View.VISIBLE);
                    iv_more.setImageResource(R.drawable.me_btn_more_up);
                }
            }
        });
    }

    /**
     * Reads the page's settings from the launching intent. The intent must carry USER_ID, because
     * userId.equals is called on it right away.
     */
    public void parseIntent(Intent intent) {
        isBackHome = intent.getBooleanExtra("isBackHome", false);
        userId = intent.getStringExtra(USER_ID);
        fromPage = intent.getStringExtra("fromWhichPage");
        position = intent.getIntExtra("position", -1);
        // The signed-in user's id comes from stored preferences and is compared with userId as a
        // string.
        String myId = SettingPreference.getUserId(getActivity());
        isSelf = userId.equals(myId);

    }

    /**
     * Sets headerCount and the more button from isSelf. Every position mapped in this class
     * depends on the value set here.
     */
    public void updateHeaderVisibility() {
        if (isSelf) {

            iv_more.setVisibility(View.GONE);
            // Two header rows when viewing oneself, against three for another user.
            headerCount = 2;
        } else {
            iv_more.setVisibility(View.VISIBLE);
            headerCount = 3;
        }
    }

    /**
     * Pull-to-refresh reloads the whole page: profile, guardian rank, then page 1 of the feed.
     */
    @Override
    public void onRefresh() {
        // Posted to the layout so the spinner state is set on the view's own queue before the load
        // starts.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadUserInfo(true);
            }
        });
    }

    /**
     * Row actions from the adapter. Each position handed in is an adapter position, and it is
     * turned into a list index by subtracting headerCount.
     */
    OnMyPageActionListener adapterListener = new OnMyPageActionListener() {
        @Override
        public void onAttentionClick(final OtherUserInfo otherUserInfo) {

            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "attention_button");
            attentionUser(otherUserInfo);
        }

        @Override
        public void onPlantBerryClick() {
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "grow_berries_button");
            plantBerry();
        }

        // Opens the more dialog in owner mode when the row's author is the signed-in user. The
        // position passed in comes back through moreDialogListener.
        @Override
        public void onMoreClick(int position) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo itemData = adapter.getItems().get(position -
                    headerCount);
            FriendCircleMoreDialog moreDialog;
            // The author id is turned into a string so it can be compared with the stored user id
            // string.
            if (TextUtils.equals(itemData.user.id + "", SettingPreference.getUserId(activity))) {
                moreDialog = new FriendCircleMoreDialog(activity, true);

            } else {
                moreDialog = new FriendCircleMoreDialog(activity, false);

            }
            // The dialog keeps the adapter position and hands it back to the delete, collect and
            // report callbacks.
            moreDialog.setPosition(position);
            moreDialog.setCollected(itemData.isFavorite());
            moreDialog.setActionListener(moreDialogListener);
            moreDialog.show();

        }

        // Opens a row's content by its type. Type "5" posts a live intent on the event bus, "2"
        // opens ReLiveActivity, and "3" or "6" opens PictureActivity for a result. Any other type
        // does nothing.
        @Override
        public void onContentClick(int position, int currentPlayItem) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo itemData = adapter.getItems().get(position -
                    headerCount);
            if ("5".equals(itemData.type)) {
                Intent intent = new Intent();
                intent.putExtra("roomId", itemData.roomId);
                intent.putExtra("isBackHome", true);
                intent.putExtra("type", "live");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent is not started here. It is handed to whatever listens on
                // getinfo_fromnet_observable.
                EventBus.getDefault().post("getinfo_fromnet_observable", intent);
            } else if ("2".equals(itemData.type)) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ReLiveActivity.class);
                intent.putExtra("videoId", String.valueOf(itemData.id));
                startActivity(intent);
            } else if ("3".equals(itemData.type) || "6".equals(itemData.type)) {
                // The position is remembered so the REQUEST_PICTURE result can update this row.
                pendingPosition = position;

                LPictureEntity params = new LPictureEntity();
                params.setPath(itemData.coverPic);
                params.setPraiseCount(itemData.praiseCount);
                params.setLiked(itemData.isPraise());
                params.setId(itemData.id);
                params.setIndex(currentPlayItem);
                // The picture screen is given the screen height minus this dimension. Example:
                // 1920 minus 150 gives a content_height of 1770.
                int tabHeight = activity.getResources().getDimensionPixelSize(R.dimen.dimens_viewimgsheight);
                Intent intent = new Intent(activity, PictureActivity.class);
                intent.putExtra("content_height", CommonUtils.getScreenHeight(activity) - tabHeight);
                intent.putExtra("params", params);
                startActivityForResult(intent, REQUEST_PICTURE);
            }
        }

        // Opens the author's own page, but only when the author differs from the user shown here.
        @Override
        public void onAvatarClick(int position) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo itemData = adapter.getItems().get(position -
                    headerCount);

            // Compared as strings, so a row by the page owner leaves the click with no effect.
            if (!userId.equals(String.valueOf(itemData.user.id))) {
                Intent intent = new Intent();
                intent.setClass(activity, OtherFriendCircleActivity.class);
                intent.putExtra(USER_ID, String.valueOf(itemData.user.id));
                startActivity(intent);
            }
        }

        // Opens a chat with the shown user only when private messages are switched on and the
        // profile has loaded. Otherwise it shows a "developing" toast.
        @Override
        public void clickMsg() {
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "send_news_button");
            OtherUserInfo otherUserInfo = adapter.getOtherUserInfo();
            if (FeatureSwitches.isPrivateMessageEnabled() && otherUserInfo != null) {

                Intent intent = new Intent();
                intent.putExtra("dialogUserId", otherUserInfo.id);
                intent.putExtra("dialogUserName", otherUserInfo.name);

                intent.setClass(getContext(), ChatPageActivity.class);
                startActivity(intent);

            } else {
                showToast(getString(R.string.developing));
            }
        }

        // Opens the details screen for a row and remembers its position. The REQUEST_IMAGE_DETAILS
        // result can then remove or reload that row.
        @Override
        public void onCommentClick(int position) {
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "other_review_button");
            pendingPosition = position;
            FirstPageAttentionListEntity.SigleItemAttentionInfo itemData = adapter.getItems().get(position -
                    headerCount);
            Intent intent = new Intent();

            intent.putExtra("videoId", String.valueOf(itemData.id));
            intent.putExtra("video_type", itemData.type);
            intent.setClass(getContext(), ImageDetailsActivity.class);
            startActivityForResult(intent, REQUEST_IMAGE_DETAILS);
        }

        // Sends a like or an unlike, depending on the row's current state. The local count and
        // flag change only after the server answers ok.
        @Override
        public void onLikeClick(final int position) {
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "other_praise");
            final FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(position -
                    headerCount);

            // The current like state picks the request: cancelPraise when the row is liked,
            // savePraise when it is not.
            Observable<BaseResult> call = item.isPraise() ?
                    RetrofitClientFactory.getDefaultClient().create(TipOffApi.class).cancelPraise(item.id)
                    : RetrofitClientFactory.getDefaultClient().create(TipOffApi.class).savePraise(item.id);
            call.subscribeOn(rx.schedulers.Schedulers.computation())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<BaseResult>() {
                        @Override
                        public void call(BaseResult result) {
                            // A refused request shows the server message and leaves the row as it
                            // was.
                            if (result.isOk()) {
                                int praiseCount = item.praiseCount;
                                int person = 0;
                                // When unliking, person is still 0 at the moment it is assigned to
                                // praise, which clears the flag. The count then drops by one and
                                // is held at 0 or above. Example: liked with a count of 1 becomes
                                // unliked with 0.
                                if (item.isPraise()) {
                                    item.praise = person;
                                    person = praiseCount - 1;
                                    if (person < 1) {
                                        person = 0;
                                    }
                                } else {
                                    // Liking adds one. Example: a count of 4 becomes 5, with
                                    // praise set to 1.
                                    person = praiseCount + 1;
                                    item.praise = 1;
                                }
                                // The same item object is written back and its row rebound through
                                // setItem.
                                item.praiseCount = person;
                                adapter.setItem(item, position - headerCount);
                            } else {
                                // A refused request shows the server message and changes nothing
                                // on the row.
                                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }

        // Shares only rows of type "3" or "6". Other types do nothing on a share click.
        @Override
        public void onShareClick(int position) {
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "other_share_button");
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(position -
                    headerCount);
            // The position is recorded, so a later shared-count event can reload this row through
            // refreshItem.
            if ("3".equals(item.type) || "6".equals(item.type)) {
                pendingPosition = position;
                shareEntity = new ShareEntity();
                // The share link is built from the H5 base address plus the item id.
                shareEntity.contentUrl = ApiConfig.h5BaseUrl + "/app/share/dist/video.html?videoId=" + item.id;

                String imgUrl = "";
                // Picks the share image: the author's avatar when there is an author, otherwise
                // the first entry of a comma-separated coverPic, otherwise coverPic as it is.
                // Example: "a.jpg,b.jpg" gives "a.jpg".
                if (item != null && item.user != null) {
                    imgUrl = item.user.pic;
                } else if (!TextUtils.isEmpty(item.coverPic) && item.coverPic.contains(",")) {
                    imgUrl = item.coverPic.split(",")[0];
                } else {
                    imgUrl = item.coverPic;
                }
                // The chosen path goes through ImageUrls at SMALL size before it is used as the
                // thumbnail.
                shareEntity.imgUrl = ImageUrls.buildAltImageUrl(imgUrl, ImageUrls.ImageSize.SMALL);
                shareEntity.videoUrl = "";
                shareEntity.title = TextUtils.isEmpty(item.title) ? getString(R.string.share_defult_text) :
                        item.title;
                // The author's name goes in front of a fixed string. Without an author the fixed
                // string stands alone.
                shareEntity.content = (item.user != null ? item.user.name : "") + getString(R.string.person_news_share_img_on_blive);
                shareEntity.description = TextUtils.isEmpty(item.title) ? getString(R.string.share_defult_text) :
                        item.title;
                // targetId carries the item id as a string, next to the id embedded in contentUrl.
                shareEntity.targetId = String.valueOf(item.id);
                if (shareEntity != null) {
                    // Type 3 is set on the entity before it is handed to the share sheet.
                    shareEntity.type = 3;
                    shareDialog.share(shareEntity);
                    shareDialog.show();
                }
            }

        }

    };


    /**
     * Rebuilt on every share click. The share sheet reads it when it is shown.
     */
    private ShareEntity shareEntity;
    private ShareEntity shareEntityAlt;
    private ShareEntity shareEntityExtra;
    /**
     * Created in setupViewsAndAdapter. The same instance is reused for every share.
     */
    private ShareHelper shareDialog;


    /**
     * Toggles following the shown user through payAttention. On an ok result the adapter takes the
     * returned attention status.
     */
    public void attentionUser(final OtherUserInfo otherUserInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("attentionId", userId);
        map.put("dataFrom", "");
        // Sends the current attention value as a string, and the server works out the new state
        // from it.
        map.put("isAttention", otherUserInfo.attentionAuthor + "");
        // Unlike the other requests here, no subscribeOn is set, so the request runs on whatever
        // scheduler payAttention already uses.
        ApiClient2.payAttention(map)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        // Runs when the request completes or fails. Screens listening on these two
                        // keys refresh either way.
                        EventBus.getDefault().post("ref_mine_observable", true);
                        EventBus.getDefault().post("ref_star_observable", true);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BaseResult<PayAttentionEntity>>() {
                    @Override
                    public void call(BaseResult<PayAttentionEntity> result) {
                        // Only a result that is ok and carries data updates the adapter. Anything
                        // else shows the server message.
                        if (result.isOk() && result.getResult() != null) {
                            adapter.updateAttention(result.getResult().getAttentionStatus());
                        } else {
                            showToast(result.getMsg());
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast(throwable.getMessage());
                    }
                });

    }

    /**
     * Plants a berry for the shown user. On success it adds one to the local count, rebinds header
     * row 0 and plays a flying berry animation.
     */
    public void plantBerry() {
        ApiClient2.plantBerry(userId)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult result) {
                        if (result == null || !result.isOk()) {  //种草莓失败
                            showToast(result.getMsg());
                        } else {
                            // The count is bumped only if the profile has loaded. The toast and
                            // the animation still run without it.
                            OtherUserInfo userInfo = adapter.getOtherUserInfo();
                            if (userInfo != null) {
                                userInfo.berryCount++;
                                // Row 0 is the first header row, which shows the berry count.
                                adapter.notifyItemChanged(0);
                            }
                            showToast(getString(R.string.personal_page_planberry_succ));

                            // A temporary view is added on top of the layout. playBerryAnimation
                            // removes it when the animation ends.
                            final View view = new View(getContext());
                            view.setBackgroundResource(R.mipmap.prof_img_berryact);
                            // Sets a starting x, which the x animator replaces as soon as it
                            // starts.
                            view.setX(CommonUtils.getScreenWidth(getContext()) / 2 - 73);
                            // Size is 20% of the screen width, with height at 80% of that.
                            // Example: a width of 1080 gives 216 by 172 pixels.
                            coordinatorLayout.addView(view, new CoordinatorLayout.LayoutParams((int) (CommonUtils
                                    .getScreenWidth(getContext()) * 0.2), (int) (CommonUtils
                                    .getScreenWidth(getContext()) * 0.2 * 0.8)));

                            playBerryAnimation(view);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Runs seven animators together from one start. Over 1000 ms the view flies from the bottom
     * edge to mid-screen while swinging left and right. At 1000 ms it shrinks to 0.8; at 1200 ms
     * it grows to 5 times its size and fades out over 300 ms.
     */
    private void playBerryAnimation(final View view) {
        // The x keyframes are centre minus 10%, 75%, 25%, then centre minus 10% again. Example: a
        // width of 1080 gives 432, 810, 270, 432.
        ObjectAnimator transX = ObjectAnimator.ofFloat(view, "x", CommonUtils.getScreenWidth(getContext()) / 2 -
                        (int) (CommonUtils.getScreenWidth(getContext()) * 0.1), (int) (CommonUtils.getScreenWidth
                        (getContext()) * 0.75), (int) (CommonUtils.getScreenWidth(getContext()) *
                        0.25), CommonUtils
                        .getScreenWidth(getContext()) / 2 - (int) (CommonUtils.getScreenWidth(getContext())
                        * 0.1));
        transX.setDuration(1000);

        // y moves from the full screen height to half of it, so the view rises from below the
        // bottom edge.
        ObjectAnimator transY = ObjectAnimator.ofFloat(view, "y", CommonUtils.getScreenHeight(getContext()),
                CommonUtils
                        .getScreenHeight(getContext()) / 2);
        transY.setDuration(1000);


        // Fades from 1200 ms to 1500 ms, which is the last animation to end.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        alpha.setDuration(300);
        alpha.setStartDelay(1200);

        // No duration is set, so the scale animators use the default length.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f);
        scaleX.setStartDelay(1000);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f);
        scaleY.setStartDelay(1000);

        // Starts from 0.8, the value the earlier shrink ends on, so the scale does not jump.
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 5f);
        scaleX2.setStartDelay(1200);

        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 5f);
        scaleY2.setStartDelay(1200);

        // Starting the animators together means every start delay is counted from the same moment.
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(transX, transY, alpha, scaleX, scaleY, scaleX2, scaleY2);

        animatorSet.start();

        // The listener is added after start, but it still receives the end because the set runs
        // asynchronously.
        animatorSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the view keeps temporary views from piling up in the layout after
                // repeated plants.
                if (view != null) {
                    coordinatorLayout.removeView(view);
                }
            }
        });
    }


    /**
     * Loads the profile header, then the guardian rank, then the feed. The feed is requested only
     * when the rank request is ok; otherwise the spinner just stops.
     */
    public void loadUserInfo(final boolean refresh) {
        // The profile request runs on the computation scheduler, and the flatMap body runs on the
        // main thread because it touches views.
        ApiClient2.getUserInfo(userId)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(new rx.functions.Func1<BaseResult<OtherUserInfo>, Observable<? extends BaseResult<GuardianRankData>>>() {
                    @Override
                    public Observable<? extends BaseResult<GuardianRankData>> call(BaseResult<OtherUserInfo>
                                                                                 otherUserInfoBaseResult) {
                        if (otherUserInfoBaseResult != null && otherUserInfoBaseResult.isOk()) {
                            OtherUserInfo otherUserInfo = otherUserInfoBaseResult.getResult();
                            // The adapter receives the profile for its header rows. The same data
                            // fills the collapsed toolbar's avatar and name.
                            adapter.setOtherUserInfo(otherUserInfo);

                            // The avatar URL is built at SMALL size and shown cropped, with a
                            // default photo as placeholder.
                            String imgUrl = ImageUrls.buildImageUrl(otherUserInfo.pic, ImageUrls.ImageSize.SMALL);
                            ImageLoader.init(activity).displayBitmapCropped(imgUrl, headImage,
                                    R.mipmap.photo_default, true, 24);
                            if (!TextUtils.isEmpty(otherUserInfo.name)) {
                                // Names longer than five characters are cut and given an ellipsis.
                                // Example: "abcdefg" becomes "abcde...".
                                if (otherUserInfo.name.length() > 5) {
                                    nameText.setText(otherUserInfo.name.substring(0, 5) + "...");
                                } else {
                                    nameText.setText(otherUserInfo.name);
                                }
                            }
                        }
                        // Asks for the first three entries of rank type 5 for this user.
                        Map<String, String> map = new HashMap<>();
                        map.put("anchorId", userId);
                        map.put("page", "1");
                        map.put("pageSize", "3");
                        map.put("type", "5");
                        return ApiClient2.getGuardianRank(map).subscribeOn(rx.schedulers.Schedulers.computation());
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BaseResult<GuardianRankData>>() {
                    @Override
                    public void call(BaseResult<GuardianRankData> guardianRankDataBaseResult) {
                        // A null or refused rank result ends the refresh without loading the feed.
                        if (guardianRankDataBaseResult != null && guardianRankDataBaseResult.isOk()) {
                            GuardianRankData guardianRankData = guardianRankDataBaseResult.getResult();
                            adapter.setGuardianRankData(guardianRankData);
                            // The feed load carries the same refresh flag, so a pull-to-refresh
                            // restarts paging at page 1.
                            loadFeed(refresh);
                        } else {
                            finishRefresh(false);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors stop the spinner through the handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                finishRefresh(false);
                            }
                        });
                    }
                });
    }

    /**
     * Stops the refresh spinner.
     */
    public void finishRefresh(boolean succ) {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Requests one feed page for the shown user, drops rows of type "1" and "4", and hands the
     * rest to the adapter. The result also decides whether scroll paging stays open.
     */
    private void loadFeed(final boolean refresh) {
        // A refresh restarts from page 1. A scroll load keeps the current page number.
        if (refresh) {
            page = 1;
        }
        // Sends the page number, the page size and the shown user's id.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(pageSize));
        map.put("userId", userId);
        // The request runs on the computation scheduler, and the filtering in flatMap runs on the
        // main thread.
        ApiClient2.getAttentionList(map)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(new rx.functions.Func1<BaseResult<FirstPageAttentionListEntity>, Observable<BaseResult<FirstPageAttentionListEntity>>>
                        () {
                    @Override
                    public Observable<BaseResult<FirstPageAttentionListEntity>> call(BaseResult<FirstPageAttentionListEntity>
                                                                                   firstPageAttentionListEntityBaseResult) {
                        if (firstPageAttentionListEntityBaseResult != null && firstPageAttentionListEntityBaseResult
                                .result != null) {
                            FirstPageAttentionListEntity firstPageAttentionListEntity =
                                    firstPageAttentionListEntityBaseResult.result;
                            // drop items of type 1 and 4
                            List<FirstPageAttentionListEntity.SigleItemAttentionInfo> newList = new LinkedList<>();
                            for (FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo :
                                    firstPageAttentionListEntityBaseResult.result.viewList) {
                                if (("1".equals(sigleItemAttentionInfo.type) || "4".equals(sigleItemAttentionInfo.type))) {
                                    continue;
                                }
                                newList.add(sigleItemAttentionInfo);
                            }
                            firstPageAttentionListEntity.viewList = newList;
                        }
                        // The result is passed on even when it is null, so the subscriber still
                        // receives it.
                        return Observable.just(firstPageAttentionListEntityBaseResult);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BaseResult<FirstPageAttentionListEntity>>() {
                    @Override
                    public void call(BaseResult<FirstPageAttentionListEntity> result) {
                        CommonUtils.logError("testThread", "subscribe= " + Thread.currentThread().getName());
                        // On ok, the adapter receives the filtered list together with the refresh
                        // flag.
                        if (result.isOk()) {
                            FirstPageAttentionListEntity data = result.result;
                            // data.viewList is the filtered list, so rows of type 1 or 4 never
                            // reach the adapter.
                            adapter.setItems(data.viewList, refresh);
                            // Emptiness is checked after filtering. A page made only of type 1 or
                            // 4 rows counts as empty and closes paging. Example: page 1 with 20
                            // rows moves page to 2 and sets hasMore.
                            if (data.viewList.size() > 0) {
                                page++;
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            finishRefresh(true);
                        } else {
                            // A refused scroll load reopens paging without advancing page, so the
                            // next scroll retries the same page.
                            if (!refresh) {
                                hasMore = true;
                            }
                            finishRefresh(false);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed scroll-triggered load opens paging again.
                        if (!refresh) {
                            hasMore = true;
                        }
                        // The spinner stop is posted through the handler, as in loadUserInfo.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                finishRefresh(true);
                            }
                        });
                    }
                });
    }

    /**
     * Toasts go through a throttled helper, so repeated messages close together are not all shown.
     */
    @Override
    public void showToast(String message) {
        CommonUtils.showThrottledToast(activity, message);
    }

    /**
     * Actions from the row's more dialog. Each gets back the adapter position given in onMoreClick
     * and subtracts headerCount.
     */
    FriendCircleMoreDialog
            .ActionListener moreDialogListener = new FriendCircleMoreDialog.ActionListener() {
        // Opens the report screen for a post, with data_from 3 and the post's author and id.
        // pullBlackListener reports the user with data_from 1.
        @Override
        public void onReport(int position) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(position -
                    headerCount);
            Intent intent = new Intent(getActivity(), TipOffActivity.class);
            intent.putExtra("data_from", 3);
            intent.putExtra("user_id", item.user.id);
            intent.putExtra("reference_id", item.id);
            startActivity(intent);
        }

        @Override
        public void onCollect(int position) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(position -
                    headerCount);
            // Asks for the opposite of the current favorite state. setFavorite changes the row
            // only after the server answers ok.
            setFavorite(item, !item.isFavorite(), position);
        }

        @Override
        public void onDelete(int position) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(position -
                    headerCount);
            deleteItem(item, position);
        }
    };

    /**
     * Sets the local favorite flag to match the request and rebinds the row once an ok result
     * arrives. A refused request or an error leaves the item unchanged and shows its message.
     */
    private void setFavorite(final FirstPageAttentionListEntity.SigleItemAttentionInfo item, final boolean
            favorite, final int position) {
        // postBehavior receives the wanted state and the item id as a string.
        ApiClient2.postBehavior(favorite, String.valueOf(item.id))
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult result) {
                        if (!result.isOk()) {
                            showToast(result.getMsg());
                            return;
                        }
                        // The toast text depends on which state was asked for.
                        showToast(favorite ? getString(R.string.act_collect_success) : getString(R.string
                                .invite_delete_attention_success));
                        // pavorite is written directly, and isFavorite reads the new value the
                        // next time the dialog opens.
                        if (favorite) {
                            item.pavorite = 1;
                        } else {
                            item.pavorite = 0;
                        }
                        // Rebinds the row after the local flag changes.
                        adapter.setItem(item, position - headerCount);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Deletes a post on the server while the loading dialog shows. The result is handled only
     * while the fragment's lifecycle binding allows it.
     */
    private void deleteItem(FirstPageAttentionListEntity.SigleItemAttentionInfo item, final int position) {
        // Shown before the request starts. Both the result handler and the error handler dismiss
        // it.
        loadingDialog.show();
        ApiClient2.deleteVideo(String.valueOf(item.id))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(result -> onDeleteResult(position, result), this::onDeleteError);
    }

    /**
     * Dismisses the dialog, then removes the row on ok or shows the server message.
     */
    void onDeleteResult(int position, BaseResult result) {
        loadingDialog.dismiss();
        if (result.isOk()) {
            // Sets the deleteSuccess flag on the shared AppState singleton.
            AppState.INSTANCE.deleteSuccess = true;
            showToast(activity.getResources().getString(R.string.act_delect_success));
            // The index is worked out from the position recorded when the dialog opened.
            adapter.removeItem(position - headerCount);
        } else {
            showToast(result.msg);
        }
    }

    /**
     * Shows the error text and dismisses the dialog, so it never stays on screen after a failure.
     */
    final void onDeleteError(Throwable e) {
        showToast(e.getMessage());
        loadingDialog.dismiss();
    }

    /**
     * Built on the first more-button click and reused after that.
     */
    private PullBlackDialog pullBlackDialog;
    /**
     * Blacklist dialog actions. The toggle choice depends on isBlacked, which starts false until
     * loadBlackList finds a match.
     */
    PullBlackDialog.PullBlackListener pullBlackListener = new PullBlackDialog.PullBlackListener() {
        @Override
        public void onCollect() {
            if (isBlacked) {
                cancelPullBlack();
            } else {

                pullBlack();
            }
        }

        @Override
        public void onReport() {
            // Reports the shown user: both ids are the user's own id, with data_from 1.
            Intent intent = new Intent(getActivity(), TipOffActivity.class);
            intent.putExtra("data_from", 1);
            // userId must be a decimal number, because Long.parseLong throws otherwise.
            intent.putExtra("user_id", Long.parseLong(userId));
            intent.putExtra("reference_id", Long.parseLong(userId));
            startActivity(intent);
        }

    };

    /**
     * The fragment is the click listener only for the more button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                if (pullBlackDialog == null) {
                    pullBlackDialog = new PullBlackDialog(activity);
                    pullBlackDialog.setActionListener(pullBlackListener);
                }
                // The dialog opens showing the current blacklist state, so a change made in an
                // earlier visit shows up here.
                pullBlackDialog.showPullBlack(isBlacked);
                break;
        }

    }

    /**
     * Adds the shown user to the blacklist. Only an ok result sets isBlacked; errors show no
     * message.
     */
    private void pullBlack() {

        // The request is tied to the lifecycle binding, so a result that arrives after teardown is
        // not delivered.
        ApiClient2.addBlacklistCopy(userId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(this::onPullBlackResult, FriendCircleFragment::onPullBlackError);
    }

    /**
     * Only an ok result flips the flag. A refusal shows the server message.
     */
    final void onPullBlackResult(BaseResult result) {
        if (result.isOk()) {
            showToast(getString(R.string.person_home_blacked));
            isBlacked = true;
        } else {
            showToast(result.msg);
        }
    }

    /**
     * Errors are dropped and isBlacked stays as it was.
     */
    static void onPullBlackError(Throwable e) {
    }

    /**
     * Removes the shown user from the blacklist. This request is held only until the fragment's
     * DESTROY event.
     */
    private void cancelPullBlack() {
        ApiClient2.deleteBlacklist(userId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY))
                .subscribe(this::onCancelPullBlackResult, FriendCircleFragment::onCancelPullBlackError);
    }

    /**
     * Only an ok result clears the flag. A refusal shows the server message.
     */
    final void onCancelPullBlackResult(BaseResult result) {
        if (result.isOk()) {
            showToast(getString(R.string.person_home_black_cancel));
            isBlacked = false;
        } else {
            showToast(result.msg);
        }
    }

    /**
     * Errors are dropped and isBlacked stays true.
     */
    static void onCancelPullBlackError(Throwable e) {
    }

    /**
     * Set only by loadBlackList on a match and by the two blacklist result handlers. It picks add
     * or remove in pullBlackListener.
     */
    private boolean isBlacked;

    /**
     * Fetches the signed-in user's blacklist and sets isBlacked when the shown user appears in it.
     * Errors and empty lists leave the flag false.
     */
    private void loadBlackList() {
        RetrofitClientFactory.getDefaultClient().create(UserService.class)
                .getBlackList()
                .compose(bindLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                .subscribe(new rx.functions.Action1<BaseResult<BlackListUser>>() {
                    @Override
                    public void call(BaseResult<BlackListUser> result) {
                        // A refused result is ignored, just as an error is.
                        if (result.isOk()) {
                            BlackListUser blackListUser = result.getResult();
                            if (blackListUser != null && blackListUser.getBlackList() != null && blackListUser
                                    .getBlackList().size() > 0) {
                                List<BlackListUser.BlackListEntity> list = blackListUser.getBlackList();
                                for (int i = 0; i < list.size(); i++) {
                                    // Ids are compared as strings. Example: an id of 123 matches a
                                    // userId of "123".
                                    if (TextUtils.equals(String.valueOf(list.get(i).getId()), userId)) {
                                        isBlacked = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                    }
                });
    }


    /**
     * Applies what a screen opened for a row returned, using pendingPosition to find that row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two request codes defined here are handled. Any other code just passes to the
        // base class.
        switch (requestCode) {
            case REQUEST_PICTURE:
                // A non-OK result returns early and leaves pendingPosition as it was.
                if (resultCode != Activity.RESULT_OK || pendingPosition == -1) {
                    return;
                }
                // The row index is pendingPosition minus headerCount, the same mapping used by the
                // adapter handlers.
                FirstPageAttentionListEntity.SigleItemAttentionInfo newItem = adapter.getItems().get
                        (pendingPosition - headerCount);
                // A RESULT_OK from the picture screen is taken as one toggle of the like and
                // applied locally, the same way as in onLikeClick. Example: 5 liked becomes 4
                // unliked, while a liked count of 0 stays 0.
                boolean oldLiked = newItem.isPraise();
                int oldPraiseCount = newItem.praiseCount;
                int newPraiseCount = 0;
                // Unliking holds the count at 0 or above, so a count of 0 stays 0.
                if (oldLiked) {
                    newPraiseCount = oldPraiseCount - 1 < 0 ? 0 : oldPraiseCount - 1;
                    newItem.praiseCount = newPraiseCount;
                    newItem.praise = 0;
                } else {
                    newPraiseCount = oldPraiseCount + 1;
                    newItem.praiseCount = newPraiseCount;
                    newItem.praise = 1;
                }
                // The row is rebound and pendingPosition cleared, so a later result cannot apply
                // twice.
                adapter.setItem(newItem, pendingPosition - headerCount);
                pendingPosition = -1;
                break;


            // Needs both a pending row and returned data. Otherwise nothing changes.
            case REQUEST_IMAGE_DETAILS:
                if (pendingPosition == -1 || data == null) {
                    return;
                }
                // 0 removes the item, 1 reloads it
                int user_option = data.getIntExtra("user_option", -1);
                // Any other value leaves the row and pendingPosition as they are.
                if (user_option == 0) {
                    adapter.removeItem(pendingPosition - headerCount);
                    pendingPosition = -1;
                } else if (user_option == 1) {
                    // refreshItem clears pendingPosition itself once its request ends.
                    refreshItem();
                }
                break;
        }

    }

    /**
     * Reloads the single item at pendingPosition from the server. The position is kept for the
     * response, and it is cleared on both success and failure. Does nothing when no item is
     * pending.
     */
    private void refreshItem() {
        // Depends on pendingPosition still pointing at the same row when this runs.
        if (pendingPosition != -1) {
            // The index is captured now, so the response writes to this row even if
            // pendingPosition changes meanwhile.
            final int index = pendingPosition - headerCount;
            // The item id is read before the request, and the server returns the updated copy for
            // that id.
            final long videoId = adapter.getItems().get(index).id;
            ApiClient2.getOthersSpaceUpdate(userId, String.valueOf(videoId))
                    .subscribeOn(rx.schedulers.Schedulers.computation())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<NewBaseResult<FirstPageAttentionListEntity.SigleItemAttentionInfo>>() {
                        @Override
                        public void call(NewBaseResult<FirstPageAttentionListEntity.SigleItemAttentionInfo> result) {
                            if (result.isOk()) {
                                // The server copy replaces the row only on ok. Otherwise the old
                                // row stays.
                                adapter.setItem(result.result, index);
                            }
                            // Cleared whatever the outcome, so the next event does not reload the
                            // same row again.
                            pendingPosition = -1;
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failure also clears the pending row, so no later event retries it.
                            pendingPosition = -1;
                        }
                    });
        }
    }


    /**
     * Teardown for the shared-count stream.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the stream set up in setupViewsAndAdapter, so the event bus no longer
        // delivers shared-count events to this fragment after it is destroyed.
        unsubscribeSharedCount();
    }


}
