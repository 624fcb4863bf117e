/*
 * Shows a horizontally paged banner that advances on its own and shrinks the pages on either side,
 * built from a list of BannerData. setBannerDataList or setBannerDataListNew stores the list,
 * empties the adapter's view cache, re-sets the adapter on the ViewPager, resets the indicator and
 * starts a five-second interval timer. BannerPagerAdapter inflates one item layout per position
 * when the pager asks for it and fills it through bindItemView. Touches stamp lastTouchTime, which
 * the timer reads so that it holds off while the user is interacting. A tap on a cover reads the
 * BannerData stored in the view's tag, reports an analytics event chosen by pageTag and opens a
 * screen chosen by the data's type.
 */
package com.fenmenix.myvideo.livenew.widget.scalebanner;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BannerData;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.livenew.widget.PaletteImageView;
import com.fenmenix.myvideo.page.discovery.NewLiveActivityListDetailActivity;
import com.fenmenix.myvideo.page.discovery.TopicDetailActivity;
import com.fenmenix.myvideo.page.other.VideoDetailActivity;
import com.fenmenix.myvideo.page.other.WebActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.bus.RxBus;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 一个banner组件
 */
public class ScaleBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private static final String     TAG = "ScaleBannerView";

    private static final int        FIRST_POSITION     = 0;
    /**
     * Serves both as the timer interval and as the idle window after the last touch; in
     * milliseconds it is 5 * 1000 = 5000.
     */
    private static final int        AUTO_SCROLL_DELAY  = 5;                   // auto scroll delay (second as unit)

    private ViewPager               viewPager;

    private BannerPagerAdapter      pagerAdapter;

    private IndicatorView           indicatorView;

    private List<BannerData>        bannerDataList;

    private List<RelativeLayout>    itemLayouts;                              // banner list

    private OnClickListener         itemClickListener;

    /**
     * Updated from onPageSelected and starts at 0, matching the page selected when data is set.
     */
    private int                     currentPosition    = FIRST_POSITION;

    /**
     * Millisecond timestamp written at construction and on every pager touch; a timer tick changes
     * the page only when more than 5000 ms have passed since this value.
     */
    private long                    lastTouchTime;                            // last touch time

    /**
     * Non-null while a subscription may be live; stopAutoScroll sets it back to null so that
     * startAutoScroll can subscribe again.
     */
    private Subscription scrollTimer;                               // auto scroll timer

    /**
     * Chooses the analytics event reported on click. The value "VarietyViewHolder" also turns on
     * the flag image and sends user banners to a request instead of an activity. Null means no
     * click event is reported.
     */
    private String pageTag;

    /**
     * Sets pageTag before init, so the tag is in place before any data is bound; the XML
     * constructors leave it null until setPageTag is called.
     */
    public ScaleBannerView(Context context, String pageTag){
        super(context);
        this.pageTag = pageTag;
        init();
    }

    public ScaleBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScaleBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflates into this layout itself, so initViews can find the pager and the indicator as
        // descendants. Turning off clipping lets children draw outside their own bounds.
        LayoutInflater.from(getContext()).inflate(R.layout.scale_banner_layout, this);
        setClipChildren(false);
        initViews();
        bindTouchListeners();
        // Starts the idle clock at construction; without it the field would be 0 and every tick
        // would count as idle.
        lastTouchTime = System.currentTimeMillis();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.banner_pager);
        indicatorView = (IndicatorView) findViewById(R.id.page_indicator);
        pagerAdapter = new BannerPagerAdapter();
        // Keeps two pages on each side of the current one attached, so the scaled neighbours that
        // ScaleTransformer draws already exist.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(true, new ScaleTransformer());
    }

    private void bindTouchListeners() {

        // forward touches on this view to the viewPager
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches that reach this layout itself are handed to the pager, so a swipe there
                // still moves the pages.
                return viewPager.dispatchTouchEvent(event);
            }
        });

        // reset auto scroll timer while user touched banner.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the pager's own scrolling; this listener
                // only records when the user last touched.
                lastTouchTime = System.currentTimeMillis();
                return false;
            }
        });
    }

    /**
     * Applies to items bound afterwards and to later clicks; cached item views keep the flag state
     * they were bound with.
     */
    public void setPageTag(String tag){
        this.pageTag = tag;
    }

    /**
     * set banner data list
     */
    public void setBannerDataList(List<BannerData> bannerDataList) {

        // Null or empty input is ignored, so the previous list, pages and timer stay as they were.
        if (bannerDataList == null || bannerDataList.size() == 0) {
            return;
        }

        // Kept by reference, unlike setBannerDataListNew, which copies the list; getCount reads
        // this field directly.
        this.bannerDataList = bannerDataList;
        if (itemLayouts == null) {
            itemLayouts = new ArrayList<>();
        } else {
            itemLayouts.clear();
        }

        for (BannerData data : bannerDataList) {

            RelativeLayout itemLayout = createItemLayout();

            PaletteImageView iv_cover = (PaletteImageView) itemLayout
                    .findViewById(R.id.banner_poster_view);

            ImageView iv_labelSign = (ImageView) itemLayout.findViewById(R.id.banner_label_sign);
            ImageView iv_islive_sign_view = (ImageView) itemLayout.findViewById(R.id.islive_sign_view);

            iv_cover.setBackgroundColor(getResources().getColor(R.color.color_eaeaea));
            iv_cover.setTag(R.id.banner_data, data);

            int tag;
            if (!TextUtils.isEmpty(data.tag)) {
                try {
                    tag = Integer.parseInt(data.tag);
                    if (tag == 0) {
                        iv_labelSign.setImageResource(R.mipmap.banner_hot);
                    } else if (tag == 1) {
                        iv_labelSign.setImageResource(R.mipmap.banner_new);
                    }
                    iv_labelSign.setVisibility(VISIBLE);
                } catch (NumberFormatException e) {

                }
            }

            if (TextUtils.equals(pageTag, "VarietyViewHolder")) {
                iv_islive_sign_view.setVisibility(VISIBLE);
                int resId = TextUtils.equals(data.tag, "4") ? R.drawable.flag_img_xgs_live : TextUtils.equals(data.tag, "3") ? R.drawable.flag_img_xgs_fore : TextUtils.equals(data.tag, "2") ? R.color.transparent : R.color.transparent;
                iv_islive_sign_view.setBackgroundResource(resId);
            }

            itemLayouts.add(itemLayout);

            bindClickListener(iv_cover);
        }

        // The cache must be cleared before setAdapter. Otherwise, when the pager re-instantiates
        // position 0, it would reuse a cached view still bound to the old entry instead of binding
        // the new one.
        pagerAdapter.clearCache();
        viewPager.setAdapter(pagerAdapter);
        // Removing before adding keeps repeated calls from registering this view as a listener
        // twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(FIRST_POSITION);
        indicatorView.setIndicatorCount(pagerAdapter.getCount());
        indicatorView.setSelectPosition(FIRST_POSITION);

        // Starts a timer only if none is running and there are at least two pages.
        startAutoScroll();
    }

    /**
     * 替换banner数据，清空item view缓存后重新绑定adapter
     */
    public void setBannerDataListNew(List<BannerData> bannerDataList) {

        if (bannerDataList == null || bannerDataList.size() == 0) {
            return;
        }

        // Copies the list, so later changes to the caller's list do not change the count the pager
        // sees.
        this.bannerDataList = new ArrayList<>(bannerDataList);

        pagerAdapter.clearCache();
        viewPager.setAdapter(pagerAdapter);
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(FIRST_POSITION);
        indicatorView.setIndicatorCount(pagerAdapter.getCount());
        indicatorView.setSelectPosition(FIRST_POSITION);

        startAutoScroll();
    }

    /**
     * Inflated without a parent; getOrCreateView adds it to the pager with MATCH_PARENT layout
     * params.
     */
    private RelativeLayout createItemLayout() {
        return (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.scale_banner_item_layout, null);
    }

    /**
     * One listener instance is shared by every cover. It learns which banner was tapped from the
     * BannerData stored under R.id.banner_data on the clicked view.
     */
    private void bindClickListener(PaletteImageView item) {
        if (itemClickListener == null) {
            itemClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_banner_page");

                    BannerData data = (BannerData) v.getTag(R.id.banner_data);
                    reportBannerClick(data);
                    openBannerTarget(data);
                }
            };
        }
        item.setOnClickListener(itemClickListener);
    }

    private void reportBannerClick(BannerData data) {

        // A null pageTag, or a tag not listed below, reports nothing. Only "MainLiveFragment" and
        // "commonCity" send the id and title along with data.type.
        if (pageTag == null) return;
        switch (pageTag) {
            case "MainLiveFragment":
                MobclickAgent.onEvent(getContext(), "MainLiveFragmenBanner");
                java.util.Map<String,String> args = new HashMap<>();
                args.put("id",data.id);
                args.put("title",data.title);
                AnalyticsHelper.reportEventWithMap(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,"frist_banner_click",data.type,args);
                break;
            case "MainVideoFragment":
                MobclickAgent.onEvent(getContext(), "MainvideoFragment_banner_backIv");
                break;
            case "DiscoveryFragment":
                MobclickAgent.onEvent(getContext(), "DistoryFragmentBanner");
                break;
            case "StudentRankPage":
                MobclickAgent.onEvent(getContext(), "NewSongStudentsBanner");
                break;
            case "NetworkRankPage":
                MobclickAgent.onEvent(getContext(), "NewNetShowBanner");
                break;
            case "AnchorRankPage":
                MobclickAgent.onEvent(getContext(), "AnchorRankPageBanner");
                break;
            case "ContributeRankPage":
                MobclickAgent.onEvent(getContext(), "ContributeRankPageBanner");
                break;
            case "ContributeTotalRankPage":
                MobclickAgent.onEvent(getContext(), "ContributeRankPageTotalBanner");
                break;
            case "commonCity":
                java.util.Map<String,String> args2 = new HashMap<>();
                args2.put("id",data.id);
                args2.put("title", data.title);
                AnalyticsHelper.reportEventWithMap(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,"local_banner_click",data.type, args2);
                break;
        }
    }

    private void openBannerTarget(BannerData data) {

        Intent intent = new Intent();
        Class targetClass = null;
        // Matched on data.type. An unknown or null type leaves targetClass null, so nothing opens.
        if (TextUtils.equals(data.type, "user")) {
            targetClass = OtherFriendCircleActivity.class;
            intent.putExtra("userId", data.id);
        } else if (TextUtils.equals(data.type, "video")) {
            targetClass = VideoDetailActivity.class;
            intent.putExtra("videoId", data.id);
        } else if (TextUtils.equals(data.type, "revideo")) {
            targetClass = ReLiveActivity.class;
            intent.putExtra("videoId", data.id);
        } else if (TextUtils.equals(data.type, "h5")) {
            targetClass = WebActivity.class;
            UserInfoData userInfo = SettingPreference.getUserInfo(getContext());
            if(userInfo !=null){
                // For a signed-in user the user id is appended as a fragment: data.url "a/b" with
                // id 42 gives "a/b#42".
                intent.putExtra("url",data.url+"#"+userInfo.getId());
            } else {
                intent.putExtra("url",data.url);
            }
            intent.putExtra("pageName",data.title);
            // Sends the current pager index as a string, for example "2" when the third page is
            // showing.
            intent.putExtra("nodeNumber", viewPager.getCurrentItem()+"");
            intent.putExtra("isFromMainpageBanner", true);
        } else if (TextUtils.equals(data.type, "live")) {
            // Live banners go to openLiveRoom and leave targetClass null, so the block below
            // starts no activity for them.
            openLiveRoom(data.id);
        } else if (TextUtils.equals(data.type, "liveAct")) {
            targetClass = NewLiveActivityListDetailActivity.class;
            intent.putExtra("liveActivityId", data.id);
        } else if (TextUtils.equals(data.type, "hotLabel")) {
            targetClass = TopicDetailActivity.class;
            intent.putExtra("labelTitle", data.url);
        }

        if (targetClass != null) {
            intent.setClass(getContext(), targetClass);
            // In the variety list a user banner posts a user-info request by id instead of
            // starting OtherFriendCircleActivity.
            if (targetClass == OtherFriendCircleActivity.class && TextUtils.equals(pageTag, "VarietyViewHolder")) {
                CommonUtils.postUserInfoRequest(data.id);
            } else {
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * Does not start an activity itself. It posts an intent carrying the user id, type "live" and
     * the extra flags on the RxBus under "getinfo_fromnet_observable" for a subscriber to act on.
     */
    private void openLiveRoom(String userId) {

        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        intent.putExtra("type", "live");
        intent.putExtra("isNeedToPP", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RxBus.getInstance().post("getinfo_fromnet_observable", intent);
    }

    private void startAutoScroll() {
        // no need to start timer
        if (scrollTimer != null && !scrollTimer.isUnsubscribed()) {
            // A live subscription means a timer is already running, so repeated data updates keep
            // a single five-second cadence.
            CommonUtils.logDebug("bannerviewtimer", "no need to start timer");
            return;
        }

        // count of banner item < 2, no need to scroll
        if (pagerAdapter.getCount() < 2) {
            return;
        }

        // Ticks are observed on the main thread because they change the pager's current item.
        scrollTimer = Observable.interval(AUTO_SCROLL_DELAY, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Current time and last touch time longer than auto scroll delay, viewPager
                        // scroll to next page.
                        if (System.currentTimeMillis() - lastTouchTime > AUTO_SCROLL_DELAY * 1000) {
                            // Idle example: a touch 1 s before a tick makes that tick skip (1000 ≤
                            // 5000), and the next tick, 6000 ms after the touch, advances. The
                            // result wraps to the start: with 3 items and page 2 showing, target 3
                            // exceeds 2 and becomes 0.
                            int targetPostion = viewPager.getCurrentItem() + 1;
                            if (targetPostion > pagerAdapter.getCount() - 1) {
                                targetPostion = FIRST_POSITION;
                            }
                            viewPager.setCurrentItem(targetPostion);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private void stopAutoScroll() {
        // no timer
        if (scrollTimer == null) {
            return;
        }

        CommonUtils.logDebug("bannerviewtimer", "stop timer");
        if (!scrollTimer.isUnsubscribed()) {
            scrollTimer.unsubscribe();
        }
        scrollTimer = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The interval ends on detach and restarts only on the next setBannerDataList or
        // setBannerDataListNew call.
        stopAutoScroll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // sync indicator with the selected page
        indicatorView.setSelectPosition(position);
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class BannerPagerAdapter extends PagerAdapter {

        /**
         * Weak references keyed by position let a page view be reused while something else still
         * holds it, and let unused views be collected. clearCache must run whenever the data
         * changes.
         */
        SparseArray<WeakReference<RelativeLayout>> viewCache = new SparseArray<>();
        BannerPagerAdapter() {

        }

        public void clearCache(){
            viewCache.clear();
        }

        @Override
        public int getCount() {
            return (bannerDataList == null || bannerDataList.size() == 0) ? 0 : bannerDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Positions at or beyond the current list size are skipped; after the list shrinks
            // from 5 to 3, a destroy for position 4 removes nothing.
            if (position < bannerDataList.size()) {
                WeakReference<RelativeLayout> ref = viewCache.get(position);
                // When the weak reference has been cleared, the view is found by its Integer
                // position tag, set in getOrCreateView.
                View view = ref != null && ref.get() != null ? ref.get() : container.findViewWithTag(position);
                container.removeView(view);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return getOrCreateView(container, position);
        }

        public View getOrCreateView(ViewGroup container, int position) {
            WeakReference<RelativeLayout> ref = viewCache.get(position);
            RelativeLayout view = null;
            // A missing or collected entry means a fresh inflate and a full bind. A live cached
            // view only has its rounded bitmap refreshed before it is added again.
            if (ref == null || ref.get() == null) {
                view = createItemLayout();
                view.setTag(position);
                viewCache.put(position, new WeakReference<RelativeLayout>(view));
                bindItemView(view, bannerDataList.get(position));
            } else {
                view = ref.get();
                PaletteImageView cover = (PaletteImageView) view.findViewById(R.id.banner_poster_view);
                cover.updateRoundedBitmap();
            }
            // Added on every instantiate; destroyItem removes it again when the pager drops the
            // page.
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
    }

    private void bindItemView(RelativeLayout itemView, BannerData data) {

        final PaletteImageView view = (PaletteImageView) itemView.findViewById(R.id.banner_poster_view);
        ImageView iv_labelSign = (ImageView) itemView.findViewById(R.id.banner_label_sign);
        ImageView iv_islive_sign_view = (ImageView) itemView.findViewById(R.id.islive_sign_view);
        String imageUrl = ImageUrls.prefixBaseUrl(data.backPic);
        CommonUtils.logError(TAG, "viewpager-width: " + viewPager.getMeasuredWidth() + "; viewPager-height: " + viewPager.getMeasuredHeight());
        // Requests a bitmap centre-cropped to the pager's measured size. The SimpleTarget hands it
        // to the cover's setBitmap rather than to a plain ImageView.
        Glide.with(getContext())
                .asBitmap()
                .load(imageUrl)
                .apply(new RequestOptions()
                        .error(R.mipmap.hold_bg_banner)
                        .centerCrop()
                        .override(viewPager.getMeasuredWidth(), viewPager.getMeasuredHeight()))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (bitmap != null) {
                            CommonUtils.logError(TAG, "url: " + imageUrl + "; bitmap-width: " + bitmap.getWidth() + "; bitmap-height: " + bitmap.getHeight());
                            view.setBitmap(bitmap);
                        } else {
                            // A null bitmap falls back to the placeholder decoded from resources.
                            Bitmap defaultDric = BitmapFactory.decodeResource(getResources(), R.mipmap.hold_bg_banner);
                            view.setBitmap(defaultDric);
                        }
                    }
                });

        view.setTag(R.id.banner_data, data);
        int tag;
        // A numeric tag of 0 shows the hot sign and 1 the new sign. Any other number makes the
        // sign visible without setting an image, and non-numeric text is ignored.
        if (!TextUtils.isEmpty(data.tag)) {
            try {
                tag = Integer.parseInt(data.tag);
                if (tag == 0) {
                    iv_labelSign.setImageResource(R.mipmap.banner_hot);
                } else if (tag == 1) {
                    iv_labelSign.setImageResource(R.mipmap.banner_new);
                }
                iv_labelSign.setVisibility(VISIBLE);
            } catch (NumberFormatException e) {

            }
        }
        // Only in the variety list: tag "4" uses flag_img_xgs_live and "3" uses flag_img_xgs_fore.
        // Any other value gets a transparent background, and the view is made visible in every
        // case.
        if (TextUtils.equals(pageTag, "VarietyViewHolder")) {
            iv_islive_sign_view.setVisibility(VISIBLE);
            int resId = TextUtils.equals(data.tag, "4") ? R.drawable.flag_img_xgs_live : TextUtils.equals(data.tag, "3") ? R.drawable.flag_img_xgs_fore : TextUtils.equals(data.tag, "2") ? R.color.transparent : R.color.transparent;
            iv_islive_sign_view.setBackgroundResource(resId);
        }
        // Binds the shared click listener, so taps on this cover reach reportBannerClick and
        // openBannerTarget.
        bindClickListener(view);
    }

    /**
     * Stops the timer and detaches the page listener; the adapter and its cached views stay in
     * place.
     */
    public void destroy() {
        stopAutoScroll();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
    }
}
