/*
 * Plays live rooms, either as one fragment in a fixed content frame or as a vertically swiped
 * pager with one room per page. In list mode the adapter inflates a container per page and gives
 * its fragment frame an id of FRAGMENT_ID_BASE plus the page position. onPageSelected only records
 * the position. The page transformer, once that page sits at offset 0, removes the previous
 * fragment and builds a new fragment and presenter for the room. currentPosition, lastPosition and
 * isScrollingForward are shared by the transformer, loadRoomFragment, canSwitchRoom and
 * switchToNextRoom. Payment results that arrive in onActivityResult become analytics, preference
 * and presenter or view events.
 */
package com.fenmenix.myvideo.live.pull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.pull.data.PullParams;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.FragmentUtils;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.user.AppSchedulerProvider;
import com.reyun.sdk.ReYunTrack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PullActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    public static final String EXTRA_PARAM1 = "PARAM1";
    /**
     * onCreate uses this to choose single or list mode; an absent value falls back to
     * PARAM_TYPE_SINGLE.
     */
    public static final String EXTRA_PARAM_TYPE = "paramType";
    /**
     * A Serializable ArrayList of PullParams, read only in list mode; each entry drives one pager
     * page.
     */
    public static final String EXTRA_ROOM_LIST = "roomList";
    /**
     * Page to open first in list mode, defaulting to 0.
     */
    public static final String EXTRA_ROOM_POSITION = "roomPosition";

    public static final int PARAM_TYPE_SINGLE = 0;
    public static final int PARAM_TYPE_LIST = 1;
    // fragment containers get this base plus the page position as their view id
    public static final int FRAGMENT_ID_BASE = 1638;

    /**
     * The fragment currently showing a room; in list mode it is replaced on every settled page
     * change and is null before the first load, a case onBackPressed allows for.
     */
    private PullFragment pullFragment;

    private LivePullPresenter roomPresenter;
    private FragmentManager mFragmentManager;

    private VerticalViewPager verticalViewPager;
    private ArrayList<PullParams> roomList;
    private int paramType = PARAM_TYPE_SINGLE;

    /**
     * Page index last reported by onPageSelected.
     */
    private int currentPosition;
    /**
     * Page whose fragment was last loaded; -1 means none yet, so the first settled page always
     * differs from it and gets loaded.
     */
    private int lastPosition = -1;
    /**
     * Direction of the last page change, recomputed in loadRoomFragment; it picks the step in
     * switchToNextRoom and the bound that canSwitchRoom checks.
     */
    private boolean isScrollingForward = true;
    @SuppressWarnings("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The screen stays on and fullscreen while a stream plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.pull_act_layout);

        verticalViewPager=(VerticalViewPager)findViewById(R.id.vertical_viewpage);
        mFragmentManager = getSupportFragmentManager();

        Intent intent=getIntent();
        paramType=intent.getIntExtra(EXTRA_PARAM_TYPE, PARAM_TYPE_SINGLE);
        if(paramType==PARAM_TYPE_LIST){
            roomList= (ArrayList<PullParams>) intent.getSerializableExtra(EXTRA_ROOM_LIST);
            int roomPosition=intent.getIntExtra(EXTRA_ROOM_POSITION, 0);

            verticalViewPager.setVisibility(View.VISIBLE);
            verticalViewPager.setAdapter(new RoomPagerAdapter());
            verticalViewPager.setOnPageChangeListener(this);
            verticalViewPager.setPageTransformer(false, new RoomPageTransformer());
            // The adapter, listener and transformer are in place before the jump to roomPosition,
            // so the transformer loads the fragment for whichever page settles at offset 0.
            verticalViewPager.setCurrentItem(roomPosition);
            // Keeps one page on each side alive, so at most three containers exist at once.
            verticalViewPager.setOffscreenPageLimit(1);
        }
        else {
            // Single mode: one fragment and its presenter live in R.id.contentFrame for the whole
            // activity.
            pullFragment = new PullFragment();
            roomPresenter = new LivePullPresenter(pullFragment, AppSchedulerProvider.getInstance());
            PullParams params=PullParams.createFromIntent(intent);

            if (TextUtils.equals(params.getLiveType(),"1")) {//横屏直播跟随传感器方向
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // The presenter gets its params before the fragment transaction is issued.
            roomPresenter.setPullParams(params);
            FragmentUtils.addFragment(mFragmentManager, pullFragment, R.id.contentFrame);
        }
        // Hardware volume keys change media volume on this screen.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //TalkingData统计事件
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "go_into_live");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Swiping between rooms is allowed only in portrait; the visibility check limits this to
        // list mode, where onCreate made the pager visible.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (verticalViewPager.getVisibility() == View.VISIBLE) {
                verticalViewPager.setCanScroll(true);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (verticalViewPager.getVisibility() == View.VISIBLE) {
                verticalViewPager.setCanScroll(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to consume Back; if it returns false, or there is no
        // fragment, the activity handles it normally.
        if(pullFragment==null || !pullFragment.onBackPressed()){
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result also goes to the social sharing SDK before the payment check.
        com.umeng.socialize.UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode, resultCode, data);

        // Only the payment request code with RESULT_OK is handled; pay_result then holds success,
        // fail or cancel, and any other value does nothing.
        if (requestCode == com.pingplusplus.android.Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if (result != null && result.equals("success")) {

                    //TalkingData统计支付成功数目
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "pay_succes");

                    //通知钻石余额更新
                    AppPrefs.setPaySuccess(getApplicationContext(),true);
                    // Tells the presenter to refresh the balance and passes the stored order
                    // number.
                    MvpEventSender.sendToPresenter("update_money", Appli.mPayOrderNo);
                    // Reports the payment only when order, channel and a positive amount are all
                    // recorded, then clears them, so a later result without new order data reports
                    // nothing.
                    if (Appli.mPayOrderNo != null && Appli.mPayChannel != null && Appli.mPayAmount > 0) {
                        ReYunTrack.setPayment(Appli.mPayOrderNo, Appli.mPayChannel, Appli.mCurrencyType, Appli.mPayAmount);
                        Appli.mPayOrderNo = null;
                        Appli.mPayChannel = null;
                        Appli.mCurrencyType = null;
                        Appli.mPayAmount = 0;
                    }

                } else if (result != null && result.equals("fail")) {
                    // Fail and cancel both show a throttled toast and send the same Payment_fail
                    // event to the view.
                    CommonUtils.showThrottledToast(Appli.getContext(),
                            getString(R.string.payment_pay_fail));
                    MvpEventSender.sendToView("Payment_fail", null);
                } else if(result != null && result.equals("cancel")) {

                    //TalkingData统计事件
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "gift_cancel");

                    CommonUtils.showThrottledToast(Appli.getContext(),
                            getString(R.string.payment_pay_cancel));
                    MvpEventSender.sendToView("Payment_fail", null);
                }
            }
        }
    }




    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // Only records the position; the fragment switch waits until the transformer sees this
        // page at offset 0.
        currentPosition=position;
        verticalViewPager.pageScrolled(0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Swaps in a new fragment and presenter for pagePosition inside that page's container. The old
     * fragment is removed first, so only one stream fragment is attached. commitAllowingStateLoss
     * lets this run from a layout callback even after state has been saved.
     */
    private void loadRoomFragment(FrameLayout fragmentContainer,int pagePosition){
        if (pullFragment!=null && pullFragment.isAdded()){
            mFragmentManager.beginTransaction().remove(pullFragment).commitAllowingStateLoss();
            pullFragment=null;
        }

        pullFragment=new PullFragment();
        // Marks the fragment as hosted by the pager, unlike the single-mode fragment.
        pullFragment.setFromPullActivity(true);
        roomPresenter = new LivePullPresenter(pullFragment, AppSchedulerProvider.getInstance());

        PullParams params=roomList.get(pagePosition);
        if (TextUtils.equals(params.getLiveType(),"1")) {//横屏直播跟随传感器方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        roomPresenter.setPullParams(params);
        mFragmentManager.beginTransaction().add(fragmentContainer.getId(), pullFragment).commitAllowingStateLoss() ;

        // Example: lastPosition 3 and currentPosition 4 give isScrollingForward true and
        // lastPosition 4; the same page then no longer matches the transformer's check.
        isScrollingForward =currentPosition>lastPosition;
        lastPosition=currentPosition;
    }
    /**
     * Logs each pager child's position tag and the child count of its fragment container; this
     * depends on every child having the Integer tag and container id that instantiateItem sets.
     */
    private void logFragmentContainers(ViewGroup viewPager){
        int childCount=viewPager.getChildCount();
        CommonUtils.logError("PullActivity","...........................................................................................");
        for(int i=0;i<childCount;i++){
            ViewGroup viewGroup=(ViewGroup)viewPager.getChildAt(i);
            int pagePosition=(Integer)viewGroup.getTag();
            FrameLayout fragmentContainer=(FrameLayout)viewGroup.findViewById(FRAGMENT_ID_BASE+pagePosition);
            CommonUtils.logError("PullActivity","pagePosition: "+pagePosition +"; viewIndex: "+i+"; fragmentContainer-childCount: "+fragmentContainer.getChildCount());
        }
    }
    /**
     * Tells whether a page exists one step further in the last direction; outside list mode the
     * answer is false.
     */
    public boolean canSwitchRoom(){

        boolean canSwitch=false;

        if(isScrollingForward){
            // paramType is checked first, so roomList, which is null in single mode, is read only
            // in list mode; with 5 rooms, lastPosition 3 allows a move to 4 but 4 does not.
            if(paramType!=PARAM_TYPE_LIST || (lastPosition< 0 || lastPosition>=roomList.size()-1 )){
                canSwitch=false;
            }
            else{
                canSwitch= true;
            }
        }
        else {
            // Going backward only needs a page below, so lastPosition must be at least 1.
            if (paramType != PARAM_TYPE_LIST || lastPosition < 1) {
                canSwitch = false;
            }
            else {
                canSwitch = true;
            }
        }

        return canSwitch;

    }
    public void switchToNextRoom(){

        if(canSwitchRoom()){

            // A step of -1 after a backward swipe: lastPosition 2 moves to page 1, and the
            // transformer then loads that room.
            int step=isScrollingForward ?1:-1;
            verticalViewPager.setCurrentItem(lastPosition+step);
        }
    }
    class RoomPagerAdapter extends PagerAdapter {

         /**
          * Keyed by page position; weak references let inflated pages be garbage-collected once
          * the pager drops them.
          */
         private SparseArray<WeakReference<View>> viewCache=new SparseArray<>();
        @Override
        public int getCount() {
            // No list, as in single mode, means zero pages.
            return roomList==null?0:roomList.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Each page object is the inflated view itself, so an identity check is enough.
            return v == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v;
            // Inflates when nothing is cached or the cached view was collected; otherwise the view
            // is reused and first detached from any old parent, since a view can have only one
            // parent.
            if(viewCache.get(position)==null || viewCache.get(position).get()==null){
                v = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.room_container_layout, null);
                viewCache.put(position,new WeakReference<>(v));
            }
            else{
                v=viewCache.get(position).get();
                if(v.getParent()!=null){
                    container.removeView(v);
                }

            }
            // The tag stores the page position that the transformer, destroyItem and the logger
            // read back.
            v.setTag(position);

            ImageView roomPosterView=(ImageView)v.findViewById(R.id.room_poster);
            Glide.with(PullActivity.this).load(roomList.get(position).getRoomPic()).into(roomPosterView);

            FrameLayout fragmentContainer=(FrameLayout)v.findViewById(R.id.fragment_container);

            // A unique id per page, so each fragment transaction targets its own container; page 2
            // gets 1640.
            fragmentContainer.setId(FRAGMENT_ID_BASE+position);

            container.addView(v);

            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Without a live cached view the page is found by its position tag; otherwise the
            // cached view is removed and its entry dropped, so the next instantiateItem inflates a
            // fresh one.
            if(viewCache.get(position)==null || viewCache.get(position).get()==null){
                View view=container.findViewWithTag(position);
                container.removeView(view);
            }
            else{
                container.removeView(viewCache.get(position).get());
                viewCache.remove(position);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
            // and rebuild it.
            return POSITION_NONE;
        }



    }

    /**
     * Serves as the trigger for loading room fragments, not as an animation.
     */
    class RoomPageTransformer implements ViewPager.PageTransformer{

        @Override
        public void transformPage(View page, float position) {

            int pagePosition = (Integer) page.getTag();
            // Loads only the selected page, only at offset 0 and only if it isn't the page already
            // loaded.
            if ( pagePosition==currentPosition && position==0 && currentPosition!=lastPosition) {
                FrameLayout fragmentContainer=(FrameLayout)page.findViewById(FRAGMENT_ID_BASE+pagePosition);
                // Clears whatever the previous fragment left in this container before the new one
                // is added.
                fragmentContainer.removeAllViews();
                loadRoomFragment(fragmentContainer,pagePosition);
            }
        }
    }

}
