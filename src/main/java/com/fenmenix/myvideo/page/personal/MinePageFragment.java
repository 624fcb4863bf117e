/*
 * Shows the signed-in user's personal page: a profile header with cover image, level, counts and
 * gift totals, the account balances, an optional diamond count, the top three contributor avatars,
 * and entry points to other screens. init reads the cached UserInfoData, registers RxEventBus
 * observables and subscribes to them, and data() starts the first load through reloadData.
 * loadContributions fetches the person-page profile, stores it in userInfo, fills the header, and
 * then chains into the guardian contribution request; getMoney fetches balances separately, and
 * the local diamond count is read from preferences. Most click handlers depend on userInfo and
 * show a retry toast while it is still null. Bus events for refresh, photo change, a double tap on
 * the tab, payment completion and new-message flags re-run parts of this loading, and onDestroy
 * unregisters all seven registrations.
 */
package com.fenmenix.myvideo.page.personal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.activity.MessageListActivity;
import com.fenmenix.myvideo.activity.SettingMoreActivity;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ContributionEntity;
import com.fenmenix.myvideo.entity.PersonPageUserInfo;
import com.fenmenix.myvideo.entity.UserAccountInforEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.game.common.api.GameApiClient;
import com.fenmenix.myvideo.live.gift.sendgift.GameCoinResult;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.livenew.my.AttentionActivity;
import com.fenmenix.myvideo.livenew.my.ExchangeGoldActivity;
import com.fenmenix.myvideo.livenew.my.RechargeBeansActivity;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankActivity;
import com.fenmenix.myvideo.page.live.BerryListActivity;
import com.fenmenix.myvideo.page.other.WebActivity;
import com.fenmenix.myvideo.page.other.WebPageLauncher;
import com.fenmenix.myvideo.page.personal.activity.PersonalSpaceActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.BuglyHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.NewMessagePrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.event.RxEventBus;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.DampView;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.kogitune.activity_transition.ActivityTransitionLauncher;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 个人中心
 */
public class MinePageFragment extends BaseFragment {
    public static final String USER_ID = "userId";
    /**
     * The fully qualified class name serves as the log tag and is also passed to PhotoActivity as
     * the "fromWhichPage" extra.
     */
    private static final String TAG = MinePageFragment.class.getName();

