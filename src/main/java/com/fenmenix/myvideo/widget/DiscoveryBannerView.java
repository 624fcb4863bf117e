/*
 * Builds the header of a discovery screen: a banner pager with a sliding dot cursor, and two
 * columns of topic labels, both filled by network requests that the constructor starts. A banner
 * result reaches the handler as a BANNER_NET_DATA message. The handler rotates the list, starts a
 * repeating Timer, hands the inflated header to an OnFunctionListener once, then builds the dots
 * and the pager adapter. Because the adapter is only built after a listener has taken the header,
 * setOnFunctionListener has to be called before the banner result is handled. Each Timer tick
 * calls run() on the Timer thread, which posts TIMER so the handler advances the pager, and
 * onPageSelected then slides the cursor dot. destory, resetTimer and refData let the owner stop,
 * restart and reload.
 */
package com.fenmenix.myvideo.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.ActivityListDetailActivity;
import com.fenmenix.myvideo.activity.AllTopicActivity;
import com.fenmenix.myvideo.activity.LabelActivity;
import com.fenmenix.myvideo.activity.PersonalHomePageActivity;
import com.fenmenix.myvideo.activity.VideoDetailActivity;
import com.fenmenix.myvideo.activity.WebActivity;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.BannerEntity;
import com.fenmenix.myvideo.entity.LabelEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.LoginUtils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends TimerTask so the view itself can be the first task given to the Timer, since data()
 * stores this in mTimerTask; later schedules use a fresh wrapper from newTimerTask because a
 * TimerTask can be scheduled only once.
 */
