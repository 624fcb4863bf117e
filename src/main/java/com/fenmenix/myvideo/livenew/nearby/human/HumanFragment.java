/*
 * Shows nearby users as a stack of swipeable cards with like, dislike and berry buttons, and runs
 * a two-ripple searching animation while the list loads. loadIfEmpty resets the search and fetches
 * users for the stored coordinates. The result reaches the adapter through the weak handler, in
 * the MSG_CHECK_RESULT or MSG_STOP_SECOND_RIPPLE branch. HumanFragmentSwipeListener handles swipes
 * and uses this fragment's adapter, dataSource, restriction fields and interaction state.
 * onCreateView must run before any search method, because it creates the views and the handler
 * those methods use.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseFragment;
import com.fenmenix.myvideo.livenew.nearby.Gender;
import com.fenmenix.myvideo.livenew.nearby.entity.HumanEntity;
import com.fenmenix.myvideo.livenew.nearby.widget.SwipeStackHelper;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.PrefsUtil;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.skyfishjy.library.RippleBackground;

import java.io.IOException;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.Subscriber;

public class HumanFragment extends BaseFragment {
    /* 搜索匹配过程（如果找不到附近的人） */
    private static final int MSG_NONE = 0;
    /**
     * Message codes handled in handleMessage and scheduled on the weak handler.
     */
    private static final int MSG_START_SEARCH = 1;
    /* 水波动画相关消息 */
    private static final int MSG_STOP_FIRST_RIPPLE = 2;
    private static final int MSG_START_SECOND_RIPPLE = 3;
    private static final int MSG_STOP_SECOND_RIPPLE = 4;
    private static final int MSG_CHECK_RESULT = 5;
    /**
     * Posted EMPTY_DELAY_MS after an empty or failed load, so a new load is tried through
     * loadIfEmpty.
     */
    private static final int MSG_SHOW_EMPTY = 6;
    /* 状态保存和传递 */
    private static final String GUIDE_SHOWN_KEY = "had_shown_guide";
    public static final String TOP_BAR_HEIGHT_KEY = "top_bar_height";
    /**
     * Delay in milliseconds before retrying after an empty or failed result.
     */
    private static final int EMPTY_DELAY_MS = 10000;

    private View rootView;
    private RecyclerView mRecyclerView;
    private TextView toastText;
    private ImageView avatarIv;
    private ImageView redPointIv;
    private ImageView bgFirstIv;
    private ImageView bgSecondIv;
    private ImageView unlikeIv;
    private ImageView likeIv;
    private LottieAnimationView berryAnim;
    private ImageView giveBerryIv;
    private View normalGroup;
    private RippleBackground rippleOne;
    private RippleBackground rippleTwo;

    // 首次使用的提示
    private View guideBackground;
    private View guideRight;
    private View guideLeft;
    private View guideBerry;
    private ImageView settingIv;
    private com.badoo.mobile.util.WeakHandler handler;
    /**
     * Picks which background view fades in next; each crossFadeBackground call flips it.
     */
    private boolean bgToggle;
    /**
     * Last loaded list. It is null while a request is pending or after a failure, and that keeps
     * the ripple loop running.
     */
    private List<HumanEntity> entities;
    /**
     * Once true, every ripple message is ignored. MSG_CHECK_RESULT and MSG_STOP_SECOND_RIPPLE set
     * it; resetSearch clears it.
     */
    private boolean searchDone = false;
    private int page = 1;
    private int pageSize = 200;
    /**
     * Counts finished ripple cycles; resetSearch sets it back to 0.
     */
    private int retryCount = 0;
    private String photoUrl;
    /**
     * Status from the arguments or from UploadPhotoActivity; only the value 2 shows the red point.
     */
    private int mStatus;
    private double mLatitude;
    private double mLongitude;
    /**
     * Kept so that the next cross-fade can cancel a fade that is still running.
     */
    private Animator fadeInAnim;
    private Animator fadeOutAnim;

    /**
     * Package-private so HumanFragmentSwipeListener can reach the adapter, swipe helper and data
     * source.
     */
    HumanAdapter adapter;
    SwipeStackHelper swipeHelper;
    HumanRepository dataSource;
    private LikeAnimationDialog likeDialog;
    /**
     * Set by the swipe listener on a NearbyException. While it is true, the like and berry buttons
     * only show restrictedMessage.
     */
    boolean restricted = false;
    String restrictedMessage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_human, null);

        // initView must run before setupGuide, which uses mRecyclerView. initRipple creates the
        // handler that resetSearch and onStop use.
        initData();
        initView();
        // The guide keeps showing on each view creation until onGuideClick stores the flag.
        if (!PrefsUtil.getBoolean(getActivity(), GUIDE_SHOWN_KEY)) {
            setupGuide();
        }
        initRipple();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Sends the hidden flag to listeners of this event name on the shared bus.
        EventBusHolder.getEventBus().post("change_bottom_bar_status", hidden);
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        // Loads the SMALL variant of the URL into the avatar view, with the photo_default
        // resource.
        ImageLoader
          .init(getActivity())
          .displayBitmapCropped(
            ImageUrls.buildAltImageUrl(this.photoUrl, ImageUrls.ImageSize.SMALL),
            avatarIv, R.mipmap.photo_default, true, 51);
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
        if (this.mStatus == 2) {
            redPointIv.setVisibility(View.VISIBLE);
        } else {
            redPointIv.setVisibility(View.GONE);
        }
    }

    private void setupGuide() {
        // The card list loses focus while the guide overlay covers it; onGuideClick gives focus
        // back.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);

        guideRight = rootView.findViewById(R.id.guide_right);
        guideLeft = rootView.findViewById(R.id.guide_left);
        guideBerry = rootView.findViewById(R.id.guide_berry_iv);
        guideBackground = rootView.findViewById(R.id.guid_background);
        guideBackground.setVisibility(View.VISIBLE);
        guideRight.setVisibility(View.VISIBLE);
        guideLeft.setVisibility(View.VISIBLE);
        guideBerry.setVisibility(View.VISIBLE);
        // Raised above the cards so the overlay gets touches first; guideBerry, raised last, ends
        // on top.
        guideBackground.bringToFront();
        guideRight.bringToFront();
        guideLeft.bringToFront();
        guideBerry.bringToFront();
        guideBackground.setOnClickListener(this::onGuideClick);
    }

    final void onGuideClick(View view) {
            // Storing the flag stops setupGuide from running on later view creations.
            PrefsUtil.putBoolean(getActivity(), GUIDE_SHOWN_KEY, true);
            mRecyclerView.setFocusable(true);
            mRecyclerView.setFocusableInTouchMode(true);
            guideRight.setVisibility(View.GONE);
            guideLeft.setVisibility(View.GONE);
            guideBerry.setVisibility(View.GONE);
            guideBackground.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        handler.removeMessages(EMPTY_DELAY_MS);
        // Makes a pending search show whatever has loaded so far and stop the ripples, unless
        // searchDone is already set.
        handler.sendEmptyMessage(MSG_CHECK_RESULT);
        super.onStop();
    }

    /**
     * Sizes the view and its buttons as fixed fractions of viewHeight, truncated to int. For
     * example, 1000 gives a berry button of 164, like and dislike buttons of 137, and a card
     * layout value of 520. getView() requires the view to exist already.
     */
    public void adjustLayout(int viewHeight) {
        getView().getLayoutParams().height = viewHeight;
        int gsize = (int) (viewHeight * 0.164835165);
        int bsize = (int) (viewHeight * 0.137362637);
        int hsize = (int) (viewHeight * 0.52014652);
        adapter.setLayoutType(hsize);
        giveBerryIv.getLayoutParams().height = gsize;
        giveBerryIv.getLayoutParams().width = gsize;

        likeIv.getLayoutParams().height = bsize;
        likeIv.getLayoutParams().width = bsize;
        unlikeIv.getLayoutParams().height = bsize;
        unlikeIv.getLayoutParams().width = bsize;
    }

    private void initData() {
        // The saved location is used only when both coordinate strings are non-empty. Otherwise
        // mLatitude stays 0, and loadIfEmpty shows the location text instead of loading.
        LocationEntity contracts = AppPrefs.getLocation(getActivity());
        if (!TextUtils.isEmpty(contracts.getLatitude())
          && !TextUtils.isEmpty(contracts.getLongitude())) {
            setLocation(contracts.getLatitudeDouble(), contracts.getLongitudeDouble());
        }

        // Arguments use the same status and photo_url keys that onMyClick sends and
        // onActivityResult reads.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStatus = bundle.getInt("status");
            photoUrl = bundle.getString("photo_url");
        }

        dataSource = new HumanRepository();
        likeDialog = new LikeAnimationDialog(getActivity());
    }

    private void initView() {
        findViews();
        initBerryAnim();
        initAdapter();
        setupClicks();
    }

    private void findViews() {
        avatarIv = (ImageView) rootView.findViewById(R.id.avatar_iv);
        redPointIv = (ImageView) rootView.findViewById(R.id.red_point_iv);
        unlikeIv = (ImageView) rootView.findViewById(R.id.unlike_iv);
        likeIv = (ImageView) rootView.findViewById(R.id.like_iv);
        giveBerryIv = (ImageView) rootView.findViewById(R.id.give_berry_iv);
        settingIv = (ImageView) rootView.findViewById(R.id.my_setting_iv);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.nearby_human_rcv);
        normalGroup = rootView.findViewById(R.id.normal_group_rl);
        toastText = (TextView) rootView.findViewById(R.id.nearby_user_toast);
        bgFirstIv = (ImageView) rootView.findViewById(R.id.bg_first_iv);
        bgSecondIv = (ImageView) rootView.findViewById(R.id.bg_second_iv);
    }

    private void initAdapter() {
        // The helper drives card swipes on the list and reports them to the listener, which calls
        // back into this fragment.
        swipeHelper = new SwipeStackHelper(mRecyclerView);
        swipeHelper.setSwipeListener(new HumanFragmentSwipeListener(this));
        adapter = new HumanAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    private void setupClicks() {
        unlikeIv.setOnClickListener(this::onDislikeClick);
        likeIv.setOnClickListener(this::onLikeClick);
        giveBerryIv.setOnClickListener(this::onBerryClick);
        settingIv.setOnClickListener(this::onMyClick);
    }

    final void onDislikeClick(View view) {
            AnalyticsHelper.reportEvent(
              AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "dislike_button");
            // Swipes left only when a card is showing; this method sends no request itself.
            if (adapter.peekFirstHuman() != null) {
                swipeHelper.animateSwipeOut(-1);
            }
    }

    final void onLikeClick(View view) {
            if (restricted) {
                CommonUtils.makeToast(getActivity(), restrictedMessage).show();
            } else {
                AnalyticsHelper.reportEvent(
                  AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "like_button");
                HumanEntity entity = adapter.peekFirstHuman();
                if (entity != null) {
                    // The list and buttons stay locked until the swipe listener's onSwiped or
                    // onSwipeError unlocks them.
                    setInteractionEnabled(false);
                    swipeHelper.animateSwipeOut(1);
                }
            }
    }

    final void onBerryClick(View view) {
            if (restricted) {
                CommonUtils.makeToast(getActivity(), restrictedMessage).show();
            } else {
                AnalyticsHelper.reportEvent(
                  AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "berries_button");
                HumanEntity entity = adapter.peekFirstHuman();
                if (entity != null) {
                    // Stays disabled until the berry animation ends or is cancelled, or until the
                    // request fails.
                    giveBerryIv.setEnabled(false);
                    // Sends likeUser with type 2; the swipe listener sends 0 and 1.
                    dataSource.likeUser(2, adapter.peekFirstHuman().getId())
                      .subscribe(this::onBerryResult, this::onBerryError);
                }
            }
    }

    /**
     * On success, plays the berry animation and animates the card out to the right.
     */
    final void onBerryResult(Boolean result) {
                          showBerryAnim();
                          swipeHelper.animateSwipeOut(1);
    }

    final void onBerryError(Throwable e) {
                          giveBerryIv.setEnabled(true);
                          e.printStackTrace();
                          String message = e.getMessage();
                          // Any Exception gets the fixed network text. Only a Throwable that is
                          // not an Exception shows its own message.
                          if (e instanceof Exception) {
                              message = "当前网络异常";
                          }
                          CommonUtils.makeToast(getActivity(), message).show();
    }

    final void onMyClick(View view) {
            AnalyticsHelper.reportEvent(
              AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "my_button");
            // Request code 1 is the one onActivityResult handles; the current status and photo URL
            // go with the intent.
            Intent intent = new Intent(getActivity(), UploadPhotoActivity.class);
            intent.putExtra("status", mStatus);
            intent.putExtra("photo_url", photoUrl);
            startActivityForResult(intent, 1);
    }

    private void initBerryAnim() {
        berryAnim = (LottieAnimationView) rootView.findViewById(R.id.berry_lotv);
        berryAnim.setImageAssetsFolder("images/");
        berryAnim.setAnimation("cxhandroid.json");
        // Both end and cancel hide the animation and re-enable the berry button, so the button
        // stays locked for one play only.
        berryAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                berryAnim.setVisibility(View.GONE);
                giveBerryIv.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                berryAnim.setVisibility(View.GONE);
                giveBerryIv.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    void showLikeAnimation(HumanEntity user) {
        likeDialog.setNick(user.getName());
        // Subscribing is what gives the dialog its listener, because play's Observable stores the
        // subscriber. Every callback here does nothing, so only the dialog's own show, play and
        // dismiss have effect.
        likeDialog.play().subscribe(new Subscriber() {
            public void onNext(Object animator) {
                onAnimatorUpdate((ValueAnimator) animator);
            }

            public void onCompleted() {
            }

            public void onError(Throwable e) {
            }

            public void onAnimatorUpdate(ValueAnimator animator) {
                // Do nothing
            }
        });
    }

    private void initRipple() {
        rippleOne = (RippleBackground) rootView.findViewById(R.id.ripple_1);
        rippleTwo = (RippleBackground) rootView.findViewById(R.id.ripple_2);
        // Created last in onCreateView. WeakHandler holds its callback weakly, so queued ripple
        // messages do not keep the fragment alive.
        handler = new com.badoo.mobile.util.WeakHandler(this::handleMessage);
    }

    /**
     * MSG_START_SEARCH starts ripple one, stops it at 950 ms and starts ripple two at 200 ms.
     * Ripple two stops at 1150 ms. If entities is still null, the cycle restarts 3000 ms later, so
     * one cycle takes about 4150 ms.
     */
    final boolean handleMessage(Message msg) {
            // Checked before the others and ignores searchDone, because it arrives after a search
            // has ended.
            if (msg.what == MSG_SHOW_EMPTY) {
                loadIfEmpty();
            } else {
                switch (msg.what) {
                    case MSG_START_SEARCH:
                        if (!searchDone) {
                            rippleOne.startRippleAnimation();
                            handler.sendEmptyMessageDelayed(MSG_STOP_FIRST_RIPPLE, 950);
                            handler.sendEmptyMessageDelayed(MSG_START_SECOND_RIPPLE, 200);

                            rippleOne.startRippleAnimation();
                        }
                        break;
                    case MSG_STOP_FIRST_RIPPLE:
                        if (!searchDone) {
                            rippleOne.stopRippleAnimation();
                        }
                        break;
                    case MSG_START_SECOND_RIPPLE:
                        if (!searchDone) {
                            rippleTwo.startRippleAnimation();
                            handler.sendEmptyMessageDelayed(MSG_STOP_SECOND_RIPPLE, 950);
                        }
                        break;
                    case MSG_STOP_SECOND_RIPPLE:
                        if (!searchDone) {
                            retryCount++;
                            rippleTwo.stopRippleAnimation();
                            // retryCount was just incremented, so in practice the loop continues
                            // while entities is null.
                            if (entities == null || retryCount < 0) {
                                handler.sendEmptyMessageDelayed(MSG_START_SEARCH, 3000);
                            } else {
                                onSuccess(entities);
                                searchDone = true;
                            }
                        }
                        break;
                    case MSG_CHECK_RESULT:
                        if (!searchDone) {
                            // Shows the loaded list at once, even in the middle of a cycle, and
                            // stops both ripples. Ripple messages still queued then see searchDone
                            // and do nothing.
                            if (retryCount >= 0) {
                                onSuccess(entities);
                                rippleOne.stopRippleAnimation();
                                rippleTwo.stopRippleAnimation();
                                searchDone = true;
                            }
                        }
                        break;
                }
            }
            return false;
    }

    /**
     * A different gender clears the cards, sets the new filter and starts a fresh load; the same
     * gender does nothing.
     */
    public void setGender(Gender gender) {
        if (dataSource.getSexFilter() != gender && dataSource != null) {
            adapter.clearHumans();
            adapter.notifyDataSetChanged();
            dataSource.setSexFilter(gender);
            loadIfEmpty();
        }
    }

    /**
     * Only stores the coordinates; a load needs a later loadIfEmpty call.
     */
    public void setLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    /**
     * Does nothing while any card remains. A latitude of exactly 0.0 counts as no location,
     * whatever the longitude.
     */
    public void loadIfEmpty() {
        if (adapter.getItemCount() == 0) {
            resetSearch();
            if (mLatitude != 0.0) {
                loadNearby();
            } else {
                toastText.setText("定位获取异常，请允许Live使用您的位置信息。");
            }
        }
    }

    private void loadNearby() {
        // Cleared so that the ripple loop keeps running until this request answers.
        entities = null;
        dataSource.loadNearbyUsers(mLatitude, mLongitude, page, pageSize).subscribe(this::onDataLoaded, this::onLoadError);
    }

    final void onDataLoaded(List<HumanEntity> data) {
            entities = data;
            // Routed through the handler so the searchDone check decides whether the result is
            // shown now.
            handler.sendEmptyMessage(MSG_CHECK_RESULT);
    }

    /**
     * After the toast, MSG_CHECK_RESULT runs with entities still null. onSuccess then takes its
     * empty branch and retries after EMPTY_DELAY_MS.
     */
    final void onLoadError(Throwable e) {
            if (e instanceof IOException) {
                CommonUtils.showToast("网络异常!");
            } else {
                String err = TextUtils.isEmpty(e.getMessage()) ? "网络异常!" : e.getMessage();
                CommonUtils.showToast(err);
            }
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_CHECK_RESULT);
    }

    private void onSuccess(List<HumanEntity> entityList) {
        // Non-empty lists are appended to the adapter and shown; the background follows the first
        // new entry.
        if (entityList != null && entityList.size() > 0) {
            adapter.addHumans(entityList);
            adapter.notifyDataSetChanged();
            normalGroup.setVisibility(View.VISIBLE);
            rippleOne.setVisibility(View.GONE);
            crossFadeBackground(entityList.get(0));
        } else {
            // The retry reloads only if the adapter is still empty by then.
            toastText.setText(R.string.noneNearbyUser);
            handler.sendEmptyMessageDelayed(MSG_SHOW_EMPTY, EMPTY_DELAY_MS);
        }
    }

    final void crossFadeBackground(HumanEntity user) {
        // When bgToggle is false, bgSecondIv fades in and bgFirstIv fades out; when it is true,
        // the roles swap.
        ImageView fadeInBg = bgToggle ? bgFirstIv : bgSecondIv;
        ImageView fadeOutBg = bgToggle ? bgSecondIv : bgFirstIv;
        // Cancels running fades so quick swipes do not leave two animators on one view.
        if (fadeInAnim != null) {
            fadeInAnim.cancel();
        }
        if (fadeOutAnim != null) {
            fadeOutAnim.cancel();
        }
        fadeInAnim = ObjectAnimator.ofFloat(fadeInBg, "alpha", new float[]{0f, 1f});
        fadeInAnim.setDuration(1000);
        fadeOutAnim = ObjectAnimator.ofFloat(fadeOutBg, "alpha", new float[]{1f, 0f});
        fadeOutAnim.setDuration(1000);
        // The blurred picture loads asynchronously into the background of the view that fades in,
        // so the fade can start before the image arrives.
        Glide.with(this).load(ImageUrls.prefixBaseUrl(user.getHomePic()))
          .apply(RequestOptions.bitmapTransform(new BlurTransformation(getActivity(), 23, 4)))
          .into(new DrawableImageViewTarget(fadeInBg) {
              // Sets the view's background rather than its image drawable.
              protected void setResource(@Nullable Drawable resource) {
                  if (fadeInBg != null) {
                      fadeInBg.setBackground(resource);
                  }
              }
          });
        fadeInAnim.start();
        fadeOutAnim.start();
        bgToggle = !bgToggle;
    }

    private void showBerryAnim() {
        berryAnim.setVisibility(View.VISIBLE);
        // Raised so the animation draws over the cards.
        berryAnim.bringToFront();
        berryAnim.playAnimation();
    }

    /**
     * Clears searchDone and retryCount so ripple messages act again, hides the cards and starts a
     * ripple cycle.
     */
    private void resetSearch() {
        searchDone = false;
        retryCount = 0;
        toastText.setText(R.string.searchingNearbyUser);
        rippleOne.setVisibility(View.VISIBLE);
        normalGroup.setVisibility(View.GONE);
        handler.sendEmptyMessage(MSG_START_SEARCH);
    }

    /**
     * Toggles list focus and button clickability together. onLikeClick turns them off and the
     * swipe listener turns them back on.
     */
    void setInteractionEnabled(boolean enabled) {
        mRecyclerView.setFocusableInTouchMode(enabled);
        mRecyclerView.setFocusable(enabled);
        likeIv.setClickable(enabled);
        unlikeIv.setClickable(enabled);
        giveBerryIv.setClickable(enabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK updates the avatar and status. A missing status
        // becomes 0, which hides the red point.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    setPhotoUrl(data.getStringExtra("photo_url"));
                    setStatus(data.getIntExtra("status", 0));
                    break;
            }
        }
    }
}
