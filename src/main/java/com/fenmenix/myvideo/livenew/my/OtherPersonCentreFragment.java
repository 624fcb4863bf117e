/*
 * Shows another user's profile page: a header with avatar, level, counts and follow buttons over a
 * two-tab pager of the user's posts and profile details, plus actions for gifting a berry, opening
 * chat and blocking or reporting. The host must call readIntentArgs before the view is created,
 * because onCreateView builds the pager, wires listeners and then starts the user-info and
 * blacklist requests, all of which read userId. loadUserInfo fills userInfo, the header and the
 * info tab, and then chains a guardian-rank request. loadBlackList and the block and unblock calls
 * keep isBlack, which picks the dialog label and whether the next dialog action blocks or
 * unblocks. Network results are handled on the main thread, and the blacklist calls are tied to
 * the fragment lifecycle.
 */
package com.fenmenix.myvideo.livenew.my;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.BlackListUser;
import com.fenmenix.myvideo.entity.OtherUserInfo;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseFragment;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.livenew.nearby.TipOffActivity;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankData;
import com.fenmenix.myvideo.page.personal.FansActivity;
import com.fenmenix.myvideo.privatechat.common.chatpage.ChatPageActivity;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api2.UserService;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.AnimatorEndListener;
import com.fenmenix.myvideo.widget.behavior.PersonInforBehavior;
import com.fenmenix.myvideo.widget.dialog.PullBlackDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Handles every header click itself. It relies on PersonInforBehavior attached to the
 * NestedScrollView to report how far the header has collapsed.
 */
