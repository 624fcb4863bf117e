/*
 * Builds the recommend screen: a toolbar, a tab strip and a pager whose pages come from a tab list
 * read first from the local database and then from the network, with an error view shown when no
 * tabs are available. Loaded tabs reach the UI through Handler messages, which build the pager
 * adapter on the Handler's thread. RxBus topics drive the rest: sliding the top layout with an
 * animator, opening a centered video dialog, and showing or hiding a floating window for a
 * limited-time activity fetched from the server two seconds after init. The floating window is
 * added to and removed from the WindowManager directly, and flags on ListHolder.INSTANCE share
 * top-layout and center-dialog state with other components. init must run before the Handler
 * handles its first message and before onResume, because both use views and menu items that init
 * creates.
 */
package com.fenmenix.myvideo.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.ActivityVideoRecordingActivity;
import com.fenmenix.myvideo.activity.AttentionActivity;
import com.fenmenix.myvideo.activity.SearchActivity;
import com.fenmenix.myvideo.activity.WebActivity;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.entity.ActionListEntity;
import com.fenmenix.myvideo.entity.LimitActivityEntity;
import com.fenmenix.myvideo.entity.LimitActivityResEntity;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.VideoEditHelper;
import com.fenmenix.myvideo.util.File.ConfigManager;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.database.DbManager;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.CallBackListener;
import com.fenmenix.myvideo.util.net.HttpManager;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.ActivityDownDialog;
import com.fenmenix.myvideo.widget.ActivityJoinDialog;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.FloatingView;
import com.fenmenix.myvideo.widget.NoScrollViewPager;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.fenmenix.myvideo.widget.listener.AnimListener;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as its own page-change and click listener; the click handler serves only the no-data
 * layout's retry.
 */
