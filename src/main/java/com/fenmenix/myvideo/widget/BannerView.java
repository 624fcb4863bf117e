/*
 * Shows a swipeable, auto-advancing banner carousel. setData builds one page per banner, with a
 * background image, a hot or new badge and an optional flag, then adds a row of page dots. A click
 * goes to onBannerClick, which first logs an analytics event chosen by the source tag and then
 * opens the screen for the banner's type. A timer runs while the view is attached to a window and
 * moves to the next page every five seconds. It only does so if no touch has come in during the
 * last five seconds, which it checks against the time stamp that onTouch refreshes.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BannerData;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.page.discovery.NewLiveActivityListDetailActivity;
import com.fenmenix.myvideo.page.discovery.TopicDetailActivity;
import com.fenmenix.myvideo.page.other.VideoDetailActivity;
import com.fenmenix.myvideo.page.other.WebActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBusHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BannerView extends RelativeLayout {
    private Context mContext;
    private ViewPager mViewPager;

    private List<BannerData> banners;
    private List<RelativeLayout> pageViews;
    private BannerPagerAdapter pagerAdapter;
    private LinearLayout dotLayout;
    private int pageCount;
    private int currentIndex;
    private ImageView[] dotViews;
    /**
     * Holds wall-clock milliseconds from System.currentTimeMillis(), not nanoseconds. It is set at
     * init and on each touch.
     */
    private long nanoTime;//自动轮播计时

    private Subscription timerSubscription;//计时器
    private int intervalSeconds = 5;//轮播间隔

    /**
     * Chooses the analytics event and the flag images. It stays null when the view is built from
     * XML, so none of the tag-specific branches run in that case.
     */
    private String sourceTag;

    public BannerView(Context context, String tag) {
        super(context);
        sourceTag = tag;
        init();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * This overloads View.setTag(Object) and does not override it. A call with a String argument
     * sets the source tag, and the view's own tag is left unchanged.
     */
    public void setTag(String tag) {
        sourceTag = tag;
    }

    // initialize layout
    private void init() {
        mContext = getContext();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_banner_view, BannerView.this);
        mViewPager = CommonUtils.findView(BannerView.this, R.id.lb_viewPager);
        dotLayout = CommonUtils.findView(BannerView.this, R.id.lb_dot_layout);
        // Starts the idle clock, so the first automatic page change waits at least five seconds
        // after construction.
        nanoTime = System.currentTimeMillis();
    }

    /**
     * data must not be null, because size() is called on it. Each call builds a fresh page list
     * and adapter and clears the old dots, so calling it again fully replaces the carousel.
     */
    public void setData(List<BannerData> data) {

        pageViews = new ArrayList<>();
        pagerAdapter = new BannerPagerAdapter();
        dotLayout.removeAllViews();
        banners = data;

        for (int i = 0; i < banners.size(); i++) {
            final BannerData bannerData = banners.get(i);

            RelativeLayout pageLayout = new RelativeLayout(mContext);
            pageLayout.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView bgImage = new ImageView(mContext);
            RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            bgImage.setLayoutParams(bgParams);

            ImageView tagView = new ImageView(mContext);
            RelativeLayout.LayoutParams tagImgParams = new RelativeLayout.LayoutParams(
                    CommonUtils.dp2pxSigned(mContext, 48), CommonUtils.dp2pxSigned(mContext, 48));
            // The badge and the flag share the top-right corner, so the flag sits over the badge
            // when both show.
            tagImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP);
            tagView.setLayoutParams(tagImgParams);

            ImageView flagView = new ImageView(mContext);
            RelativeLayout.LayoutParams flagParams = new RelativeLayout.LayoutParams(
                    CommonUtils.dp2pxSigned(mContext, 34), CommonUtils.dp2pxSigned(mContext, 20));
            flagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP);
            flagParams.setMargins(0, CommonUtils.dp2pxInt(getContext(), 4),
                    CommonUtils.dp2pxInt(getContext(), 4), 0);
            flagView.setLayoutParams(flagParams);

            pageLayout.addView(bgImage);
            pageLayout.addView(tagView);
            pageLayout.addView(flagView);
            bgImage.setBackgroundColor(getResources().getColor(R.color.color_eaeaea));
            GlideWrapper.forContext(getContext())
                    .loadDrawable(ApiConfig.dataUrl + bannerData.backPic)
                    .setPlaceholderRes(R.mipmap.hold_bg_banner)
                    .setErrorRes(R.mipmap.hold_bg_banner)
                    .centerCrop()
                    .into(bgImage);

            int resId = 0;
            int visibility = View.GONE;
            // An empty or missing tag maps to -1, which hides the badge. Tag 0 shows the hot image
            // and tag 1 shows the new image. Any other number leaves the badge hidden with no
            // image set.
            int tag = TextUtils.isEmpty(bannerData.tag)?-1:Integer.parseInt(bannerData.tag);
            switch (tag){
                case 0:
                    visibility = View.VISIBLE;
                    resId = R.mipmap.banner_hot;
                    break;
                case 1:
                    visibility = View.VISIBLE;
                    resId = R.mipmap.banner_new;
                    break;
            }

            tagView.setVisibility(visibility);
            if (0 != resId) {
                tagView.setImageResource(resId);
            }

            // Only for this source tag: tag "4" and tag "3" each get their own flag drawable.
            // Every other tag, including "2", gets a transparent background.
            if (TextUtils.equals(sourceTag, "VarietyViewHolder")) {
                int resid = R.color.transparent;
                if (TextUtils.equals(bannerData.tag, "4")) {
                    resid = R.drawable.flag_img_xgs_live;
                } else if (TextUtils.equals(bannerData.tag, "3")) {
                    resid = R.drawable.flag_img_xgs_fore;
                } else if (TextUtils.equals(bannerData.tag, "2")) {
                    resid = R.color.transparent;
                }
                flagView.setBackgroundResource(resid);
            }

            pageViews.add(pageLayout);

            // The listener is on the background image, which fills the whole page, so a tap
            // anywhere on the page opens the banner.
            bgImage.setOnClickListener(BannerClickListener.create(this, bannerData));
        }

        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pagerAdapter);
        // The touch listener only records the touch time, so a swipe also postpones the next
        // automatic page change.
        mViewPager.setOnTouchListener(BannerTouchListener.create(this));

        initDots();
    }

    /**
     * Runs in two stages. First it sends the analytics event chosen by sourceTag. Then it picks a
     * target screen from bannerData.type. A type that matches no branch leaves cls null, so
     * nothing is started.
     */
    final void onBannerClick(BannerData bannerData, View v) {
        // statistic part
        if (TextUtils.equals(sourceTag, "MainLiveFragment")) {
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "MainLiveFragmenBanner");
            // 首页第一个banner点击事件
            Map<String, String> map = new HashMap<>();
            map.put("id", bannerData.id);
            map.put("title", bannerData.title);
            AnalyticsHelper.reportEventWithMap(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "frist_banner_click", bannerData.type, map);
        } else if (TextUtils.equals(sourceTag, "MainVideoFragment")) {
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "MainvideoFragment_banner_backIv");
        } else if (TextUtils.equals(sourceTag, "DiscoveryFragment")) {
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "DistoryFragmentBanner");
        } else if (TextUtils.equals(sourceTag, "StudentRankPage")) { // 学生榜
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "NewSongStudentsBanner");
        } else if (TextUtils.equals(sourceTag, "NetworkRankPage")) { // 网络红人榜
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "NewNetShowBanner");
        } else if (TextUtils.equals(sourceTag, "AnchorRankPage")) { //主播榜
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "AnchorRankPageBanner");
        } else if (TextUtils.equals(sourceTag, "ContributeRankPage")) { //活跃用户榜
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ContributeRankPageBanner");
        } else if (TextUtils.equals(sourceTag, "ContributeTotalRankPage")) { //富豪榜
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ContributeRankPageTotalBanner");
        } else if (TextUtils.equals(sourceTag, "commonCity")) {// 首页同城借鉴item里面的banner点击事件
            Map<String, String> mapBanner = new HashMap<>();
            mapBanner.put("id", bannerData.id);
            mapBanner.put("title", bannerData.title);
            AnalyticsHelper.reportEventWithMap(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "local_banner_click", bannerData.type, mapBanner);
        } else if(TextUtils.equals(sourceTag, "MainPageRankFragment")){
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "list_banner_page");
        }

        Intent intent = new Intent();
        Class<?> cls = null;
        if (TextUtils.equals(bannerData.type, "user")) {
            cls = OtherFriendCircleActivity.class;
            intent.putExtra("userId", bannerData.id);
        } else if (TextUtils.equals(bannerData.type, "video")) {
            cls = VideoDetailActivity.class;
            intent.putExtra("videoId", bannerData.id);
        } else if (TextUtils.equals(bannerData.type, "revideo")) {
            cls = ReLiveActivity.class;
            intent.putExtra("videoId", bannerData.id);
        } else if (TextUtils.equals(bannerData.type, "h5")) {
            cls = WebActivity.class;

            UserInfoData userInfoData = SettingPreference.getUserInfo(getContext());
            if(userInfoData != null)
            {
                intent.putExtra("url", bannerData.url + "#" + userInfoData.getId());
            }
            else
            {
                intent.putExtra("url", bannerData.url);
            }

            intent.putExtra("pageName",bannerData.title);
            // The index of the page currently shown, passed as a string.
            intent.putExtra("nodeNumber",mViewPager.getCurrentItem() + "");
            intent.putExtra("isFromMainpageBanner", true);

        } else if (TextUtils.equals(bannerData.type, "live")) {
            // A live banner opens no activity here. Its intent is posted on the event bus under a
            // key, and cls stays null.
            startLiveFromBanner(bannerData.id);
        } else if(TextUtils.equals(bannerData.type, "liveAct")){
            cls = NewLiveActivityListDetailActivity.class;
            intent.putExtra("liveActivityId", bannerData.id);
        }else if(TextUtils.equals(bannerData.type, "hotLabel")){
            cls = TopicDetailActivity.class;
            intent.putExtra("labelTitle", bannerData.url);
        }

        if (cls != null) {
            intent.setClass(getContext(), cls);
            if (cls == OtherFriendCircleActivity.class) {
                // 如果是总裁报姐的跳转界面，则需要提前获取用户消息
                if (TextUtils.equals(sourceTag, "VarietyViewHolder")) {
                    CommonUtils.postUserInfoRequest(bannerData.id);
                    return;
                }
            }
            getContext().startActivity(intent);
        }
    }

    /**
     * Returns false so the ViewPager still gets the event and can swipe. The only effect is to
     * reset the idle clock.
     */
    final boolean onTouch(View v, MotionEvent event) {
        nanoTime = System.currentTimeMillis();
        return false;
    }

    public void stopAutoPlay() {
        stopTimer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    /**
     * Starts at most one timer; a live subscription is kept as it is. The interval ticks are
     * handled on the main thread because they change the ViewPager.
     */
    private void startTimer() {
        if (timerSubscription == null || timerSubscription.isUnsubscribed()) {
            // Timer
            CommonUtils.logDebug("bannerviewtimer", "start timer");
            timerSubscription = Observable.interval(intervalSeconds, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // Skips a tick while banners is null or while a touch came in during
                            // the last 5000 ms.
                            if (banners != null && (System.currentTimeMillis() - nanoTime) > 5 * 1000) {
                                // 轮播默认5秒
                                int position = mViewPager.getCurrentItem() + 1;
                                // Wraps the last page back to the first. With 3 banners and page 2
                                // showing, 3 is greater than 2, so the pager goes to page 0.
                                position = position > banners.size() - 1 ? 0 : position;
                                mViewPager.setCurrentItem(position);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        } else {
            CommonUtils.logDebug("bannerviewtimer", "no need to start timer");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    /**
     * Safe to call more than once. Setting the field to null lets a later startTimer build a new
     * subscription.
     */
    private void stopTimer() {
        if (null != timerSubscription) {
            CommonUtils.logDebug("bannerviewtimer", "stop timer");
            if (!timerSubscription.isUnsubscribed()) {
                timerSubscription.unsubscribe();
            }
            timerSubscription = null;
        }
    }

    /**
     * Serves the page views that setData built. It adds a view when a page is needed and removes
     * it when the pager releases that page.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The guard skips positions that are no longer in the current pageViews list, for
            // example after setData has put in a shorter list.
            if (position < pageViews.size()) {
                container.removeView(pageViews.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view object is returned as the page key, which is what isViewFromObject
            // compares against.
            container.addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * init dots
     */
    private void initDots() {
        // No banners means no dots. A single banner hides the dot row and returns before dotViews
        // or the page listener is set up.
        if(banners.size() == 0){
            return;
        }
        pageCount = banners.size();
        if (pageCount > 0) {
            if (pageCount == 1) {
                dotLayout.setVisibility(View.GONE);
            } else {
                dotLayout.setVisibility(View.VISIBLE);
                int width = CommonUtils.dp2pxSigned(getContext(), 5);
                int height = CommonUtils.dp2pxSigned(getContext(), 5);
                // Dots are widened on screens wider than 480 px. There, width is 5dp plus 20 px
                // and height is 5dp plus 5 px. Otherwise only the width grows, to 5dp plus 10 px.
                if (CommonUtils.getScreenWidth(getContext()) > 480) {
                    height = height + 5;
                    width = width + 20;
                } else {
                    width = width + 10;
                }
                for (int i = 0; i < pageCount; i++) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setTag(i);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
                    imageView.setImageResource(R.drawable.gift_dots_set);
                    imageView.setEnabled(false);
                    imageView.setLayoutParams(lp);
                    dotLayout.addView(imageView);
                }
            }
        }
        if (1 == pageCount) {
            return;
        }
        // Every dot is enabled here, and then dot 0 is disabled. From this point the single
        // disabled dot marks the current page.
        dotViews = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            dotViews[i] = (ImageView) dotLayout.getChildAt(i);
            dotViews[i].setEnabled(true);
            dotViews[i].setTag(i);
        }

        currentIndex = 0;
        dotViews[currentIndex].setEnabled(false);
        // This replaces any listener from an earlier setData, so dots always follow the latest
        // page list.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                setCurDot(position);
            }
        });
    }

    /**
     * set curDots
     * @param positon
     */
    private void setCurDot(int positon) {
        // Ignores positions outside 0 to pageCount-1 and the page already marked, so it never
        // indexes outside dotViews.
        if (positon < 0 || positon > pageCount - 1 || currentIndex == positon) {
            return;
        }
        dotViews[positon].setEnabled(false);
        dotViews[currentIndex].setEnabled(true);

        currentIndex = positon;
    }

    /**
     * goto live from banner
     * @param userId
     */
    private void startLiveFromBanner(String userId) {
        // The intent is not started here. It carries the user id, a "live" type and the new-task
        // flag, and it is handed to the event bus for the receiver to act on.
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        intent.putExtra("type", "live");
        intent.putExtra("isNeedToPP", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EventBusHolder.getInstance().post("getinfo_fromnet_observable", intent);
    }
}
