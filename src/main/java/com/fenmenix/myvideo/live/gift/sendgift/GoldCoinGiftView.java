/*
 * Shows a paged grid of gold-coin and berry gifts, tracks the selected one, checks cached balances
 * and batches send clicks before handing them to the presenter. setGiftList splits the list into
 * pages of LiveRoomGiftView.PAGE_SIZE. Each page is a RecyclerView with its own GiftGridAdapter,
 * whose clicks come back through onGiftSelected and onGiftUnselected. A send click compares the
 * selected gift's price with goldCoinCount or berryCount, lowers that field and records the gift
 * id in pendingGiftCounts. The map is sent as one "send_gold_coin_gift" event 500 ms after its
 * first entry. Looping gifts swap the send button for a combo layout kept open by CountdownTask,
 * and failed balance checks open the recharge dialog or a toast.
 */
package com.fenmenix.myvideo.live.gift.sendgift;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.livenew.my.RechargeBeansActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.CustomDialog;
import com.fenmenix.myvideo.widget.grid.DividerGridItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens to its own pager for dot updates, to its buttons and balance views for clicks, and to
 * every page adapter for gift selection; each constructor ends in init, so all views and both
 * balances are set before any public method can be called.
 */
public class GoldCoinGiftView extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener, GiftGridAdapter.GiftItemClickListener {
    private ViewPager viewPager;
    private TextView goldCoinText,givingButton,berryText,berryDialogText;
    private ImageView goldRightIcon,berryRightIcon,berryDialogBack,goldIcon,berryIcon;
    private LinearLayout continuLayout,dotLayout,rechargeLayout;
    /**
     * Number of pages, ceil(gift count / PAGE_SIZE); it also bounds updateDotSelection and tells
     * getPageGifts which page is the short last one.
     */
    private int pageCount;
    private List<LiveGiftEntity.Result> giftList;
    private GiftPagerAdapter pagerAdapter;
    /**
     * pageViews and pageAdapters are filled in the same loop, so index i in each is page i; both
     * are cleared and refilled on every setGiftList.
     */
    private List<RecyclerView> pageViews;
    private List<GiftGridAdapter> pageAdapters;
    /**
     * Page whose dot shows as current; starts at 0 and changes only through updateDotSelection.
     */
    private int currentPage;
    private Dialog mDialog;
    /**
     * Ticks left before the combo layout closes; each looping send sets it to 20, and each 100 ms
     * tick lowers it by one.
     */
    private int countdownSeconds;
    private CountdownTask countdownTask;
    private TextView continuCountdownText;
    /**
     * Minimum gap in ms between combo-layout clicks, compared with CLICK_INTERVAL for the single
     * send button.
     */
    private static final long CONTINUOUS_INTERVAL = 100;
    /**
     * Shared by both send paths and set only when a gift is selected, so a combo click 200 ms
     * after a single send passes its 100 ms check, but a single send 200 ms after a combo click is
     * dropped.
     */
    private long lastClickTime;
    private Context mContext;
    /**
     * pageNum * PAGE_SIZE + position of the selection, or -1 when nothing is selected; the refresh
     * methods use it as the "something is selected" flag.
     */
    private int selectedIndex = -1;
    private LiveGiftEntity.Result selectedGift = null;
    private int goldCoinCount, berryCount;
    /**
     * Page of the last selected gift; onGiftUnselected leaves it unchanged, so a later selection
     * can still clear that page's adapter.
     */
    private int selectedPage;
    private int selectedPosition = -1;
    private CustomDialog rechargeDialog;
    /**
     * Runs the delayed flush that recordGiftClick schedules.
     */
    private WeakHandler hostView;
    /**
     * Debounce in ms for the single send button, and also the length of the recordGiftClick
     * batching window.
     */
    private static final long CLICK_INTERVAL = 500;
    /**
     * Gift id mapped to click count for the current batch; created on first use and emptied after
     * each flush.
     */
    private HashMap<String, Integer> pendingGiftCounts;

    public GoldCoinGiftView(Context context) {
        this(context, null);
    }