public class OtherPersonCentreFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Intent extra key matching the "userId" extra that readIntentArgs reads.
     */
    public static final String USER_ID_KEY = "userId";
    private TextView tv_nickname, tv_fansnum, tv_uid, attentionNumView, signatureView, attentionTitleView, fansTitleView;
    private TextView titleNameView, editView;
    private ImageView backButton, iv_more, iv_headimg;
    private ImageView iv_sex, iv_berries, privateMsgView;
    private ImageView addAttentionView, addAttentionedView, smallHeadImage;
    private CoordinatorLayout mCoordinatorLayout;
    private LinearLayout topContainer;
    private NestedScrollView nestedScrollView;
    private ViewPager viewPager;
    private TabLayout mTabLayout;
    private PersonInforBehavior personInforBehavior;
    private LevelView levelView;
    private Activity activity;
    /**
     * Second page of the pager; loadUserInfo and sendBerry push user data into it, so it must
     * exist before either result arrives.
     */
    private OtherPersonCentreInforFragment inforFragment;
    private OtherPersonCentreFriCircleFragment friCircleFragment;
    /**
     * Created on first tap of the more button and reused after that, so its listener is attached
     * once.
     */
    private PullBlackDialog pullBlackDialog;
    /**
     * Null until the first successful getUserInfo response; click handlers and the collapse
     * listener check for null before using it.
     */
    private OtherUserInfo userInfo;
    /**
     * Id of the profile being viewed, copied from the Intent by readIntentArgs; every request in
     * this class sends it.
     */
    private String userId;

    //由上一个页面通过Intent传入
    private boolean isBackHome;
    /**
     * Read from the Intent but not used by the code here.
     */
    private String fromWhichPage;
    private int position;

    /**
     * Set by readIntentArgs to whether userId matches the signed-in user's stored id.
     */
    private boolean isSelf = false;
    private com.badoo.mobile.util.WeakHandler requestHelper;
    /**
     * True when the viewed user is on the signed-in user's blacklist. loadBlackList only ever sets
     * it to true; the block and unblock results set it either way.
     */
    private boolean isBlack;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached for the dialog, the image loader and activity launches made from later callbacks.
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_otherpersoncentre, container, false);
        initViews(view);
        // The pager and tabs must be set up before loadUserInfo, whose result calls
        // inforFragment.showUserInfo and renames tabs 0 and 1 through getTabAt.
        initViewPager();
        // Runs after initViews, because it attaches listeners to the views and to the behavior
        // that initViews looks up.
        initListeners();
        loadUserInfo();
        loadBlackList();
        return view;
    }

    private void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_content);
        mTabLayout = (TabLayout) view.findViewById(R.id.tablayout);

        backButton = (ImageView) view.findViewById(R.id.iv_back);
        iv_more = (ImageView) view.findViewById(R.id.iv_more);

        iv_headimg = (ImageView) view.findViewById(R.id.iv_personinfor_headimg);
        attentionNumView = (TextView) view.findViewById(R.id.tv_attenttionnum);
        tv_fansnum = (TextView) view.findViewById(R.id.tv_fansnum);
        attentionTitleView = (TextView) view.findViewById(R.id.tv_attentiontitle);
        fansTitleView = (TextView) view.findViewById(R.id.tv_fanstitle);

        signatureView = (TextView) view.findViewById(R.id.tv_signature);
        tv_uid = (TextView) view.findViewById(R.id.tv_uid);
        levelView = (LevelView) view.findViewById(R.id.lv_level);
        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
        editView = (TextView) view.findViewById(R.id.tv_edit);
        iv_berries = (ImageView) view.findViewById(R.id.iv_berries);
        privateMsgView = (ImageView) view.findViewById(R.id.iv_privatemsg);
        // Forces the berry and private-message buttons to show and hides edit, whatever the layout
        // declares.
        iv_berries.setVisibility(View.VISIBLE);
        privateMsgView.setVisibility(View.VISIBLE);
        editView.setVisibility(View.GONE);

        mCoordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        titleNameView = (TextView) view.findViewById(R.id.tv_titlename);
        addAttentionView = (ImageView) view.findViewById(R.id.iv_addattention);
        addAttentionedView = (ImageView) view.findViewById(R.id.iv_addattentioned);
        smallHeadImage = (ImageView) view.findViewById(R.id.iv_smallheadimg);
        topContainer = (LinearLayout) view.findViewById(R.id.ll_topcontainer);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedscrollview);
        // Reads the behavior from the scroll view's CoordinatorLayout params; the cast holds only
        // if the layout attaches a PersonInforBehavior to this view.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) nestedScrollView.getLayoutParams();
        personInforBehavior = (PersonInforBehavior) layoutParams.getBehavior();
        requestHelper = new com.badoo.mobile.util.WeakHandler();
    }

    private void initViewPager() {
        setupViewPager(viewPager);
        mTabLayout.setupWithViewPager(viewPager);
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iv_berries.setOnClickListener(this);
        privateMsgView.setOnClickListener(this);
        addAttentionView.setOnClickListener(this);
        addAttentionedView.setOnClickListener(this);
        attentionNumView.setOnClickListener(this);
        attentionTitleView.setOnClickListener(this);
        tv_fansnum.setOnClickListener(this);
        fansTitleView.setOnClickListener(this);

        // The behavior drives the title-bar avatar and name through personInforListener as the
        // header scrolls.
        personInforBehavior.setAlphaListener(personInforListener);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Index 1 is the profile-details tab, so only switching to it is reported.
                if (tab.getPosition() == 1) {
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "her_data_lable");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setupViewPager(ViewPager pager) {
        // Uses the child fragment manager so the tab fragments belong to this fragment, not to the
        // activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());

        friCircleFragment = new OtherPersonCentreFriCircleFragment();
        // userId must already be set here, which is why readIntentArgs has to run before
        // onCreateView.
        friCircleFragment.setUserId(userId);
        inforFragment = new OtherPersonCentreInforFragment();
        // Initial titles are the female forms ("her posts", "her profile"); updateTabTitles swaps
        // them once the user's sex is known.
        adapter.addPage(friCircleFragment, "她的动态");
        adapter.addPage(inforFragment, "她的资料");
        pager.setAdapter(adapter);
        // With a limit of 2, both pages stay alive, so the info fragment can take data while the
        // posts tab is showing.
        pager.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_more:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "personage_ellipsis_button");
                if (pullBlackDialog == null) {
                    pullBlackDialog = new PullBlackDialog(activity);
                    pullBlackDialog.setActionListener(pullBlackListener);
                }
                // isBlack decides whether the dialog offers block or unblock.
                pullBlackDialog.showPullBlack(isBlack);
                break;
            case R.id.iv_addattentioned:
            case R.id.iv_addattention:
                // Both follow buttons toggle; the server answer, not the button that was tapped,
                // decides the new state.
                if (userInfo != null) {
                    toggleAttention(userInfo);
                }
                break;
            case R.id.iv_berries:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "personage_berries");
                sendBerry();
                break;
            case R.id.tv_fansnum:
            case R.id.tv_fanstitle:
                // The fans list opens only when userInfo is loaded and fansCount parses to a value
                // above zero; otherwise the tap does nothing.
                if (userInfo == null || TextUtils.isEmpty(userInfo.fansCount) || Integer.parseInt(userInfo.fansCount) <= 0) {
                } else {
                    Intent intent = new Intent(activity, FansActivity.class);
                    intent.putExtra("userId", userInfo.id);
                    intent.putExtra("key_isself", false);
                    activity.startActivity(intent);
                }
                break;
            case R.id.tv_attenttionnum:
            case R.id.tv_attentiontitle:
                // Same rule as fans: the following list opens only for a positive attentionCount,
                // with a different "is self" extra key.
                if (userInfo == null || TextUtils.isEmpty(userInfo.attentionCount) || Integer.parseInt(userInfo.attentionCount) <= 0) {
                } else {
                    Intent intent = new Intent(activity, AttentionActivity.class);
                    intent.putExtra("userId", userInfo.id);
                    intent.putExtra("key_att_isself", false);
                    activity.startActivity(intent);
                }
                break;
            case R.id.iv_privatemsg:
                // Chat opens only when the private-message switch is on and userInfo has loaded;
                // either failure shows the "developing" toast.
                if (FeatureSwitches.isPrivateMessageEnabled() && userInfo != null) {
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "privatemessage_button");
                    Intent intent = new Intent();
                    intent.putExtra("dialogUserId", userInfo.id);
                    intent.putExtra("dialogUserName", userInfo.name);
                    intent.setClass(getContext(), ChatPageActivity.class);
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.developing));
                }
                break;
        }
    }

    /**
     * Keeps fragments and titles in two lists indexed by page. addPage is the only writer and adds
     * to both, so the two lists always have the same length.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Dialog callbacks: onCollect toggles blocking based on the current isBlack, and onReport
     * opens the report screen for the viewed user.
     */
    PullBlackDialog.PullBlackListener pullBlackListener = new PullBlackDialog.PullBlackListener() {
        @Override
        public void onCollect() {
            if (isBlack) {
                // The result handlers, not this call, flip isBlack, and only when the server
                // reports success.
                removeFromBlackList();
            } else {
                addToBlackList();
            }
        }

        @Override
        public void onReport() {
            Intent intent = new Intent(getActivity(), TipOffActivity.class);
            intent.putExtra("data_from", 1);
            // The same user id is sent both as the reported user and as the reference id, with
            // data source 1.
            intent.putExtra("user_id", Long.parseLong(userId));
            intent.putExtra("reference_id", Long.parseLong(userId));
            startActivity(intent);
        }
    };

    public void sendBerry() {
        // Network work runs on the computation scheduler and the result on the main thread,
        // because the success path touches views.
        ApiClient2.plantBerry(userId)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        // A null result shows nothing; a non-ok result shows the server message.
                        if (baseResult == null || !baseResult.isOk()) {
                            if (baseResult != null) showToast(baseResult.getMsg());
                        } else {
                            if (userInfo != null) {
                                // Increments the berry count locally and redraws the info tab
                                // instead of refetching the profile.
                                userInfo.berryCount++;
                                inforFragment.showUserInfo(userInfo);
                            }
                            showToast(getString(R.string.personal_page_planberry_succ));
                            View view = new View(getContext());
                            view.setBackgroundResource(R.mipmap.prof_img_berryact);//画面上漂浮
                            // Starting x is half the screen width minus 73; on a 1080-wide screen
                            // that is 467. playBerryAnimation overrides x at once with its own
                            // first keyframe.
                            view.setX(CommonUtils.getScreenWidth(getContext()) / 2 - 73);
                            // Sized to 20% of screen width by 80% of that, so a 1080-wide screen
                            // gives 216 by 172 (172.8 truncated).
                            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                                    (int) (CommonUtils.getScreenWidth(getContext()) * 0.2),
                                    (int) (CommonUtils.getScreenWidth(getContext()) * 0.2 * 0.8));
                            ((FrameLayout) mCoordinatorLayout.getParent()).addView(view, imageParams);
                            playBerryAnimation(view);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        showToast(error.getMessage());
                    }
                });
    }

    //草莓动画
    private void playBerryAnimation(View view) {
        // x passes through four keyframes over 1000 ms: centre minus 10%, 75%, 25%, then centre
        // minus 10% again. On a 1080-wide screen that is 432, 810, 270, 432.
        ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "x", CommonUtils.getScreenWidth(getContext()) / 2 - (int) (CommonUtils.getScreenWidth(getContext()) * 0.1), (int) (CommonUtils.getScreenWidth(getContext()) * 0.75), (int) (CommonUtils.getScreenWidth(getContext()) * 0.25), CommonUtils.getScreenWidth(getContext()) / 2 - (int) (CommonUtils.getScreenWidth(getContext()) * 0.1));
        moveX.setDuration(1000);

        // Rises from the bottom edge to mid-screen over the same 1000 ms as the sideways sway.
        ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "y", CommonUtils.getScreenHeight(getContext()), CommonUtils.getScreenHeight(getContext()) / 2);
        moveY.setDuration(1000);

        // Fades from 1200 ms to 1500 ms, together with the scale-up.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        alphaAnimator.setDuration(300);
        alphaAnimator.setStartDelay(1200);

        // These two keep the default 300 ms duration, so the image shrinks to 0.8 from 1000 to
        // 1300 ms.
        ObjectAnimator scaleXAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", 1, 0.8f);
        scaleXAnimator1.setStartDelay(1000);
        ObjectAnimator scaleYAnimator1 = ObjectAnimator.ofFloat(view, "scaleY", 1, 0.8f);
        scaleYAnimator1.setStartDelay(1000);

        // From 1200 ms the scale runs from 0.8 to 5 and overlaps the shrink above; both animators
        // write scaleX and scaleY while they overlap.
        ObjectAnimator scaleXAnimator2 = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 5f);
        scaleXAnimator2.setStartDelay(1200);
        ObjectAnimator scaleYAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 5f);
        scaleYAnimator2.setStartDelay(1200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveX, moveY, alphaAnimator, scaleXAnimator1, scaleYAnimator1, scaleXAnimator2, scaleYAnimator2);
        animatorSet.start();
        // The listener is added after start(), but the set runs asynchronously, so the end
        // callback still arrives and removes the temporary view.
        animatorSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (view != null) {
                    ((FrameLayout) mCoordinatorLayout.getParent()).removeView(view);
                }
            }
        });
    }

    /**
     * 取消拉黑接口调用
     */
    private void removeFromBlackList() {
        // Observed on the main thread and unsubscribed at DESTROY, so the result cannot reach a
        // destroyed fragment.
        ApiClient2.deleteBlacklist(userId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY))
                .subscribe(this::onRemoveBlackResult, OtherPersonCentreFragment::onRemoveBlackError);
    }


    /**
     * Clears isBlack only when the server confirms; otherwise shows the server's message and
     * leaves the state as it was.
     */
    final void onRemoveBlackResult(BaseResult baseResult) {
        if (baseResult.isOk()) {
            showToast(getString(R.string.person_home_black_cancel));
            isBlack = false;
        } else {
            showToast(baseResult.msg);
        }
    }

    /**
     * Errors are dropped, leaving isBlack unchanged.
     */
    static void onRemoveBlackError(Throwable error) {
        //nothing
    }

    /**
     * 拉黑接口调用
     */
    private void addToBlackList() {
        // Unlike removal, this is bound with bindToLifecycle, which ends the subscription at the
        // lifecycle event matching the one it subscribed in.
        ApiClient2.addBlacklistCopy(userId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::onAddBlackResult, OtherPersonCentreFragment::onAddBlackError);
    }

    /**
     * Sets isBlack only on a confirmed success, so the next dialog offers unblock.
     */
    final void onAddBlackResult(BaseResult baseResult) {
        if (baseResult.isOk()) {
            showToast(getString(R.string.person_home_blacked));
            isBlack = true;
        } else {
            showToast(baseResult.msg);
        }
    }

    /**
     * Errors are dropped, leaving isBlack unchanged.
     */
    static void onAddBlackError(Throwable error) {
        //nothing
    }

    /**
     * Fades the title-bar avatar and name with the header collapse. The avatar is loaded lazily
     * and only once userInfo exists.
     */
    PersonInforBehavior.AlphaListener personInforListener = new PersonInforBehavior.AlphaListener() {
        @Override
        public void onAlphaChanged(float alpha) {
            //首次回调时显示顶部小头像
            if (smallHeadImage.getVisibility() == View.GONE && userInfo != null) {
                // The GONE-to-VISIBLE check makes the image load and text restyle happen once per
                // collapse. If userInfo is still null, only the alpha is applied.
                smallHeadImage.setVisibility(View.VISIBLE);
                String imgUrl = ImageUrls.buildImageUrl(userInfo.pic, ImageUrls.ImageSize.SMALL);
                ImageLoader.init(activity).displayBitmapCropped(imgUrl, smallHeadImage, R.mipmap.photo_default, true, 60);
                titleNameView.setTextSize(15);
                titleNameView.setTextColor(Color.parseColor("#40353d"));
            }
            // Alpha is applied on every callback, including the first, so the avatar and name
            // track the scroll continuously.
            smallHeadImage.setAlpha(alpha);
            titleNameView.setAlpha(alpha);
        }

        @Override
        public void onAlphaReset(float alpha) {
            //隐藏顶部小头像
            if (smallHeadImage.getVisibility() == View.VISIBLE) {
                // Hides the avatar and returns the title to size 16 and full opacity. The next
                // collapse then reloads the avatar, because visibility is back to GONE.
                smallHeadImage.setVisibility(View.GONE);
                titleNameView.setTextSize(16);
                titleNameView.setTextColor(Color.parseColor("#40353d"));
                titleNameView.setAlpha(1);
            }
        }
    };

    /**
     * 获取外部参数
     *
     * @param intent
     */
    public void readIntentArgs(Intent intent) {
        // Must be called before the fragment's view is created; the pager setup and both startup
        // requests read userId.
        isBackHome = intent.getBooleanExtra("isBackHome", false);
        userId = intent.getStringExtra("userId");
        fromWhichPage = intent.getStringExtra("fromWhichPage");
        // Defaults to -1 when the Intent has no position extra.
        position = intent.getIntExtra("position", -1);//目前应该不用该字段

        String myId = SettingPreference.getUserId(getActivity());
        // Calls equals on userId, so the Intent is expected to carry a non-null "userId" extra.
        if (userId.equals(myId)) {
            isSelf = true;
        } else {
            isSelf = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadUserInfo() {
            // Two chained requests: the profile first, then, inside flatMap, the guardian ranking
            // for that user.
            ApiClient2.getUserInfo(userId)
                    .subscribeOn(rx.schedulers.Schedulers.computation())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .flatMap(new rx.functions.Func1<BaseResult<OtherUserInfo>, Observable<? extends BaseResult<GuardianRankData>>>() {
                        @Override
                        public Observable<? extends BaseResult<GuardianRankData>> call(BaseResult<OtherUserInfo> baseResult) {

                            //刷新个人信息
                            Observable<BaseResult<GuardianRankData>> observable = null;
                            // A successful profile is stored in userInfo and pushed to the info
                            // tab, the tab titles and the header before the second request is
                            // built. flatMap runs on the main thread because of the observeOn
                            // above, so these view updates are allowed.
                            if (baseResult != null && baseResult.isOk()) {
                                final OtherUserInfo result = baseResult.getResult();
                                userInfo = result;
                                inforFragment.showUserInfo(result);
                                updateTabTitles(result.sex);
                                bindUserInfo(result);
                                //拉取守护榜
                                Map<String, String> params = new HashMap<>();
                                // Asks for page 1 with 3 entries of rank type 5 for this user's
                                // id.
                                params.put("anchorId", userInfo.id);
                                params.put("page", "1");
                                params.put("pageSize", "3");
                                params.put("type", "5");
                                observable = ApiClient2.getGuardianRank(params).subscribeOn(rx.schedulers.Schedulers.computation());

                            }
                            return observable;
                        }
                    })//连续请求
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<BaseResult<GuardianRankData>>() {
                        @Override
                        public void call(BaseResult<GuardianRankData> result) {
                            // Only an ok ranking result reaches the info tab; anything else leaves
                            // it untouched.
                            if (result != null && result.isOk()) {
                                GuardianRankData guardianRankData = result.getResult();
                                inforFragment.showGuardianRank(guardianRankData);
                            }
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            //失败，暂不处理
                        }
                    });
    }

    /**
     * 更新tablayout的标题 根据性别显示"他的资料"或"她的资料"
     *
     * @param sex
     */
    public void updateTabTitles(String sex) {
        TabLayout.Tab tab0 = mTabLayout.getTabAt(0);
        TabLayout.Tab tab1 = mTabLayout.getTabAt(1);

        // "1" selects the male titles and "0" the female ones; any other value keeps the current
        // titles. Both tabs must already exist, so this runs only after setupWithViewPager.
        if ("1".equals(sex)) {//男性
            tab0.setText("他的动态");
            tab1.setText("他的资料");
        } else if ("0".equals(sex)) {
            tab0.setText("她的动态");
            tab1.setText("她的资料");
        }
    }

    /**
     * 获得自己的黑名单信息
     */
    private void loadBlackList() {

        // Fetches the signed-in user's whole blacklist and scans it for the viewed user's id.
        RetrofitClientFactory.getDefaultClient()
                .create(UserService.class)
                .getBlackList()
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BaseResult<BlackListUser>>() {
                    @Override
                    public void call(BaseResult<BlackListUser> baseResult) {
                        if (baseResult.isOk()) {
                            BlackListUser blackListUser = baseResult.getResult();
                            if (blackListUser != null && blackListUser.getBlackList() != null && blackListUser.getBlackList().size() > 0) {
                                List<BlackListUser.BlackListEntity> blist = blackListUser.getBlackList();
                                for (int i = 0; i < blist.size(); i++) {
                                    // Ids are compared as strings, so a numeric entry id 123
                                    // matches a userId of "123". The loop returns at the first
                                    // match.
                                    if (TextUtils.equals(String.valueOf(blist.get(i).getId()), userId)) {
                                        isBlack = true;
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * The request sends the current follow state read from the userInfo passed in. The result is
     * written to the field of the same name, which onClick passes in, so both refer to the same
     * object.
     */
    public void toggleAttention(final OtherUserInfo userInfo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("attentionId", userId);
        // dataFrom is always sent as an empty string from this screen.
        params.put("dataFrom", "");
        params.put("isAttention", "" + userInfo.attentionAuthor);
        ApiClient2.payAttention(params)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(new rx.functions.Action0() {
                    @Override
                    public void call() {        // 发送event
                        EventBus.getDefault().post("ref_mine_observable", true);
                        EventBus.getDefault().post("ref_star_observable", true);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BaseResult<PayAttentionEntity>>() {
                    @Override
                    public void call(BaseResult<PayAttentionEntity> baseResult) {
                        if (baseResult.isOk() && baseResult.getResult() != null) {
                            // The server's attentionStatus replaces the local flag. 0 means not
                            // followed and plays the animation back to the add button; any other
                            // value plays the animation to the followed button.
                            OtherPersonCentreFragment.this.userInfo.attentionAuthor = baseResult.getResult().getAttentionStatus();
                            if (OtherPersonCentreFragment.this.userInfo.attentionAuthor == 0) {
                                animateAttentionButtons(addAttentionView, addAttentionedView, false);
                            } else {
                                animateAttentionButtons(addAttentionView, addAttentionedView, true);
                            }
                        } else {
                            // A non-ok result or a null payload shows the server message and
                            // leaves the buttons as they are.
                            showToast(baseResult.getMsg());
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        //失败
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * 关注按钮变化动画
     *
     * @param addAttentionView
     * @param addAttentionedView
     */
    public void animateAttentionButtons(final ImageView addAttentionView, final ImageView addAttentionedView, boolean isAttention) {
        // Follow path: the add button turns 0 to 180 degrees and fades out from 100 to 400 ms,
        // while the followed button turns 180 to 360 degrees and fades in over the same window.
        ObjectAnimator hideRotationAnimator = ObjectAnimator.ofFloat(addAttentionView, "rotation", 0f, 180f);
        hideRotationAnimator.setDuration(300);
        ObjectAnimator hideAlphaAnimator = ObjectAnimator.ofFloat(addAttentionView, "alpha", 1, 0f);
        hideAlphaAnimator.setDuration(300);
        hideAlphaAnimator.setStartDelay(100);

        ObjectAnimator showRotationAnimator = ObjectAnimator.ofFloat(addAttentionedView, "rotation", 180f, 360f);
        showRotationAnimator.setDuration(300);
        showRotationAnimator.setStartDelay(100);
        ObjectAnimator showAlphaAnimator = ObjectAnimator.ofFloat(addAttentionedView, "alpha", 0f, 1);
        showAlphaAnimator.setDuration(300);
        showAlphaAnimator.setStartDelay(100);

        // Unfollow path, the mirror image: the followed button turns back 360 to 180 degrees and
        // fades out, and the add button turns 180 to 0 degrees and fades in.
        ObjectAnimator hideRotationAnimator1 = ObjectAnimator.ofFloat(addAttentionedView, "rotation", 360f, 180f);
        hideRotationAnimator1.setDuration(300);
        ObjectAnimator hideAlphaAnimator1 = ObjectAnimator.ofFloat(addAttentionedView, "alpha", 1, 0f);
        hideAlphaAnimator1.setDuration(300);
        hideAlphaAnimator1.setStartDelay(100);

        ObjectAnimator showRotationAnimator1 = ObjectAnimator.ofFloat(addAttentionView, "rotation", 180f, 0f);
        showRotationAnimator1.setDuration(300);
        showRotationAnimator1.setStartDelay(100);
        ObjectAnimator showAlphaAnimator1 = ObjectAnimator.ofFloat(addAttentionView, "alpha", 0f, 1);
        showAlphaAnimator1.setDuration(300);
        showAlphaAnimator1.setStartDelay(100);

        // bindUserInfo can leave the add button INVISIBLE, and animating alpha does not change
        // visibility, so it is made visible when its show rotation starts.
        showRotationAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                addAttentionView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        AnimatorSet animatorSet0 = new AnimatorSet();
        AnimatorSet animatorSet1 = new AnimatorSet();
        // Only one of the two sets is started; the other is built and never used.
        if (isAttention) {
            animatorSet0.playTogether(hideRotationAnimator, hideAlphaAnimator, showAlphaAnimator, showRotationAnimator);
            animatorSet0.start();
        } else {
            animatorSet1.playTogether(hideRotationAnimator1, hideAlphaAnimator1, showAlphaAnimator1, showRotationAnimator1);
            animatorSet1.start();

        }
    }

    public void bindUserInfo(OtherUserInfo bean) {
        // Uses the small image size with the same cropped-bitmap options as the collapsed
        // title-bar avatar.
        String imgUrl = ImageUrls.buildImageUrl(bean.pic, ImageUrls.ImageSize.SMALL);
        ImageLoader.init(activity).displayBitmapCropped(imgUrl, iv_headimg, R.mipmap.photo_default, true, 60);
        levelView.setLevelInfo(bean.mname, bean.prefix, bean.lv);
        levelView.setAnchorLevel(bean.anchorLevelId);
        tv_nickname.setText(bean.name);
        tv_uid.setText("ID: " + bean.id);
        CommonUtils.setGenderIcon(bean.sex, iv_sex);
        // An empty signature shows a fixed placeholder meaning "this person is lazy and wrote
        // nothing".
        signatureView.setText(TextUtils.isEmpty(bean.signature) ? "这个人很懒，什么都没写" : bean.signature);
        // An empty or "0" following count shows "0"; the fans count is shown as the raw string
        // with no such fallback.
        if (TextUtils.isEmpty(bean.attentionCount) || "0".equals(bean.attentionCount)) {
            attentionNumView.setText("0");
        } else {
            attentionNumView.setText(bean.attentionCount);
        }
        tv_fansnum.setText(bean.fansCount);
        titleNameView.setText(bean.name);

        // A status of 0 shows the add button. Any other status hides it as INVISIBLE, which keeps
        // its layout space so the unfollow animation can bring it back in place. The followed
        // button is made visible in both cases.
        if (bean.attentionAuthor == 0) {//已经关注就不显示
            addAttentionView.setVisibility(View.VISIBLE);
            addAttentionedView.setVisibility(View.VISIBLE);
        } else {
            addAttentionView.setVisibility(View.INVISIBLE);
            addAttentionedView.setVisibility(View.VISIBLE);
        }

    }
}
