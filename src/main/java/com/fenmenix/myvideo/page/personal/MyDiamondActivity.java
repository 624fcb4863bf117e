/*
 * Shows the current user's coin balance above a two-page pager, with the privilege page at index 0
 * and the exchange page at index 1, plus two tab labels and a sliding underline. getLayoutId reads
 * the intent flags. init then builds the pager, wires the click and page-change listeners, and
 * waits for the first layout to size the underline and pick the start page. After that it shows a
 * zero balance and asks the coin API for the real value. Tab clicks and swipes both end in
 * moveIndicator, which keeps lastPage, totalTranslation and startTranslation in step so each
 * animation starts where the last one stopped. onDestroy cancels the balance request, and finish
 * reports RESULT_OK only when the screen was opened from the web shop.
 */
package com.fenmenix.myvideo.page.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.game.common.api.GameApiClient;
import com.fenmenix.myvideo.live.gift.sendgift.GameCoinResult;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.DiamondUtil;
import com.fenmenix.myvideo.util.TextUtil;
import com.fenmenix.myvideo.util.user.UserManager;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

//我的金币
public class MyDiamondActivity extends BaseActivity {
    /**
     * Holds the two pages that setupViewPager builds; both tab clicks and swipes change its
     * current item.
     */
    @ViewInject(R.id.viewpager)
    ViewPager viewPager;
    private static final String TAG = MyDiamondActivity.class.getName();
    //是否显示兑换
    public static final String EXTRA_SHOW_EXCHANGE = "SHOW_EXCHANGE";
    //是否来自积分商城
    public static final String EXTRA_FROM_WEB_SHOP = "FROMWEBSHOP";

    //兑换详情
    @ViewInject(R.id.tv_mydiamond_ditails)
    private TextView detailsText;
    //返回
    @ViewInject(R.id.iv_mydiamond_back)
    private ImageView backImage;
    //特权
    @ViewInject(R.id.tv_layoutmydiamond_prerogative)
    private TextView prerogativeTab;
    //兑换
    @ViewInject(R.id.tv_layoutmydiamond_transaction)
    private TextView transactionTab;
    //红线
    @ViewInject(R.id.rl_layoutmydiamond_redline)
    private RelativeLayout redLine;
    //余额
    @ViewInject(R.id.tv_mydiamond_balance)
    private TextView balanceText;
    //钻石图标
    @ViewInject(R.id.iv_mydiamond_dimondimg)
    private ImageView diamondImage;
    //页面主布局
    @ViewInject(R.id.coordinatorLayout)
    private CoordinatorLayout coordinatorLayout;

    /**
     * Measured width of the privilege tab, filled in the first layout pass. It stays zero until
     * then, so any indicator move before layout computes zero offsets.
     */
    private int tabWidth = 0;
    //是否显示兑换
    private boolean showExchange = false;
    //是否来自积分商城
    private boolean fromWebShop = false;
    //余额请求
    private Subscription coinSubscription;

    /**
     * Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set. The
     * exchange page is preselected, and the web-shop extra is not set, so finish returns no
     * result.
     */
    public static void launch() {
        Intent intent = new Intent();
        Context context = Appli.getContext();
        intent.setClass(context, MyDiamondActivity.class);
        intent.putExtra(EXTRA_SHOW_EXCHANGE, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // Both flags default to false when the extra is absent. They must be set before the layout
        // callback in setupTabIndicator and before finish reads them.
        showExchange = getIntent().getBooleanExtra(EXTRA_SHOW_EXCHANGE, false);
        fromWebShop = getIntent().getBooleanExtra(EXTRA_FROM_WEB_SHOP, false);
        return R.layout.activity_mydiamond;
    }

    @Override
    public void init() {
        if (isTranslucentStatus()) {
            closeFitSystemWindows(coordinatorLayout);
        }
        // The adapter and the page-change listener must exist before the layout callback calls
        // selectPage, which changes the current item and relies on onPageSelected.
        initViewPager();
        setListeners();
        setupTabIndicator();
        //以零为初始数据显示
        showZeroBalance();
        //获取充币情况并更新
        fetchCoinBalance();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关闭
            case R.id.iv_mydiamond_back:
                finish();
                break;
            case R.id.tv_mydiamond_ditails:
                //跳转到兑换详情
                startActivity(new Intent(MyDiamondActivity.this, DiamondExchangeDetailsActivity.class));
                break;
            case R.id.tv_layoutmydiamond_prerogative:
                //跳转到特权
                selectPage(0, 100);
                break;
            case R.id.tv_layoutmydiamond_transaction:
                //跳转到兑换
                selectPage(1, 100);
                break;
        }
    }

