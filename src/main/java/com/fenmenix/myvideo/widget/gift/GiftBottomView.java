/*
 * A live-room gift panel that lets the viewer pick a gift from a paged grid, choose a quantity and
 * send it. On construction it inflates its layout and fetches the gift list, splits it into pages
 * of 8 (a 4-column grid per page) inside a ViewPager with page dots, and shows the cached balance.
 * Grid callbacks, or a default of the second gift, fill shared selection fields (type, giftId,
 * giftName, animURL, isFree, page and position), while setGiftNum keeps the quantity label and
 * button states in step. setGiftViewHeight must be called first to supply the room and recipient
 * for sending and to create the custom-number keyboard. Sending is guarded by a boolean lock and
 * refreshes the balance and the free count from the server reply.
 */
package com.fenmenix.myvideo.widget.gift;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.DiamondPaymentActivity;
import com.fenmenix.myvideo.entity.LiveAccountInfoEntity;
import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.entity.SendGiftEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.damp.SpringEffect;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.widget.CustomDialog;
import com.fenmenix.myvideo.widget.grid.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 赠送礼物界面
 */
public class GiftBottomView extends RelativeLayout {

    private TextView gift_money_str;//余额
    private TextView gift_recharge;//充值
    private ViewPager gift_viewPager;//礼物
    private LinearLayout _llDot;//点的容器
    private ImageView[] dots;//点数组
    private int currentIndex;//当前点
    private TextView gift_giving;//立即赠送
    private TextView gift_give_num;//赠送数量

    /**
     * Gifts fetched at construction; pages and getGiftInfo(String) read this list. dataList starts
     * equal but is replaced by a fresh fetch when getGiftInfo with a listener misses.
     */
    private List<LiveGiftEntity.Result> createDataList;
    private List<LiveGiftEntity.Result> dataList;
    /**
     * Starts as NOMAL; NONE means nothing is selected and blocks sending.
     */
    private TYPE type = TYPE.NOMAL;//礼物类型
    private String animURL;
    private String giftId;
    private String giftName;
    /**
     * String form of the quantity, written by setGiftNum and passed as the count in the send
     * request.
     */
    private String giftNum;

    /**
     * roomId, toUid and toName are set only on the first setGiftViewHeight call and are the target
     * of every send.
     */
    private String roomId;
    private String toUid;
    private String toName;

    /**
     * Page count computed in initFootDots; stays 0 until the gift list has loaded.
     */
    private int viewPager_size;
    private Context mContext;

    /**
     * Index in this list equals the page index in the ViewPager.
     */
    private List<RecyclerView> list_Views;//每页的RecyclerView
    private OnGiftGridViewItemClickListener mOnGiftGridViewItemClickListener;

    private GiftKeyboardWindow mGiftKeyboardWindow;
    private GiftNumWindow mGiftNumWindow;
    private ImageView gift_give_bg;

    private boolean isFree;//是否是免费礼品
    /**
     * Position of the selected gift inside its page, or -1 after unselect; used to update that
     * cell's free count after a send.
     */
    private int giftPosOnPage;//礼物点击后的位置
    /**
     * Page on which the current selection was made, or -1 after unselect; page changes compare
     * against it.
     */
    int giftOnPageNum;//礼物点击后的页数
    /**
     * One adapter per page, appended in getViewPagerItem in the same order as list_Views.
     */
    List<GiftGridRecyclerAdapter> list_adapter;

    /**
     * Last positive quantity picked in the number window; restored when the user swipes back to
     * the page holding the selection.
     */
    int giftSendNum = 0;

    /**
     * Runs the delayed work after a page change.
     */
    WeakHandler mWeakHandler = new WeakHandler();

    /**
     * 赠送礼物的互斥锁，礼物正在发送中时锁住赠送按钮
     */
    private boolean sendGiftLock = false;

    /**
     * The recharge prompt is built once in init and only shown when a send fails for lack of
     * balance.
     */
    private CustomDialog alertCustomDialog;
    private CustomDialog.Builder alertDialogBuilder;
    private Dialog alertDialog;

