/*
 * Screen for sending a red packet from one of three tabs, each backed by a fragment that is
 * created on first use and swapped into a single container. Intent extras supply the PullParams
 * and whether the user is the anchor; an anchor sees only tab 1, with the tab bar hidden. All
 * fragments report sends to one shared SendRedPacketPresenter, which calls back the success or
 * failure methods here. Those callbacks post to a WeakHandler, then show a toast and either finish
 * the screen or reset that fragment's send button. Closing is refused while any fragment is
 * sending, and a Boolean posted on the RxBus under "is_live_end" closes the screen; onDestroy
 * releases the presenter and the bus subscription.
 */
package com.fenmenix.myvideo.live.hongbao.send;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.pull.data.PullParams;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.RxHelper;
import com.fenmenix.myvideo.widget.base.BaseActivity;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class SendRedPacketActivity extends BaseActivity implements RedPacketContract.RedPacketView {

    /**
     * Boolean intent extra; when true, the tab bar is hidden and only tab 1 is shown.
     */
    public static final String IS_ANCHOR_KEY = "is_anchor_key";

    /**
     * Intent extra holding the Serializable PullParams, which go to the presenter and to the
     * anchor and group fragments.
     */
    public static final String INTENT_PARAMS_KEY = "intent_params_key";

    /**
     * RxBus tag whose events close this screen; onDestroy unregisters under the same string.
     */
    private static final String LIVE_END_OBSERVER_KEY = "is_live_end";

    private Observable<Boolean> mLiveEndObservable;
    private Subscription mLiveEndSubscription;
    private WeakHandler mHandler;

    private boolean mIsAnchor;
    private PullParams mParams;

    private FragmentManager mFragmentManager;

    /**
     * Fragments are kept once created, so returning to a tab reuses the same instance; null means
     * that tab was never opened.
     */
    private RedPacketAnchorFragment mAnchorFragment;
    private RedPacketGroupFragment mGroupFragment;
    private RedPacketShareFragment mShareFragment;

    /**
     * -1 means no tab is shown yet, so the first selectTab call always applies whatever index it
     * is given.
     */
    private int mCurrentTab = -1;

    private TextView mFinishButton;

    private Toolbar mToolbar;
    private TextView mTitleView;

    private TextView mTabAnchor;
    private TextView mTabGroup;
    private TextView mTabShare;
    private LinearLayout mTabLayout;

    /**
     * Shared by all three fragments as their send listener.
     */
    private SendRedPacketPresenter mPresenter;

    private boolean mIsResetting;

    @Override
    public void init() {

    }

    @Override
    public void setPresenter(RedPacketContract.RedPacketPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_hongbao_act);
        setTitle("");
        // Without an intent, mParams stays null and mIsAnchor stays false, so the screen opens on
        // tab 0 with null params.
        Intent intent = getIntent();
        if (intent != null) {
            mParams = (PullParams) intent.getSerializableExtra(INTENT_PARAMS_KEY);
            mIsAnchor = intent.getBooleanExtra(IS_ANCHOR_KEY, false);
        }

        mFragmentManager = getSupportFragmentManager();
        // Must exist before selectTab, because showFragment hands it to each new fragment as the
        // send listener; a later assignment would give fragments null.
        mPresenter = new SendRedPacketPresenter(this, mParams);
        // setupViews must run before selectTab, which recolors the tab views.
        setupViews();
        if (mIsAnchor) {//if anchor,hide tab
            mTabLayout.setVisibility(View.GONE);//hide tab
            // An anchor always lands on the group tab, index 1.
            selectTab(1);
        } else { //else select anchor red packet by default
            selectTab(0);
        }

        // Used by every send callback to run its toast and view work on this handler's thread, the
        // main thread that runs onCreate.
        mHandler = new WeakHandler();

        subscribeLiveEnd();

    }

    @Override
    protected void resetState() {
        mIsResetting = false;
        super.resetState();
    }

    private void setupViews() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mFinishButton = (TextView) findViewById(R.id.finish_bt);
        mTitleView = (TextView) findViewById(R.id.title_view);
        mTabLayout = (LinearLayout) findViewById(R.id.tab_layout);
        mTabAnchor = (TextView) findViewById(R.id.tab_anchor_red_packet);
        mTabGroup = (TextView) findViewById(R.id.tab_group_red_packet);
        mTabShare = (TextView) findViewById(R.id.tab_share_red_packet);
        // One listener serves all four views; onClick dispatches on the view id.
        mFinishButton.setOnClickListener(this);
        mTabAnchor.setOnClickListener(this);
        mTabGroup.setOnClickListener(this);
        mTabShare.setOnClickListener(this);

    }

    // 直播结束时关闭页面
    private void subscribeLiveEnd() {
        mLiveEndObservable = RxHelper.RxBus.getInstance().register(LIVE_END_OBSERVER_KEY, Boolean.class);
        // The posted value is ignored, so both true and false close the screen.
        mLiveEndSubscription = mLiveEndObservable.subscribe(new Action1<Boolean>() {

            @Override
            public void call(Boolean aBoolean) {
                onLiveEnd(aBoolean);
            }

            public void onLiveEnd(Boolean aBoolean) {
                finish();
            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                onLiveEndError(throwable);
            }

            public void onLiveEndError(Throwable throwable) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        // Tab ids map to the same indices selectTab uses: anchor 0, group 1, share 2.
        switch (view.getId()) {
            case R.id.finish_bt:
                onFinishClick();
                break;
            case R.id.tab_anchor_red_packet:
                selectTab(0);
                break;
            case R.id.tab_group_red_packet:
                selectTab(1);
                break;
            case R.id.tab_share_red_packet:
                selectTab(2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only fragments already created are checked; a tab never opened is null and cannot block
        // closing.
        if ((mAnchorFragment != null && mAnchorFragment.isSending())
                || (mGroupFragment != null && mGroupFragment.isSending())
                || (mShareFragment != null && mShareFragment.isSending())) {
            AppUtils.showToast(Appli.getContext(), "正在发送中，请稍后关闭");
        } else {
            super.onBackPressed();
        }
    }

    private void onFinishClick() {
        // Same guard as onBackPressed, since finish() here would otherwise close the screen
        // mid-send.
        if ((mAnchorFragment != null && mAnchorFragment.isSending())
                || (mGroupFragment != null && mGroupFragment.isSending())
                || (mShareFragment != null && mShareFragment.isSending())) {
            AppUtils.showToast(Appli.getContext(), "正在发送中，请稍后关闭");
        } else {
            finish();
        }
    }

    private void selectTab(int tab) {
        // Tapping the current tab again does nothing. For example, with mCurrentTab at 1, a tap on
        // the group tab starts no transaction and changes no colors.
        if (mCurrentTab != tab) {
            if (tab == 0) {
                // The selected tab gets the primary text color and a rounded background, while the
                // other two get the other color and a transparent background; tab 0 is rounded on
                // the left, tabs 1 and 2 on the right.
                mTabAnchor.setTextColor(getResources().getColor(R.color.color_hongbao_primary));
                mTabAnchor.setBackgroundResource(R.drawable.shape_round_left_fee0b3);
                mTabGroup.setTextColor(getResources().getColor(R.color.color_fee0b3));
                mTabGroup.setBackgroundResource(R.color.transparent);
                mTabShare.setTextColor(getResources().getColor(R.color.color_fee0b3));
                mTabShare.setBackgroundResource(R.color.transparent);
            } else if (tab == 1) {
                mTabAnchor.setTextColor(getResources().getColor(R.color.color_fee0b3));
                mTabAnchor.setBackgroundResource(R.color.transparent);
                mTabGroup.setTextColor(getResources().getColor(R.color.color_hongbao_primary));
                mTabGroup.setBackgroundResource(R.drawable.shape_round_right_fee0b3);
                mTabShare.setTextColor(getResources().getColor(R.color.color_fee0b3));
                mTabShare.setBackgroundResource(R.color.transparent);
            } else if (tab == 2) {
                mTabAnchor.setTextColor(getResources().getColor(R.color.color_fee0b3));
                mTabAnchor.setBackgroundResource(R.color.transparent);
                mTabGroup.setTextColor(getResources().getColor(R.color.color_fee0b3));
                mTabGroup.setBackgroundResource(R.color.transparent);
                mTabShare.setTextColor(getResources().getColor(R.color.color_hongbao_primary));
                mTabShare.setBackgroundResource(R.drawable.shape_round_right_fee0b3);
            }
            // An index outside 0 to 2 changes no views and shows nothing, but is still recorded as
            // current.
            showFragment(tab);
            mCurrentTab = tab;
        }
    }

    private void showFragment(int tab) {
        // Each call replaces whatever the container holds; commit() schedules the change rather
        // than applying it at once.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (tab == 0) {
            if (mAnchorFragment == null) {
                mAnchorFragment = new RedPacketAnchorFragment();
                // The anchor and group fragments get the PullParams, but the share fragment below
                // does not.
                mAnchorFragment.setPullParams(mParams);
                mAnchorFragment.setSendListener(mPresenter);
            }
            transaction.replace(R.id.container_layout, mAnchorFragment).commit();
        } else if (tab == 1) {
            if (mGroupFragment == null) {
                mGroupFragment = new RedPacketGroupFragment();
                mGroupFragment.setPullParams(mParams);
                mGroupFragment.setSendListener(mPresenter);
            }
            transaction.replace(R.id.container_layout, mGroupFragment).commit();
        } else if (tab == 2) {
            if (mShareFragment == null) {
                mShareFragment = new RedPacketShareFragment();
                mShareFragment.setSendListener(mPresenter);
            }
            transaction.replace(R.id.container_layout, mShareFragment).commit();
        }
    }

    public void bindPresenter(RedPacketContract.RedPacketPresenter presenter) {
    }

    @Override
    public void onAnchorSendSuccess(int packetAmount) {
        // On success the screen closes after the toast, whichever tab sent the packet.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AppUtils.showToast(Appli.getContext(), "发送成功");
                SendRedPacketActivity.this.finish();
            }
        });
    }

    @Override
    public void onAnchorSendFailed(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // If this fragment was never created, nothing happens, not even the toast; a null
                // msg resets the button without a toast.
                if (mAnchorFragment != null) {
                    if (msg != null) {
                        AppUtils.showToast(Appli.getContext(), msg);
                    }
                    mAnchorFragment.resetSendButton();
                }
            }
        });
    }

    @Override
    public void onGroupSendSuccess(int packetAmount) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AppUtils.showToast(Appli.getContext(), "发送成功");
                SendRedPacketActivity.this.finish();
            }
        });
    }

    @Override
    public void onGroupSendFailed(final String msg) {
        // Same handling as the anchor failure, applied to the group fragment.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mGroupFragment != null) {
                    if (msg != null) {
                        AppUtils.showToast(Appli.getContext(), msg);
                    }
                    mGroupFragment.resetSendButton();
                }
            }
        });
    }

    @Override
    public void onShareSendSuccess(int packetAmount) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AppUtils.showToast(Appli.getContext(), "发送成功");
                SendRedPacketActivity.this.finish();
            }
        });
    }

    @Override
    public void onShareSendFailed(final String msg) {
        // Same handling as the anchor failure, applied to the share fragment.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mShareFragment != null) {
                    if (msg != null) {
                        AppUtils.showToast(Appli.getContext(), msg);
                    }
                    mShareFragment.resetSendButton();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Lets the presenter release its own resources, which may include work still calling
            // back into this view.
            mPresenter.destroy();
        }
        // Unsubscribe first so no further event can call finish(), then unregister so the bus
        // drops this observable.
        if (mLiveEndSubscription != null)
            mLiveEndSubscription.unsubscribe();
        if (mLiveEndObservable != null) {
            RxHelper.RxBus.getInstance().unregister("is_live_end", mLiveEndObservable);
            mLiveEndObservable = null;
        }
    }
}
