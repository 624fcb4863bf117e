/*
 * Shows the signed-in user's profile and sign-in points in a fragment, and sends taps on its rows
 * to other screens. init connects each click target to onClick, registers two RxBus channels,
 * loads the stored profile, fills the header through refreshData and, 100 ms later, fetches points
 * and streak through getUserIntegral. data then subscribes to those channels, so it must run after
 * init. A refresh event reloads the profile and points through refData, and a new-message event
 * toggles the notification dot. Tapping the sign-in area posts a sign-in request whose reply
 * updates the streak, points and today's bonus label, with a scale-and-fade animation on a fresh
 * sign-in; onDestroy unregisters both channels.
 */
package com.fenmenix.myvideo.fragment;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.page.personal.CreditActivity;
import com.fenmenix.myvideo.activity.IntegralActivity;
import com.fenmenix.myvideo.activity.InvitationFriendActivity;
import com.fenmenix.myvideo.activity.MessageListActivity;
import com.fenmenix.myvideo.activity.MyAttentionActivity;
import com.fenmenix.myvideo.activity.MyFansActivity;
import com.fenmenix.myvideo.activity.MyTaskActivity;
import com.fenmenix.myvideo.activity.MyWalletActivity;
import com.fenmenix.myvideo.activity.PersonalHomePageActivity;
import com.fenmenix.myvideo.activity.PersonalMyCollectActivity;
import com.fenmenix.myvideo.activity.PersonalMyDraftActivity;
import com.fenmenix.myvideo.activity.PersonalMyProgramActivity;
import com.fenmenix.myvideo.activity.SettingMoreActivity;
import com.fenmenix.myvideo.activity.SettingMyDataActivity;
import com.fenmenix.myvideo.activity.SignDetailsActivity;
import com.fenmenix.myvideo.entity.IntegralEntity;
import com.fenmenix.myvideo.entity.IntegralResponseEntity;
import com.fenmenix.myvideo.entity.SignInEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 个人fragment
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    /***** view *******/
    @ViewInject(R.id.toolBar)
    private Toolbar mToolBar;// toolbar

    @ViewInject(R.id.btn_add_friend)
    private ImageView mBtnadd;// 添加好友

    @ViewInject(R.id.imageView2)
    private ImageView mBtnRightNor;// 右边按钮，进入我的资料

    @ViewInject(R.id.view_headview_isman)
    private ImageView mHeadViewIsMan;// 男女标示

    @ViewInject(R.id.view_headview_isvip)
    private View mHeadViewIsVip;// vip标示

    @ViewInject(R.id.view_headview_islive)
    private ImageView view_headview_islive;

    @ViewInject(R.id.personal_info)
    private RelativeLayout mPersonalData;

    @ViewInject(R.id.my_info_layout)
    private LinearLayout mMyinfoLayout; // 个人资料layout


    @ViewInject(R.id.layout_personal_my_program)
    private RelativeLayout mMyProgram;
    @ViewInject(R.id.layout_personal_my_collect)
    private RelativeLayout mMyCollect;
    @ViewInject(R.id.layout_personal_my_draft)
    private RelativeLayout mMyDraft;
    @ViewInject(R.id.layout_personal_my_attention)
    private RelativeLayout mMyAttention;
    @ViewInject(R.id.layout_personal_my_fans)
    private RelativeLayout mMyfans;
    @ViewInject(R.id.layout_personal_setting)
    private RelativeLayout mSettingMore;
    @ViewInject(R.id.layout_personal_my_page)
    private RelativeLayout mMyPage;
    @ViewInject(R.id.layout_personal_notification)
    private RelativeLayout mNotification;
    @ViewInject(R.id.layout_personal_wallet)
    private RelativeLayout mMyWallet;
    @ViewInject(R.id.layout_personal_store)
    private RelativeLayout mMyStore;
    @ViewInject(R.id.layout__personal_task)
    private RelativeLayout mMyTasks;
    @ViewInject(R.id.notifyIv)
    private ImageView mNotifyIv;

    @ViewInject(R.id.bus_personal_icon)
    private ImageView mPersonalIcon;// 个人资料头像

    @ViewInject(R.id.personal_name)
    private TextView mPersonalName;  // 用户名字

    @ViewInject(R.id.personal_integral)
    private TextView mPersonalIntegral;

    @ViewInject(R.id.personal_signature)
    private TextView mPersonalSignature;

    @ViewInject(R.id.signin_layout)
    private FrameLayout mSignLayout;    // 签到layout

    @ViewInject(R.id.today_integral)
    private TextView mTodayIntegral; // 今日签到获取积分

    @ViewInject(R.id.sign_number)
    private TextView mSignNum;
    /***** global var *******/
    protected static final int GET_CHINA_WEATHER_BY_WORID = 1;
    /**
     * Cached copy of the stored profile, re-read from SettingPreference in init, onResume and
     * refData, and read by refreshData, refData and the home-page click.
     */
    private UserInfoData mUserInfoData;
    private IntegralEntity integralInfo;

    /**
     * Stream for the "ref_my_personal_data" tag: created in init, subscribed in data, and
     * unregistered in onDestroy with the same tag and instance.
     */
    private Observable<Boolean> mUserRefObservable;
    /**
     * Stream for the "is_has_new_msg_push" tag, with the same lifecycle as mUserRefObservable.
     */
    private Observable<Boolean> mIsHasNewPushObservable;

    @Override
    public int layoutID() {
        return R.layout.bus_personal_main_layout;
    }

    @Override
    public void init(final View view) {
        mMyWallet.setOnClickListener(this);   // 我的钱包
        mSignLayout.setOnClickListener(this);  // 签到
        mTodayIntegral.setOnClickListener(this);
        mBtnadd.setOnClickListener(this);  // 添加好友
        mPersonalData.setOnClickListener(this);

        mMyProgram.setOnClickListener(this);  // 我的节目
        mMyCollect.setOnClickListener(this);  // 我的收藏
        mMyDraft.setOnClickListener(this);  // 我的草稿
        mNotification.setOnClickListener(this);  // 消息
        mMyfans.setOnClickListener(this);  // 我的粉丝
        mMyAttention.setOnClickListener(this); // 我的关注
        mSettingMore.setOnClickListener(this);  // 更多设置
        mMyPage.setOnClickListener(this);  // 我的主页
        mMyinfoLayout.setOnClickListener(this);   // 个人资料按钮

        mPersonalName.setOnClickListener(this);  // 用户名字
        mPersonalIntegral.setOnClickListener(this); // 用户积分
        mMyTasks.setOnClickListener(this); // 点击任务
        mBtnRightNor.setOnClickListener(this);  // 右边按钮
        mMyStore.setOnClickListener(this); // 我的商城

        // These fields must be set before data() runs, because data() subscribes to them directly;
        // if either were null there, data() would throw.
        mUserRefObservable = RxBus.get().register("ref_my_personal_data", Boolean.class);
        mIsHasNewPushObservable = RxBus.get().register("is_has_new_msg_push", Boolean.class);

        // refreshData below reads this profile directly, so the profile must be loaded first.
        mUserInfoData = SettingPreference.getUserInfoData(getActivity());

        // The points request is posted 100 ms later on the thread that created the Handler, while
        // refreshData runs at once, so the header text appears before the points reply does.
        new Handler().postDelayed(() -> getUserIntegral(), 100);
        refreshData();
    }

    @Override
    public void data() {
        // Only a true value triggers a reload; posts of false are ignored.
        mUserRefObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(isRef -> {
                    if (isRef) {
                        refData();
                    }
                });

        // A true post does not force the dot on. The dot follows hasAnyMsg at the moment of the
        // post, so it can also be hidden here; posts of false leave it as it is.
        mIsHasNewPushObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(isHas -> {
                    if (isHas) {
                        if (SettingPreference.hasAnyMsg(getContext())) {
                            mNotifyIv.setVisibility(View.VISIBLE);
                        } else {
                            mNotifyIv.setVisibility(View.GONE);
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering uses the same tag strings and observable instances as the register calls
        // in init, so these literals must stay in step with those.
        RxBus.get().unregister("ref_my_personal_data", mUserRefObservable);
        RxBus.get().unregister("is_has_new_msg_push", mIsHasNewPushObservable);
    }

    /**
     * Fills the header from mUserInfoData only and makes no network call, unlike refData.
     */
    private void refreshData() {
        mPersonalName.setText(mUserInfoData.getName());
        // A null or empty signature falls back to the fixed placeholder text.
        mPersonalSignature.setText(TextUtils.isEmpty(mUserInfoData.getSignature()) ? "懒人没前途o(∩_∩)o哈哈~" : mUserInfoData.getSignature());
        Utils.setVip(mUserInfoData.getVipStat(), mHeadViewIsVip);
        // Sex "0" picks the woman icon; any other value picks the man icon.
        if (mUserInfoData.getSex().equals("0")) {
            mHeadViewIsMan.setImageResource(R.mipmap.prof_icon_woman);
        } else {
            mHeadViewIsMan.setImageResource(R.mipmap.prof_icon_man);
        }

        // TextUtils.equals accepts null, so a null isAnchor counts as not "0" and the live badge
        // is shown.
        if (TextUtils.equals("0", mUserInfoData.isAnchor)) {
            view_headview_islive.setVisibility(View.GONE);
        } else {
            view_headview_islive.setVisibility(View.VISIBLE);
        }
        // The image URL is the server picture prefix joined with the stored picture path; the
        // default resource is shown in its place until the image loads.
        GlideConfig.getInstance(getActivity()).display(NetConfig.PIC_IP + mUserInfoData.getPic(),
                mPersonalIcon, R.mipmap.photo_default_60, true, 6);


    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("个人中心页面");
        // Only the field is refreshed here; the header views keep their text until refData or
        // refreshData runs.
        mUserInfoData = SettingPreference.getUserInfoData(getActivity());
        if (!SettingPreference.isLogin(getContext())) {
            // When logged out, asks the main screen through RxBus to switch, passing the home and
            // individual bottom-tab ids.
            RxBus.get().post("goto_main_page", new int[]{R.id.bottom_home, R.id.bottom_individual});
        }
        // 判断是否有新的消息
        if (SettingPreference.hasAnyMsg(getContext())) {
            mNotifyIv.setVisibility(View.VISIBLE);
        } else {
            mNotifyIv.setVisibility(View.GONE);
        }
    }

    /**
     * @Title: getUserIntegral
     * @Description:获取个人积和连接签到天数(isgetSign判断是否签到  1签到了 0为签到  continueSign:为连接签到天数
     * )
     */
    public void getUserIntegral() {
        // With no network, a toast is shown and no request is sent, so the points label keeps its
        // earlier text.
        if (!Utils.checkNetWork(getContext())) {
            Toast.makeText(getContext(), "请检查您的网络", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so neither
        // callback touches views after that.
        ApiClient.getPersonalIntegral(getActivity(), map, NetConfig.SignIn.URL_GET_INTEGRAL)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(integralResponseEntity -> {
                    // A reply that fails isOk changes nothing on screen; one that passes isOk but
                    // carries a code other than "200" shows the generic request error.
                    if (integralResponseEntity.isOk()) {
                        if (integralResponseEntity.getCode().equals("200")) {
                            // This local variable shadows the field of the same name, so the field
                            // is not written by this reply.
                            IntegralEntity integralInfo = integralResponseEntity.result;
                            if (integralInfo.userAllSignNum == null) {
                                mPersonalIntegral.setText("积分 0");
                            } else {
                                mPersonalIntegral.setText("积分 " + integralInfo.userAllSignNum);
                            }
                            // A streak of 0 is shown as 1; for example continueSign "0" shows 1
                            // and "4" shows 4.
                            int i = (Integer.parseInt(integralInfo.continueSign) == 0) ? 1 : Integer.parseInt(integralInfo.continueSign);
                            mSignNum.setText(String.valueOf(i));
                            // When isgetSign is 1 the user has already signed today, so the bonus
                            // label is hidden and the streak number turns green.
                            if (Integer.parseInt(integralInfo.isgetSign) == 1) {// isgetSign
                                // 为1今日不用签到
                                mTodayIntegral.setVisibility(View.GONE);
                                mSignNum.setTextColor(getActivity().getResources().getColor(R.color.font_green));
                            } else {
                                mTodayIntegral.setVisibility(View.VISIBLE);
                                // Today's bonus uses the streak as returned; for example
                                // continueSign "2" gives getProIngeral(2) = 7, so the label reads
                                // "+7".
                                mTodayIntegral.setText("+" + getProIngeral(Integer.parseInt(integralInfo.continueSign)));
                            }
                        } else {
                            showToast(getResources().getString(R.string.request_error));
                        }
                    }
                }, throwable -> {
                    // Request or parsing errors are shown as a toast with the throwable's message.
                    showToast(throwable.getMessage());
                });

    }

    /**
     * @Title: getProIngeral
     * @Description: 判断连接签到天数对应的积分
     */
    private int getProIngeral(int integral) {
        int temp;
        // Maps a streak length to points. A streak of 0 gives 5, 1 to 30 give 5 plus the streak (1
        // → 6, 30 → 35), and anything above 30 is capped at 35. Values below 0 fall into the last
        // branch, so -1 gives 4.
        if (integral > 30) {
            temp = 35;
        } else if (integral == 0) {
            temp = 5;
        } else {
            temp = 5 + integral;
        }
        return temp;
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click; cases that need extras put them on it before the shared
        // launch at the end.
        Intent intent = new Intent();
        Class clz = null;
        // The store URL is built on every click from the server address, the stored token and the
        // user id read fresh from preferences, although only the store case uses it.
        String url = NetConfig.SERVER_ADD + "/duiba/autoLogin?access_token=";
        url = url + SettingPreference.getToken(getActivity());
        url = url + "&uid=" + SettingPreference.getUserInfoData(getActivity()).getId();
        // Stays -1 unless a case sets it. The profile and home-page cases both set 20019, so a
        // result handler sees the same request code for either one.
        int requestCode = -1;// 大于0时需要返回结果
        switch (v.getId()) {
            // 签到
            case R.id.signin_layout:
                // Sign-in leaves clz null, so no screen opens; addIntegral handles the tap
                // asynchronously instead.
                clz = null;
                addIntegral("1");
                break;

            case R.id.personal_integral:// 积分
                clz = IntegralActivity.class;
                break;

            case R.id.layout_personal_my_program://我的节目
                clz = PersonalMyProgramActivity.class;
                break;
            case R.id.layout_personal_my_collect://我的收藏
                clz = PersonalMyCollectActivity.class;
                break;
            case R.id.layout_personal_my_draft://点击草稿
                clz = PersonalMyDraftActivity.class;
                break;
            case R.id.layout_personal_my_attention://我的关注
                clz = MyAttentionActivity.class;
                break;
            case R.id.layout_personal_my_fans:// 我的粉丝
                clz = MyFansActivity.class;
                break;

            case R.id.btn_add_friend:// 邀请好友
                clz = InvitationFriendActivity.class;
                break;
            case R.id.layout_personal_wallet:
                clz = MyWalletActivity.class;
                break;
            case R.id.layout_personal_store:// 商城
                clz = CreditActivity.class;
                // Extras for the store screen: the bar colours and the auto-login URL built above.
                intent.putExtra("navColor", "#ffffff");
                intent.putExtra("titleColor", "#333333");
                intent.putExtra("url", url);
                // Assigned through the class, this replaces any listener set by an earlier store
                // click. Each callback only shows a dialog or a toast with the values the store
                // page passes in.
                CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
                    @Override
                    public void onShareClick(WebView webView, String url, String thumbnail, String title, String des) {
                        // The dialog lists title, subtitle, thumbnail and link as items; the
                        // listeners are null, so tapping only dismisses it.
                        new AlertDialog.Builder(webView.getContext())
                                .setTitle("分享信息")
                                .setItems(new String[]{"标题：" + title, "副标题：" + des, "缩略图地址：" + thumbnail, "链接：" + url}, null)
                                .setNegativeButton("确定", null)
                                .show();
                    }

                    @Override
                    public void onLoginClick(WebView webView, String url) {
                        new AlertDialog.Builder(webView.getContext()).setTitle("跳转登录").setMessage("跳转到登录页面？").setPositiveButton("是", null).setNegativeButton("否", null).show();
                    }

                    @Override
                    public void onCopyCode(WebView webView, String code) {
                        new AlertDialog.Builder(webView.getContext()).setTitle("复制券码").setMessage("已复制，券码为：" + code).setPositiveButton("是", null).setNegativeButton("否", null).show();
                    }

                    @Override
                    public void onLocalRefresh(WebView mWebView, String newTokens) {
                        Toast.makeText(getContext(), "触发本地刷新积分：" + newTokens, Toast.LENGTH_SHORT).show();
                    }
                };
                break;
            case R.id.layout_personal_notification:
                clz = MessageListActivity.class;
                break;
            case R.id.layout__personal_task:// 任务
                clz = MyTaskActivity.class;
                break;
            case R.id.my_info_layout:// 个人资料
            // The profile row and the right-hand header button both open the profile editor for a
            // result.
            case R.id.imageView2:
                clz = SettingMyDataActivity.class;
                requestCode = 20019;
                break;
            case R.id.layout_personal_my_page://我的主页
                clz = PersonalHomePageActivity.class;
                // userId is added only when a profile has been loaded.
                if (mUserInfoData != null) {
                    intent.putExtra("userId", mUserInfoData.getId());
                }
                requestCode = 20019;
                break;
            case R.id.layout_personal_setting:// 更多设置
                clz = SettingMoreActivity.class;
                break;
            default:
                break;
        }

        // 有目标页面时跳转
        if (clz != null) {
            // The target is set after the switch, so any extras added by a case are kept.
            intent.setClass(getContext(), clz);
            if (requestCode > 0) {
                startActivityForResult(intent, requestCode);
            } else {
                startActivity(intent);
            }
        }
    }

    private void addIntegral(String type) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type);// 1:用户点击签到
        // The reply is bound to the fragment's DESTROY event, as in getUserIntegral, so late
        // replies do not update views.
        ApiClient.personalSignIn(getActivity(), map, NetConfig.SignIn.URL_ADD_INTEGRAL)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(signInEntity -> {
                    // This event is logged for every reply that reaches this callback, before any
                    // check is made.
                    MobclickAgent.onEvent(getActivity(), "PersonalSignIn");
                    if (signInEntity.isOk()) {
                        if (signInEntity.getCode().equals("200")) {
                            MobclickAgent.onEvent(mActivity, "MYSIGN");
                            // If the reply's isgetSign is 1, the streak, its colour and the points
                            // are updated, the bonus label is hidden and the sign-in details
                            // screen opens, with no animation.
                            if (Integer.parseInt(signInEntity.result.isgetSign) == 1) {// isgetSign
                                // 为1今日不用签到
                                int i = Integer.parseInt(signInEntity.result.continueSign) + 1;
                                mSignNum.setText(signInEntity.result.continueSign);
                                mSignNum.setTextColor(getActivity().getResources().getColor(R.color.font_green));
                                mPersonalIntegral.setText("积分 " + signInEntity.result.userAllSignNum);
                                mTodayIntegral.setVisibility(View.GONE);
                                openActivity(SignDetailsActivity.class);
                            } else {
                                // The bonus in the toast uses the returned streak minus one. For
                                // example continueSign "3" gives getProIngeral(2) = 7, which
                                // matches a "+7" label shown earlier if the returned count went up
                                // by one.
                                String strSignIn = "连续签到" + signInEntity.result.continueSign + "天，增加"
                                        + getProIngeral(Integer.parseInt(signInEntity.result.continueSign) - 1) + "积分";
                                showToast(strSignIn);
                                mSignNum.setTextColor(getActivity().getResources().getColor(R.color.font_green));
                                mSignNum.setText(signInEntity.result.continueSign);
                                mPersonalIntegral.setText("积分 " + signInEntity.result.userAllSignNum);
                                // The bonus label animates and then hides itself, so no immediate
                                // GONE is set here.
                                signAnimIn();
                                // Records today's sign-in in preferences after the views are
                                // updated.
                                SettingPreference.markSignedToday(getActivity());
                            }
                        }
                    } else {
                        // Only a reply that fails isOk shows this toast; a reply that passes isOk
                        // with a code other than "200" shows nothing.
                        Toast.makeText(getContext(), "签到失败", Toast.LENGTH_SHORT).show();
                    }

                }, throwable -> Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show());

    }

    private void signAnimIn() {
        // Grows the label to 1.4 times its size about its own centre over 1000 ms.
        ScaleAnimation anim = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        mTodayIntegral.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the scale ends, the label's background switches to the burst image and
                // stays for 2000 ms before the fade starts.
                mTodayIntegral.setBackgroundResource(R.mipmap.btn_sign_explode);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        signAnimOut();
                    }
                }, 2000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private void signAnimOut() {
        // Fades the label to fully transparent over 300 ms, then removes it from the layout. The
        // whole sequence is a 1 s scale, a 2 s pause and a 0.3 s fade.
        mTodayIntegral.animate().alphaBy(1).alpha(0).setDuration(300).setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTodayIntegral.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();

    }

    private void refData() {
        // Re-reads the stored profile, so changes that other screens saved appear here when a true
        // refresh is posted.
        mUserInfoData = SettingPreference.getUserInfoData(getActivity());
        mPersonalName.setText(mUserInfoData.getName());

        if (mUserInfoData.getSex().equals("0")) {
            mHeadViewIsMan.setImageResource(R.mipmap.prof_icon_woman);
        } else {
            mHeadViewIsMan.setImageResource(R.mipmap.prof_icon_man);
        }

        if (TextUtils.equals("0", mUserInfoData.isAnchor)) {
            view_headview_islive.setVisibility(View.GONE);
        } else {
            view_headview_islive.setVisibility(View.VISIBLE);
        }


        mPersonalSignature.setText(TextUtils.isEmpty(mUserInfoData.getSignature()) ? "懒人没前途o(∩_∩)o哈哈~" : mUserInfoData.getSignature());
        // Unlike refreshData, this also re-fetches points and streak; it leaves the VIP badge as
        // it was.
        getUserIntegral();
        GlideConfig.getInstance(getActivity()).display(NetConfig.PIC_IP + mUserInfoData.getPic(),
                mPersonalIcon, R.mipmap.photo_default_60, true, 4);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, which uses the same page name.
        MobclickAgent.onPageEnd("个人中心页面");
    }


}
