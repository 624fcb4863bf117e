/*
 * Shows a swipeable banner carousel: a ViewPager of inflated poster pages, an IndicatorView, and
 * an RxJava timer that moves to the next page every five seconds. Clicks report analytics and then
 * open a screen chosen by the item's type. Either data setter fills the pager: each binds the
 * adapter, resets to page 0, sizes the indicator and starts the timer. The adapter reads the
 * shared bannerDataList field, so the list held there defines the page count. The timer runs until
 * the view is detached or destroy() is called.
 */
package com.fenmenix.myvideo.livenew.widget.scalebanner;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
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
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BannerData;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.page.discovery.NewLiveActivityListDetailActivity;
import com.fenmenix.myvideo.page.discovery.TopicDetailActivity;
import com.fenmenix.myvideo.page.other.VideoDetailActivity;
import com.fenmenix.myvideo.page.other.WebActivity;
import com.fenmenix.myvideo.page.personal.PersonalPageActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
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

public class NewBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private BannerPagerAdapter pagerAdapter;
    private IndicatorView indicatorView;
    private List<BannerData> bannerDataList;
    /**
     * Filled by setBannerDataList with one inflated page per item; the adapter builds its own
     * pages through getOrCreateView and does not read this list.
     */
    private List<RelativeLayout> itemViews;
    private static final int INITIAL_INDEX = 0;
    private static final String TAG = "ScaleBannerView";
    private int currentPosition = INITIAL_INDEX;
    /**
     * Wall-clock time of the last pager touch; the timer skips any tick that comes within
     * SCROLL_INTERVAL of it.
     */
    private long lastTouchTime;
    private static final int SCROLL_INTERVAL = 5;//自动滚动的时间间隔,单位秒
    private View.OnClickListener clickListener;
    /**
     * Non-null while a timer may be running; startAutoScroll checks it so only one timer exists,
     * and stopAutoScroll sets it back to null.
     */
    private Subscription timerSubscription;

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /**
     * "VarietyViewHolder" turns on the live/preview flag and sends user clicks to a request
     * instead of an activity; trackBannerClick may overwrite this value.
     */
    private String pageTag;

    public NewBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NewBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public NewBannerView(Context context, String pageName) {
        super(context);

        this.pageTag = pageName;
        init();
    }


    private void init() {
        //inflate layout
        LayoutInflater.from(getContext()).inflate(R.layout.new_banner_layout, this);
        // Lets child views draw outside their own bounds within this layout.
        setClipChildren(false);

        initViews();

        setupTouchListeners();

        // Starts the touch clock at creation, so a tick can only advance the page once five
        // seconds have passed since then.
        lastTouchTime = System.currentTimeMillis();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.banner_pager);
        indicatorView = (IndicatorView) findViewById(R.id.page_indicator);
        pagerAdapter = new BannerPagerAdapter();
        // Keeps up to two pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(2);

    }

    private void setupTouchListeners() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches anywhere on this layout, including outside the pager, are fed to the
                // pager so it can be swiped from there too.
                return viewPager.dispatchTouchEvent(event);
            }
        });
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the pager handle the event normally; this listener only
                // records the time so auto-scroll pauses.
                lastTouchTime = System.currentTimeMillis();
                return false;
            }
        });

    }


    /**
     * 设置数据，绑定数据
     *
     * @param bannerDataList Banner数据
     */
    public void setBannerDataList(List<BannerData> bannerDataList) {
        // Null or empty input leaves the current banners and timer unchanged.
        if (bannerDataList == null || bannerDataList.size() == 0) {
            return;
        }
        // Holds the caller's list itself, so later changes to it alter what the adapter reports.
        this.bannerDataList = bannerDataList;

        if (itemViews == null) {
            itemViews = new ArrayList<>();
        } else {
            itemViews.clear();
        }
        //根据数据源生成itemView
        for (int i = 0; i < bannerDataList.size(); i++) {
            BannerData data = bannerDataList.get(i);
            RelativeLayout itemView = createItemLayout();
            ImageView imageView = (ImageView) itemView.findViewById(R.id.banner_poster_view);
            ImageView label = (ImageView) itemView.findViewById(R.id.banner_label_sign);
            ImageView flagImage = (ImageView) itemView.findViewById(R.id.islive_sign_view);
            imageView.setBackgroundColor(getResources().getColor(R.color.color_eaeaea));
            imageView.setTag(R.id.banner_data, data);//设置data为这个view的tag
            // A numeric tag shows the label: 0 sets the hot image, 1 the new image, and any other
            // number shows the label with its current image; non-numeric tags are ignored.
            if (!TextUtils.isEmpty(data.tag)) {
                try {
                    int tag = Integer.parseInt(data.tag);
                    if (tag == 0) {//最热
                        label.setImageResource(R.mipmap.banner_hot);
                    } else if (tag == 1) {//最新
                        label.setImageResource(R.mipmap.banner_new);
                    }
                    label.setVisibility(VISIBLE);

                } catch (NumberFormatException e) {

                }
            }
            if(TextUtils.equals(pageTag,"VarietyViewHolder")){
                flagImage.setVisibility(VISIBLE);
                // Tag "4" gets the live flag, "3" the preview flag, and anything else a
                // transparent background.
                flagImage.setBackgroundResource(
                        TextUtils.equals(data.tag,"4")?R.drawable.flag_img_xgs_live:(TextUtils.equals(data.tag,"3")?R.drawable.flag_img_xgs_fore:(TextUtils.equals(data.tag,"2")?R.color.transparent:R.color.transparent)));
            }
            itemViews.add(itemView);
            bindClickListener(imageView);
        }
        // Cached pages from earlier data are dropped so every position is rebuilt from the new
        // list.
        pagerAdapter.clearCache();
        viewPager.setAdapter(pagerAdapter);
        // Removing before adding keeps a single registration even when data is set repeatedly.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(INITIAL_INDEX);

        indicatorView.setIndicatorCount(pagerAdapter.getCount());
        indicatorView.setSelectPosition(INITIAL_INDEX);
        startAutoScroll();
    }

    /**
     * 设置数据，绑定数据
     *
     * @param bannerDataList Banner数据
     */
    public void setBannerDataListNew(List<BannerData> bannerDataList) {
        if (bannerDataList == null || bannerDataList.size() == 0) {
            return;
        }
        // Copies the list, so later changes to the caller's list do not change the page count the
        // pager already knows.
        this.bannerDataList = new ArrayList<>(bannerDataList);
        pagerAdapter.clearCache();
        viewPager.setAdapter(pagerAdapter);
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(INITIAL_INDEX);
        // A single banner hides the indicator; startAutoScroll also stays off below two pages.
        if (pagerAdapter.getCount() <2) {
            indicatorView.setVisibility(INVISIBLE);
        } else {
            indicatorView.setVisibility(VISIBLE);
        }
        indicatorView.setIndicatorCount(pagerAdapter.getCount());
        indicatorView.setSelectPosition(INITIAL_INDEX);
        startAutoScroll();
    }

    private RelativeLayout createItemLayout() {
        // Inflated without a parent; layout params are supplied when the adapter adds the page.
        return (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.new_banner_item_layout, null);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        /**
         * Pages by position, held weakly so a page the pager has dropped can be garbage-collected
         * and recreated later.
         */
        SparseArray<WeakReference<RelativeLayout>> weakViews = new SparseArray<>();

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return getOrCreateView(container, position);
        }

        public void clearCache() {
            weakViews.clear();
        }

        @Override
        public int getCount() {
            if (bannerDataList == null || bannerDataList.size() == 0)
                return 0;
            return bannerDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Positions past the current list are skipped; otherwise the cached page is removed,
            // or the child tagged with this position when the reference has been cleared.
            if (position < bannerDataList.size()) {
                WeakReference<RelativeLayout> viewWeakReference = weakViews.get(position);
                container.removeView(viewWeakReference != null && viewWeakReference.get() != null ? viewWeakReference.get() : container.findViewWithTag(position));
            }

        }

        public View getOrCreateView(ViewGroup container, int position) {
            RelativeLayout currentView;
            WeakReference<RelativeLayout> viewWeakReference = weakViews.get(position);
            // A new page is tagged with its position for destroyItem's fallback lookup and bound
            // once; a reused page keeps its binding and is only redrawn.
            if (viewWeakReference == null || viewWeakReference.get() == null) {
                currentView = createItemLayout();
                currentView.setTag(position);
                weakViews.put(position, new WeakReference<>(currentView));
                bindItemView(currentView, bannerDataList.get(position));
            } else {
                currentView = viewWeakReference.get();
                ((ImageView) currentView.findViewById(R.id.banner_poster_view)).postInvalidate();
            }

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(currentView, params);
            return currentView;
        }
    }

    private void bindClickListener(ImageView posterView) {
        // One listener is shared by every poster and reads the item from the view's banner_data
        // tag, so each poster must carry that tag.
        if (clickListener == null) {
            clickListener = new OnClickListener() {


                @Override
                public void onClick(View v) {
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_banner_page");
                    BannerData data = (BannerData) v.getTag(R.id.banner_data);
                    trackBannerClick(data);
                    onBannerClick(data);


                }
            };
        }
        posterView.setOnClickListener(clickListener);
    }


    /** 统计bannner点击次数
     * @param data 被点击的Banner数据
     */
    private void trackBannerClick(BannerData data) {

        // Tracking uses this view's own tag, and it overwrites pageTag with it when the tag
        // is not null.
        String tag = (String) getTag();
        CommonUtils.logError("countPosterActionInfo","tag ="+ tag);
        if (tag != null) {
            pageTag = tag;
        }
        // Without a tag nothing more is reported, although the TalkingData page event has already
        // been sent by the listener.
        if (tag == null) {
            return;
        }
        // Each known tag maps to its own event; "MainLiveFragment" and "commonCity" also send the
        // item's id and title, keyed by its type.
        switch (tag) {
            case "StudentRankPage":
                //新唱学生排行
                MobclickAgent.onEvent(getContext(), "NewSongStudentsBanner");
                break;
            case "NetworkRankPage":
                //新网红排行
                MobclickAgent.onEvent(getContext(), "NewNetShowBanner");
                break;
            case "AnchorRankPage":
                //主播排行
                MobclickAgent.onEvent(getContext(), "AnchorRankPageBanner");
                break;
            case "ContributeRankPage":
                //贡献本周榜
                MobclickAgent.onEvent(getContext(), "ContributeRankPageBanner");
                break;
            case "ContributeTotalRankPage":
                //贡献总榜
                MobclickAgent.onEvent(getContext(), "ContributeRankPageTotalBanner");
                break;
            case "MainLiveFragment":
                MobclickAgent.onEvent(getContext(), "MainLiveFragmenBanner");
                Map<String, String> kvs = new HashMap<String, String>();
                kvs.put("id",data.id);
                kvs.put("title", data.title);
                AnalyticsHelper.reportEventWithMap(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "frist_banner_click", data.type,kvs);
                break;
            case "MainVideoFragment":
                MobclickAgent.onEvent(getContext(), "MainvideoFragment_banner_backIv");
                break;
            case "DiscoveryFragment":
                MobclickAgent.onEvent(getContext(), "DistoryFragmentBanner");
                break;
            case "HomeLiveFragment":
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "first_banner");
                break;
            case "HomeLiveFragment_Beauty":
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "appearance_banner");
                break;
            case "HomeLiveFragment_Talent":
                break;
            case "commonCity":
                Map<String, String> kvs1 = new HashMap<String, String>();
                kvs1.put("id",data.id);
                kvs1.put("title", data.title);
                AnalyticsHelper.reportEventWithMap(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "local_banner_click", data.type,kvs1);
                break;
            default:
                break;
        }
    }

    private void onBannerClick(BannerData data) {
        Intent intent = new Intent();
        Class clz = null;
        // Unknown types leave clz null, so the click then does nothing.
        if (TextUtils.equals(data.type, "user")) {
            clz = PersonalPageActivity.class;
            intent.putExtra("userId", data.id);
        } else if (TextUtils.equals(data.type, "video")) {
            clz = VideoDetailActivity.class;
            intent.putExtra("videoId", data.id);
        } else if (TextUtils.equals(data.type, "revideo")) {
            clz = ReLiveActivity.class;
            intent.putExtra("videoId", data.id);
        } else if (TextUtils.equals(data.type, "h5")) {
            clz = WebActivity.class;
            UserInfoData userInfo = SettingPreference.getUserInfo(getContext());
            if (userInfo != null) {
                // When user info is stored, its id is appended as a URL fragment: url + "#" + id.
                intent.putExtra("url", data.url + "#" + userInfo.getId());
            } else {
                intent.putExtra("url", data.url);
            }

            intent.putExtra("pageName", data.title);
            // Passes the current page index as text.
            intent.putExtra("nodeNumber", "" + viewPager.getCurrentItem());
            intent.putExtra("isFromMainpageBanner", true);


        } else if (TextUtils.equals(data.type, "live")) {
            // Live rooms are opened through the event bus; clz stays null, so no activity is
            // started here.
            openLiveRoom(data.id);
        } else if (TextUtils.equals(data.type, "liveAct")) {
            clz = NewLiveActivityListDetailActivity.class;
            intent.putExtra("liveActivityId", data.id);
        } else if (TextUtils.equals(data.type, "hotLabel")) {
            clz = TopicDetailActivity.class;
            intent.putExtra("labelTitle", data.url);
        }
        if (clz != null) {
            intent.setClass(getContext(), clz);
            // On the variety page, a user banner triggers a user-info request instead of opening
            // the personal page.
            if (clz == PersonalPageActivity.class && TextUtils.equals(pageTag,"VarietyViewHolder")) {
                CommonUtils.postUserInfoRequest(data.id);
            } else {
                getContext().startActivity(intent);
            }

        }
    }

    private void openLiveRoom(String userId) {
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        intent.putExtra("type", "live");
        intent.putExtra("isNeedToPP", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is posted under this event key rather than started here.
        EventBus.getInstance().post("getinfo_fromnet_observable", intent);
    }

    private void bindItemView(RelativeLayout currentView, BannerData data) {
        ImageView imageView = (ImageView) currentView.findViewById(R.id.banner_poster_view);
        ImageView label = (ImageView) currentView.findViewById(R.id.banner_label_sign);
        ImageView flagImage = (ImageView) currentView.findViewById(R.id.islive_sign_view);
        String imgUrl = ImageUrls.prefixBaseUrl(data.backPic);

        CommonUtils.logError(TAG, "viewpager-width: " + viewPager.getMeasuredWidth() + "; viewPager-height: " + viewPager.getMeasuredHeight());
        // The bitmap is centre-cropped to the pager's measured size; a failed load shows the
        // placeholder image.
        Glide.with(getContext()).asBitmap().load(imgUrl).apply(new RequestOptions()
                .error(R.mipmap.hold_bg_banner)
                .centerCrop()
                .override(viewPager.getMeasuredWidth(), viewPager.getMeasuredHeight())
        ).into(imageView);
        // This tag is what the shared click listener reads back.
        imageView.setTag(R.id.banner_data, data);
        if (!TextUtils.isEmpty(data.tag)) {
            try {
                int tag = Integer.parseInt(data.tag);
                if (tag == 0) {//最热
                    label.setImageResource(R.mipmap.banner_hot);
                } else if (tag == 1) {//最新
                    label.setImageResource(R.mipmap.banner_new);
                }
                label.setVisibility(VISIBLE);
            } catch (NumberFormatException e) {

            }
        }
        if(TextUtils.equals(pageTag,"VarietyViewHolder")){
            flagImage.setVisibility(VISIBLE);
            flagImage.setBackgroundResource(
                    TextUtils.equals(data.tag,"4")?R.drawable.flag_img_xgs_live:(TextUtils.equals(data.tag,"3")?R.drawable.flag_img_xgs_fore:(TextUtils.equals(data.tag,"2")?R.color.transparent:R.color.transparent)));
        }
        bindClickListener(imageView);
    }

    private void startAutoScroll() {
        // A live subscription is left running, so repeated data updates never stack up timers.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            CommonUtils.logDebug("bannerviewtimer", "no need to start timer");
        } else if (pagerAdapter.getCount() >= 2) {
            // interval emits on a background scheduler; observeOn moves each tick to the main
            // thread, where the pager may be changed.
            timerSubscription = Observable.interval(SCROLL_INTERVAL, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {

                        @Override
                        public void call(Long aLong) {
                            onTick(aLong);
                        }

                        public void onTick(Long aLong) {
                            // Ticks within five seconds of a touch are skipped. Example: with 3
                            // pages and page 2 showing, position 3 is past the last index 2 and
                            // wraps to 0.
                            if (System.currentTimeMillis() - lastTouchTime > SCROLL_INTERVAL * 1000) {
                                int position = viewPager.getCurrentItem() + 1;
                                if (position > pagerAdapter.getCount() - 1) {
                                    position = INITIAL_INDEX;
                                }
                                viewPager.setCurrentItem(position);
                            }
                        }
                    }, new Action1<Throwable>() {

                        // RxJava 1 requires an error handler here; an error ends the interval, and
                        // the subscription then reads as unsubscribed, so a later startAutoScroll
                        // can create a new one.
                        @Override
                        public void call(Throwable throwable) {
                            // timer errors are ignored
                        }
                    });
        }
    }

    private void stopAutoScroll() {
        if (timerSubscription != null) {
            CommonUtils.logDebug("bannerviewtimer", "stop timer");
            if (!timerSubscription.isUnsubscribed()) {
                timerSubscription.unsubscribe();
            }
            // Setting it to null lets the next startAutoScroll create a fresh timer.
            timerSubscription = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach keeps the timer from driving a pager that is no longer on screen.
        stopAutoScroll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator in step with both swipes and timer moves.
        indicatorView.setSelectPosition(position);
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void destroy() {
        // Stops the timer and unhooks the page listener; the data and adapter stay in place.
        stopAutoScroll();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
    }
}