    public GoldCoinGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldCoinGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        hostView = new WeakHandler();
        init();
    }

    private void init() {
        // Inflated straight into this FrameLayout, so the lookups below find the children
        // directly.
        LayoutInflater.from(mContext).inflate(R.layout.gift_page_layout, this);
        viewPager = findViewById(R.id.gift_viewPager);
        dotLayout = findViewById(R.id.dotLayout);
        goldCoinText = findViewById(R.id.gift_money_str);
        goldRightIcon = findViewById(R.id.gift_money_right);
        goldIcon = findViewById(R.id.gift_money_icon);
        berryText = findViewById(R.id.gift_berry_str);
        berryRightIcon = findViewById(R.id.gift_berry_right);
        berryIcon = findViewById(R.id.gift_berry_icon);
        givingButton = findViewById(R.id.gift_giving);
        continuLayout = findViewById(R.id.continu_layout);
        continuCountdownText = findViewById(R.id.continu_gift_countdown);
        rechargeLayout = findViewById(R.id.gift_recharge);
        // Berry views are made visible here, whatever the layout sets.
        berryText.setVisibility(VISIBLE);
        berryIcon.setVisibility(VISIBLE);
        berryRightIcon.setVisibility(VISIBLE);
        givingButton.setOnClickListener(this);
        continuLayout.setOnClickListener(this);
        goldCoinText.setOnClickListener(this);
        goldRightIcon.setOnClickListener(this);
        goldIcon.setOnClickListener(this);
        berryText.setOnClickListener(this);
        berryRightIcon.setOnClickListener(this);
        berryIcon.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        // initDialog must run before getMoney, which writes into berryDialogText, a view that
        // exists only once the dialog is built.
        initDialog();
        getMoney();
    }

    private void initDialog() {
        // The berry dialog is built once and reused: full width, pinned to the bottom, slide
        // animation, closed by an outside touch or the back icon.
        mDialog = new Dialog(mContext, R.style.CenterCompatDialogTheme);
        mDialog.setContentView(R.layout.gift_berry_item);
        mDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mDialog.getWindow().setWindowAnimations(R.style.AnimBottom);
        berryDialogText = mDialog.findViewById(R.id.tv_berry_str);
        berryDialogBack = mDialog.findViewById(R.id.iv_berry_back);
        berryDialogBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed, and the same instance is shown again later, so
                // berryDialogText stays updated by setBerryNum.
                mDialog.dismiss();
            }
        });
    }

    private void getMoney() {
        // Balances are read from cached preferences; after this, only setGoldCoin and setBerryNum
        // change the labels.
        goldCoinCount = SettingPreference.getMoney(mContext);
        goldCoinText.setText(String.valueOf(goldCoinCount));
        berryCount = SettingPreference.getBerry(mContext);
        berryText.setText(String.valueOf(berryCount));
        berryDialogText.setText(Integer.toString(berryCount));
    }

    /**
     * Replaces the gold balance; send clicks lower only the field, so the label shows a new number
     * only when this is called.
     */
    public void setGoldCoin(int gold) {
        goldCoinCount = gold;
        goldCoinText.setText(String.valueOf(goldCoinCount));
    }

    /**
     * Keeps the panel label and the berry dialog label on the same count.
     */
    public void setBerryNum(int num) {
        berryCount = num;
        berryText.setText(String.valueOf(berryCount));
        berryDialogText.setText(Integer.toString(berryCount));
    }

    /**
     * Redraws one cell. If the gift has the selected gift's id, the cell at
     * selectedPage/selectedPosition is refreshed; otherwise its list index is split into page and
     * slot, e.g. index 10 with PAGE_SIZE 8 gives page 1, slot 2. A gift not in giftList is
     * ignored.
     */
    public void refreshGiftItem(LiveGiftEntity.Result gift) {
        if (selectedIndex != -1 && selectedGift != null && selectedGift.id.equals(gift.id) && selectedPage < pageAdapters.size()) {
            pageAdapters.get(selectedPage).notifyItemChanged(selectedPosition);
        } else {
            if (gift != null) {
                int index = giftList.indexOf(gift);
                if (index != -1) {
                    int pageNum = index / LiveRoomGiftView.PAGE_SIZE;
                    int position = index % LiveRoomGiftView.PAGE_SIZE;
                    pageAdapters.get(pageNum).notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Finds the cell the same way as refreshGiftItem; used when the shown selection changes.
     */
    public void refreshGiftItemOnChange(LiveGiftEntity.Result gift) {
        if (selectedIndex != -1 && selectedGift != null && selectedGift.id.equals(gift.id) && selectedPage < pageAdapters.size()) {
            pageAdapters.get(selectedPage).notifyItemChanged(selectedPosition);
        } else {
            if (gift != null) {
                int index = giftList.indexOf(gift);
                if (index != -1) {
                    int pageNum = index / LiveRoomGiftView.PAGE_SIZE;
                    int position = index % LiveRoomGiftView.PAGE_SIZE;
                    pageAdapters.get(pageNum).notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Rebuilds every page. The list is kept by reference, and pages are subList views of it.
     * Example: 17 gifts give 17 / 8 = 2.125, which rounds up to 3 pages of 8, 8 and 1; an empty
     * list gives 0 pages and no dots.
     */
    public void setGiftList(List<LiveGiftEntity.Result> gifts) {
        giftList = gifts;
        if (pageViews == null) {
            pageViews = new ArrayList<>();
        } else {
            pageViews.clear();
        }
        if (pageAdapters == null) {
            pageAdapters = new ArrayList<>();
        } else {
            pageAdapters.clear();
        }
        double pageNum = giftList.size() * 1.0f / LiveRoomGiftView.PAGE_SIZE;
        pageCount = (int) Math.ceil(pageNum);
        for (int i = 0; i < pageCount; i++) {
            // createPageView appends its adapter to pageAdapters, so pages must be built in index
            // order for the two lists to line up.
            pageViews.add(createPageView(i));
        }
        // The pager adapter is created once; later calls hand it the new page list and notify it.
        if (pagerAdapter == null) {
            pagerAdapter = new GiftPagerAdapter(pageViews);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setPages(pageViews);
            pagerAdapter.notifyDataSetChanged();
        }
        // Dots are drawn for the stored currentPage, which is not reset here.
        updateDots(pageCount, currentPage);
    }

    public boolean hasGifts() {
        // False before the first setGiftList as well as for an empty list.
        return giftList != null && giftList.size() != 0;
    }

    private RecyclerView createPageView(int pageIndex) {
        // Inflated with no parent; the pager adapter attaches it.
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.item_live_gift_grid_recycle, null);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // PAGE_SIZE / 2 gives 4 columns, so a full page of 8 is two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, LiveRoomGiftView.PAGE_SIZE / 2));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(Appli.getContext()));
        List<LiveGiftEntity.Result> subGiftList = getPageGifts(pageIndex);
        GiftGridAdapter adapter = new GiftGridAdapter(mContext, subGiftList, pageIndex);
        adapter.setOnGiftItemClickListener(this);
        pageAdapters.add(adapter);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    private List<LiveGiftEntity.Result> getPageGifts(int pageIndex) {
        List<LiveGiftEntity.Result> subGiftList;
        // Every page but the last takes exactly PAGE_SIZE items, and the last takes what remains;
        // with 17 gifts, page 2 is subList(16, 17).
        if (pageIndex < pageCount - 1) {
            subGiftList = giftList.subList(pageIndex * LiveRoomGiftView.PAGE_SIZE, (pageIndex + 1) * LiveRoomGiftView.PAGE_SIZE);
        } else {
            subGiftList = giftList.subList(pageIndex * LiveRoomGiftView.PAGE_SIZE, giftList.size());
        }
        return subGiftList;
    }

    private void updateDots(int pageCount, int currentPage) {
        dotLayout.removeAllViews();
        // One dot per page, and none when there are fewer than two pages.
        if (pageCount <= 1) {
            return;
        }
        dotLayout.setVisibility(View.VISIBLE);
        ImageView imgView;
        ViewGroup.LayoutParams params;
        // Dots are 5 dp plus extra pixels: screens wider than 480 px add 20 px of width and 5 px
        // of height, others add 10 px of width only.
        int width = CommonUtils.dp2pxSigned(getContext(), 5.0f);
        int height = CommonUtils.dp2pxSigned(getContext(), 5.0f);
        if (CommonUtils.getScreenWidth(getContext()) > 480) {
            height += 5;
            width += 20;
        } else {
            width += 10;
        }
        for (int i = 0; i < pageCount; i++) {
            imgView = new ImageView(getContext());
            imgView.setTag(i);
            imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            params = new ViewGroup.LayoutParams(width, height);
            imgView.setImageResource(R.drawable.gift_dots_set);
            // The current page's dot is the one left disabled.
            if (i == currentPage) {
                imgView.setEnabled(false);
            } else {
                imgView.setEnabled(true);
            }
            imgView.setLayoutParams(params);
            dotLayout.addView(imgView);
        }

    }

    private void updateDotSelection(int position) {
        // Ignores positions outside 0..pageCount-1 and the page already current, then moves the
        // disabled state from the old dot to the new one.
        if (position < 0 || position > pageCount - 1 || this.currentPage == position) {
            return;
        }
        View old = dotLayout.getChildAt(this.currentPage);
        if (old != null) {
            old.setEnabled(true);
        }
        View v = dotLayout.getChildAt(position);
        if (v != null) {
            v.setEnabled(false);
        }
        this.currentPage = position;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // 改变状态图片
        updateDotSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    // 赠送礼物倒计时任务
    class CountdownTask implements Runnable {
        @Override
        public void run() {
            continuCountdownText.removeCallbacks(this);
            if (countdownSeconds > 0) {
                continuCountdownText.setText("" + countdownSeconds);
                continuCountdownText.postDelayed(this, 100);
            } else {
                givingButton.setVisibility(VISIBLE);
                continuLayout.setVisibility(GONE);
                continuCountdownText.setText("20");
            }
            // Also runs on the closing tick, leaving -1, so the chain stays stopped until a send
            // sets it to 20 again.
            countdownSeconds--;
        }
    }

    /**
     * Batches sends within CLICK_INTERVAL. The first click into an empty batch stores 1 and
     * schedules the flush; later clicks raise their gift's count or add it with 1. Example: gifts
     * A, A, B inside 500 ms are sent as {A=2, B=1}.
     */
    private void recordGiftClick(String giftId) {
        if (pendingGiftCounts == null) {
            pendingGiftCounts = new HashMap<>();
        }
        synchronized (pendingGiftCounts) {
            if (pendingGiftCounts.isEmpty()) {
                pendingGiftCounts.put(giftId, 1);
                hostView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A copy is sent, so clearing the map on the next line does not empty what
                        // the presenter receives.
                        MvpEventSender.sendToPresenter("send_gold_coin_gift",
                                new HashMap<>(pendingGiftCounts));
                        pendingGiftCounts.clear();
                    }
                }, CLICK_INTERVAL);
            } else if (pendingGiftCounts.containsKey(giftId)) {
                int clickCount = pendingGiftCounts.get(giftId);
                pendingGiftCounts.put(giftId, ++clickCount);
            } else {
                pendingGiftCounts.put(giftId, 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_giving:// 赠送单次礼物
                // Single send: ignored within 500 ms of the last accepted click.
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime < CLICK_INTERVAL) {
                    return;
                }
                if (selectedGift != null) {
                    lastClickTime = clickTime;
                    int price = 0;
                    String giftPriceStr = selectedGift.price;
                    // A price that is not numeric counts as 0, so it always passes the balance
                    // check.
                    if (CommonUtils.isNumeric(giftPriceStr)) {
                        price = Integer.parseInt(giftPriceStr);
                    }
                    // isFree "2" marks a gift paid in berries; any other value is paid in gold
                    // coins.
                    boolean isBerry = "2".equals(selectedGift.isFree);
                    if (!isBerry && goldCoinCount < price) {
                        showRechargeDialog();
                        break;
                    }
                    if (isBerry && berryCount < price) {
                        String grassbornNum = "草莓数量不够了，再攒攒吧";
                        CommonUtils.showThrottledToast(mContext, grassbornNum);
                        break;
                    }
                    // Only the field is lowered; the labels change when setGoldCoin or setBerryNum
                    // is called.
                    if (isBerry) {
                        berryCount -= price;
                    } else {
                        goldCoinCount -= price;
                    }
                    recordGiftClick(selectedGift.id);
                    // A looping gift opens the combo layout and restarts the countdown at 20.
                    // Posting the task makes its next run drop any tick still queued.
                    boolean hasLoop = "1".equals(selectedGift.loopSupport);
                    if (hasLoop) {
                        countdownSeconds = 20;
                        if (countdownTask == null) {
                            countdownTask = new CountdownTask();
                        }
                        continuCountdownText.post(countdownTask);
                        givingButton.setVisibility(GONE);
                        continuLayout.setVisibility(VISIBLE);
                    }
                } else {
                    Toast.makeText(mContext, "请选择一个礼物", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.continu_layout:// 赠送连续礼物
                // Combo send: the same price and balance checks, with a 100 ms debounce. Only
                // looping gifts are recorded, and each one resets the count to 20 without posting
                // the task again.
                clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime < CONTINUOUS_INTERVAL) {
                    return;
                }
                if (selectedGift != null) {
                    lastClickTime = clickTime;
                    int price = 0;
                    String giftPriceStr = selectedGift.price;
                    if (CommonUtils.isNumeric(giftPriceStr)) {
                        price = Integer.parseInt(giftPriceStr);
                    }
                    boolean isBerry = "2".equals(selectedGift.isFree);
                    if (!isBerry && goldCoinCount < price) {
                        // A failed balance check closes the combo layout and resets its label
                        // before the prompt.
                        continuLayout.setVisibility(GONE);
                        continuCountdownText.setText("20");
                        showRechargeDialog();
                        break;
                    }
                    if (isBerry && berryCount < price) {
                        continuLayout.setVisibility(GONE);
                        continuCountdownText.setText("20");
                        String grassbornNum = "草莓数量不够了，再攒攒吧";
                        CommonUtils.showThrottledToast(mContext, grassbornNum);
                        break;
                    }
                    if (isBerry) {
                        berryCount -= price;
                    } else {
                        goldCoinCount -= price;
                    }
                    boolean hasLoop = "1".equals(selectedGift.loopSupport);
                    if (hasLoop) {
                        recordGiftClick(selectedGift.id);
                        countdownSeconds = 20;
                    }
                }
                break;
            case R.id.gift_money_str:
            case R.id.gift_money_right:
            case R.id.gift_money_icon:// 充值
                // Tapping any gold balance view logs analytics and asks the view side to show the
                // payment dialog.
                MobclickAgent.onEvent(mContext, "VisitorGiftRecharge");
                MvpEventSender.sendToView("show_payment_dialog", null);
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "gift_buy");
                break;
            case R.id.gift_berry_str:
            case R.id.gift_berry_right:
            case R.id.gift_berry_icon:
                // Tapping a berry view shows the reused berry dialog.
                mDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Built on first need; it cannot be cancelled by back or an outside touch, so one of its two
     * buttons must close it.
     */
    private void buildRechargeDialog() {
        CustomDialog.Builder cb = new CustomDialog(mContext).new Builder(mContext);
        rechargeDialog = cb
                .setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setMessage("余额不足请充值")
                .setPositiveButtonText("确定", this::onRechargeClick)
                .setNegativeButtonText("取消", GoldCoinGiftView::dismissDialog)
                .create();
    }

    /**
     * Always dismisses. Only the positive button opens the recharge screen, with
     * FLAG_ACTIVITY_NEW_TASK because mContext need not be an Activity.
     */
    final void onRechargeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent();
            intent.setClass(mContext, RechargeBeansActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void showRechargeDialog() {
        if (rechargeDialog == null) {
            buildRechargeDialog();
        }
        rechargeDialog.show();
    }

    /**
     * Returns to the single send button and drops any queued countdown tick.
     */
    public void resetContinuous() {
        continuLayout.setVisibility(GONE);
        givingButton.setVisibility(VISIBLE);
        if (countdownTask != null) {
            continuCountdownText.removeCallbacks(countdownTask);
        }
        continuCountdownText.setText("20");
    }

    @Override
    public void onGiftSelected(LiveGiftEntity.Result gift, int position, int pageNum) {
        // When the new gift is on another page, the old page's highlight is cleared. The combo
        // state is reset so a new choice starts from the send button; selectedIndex for page 1,
        // position 3 is 8 + 3 = 11.
        if (selectedGift != null) {
            if (selectedPage != pageNum && selectedPage < pageAdapters.size()) {
                GiftGridAdapter pageAdapter = pageAdapters.get(selectedPage);
                if (pageAdapter != null) {
                    pageAdapter.clearSelection();
                }
            }
        }
        selectedGift = gift;
        selectedPosition = position;
        selectedIndex = pageNum * LiveRoomGiftView.PAGE_SIZE + position;
        selectedPage = pageNum;
        givingButton.setVisibility(VISIBLE);
        continuLayout.setVisibility(GONE);
        continuCountdownText.setText("20");
        AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,
                "gift_button_select_gift", selectedGift.id);
    }

    @Override
    public void onGiftUnselected(LiveGiftEntity.Result gift, int position, int pageNum) {
        // selectedPage is kept so a later selection on another page can still clear it.
        selectedGift = null;
        selectedPosition = -1;
        selectedIndex = -1;
    }
}
