/*
 * Shows a live room's gift panel. It displays the diamond balance, lays out gifts eight to a page
 * in a ViewPager with dot indicators, and sends the selected gift. setActivityId refreshes the
 * balance and loads the gift list. That list is filtered for strawberry gifts, cached by id and
 * split into RecyclerView grids. Tapping the give button publishes the selected gift id on an
 * RxBus channel. An "get_actorinfo_observable" event carrying room data and a gift id then runs
 * the balance check, the listener callback and the server call. The balance field is written from
 * local storage, the server, bus events and send results. Call subscribe before any
 * insufficient-balance dialog is needed, and call release last.
 */
package com.fenmenix.myvideo.live.pull.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveAccountInfoEntity;
import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.entity.SendGiftEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.error.ApiException;
import com.fenmenix.myvideo.page.personal.DiamondPaymentActivity;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.RefreshCallback;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.rxbus.EventSubscriber;
import com.fenmenix.myvideo.util.rxbus.RxBus;
import com.fenmenix.myvideo.util.user.UserManager;
import com.fenmenix.myvideo.widget.CustomDialog;
import com.fenmenix.myvideo.widget.gift.GiftGridRecyclerAdapter;
import com.fenmenix.myvideo.widget.gift.GiftNumController;
import com.fenmenix.myvideo.widget.grid.DividerGridItemDecoration;
import com.badoo.mobile.util.WeakHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Being a Runnable lets the view post itself: run re-enables the give button and publishes the
 * selected gift id.
 */