public class RecommendFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * These three bus observables are registered in data() and unregistered in onDestroy under the
     * same topic names.
     */
    private Observable<Integer> mUpObservable;
    private Observable<Object> mOpenCenterObservable;
    private Observable<Boolean> mIsCouldShrinkObservable;
    /**
     * Built once on first use and reused each time the floating window is recreated, so its
     * position and type are fixed after the first build.
     */
    private WindowManager.LayoutParams smallWindowParams;
    @ViewInject(R.id.viewPager)
    NoScrollViewPager mViewPager;
    private RecomPageAdapter mRecomPageAdapter;
    @ViewInject(R.id.tabLayout)
    private TabLayout mTabLayout;
    private int mTabLayoutTop;
    @Override
    public int layoutID() {
        return R.layout.fragment_recommend;
    }
    @ViewInject(R.id.toolBar)
    private Toolbar mToolBar;

    private CenterDialogFragment mCenterDialogFragment;

    @ViewInject(R.id.noDataLayout)
    private View mNoDataLayout;
    private ErrorDataView mErrorDataView;
    @ViewInject(R.id.headLayout)
    private RelativeLayout mHeadLayout;
    @ViewInject(R.id.topLayout)
    private RelativeLayout mTopLayout;
    private ValueAnimator mValueAnimator;
    /**
     * Looked up in init; onResume dereferences it, so init must have run before the first resume.
     */
    private MenuItem mAttentionMenuItem;
    /*导航标签，来自本地数据库或网络*/
    private List<ActionEntity> mDataList = new ArrayList<>();

    public RecommendFragment() {
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("推荐页面");
        if (!SettingPreference.isLogin(mActivity)) {
            mAttentionMenuItem.setVisible(false);
        } else {
            mAttentionMenuItem.setVisible(true);
        }
    }

    @Override
    public void init(View view) {
        mToolBar.inflateMenu(R.menu.menu_recom);
        mAttentionMenuItem = mToolBar.getMenu().findItem(R.id.attentionBtn);
        mErrorDataView = new ErrorDataView(getContext(), mNoDataLayout);
        mErrorDataView.setOnErrorDataListener(() -> getDataList());
        // Maps the tapped item to a target activity; any other item id leaves clazz null and
        // nothing is started.
        mToolBar.setOnMenuItemClickListener(item -> {
            Intent intent = new Intent();
            Class clazz = null;
            switch (item.getItemId()) {
                case R.id.attentionBtn:
                    clazz = AttentionActivity.class;
                    MobclickAgent.onEvent(mActivity, "HomeAttentionController");
                    break;
                case R.id.searchBtn:
                    clazz = SearchActivity.class;
                    break;
            }
            if (clazz != null) {
                intent.setClass(mActivity, clazz);
                mActivity.startActivity(intent);
            }
            // Returning false reports the click as not consumed to the toolbar.
            return false;
        });
        new android.os.Handler().postDelayed(() -> getLimitActivity(),2000);
    }
    /**
     * Holds the last successful limit-activity result; showFloatingView requires it to be
     * non-null, and the join flow reads its mv and activity fields.
     */
    LimitActivityEntity limitActivityEntity;
    ActivityJoinDialog activityJoinDialog;
    ActivityDownDialog activityDownDialog;
    /**
     * Posts 0 to hide the floating window first, then fetches; only a response that is ok, has a
     * non-null result and has status "1" stores the activity id and description, posts 1 to show
     * the window and builds both dialogs. A failed request reaches the empty error handler, so the
     * window stays hidden.
     */
    final void getLimitActivity(){
        RxBus.get().post("set_floating_view_show",0);
        ApiClient.getLimitActivity(getContext())
                .subscribe(limitActivityResponse -> {
                    if (limitActivityResponse.isOk() && limitActivityResponse.result != null) {
                        limitActivityEntity = limitActivityResponse.result;
                        Log.e("error",limitActivityResponse.result.toString());
                        if (TextUtils.equals("1", limitActivityResponse.result.status)) {//活动开启
                            SettingPreference.setLimitActivityId(getContext(),limitActivityResponse.result.activityId);
                            SettingPreference.setLimitactivityDesc(getContext(),limitActivityResponse.result.shareDes);
                            RxBus.get().post("set_floating_view_show",1);
                            activityJoinDialog = new ActivityJoinDialog(getContext(),limitActivityResponse.result);
                            // Closing the join dialog re-allows the floating window and shows it
                            // directly instead of going through the bus.
                            activityJoinDialog.setOnDismissListener(dialog->{
                                floatingViewNeedShow = true;
                                showFloatingView();
                                MobclickAgent.onEvent(getContext(),"LimitActivity_Join_Close");
                            });
                            activityJoinDialog.setOnJoinClickListener(new ActivityJoinDialog.OnJoinClickListener() {
                                @Override
                                public void onJoinClick() {
                                    MobclickAgent.onEvent(getContext(),"LimitActivity_Join_Click");
                                    // The join dialog is dismissed before the login check, so it
                                    // closes on every path below; the branches then run only when
                                    // checkLoginAndLogin returns true.
                                    activityJoinDialog.dismiss();
                                    if(SettingPreference.checkLoginAndLogin(getContext())){
                                        //h5
                                        if(TextUtils.equals("1", limitActivityResponse.result.type)){
                                            Intent intent = new Intent(getContext(),WebActivity.class);
                                            intent.putExtra("url",limitActivityResponse.result.url);
                                            intent.putExtra("pageName",limitActivityResponse.result.title);
                                            intent.putExtra("isBackHome",true);
                                            getContext().startActivity(intent);
                                        }else//立即下载
                                            if(TextUtils.equals("2", limitActivityResponse.result.type)){
                                                activityDownDialog.show();
                                            }else
                                               if(TextUtils.equals("3", limitActivityResponse.result.type)){//参与活动
                                                   String unzipPath = ConfigManager.getCachePath(mActivity)
                                                           +File.separator + limitActivityResponse.result.title.hashCode();
                                                   String filePath = unzipPath + File.separator + limitActivityResponse.result.bagAndroid.hashCode() + ".zip";
                                                   java.io.File file = new java.io.File(filePath);
                                                   File unZipFile = new File(VideoEditHelper.getVideoTemplateDir() + Math.abs(limitActivityEntity.mv.zipUrl.hashCode()));
                                                   if (file.exists() && unZipFile.exists()) {//已存在下载资源包
                                                       activityDownDialog.dismiss();
                                                       // When camera or audio permission is missing, the
                                                       // download dialog is still dismissed but no
                                                       // recording screen is launched.
                                                       if(Utils.hasPermission(Manifest.permission.CAMERA, mActivity) && Utils.hasPermission(Manifest.permission.RECORD_AUDIO, mActivity)) {
                                                           LimitActivityResEntity  limitActivityResEntity = new LimitActivityResEntity();
                                                           limitActivityResEntity.actionBarbg = unzipPath + "/active_navigationBarPic.png";//顶部
                                                           limitActivityResEntity.bottomPreviewbg = unzipPath + "/active_preViewBottomPic.png";//拍摄预览完成
                                                           limitActivityResEntity.bottomRecordingbg = unzipPath + "/active_captureBottomPic.png";//拍摄底图
                                                           // Uses the same absolute-hash string that names the
                                                           // template folder checked above, so the recorder
                                                           // resolves the same directory.
                                                           limitActivityResEntity.headPath = Math.abs(limitActivityEntity.mv.zipUrl.hashCode())+"";
                                                           limitActivityResEntity.activityId = limitActivityEntity.activity.id;
                                                           limitActivityResEntity.description = limitActivityEntity.activityDes;
                                                           limitActivityResEntity.tags = limitActivityEntity.activity.tags;
                                                           limitActivityResEntity.title = limitActivityEntity.title;
                                                           Intent intent = new Intent(getContext(), ActivityVideoRecordingActivity.class);
                                                           intent.putExtra("data", limitActivityResEntity);
                                                           getContext().startActivity(intent);
                                                       }

                                                   }else//下载资源包
                                                      activityDownDialog.show();
                                               }else
                                                   if(TextUtils.equals("4", limitActivityResponse.result.type)){
                                                       mViewPager.setCurrentItem(0);
                                                   }
                                    }
                                }
                                @Override
                                public void onShow() {
                                    new android.os.Handler().postDelayed(() ->
                                            RxBus.get().post("set_floating_view_show",0),200);
                                }
                            });
                            // Assigned after the join listener is installed; the listener reads
                            // this field only when clicked, by which time it is set.
                            activityDownDialog = new ActivityDownDialog(getContext());
                            activityDownDialog.setLimitActivityEntity(limitActivityResponse.result);
                            activityDownDialog.setOnDownDialogShowListener(()-> RxBus.get().post("set_floating_view_show",0));
                            activityDownDialog.setOnDismissListener(dialog -> {
                                MobclickAgent.onEvent(getContext(),"LimitActivity_Cancel_Download");
                                RxBus.get().post("set_floating_view_show",1);
                            });
                                // The preference key is the activity id's hash as a string and is
                                // set true on first show, so the join dialog opens automatically
                                // only once per id; tapping the floating window can still reopen
                                // it.
                                if(!SettingPreference.getLimitActivityState(getContext(),limitActivityResponse.result.id.hashCode()+"")) {
                                    activityJoinDialog.show();
                                    SettingPreference.setLimitActivityState(getContext(),limitActivityResponse.result.id.hashCode()+"",true);
                                }

                        }
                    }
                }, throwable -> {

                });
    }
    private FloatingView floatingView;
    /**
     * Does nothing while a floating window exists. The window type depends on the overlay
     * permission check; it sits at the left edge, 180 dp above the screen bottom, so at 3x density
     * (180 dp is about 540 px) on a 1920 px tall screen y is about 1380.
     */
    public void createFloatingView(){
        WindowManager windowManager = getActivity().getWindowManager();
        int heightPixels = Utils.getScreenHeight(getContext());
        if(floatingView == null){
            floatingView = new FloatingView(getActivity());
            if (smallWindowParams == null) {
                smallWindowParams = new WindowManager.LayoutParams();
                if (Utils.checkPermission(getContext(), Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                    smallWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                } else {
                    smallWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
                smallWindowParams.format = PixelFormat.RGBA_8888;
                smallWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                smallWindowParams.width = FloatingView.viewWidth;
                smallWindowParams.height = FloatingView.viewHeight;
                smallWindowParams.x = 0;
                smallWindowParams.y = heightPixels - Utils.dip2px(getContext(),180);
            }

            floatingView.setParams(smallWindowParams);
            floatingView.setActivityEntity(limitActivityEntity);
            // Tapping the floating window reopens the join dialog built by the last successful
            // fetch.
            floatingView.setFloatingOnClickListener(()->{
                activityJoinDialog.show();
            });

            windowManager.addView(floatingView, smallWindowParams);
            floatingIsShowing = true;
        }
    }

    /**
     * The null check makes repeated calls harmless; clearing both the reference and the flag lets
     * the next show create a new window.
     */
    public void removeSmallWindow() {
        if(floatingView != null){
            WindowManager windowManager = getActivity().getWindowManager();
            windowManager.removeView(floatingView);
            floatingView = null;
            floatingIsShowing = false;
        }
    }

    /**
     * Replaced on every reSetObservable call, so only the newest subscription on
     * "set_floating_view_show" is ever stored here.
     */
    private Observable<Integer> recordingDialogShowObservable;

    private String ACTION_ID = "actionId";
    /**
     * Message codes for mHandler; GET_NET_DATA_COMPLETE is also the code passed to the error view
     * in both error branches.
     */
    private final  int GET_NET_DATA_COMPLETE = 0x10;
    private final  int NO_NET_LOCAL = 0x30;
    /**
     * Created on the thread that constructs the fragment, so message handling and adapter creation
     * happen there.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                case GET_NET_DATA_COMPLETE:
                    // An empty tab list shows the error view; otherwise a new adapter is built
                    // each time, replacing any previous one, and the tab strip is rebound to it.
                    if(mDataList.size()==0)
                    {
                        mErrorDataView.getErrorDataView().setVisibility(View.VISIBLE);
                        mErrorDataView.setData(GET_NET_DATA_COMPLETE,Utils.convertDipOrPx(getContext(),150));
                    }else{
                        mErrorDataView.getErrorDataView().setVisibility(View.GONE);
                        mRecomPageAdapter = new RecomPageAdapter();
                        mViewPager.setAdapter(mRecomPageAdapter);
                        mTabLayout.setupWithViewPager(mViewPager);
                        mTabLayout.setTabsFromPagerAdapter(mRecomPageAdapter);
                    }
                    break;
                // Offline without local tabs shows the same error view and code as an empty list.
                case NO_NET_LOCAL:
                    mErrorDataView.getErrorDataView().setVisibility(View.VISIBLE);
                    mErrorDataView.setData(GET_NET_DATA_COMPLETE,Utils.convertDipOrPx(getActivity(),150));
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Once local tabs exist, a later network success refreshes the list and the database but does
     * not rebuild the pager, so changed tabs appear only on the next data() call.
     */
    private boolean isHasLocalData = false;
    /**
     * 42 dp converted to pixels in data(); it sets how far moveTo slides the top layout.
     */
    private int headViewHeight;
    private int mHeadLayoutTop = 0;

    /**
     * Serves both as the request URL and as the database key for cached tabs.
     */
    private String tabUrl = NetConfig.Find.FIND_ACTION_ALL_GROUP;
    private int itemNum;
    /**
     * Gate checked by showFloatingView; cleared when the fragment is hidden or code 3 arrives, set
     * again on unhide, code 4 or the join dialog's dismissal.
     */
    private boolean floatingViewNeedShow = true;

    @Override
    public void data() {
        headViewHeight = Utils.convertDipOrPx(mActivity, 42);
        mTabLayoutTop = headViewHeight;
        mUpObservable = RxBus.get().register("recommend_to_scroll", Integer.class);
        mOpenCenterObservable = RxBus.get().register("main_opencentervideo", Object.class);
        mIsCouldShrinkObservable = RxBus.get().register("scroll_iscould_shrink", Boolean.class);
        mNoDataLayout.setOnClickListener(this);
        // Code 1 acts only while the shared flag is false and code 2 only while it is true, so
        // repeated codes are ignored and any other value does nothing.
        mUpObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(isScrollUp -> {
                    if (!ListHolder.INSTANCE.mIsTopLayoutVisable) {
                        switch (isScrollUp) {
                            case 1:
                                ListHolder.INSTANCE.mIsTopLayoutVisable = true;
                                moveTo(mTopLayout);
                                break;
                        }
                    } else {
                        switch (isScrollUp) {
                            case 2:
                                ListHolder.INSTANCE.mIsTopLayoutVisable = false;
                                moveTo(mTopLayout);
                                break;
                        }
                    }
                },throwable -> {

                });
        mOpenCenterObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    if (!ListHolder.INSTANCE.isCenterDialogShow) {
                        RxBus.get().post("set_floating_view_show",0);
                        RxBus.get().post("set_floating_view_show",3);
                        ListHolder.INSTANCE.isCenterDialogShow = true;
                        mCenterDialogFragment = CenterDialogFragment.getInstance(object);
                        mCenterDialogFragment.show(getChildFragmentManager(), "centerVideo");
                        // If the flag was false it is forced true, and the main page is told with
                        // code 1 on its own scroll topic.
                        if (!ListHolder.INSTANCE.mIsTopLayoutVisable) {
                            ListHolder.INSTANCE.mIsTopLayoutVisable = true;
                            moveTo(mTopLayout);
                            RxBus.get().post("mainpage_to_scroll", 1);
                        }
                    }
                }, throwable -> {

                });
        mIsCouldShrinkObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    RxBus.get().post("set_floating_view_show",2);
                    if (aBoolean) {
                        RxBus.get().post("mainpage_to_scroll", 2);
                        RxBus.get().post("recommend_to_scroll", 2);
                    }
                }, throwable -> {

                });

        // Replaces the initial empty list with whatever the database returns for tabUrl; cached
        // tabs are rendered 100 ms later through the Handler.
        mDataList = DbManager.getInstance(mActivity).findIndexTabByUrl(tabUrl);
        if(mDataList.size()>0){
            isHasLocalData = true;
            Message message = new Message();
            message.what = GET_NET_DATA_COMPLETE;
            mHandler.sendMessageDelayed(message,100);
        }
        // Registers the floating-window subscription before the network request starts.
        reSetObservable();
        getDataList();
    }
    /**
     * Offline, it only reports an error when there were no cached tabs and the list is empty;
     * online, it posts groupType "0" to tabUrl.
     */
    final void getDataList() {
        if (!Utils.checkNetWork(mActivity)) {
            if (!isHasLocalData && mDataList.size()==0) {
                Message message = new Message();
                message.what = NO_NET_LOCAL;
                mHandler.sendMessage(message);

            }
        } else {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("groupType","0");
            HttpManager.getInstance(mActivity).post(tabUrl, paramsMap, ActionListEntity.class, new CallBackListener() {
                @Override
                public void success(Object netData) {
                    ActionListEntity list = (ActionListEntity) netData;
                    // A null response or result changes nothing; otherwise the list is refilled in
                    // place, so an existing adapter's titles read the new data, and the tabs are
                    // cached under tabUrl.
                    if (list != null && list.getResult() != null) {
                        mDataList.clear();
                        mDataList.addAll(list.getResult());
                        itemNum = list.getResult().size();
                        DbManager.getInstance(mActivity).saveIndexTabs(tabUrl, list.getResult());
                        // Only the first load with no cache triggers a render here.
                        if (!isHasLocalData) {
                            Message message = new Message();
                            message.what = GET_NET_DATA_COMPLETE;
                            mHandler.sendMessageDelayed(message,100);
                        }
                    }
                }

                @Override
                public void noNet(String resultStr) {
                    if (!isHasLocalData && mDataList.size()==0) {
                        Message message = new Message();
                        message.what = NO_NET_LOCAL;
                        mHandler.sendMessage(message);
                    }
                    super.noNet(resultStr);
                }

                @Override
                public void timeOut(String resultStr) {
                    if (!isHasLocalData && mDataList.size()==0) {
                        Message message = new Message();
                        message.what = NO_NET_LOCAL;
                        mHandler.sendMessage(message);
                    }
                    super.timeOut(resultStr);
                }

                @Override
                public void error(String str) {
                    if (!isHasLocalData && mDataList.size()==0) {
                        Message message = new Message();
                        message.what = NO_NET_LOCAL;
                        mHandler.sendMessage(message);
                    }
                    super.error(str);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noDataLayout:
                getDataList();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (!ListHolder.INSTANCE.mIsTopLayoutVisable) {
            mTabLayout.getTabAt(position).select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds every page up front: an optional live page first when its preference is on, then one
     * item fragment per tab, each given its tab id under ACTION_ID.
     */
    class RecomPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList = null;

        public RecomPageAdapter() {
            super(getChildFragmentManager());
            mFragmentList = new ArrayList<>();
            if (SettingPreference.isVisableVideoLive(getContext())) {
                LiveFragment liveFragment = new LiveFragment();
                mFragmentList.add(liveFragment);
            }
            for (int i = 0; i < mDataList.size(); i++) {
                RecommendItemFragment itemFragment = new RecommendItemFragment();
                Bundle bundler = new Bundle();
                bundler.putString(ACTION_ID, mDataList.get(i).getId());
                itemFragment.setArguments(bundler);
                mFragmentList.add(itemFragment);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With live on and 3 tabs, getCount is 4, position 0 is the live title and position 2
            // reads tab index 1; the offset holds only while the preference reads the same as when
            // the adapter was built.
            if (SettingPreference.isVisableVideoLive(getContext())) {
                return position == 0 ? "直播" : mDataList.get(position - 1).getTitle();
            } else {
                return mDataList.get(position).getTitle();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeSmallWindow();
        // Only the most recent floating-view observable is still registered, because
        // reSetObservable unregisters the previous one before overwriting the field.
        RxBus.get().unregister("recommend_to_scroll", mUpObservable);
        RxBus.get().unregister("main_opencentervideo", mOpenCenterObservable);
        RxBus.get().unregister("scroll_iscould_shrink", mIsCouldShrinkObservable);
        RxBus.get().unregister("set_floating_view_show", recordingDialogShowObservable);

    }

    /**
     * Animates the layout's topMargin between 0 and minus the head view height plus the head
     * layout height, or twice the head view height if the head layout has no height yet; with 126
     * px and an unmeasured head layout the target is -252.
     */
    private void moveTo(final RelativeLayout layout) {
        int from = 0;
        int headLayoutHeight = mHeadLayout.getHeight();
        int to = -headViewHeight - (headLayoutHeight > 0 ? mHeadLayout.getHeight() : headViewHeight);
        // Cancelling a running animation restarts from the current margin, so a quick reversal
        // continues from where the layout is rather than jumping.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
            if (ListHolder.INSTANCE.mIsTopLayoutVisable) {
                from = ((RelativeLayout.LayoutParams) layout.getLayoutParams()).topMargin;
            } else {
                to = ((RelativeLayout.LayoutParams) layout.getLayoutParams()).topMargin;
            }
        }
        // With the shared flag true the margin runs from 0 to the negative target; with it false
        // it runs back from that target to 0.
        if (ListHolder.INSTANCE.mIsTopLayoutVisable) {
            mValueAnimator = ValueAnimator.ofInt(from, to);
        } else {
            mValueAnimator = ValueAnimator.ofInt(to, from);
        }
        mValueAnimator.addUpdateListener(animation -> {
            Integer curValue = (Integer) animation.getAnimatedValue();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            params.topMargin = curValue;
            layout.setLayoutParams(params);
        });
        mValueAnimator.addListener(new AnimListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Pager swiping is enabled only when the shared flag is false once the slide ends.
                mViewPager.setScanScroll(!ListHolder.INSTANCE.mIsTopLayoutVisable);
            }
        });
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.setDuration(400);
        mValueAnimator.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("推荐页面");
    }

    /**
     * True only between addView and removeView of the floating window.
     */
    private boolean floatingIsShowing = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        reSetObservable();
        if(hidden) {
            floatingViewNeedShow = false;
            RxBus.get().post("set_floating_view_show",0);
        }else {
            floatingViewNeedShow = true;
            RxBus.get().post("set_floating_view_show",2);
        }
    }
    /**
     * Codes on "set_floating_view_show": 0 hides the floating window, 1 shows it if allowed, 2
     * refetches the limit activity, 3 blocks showing and closes the download dialog, and 4 allows
     * showing again. Each call unregisters the previous observable, registers again and keeps only
     * the newest observable in the field.
     */
    private void reSetObservable(){
        if (recordingDialogShowObservable != null)
            RxBus.get().unregister("set_floating_view_show", recordingDialogShowObservable);
        recordingDialogShowObservable = RxBus.get().register("set_floating_view_show", Integer.class);
        recordingDialogShowObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    switch (show) {
                        case 0:
                            hideFloatingView();
                            break;
                        case 1:
                            showFloatingView();
                            break;
                        case 2:
                            getLimitActivity();
                            break;
                        case 3:
                            floatingViewNeedShow = false;
                            if(activityDownDialog != null && activityDownDialog.isShowing())
                                activityDownDialog.dismiss();
                            break;
                        case 4:
                            floatingViewNeedShow = true;
                            break;
                    }
                },throwable -> {
                });
    }

    /**
     * All three must hold: no window already added, showing allowed, and a fetched activity
     * available.
     */
    private void showFloatingView() {
        if(!floatingIsShowing && floatingViewNeedShow && limitActivityEntity!=null)
            createFloatingView();
    }

    public void hideFloatingView() {
        if(floatingView!=null)
            removeSmallWindow();

    }
}