public class DiscoveryBannerView extends TimerTask implements View.OnClickListener,
        ViewPager.OnPageChangeListener,OnRecycleItemClickListener<LabelEntity.Result> {

    /**
     * Handler message codes: BANNER_NET_DATA carries a banner result list in obj, and TIMER is the
     * empty tick posted by run() to advance the pager.
     */
    private static final int BANNER_NET_DATA = 16;
    private static final int     TIMER                 = 2;
    /**
     * Dot index the cursor was last moved to; moveCursorTo animates from it, so onPageSelected
     * updates it only after the move.
     */
    private              int     curPos                = 0;
    /**
     * Milliseconds used both as the first delay and as the repeat period of the auto-scroll timer.
     */
    private              int     delayTime             = 5000;

    /**
     * Raw pager position from the last onPageSelected, read by banner clicks to pick an analytics
     * event.
     */
    private              int       nowPositon;
    private LinearLayout dotContain;
    private ImageView    curDot;
    /**
     * Horizontal step of the cursor dot in pixels: its width plus the 20 px right margin that
     * initDot gives each dot.
     */
    private int          offset;

    private LoopViewPager mPager;
    private FrameLayout mFrameLayout;
    private DiscoveryBannerAdapter bannerAdapter;

    private FixedSpeedScroller mFixedSpeedScroller;

    private Activity mActivity;

    private              LayoutInflater             mInflater;
    /**
     * Banner entries after the handler has moved the first one to the end; the adapter, the dots
     * and the page-to-dot math all read this list.
     */
    private              ArrayList<BannerEntity.Result> mDataList;
    /**
     * Root of the inflated header layout, handed to the listener as the head view.
     */
    private              View                       mParent;

    private TextView tv_all_topic;

    //提供一个接口给外界调用
    private OnFunctionListener mOnControlListener;
    /**
     * Set once the header has been given to the listener; the dots and adapter are only built
     * while it is true.
     */
    private boolean            isAddHead          = false;
    private LabelEntity mLabelEntity;
    private LinearLayout       ll_topic_list1;
    private LinearLayout       ll_topic_list2;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Message mMessage;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * True while a repeating schedule is active; destory clears it, and the handler checks it so a
     * reload does not schedule a second task.
     */
    private boolean isStartTimer = false;
    /**
     * Handler built with no Looper argument, so it is bound to the thread that creates this view;
     * TIMER messages sent from the Timer thread are handled there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMER:
                    // The pager moves only when the adapter reports more than two pages; index + 1
                    // with smooth scroll uses the scroller installed in data().
                    if (bannerAdapter.getCount() > 2) {
                        int index = mPager.getCurrentItem();
                        mPager.setCurrentItem(index + 1, true);
                    }
                    break;
                case BANNER_NET_DATA:
                    if (msg.obj instanceof ArrayList) {
                        mDataList = (ArrayList<BannerEntity.Result>) msg.obj;

                        if (mDataList != null) {
                            // An empty result hides the pager and returns before the timer,
                            // listener or adapter are touched.
                            if(mDataList.size()==0){
                                mPager.setVisibility(View.GONE);
                                return;
                            }
                            // Moves the first entry to the end, so [A, B, C] becomes [B, C, A].
                            final BannerEntity.Result object = mDataList.get(0);//最左边一张
                            mDataList.remove(0);
                            mDataList.add(object);
                            mPager.setVisibility(View.VISIBLE);
                            // The isStartTimer guard keeps reloads from scheduling again.
                            // Timer.schedule throws IllegalStateException for a task that is
                            // already scheduled or cancelled, so a cleared task is made anew.
                            if (mDataList.size() > 1 && !isStartTimer) {
                                if(mTimer == null){
                                    mTimer = new Timer();
                                }
                                if(mTimerTask == null){
                                    mTimerTask = newTimerTask();
                                }
                                mTimer.schedule(mTimerTask, delayTime,//delay
                                        delayTime);
                                isStartTimer = true;
                            }
                            //如果传进来的值不为空,并且addHead为false addHead才能为true
                            if (mOnControlListener != null && !isAddHead) {
                                mOnControlListener.addHeadView(mParent);
                                isAddHead = true;
                            }
                            //非条件回调,因为已添加了头视图,设置一个全局变量,以后每次加载广告数据都会使用判断条件内的方法
                            if (isAddHead) {
                                initDot();
                                bannerAdapter = new DiscoveryBannerAdapter();
                                LoopPagerAdapterWrapper adapterWrapper = new LoopPagerAdapterWrapper(bannerAdapter);
                                mPager.setAdapter(adapterWrapper);
                            }

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Scroll duration in milliseconds for the FixedSpeedScroller; field initializers run before
     * the constructor body, so data() already sees 400.
     */
    private int                pagerDuration      = 400;

    /**
     * Inflates the header and at once starts the banner and label requests.
     */
    public DiscoveryBannerView(Activity activity) {
        this.mActivity = activity;
        init();
        data();
    }

    /**
     * Keeps the refresh gesture from taking horizontal drags: refresh is off while a move is in
     * progress and back on at up or cancel. Returning false leaves the touch to the pager. The
     * request error handlers also use this layout to end the refresh spinner.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout){
        this.swipeRefreshLayout = swipeRefreshLayout;
        mPager.setOnTouchListener((v,event)->{
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    swipeRefreshLayout.setEnabled(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    swipeRefreshLayout.setEnabled(true);
                    break;
            }
            return false;
        });
    }

    /**
     * Inflates the header layout with no parent and looks up every view the rest of the class
     * drives.
     */
    private void init() {
        mInflater = LayoutInflater.from(mActivity);
        //头部布局
        mParent = mInflater.inflate(R.layout.view_discovery_view, null);
        mPager = (LoopViewPager) mParent.findViewById(R.id.viewPager);
        mFrameLayout = (FrameLayout) mParent.findViewById(R.id.frameLayout);
        dotContain = (LinearLayout) mParent.findViewById(R.id.dot_contain);
        curDot = (ImageView) mParent.findViewById(R.id.cur_dot);
        tv_all_topic = (TextView) mParent.findViewById(R.id.tv_all_topic);
        ll_topic_list1 = (LinearLayout) mParent.findViewById(R.id.ll_topic_list1);
        ll_topic_list2 = (LinearLayout) mParent.findViewById(R.id.ll_topic_list2);
    }

    @TargetApi(19)
    private void data() {
        //拿到屏幕的宽
        ViewGroup.LayoutParams lp = mPager.getLayoutParams();
        // Pager height is half the screen width, giving a 2:1 banner.
        lp.height = Utils.getScreenWidth(mActivity) / 2;
        mPager.setLayoutParams(lp);

        try {
            // Replaces ViewPager's private mScroller by reflection so page changes take
            // pagerDuration ms with an accelerating curve; if the field cannot be found or set,
            // the stack trace is printed and the default scroller stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mFixedSpeedScroller = new FixedSpeedScroller(mPager.getContext(),
                    new AccelerateInterpolator());
            mFixedSpeedScroller.setmDuration(pagerDuration);
            mField.set(mPager, mFixedSpeedScroller);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        tv_all_topic.setOnClickListener(this);
        mDataList = new ArrayList<>();
        mTimer = new Timer();
        // The view itself is the first task; the handler's first schedule uses it.
        mTimerTask = this;
        // Recomputed before every draw, so offset follows the cursor dot's current width;
        // returning true lets the draw go on.
        curDot.getViewTreeObserver().addOnPreDrawListener(() -> {
            offset = curDot.getWidth()+20;
            return true;
        });
        mPager.clearAnimation();
        mPager.setOnPageChangeListener(this);
        getAllBanner();
        getAllLabel();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Maps a pager position onto a dot with a modulo, e.g. 3 banners and position 4 give dot 1.
     * The cursor animates from the old curPos before curPos is overwritten, and nothing moves
     * while the list is empty.
     */
    @Override
    public void onPageSelected(int position) {
        nowPositon = position; 
        if (mDataList.size() > 0) {
            int target = position % mDataList.size();
            moveCursorTo(target);
            curPos = target;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Only the all-topics text uses this listener; any other id leaves clazz null and nothing
     * starts.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Class clazz  = null;
        switch (v.getId()) {
            case R.id.tv_all_topic:
                clazz = AllTopicActivity.class;
                break;

            default:
                break;
        }
        if(clazz != null) {
            intent.setClass(mActivity, clazz);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Runs on the Timer's background thread. It bumps curPos and wraps it to 0 only once it
     * exceeds the list size: with 3 banners, 3 stays and 4 becomes 0. It then posts TIMER so the
     * pager is moved on the handler's thread.
     */
    @Override
    public void run() {
        curPos++;
        if (curPos > mDataList.size()) {
            curPos = 0;
        }
        mHandler.sendEmptyMessage(TIMER);
    }

    /**
     * Callback the owner implements to place the banner header; addHeadView is called at most
     * once, from the handler, when a non-empty banner result arrives while a listener is set.
     */
    public interface OnFunctionListener {
        void addHeadView(View view);

        void removeHeadView(View view);
    }

    public void setOnFunctionListener(OnFunctionListener onFunctionListener) {
        mOnControlListener = onFunctionListener;
    }

    /** The older discovery screen's listener for the banner's head view. */
    public interface BannerListener extends OnFunctionListener {
        void onBannerViewCreated(View view);

        void onBannerViewRemoved(View view);

        /**
         * Forwards addHeadView to onBannerViewCreated, so a BannerListener gets the header under
         * the new name.
         */
        @Override
        default void addHeadView(View view) {
            onBannerViewCreated(view);
        }

        @Override
        default void removeHeadView(View view) {
            onBannerViewRemoved(view);
        }
    }

    /**
     * Registers through setOnFunctionListener, so it replaces any listener set before.
     */
    public void setBannerListener(BannerListener listener) {
        setOnFunctionListener(listener);
    }

    /** Stops the banner's timer. */
    public void release() {
        // Same teardown as destory; auto-scroll stays off until resetTimer or a later banner load
        // starts it again.
        destory();
    }

    /** Starts turning the banner pages on the timer. */
    public void startAutoScroll() {
        // resetTimer tears down any earlier schedule first, so calling this twice leaves one task
        // running.
        resetTimer();
    }

    /**
     * Opens LabelActivity with the tapped label's name as extra_title; the rows built in
     * getAllLabel use their own click handlers with the same intent.
     */
    @Override
    public void onItemClick(View view, int Position, LabelEntity.Result object) {
        Intent intent = new Intent();
        intent.putExtra("extra_title", object.name);
        intent.setClass(mActivity, LabelActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Cancels the task and the Timer and drops both references, because a cancelled Timer or
     * TimerTask cannot be scheduled again. Clearing isStartTimer lets the next banner load or
     * resetTimer start a new schedule. With both fields already null, a call only clears the flag.
     */
    public void destory(){
        isStartTimer = false;
        if(mTimerTask != null){
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if(mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * Builds a new Timer and task after teardown, because Timer.schedule throws
     * IllegalStateException on a cancelled timer or on a task that is already scheduled; the first
     * tick comes after delayTime.
     */
    public void resetTimer() {
        destory();
        mTimer = new Timer();
        mTimerTask = newTimerTask();
        mTimer.schedule(mTimerTask, delayTime,//delay
                delayTime);
        isStartTimer = true;
    }

    /**
     * Wraps run() in a fresh TimerTask on each call, since this object can be scheduled only once.
     */
    private TimerTask newTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                DiscoveryBannerView.this.run();
            }
        };
    }

    /**
     * Reloads banners and labels; a new banner result rebuilds the dots and adapter, while the
     * running timer is kept because isStartTimer is still true.
     */
    public void refData() {
        getAllBanner();
        getAllLabel();
    }

    /**
     * Rebuilds one 8 dp dot per banner with a 20 px right margin, matching offset. With one banner
     * the dot frame is hidden and false is returned.
     */
    private boolean initDot() {
        if (mDataList.size() > 1) {
            mFrameLayout.setVisibility(View.VISIBLE);
            dotContain.removeAllViews();
            for (int i = 0; i < mDataList.size(); i++) {
                ImageView dotView = new ImageView(mActivity);
                dotView.setImageResource(R.mipmap.span_off);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        Utils.convertDipOrPx(mActivity, 8),
                        Utils.convertDipOrPx(mActivity, 8));
                ll.setMargins(0,0,20,0);
                dotView.setLayoutParams(ll);

                dotContain.addView(dotView);
            }
            return true;
        } else {
            mFrameLayout.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Slides the cursor dot along x from curPos to position: with offset 44, a move from dot 0 to
     * dot 2 goes from 0 to 88 px in 300 ms. fillAfter keeps the dot at the end point, since the
     * view itself is never moved.
     */
    private void moveCursorTo(int position) {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation tAnim = new TranslateAnimation(offset * curPos, offset * position, 0, 0);

        animationSet.addAnimation(tAnim);
        animationSet.setDuration(300);
        animationSet.setFillAfter(true);
        curDot.startAnimation(animationSet);
    }

    /**
     * Skips the request when there is no network. A good response is packed into a BANNER_NET_DATA
     * message and passed to handleMessage directly, so the handler code runs on the calling thread
     * and not through the queue. On error the message is toasted and the refresh spinner is
     * stopped 100 ms later.
     */
    private void getAllBanner() {
        if (Utils.checkNetWork(mActivity)) {
            ApiClient.getAllBanner(mActivity, NetConfig.Find.FIND_ALL_BANNER)
                    .subscribe((bannerEntity) -> {
                        MobclickAgent.onEvent(mActivity, "ActivitesBannerController");
                                if (bannerEntity.isOk()) {
                                    mMessage = mHandler.obtainMessage(BANNER_NET_DATA);
                                    mMessage.obj = bannerEntity.result;
                                    mHandler.handleMessage(mMessage);
                                }
                            }
                            ,throwable -> {
                                Toast.makeText(mActivity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 100);
                            });
        }
    }

    /**
     * Lays the labels out in two columns: even indices go to the first column with the left
     * divider hidden, odd ones to the second with it shown. Both columns are cleared first, so a
     * reload does not duplicate rows.
     */
    private void getAllLabel() {
        if (Utils.checkNetWork(mActivity)) {
            ApiClient.getBaseLabel(mActivity, NetConfig.Find.FIND_DIS_LABEL)
            .subscribe(mLabelEntity -> {
                this.mLabelEntity = mLabelEntity;

                if (mLabelEntity.isOk() && mLabelEntity.result != null) {
                    ll_topic_list1.removeAllViews();
                    ll_topic_list2.removeAllViews();
                    for (int i = 0; i < mLabelEntity.result.size(); i++) {
                        View view = View.inflate(mActivity, R.layout.item_topic_layout, null);
                        View line = view.findViewById(R.id.view_left_line);
                        TextView topic_name = (TextView) view.findViewById(R.id.tv_topic_name);
                        LabelEntity.Result entity = mLabelEntity.result.get(i);
                        // Each name is shown between # marks, and the row height is fixed at 48
                        // dp.
                        topic_name.setText("#" + Utils.setText(entity.name) + "#");
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topic_name.getLayoutParams();
                        layoutParams.height = Utils.dip2px(mActivity, 48);
                        topic_name.setLayoutParams(layoutParams);
                        // The label is kept as the view's tag, so the click handler reads the name
                        // from the tapped view.
                        topic_name.setTag(entity);
                        topic_name.setOnClickListener(v -> {
                            Intent intent = new Intent();
                            intent.putExtra("extra_title", ((LabelEntity.Result) (v).getTag()).name);
                            intent.setClass(mActivity, LabelActivity.class);
                            mActivity.startActivity(intent);
                        });
                        if (i % 2 == 0) {
                            line.setVisibility(View.GONE);
                            ll_topic_list1.addView(view);
                        } else {
                            line.setVisibility(View.VISIBLE);
                            ll_topic_list2.addView(view);
                        }
                    }
                    // With an odd count above one, the last row of the first column is dropped so
                    // both columns stay even: 5 labels give rows 0, 2, 4 and 1, 3, and row 4 is
                    // removed. A single label is kept.
                    if (mLabelEntity.result.size() > 1
                            && (mLabelEntity.result.size() % 2) == 1) {
                        ll_topic_list1.removeViewAt(ll_topic_list1.getChildCount() - 1);
                    }
                }

            }
            ,throwable -> {
                Toast.makeText(mActivity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 100);
            });
        }
    }

    /**
     * Builds one banner page: the image at NetConfig.IP_PIC joined with imgSrc, center-cropped,
     * with a grey placeholder and a cross-fade.
     */
    private View initView(final BannerEntity.Result result) {
        View convertView = View.inflate(mActivity, R.layout.item_action_head_banner, null);
        ImageView baseImageIv = Utils.findViewById(convertView, R.id.sd_head_bg);
        ImageView rightUpIv = Utils.findViewById(convertView, R.id.rightUpIv);
        String picUrl = NetConfig.IP_PIC + result.imgSrc;
        Glide.with(mActivity)
                .load(picUrl)
                .centerCrop()
                .placeholder(R.color.color_cccccc)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(baseImageIv);
        int tag    = -1;
        int visable = View.GONE;
        int imageId = 0;
        // An empty tag leaves -1 and the corner badge hidden; 0 shows the hot badge, 1 the new
        // badge, and other numbers hide it. Integer.parseInt throws NumberFormatException for a
        // tag that is not a number.
        if (!TextUtils.isEmpty(result.tag)) {
            tag = Integer.parseInt(result.tag);
        }
        switch (tag) {
            case 0:
                visable = View.VISIBLE;
                imageId = R.mipmap.banner_hot;
                break;
            case 1:
                visable = View.VISIBLE;
                imageId = R.mipmap.banner_new;
                break;
            default:
                break;
        }
        rightUpIv.setVisibility(visable);
        if (imageId != 0) {
            rightUpIv.setImageResource(imageId);
        }
        final BannerEntity.Result event = result;

        baseImageIv.setOnClickListener(v -> {
            // Analytics events are keyed by the raw pager position, so only positions 0 to 3 are
            // logged.
            switch (nowPositon){
                case 0:
                    MobclickAgent.onEvent(mActivity,"play_bannel_1");
                    break;
                case 1:
                    MobclickAgent.onEvent(mActivity,"play_bannel_2");
                    break;
                case 2:
                    MobclickAgent.onEvent(mActivity,"play_bannel_3");
                    break;
                case 3:
                    MobclickAgent.onEvent(mActivity,"play_bannel_4");
                    break;
            }
            Intent intent = new Intent();
                    Class clazz = null;
                    // The target type picks the screen and its extras; an unmatched type leaves
                    // clazz null, so the tap only logs.
                    if (TextUtils.equals(event.targetType,"activity")) {
                        clazz = ActivityListDetailActivity.class;
                        intent.putExtra("ACTION_NAME",event.title);
                        intent.putExtra("ACTION_ID",event.targetId);
                    }else if (TextUtils.equals(event.targetType,"user")) {
                        // User pages need a login: without one a toast shows, the login screen
                        // opens and the tap ends here.
                        if(!SettingPreference.isLogin(mActivity)){
                            Toast.makeText(mActivity, "登录后才可以查看哦...", Toast.LENGTH_SHORT).show();
                            LoginUtils.openLoginActivity(mActivity);
                            return;
                        }
                        clazz = PersonalHomePageActivity.class;
                        UserInfoData data = new UserInfoData();
                        data.setId(event.targetId);
                        intent.putExtra("userId", event.targetId);
                    } else if (TextUtils.equals(event.targetType,"video")) {
                        clazz = VideoDetailActivity.class;
                        intent.putExtra("videoId", event.targetId);
                    } else if (TextUtils.equals(event.targetType,"h5")) {
                        clazz = WebActivity.class;
                        intent.putExtra("url", event.targetUrl);
                        intent.putExtra("pageName", event.title);
                    }
                    if(clazz != null) {
                        intent.setClass(mActivity, clazz);
                        mActivity.startActivity(intent);
                    }
                });
        return convertView;
    }

    /**
     * Serves one page per entry of mDataList, building a new view with initView each time a page
     * is instantiated and removing it on destroy; the handler wraps it in LoopPagerAdapterWrapper
     * before it reaches the pager.
     */
    private class DiscoveryBannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = initView(mDataList.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