    /**
     * 礼物类型
     */
    public enum TYPE {
        NONE,//表示礼物未选中
        NOMAL,
        TOBIG,
        SNOW,
        FIREWORK,
        EXPLODE
    }

    /**
     * Each constructor runs the same order: init creates the views and lists, data starts the
     * network load that fills those lists, and listener wires the number window created in init.
     */
    public GiftBottomView(Context context) {
        super(context);
        init(context);
        data();
        listener();
    }

    public GiftBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        data();
        listener();
    }

    public GiftBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        data();
        listener();
    }

    /**
     * Inflates the layout into this view and creates every collection and window before data() and
     * listener() use them.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.live_play_gift, this);
        gift_money_str = (TextView) Utils.findViewById(this, R.id.gift_money_str);
        gift_recharge = (TextView) Utils.findViewById(this, R.id.gift_recharge);
        gift_viewPager = (ViewPager) Utils.findViewById(this, R.id.gift_viewPager);
        _llDot = (LinearLayout) Utils.findViewById(this, R.id.dotLayout);
        gift_giving = (TextView) Utils.findViewById(this, R.id.gift_giving);
        gift_give_num = (TextView) Utils.findViewById(this, R.id.gift_give_num);
        gift_give_bg = (ImageView) Utils.findViewById(this, R.id.gift_give_bg);

        createDataList = new ArrayList<>();
        dataList = new ArrayList<>();
        // The quantity popup is anchored to the send button.
        mGiftNumWindow = new GiftNumWindow(mContext, this.gift_giving);
        mGiftNumWindow.openDissmissListener();
        list_Views = new ArrayList<>();
        list_adapter = new ArrayList<>();

        //余额不足弹出充值的AlertDialog
        alertCustomDialog = new CustomDialog(mContext);
        // Not cancelable by back or outside touch, so only the two buttons close the dialog.
        alertDialogBuilder = alertCustomDialog.new Builder(mContext).setCancelable(false).setCancelableOnTouchOutside(false);
        alertDialogBuilder.setMessage("余额不足请充值")
                .setPositiveButtonText("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, DiamondPaymentActivity.class);
                        mContext.startActivity(intent);
                    }
                })
                .setNegativeButtonText("取消", (dialog, which) -> dialog.dismiss());
        alertDialog = alertDialogBuilder.create();
        // Starts with quantity 0, which disables the send button until a default or chosen gift
        // sets a quantity.
        setGiftNum(0);
    }

    /**
     * 设置礼物数量键盘框的高度
     *
     * @param h 高度
     */
    public void setGiftViewHeight(View v, int h, String roomId, String toUid, String toName) {
        // Only the first call creates the keyboard window and stores the target; later calls, even
        // with other values, change nothing. Entered numbers go straight to setGiftNum and do not
        // update giftSendNum.
        if (mGiftKeyboardWindow == null) {
            mGiftKeyboardWindow = new GiftKeyboardWindow(mContext, v, h);
            mGiftKeyboardWindow.setOnGiftKeyboardFunctionListener(num -> setGiftNum(num));
            this.roomId = roomId;
            this.toUid = toUid;
            this.toName = toName;
        }
    }

    /**
     * Loads the gift list asynchronously, then builds the pages. It also refreshes the balance
     * without waiting for the list.
     */
    private void data() {
        createDataList.clear();
        dataList.clear();
        ApiClient.getGiftList(mContext, 3).subscribe(liveGiftEntity -> {
            if (liveGiftEntity.isOk()) {
                createDataList.addAll(liveGiftEntity.result);
                dataList.addAll(liveGiftEntity.result);
                // With two or more gifts, the one at index 1 becomes the default selection,
                // matching the select = 1 that page 0 gets in getViewPagerItem. With a single
                // gift, nothing is selected and the quantity stays 0.
                if (liveGiftEntity.result.size() > 1) {
                    LiveGiftEntity.Result result = createDataList.get(1);
                    animURL = result.effectFileUrl;
                    giftId = result.id;
                    giftName = result.name;
                    giftPosOnPage = 1;
                    giftOnPageNum = 0;
                    isFree = TextUtils.equals(result.isFree, "1");
                    if (TextUtils.equals(result.effectType, "0")) {
                        type = TYPE.NOMAL;
                    } else if (TextUtils.equals(result.effectType, "1")) {
                        type = TYPE.TOBIG;
                    } else if (TextUtils.equals(result.effectType, "2")) {
                        type = TYPE.SNOW;
                    } else if (TextUtils.equals(result.effectType, "3")) {
                        type = TYPE.FIREWORK;
                    } else if (TextUtils.equals(result.effectType, "4")) {
                        type = TYPE.EXPLODE;
                    }
                    setGiftNum(1);
                }

                //数据加载完成之后计算ViewPager的页数
                initFootDots();

                //添加页面上的view，用于>1页的页面滑动时使用
                for (int i = 0; i < viewPager_size; i++) {
                    list_Views.add(getViewPagerItem(i));
                }
                gift_viewPager.setAdapter(new ViewPageAdapter(list_Views));
            }
        }, throwable -> {
        });

        // isNeedGet is true here, so the balance is always fetched from the server when logged in.
        getMoney(true);
    }

    /**
     * Shows the cached balance, then fetches the account balance unless the cache is positive and
     * isNeedGet is false. For example, cache 0 with isNeedGet false still fetches, because the
     * early return sits only in the positive branch. On error, the cached value is shown again.
     */
    public void getMoney(boolean isNeedGet) {
        //余额相关，仅在用户登录时处理
        if (SettingPreference.isLoggedIn(getContext())) {
            int money = SettingPreference.getMoney(getContext());
            if (money > 0) {
                gift_money_str.setText("余额: " + money + " 金币");
                if (!isNeedGet) {
                    return;
                }
            } else {
                gift_money_str.setText("余额: 0 金币");
            }
            ApiClient.getLiveAccountInfo(getContext()).subscribe(liveAccountInfoEntity -> {
                if (liveAccountInfoEntity.isOk()) {
                    if (liveAccountInfoEntity.result != null) {
                        gift_money_str.setText("余额: " + liveAccountInfoEntity.result.diamond + " 金币");
                        SettingPreference.setMoney(getContext(), liveAccountInfoEntity.result.diamond);
                    }
                }
            }, throwable -> gift_money_str.setText("余额: " + SettingPreference.getMoney(getContext()) + " 金币"));
        }
    }

    /**
     * The lock prevents a second request until the first one answers. The item-click callback
     * fires as soon as the lock is free, before the server replies and even when no user info is
     * stored.
     */
    private void sendGifts(String giftId, String gift_give_num) {
        if (sendGiftLock) {
            Toast.makeText(getContext(), "上一个礼物正在发送中，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            UserInfoData userInfoData = SettingPreference.getUserInfoData(getContext());
            if (userInfoData != null) {
                // Set before subscribing and cleared in both the success and error callbacks, so a
                // failed request does not leave sending blocked.
                sendGiftLock = true;
                ApiClient.sendLiveGifts(getContext(), giftId, gift_give_num, toUid, roomId).subscribe(sendGiftEntity -> {
                    if (sendGiftEntity.isOk()) {
                        //赠送成功后更新余额和免费礼物次数
                        if (sendGiftEntity.result != null) {
                            gift_money_str.setText("余额: " + sendGiftEntity.result.remand + " 金币");
                            SettingPreference.setMoney(getContext(), sendGiftEntity.result.remand);
                            // Updates the adapter of the page visible when the reply arrives
                            // (getNowPageNo), at the stored position; skipped when nothing is
                            // selected.
                            if (giftPosOnPage != -1) {
                                list_adapter.get(getNowPageNo()).setFreeCount(giftPosOnPage, sendGiftEntity.result.freeCount);
                            }
                        }
                    } else {
                        // Server code "-1" opens the recharge prompt; any other failure shows the
                        // server's message.
                        if (TextUtils.equals(sendGiftEntity.getCode(), "-1")) {
                            if (alertDialog != null) {
                                alertDialog.show();
                            }
                        } else {
                            Toast.makeText(getContext(), sendGiftEntity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    sendGiftLock = false;
                }, throwable -> sendGiftLock = false);
            }
            // The callback receives the current selection fields, so the effect plays without
            // waiting for the send result.
            if (mOnGiftGridViewItemClickListener != null) {
                mOnGiftGridViewItemClickListener.onGiftItemClick(type, giftName, animURL);
            }
        }
    }

    /**
     * Linear search of the list loaded at construction; returns null on no match and never
     * fetches.
     */
    public LiveGiftEntity.Result getGiftInfo(String giftId) {
        for (int i = 0; i < createDataList.size(); i++) {
            LiveGiftEntity.Result result = createDataList.get(i);
            if (TextUtils.equals(result.id, giftId)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Tries the cached dataList first. On a miss it refetches and replaces dataList, then calls
     * back with the match. An error calls back with null, while a successful fetch with no match,
     * or a non-ok reply, calls back not at all.
     */
    public void getGiftInfo(String giftId, OnNoGiftListener onNoGiftListener) {
        for (int i = 0; i < dataList.size(); i++) {
            LiveGiftEntity.Result result = dataList.get(i);
            if (TextUtils.equals(result.id, giftId)) {
                onNoGiftListener.noGift(result);
                return;
            }
        }
        ApiClient.getGiftList(mContext, 3).subscribe(liveGiftEntity -> {
            if (liveGiftEntity.isOk()) {
                dataList.clear();
                dataList.addAll(liveGiftEntity.result);
                for (int i = 0; i < dataList.size(); i++) {
                    LiveGiftEntity.Result result = dataList.get(i);
                    if (TextUtils.equals(result.id, giftId)) {
                        onNoGiftListener.noGift(result);
                        return;
                    }
                }
            }
        }, throwable -> onNoGiftListener.noGift(null));
    }

    /**
     * Called with the found gift, or with null when the fetch fails.
     */
    public interface OnNoGiftListener {
        void noGift(LiveGiftEntity.Result result);
    }

    private void listener() {
        //充值
        SpringEffect.doEffectSticky(gift_recharge, () -> {
            Intent intent = new Intent();
            intent.setClass(mContext, DiamondPaymentActivity.class);
            mContext.startActivity(intent);
        });

        //赠送相关操作
        SpringEffect.doEffectSticky(gift_giving, () -> {
            // Quantity 0 already disables the button; this toast covers an explicit unselect,
            // where type is NONE.
            if (type != TYPE.NONE) {
                sendGifts(giftId, giftNum);
            } else {
                Toast.makeText(mContext, "请选择一个礼物", Toast.LENGTH_SHORT).show();
            }
        });

        //礼物数量选择窗口
        gift_give_num.setOnClickListener(v -> {
            // The background's enabled state doubles as a guard: the popup opens only when it is
            // enabled, so opening disables it and the dismiss listener re-enables it. setGiftNum
            // also disables it for quantity 0 or a free gift, which keeps the popup closed then.
            if (gift_give_bg.isEnabled()) {
                gift_give_bg.setEnabled(false);
                mGiftNumWindow.show();
            }
        });
        mGiftNumWindow.setOnDissmissListener(() -> gift_give_bg.setEnabled(true));
        mGiftNumWindow.setOnGiftNumFunctionListener(num -> {
            // A positive choice sets the quantity and remembers it. Zero or less opens the
            // keyboard for a custom number starting at "0", which needs setGiftViewHeight to have
            // created it.
            if (num > 0) {
                setGiftNum(num);
                giftSendNum = num;
            } else {
                mGiftKeyboardWindow.setNum("0");
                mGiftKeyboardWindow.show();
            }
            mGiftNumWindow.close();
        });
    }

    /**
     * 初始化底部点
     */
    private void initFootDots() {
        // With no gifts, viewPager_size stays 0, so data() builds no pages.
        if (this.createDataList.size() == 0) {
            return;
        }
        // Eight gifts per page, rounded up: 17 gifts give ceil(17/8) = 3 pages, and 8 gifts give
        // 1.
        this.viewPager_size = (int) Math.ceil(this.createDataList.size() * 1.0 / 8);
        if (viewPager_size > 0) {
            if (viewPager_size == 1) {
                _llDot.setVisibility(GONE);
            } else {
                _llDot.setVisibility(VISIBLE);
                //动态设置点的宽度，中间距和大小
                int w = Utils.convertDipOrPx(getContext(), 5);
                int h = Utils.convertDipOrPx(getContext(), 5);
                if (Utils.getScreenWidth(getContext()) > 480) {
                    h += 5;
                    w += 20;
                } else {
                    w += 10;
                }
                //动态绑定点到布局
                for (int i = 0; i < viewPager_size; i++) {
                    ImageView image = new ImageView(getContext());
                    image.setTag(i);
                    image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, h);
                    image.setImageResource(R.drawable.gift_dots_set);
                    // Dots are added disabled here and enabled in the loop below, except for the
                    // current one.
                    image.setEnabled(false);
                    //给初始化好的图片设置宽度
                    image.setLayoutParams(params);
                    _llDot.addView(image);
                }
            }
        }
        //当且仅当只有一个ViewPager页面的时候点为一个因此不需要操作
        if (1 == viewPager_size) return;
        //大于1页的分页dot处理
        this.dots = new ImageView[this.viewPager_size];
        for (int i = 0; i < this.viewPager_size; i++) {
            this.dots[i] = (ImageView) _llDot.getChildAt(i);
            this.dots[i].setEnabled(true);
            this.dots[i].setTag(i);
        }
        this.currentIndex = 0;
        //进来默认是0位置的点比较暗，因此为false
        this.dots[this.currentIndex].setEnabled(false);
        this.gift_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int pos) {
                setCurDot(pos);
                // After 200 ms, leaving the selection's page clears any highlight on the new page
                // and sets quantity 0; coming back restores giftSendNum. The selection fields
                // themselves are kept.
                mWeakHandler.postDelayed(() -> {
                    if (giftOnPageNum != pos) {
                        if (list_adapter.get(pos) != null) {
                            list_adapter.get(pos).clearSelected();
                            setGiftNum(0);
                        }
                    } else {
                        setGiftNum(giftSendNum);
                    }
                }, 200);
            }


            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void dismissGiftKeyboardWindow() {
        if (mGiftKeyboardWindow != null) {
            mGiftKeyboardWindow.close();
        }
    }

    /**
     * 设置ViewPager页码点
     *
     * @param position 页码
     */
    final void setCurDot(int position) {
        // Ignores out-of-range positions and the current page, then moves the disabled marker from
        // the old dot to the new one.
        if (position < 0 || position > this.viewPager_size - 1 || this.currentIndex == position) {
            return;
        }
        this.dots[position].setEnabled(false);
        this.dots[this.currentIndex].setEnabled(true);
        this.currentIndex = position;
    }

    /**
     * 获取当前页码
     *
     * @return 页码
     */
    private int getNowPageNo() {
        // Returns the first disabled dot's index. With no dots (a single page) it returns 0, and
        // it returns -1 only when dots exist but none is disabled.
        if (this.dots != null)
            for (int i = 0; i < this.dots.length; i++) {
                if (!this.dots[i].isEnabled())
                    return i;
            }
        else return 0;

        return -1;
    }

    /**
     * 生成一页礼物网格
     *
     * @param imgNum 页码
     */
    private RecyclerView getViewPagerItem(int imgNum) {
        RecyclerView mRecyclerView;
        // Inflated without a parent; ViewPageAdapter attaches it when the page is instantiated.
        mRecyclerView = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.item_live_gift_grid_recycle, null);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Four columns with eight gifts per page give two rows per page.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(mContext));
        //实例化适配器
        int select = -1;
        // Only page 0 opens with position 1 highlighted, matching the default chosen in data().
        if (imgNum == 0) select = 1;
        GiftGridRecyclerAdapter adapter = new GiftGridRecyclerAdapter(getContext());
        adapter.appendToList(getGridViewData(imgNum), select);
        adapter.setOnGiftGridItemClickListener(new GiftGridRecyclerAdapter.OnGiftGridItemClickListener() {
            @Override
            public void onGridItemSelect(LiveGiftEntity.Result result, int positon) {
                if (TextUtils.equals(result.effectType, "0")) {
                    type = TYPE.NOMAL;
                } else if (TextUtils.equals(result.effectType, "1")) {
                    type = TYPE.TOBIG;
                } else if (TextUtils.equals(result.effectType, "2")) {
                    type = TYPE.SNOW;
                } else if (TextUtils.equals(result.effectType, "3")) {
                    type = TYPE.FIREWORK;
                } else if (TextUtils.equals(result.effectType, "4")) {
                    type = TYPE.EXPLODE;
                }
                animURL = result.effectFileUrl;
                giftId = result.id;
                giftName = result.name;
                giftPosOnPage = positon;
                giftOnPageNum = getNowPageNo();
                isFree = TextUtils.equals(result.isFree, "1");
                setGiftNum(1);
            }

            @Override
            public void onGridItemUnSelect() {
                setGiftNum(0);
                type = TYPE.NONE;
                giftPosOnPage = -1;
                giftOnPageNum = -1;
            }
        });
        mRecyclerView.setAdapter(adapter);
        list_adapter.add(adapter);
        return mRecyclerView;
    }

    /**
     * 获取GridView里面的数据
     *
     * @param pageNum 页码
     * @return 该页的礼物
     */
    private List<LiveGiftEntity.Result> getGridViewData(int pageNum) {
        // Page 2 of 17 gifts gives start 16 and end 24, clipped to 17, so the page holds one gift.
        int startPos = (pageNum + 1 - 1) * 8;
        int endPos = (pageNum + 1) * 8;
        if (endPos > this.createDataList.size())
            endPos = this.createDataList.size();
        List<LiveGiftEntity.Result> list = new ArrayList<>();
        for (int i = startPos; i < endPos; i++) {
            list.add(this.createDataList.get(i));
        }
        return list;
    }

    /**
     * 设置赠送礼物的回调
     */
    public void setOnGiftGridViewItemClickListener(OnGiftGridViewItemClickListener onGiftGridViewItemClickListener) {
        this.mOnGiftGridViewItemClickListener = onGiftGridViewItemClickListener;
    }

    /**
     * 设置礼物数量
     *
     * @param num 礼物数量
     */
    final void setGiftNum(int num) {
        // Sending is possible only with a nonzero quantity.
        if (num == 0) {
            gift_giving.setEnabled(false);
        } else {
            gift_giving.setEnabled(true);
        }
        String str = "数量：" + num;
        giftNum = num + "";
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // The first two characters ("数量") are gray, and everything from index 2 (the colon and the
        // digits) is green.
        style.setSpan(new ForegroundColorSpan(0xff999999), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(0xff91c41f), 2, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        gift_give_num.setText(style);
        // The tag carries the same string as giftNum.
        gift_give_num.setTag(num + "");

        // A free gift or zero quantity disables the background, which also blocks the quantity
        // popup through the guard in listener().
        if (num == 0 || isFree) {
            gift_give_bg.setEnabled(false);
        } else {
            gift_give_bg.setEnabled(true);
        }
    }

    /**
     * 功能描述：点击后的接口回调
     */
    public interface OnGiftGridViewItemClickListener {
        /**
         * Fired from sendGifts with the selected type, gift name and effect file URL.
         */
        void onGiftItemClick(TYPE type, String name, String path);
    }

    /**
     * Pages are built up front and kept in the list; destroyItem only detaches a view, so
     * instantiateItem can re-add the same RecyclerView. The page view is also the key object,
     * hence the identity check in isViewFromObject.
     */
    class ViewPageAdapter extends PagerAdapter {

        private List<RecyclerView> mListViews;

        public ViewPageAdapter(List<RecyclerView> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
