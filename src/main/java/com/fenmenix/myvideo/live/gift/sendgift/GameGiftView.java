/*
 * Gift picker panel that splits a gift list into pages of eight, shows each page as a four-column
 * grid in a ViewPager, and marks the current page with a row of dots. It also shows the stored
 * diamond balance. Selection callbacks from the grid adapters record the chosen gift. A send tap
 * queues its id, and ids tapped within 500 ms go to the presenter together as one "send_game_gift"
 * event. For gifts whose loopSupport is "1", the send button gives way to a repeat area whose
 * countdown runs from 20 in 100 ms steps, and the button comes back when the count runs out.
 * setGiftList must run before any grid callback, because selection uses pageAdapters.
 */
package com.fenmenix.myvideo.live.gift.sendgift;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.grid.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GameGiftView extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener, GiftGridAdapter.GiftItemClickListener {

    private Context mContext;
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private TextView diamondText;
    private ImageView diamondIcon;
    private TextView givingButton;
    private TextView countdownText;
    private LinearLayout continueLayout;


    private GiftPagerAdapter pagerAdapter;
    private List<GiftGridAdapter> pageAdapters;
    private List<RecyclerView> pageViews;
    private List<LiveGiftEntity.Result> giftList;

    /**
     * Set by onGiftSelected and reset to null by onGiftUnselected. Both send paths in onClick do
     * nothing useful while it is null.
     */
    private LiveGiftEntity.Result selectedGift = null;
    // 列表位置
    private int selectedPosition = -1;
    // 在所有礼物中的实际位置
    private int selectedIndex = -1;
    // 选中礼物所在的页数
    private int selectedPage;

    private int spareValue;
    private int extraValue;
    // 页数
    private int pageCount;
    // 当前位于第几页
    private int currentPage;
    // 连发倒计时
    private int countdownSeconds;
    // 延时批量发送礼物
    private com.badoo.mobile.util.WeakHandler uiHandler;
    /**
     * Created on the first send of a loop-capable gift and reused after that. It reschedules
     * itself on countdownText, so resetCountdown cancels it through that view.
     */
    private CountdownTask countdownTask;
    /**
     * Gift ids waiting for the next batched send. Created lazily in queueGiftSend, and it is
     * non-empty only while a delayed send is pending.
     */
    private ArrayList<String> pendingGiftIds;

    public GameGiftView(Context context) {
        this(context, null);

    }

    public GameGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameGiftView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        mContext = context;
        // Runs the delayed batch send posted by queueGiftSend.
        uiHandler = new com.badoo.mobile.util.WeakHandler();
        init();
    }

    private void init() {
        // Inflates into this view, so the findViewById calls below look up children of this panel.
        LayoutInflater.from(mContext).inflate(R.layout.gift_page_layout, this);

        viewPager = (ViewPager) findViewById(R.id.gift_viewPager);
        dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        diamondText = (TextView) findViewById(R.id.gift_money_str);
        diamondIcon = (ImageView) findViewById(R.id.gift_money_icon);
        givingButton = (TextView) findViewById(R.id.gift_giving);
        continueLayout = (LinearLayout) findViewById(R.id.continu_layout);
        countdownText = (TextView) findViewById(R.id.continu_gift_countdown);
        findViewById(R.id.gift_recharge).setOnClickListener(this);
        continueLayout.setOnClickListener(this);
        givingButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        getDiamondNum();
    }

    private void getDiamondNum() {
        int diamondnum = SettingPreference.getDiamond(mContext);
        diamondIcon.setBackgroundResource(R.mipmap.live_icon_diamon);
        diamondText.setText("" + diamondnum);
    }

    public void setDiamondNum(int diamondnum) {
        diamondText.setText("" + diamondnum);
    }

    /**
     * Rebuilds every page from scratch: pages, per-page adapters, the pager adapter contents and
     * the dots.
     */
    public void setGiftList(List<LiveGiftEntity.Result> giftList) {
        this.giftList = giftList;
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

        // Rounds up to whole pages of eight. For example, 17 gifts gives ceil(2.125) = 3 pages
        // holding 8, 8 and 1 gifts, and 0 gifts gives 0 pages.
        pageCount = (int) Math.ceil(giftList.size() * 1.0f / 8.0F);
        for (int i = 0; i < pageCount; i++) {
            pageViews.add(createPage(i));
        }

        // The first call creates and attaches the pager adapter. Later calls swap its pages and
        // notify it, so the ViewPager keeps the same adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new GiftPagerAdapter(pageViews);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setPages(pageViews);
            pagerAdapter.notifyDataSetChanged();
        }

        // Takes the pager's current page, kept within the new page count.
        currentPage = Math.max(0, Math.min(viewPager.getCurrentItem(), pageCount - 1));
        updateDots(pageCount, currentPage);
    }

    public boolean hasGifts() {
        return giftList != null && giftList.size() != 0;
    }

    /**
     * Each page gets its own GiftGridAdapter. The adapter is appended to pageAdapters in page
     * order, so pageAdapters.get(n) belongs to page n, which onGiftSelected relies on. The page
     * number passed in is what the adapter reports back in its click callbacks.
     */
    private RecyclerView createPage(int pageNum) {
        RecyclerView gridview = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.item_live_gift_grid_recycle, null);

        gridview.setItemAnimator(new DefaultItemAnimator());
        gridview.setLayoutManager(new GridLayoutManager(mContext, 4));
        gridview.addItemDecoration(new DividerGridItemDecoration(Appli.getContext()));
        List<LiveGiftEntity.Result> subList = getPageGifts(pageNum);
        GiftGridAdapter gridAdapter = new GiftGridAdapter(mContext, subList, pageNum);
        gridAdapter.setOnGiftItemClickListener(this);
        pageAdapters.add(gridAdapter);
        gridview.setAdapter(gridAdapter);
        return gridview;
    }

    /**
     * @param pageNum 页数
     */
    private List<LiveGiftEntity.Result> getPageGifts(int pageNum) {
        // Every page before the last takes exactly eight gifts, and the last takes the rest. With
        // 17 gifts, page 2 gets subList(16, 17). This depends on pageCount being computed before
        // pages are built. The results are subList views over giftList, not copies.
        if (pageNum < pageCount - 1) {
            return giftList.subList(pageNum * 8, (pageNum + 1) * 8);
        } else {
            return giftList.subList(pageNum * 8, giftList.size());
        }
    }

    /**
     * Rebuilds the dot row. With one page or none, it clears the row and returns without adding
     * dots or changing the layout's visibility.
     */
    private void updateDots(int dotCount, int position) {
        dotLayout.removeAllViews();
        if (dotCount > 1) {
            dotLayout.setVisibility(VISIBLE);
        } else {
            return;
        }
        // Each dot starts at 5 dp square. On screens wider than 480 px it grows by 20 px in width
        // and 5 px in height; otherwise it grows by 10 px in width only.
        int width = CommonUtils.dp2pxSigned(getContext(), 5.0F);
        int height = CommonUtils.dp2pxSigned(getContext(), 5.0F);
        if (CommonUtils.getScreenWidth(getContext()) > 480) {
            // 高分辨率
            height += 5;
            width += 20;
        } else {
            width += 10;
        }

        for (int i = 0; i < dotCount; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setTag(i);
            dot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            dot.setImageResource(R.drawable.gift_dots_set);
            // The dot for the current page is the only disabled one, so the drawable can show it
            // differently through the enabled state.
            if (i == position) {
                dot.setEnabled(false);
            } else {
                dot.setEnabled(true);
            }
            dot.setLayoutParams(params);
            dotLayout.addView(dot);
        }
    }

    private void selectDot(int position) {
        // Ignores positions outside 0..pageCount-1 and repeats of the current page. Otherwise it
        // re-enables the old page's dot and disables the new one.
        if (position < 0 || position > pageCount - 1 || currentPage == position) {
            return;
        }
        dotLayout.getChildAt(currentPage).setEnabled(true);
        View view = dotLayout.getChildAt(position);
        if (view != null) {
            view.setEnabled(false);
        }
        currentPage = position;
    }

    /**
     * Leaves repeat mode: shows the send button again, cancels a scheduled countdown step and puts
     * the label back to 20. It does not change countdownSeconds.
     */
    public void resetCountdown() {
        continueLayout.setVisibility(GONE);
        givingButton.setVisibility(VISIBLE);
        if (countdownTask != null) {
            countdownText.removeCallbacks(countdownTask);
        }
        countdownText.setText("20");
    }

    /**
     * Batches sends. The first id in an empty list posts one send 500 ms later, and ids added
     * before that send joins it. For example, taps on A at 0 ms and B at 200 ms produce a single
     * event carrying [A, B] at about 500 ms.
     */
    private void queueGiftSend(String giftId) {
        if (pendingGiftIds == null) {
            pendingGiftIds = new ArrayList<>();
        }
        synchronized (pendingGiftIds) {
            if (pendingGiftIds.size() == 0) {
                pendingGiftIds.add(giftId);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The presenter gets a copy, so clearing pendingGiftIds right after does
                        // not empty the list that was sent.
                        ArrayList<String> list = new ArrayList<String>(pendingGiftIds);
                        MvpEventSender.sendToPresenter("send_game_gift", list);
                        pendingGiftIds.clear();
                    }
                }, 500L);
            } else {
                pendingGiftIds.add(giftId);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_recharge:
                //充值钻石
                if (FeatureSwitches.isDiamondEnabled()) {
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "gift_buy");
                }
                break;
            case R.id.continu_layout:
                // 连发
                if (selectedGift == null) {
                    return;
                }
                // The cost is the price when it is numeric, and 0 otherwise, so a non-numeric
                // price never fails the balance check. For example, price "10" against a stored
                // balance of 5 ends repeat mode and shows the low-balance toast.
                String price = selectedGift.price;
                int totalCosts = 0;
                if (CommonUtils.isNumeric(price)) {
                    int unitCost = Integer.parseInt(price);
                    totalCosts = unitCost;
                }
                if (SettingPreference.getDiamond(mContext) < totalCosts) {
                    // 没有足够的钻石
                    resetCountdown();
                    Toast.makeText(mContext, "钻石余额不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only loop-capable gifts are re-sent here. Setting countdownSeconds back to 20
                // makes the running countdown start over from 20.
                if ("1".equals(selectedGift.loopSupport)) {
                    //连发计数

                    queueGiftSend(selectedGift.id);

                    countdownSeconds = 20;
                }

                break;
            case R.id.gift_giving:
                // 赠送
                if (selectedGift != null) {

                    queueGiftSend(selectedGift.id);
                    // Disables the send button for 200 ms so a fast double tap cannot queue the
                    // same gift twice in a row.
                    givingButton.setEnabled(false);
                    givingButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            givingButton.setEnabled(true);
                        }
                    }, 200);
                    if ("1".equals(selectedGift.loopSupport)) {
                        //连发计数
                        countdownSeconds = 20;
                        // Starts the countdown on countdownText. CountdownTask keeps itself going
                        // by posting itself again every 100 ms.
                        if (countdownTask == null) {
                            countdownTask = new CountdownTask();
                        }
                        countdownText.post(countdownTask);
                        //隐藏赠送，显示连发
                        givingButton.setVisibility(GONE);
                        continueLayout.setVisibility(VISIBLE);
                    }
                    return;
                } else {
                    Toast.makeText(mContext, "请选择一个礼物", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onGiftSelected(LiveGiftEntity.Result gift, int position, int pageNum) {
        // 取消上一个选中的礼物
        if (selectedGift != null && selectedPage != pageNum && selectedPage < pageAdapters.size()) {
            GiftGridAdapter gridAdapter = pageAdapters.get(selectedPage);
            if (gridAdapter != null) {
                gridAdapter.clearSelection();
            }
        }
        selectedGift = gift;
        selectedPosition = position;
        // Index in the full list, assuming eight gifts per page. For example, page 2, position 3
        // gives 2 * 8 + 3 = 19.
        selectedIndex = pageNum * 8 + position;
        selectedPage = pageNum;
        // Choosing a gift always leaves repeat mode, so the countdown never carries over to
        // another gift.
        resetCountdown();
        //打点记录，选择礼物
        AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "gift_button_select_gift", selectedGift.id);
    }

    @Override
    public void onGiftUnselected(LiveGiftEntity.Result gift, int position, int pageNum) {
        // selectedPage keeps its old value, which onGiftSelected ignores because selectedGift is
        // now null.
        selectedGift = null;
        selectedIndex = -1;
        selectedPosition = -1;

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * One countdown step. The label shows 20, 19, … down to 1 at 100 ms intervals, about 2 seconds
     * in all. At 0 it restores the send button and label and stops posting, leaving
     * countdownSeconds at -1.
     */
    class CountdownTask implements Runnable {

        @Override
        public void run() {
            // Removes any other queued copies of this task first, so extra posts from repeated
            // sends still leave only one countdown chain running.
            countdownText.removeCallbacks(this);
            if (countdownSeconds > 0) {
                countdownText.setText(countdownSeconds + "");
                countdownText.postDelayed(this, 100L);
            } else {
                givingButton.setVisibility(VISIBLE);
                continueLayout.setVisibility(GONE);
                countdownText.setText("20");
            }
            --countdownSeconds;
        }
    }
}