    //用户资料部分
    @BindView(R.id.sl_head) DampView sl_head;
    @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.fmp_bottom_ll) LinearLayout fmp_bottom_ll;
    @BindView(R.id.fmp_info_rl) RelativeLayout fmp_info_rl;//个人信息
    @BindView(R.id.fmp_info_bg_iv) ImageView fmp_info_bg_iv;//封面图片
    @BindView(R.id.fmp_id_tv) TextView fmp_id_tv;//id
    @BindView(R.id.notifyIv) ImageView notifyIv;//新商城消息红点
    @BindView(R.id.iv_minepage_msgdot) ImageView iv_msgdot;//消息图标
    @BindView(R.id.fans_Contribution_first_iv) public ImageView iv_first_icon;//第一贡献
    @BindView(R.id.fans_Contribution_second_iv) public ImageView iv_second_icon;
    @BindView(R.id.fans_Contribution_thirdly_iv) public ImageView iv_thirdly_icon;
    @BindView(R.id.rl_level) LevelView rl_level;//等级图标
    @BindView(R.id.accept_gift_tv) TextView accept_gift_tv;//礼物收出
    @BindView(R.id.give_gift_tv) TextView give_gift_tv;
    @BindView(R.id.fmp_nickname_tv) TextView fmp_nickname_tv;// 姓名
    @BindView(R.id.fmp_sex_iv) ImageView fmp_sex_iv;
    @BindView(R.id.fmp_att_fans_ll) LinearLayout fmp_att_fans_ll;
    @BindView(R.id.fmp_attent_tv) TextView fmp_attent_tv;//关注数量
    @BindView(R.id.fmp_fans_tv) TextView fmp_fans_tv;//粉丝数量
    @BindView(R.id.fmp_berriesNum_tv) TextView fmp_berriesNum_tv;//莓果数量
    @BindView(R.id.fmp_signature_tv) TextView fmp_signature_tv;//签名
    @BindView(R.id.fmp_earnings_ll) RelativeLayout fmp_earnings_ll;//个人账户部分
    @BindView(R.id.fmp_earnings_tv) TextView fmp_earnings_tv;
    @BindView(R.id.fmp_balance_ll) RelativeLayout fmp_balance_ll;
    @BindView(R.id.fmp_balance_tv) TextView fmp_balance_tv;
    @BindView(R.id.fmp_diamond_ll) View diamondContainer;//钻石
    @BindView(R.id.fmp_diamond_tv) TextView fmp_diamond_tv;
    @BindView(R.id.fmp_level_rl) RelativeLayout fmp_game_center_rl;//等级
    @BindView(R.id.my_level_tv) TextView my_level_tv;//等级

    @BindView(R.id.view_mine_findsociety) View view_findsocity;//家族间的横线
    @BindView(R.id.fmp_mine_space_rl) RelativeLayout fmp_mine_space_rl;//空间
    @BindView(R.id.fmp_mine_fans_Contribution_rl) RelativeLayout fmp_mine_fans_Contribution_rl;//粉丝贡献
    @BindView(R.id.fmp_mine_attest_rl) RelativeLayout fmp_mine_attest_rl;//实名认证
    @BindView(R.id.fmp_mine_findsociety_rl) RelativeLayout fmp_mine_findsociety_rl;//家族入口
    @BindView(R.id.fmp_mine_set_rl) RelativeLayout fmp_mine_set_rl;//设置
    @BindView(R.id.fmp_mine_fans_diamondshop) RelativeLayout rl_diamondshop;//钻石商店

    @BindView(R.id.view_diamond_divideline) View view_diamondline;

    /**
     * Cached user record from SettingPreference. Its anchorFlag decides whether the family entry
     * is shown, and it is re-read whenever a true ref_mine_observable event arrives.
     */
    private UserInfoData userData;
    /**
     * Used as both width and height of the cover image override, so the cover is decoded as a
     * square with the screen's width.
     */
    private int screenWidth;

    /**
     * Null until the first successful person-page response in loadContributions, and replaced on
     * every later one. A successful response with an empty result sets it back to null, which
     * makes the click handlers show the retry toast again.
     */
    private PersonPageUserInfo userInfo;
    /**
     * Obtained once in init and used by onIdClick to copy the user ID.
     */
    private ClipboardManager clipboardManager;
    /**
     * The bus observables are kept as fields so that unregisterObservers can hand the same
     * instances back under the same keys.
     */
    private Observable<Boolean> mineObservable;
    private Observable<Boolean> moneyObservable;
    private Observable<Boolean> doubleClickObservable;
    private Observable<String> photoObservable;
    private Observable<String> paymentObservable;
    MenuItem menuItem;
    private Observable<Boolean> newShopMsgObservable;
    Observable<Boolean> newMsgObservable;
    /**
     * Set in init to 160 dp converted to pixels.
     */
    private int avatarSize;
    /**
     * Set in init to 92 dp converted to pixels.
     */
    private int rankIconSize;
    /**
     * Holds the last gb value from the account request as a string, written by
     * handleAccountResult.
     */
    private String goldCount;
    WeakHandler dataHelper = new WeakHandler();


    @Override
    public void onResume() {
        super.onResume();
        // 在onResume中  友盟自动化统计
        AnalyticsHelper.onPageStart("me_page");
        MobclickAgent.onPageStart("我的页面");
    }

    // 在onPause中   友盟自动化统计
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.onPageEnd("me_page");
        MobclickAgent.onPageEnd("我的页面");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the registrations made in initObservables and bindObservers when the fragment
        // is destroyed.
        unregisterObservers();
    }

    /**
     * 注销所有的监听事件
     */
    public void unregisterObservers() {
        // The keys must match the registration strings exactly, including their spelling, or the
        // matching registration is not released.
        RxEventBus.getInstance().unregister("ref_mine_observable", mineObservable);
        RxEventBus.getInstance().unregister("ref_mine_photo_observable", photoObservable);
        RxEventBus.getInstance().unregister("ref_mine_momey_observable", moneyObservable);
        RxEventBus.getInstance().unregister("main_double_click_bottom_navigation_user", doubleClickObservable);
        RxEventBus.getInstance().unregister("is_has_new_msg_push", newMsgObservable);
        RxEventBus.getInstance().unregister("is_has_new_shop_msg_push_meg", newShopMsgObservable);
        RxEventBus.getInstance().unregister("payment_over", paymentObservable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_page;
    }

    @Override
    public void onClick(View v){

    }

    @Override
    public void init(View view) {
        // 根据是否有新消息切换消息图标
        if (NewMessagePrefs.hasAnyNewMsg(getContext())) {
            iv_msgdot.setImageResource(R.drawable.icon_my_btn_message_unread);
        }else {
            iv_msgdot.setImageResource(R.drawable.icon_my_btn_message);
        }

        // Must be loaded before bindObservers and the anchorFlag check below, because both read
        // userData.anchorFlag.
        userData = SettingPreference.getUserInfo(getContext().getApplicationContext());
        // Must run before bindObservers, which subscribes to the fields set here. newMsgObservable
        // is the exception and is registered inside bindObservers itself.
        initObservables();
        bindObservers();

        clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        screenWidth = CommonUtils.getScreenWidth(getContext());

        // Pixel sizes for 160 dp and 92 dp on the current screen density.
        avatarSize = CommonUtils.dp2pxSigned(getContext(), 160);
        rankIconSize = CommonUtils.dp2pxSigned(getContext(), 92);
        sl_head.setImageView(fmp_info_bg_iv);
        // Feature switches hide the diamond balance and the diamond shop entry. bindObservers
        // applies the same checks again.
        if (!FeatureSwitches.isDiamondEnabled()) {
            diamondContainer.setVisibility(View.GONE);
        }

        if (!FeatureSwitches.isMallEnabled()) {
            rl_diamondshop.setVisibility(View.GONE);
        }

        // Only an anchorFlag of exactly "1" shows the family entry and its divider. Comparing
        // against the literal first means a null anchorFlag falls into the hidden branch.
        if ("1".equals(userData.anchorFlag)){
            fmp_mine_findsociety_rl.setVisibility(View.VISIBLE);
            view_findsocity.setVisibility(View.VISIBLE);
        }else{
            fmp_mine_findsociety_rl.setVisibility(View.GONE);
            view_findsocity.setVisibility(View.GONE);
        }
    }

    public void initObservables() {
        // Each register call returns an Observable bound to its key. The photo and payment events
        // carry Strings, and the others carry Booleans.
        mineObservable = RxEventBus.getInstance().register("ref_mine_observable", Boolean.class);
        photoObservable = RxEventBus.getInstance().register("ref_mine_photo_observable", String.class);
        moneyObservable = RxEventBus.getInstance().register("ref_mine_momey_observable", Boolean.class);
        doubleClickObservable = RxEventBus.getInstance().register("main_double_click_bottom_navigation_user",
                Boolean.class);

        newShopMsgObservable = RxEventBus.getInstance().register("is_has_new_shop_msg_push_meg", Boolean.class);
        paymentObservable = RxEventBus.getInstance().register("payment_over", String.class);
    }

    /**
     * Identity function used as a filter, so only true events pass and false events are dropped.
     */
    static Boolean mapVisibility(Boolean value) {
        return value;
    }

    /**
     * As a filter this passes any non-null path, including an empty string.
     */
    static Boolean mapString(String value) {
        return value != null;
    }

    public void bindObservers() {

        // A true refresh event re-reads the cached user and reloads the profile, balances and
        // local diamonds.
        mineObservable
                .observeOn(AndroidSchedulers.mainThread())
                .filter(MinePageFragment::mapVisibility)
                .subscribe(new EventSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean value) {
                        userData = SettingPreference.getUserInfo(getContext().getApplicationContext());
                        reloadData();
                    }

                    @Override
                    protected void onEventError(Throwable e) {
                    }
                });

        // The event value is an image path. It is expanded to the BIG size URL and shown on the
        // cover right away, and then loadContributions refetches the profile, which sets the cover
        // again in fillUserInfo.
        photoObservable
                .observeOn(AndroidSchedulers.mainThread())
                .filter(MinePageFragment::mapString)
                .subscribe(new EventSubscriber<String>() {
                    @Override
                    protected void onEvent(String value) {
                        ImageLoader.init(getContext()).displayBitmapCropped(ImageUrls.buildImageUrl(value, ImageUrls.ImageSize.BIG), fmp_info_bg_iv, R.mipmap.photo_default, false, 0);
                        loadContributions();
                    }

                    @Override
                    protected void onEventError(Throwable e) {
                    }
                });

        // Drives the shop red dot: true shows notifyIv, and false hides it.
        newShopMsgObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean value) {
                        if (value) {
                            notifyIv.setVisibility(View.VISIBLE);
                        } else {
                            notifyIv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onEventError(Throwable e) {
                    }
                });

        // A double tap on the user tab refetches the profile, contributions and balances, but not
        // the local diamond count, unlike reloadData. The event value is ignored.
        doubleClickObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean value) {
                        loadContributions();
                        getMoney();
                    }

                    @Override
                    protected void onEventError(Throwable e) {
                    }
                });

        // Any payment_over value triggers a balance refresh. An error on this stream shows a
        // throttled toast, and under the Rx contract the subscription ends after onError, so later
        // payments no longer refresh from here.
        paymentObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.showThrottledToast(getActivity(), getString(R.string.refrushBeanFail));
                    }

                    @Override
                    public void onNext(String value) {
                        getMoney();
                    }

                });

        // Registered and subscribed in the same place. A true value selects the unread message
        // icon, and false selects the normal one.
        newMsgObservable = RxEventBus.getInstance().register("is_has_new_msg_push", Boolean.class);
        newMsgObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean value) {
                        iv_msgdot.setImageResource(value ? R.drawable.icon_my_btn_message_unread : R.drawable.icon_my_btn_message);
                    }

                    @Override
                    protected void onEventError(Throwable e) {
                    }
                });

        // Applies the same visibility rules as init after the subscriptions are set up.
        if (!FeatureSwitches.isDiamondEnabled()) {
            diamondContainer.setVisibility(View.GONE);
        }

        if (!FeatureSwitches.isMallEnabled()) {
            rl_diamondshop.setVisibility(View.GONE);
        }

        if ("1".equals(userData.anchorFlag)){
            fmp_mine_findsociety_rl.setVisibility(View.VISIBLE);
            view_findsocity.setVisibility(View.VISIBLE);
        }else{
            fmp_mine_findsociety_rl.setVisibility(View.GONE);
            view_findsocity.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the profile-and-contributions chain and the balance request independently, so their
     * results can arrive in either order. The diamond count comes from preferences, not from the
     * network.
     */
    public void reloadData() {
        loadContributions();
        getMoney();
        if (FeatureSwitches.isDiamondEnabled()) {
            loadLocalDiamonds();
        }
    }

    /** The tab's first load: reloadData is the load hook the base class runs once the views are set up. */
    @Override
    public void data() {
        reloadData();
    }



    /**
     * 填充用户信息
     */
    private void fillUserInfo(PersonPageUserInfo userInfo) {

        // A null profile is only logged, and every view keeps its previous content.
        if (userInfo == null) {
            CommonUtils.logError(TAG, "用户信息为空，不设置");
            return;
        }

        // The cover uses the profile picture at BIG size, forced to screenWidth by screenWidth,
        // with the default head image used both as placeholder and on error.
        String avatarUrl = ImageUrls.buildImageUrl(userInfo.pic, ImageUrls.ImageSize.BIG);
        GlideWrapper.forContext(getContext())
                .loadDrawable(avatarUrl)
                .setPlaceholderRes(R.mipmap.personal_home_page_head)
                .setErrorRes(R.mipmap.personal_home_page_head)
                .setOverrideSize(screenWidth, screenWidth)
                .into(fmp_info_bg_iv);

        // 设置等级信息
        rl_level.setLevelInfo(userInfo.mname, userInfo.prefix, userInfo.lv);
        // The sex field selects the gender icon.
        CommonUtils.setGenderIcon(userInfo.sex, fmp_sex_iv);
        fmp_nickname_tv.setText(CommonUtils.removeWhitespace(userInfo.name));
        // A count is parsed only when isNumeric accepts it, and any other value shows as 0. For
        // example, attentionCount "12" displays the label followed by 12, while null or "abc"
        // displays the label followed by 0.
        fmp_attent_tv.setText(getString(R.string.mine_attent_str) + (CommonUtils.isNumeric
                (userInfo.attentionCount) ? Integer.parseInt(userInfo.attentionCount) : 0));
        fmp_fans_tv.setText(getString(R.string.mine_fans_str) + (CommonUtils.isNumeric(userInfo.fansCount)
                ? Integer.parseInt(userInfo.fansCount) : 0));
        // berryCount is appended as is, so a null value shows as the text "null" through string
        // concatenation.
        fmp_berriesNum_tv.setText(getString(R.string.msg_noti_berries) + " " + userInfo.berryCount);
        // The "送礼" label is shown with allCost in accept_gift_tv, and "收礼" is shown with
        // allReceive in give_gift_tv. The labels follow the values, not the view names.
        accept_gift_tv.setText("送礼 " + CommonUtils.formatTenThousands(userInfo.allCost));
        give_gift_tv.setText("收礼 " + CommonUtils.formatTenThousands(userInfo.allReceive));

        // A null or empty signature is replaced by the nav_lazy_no_future string.
        fmp_signature_tv.setText(TextUtils.isEmpty(userInfo.signature) ? getString(R.string
                .nav_lazy_no_future) : userInfo.signature);
        // The ID is shown after the "ID:" prefix and two spaces. The level is shown as "Lv"
        // followed by the integer levelId, for example "Lv7".
        fmp_id_tv.setText("ID:  " + userInfo.id);
        my_level_tv.setText("Lv" + Integer.toString(userInfo.levelId));

    }

    /**
     * 个人信息区域点击事件
     */
    @OnClick(R.id.fmp_info_rl)
    void onInfoClick() {
    }

    @OnClick(R.id.fmp_info_bg_iv)
    void onPhotoClick() {
        // Opens the photo viewer only after the profile has loaded. The cover ImageView is the
        // shared element of the transition.
        if (userInfo != null) {
            Intent intent = new Intent(getContext(), PhotoActivity.class);
            intent.putExtra("userId", userInfo.id);
            intent.putExtra("nickName", userInfo.name);
            intent.putExtra("photoUrl", ImageUrls.buildImageUrl(userInfo.pic, ImageUrls.ImageSize.BIG));
            intent.putExtra("fromWhichPage", TAG);
            ActivityTransitionLauncher.with(getActivity()).from(fmp_info_bg_iv).launch(intent);
        }
    }

    /**
     * 绑定id点击事件，copy采用
     */
    @OnClick(R.id.fmp_id_tv)
    void onIdClick() {
        // Before the profile loads, an empty string is copied and the "copied" toast is still
        // shown.
        ClipData clip = ClipData.newPlainText(null, userInfo != null ? userInfo.id : "");
        clipboardManager.setPrimaryClip(clip);
        showToastRes(R.string.edit_had_copy_clipboard);
    }

    /**
     * 绑定关注点击事件
     */

    @OnClick(R.id.fmp_attent_tv)
    void attentClick() {
        // The Umeng event is sent before the null check, so taps are counted even when no data is
        // loaded.
        MobclickAgent.onEvent(mActivity, "attention");
        if (userInfo == null){
            showToast("数据为空请刷新重试");
        }else {
            Intent intent = new Intent();
            intent.setClass(getContext(), AttentionActivity.class);
            intent.putExtra("userId",userInfo.id);
            startActivity(intent);
        }
    }

    /**
     * 粉丝贡献
     */
    @OnClick(R.id.fmp_mine_fans_Contribution_rl)
    void fansContributionClick(){
        // The analytics event is sent before the null check. The extras name the user as the
        // anchor, pass the BIG avatar URL, and set isJumpHomePage to true.
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,"me_watch_list");
        if (userInfo==null){
            showToast("数据为空请刷新重试");
        }else {
            Intent intent = new Intent();
            intent.setClass(getContext(),GuardianRankActivity.class);
            intent.putExtra("anchorId",userInfo.id);
            intent.putExtra("anchor_pic",ImageUrls.buildImageUrl(userInfo.pic,ImageUrls.ImageSize.BIG));
            intent.putExtra("isJumpHomePage",true);
            startActivity(intent);
        }
    }

    /**
     * 绑定粉丝点击事件
     */
    @OnClick(R.id.fmp_fans_tv)
    void fansClick() {
        MobclickAgent.onEvent(mActivity, "fans");

        if (userInfo == null) {
            showToast("数据为空请刷新重试");
        } else {
            Intent intent = new Intent();
            intent.setClass(getContext(), FansActivity.class);
            intent.putExtra("userId", userInfo.id);
            // fansNum is passed as the raw string from the profile, without the numeric check used
            // for display.
            intent.putExtra("fansNum", userInfo.fansCount);
            startActivity(intent);
        }
    }

    @OnClick(R.id.fmp_mine_fans_diamondshop)
    void diamondShopClick(){

    }

    /**
     * 莓果计划
     */
    @OnClick(R.id.fmp_berriesNum_tv)
    void berryClick(){
        // The berry list needs the loaded user ID, so it shows the retry toast until the profile
        // is present.
        if (userInfo == null){
            showToast("数据为空请刷新重试");
        }else {
            Intent intent = new Intent(getContext(), BerryListActivity.class);
            intent.putExtra("userId",userInfo.id);
            startActivity(intent);
        }
    }

    /**
     * 绑定收益点击事件
     */
    @OnClick(R.id.fmp_earnings_ll)
    void earningClick() {
        // No profile is needed here, so the screen opens even before data loads.
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,"me_peas");
        startActivity(new Intent(getContext(), ExchangeGoldActivity.class));
    }

    /**
     * 绑定余额点击事件
     */
    @OnClick(R.id.fmp_balance_ll)
    void balanceClick() {
        // Like the earnings entry, this opens without checking userInfo.
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,"me_my_coins");
        startActivity(new Intent(getContext(), RechargeBeansActivity.class));
    }

    /**
     * 绑定钻石点击事件，只做统计
     */
    @OnClick(R.id.fmp_diamond_ll)
    void diamondClick() {
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "me_diamond");
    }

    /**
     * 空间
     */
    @OnClick(R.id.fmp_mine_space_rl)
    void spaceClick() {
        // This Umeng key is sent on every tap. The TalkingData event is sent only when the space
        // screen actually opens.
        MobclickAgent.onEvent(mActivity, "MainPageActivity_nav_channel");
        if (userInfo == null){
            showToast("数据为空请刷新重试");
        }else {
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,"me_my_space");
            Intent intent = new Intent(getContext(), PersonalSpaceActivity.class);
            intent.putExtra("userId", userInfo.id);
            startActivity(intent);
        }
    }

    /**
     * 绑定等级点击事件
     */
    @OnClick(R.id.fmp_level_rl)
    void onLevelClick() {
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,"me_rank");
        // The level page needs only a Context, so it opens regardless of load state.
        WebPageLauncher.openUserLevelPage(getContext());
    }

    /**
     * 绑定基础资料点击事件
     */
    @OnClick(R.id.iv_info_edit)
    void modifyClick() {
        // The whole profile object is passed as an extra. This putExtra overload only compiles
        // when PersonPageUserInfo is Serializable or Parcelable.
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,"me_modified_data");
        if (userInfo == null){
            showToast("数据为空请刷新重试");
        }else {
            Intent intent = new Intent(getContext(), SettingMyDataActivity.class);
            intent.putExtra("personpageuserinfo", userInfo);
            startActivity(intent);
        }
    }

    /**
     * 绑定实名认证点击事件
     */
    @OnClick(R.id.fmp_mine_attest_rl)
    void onAttestItemClick() {

        // Reads a fresh record from preferences instead of the userData field. A certifyStatus of
        // 1 opens the completion screen without needing the profile, while any other status needs
        // userInfo.id for the web authentication page.
        UserInfoData data = SettingPreference.getUserInfo(getContext());
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "me_identification");
        if(data.certifyStatus==1){
            startActivity(new Intent(getContext(), CertifyCompleteActivity.class));
        }else {
            if (userInfo == null){
                showToast("数据为空请刷新重试");
            }else {
                WebPageLauncher.openRealNameAuthPage(getContext(), userInfo.id, false);
            }
        }
    }

    /**
     * 家族入口点击事件
     */
    @OnClick(R.id.fmp_mine_findsociety_rl)
    void findSocietyClick() {
        // 跳转到家族申请页面
        Intent intent = new Intent(getActivity(), WebActivity.class);
        // The URL is ApiConfig.h5BaseUrl followed by a fixed path, and no user data is attached.
        intent.putExtra("url", ApiConfig.h5BaseUrl+"/app/within/LabourUnionApply/index.html");
        intent.putExtra("pageName", "我的家族");
        startActivity(intent);
    }

    /**
     * 绑定设置点击事件
     */
    @OnClick(R.id.fmp_mine_set_rl)
    void setClick() {
        // Opens the settings screen after recording the tap.
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,"me_set_button");
        Intent intent = new Intent(getContext(), SettingMoreActivity.class);
        startActivity(intent);
    }

    //关于消息的点击事件

    @OnClick(R.id.iv_minepage_msgdot)
    void clickMsg() {
        // Only opens the message list. The dot icon changes through the bus event, not through
        // this click.
        Intent intent = new Intent(getActivity(), MessageListActivity.class);
        startActivity(intent);
    }


    /**
     * Errors are swallowed, which leaves the previous balances on screen. Results are handled on
     * the main thread; which thread runs the request is up to ApiClient2.
     */
    private void getMoney() {
        ApiClient2.getUserAccountInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAccountResult, MinePageFragment::ignoreError);
    }

    /**
     * A no-op error handler. Supplying it stops RxJava from raising OnErrorNotImplementedException
     * when the account request fails.
     */
    static void ignoreError(Throwable throwable) {
    }

    /**
     * Acts only on an OK response with a non-null result. The raw result is cast to
     * UserAccountInforEntity, so a result of another type throws ClassCastException.
     */
    final void handleAccountResult(BaseResult response) {
        if (response.isOk() && response.result != null) {
            UserAccountInforEntity account = (UserAccountInforEntity) response.result;
            // gc is saved as the money preference and shown as the balance. gb is shown as
            // earnings and kept in goldCount.
            SettingPreference.setMoney(Appli.getContext(), String.valueOf(account.gc));
            fmp_earnings_tv.setText(String.valueOf(account.gb));
            fmp_balance_tv.setText(String.valueOf(account.gc));
            goldCount = String.valueOf(account.gb);
            // Tells other listeners that the gold count changed. This is posted only after a
            // successful update.
            RxEventBus.getInstance().post("ref_exchangdiamond_goldnum", true);
        }
    }


    /**
     * Runs only when the new-game switch is on. It reads userInfo.id directly, which relies on its
     * only caller, loadContributions, calling it after userInfo was set to a non-null value.
     */
    private void loadGameCoins() {
        if (FeatureSwitches.isNewGameEnabled()) {
            Map<String, String> map = new HashMap<>();
            map.put("uid", userInfo.id);

            // There is no observeOn here, so the callbacks run on whatever thread GameApiClient
            // emits on. That is why the TextView update below is posted to the view instead of
            // being set directly.
            GameApiClient.getCoins(map).subscribe(new Action1<GameCoinResult>() {
                @Override
                public void call(GameCoinResult response) {
                    handleGameCoins(response);
                }

                public void handleGameCoins(final GameCoinResult response) {
                    // Only code 200 is treated as success. resolveCoin can throw, and the catch
                    // below only logs the error, leaving the stored and shown diamonds unchanged.
                    if (response.getCode() == 200) {
                        try {
                            final int coin = response.resolveCoin();
                            // 更新本地数据
                            SettingPreference.setDiamond(Appli.getContext(), coin);
                            fmp_diamond_tv.post(new Runnable() {
                                @Override
                                public void run() {
                                    fmp_diamond_tv.setText(Integer.toString(coin));
                                }
                            });
                            // 通知更新钻石
                            RxEventBus.getInstance().post("ref_mydiamond_observable", true);
                        } catch (Exception e) {
                            CommonUtils.logThrowable(TAG, "解析最新游戏币失败", e);
                        }

                    } else {
                        // Any other code is logged together with the server message, and nothing
                        // is updated.
                        CommonUtils.logError(TAG, "获取最新游戏币失败, 错误码 " + response.getCode() + ", msg = " + response.getMsg
                                ());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    handleGameCoinError(throwable);
                }

                public void handleGameCoinError(Throwable e) {
                    // Logs the failure only when a Throwable is actually delivered.
                    if (e != null) {
                        CommonUtils.logError(TAG, "获取最新游戏币失败 msg = " + e.getMessage());
                    }
                }
            });
        }
    }

    //本地钻石
    private void loadLocalDiamonds() {
        // Shows the value last saved by loadGameCoins, or whatever SettingPreference returns when
        // nothing has been saved yet.
        int diamond = SettingPreference.getDiamond(mActivity);
        fmp_diamond_tv.setText(String.valueOf(diamond));
    }

    private void loadContributions() {
        SettingPreference.getUserToken(getContext().getApplicationContext());
        // The request runs on the io scheduler and is observed on the main thread, so the flatMap
        // body, which writes views and userInfo, runs on the main thread.
        ApiClient2.getPersonPageUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<BaseResult<PersonPageUserInfo>, Observable<? extends BaseResult<ContributionEntity>>>() {
                    // When the response is OK with a result, this stores userInfo, sets the Bugly
                    // user ID, fills the header, optionally loads game coins, and returns the
                    // contribution request for the same user. When the response is not OK,
                    // userInfo keeps its old value. Every path other than the success path returns
                    // null instead of a request.
                    public Observable<? extends BaseResult<ContributionEntity>> toContributionObservable(BaseResult<PersonPageUserInfo> response) {
                        if (response.isOk()) {
                            userInfo = response.getResult();
                            if (userInfo == null) {
                                showToast("数据为空请刷新重试");
                            } else {
                                BuglyHelper.setUserId(userInfo.id);
                                fillUserInfo(userInfo);
                                if (FeatureSwitches.isDiamondEnabled()) {
                                    loadGameCoins();
                                }
                                return ApiClient2.getGuardianContributionList(userInfo.id);
                            }
                        }
                        return null;
                    }

                    @Override
                    public Observable<? extends BaseResult<ContributionEntity>> call(BaseResult<PersonPageUserInfo> input) {
                        return toContributionObservable(input);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<ContributionEntity>>() {
                    @Override
                    public void call(BaseResult<ContributionEntity> response) {
                        showRankIcons(response);
                    }

                    // Fills up to three avatars from rankList in order. With two entries, for
                    // example, the first and second icons are updated and the third keeps whatever
                    // image it showed before, because unfilled slots are never cleared.
                    public void showRankIcons(BaseResult<ContributionEntity> contributions) {
                        if(null != contributions && contributions.isOk() && contributions.getResult() != null) {
                            List<ContributionEntity.Result> ranks = contributions.getResult().rankList;
                            if(ranks != null) {
                                if(ranks.size() > 0) {
                                    ImageLoader.init(getContext()).displayBitmapCropped(ImageUrls.buildImageUrl(ranks.get(0).pic, ImageUrls.ImageSize.SMALL), iv_first_icon, R.mipmap.btn_fans_ranking_portrait_status_no, true, 19);
                                }

                                if(ranks.size() > 1) {
                                    ImageLoader.init(getContext()).displayBitmapCropped(ImageUrls.buildImageUrl(ranks.get(1).pic, ImageUrls.ImageSize.SMALL), iv_second_icon, R.mipmap.btn_fans_ranking_portrait_status_no, true, 19);
                                }

                                if(ranks.size() > 2) {
                                    ImageLoader.init(getContext()).displayBitmapCropped(ImageUrls.buildImageUrl(ranks.get(2).pic, ImageUrls.ImageSize.SMALL), iv_thirdly_icon, R.mipmap.btn_fans_ranking_portrait_status_no, true, 19);
                                }
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onContributionError(throwable);
                    }

                    // Errors from either request in the chain end here and are ignored, leaving
                    // the header and icons as they were.
                    public void onContributionError(Throwable e) {
                    }
                });
    }

}
