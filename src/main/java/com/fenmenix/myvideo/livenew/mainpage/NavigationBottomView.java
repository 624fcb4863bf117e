/*
 * Bottom navigation bar with two tabs built from an inflated layout, keeping the selected tab in
 * currentIndex, which starts at 0. A tap on the unselected tab reports an analytics event,
 * restyles both tabs through updateTabState, then hands the tapped container to the listener if
 * one is set. A tap on the tab that is already selected does nothing. The red dot over the bar
 * changes only when a caller invokes updateRedDot.
 */
package com.fenmenix.myvideo.livenew.mainpage;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.mainpage.arcview.ArcMenuView;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.cache.NewMessagePrefs;

/**
 * App底部导航View
 */
public class NavigationBottomView extends RelativeLayout implements View.OnClickListener {

    // 当前选中的TAB  (默认是首页)
    private int currentIndex = 0;

    // 导航监听器
    private OnNaviButtonClickListener navigationListener;

    // 首页控件
    private LinearLayout homeLayout;
    private ImageView homeIcon;
    private TextView homeText;
    // 我的控件
    private LinearLayout mineLayout;
    private ImageView mineIcon;
    private TextView mineText;

    //新消息红点
    private TextView redDotText;

    private ArcMenuView arcMenuView;

    public NavigationBottomView(Context context) {
        this(context, null);
    }

    public NavigationBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs after super so that the inflated children exist for findViewById; the one- and
        // two-argument constructors reach here, so init runs once per instance.
        init();
    }

    /**
     * This constructor calls super directly and does not delegate, so it must call init itself.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NavigationBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 初始化View
     */
    private void init() {
        // Passing this as the root attaches the layout's views as children, which must happen
        // before initViews looks them up.
        LayoutInflater.from(getContext()).inflate(R.layout.navigation_bottom_layout, this);
        initViews();
        // 设置默认的TAB状态
        updateTabState(currentIndex);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        homeLayout = (LinearLayout) findViewById(R.id.navi_home_layout);
        homeIcon = (ImageView) findViewById(R.id.navi_home_icon);
        homeText = (TextView) findViewById(R.id.navi_home_text);

        mineLayout = (LinearLayout) findViewById(R.id.navi_mine_layout);
        mineIcon = (ImageView) findViewById(R.id.navi_mine_icon);
        mineText = (TextView) findViewById(R.id.navi_mine_text);
        // Keeps whatever visibility the layout gives it until updateRedDot is called.
        redDotText = (TextView) findViewById(R.id.tv_reddot);

        // Only the two tab containers get this view's click handler; a caller that sets its own
        // listener on them through the getters replaces it.
        homeLayout.setOnClickListener(this);
        mineLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_home_layout:
                // Example: with currentIndex 0, tapping home does nothing; tapping mine reports
                // the event, calls updateTabState(1) and passes mineLayout to the listener.
                if (currentIndex != 0) {
                    //统计Talking Data
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "first_page_lable");
                    // The tab is restyled before the listener runs.
                    updateTabState(0);
                    // The listener is optional; without it a tap only changes the visual state.
                    if (navigationListener != null) {
                        navigationListener.OnNaviButtonClick(v);
                    }
                }
                break;

            case R.id.navi_mine_layout:
                if (currentIndex != 1) {
                    //统计Talking Data
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "me_button_new");
                    updateTabState(1);
                    if (navigationListener != null) {
                        navigationListener.OnNaviButtonClick(v);
                    }
                }
                break;
        }
    }

    /**
     * 根据点击index,更新对应的TAB选中状态
     *
     * @param clickTabIndex 点击的TAB索引
     */
    private void updateTabState(int clickTabIndex) {
        // The selected tab gets its _on drawable and color_ff1568 while the other gets _off and
        // color_ffbbd4; indexes other than 0 and 1 restyle nothing but are still stored below.
        if (clickTabIndex == 0) {  //首页
            homeIcon.setImageResource(R.drawable.navi_btn_home_on);
            homeText.setTextColor(getResources().getColor(R.color.color_ff1568));
            mineIcon.setImageResource(R.drawable.navi_btn_mine_off);
            mineText.setTextColor(getResources().getColor(R.color.color_ffbbd4));
        } else if (clickTabIndex == 1) { //我的
            homeIcon.setImageResource(R.drawable.navi_btn_home_off);
            homeText.setTextColor(getResources().getColor(R.color.color_ffbbd4));
            mineIcon.setImageResource(R.drawable.navi_btn_mine_on);
            mineText.setTextColor(getResources().getColor(R.color.color_ff1568));
        }
        currentIndex = clickTabIndex;
    }

    public LinearLayout getNaviHomeLayout() {
        return homeLayout;
    }

    public LinearLayout getNaviMineLayout() {
        return mineLayout;
    }

    /**
     * Holds a single listener; a later call replaces the earlier one and null turns callbacks off.
     */
    public void setOnNavigationActionListener(OnNaviButtonClickListener listener) {
        navigationListener = listener;
    }

    /**
     * 设置红点
     */
    public void updateRedDot() {
        // INVISIBLE rather than GONE keeps the dot's layout space, so neighbouring views do not
        // shift when it toggles.
        if (NewMessagePrefs.hasAnyNewMsg(getContext())) {
            redDotText.setVisibility(VISIBLE);
        } else {
            redDotText.setVisibility(INVISIBLE);
        }
    }

    /**
     * The callback receives the tapped container, so implementers can switch on navi_home_layout
     * or navi_mine_layout.
     */
    public interface OnNaviButtonClickListener {
        void OnNaviButtonClick(View v);
    }
}
