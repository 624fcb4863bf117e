/*
 * Bottom tab bar with four tabs at positions 0, 1, 3 and 4, plus a create panel at position 2 that
 * covers the tab icons. Each tab tap reaches handleTabClick through a debounced Rx stream. That
 * method reports the tab to the TabSelectedListener, redraws through updateTabState and then
 * stores position. The close view and the three create entries go through onClick instead.
 * position and previousPosition hold the shared selection state; the bar also follows a scroll
 * behavior, sliding down by up to its own height and disabling tab taps while a scroll runs.
 */
package com.fenmenix.myvideo.widget.bottomnavigationbar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.widget.scrollbehavior.ToolbarAndTabBehavior;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class BottomNavigationBar extends FrameLayout implements View.OnClickListener, ToolbarAndTabBehavior.OnToolbarScrollListener {
    @BindView(R.id.iv_bottom_navigation_live)
    ImageView iv_bottom_navigation_live;
    @BindView(R.id.tv_bottom_navigation_live)
    TextView tv_bottom_navigation_live;
    @BindView(R.id.iv_bottom_navigation_discovery)
    ImageView iv_bottom_navigation_discovery;
    @BindView(R.id.tv_bottom_navigation_discovery)
    TextView tv_bottom_navigation_discovery;
    @BindView(R.id.iv_bottom_navigation_planet)
    ImageView iv_bottom_navigation_planet;
    @BindView(R.id.tv_bottom_navigation_planet)
    TextView tv_bottom_navigation_planet;
    @BindView(R.id.iv_bottom_navigation_user)
    ImageView iv_bottom_navigation_user;
    @BindView(R.id.tv_bottom_navigation_user)
    TextView tv_bottom_navigation_user;

    @BindView(R.id.rl_bottom_navigation_play_layout)
    RelativeLayout rl_bottom_navigation_play_layout;
    @BindView(R.id.ll_bottom_navigation_shooting)
    LinearLayout ll_bottom_navigation_shooting;
    @BindView(R.id.ll_bottom_navigation_live)
    LinearLayout ll_bottom_navigation_live;
    @BindView(R.id.ll_bottom_navigation_video)
    LinearLayout ll_bottom_navigation_video;
    @BindView(R.id.view_bottom_navigation_close)
    View view_bottom_navigation_close;

    /**
     * Public, the only bound view visible outside this package.
     */
    @BindView(R.id.fl_bottom_navigation_live)
    public FrameLayout fl_bottom_navigation_live;
    @BindView(R.id.fl_bottom_navigation_discovery)
    FrameLayout fl_bottom_navigation_discovery;
    @BindView(R.id.fl_bottom_navigation_planet)
    FrameLayout fl_bottom_navigation_planet;
    @BindView(R.id.fl_bottom_navigation_user)
    FrameLayout fl_bottom_navigation_user;
    @BindView(R.id.view_msg_new)
    View view_msg_new;

    /**
     * Must be set through setTabSelectedListener before any tab or create tap, since both paths
     * call it without a null check.
     */
    private TabSelectedListener tabListener;
    /**
     * Tab that was selected before the current one. It changes only when a single tap moves to
     * a different tab.
     */
    int previousPosition = 0;
    /**
     * Currently selected tab, set here only to 0, 1, 3 or 4; it starts at 0 to match the
     * updateTabState(0) call in init and stays unchanged while the create panel is shown.
     */
    int position = 0;

    public BottomNavigationBar(Context context) {
        super(context);
        init();
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Must run in every constructor: the bound fields are null until ButterKnife.bind runs against
     * the inflated layout, and updateTabState would fail on them before that.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bottom_navigation, this);
        ButterKnife.bind(this);

        setOnClickListener(view_bottom_navigation_close,
                fl_bottom_navigation_live, fl_bottom_navigation_discovery, fl_bottom_navigation_planet, fl_bottom_navigation_user,
                ll_bottom_navigation_shooting, ll_bottom_navigation_live, ll_bottom_navigation_video);

        // RxView.clicks installs its own click listener, so this replaces the listener just set on
        // the four tab frames and tab taps never reach onClick; swapping these steps would leave
        // the tabs without the debounced handler.
        setupDebouncedClick(fl_bottom_navigation_live);
        setupDebouncedClick(fl_bottom_navigation_discovery);

        setupDebouncedClick(fl_bottom_navigation_planet);
        setupDebouncedClick(fl_bottom_navigation_user);

        // Starts with the live tab highlighted and the create panel hidden, matching position = 0.
        updateTabState(0);
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.view_bottom_navigation_close:
                MobclickAgent.onEvent(getContext(), "MainBottomClose");
                // The close view restores the selected tab only while the create panel is open.
                // position is never 2 in this class, so this call also hides the panel.
                if (rl_bottom_navigation_play_layout.getVisibility() == View.VISIBLE) {
                    updateTabState(position);
                }
                break;
            case R.id.ll_bottom_navigation_shooting:
                MobclickAgent.onEvent(getContext(), "CreateLivePicture");
                tabListener.onCreateSelected(0);
                // This runs after the listener call. It goes through the close case above, so the
                // panel hides and the selected tab comes back.
                view_bottom_navigation_close.performClick();
                break;
            case R.id.ll_bottom_navigation_live:
                MobclickAgent.onEvent(getContext(), "CreateLiveEnter");
                tabListener.onCreateSelected(1);
                view_bottom_navigation_close.performClick();
                break;
            case R.id.ll_bottom_navigation_video:
                MobclickAgent.onEvent(getContext(), "CreateLiveVideo");
                tabListener.onCreateSelected(2);
                view_bottom_navigation_close.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * Position 2 matches no tab, so all four take the unselected icon and color, and it shows the
     * create panel and close view instead; any other value hides both and shows the icons. The
     * matching tab, if any, gets the selected icon and label color. Neither position nor
     * previousPosition is touched here, so callers store the new position themselves.
     */
    public void updateTabState(int position) {
        iv_bottom_navigation_live.setBackgroundResource((position == 0 ? R.drawable.icon_live_separate : R.drawable.icon_live_separate_unchecked));
        iv_bottom_navigation_discovery.setBackgroundResource((position == 1 ? R.drawable.icon_nearby_selected : R.drawable.icon_nearby_unselected));
        iv_bottom_navigation_planet.setBackgroundResource((position == 3 ? R.drawable.icon_discovery_separate : R.drawable.icon_discovery_separate_unchecked));
        iv_bottom_navigation_user.setBackgroundResource((position == 4 ? R.drawable.icon_user_separate : R.drawable.icon_user_separate_unchecked));

        tv_bottom_navigation_live.setTextColor((position == 0 ) ? Color.parseColor("#ff1568") : Color.parseColor("#aaaaaa"));
        tv_bottom_navigation_discovery.setTextColor((position == 1 ) ? Color.parseColor("#ff1568") : Color.parseColor("#aaaaaa"));
        tv_bottom_navigation_planet.setTextColor((position == 3 )  ? Color.parseColor("#ff1568") : Color.parseColor("#aaaaaa"));
        tv_bottom_navigation_user.setTextColor((position == 4 )  ? Color.parseColor("#ff1568") : Color.parseColor("#aaaaaa"));

        rl_bottom_navigation_play_layout.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        view_bottom_navigation_close.setVisibility(position == 2 ? View.VISIBLE : View.GONE);

        // These read the panel visibility set just above, so the icons hide exactly when position
        // is 2; placed before the panel update they would act on the old panel state.
        iv_bottom_navigation_live.setVisibility(rl_bottom_navigation_play_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        iv_bottom_navigation_discovery.setVisibility(rl_bottom_navigation_play_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        iv_bottom_navigation_planet.setVisibility(rl_bottom_navigation_play_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        iv_bottom_navigation_user.setVisibility(rl_bottom_navigation_play_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void setTabSelectedListener(TabSelectedListener listener) {
        tabListener = listener;
    }


    /**
     * onTabSelected receives 0, 1, 3 or 4 from a single tab tap; onCreateSelected receives 0, 1 or
     * 2 for the shooting, live and video create entries.
     */
    public interface TabSelectedListener {
        void onTabSelected(int position);
        void onCreateSelected(int position);
    }

    /** A tab listener that takes only tab taps; the create entries do nothing for it. */
    public interface OnTabSelectedListener extends TabSelectedListener {
        @Override
        default void onCreateSelected(int position) {
        }
    }

    /** Shows the tab as selected, as a tap would, without telling the listener. */
    public void selectTab(int selected) {
        // Selecting the tab already shown keeps previousPosition, so it still names the tab before
        // it.
        if (position != selected) {
            previousPosition = position;
        }
        updateTabState(selected);
        position = selected;
    }


    /**
     * Observable.from emits synchronously, so every non-null view has this class as its click
     * listener before the method returns; null entries are skipped.
     */
    public void setOnClickListener(View... views) {
        Observable.from(views)
                .filter(new Func1() {
                    @Override
                    public Object call(Object view) {
                        return view != null;
                    }
                })
                .subscribe(new Action1() {
                    @Override
                    public void call(Object view) {
                        ((View) view).setOnClickListener(BottomNavigationBar.this);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                    }
                });
    }

    public int getSelectedPosition() {
        return position;
    }

    /**
     * share() lets buffer and its debounce boundary use one upstream subscription, so only one
     * click listener is put on the view; a second subscription would install a listener that
     * replaces the first.
     */
    public void setupDebouncedClick(final View view) {
        Observable<Void> clicks = RxView.clicks(view).share();
        // Clicks are collected until 200 ms pass without another one, so a double tap arrives as one list
        clicks.buffer(clicks.debounce(200L, TimeUnit.MILLISECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TabClickAction.create(this, view), ErrorIgnoringAction.getInstance());
    }

    /**
     * A list of two or more clicks matches no case, so a double tap changes no state and notifies
     * nobody. A single click saves the current tab in previousPosition if it differs. It then
     * tells the listener, redraws, stores the new position and posts true on the event bus under
     * the tab's key. The listener runs before position is updated, so getSelectedPosition inside
     * onTabSelected still returns the old tab.
     */
    final void handleTabClick(View view, List<Void> clicks) {
        int selectedPosition = position;
        int clickedPosition = selectedPosition;
        if (clicks.size() >= 2) {
            switch (view.getId()) {
                default:
                    break;
            }

        } else {
            switch (view.getId()) {
                case R.id.fl_bottom_navigation_live:
                    MobclickAgent.onEvent(getContext(), "MainLive");
                    clickedPosition = 0;
                    // Example: at position 3 a tap here sets previousPosition to 3; a tap here
                    // while already at 0 leaves previousPosition alone but still notifies the
                    // listener and posts the event.
                    if (selectedPosition != 0) {
                        previousPosition = selectedPosition;
                    }
                    tabListener.onTabSelected(clickedPosition);
                    updateTabState(clickedPosition);
                    position = clickedPosition;
                    EventBusHolder.getInstance().post("main_double_click_bottom_navigation_live", true);
                    break;
                case R.id.fl_bottom_navigation_discovery:
                    MobclickAgent.onEvent(getContext(), "MainDistory");
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "find_button");
                    clickedPosition = 1;
                    if (selectedPosition != 1) {
                        previousPosition = selectedPosition;
                    }
                    tabListener.onTabSelected(clickedPosition);
                    updateTabState(clickedPosition);
                    position = clickedPosition;
                    EventBusHolder.getInstance().post("main_double_click_bottom_navigation_discovery", true);
                    break;
                case R.id.fl_bottom_navigation_planet:
                    MobclickAgent.onEvent(getContext(), "MainStar");
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "star_button");
                    clickedPosition = 3;
                    if (selectedPosition != 3) {
                        previousPosition = selectedPosition;
                    }
                    tabListener.onTabSelected(clickedPosition);
                    updateTabState(clickedPosition);
                    position = clickedPosition;
                    EventBusHolder.getInstance().post("main_double_click_bottom_navigation_star", true);
                    break;
                case R.id.fl_bottom_navigation_user:
                    MobclickAgent.onEvent(getContext(), "MainMine");
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "me_button");
                    clickedPosition = 4;
                    if (selectedPosition != 4) {
                        previousPosition = selectedPosition;
                    }
                    tabListener.onTabSelected(clickedPosition);
                    updateTabState(clickedPosition);
                    position = clickedPosition;
                    EventBusHolder.getInstance().post("main_double_click_bottom_navigation_user", true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives errors from ErrorIgnoringAction and drops them.
     */
    static void ignoreError(Throwable e) {
    }

    public void setNewMsg(boolean flag) {
        view_msg_new.setVisibility(flag ? VISIBLE : GONE);
    }

    /**
     * Keeps translationY between 0 (fully shown) and getHeight() (fully hidden); positive deltaY
     * slides the bar down. It returns early when already at a limit and pushed further out, and
     * otherwise clamps the sum. Example with height 150 and translationY 100: deltaY 80 gives 180,
     * clamped to 150, and deltaY -30 gives 70.
     */
    @Override
    public void onScrolled(int deltaY) {
        int bottomNavigationHeight = getHeight();
        if (getTranslationY() >= bottomNavigationHeight && deltaY > 0) {
            return;
        }
        else if (getTranslationY() <= 0 && deltaY < 0) {
            return;
        }
        else {
            // The int cast drops any fraction of the sum before clamping.
            int transY = (int) (getTranslationY() + deltaY);
            if (transY <= 0) {
                setTranslationY(0);
            }
            else if (transY >= bottomNavigationHeight) {
                setTranslationY(bottomNavigationHeight);
            }
            else {
                setTranslationY(transY);
            }
        }
    }

    /**
     * Animates by the distance left to the end picked by direction. With height 150 and
     * translationY 60, scrolling down moves by 90 to 150; otherwise it moves by -60 to 0. Tabs are
     * enabled at once, not when the animation ends.
     */
    @Override
    public void onScrollFinished(boolean isScrollingDown) {
        int bottomNavigationHeight = getHeight();
        float translationY = getTranslationY();
        float finishTranslationY = -translationY;
        if (isScrollingDown) {
            finishTranslationY = bottomNavigationHeight - translationY;
        }
        // setListener(null) drops any listener still attached to this view's animator, and
        // withLayer draws the view on a hardware layer while it animates.
        ViewCompat.animate(this)
                .translationYBy(finishTranslationY)
                .setInterpolator(new DecelerateInterpolator())
                .withLayer()
                .setListener(null)
                .start();
        fl_bottom_navigation_live.setEnabled(true);
        fl_bottom_navigation_discovery.setEnabled(true);
        fl_bottom_navigation_planet.setEnabled(true);
        fl_bottom_navigation_user.setEnabled(true);
    }

    /**
     * Disables the four tab frames while a scroll is under way, so a drag does not count as a tap;
     * onScrollFinished and onScrollIdle enable them again.
     */
    @Override
    public void onScrollAccepted() {
        fl_bottom_navigation_live.setEnabled(false);
        fl_bottom_navigation_discovery.setEnabled(false);
        fl_bottom_navigation_planet.setEnabled(false);
        fl_bottom_navigation_user.setEnabled(false);
    }

    @Override
    public void onScrollIdle() {
        fl_bottom_navigation_live.setEnabled(true);
        fl_bottom_navigation_discovery.setEnabled(true);
        fl_bottom_navigation_planet.setEnabled(true);
        fl_bottom_navigation_user.setEnabled(true);
    }
}