    /*
    添加点击事件
     */
    private void setListeners() {
        //返回
        backImage.setOnClickListener(this);
        //兑换详情
        detailsText.setOnClickListener(this);
        //兑换
        transactionTab.setOnClickListener(this);
        //特权
        prerogativeTab.setOnClickListener(this);

        // onPageScrolled is empty, so during a swipe the underline does not follow the finger; it
        // moves only once a new page is selected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                moveIndicator(position, 100);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /*
    初始化页面并加入集合
     */
    private void initViewPager() {
        setupViewPager(viewPager);
    }

    /*
    tab切换动画
     */
    private void setupTabIndicator() {
        // Resets the indicator state so the first move measures from page 0 at translation 0.
        lastPage = 0;
        totalTranslation = 0;
        startTranslation = 0;

        // Tab widths are zero until measured, so the underline is sized and the start page chosen
        // in the first global layout pass. That jump uses duration 0, so it is not animated.
        prerogativeTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int tabHeight = prerogativeTab.getMeasuredHeight();
                tabWidth = prerogativeTab.getMeasuredWidth();
                //滑动条属性
                ViewGroup.LayoutParams layoutParams = redLine.getLayoutParams();
                layoutParams.width = tabWidth;
                //给滑动条赋属性
                redLine.setLayoutParams(layoutParams);
                if (showExchange) {
                    selectPage(1, 0);
                } else {
                    selectPage(0, 0);
                }
                //删除监听
                prerogativeTab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    /**
     * lastPage is the position the underline last moved to. totalTranslation accumulates tabWidth
     * times the pages moved. startTranslation copies that total after each move and becomes the
     * next animation's start x.
     */
    private float lastPage;
    private float totalTranslation;
    private float startTranslation;

    /*
    填充默认显示界面
     */
    private void setupViewPager(ViewPager viewPager) {
        // The insertion order fixes the page indices used by onClick, moveIndicator and the layout
        // callback: privilege is 0 and exchange is 1.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        DiamondPrivilegeFragment dpFragment = new DiamondPrivilegeFragment();
        ExchangeDiamondFragment euFragment = new ExchangeDiamondFragment();
        //加入视图
        adapter.addFragment(dpFragment);
        adapter.addFragment(euFragment);
        //显示可见页面和默认加载页面
        viewPager.setAdapter(adapter);
        // A limit of 2 with only two pages keeps both fragments alive while switching between
        // them.
        viewPager.setOffscreenPageLimit(2);
    }

    /*
    按位置和时间显示页面
     */
    private void selectPage(int position, int duration) {
        moveIndicator(position, duration);
        viewPager.setCurrentItem(position);
    }

    //移动滑动条并高亮对应tab
    private void moveIndicator(int offset, int duration) {
        // Example with tabWidth 300: going from page 0 to 1 adds 300 and animates from 0 to 300,
        // and going back subtracts 300 and animates from 300 to 0. The target is always tabWidth *
        // offset, and the start is the previous total.
        if (offset > lastPage) {
            totalTranslation += tabWidth * (offset - lastPage);
        } else {
            totalTranslation -= tabWidth * (lastPage - offset);
        }
        //位移动画
        TranslateAnimation transAnimation = new TranslateAnimation(startTranslation, tabWidth * offset, 0, 0);
        //设置时间
        transAnimation.setDuration(duration);
        // Fill-after only keeps the drawn position; the view's layout position never changes. That
        // is why the next animation has to start from startTranslation rather than from 0.
        transAnimation.setFillAfter(true);
        //开始动画
        redLine.startAnimation(transAnimation);
        startTranslation = totalTranslation;
        lastPage = offset;
        //恢复初始状态
        resetTabColors();
        //特权和兑换颜色范围
        if (offset == 0) {
            setTabHighlight(prerogativeTab, true);
        } else if (offset == 1) {
            setTabHighlight(transactionTab, true);
        }
    }

    private void resetTabColors() {
        setTabHighlight(prerogativeTab, false);
        setTabHighlight(transactionTab, false);
    }

    private void setTabHighlight(TextView view, boolean highlight) {
        if (highlight) {
            // The selected tab uses the theme primary colour, and the other tab uses a fixed dark
            // grey.
            view.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            view.setTextColor(Color.parseColor("#333333"));
        }
    }

    public void refreshBalance() {
        // Shows whatever count was last stored through UserManager, not a fresh server value.
        showBalance(UserManager.getCoinCount(this) + "");
    }

    private void showBalance(String balanceStr) {
        //添加金币数
        TextUtil.setFormatText(balanceText, this, R.string.str_mydiamond_balance, new String[]{balanceStr});
        String text = balanceText.getText().toString();
        SpannableString spannableString = TextUtil.getSizeSpan(text, 2.0f, 3, text.length());
        balanceText.setText(spannableString);
    }

    public void showZeroBalance() {
        showBalance("0");
    }

    /**
     * 获取余额
     */
    private void fetchCoinBalance() {
        // When coins are disabled no request is made, and the zero balance shown by init stays.
        if (DiamondUtil.isCoinEnabled()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", UserManager.getUser(this).getId());
            // The subscription is kept so onDestroy can cancel it, and callbacks run on the main
            // thread.
            coinSubscription = GameApiClient.getCoins(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GameCoinResult>() {
                        @Override
                        public void call(GameCoinResult result) {
                            // Only code 200 counts as success. Any other code, a parse failure or
                            // an error shows zero rather than keeping an older value.
                            if (result.getCode() == 200) {
                                try {
                                    //将获取到的金额更新到界面
                                    int balance = result.resolveCoin();
                                    // The count is stored first because refreshBalance reads it
                                    // back from UserManager, so the stored value and the screen
                                    // agree.
                                    UserManager.saveCoinCount(Appli.getContext(), balance);
                                    balanceText.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshBalance();
                                        }
                                    });
                                } catch (Exception e) {
                                    showZeroBalance();
                                    AppUtils.logError(TAG, "解析最新游戏币失败", e);
                                }
                            } else {
                                showZeroBalance();
                                AppUtils.logMessage(TAG, "获取最新游戏币失败, 错误码 "
                                        + result.getCode() + ", msg = " + result.getMsg());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showZeroBalance();
                            if (throwable != null) {
                                AppUtils.logMessage(TAG, "获取最新游戏币失败 msg = " + throwable.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 加载页面适配器
     */
    static class FragmentTabAdapter extends FragmentPagerAdapter {
        /**
         * getItem returns pages in insertion order and getCount is the list size, so addFragment
         * must be called before setAdapter.
         */
        private final List<Fragment> fragments = new ArrayList<>();

        //标题
        private final List<String> titles = new ArrayList<>();

        public FragmentTabAdapter(FragmentManager fm) {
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

        /*
        将页面添加到集合
         */
        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling keeps a late response from updating views of a destroyed activity. Setting
        // the field to null makes a repeated call harmless.
        if (coinSubscription != null) {
            coinSubscription.unsubscribe();
            coinSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Only a launch that carried the web-shop extra returns RESULT_OK; any other launch sets
        // no result here.
        if (fromWebShop) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }
}
