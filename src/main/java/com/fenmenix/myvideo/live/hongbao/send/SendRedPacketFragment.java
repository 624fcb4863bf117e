/*
 * Shows a full-screen dialog with anchor, group and share red-packet tabs, each a child fragment
 * swapped into one container. setParams must run first, because onViewCreated passes its pull
 * params to a new SendRedPacketPresenter and to the anchor and group tabs. It then binds the
 * views, picks the first tab and subscribes to the live-end event. Tabs are built on first
 * selection with the presenter as their send listener. Results come back through the view
 * callbacks, which show a toast and then dismiss the dialog or reset that tab's send button.
 * Closing is refused while any tab that exists is sending.
 */
package com.fenmenix.myvideo.live.hongbao.send;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.pull.data.PullParams;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBusHolder;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class SendRedPacketFragment extends DialogFragment implements View.OnClickListener, RedPacketContract.RedPacketView {
    public static final String TAG = "SendRedPacketDialogFragment";
    private Toolbar mToolbar;
    private TextView finishButton;
    private TextView titleView;
    private LinearLayout tabLayout;
    private TextView anchorTab;
    private TextView groupTab;
    private TextView shareTab;
    private android.support.v4.app.FragmentManager mFragmentManager;
    private RedPacketAnchorFragment anchorFragment;
    private RedPacketGroupFragment groupFragment;
    private RedPacketShareFragment shareFragment;
    /**
     * -1 means no tab is shown yet, so the first selectTab call always passes its inequality check
     * and shows a fragment.
     */
    private int currentTab = -1;
    /**
     * Every view callback posts through this handler. It is created in onViewCreated, so it must
     * exist before the presenter reports anything.
     */
    private WeakHandler mHandler;
    /**
     * Both values come from setParams and are read in onViewCreated, so setParams has to be called
     * before the view is created.
     */
    private PullParams pullParams;
    private boolean anchorOnly;
    private SendRedPacketPresenter presenter;
    /**
     * Kept so that onDestroyView can unsubscribe and pass this same observable to unregister.
     */
    private Observable<Boolean> liveEndObservable;
    private Subscription liveEndSubscription;

    @Override
    public void setPresenter(RedPacketContract.RedPacketPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style; window size, gravity and animations are set later in onStart, once the
        // dialog's window exists.
        setStyle(STYLE_NO_FRAME, R.style.lm_store_page_theme);
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("SendRedPacketFragment-onResume");
        //打开全屏红包弹窗
        MvpEventSender.sendToPresenter("open_full_screen_dialog", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("SendRedPacketFragment-onPause");
        //关闭全屏红包弹窗
        MvpEventSender.sendToPresenter("close_full_screen_dialog", null);
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("SendRedPacketFragment-onStart");
        Dialog dialog = getDialog();
        // Full width, full height and top gravity make the dialog window cover the screen.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.windowAnimations = R.style.right_dialog;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(params);
        // Zero decor padding and a transparent background (color 0) let the layout fill the window
        // to its edges.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // This later call replaces the windowAnimations value set in the params above.
        dialog.getWindow().setWindowAnimations(R.style.bottom_in_out_anim);
        // Returning true eats the back key while a send is running. Returning false lets the
        // dialog close as usual. The key code is checked without looking at the action, so both
        // the down and up events are eaten, and the throttled toast stops the message from showing
        // twice.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    // Each fragment is null until its tab is first selected, so only tabs that
                    // have been opened can block closing.
                    if ((anchorFragment != null && anchorFragment.isSending())
                            || (groupFragment != null && groupFragment.isSending())
                            || (shareFragment != null && shareFragment.isSending())) {
                        CommonUtils.showThrottledToast(Appli.getContext(), "正在发送中，请稍后关闭");
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.send_hongbao_act, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child manager is used because the tab fragments live inside this dialog's own view.
        mFragmentManager = getChildFragmentManager();
        mHandler = new WeakHandler();
        // The presenter gets this fragment as its view plus the pull params; the tabs get it later
        // as their send listener.
        presenter = new SendRedPacketPresenter(this, pullParams);
        bindViews(getView());
        // In anchor-only mode the anchor tab is hidden and the group tab (index 1) starts
        // selected. Otherwise the anchor tab (index 0) starts selected.
        if (anchorOnly) {
            hideAnchorTab();
            selectTab(1);
        } else {
            selectTab(0);
        }
        subscribeLiveEnd();
    }

    private void hideAnchorTab() {
        anchorTab.setVisibility(View.GONE);
    }

    private void bindViews(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        finishButton = (TextView) view.findViewById(R.id.finish_bt);
        titleView = (TextView) view.findViewById(R.id.title_view);
        tabLayout = (LinearLayout) view.findViewById(R.id.tab_layout);
        anchorTab = (TextView) view.findViewById(R.id.tab_anchor_red_packet);
        groupTab = (TextView) view.findViewById(R.id.tab_group_red_packet);
        shareTab = (TextView) view.findViewById(R.id.tab_share_red_packet);
        finishButton.setOnClickListener(this);
        anchorTab.setOnClickListener(this);
        groupTab.setOnClickListener(this);
        shareTab.setOnClickListener(this);
    }

    private void subscribeLiveEnd() {
        // The observable is keyed by the event name; unregister in onDestroyView needs both the
        // same name and this same object.
        liveEndObservable = EventBusHolder.EventBus.getInstance().register("is_live_end", Boolean.class);
        liveEndSubscription = liveEndObservable.subscribe(new Action1() {
            @Override
            public void call(Object o) {
                // 直播结束，关闭红包对话框
                onLiveEnd((Boolean) o);
            }

            public void onLiveEnd(Boolean status) {
                // Any emitted value closes the dialog, whether true or false. The state-loss
                // variant is used because the event can arrive after the instance state has been
                // saved, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                onLiveEndError((Throwable) o);
            }

            public void onLiveEndError(Throwable error) {

            }
        });
    }

    public void attachPresenter(RedPacketContract.RedPacketPresenter presenter) {
    }


    /**
     * Call before the fragment is shown. pullParams goes to the presenter and to the anchor and
     * group tabs; anchorOnly decides the starting tab and which tabs get styled.
     */
    public void setParams(PullParams params, boolean anchorOnly) {
        this.pullParams = params;
        this.anchorOnly = anchorOnly;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_bt:
                // Uses the same sending guard as the back key. A plain dismiss is enough here
                // because a click only happens while the fragment is active.
                if ((anchorFragment != null && anchorFragment.isSending())
                        || (groupFragment != null && groupFragment.isSending())
                        || (shareFragment != null && shareFragment.isSending())) {
                    CommonUtils.showThrottledToast(Appli.getContext(), "正在发送中，请稍后关闭");
                    return;
                }
                dismiss();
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
            default:
                break;
        }
    }

    private void selectTab(int tabIndex) {
        // Selecting the tab that is already shown does nothing, so tapping the active tab does not
        // replace its fragment again.
        if (currentTab != tabIndex) {
            // The anchor tab is hidden in this mode, so only the group and share tabs are styled.
            // The selected tab gets the primary text color and a rounded light background; the
            // other tab gets the light text color and a transparent background.
            if (anchorOnly) {
                if (tabIndex == 1) {
                    // Analytics events fire only for the group and anchor selections; choosing the
                    // share tab reports nothing.
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_group_packet");
                    groupTab.setTextColor(getResources().getColor(R.color.color_hongbao_primary));
                    groupTab.setBackgroundResource(R.drawable.shape_round_left_fee0b3);
                    shareTab.setTextColor(getResources().getColor(R.color.color_fee0b3));
                    shareTab.setBackgroundResource(R.color.transparent);
                } else if (tabIndex == 2) {
                    groupTab.setTextColor(getResources().getColor(R.color.color_fee0b3));
                    groupTab.setBackgroundResource(R.color.transparent);
                    shareTab.setTextColor(getResources().getColor(R.color.color_hongbao_primary));
                    shareTab.setBackgroundResource(R.drawable.shape_round_right_fee0b3);
                }
            } else {
                // Example: selectTab(1) makes the anchor and share tabs transparent with light
                // text, and gives the group tab the primary text on the centered light shape. For
                // index 0 or 2 the group tab falls back to the centered red shape.
                if (tabIndex == 0) {
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_packet_chance");
                    anchorTab.setTextColor(getResources().getColor(R.color.color_hongbao_primary));
                    anchorTab.setBackgroundResource(R.drawable.shape_round_left_fee0b3);
                    groupTab.setTextColor(getResources().getColor(R.color.color_fee0b3));
                    groupTab.setBackgroundResource(R.drawable.shape_round_center_ff4444);
                    shareTab.setTextColor(getResources().getColor(R.color.color_fee0b3));
                    shareTab.setBackgroundResource(R.color.transparent);
                } else if (tabIndex == 1) {
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_group_packet");
                    anchorTab.setTextColor(getResources().getColor(R.color.color_fee0b3));
                    anchorTab.setBackgroundResource(R.color.transparent);
                    groupTab.setTextColor(getResources().getColor(R.color.color_hongbao_primary));
                    groupTab.setBackgroundResource(R.drawable.shape_round_center_fee0b3);
                    shareTab.setTextColor(getResources().getColor(R.color.color_fee0b3));
                    shareTab.setBackgroundResource(R.color.transparent);
                } else if (tabIndex == 2) {
                    anchorTab.setTextColor(getResources().getColor(R.color.color_fee0b3));
                    anchorTab.setBackgroundResource(R.color.transparent);
                    groupTab.setTextColor(getResources().getColor(R.color.color_fee0b3));
                    groupTab.setBackgroundResource(R.drawable.shape_round_center_ff4444);
                    shareTab.setTextColor(getResources().getColor(R.color.color_hongbao_primary));
                    shareTab.setBackgroundResource(R.drawable.shape_round_right_fee0b3);
                }
            }
            // currentTab is updated only after the fragment swap, so the next call compares
            // against the tab that is now shown.
            showTabFragment(tabIndex);
            currentTab = tabIndex;
        }

    }

    private void showTabFragment(int tabIndex) {
        // Each tab fragment is created once and kept in its field, and replace swaps it into
        // container_layout. commit schedules the transaction rather than running it right away.
        final FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (tabIndex == 0) {
            if (anchorFragment == null) {
                anchorFragment = new RedPacketAnchorFragment();
                anchorFragment.setPullParams(pullParams);
                anchorFragment.setSendListener(presenter);
            }
            ft.replace(R.id.container_layout, anchorFragment).commit();
        } else if (tabIndex == 1) {
            if (groupFragment == null) {
                groupFragment = new RedPacketGroupFragment();
                groupFragment.setPullParams(pullParams);
                groupFragment.setSendListener(presenter);
            }
            ft.replace(R.id.container_layout, groupFragment).commit();
        } else if (tabIndex == 2) {
            if (shareFragment == null) {
                shareFragment = new RedPacketShareFragment();
                // The share tab receives no pull params, only the presenter as its send listener.
                shareFragment.setSendListener(presenter);
            }
            ft.replace(R.id.container_layout, shareFragment).commit();
        }
    }

    @Override
    public void onAnchorSendSuccess(int coin) {
        // The post runs on the handler made in onViewCreated. A successful send shows a toast and
        // closes the whole dialog, with state loss allowed.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showThrottledToast(Appli.getContext(), "发送成功");
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onAnchorSendFailed(final String reason) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Acts only if the anchor tab was ever created. A null reason skips the toast but
                // still resets the send button, so the user can try again.
                if (anchorFragment != null) {
                    if (reason != null) {
                        CommonUtils.showThrottledToast(Appli.getContext(), reason);
                    }
                    anchorFragment.resetSendButton();
                }
            }
        });
    }

    @Override
    public void onGroupSendSuccess(int coin) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showThrottledToast(Appli.getContext(), "发送成功");
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onGroupSendFailed(final String reason) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same rule as the anchor failure path: a group tab must exist, and the button is
                // reset even when there is no reason to show.
                if (groupFragment != null) {
                    if (reason != null) {
                        CommonUtils.showThrottledToast(Appli.getContext(), reason);
                    }
                    groupFragment.resetSendButton();
                }
            }
        });
    }

    /**
     * The value is not used; success only shows a toast and dismisses, just like the other two
     * tabs.
     */
    @Override
    public void onShareSendSuccess(int balance) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showThrottledToast(Appli.getContext(), "发送成功");
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onShareSendFailed(final String reason) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same rule as the other failure paths: the share tab must exist, and a null
                // reason only skips the toast.
                if (shareFragment != null) {
                    if (reason != null) {
                        CommonUtils.showThrottledToast(Appli.getContext(), reason);
                    }
                    shareFragment.resetSendButton();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown order is presenter first, then the subscription, then unregister. Setting the
        // observable to null makes a repeat call skip the unregister.
        if (null != presenter) {
            presenter.destroy();
        }
        if (liveEndSubscription != null) {
            liveEndSubscription.unsubscribe();
        }
        if (liveEndObservable != null) {
            EventBusHolder.EventBus.getInstance().unregister("is_live_end", liveEndObservable);
            liveEndObservable = null;
        }
    }
}