public class GiftBottomView extends RelativeLayout implements View.OnClickListener,
        RefreshCallback, Runnable {
    /**
     * A failed gift-list load is retried while the failure count stays below this, so the 15th
     * failure ends retrying with a toast.
     */
    private static final int MAX_RETRY_NUM = 15;
    private static final String LOG_TAG = "Gift";

    private TextView moneyText;
    private LinearLayout rechargeLayout;
    private ViewPager viewPager;
    private TextView givingButton;
    private LinearLayout lianLayout;
    private TextView lianTimeText;
    private LinearLayout dotLayout;

    /**
     * The gift list as displayed, after strawberry filtering; pages are slices of eight from it,
     * in order.
     */
    private List<LiveGiftEntity.Result> gifts;
    /**
     * Built from the unfiltered server list, so it can also resolve gifts that filterGifts hid
     * from the grid.
     */
    private HashMap<String, LiveGiftEntity.Result> giftsById;
    /**
     * pageViews and gridAdapters run in parallel by page index, which is why selectedPage can
     * index gridAdapters.
     */
    private List<RecyclerView> pageViews;
    List<GiftGridRecyclerAdapter> gridAdapters;
    /**
     * Per gift id, how many times sendGift has let it through; the running count goes to the
     * listener as onGiftSent's count.
     */
    private HashMap<String, Integer> sendCounts = new HashMap<>();
    /**
     * Told before each send request (onGiftSent) or when a send attempt stops without a request
     * (onSendFinished).
     */
    private GiftSentListener giftSentListener;

    //礼物框底部
    private RelativeLayout bottomLayout;
    private GiftNumController giftNumControl;

    /**
     * NONE is set when the grid reports an unselect; both give and repeat-send taps then show a
     * prompt instead of sending.
     */
    public enum SelectionState {
        NONE, OTHER
    }

    /**
     * Application context, so activities started with it need FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;
    /**
     * One dot per page; the disabled dot marks the current page, and getNowPageNo reads the page
     * back from that state.
     */
    private ImageView[] dots;
    private int currentIndex;

    private String activityId;
    private String roomId;
    private String anchorId;
    private String anchorTag;
    private int pageCount;
    /**
     * giftId, price, loopSupport and the fields around them describe the current selection, set on
     * grid selection or by the default gift after loading.
     */
    private String giftId;
    /**
     * Diamond price of the selected gift, forced to 0 for gifts whose isFree is "1"; sendGift
     * compares balance against it.
     */
    private int price;
    /**
     * Countdown ticks left in repeat-send mode: reset to 20 by a tap and lowered by one per 100 ms
     * tick in CountdownTask.
     */
    private int time;
    /**
     * Last known diamond balance, parsed from local storage, the server or a send result.
     */
    private int balance;
    private String effectUrl;
    private String giftName;
    private String loopSupport;
    /**
     * Both are -1 after an unselect; sendGift skips the server freeCount update when
     * selectedPosition is -1.
     */
    private int selectedPosition;
    int selectedPage;
    private boolean isFree;
    private SelectionState selectState = SelectionState.OTHER;
    /**
     * Last positive number chosen in the gift-number controller, kept by restoreGiftNum.
     */
    private int pendingGiftNum = 0;
    /**
     * Runs the delayed give action, retries and page-refresh tasks; release clears everything
     * pending on it.
     */
    WeakHandler handler = new WeakHandler();
    /**
     * Incremented on each failed gift-list load and compared with MAX_RETRY_NUM.
     */
    private int retryCount = 0;
    CountdownTask countdownTask;
    private String extraA;
    private String extraB;
    private String extraC;

    private Dialog balanceDialog;
    private CustomDialog customDialog;
    private CustomDialog.Builder dialogBuilder;
    /**
     * Kept so release can unregister each bus channel under the same key it was registered with.
     */
    private Observable<String[]> actorInfoSubscription;
    private Observable<Integer> danmuSubscription;
    private Observable<Integer> moneySubscription;

    /**
     * All three constructors inflate the layout first, because bindListeners attaches to views
     * found by init.
     */
    public GiftBottomView(Context context) {
        super(context);
        init(context);
        bindListeners();
    }

    public GiftBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        bindListeners();
    }

    public GiftBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        bindListeners();
    }

    private void init(Context context) {
        // The layout is inflated with the application context rather than the one passed in.
        mContext = context.getApplicationContext();
        LayoutInflater.from(mContext).inflate(R.layout.live_play_gift, this);

        moneyText = (TextView) AppUtils.findView(this, R.id.gift_money_str);
        rechargeLayout = (LinearLayout) AppUtils.findView(this, R.id.gift_recharge);
        viewPager = (ViewPager) AppUtils.findView(this, R.id.gift_viewPager);
        dotLayout = (LinearLayout) AppUtils.findView(this, R.id.dotLayout);
        givingButton = (TextView) AppUtils.findView(this, R.id.gift_giving);
        lianLayout = (LinearLayout) AppUtils.findView(this, R.id.ly_lian);
        lianTimeText = (TextView) AppUtils.findView(this, R.id.tv_lian_time);
        // 初始化底部框
        bottomLayout = (RelativeLayout) AppUtils.findView(this, R.id.gift_bottom_layout);

        gifts = new ArrayList<>();
        giftsById = new HashMap<>();
        // The controller is built around the give button; bindListeners later routes its chosen
        // number to restoreGiftNum.
        giftNumControl = new GiftNumController(mContext, givingButton);
        giftNumControl.setup();
        pageViews = new ArrayList<>();
        gridAdapters = new ArrayList<>();
        // A single countdown instance is reused, so removeCallbacks(countdownTask) in resetGiving
        // can cancel whatever is pending.
        countdownTask = new CountdownTask();

        bottomLayout.setOnClickListener(this);
        // 设置初始的礼物数量显示
        setGiftNum(0);
    }

    /**
     * Registers three bus channels and builds the insufficient-balance dialog with the given
     * context; until this runs, balanceDialog is null and showNoBalanceDialog cannot be used.
     */
    public void subscribe(final Context context) {
        // Expects room id, anchor id, anchor tag and gift id at indexes 0 to 3; the room fields
        // are overwritten before sendGift runs.
        actorInfoSubscription = RxBus.getInstance().register("get_actorinfo_observable", String[].class);
        actorInfoSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber<String[]>() {
            @Override
            protected void onEvent(String[] roomInfo) {
                handleActorInfo(roomInfo);
            }

            protected void handleActorInfo(String[] roomInfo) {
                roomId = roomInfo[0];
                anchorId = roomInfo[1];
                anchorTag = roomInfo[2];
                sendGift(roomInfo[3]);
            }

            @Override
            protected void onFailure(Throwable throwable) {
            }
        });

        // Each event carries a diamond cost that is subtracted from the displayed balance.
        danmuSubscription = RxBus.getInstance().register("send_danmu_observable", Integer.class);
        danmuSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber<Integer>() {
            @Override
            protected void onEvent(Integer integer) {
                updateBalance(integer);
            }

            protected void updateBalance(Integer costBalance) {
                String str = moneyText.getText().toString();
                // The displayed text is the source here, not the balance field; non-numeric text
                // counts as 0.
                int balance = AppUtils.isNumeric(str) ? Integer.parseInt(str) : 0;
                // Example: text "50" and a cost of 80 give -30, which is clamped to 0 below and
                // saved as "0".
                balance -= costBalance;
                if (balance < 0) {   //余额不显示负数
                    balance = 0;
                }
                UserManager.saveDiamond(context, "" + balance);
                moneyText.setText(String.valueOf(balance));   //APP刷新

                GiftBottomView.this.balance = balance;
            }

            @Override
            protected void onFailure(Throwable throwable) {
            }
        });

        // Each event carries a new absolute balance, which replaces both the field and the text.
        moneySubscription = RxBus.getInstance().register("update_money_observable", Integer.class);
        moneySubscription.observeOn(AndroidSchedulers.mainThread()).map(new Func1<Integer, String>() {
            @Override
            public String call(Integer i) {
                // The field is written on the main thread, and the text is set afterwards on the
                // main thread.
                balance = i;
                return "" + balance;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber<String>() {
            @Override
            protected void onEvent(String s) {
                updateMoneyText(s);
            }

            protected void updateMoneyText(String money) {
                moneyText.setText(money);
            }

            @Override
            protected void onFailure(Throwable throwable) {
            }
        });

        // 金币不够弹框和充值
        customDialog = new CustomDialog(context);
        // The dialog can only be closed through its buttons, not by back or an outside touch.
        dialogBuilder = customDialog.new Builder(context).setCancelable(false).setCancelableOnTouchOutside(false);

        dialogBuilder.setMessage("余额不足请充值")
                .setPositiveButtonText("确定", (dialog, which) -> onPaymentDialogClick(context, dialog, which))
                .setNegativeButtonText("取消", (dialog, which) -> onCancelDialogClick(dialog, which));
        balanceDialog = dialogBuilder.create();
    }

    /**
     * Starts the payment screen only for the positive button, after dismissing in every case.
     */
    static void onPaymentDialogClick(Context context, DialogInterface dialog, int button) {
        dialog.dismiss();
        if (button == DialogInterface.BUTTON_POSITIVE) {
            Intent intentPayment = new Intent();
            intentPayment.setClass(context, DiamondPaymentActivity.class);
            // NEW_TASK lets the activity start when the given context is not an activity.
            intentPayment.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentPayment);
        }
    }

    static void onCancelDialogClick(DialogInterface dialog, int button) {
        dialog.dismiss();
    }

    /**
     * Needs subscribe to have built balanceDialog first.
     */
    public void showNoBalanceDialog() {
        balanceDialog.show();
    }

    /**
     * Call last: it unregisters the bus channels, cancels pending handler work, detaches listeners
     * and sets gridAdapters to null, which the loading, sending and page-change paths read.
     */
    public void release() {
        if (null != actorInfoSubscription) {
            RxBus.getInstance().unregister("get_actorinfo_observable", actorInfoSubscription);
        }

        if (null != danmuSubscription) {
            RxBus.getInstance().unregister("send_danmu_observable", danmuSubscription);
        }

        if (null != moneySubscription) {
            RxBus.getInstance().unregister("update_money_observable", moneySubscription);
        }

        bottomLayout.setOnClickListener(null);
        rechargeLayout.setOnClickListener(null);
        giftNumControl.setOnGiftNumFunctionListener(null);
        // A null token removes every pending callback and message, including a queued give,
        // retries and page-refresh tasks.
        handler.removeCallbacksAndMessages(null);
        givingButton.setOnClickListener(null);
        viewPager.setOnPageChangeListener(null);

        for (int i = 0; i < gridAdapters.size(); i++) {
            gridAdapters.get(i).setOnGiftGridItemClickListener(null);
        }
        gridAdapters.clear();
        gridAdapters = null;
    }

    public void setRoomInfo(View nodeView, int ownerId,
                            String roomId, String anchorId, String anchorTag) {
        this.roomId = roomId;
        this.anchorId = anchorId;
        this.anchorTag = anchorTag;
    }

    /**
     * Updates only the positions supplied: setInfo("r1") changes roomId alone, and an empty call
     * changes nothing.
     */
    public void setInfo(String... roomInfo) {
        if (roomInfo.length > 0 && !TextUtils.equals(roomId, roomInfo[0])) {
            roomId = roomInfo[0];
        }
        if (roomInfo.length > 1 && !TextUtils.equals(anchorId, roomInfo[1])) {
            anchorId = roomInfo[1];
        }
        if (roomInfo.length > 2 && !TextUtils.equals(anchorTag, roomInfo[2])) {
            anchorTag = roomInfo[2];
        }
    }

    /**
     * Starts a remote balance sync, then loads gifts for the new activity; loadGifts reads
     * activityId, so it must be stored first.
     */
    public void setActivityId(String activityId) {
        refreshBalance(true);
        this.activityId = activityId;
        loadGifts();
    }

    /**
     * On success it rebuilds the whole grid state; on failure it re-posts itself until the retry
     * limit is reached.
     */
    private void loadGifts() {
        ApiClient.getLiveGifts(3, activityId)
                .subscribe(new Action1<BaseResult<List<LiveGiftEntity.Result>>>() {
                    @Override
                    public void call(BaseResult<List<LiveGiftEntity.Result>> listBaseResult) {
                        onGiftsLoaded(listBaseResult);
                    }

                    public void onGiftsLoaded(BaseResult<List<LiveGiftEntity.Result>> data) {
                        // The lists are replaced, not just cleared, so the new pager adapter gets
                        // a fresh pageViews list.
                        gridAdapters.clear();
                        pageViews.clear();
                        gifts.clear();

                        gridAdapters = null;
                        pageViews = null;
                        gifts = null;

                        gridAdapters = new ArrayList<>();
                        pageViews = new ArrayList<>();
                        gifts = new ArrayList<>();

                        dotLayout.removeAllViews();

                        // The order matters: filterGifts fills the displayed list, and cacheGifts
                        // indexes the unfiltered response.
                        filterGifts(data.result);
                        cacheGifts(data);

                        // 设置默认的礼物
                        if (gifts.size() > 1) {
                            // With two or more gifts, the second one (index 1) on page 0 is
                            // preselected; this matches the position 1 that createPageView passes
                            // to page 0's adapter.
                            LiveGiftEntity.Result defaultGift = gifts.get(1);
                            effectUrl = defaultGift.effectFileUrl;
                            giftId = defaultGift.id;
                            giftName = defaultGift.name;
                            selectedPosition = 1;
                            selectedPage = 0;
                            isFree = TextUtils.equals(defaultGift.isFree, "1");
                            loopSupport = defaultGift.loopSupport;
                            setPrice(isFree, defaultGift.price);
                            setGiftNum(1);
                        }

                        // setupDots computes pageCount, which the page loop below depends on, so
                        // it must run first.
                        setupDots();

                        for (int i = 0; i < pageCount; i++) {
                            pageViews.add(createPageView(i));
                        }
                        // A new adapter is set on every load; its POSITION_NONE makes the pager
                        // drop old pages.
                        viewPager.setAdapter(new GiftPagerAdapter(pageViews));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onGiftsError(throwable);
                    }

                    public void onGiftsError(Throwable throwable) {
                        // Example: the 14th failure is still below 15 and retries again; the 15th
                        // logs and shows a toast instead.
                        retryCount++;
                        if (retryCount < MAX_RETRY_NUM) {
                            // Posting instead of calling directly starts the retry from the
                            // handler, outside the failing subscriber's call.
                            handler.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            loadGifts();
                                        }
                                    });
                        } else {
                            AppUtils.logError(LOG_TAG, "获取礼物列表失败");
                            AppUtils.showToast(getContext(), getResources().getString(R.string.request_gift_list_failed));
                        }
                    }
                });
    }


    /**
     * Maps every gift in the response by id, replacing earlier entries; a null response or list
     * leaves the cache unchanged.
     */
    private void cacheGifts(BaseResult<List<LiveGiftEntity.Result>> result) {
        if (null != result) {
            if (null != result.result) {
                if (null == giftsById) {
                    giftsById = new HashMap<>();
                }

                // Cleared before refilling, so ids missing from the new response drop out of the
                // cache.
                giftsById.clear();

                for (LiveGiftEntity.Result gift : result.result) {
                    giftsById.put(gift.id, gift);
                }
            }
        }
    }

    /**
     * Appends to gifts; a null or empty list adds nothing.
     */
    private void filterGifts(List<LiveGiftEntity.Result> data) {
        if (null != data && !data.isEmpty()) {
            UserInfoData user = UserManager.getUserInfo(Appli.getContext());
            if (null == user) {
                AppUtils.logError(LOG_TAG, "获取礼物列表时用户数据不存在，无法过滤");
                // With no stored user, the berry count is unknown, so every gift is added
                // unfiltered.
                gifts.addAll(data);
            } else {
                for (LiveGiftEntity.Result gift : data) {
                    // 没有草莓且showMode为1的草莓礼物不加到列表里
                    // 有草莓时更新剩余数量
                    if ("2".equals(gift.isFree)) {
                        // Only strawberry gifts (isFree "2") are checked: with no berries, they
                        // are hidden when showMode is 1 and otherwise kept unchanged.
                        if (user.berryCount <= 0) {
                            if (1 == gift.showMode) {
                                continue;
                            }
                        } else {
                            // With berries, each strawberry gift's remaining count is set to the
                            // user's berry total.
                            gift.remainFreeCount = user.berryCount;
                        }
                    }

                    gifts.add(gift);
                }
            }
        }
    }

    /**
     * Does nothing when logged out. Otherwise it shows the locally stored diamonds at once and, if
     * remoteSync is true, replaces them when the server answers.
     */
    public void refreshBalance(boolean remoteSync) {
        if (UserManager.isLogin(getContext())) {
            // The stored diamond value is shown and parsed into balance right away, so sends have
            // a value before the server replies.
            String loaclStoredBalance = Integer.toString(UserManager.getDiamond(getContext()));
            moneyText.setText(loaclStoredBalance);
            saveBalance(loaclStoredBalance);

            if (remoteSync) {
                ApiClient.getLiveAccountInfo()
                        .subscribe(new Action1<BaseResult>() {
                                @Override
                                public void call(BaseResult baseResult) {
                                    onAccountInfo(baseResult);
                                }
                            },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        onAccountError(throwable);
                                    }
                                });
            }
        }
    }

    /* package */ final void onAccountInfo(BaseResult result) {
        // A failed result or a null payload leaves the locally loaded balance as it is.
        if (result.isOk() && null != (LiveAccountInfoEntity.Result) result.result) {
            moneyText.setText(((LiveAccountInfoEntity.Result) result.result).diamond);
            UserManager.saveDiamond(getContext(), ((LiveAccountInfoEntity.Result) result.result).diamond);
            saveBalance(((LiveAccountInfoEntity.Result) result.result).diamond);
        }
    }

    /* package */ final void onAccountError(Throwable throwable) {
        // 获取余额失败时使用本地数据
        String localBalance = Integer.toString(UserManager.getDiamond(getContext()));
        moneyText.setText(localBalance);
        saveBalance(localBalance);
    }

    /**
     * Returns true only when the text parsed as an int. On failure, balance keeps its old value,
     * and sendGift then skips updating the text and storage.
     */
    private boolean saveBalance(String balance) {
        boolean stored = false;

        try {
            this.balance = Integer.parseInt(balance);
            stored = true;
            AppUtils.logInfo(LOG_TAG, "更新金币数 " + balance);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            AppUtils.logError(LOG_TAG, "存储的金币数格式不对 " + balance);
        }

        return stored;
    }

    /**
     * Needs a stored user. A strawberry gift with no remaining count gets a toast; otherwise a
     * strawberry gift, or a paid one whose price fits the balance, is counted, reported to the
     * listener and sent to the server. Every path that does not reach the request ends with
     * onSendFinished.
     */
    private void sendGift(final String giftId) {
        // Loop support and price come from the current selection fields, not from the gift looked
        // up by id.
        final boolean linxu = "1".equals(loopSupport);
        final UserInfoData user = UserManager.getUserInfo(getContext());

        if (null != user) {
            // A lookup miss leaves gift null. Then freefinal is false, and the gift goes down the
            // paid path compared against price.
            final LiveGiftEntity.Result gift = giftsById.get(giftId);
            final boolean freefinal = (null != gift && "2".equals(gift.isFree));

            if (freefinal && gift.remainFreeCount <= 0) {
                // 草莓礼物剩余数量不足
                AppUtils.showToast(getContext(),
                            getResources().getString(R.string.gift_not_enough_strawberry));
            } else {
                // Example: balance 30 and price 50 fail this test and show the dialog; strawberry
                // gifts skip the balance test.
                if (freefinal || balance >= price) {
                    int count = 0;
                    // The count grows per gift id: the third send of the same id reports 3.
                    if (sendCounts.containsKey(giftId)) {
                        count = sendCounts.get(giftId);
                    }
                    count += 1;
                    sendCounts.put(giftId, count);

                    // 先通知礼物已送出
                    if (null != giftSentListener) {
                        // The listener hears of the send before the server replies, so it runs
                        // even if the request later fails.
                        giftSentListener.onGiftSent(giftId, count, linxu);
                    }

                    //送出礼物之后更新草莓礼物剩余数量
                    final int selected = selectedPosition;
                    final int page = selectedPage;
                    if (freefinal) {
                        // The tile shows one fewer at once; the server's freeCount may overwrite
                        // it when the reply arrives.
                        gridAdapters.get(page).updateFreeCount(selected, gift.remainFreeCount - 1);

                        // 免费礼物送出时本地更新剩余数量
                        user.berryCount -= 1;
                        UserManager.saveUserInfo(Appli.getContext(), user);
                    }

                    // 再通知服务器
                    ApiClient.sendGift(giftId, "1", anchorId, roomId, loopSupport)
                            .subscribe(new Action1<BaseResult<SendGiftEntity.Result>>() {
                                @Override
                                public void call(BaseResult<SendGiftEntity.Result> sendGiftEntityResult) {
                                    onSendResult(sendGiftEntityResult);
                                }

                                public void onSendResult(BaseResult<SendGiftEntity.Result> result) {
                                    if (null != result.result) {
                                        if (!freefinal) {
                                            // For paid gifts, the server's remaining diamonds
                                            // replace the text and stored value, but only if they
                                            // parse as an int.
                                            if (saveBalance(result.result.remand)) {
                                                moneyText.setText(result.result.remand);
                                                UserManager.saveDiamond(getContext(), result.result.remand);
                                            }
                                        }

                                        // 有草莓就使用服务器端的剩余值
                                        if (-1 != selected) {
                                            if (null != result.result.freeCount) {
                                                try {
                                                    int freeCount = Integer.parseInt(result.result.freeCount);
                                                    GiftGridRecyclerAdapter adapter = gridAdapters.get(page);
                                                    adapter.updateFreeCount(selected, freeCount);
                                                } catch (NumberFormatException e) {
                                                    AppUtils.logException(LOG_TAG, "送礼物返回的freeCount格式错误", e);
                                                }
                                            }
                                        }
                                    }
                                }
                            },
                                    new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            onSendError(throwable);
                                        }

                                        public void onSendError(Throwable throwable) {
                                            AppUtils.logException(LOG_TAG, "送礼物调用失败", throwable);
                                            // An ApiException with code "-1" opens the
                                            // insufficient-balance dialog; any other error shows
                                            // its message as a toast.
                                            if (throwable instanceof ApiException
                                                    && TextUtils.equals(((ApiException) throwable).getCode(), "-1")) {
                                                if (null != balanceDialog) {
                                                    balanceDialog.show();
                                                }
                                            } else {
                                                AppUtils.showToast(getContext(), throwable.getMessage());
                                            }
                                        }
                                    });
                    // Returning here skips onSendFinished, because a request is in flight.
                    return;
                } else {
                    // 金币不足
                    if (null != balanceDialog) {
                        balanceDialog.show();
                    }
                }
            }
        }

        // 没有送出礼物时通知结束
        if (null != giftSentListener) {
            // Reached when nothing was sent: no user, no strawberries left, or too few diamonds.
            giftSentListener.onSendFinished();
        }
    }

    /**
     * A cached id answers at once, on the calling thread. Otherwise, after 200 ms, the list is
     * fetched again into the cache only (the grid stays as it is). The callback then runs only if
     * the id is found, and gets null on a network error.
     */
    public void fetchGift(final String giftId, final GiftResultCallback callback) {
        LiveGiftEntity.Result gift = giftsById.get(giftId);

        if (null != gift) {
            callback.onGiftResult(gift);
        } else {
            // 本地没有该礼物时，延迟200ms重新获取礼物列表
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Uses the same list type 3 and activityId as loadGifts, so it depends on
                    // setActivityId having run.
                    ApiClient.getLiveGifts(3, activityId)
                            .subscribe(new Action1<BaseResult<List<LiveGiftEntity.Result>>>() {
                                @Override
                                public void call(BaseResult<List<LiveGiftEntity.Result>> listBaseResult) {
                                    onGiftFetched(listBaseResult);
                                }

                                public void onGiftFetched(BaseResult<List<LiveGiftEntity.Result>> data) {
                                    cacheGifts(data);
                                    LiveGiftEntity.Result gift = giftsById.get(giftId);
                                    // If the new list still lacks the id, the callback is not
                                    // invoked.
                                    if (null != gift) {
                                        callback.onGiftResult(gift);
                                    }
                                }
                            },
                                    new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            onFetchError(throwable);
                                        }

                                        public void onFetchError(Throwable throwable) {
                                            callback.onGiftResult(null);
                                            AppUtils.logError(LOG_TAG, "显示礼物时获取礼物列表失败");
                                        }
                                    });
                }
            }, 200);
        }
    }

    //绑定触发更改监听
    private void bindListeners() {
        //充值
        rechargeLayout.setOnClickListener(v -> onRechargeClick(v));
        //礼物数量
        giftNumControl.setOnGiftNumFunctionListener(num -> restoreGiftNum(num));

        //送出
        givingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "VisitorGiftGiving");
                // The button is disabled until run re-enables it 200 ms later, which stops rapid
                // double taps from queuing two sends.
                if (givingButton.isEnabled()) {
                    givingButton.setEnabled(false);
                    if (selectState != SelectionState.NONE) {
                        handler.postDelayed(GiftBottomView.this, 200);
                        // Gifts with loopSupport "1" switch to the repeat-send layout, with a
                        // 20-tick countdown starting 100 ms later.
                        if ("1".equals(loopSupport)) {
                            time = 20;
                            lianTimeText.postDelayed(countdownTask, 100);
                            givingButton.setVisibility(View.GONE);
                            lianLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(mContext, "请选择一个礼物", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //连送
        lianLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each repeat tap queues another give in 200 ms and restarts the countdown from
                // 20; this tap posts it after 1000 ms.
                if (selectState != SelectionState.NONE) {
                    handler.postDelayed(GiftBottomView.this, 200);
                    time = 20;
                    // Posting while a tick is still pending leaves two queued, but whichever runs
                    // first removes the other (see CountdownTask.run).
                    lianTimeText.postDelayed(countdownTask, 1000);
                } else {
                    Toast.makeText(mContext, "请选择一个礼物", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    final/* package */ void onRechargeClick(View v) {
        MobclickAgent.onEvent(getContext(), "VisitorGiftRecharge");

        Intent intent = new Intent();
        intent.setClass(mContext, DiamondPaymentActivity.class);
        // mContext is the application context, so the new-task flag is needed to start an activity
        // from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Only a positive number enables the give button and is kept; the controller closes either
     * way.
     */
    final/* package */ void restoreGiftNum(int num) {
        if (num > 0) {
            setGiftNum(num);
            pendingGiftNum = num;
        }
        giftNumControl.close();
    }

    /**
     * Posted by the give and repeat-send taps: it re-enables the give button, then publishes the
     * selected giftId at the time it runs.
     */
    @Override
    public void run() {
        givingButton.setEnabled(true);
        RxBus.getInstance().post("send_gift_observable", giftId);
    }

    /**
     * Receives the gift found by fetchGift, or null when the refetch fails.
     */
    public interface GiftResultCallback {
        void onGiftResult(LiveGiftEntity.Result result);
    }

    //倒计时
    class CountdownTask implements Runnable {
        @Override
        public void run() {
            // Pre-decrement: starting from 20, the first tick shows 19 and the 20th shows 0, about
            // two seconds at 100 ms per tick.
            lianTimeText.setText("" + --time);
            // Removes any other pending copy of this task, so only the chain re-posted below
            // continues.
            lianTimeText.removeCallbacks(this);
            // At zero, the normal give button returns and the label resets to 20 for the next
            // round.
            if (time == 0) {
                givingButton.setVisibility(View.VISIBLE);
                lianLayout.setVisibility(View.GONE);
                lianTimeText.setText("20");
            } else {
                lianTimeText.postDelayed(this, 100);
            }
        }
    }

    /**
     * Implemented by the owner to react to sends; a send attempt ends in onGiftSent or
     * onSendFinished.
     */
    public interface GiftSentListener {
        /**
         * continuing is true when the selected gift has loopSupport "1"; count is the running
         * total for that gift id.
         */
        void onGiftSent(String giftId, int count, boolean continuing);

        void onSendFinished();
    }

    public void onAttached() {
    }

    /** The panel asks for a refresh: the balance is read from the server again. */
    @Override
    public void onRefresh() {
        refreshBalance(true);
    }

    /**
     * Sets pageCount from the gift count, creates one dot per page when there is more than one
     * page, and attaches the page-change listener. An empty gift list returns without changing
     * pageCount.
     */
    private void setupDots() {
        if (gifts.size() == 0) return;

        // Eight gifts per page, rounded up: 19 gifts give ceil(2.375) = 3 pages, and 8 gifts give
        // 1.
        pageCount = (int) Math.ceil(gifts.size() * 1.0f / 8);
        //动态创建小圆点
        if (pageCount > 0) {

            // A single page hides the dots; the block at the end is also skipped, so no page
            // listener is attached.
            if (pageCount == 1) {
                dotLayout.setVisibility(View.GONE);
            } else {
                dotLayout.setVisibility(View.VISIBLE);

                int dotWidth = AppUtils.dip2px(getContext(), 5);
                int dotHeight = AppUtils.dip2px(getContext(), 5);

                //小圆点的间距
                if (AppUtils.getScreenWidth(getContext()) > 480) {
                    // The extra sizes are raw pixels added to the 5dp base: on screens wider than
                    // 480 px, each dot is 5dp+20 wide and 5dp+5 high.
                    dotHeight += 5;
                    dotWidth += 20;
                } else {
                    dotWidth += 10;
                }
                for (int p = 0; p < pageCount; p++) {
                    final ImageView dot = new ImageView(getContext());
                    dot.setTag(p);
                    dot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dotWidth, dotHeight);
                    dot.setImageResource(R.drawable.gift_dots_set);
                    // Dots start disabled; the loop below enables them all, then disables only the
                    // current page's dot.
                    dot.setEnabled(false);
                    dot.setLayoutParams(layoutParams);

                    dotLayout.addView(dot);
                }
            }
        }

        if (1 != pageCount) {
            dots = new ImageView[pageCount];
            //默认显示第一页
            for (int i = 0; i < pageCount; i++) {
                // Assumes dotLayout holds exactly the dots just added, in page order, since
                // removeAllViews ran in onGiftsLoaded.
                dots[i] = (ImageView) dotLayout.getChildAt(i);
                dots[i].setEnabled(true);
                dots[i].setTag(i);
            }
            currentIndex = 0;
            // Page 0 is current, so its dot is the disabled one.
            dots[currentIndex].setEnabled(false);

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Runs 200 ms after a page change and clears any highlight on the new page unless
                // that page holds the current selection.
                class RefresgPageTask implements Runnable {

                    private int positon;

                    public RefresgPageTask(int positTing) {
                        this.positon = positTing;
                    }

                    final/* package */ void refreshPage(int postion) {
                        // The page that holds the selected gift keeps its highlight; other pages
                        // lose theirs when the user arrives on them.
                        if (selectedPage != postion) {
                            if (gridAdapters.get(postion) != null) {
                                gridAdapters.get(postion).clearSelected();
                            }
                        }
                    }

                    @Override
                    public void run() {
                        refreshPage(positon);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The dot moves immediately; clearing the highlight is delayed and goes
                    // through the handler, so release can cancel it.
                    setCurDot(position);
                    handler.postDelayed(new RefresgPageTask(position), 200);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * 设置当前页的小圆点
     */
    final/* package */ void setCurDot(int positon) {
        // Ignores out-of-range positions and the page already current.
        if (positon < 0 || positon > pageCount - 1 || currentIndex == positon) {
            return;
        }
        // Example: from page 0 to page 2, dot 2 becomes disabled (current), dot 0 is enabled
        // again, and currentIndex becomes 2.
        dots[positon].setEnabled(false);
        dots[currentIndex].setEnabled(true);

        currentIndex = positon;
    }

    /**
     * viewPager切换是获取当前页码数
     */
    private int getNowPageNo() {
        // Returns the index of the first disabled dot, which setCurDot keeps on the current page.
        if (dots != null) {
            for (int i = 0; i < dots.length; i++) {
                if (!dots[i].isEnabled()) {
                    return i;
                }
            }
            // No disabled dot gives -1.
            return -1;
        }
        // With no dots array (only one page so far), the page is 0.
        return 0;
    }

    /**
     * 创建滑动视图
     */
    private RecyclerView createPageView(int pageNo) {
        // Inflated without a parent; the pager adapter adds it to the container later.
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.item_live_gift_grid_recycle, null);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Four columns: a full page of eight gifts shows as two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(mContext));

        //默认草莓在第一的位置，若第一是草莓
        final int position;
        // Page 0's adapter gets 1, matching the default selection made after loading; every other
        // page gets -1.
        position = (0 == pageNo) ? 1 : -1;

        GiftGridRecyclerAdapter adapter = new GiftGridRecyclerAdapter(getContext());
        // Each page holds only its slice of eight from the displayed list.
        adapter.appendToList(getPageGifts(pageNo), position);
        adapter.setOnGiftGridItemClickListener(new GiftGridRecyclerAdapter.OnGiftGridItemClickListener() {
            @Override
            public void onGridItemSelect(LiveGiftEntity.Result info, int _position) {
                selectState = SelectionState.OTHER;
                effectUrl = info.effectFileUrl;
                loopSupport = info.loopSupport;
                giftId = info.id;
                giftName = info.name;
                selectedPosition = _position;
                // The page comes from the dot state, not from pageNo, so it reflects the page on
                // screen.
                selectedPage = getNowPageNo();
                // Only isFree "1" is free of diamonds here; strawberry gifts ("2") keep their
                // listed price in the price field.
                isFree = TextUtils.equals(info.isFree, "1");
                setPrice(isFree, info.price);
                givingButton.setVisibility(View.VISIBLE);
                lianLayout.setVisibility(View.GONE);
                // A selection always enables the give button and returns from repeat-send mode to
                // the normal button.
                setGiftNum(1);
            }

            @Override
            public void onGridItemUnSelect() {
                setGiftNum(0);
                selectState = SelectionState.NONE;
                // Setting -1 marks that nothing is selected: sendGift then skips the server
                // freeCount update, and page refresh clears every page but none.
                selectedPosition = -1;
                selectedPage = -1;
                givingButton.setVisibility(View.VISIBLE);
                lianLayout.setVisibility(View.GONE);
            }
        });
        recyclerView.setAdapter(adapter);
        // Added in page order, so index i matches page i for gridAdapters.get(page).
        gridAdapters.add(adapter);

        return recyclerView;
    }

    //免费的礼物金额设为0
    private void setPrice(boolean isFree, String price) {
        // Free gifts cost 0; an unparseable price also falls back to 0 after logging.
        if (isFree) {
            this.price = 0;
        } else {
            try {
                this.price = Integer.parseInt(price);
            } catch (NumberFormatException e) {
                AppUtils.logException(LOG_TAG, "礼物点数格式不对 " + price, e);
                this.price = 0;
            }
        }
    }

    /**
     * Returns gifts [pageNo*8, pageNo*8+8), cut off at the list end.
     */
    private List<LiveGiftEntity.Result> getPageGifts(final int pageNo) {
        // Example: 19 gifts and page 2 give begin 16 and end 24 clamped to 19, so three gifts.
        int begin = pageNo * 8 + (8 - 8);
        int end = pageNo * 8 + 8;
        if (end > gifts.size()) {
            end = gifts.size();
        }
        List<LiveGiftEntity.Result> result = new ArrayList<>();
        for (; begin < end; begin++) {
            result.add(gifts.get(begin));
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_bottom_layout:
                break;
            default:
                break;
        }
    }

    //礼物发送控制
    private void setGiftNum(int num) {
        // Only the enabled state of the give button changes here: 0 disables it and any other
        // number enables it.
        if (0 == num) {
            // 数字为0时，这里仅控制当前礼物的设置
            givingButton.setEnabled(false);
        } else {
            givingButton.setEnabled(true);
        }
    }

    public void setOnGiftSentListener(GiftSentListener listener) {
        giftSentListener = listener;
    }

    /**
     * Leaves repeat-send mode: hides the countdown layout, cancels the pending tick and resets the
     * label to 20.
     */
    public void resetGiving() {
        lianLayout.setVisibility(View.GONE);
        givingButton.setVisibility(View.VISIBLE);
        // Works because a single CountdownTask instance is always the one posted.
        lianTimeText.removeCallbacks(countdownTask);
        lianTimeText.setText("20");
    }

    //ViewPager适配器
    class GiftPagerAdapter extends PagerAdapter {
        /**
         * The pageViews list built by onGiftsLoaded; instantiateItem and destroyItem index it by
         * pager position.
         */
        private List<RecyclerView> pages;

        public GiftPagerAdapter(List<RecyclerView> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity works because instantiateItem returns the page view itself as its key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The bound check skips positions that are not in the page list.
            if (position < pages.size()) {
                container.removeView(pages.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the page's RecyclerView to the container at child index 0 and returns the view
            // as the pager's key.
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and re-create every page on a data-set change
            // instead of keeping cached pages.
            return POSITION_NONE;
        }
    }
}
