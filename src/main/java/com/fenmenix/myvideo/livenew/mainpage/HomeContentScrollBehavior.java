/*
 * Slides the app bar and the content ViewPager up and down together as the user scrolls the pager
 * vertically, by setting the same translationY on both, clamped between minus the app bar height
 * and zero. The header moves only a fraction of each scroll distance, set by scrollRatio, and each
 * in-range pre-scroll is passed to a ScrollListener, which MainContentScrollBehavior implements,
 * so a second set of views can move in step. showHeader and hideHeader animate both views back to
 * zero offset and ask the listener to hide or show its views. onLayoutChild must run before any
 * scroll or animation call, since that is where the two views are found.
 */
package com.fenmenix.myvideo.livenew.mainpage;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.DimenUtils;

public class HomeContentScrollBehavior extends CoordinatorLayout.Behavior {

    private static final String TAG = "HomeContentScrollBehavior";
    /**
     * Found by id on the first layout and null until then, so the child must be laid out before
     * scrolls or the header methods reach this behavior.
     */
    private AppBarLayout appBarLayout;

    /**
     * Distance the child is pushed down at layout, taken from the action-bar height.
     */
    private int offsetHeight;
    private int referencePx;
    private float scrollRatio;

    private boolean isScrolling = true;

    private ViewPager mViewPager;

    private ScrollListener scrollListener;

    public HomeContentScrollBehavior() {
        super();
    }

    /**
     * Used when the behavior is declared in layout XML. Only this constructor sets offsetHeight
     * and scrollRatio; with the no-argument one both stay zero, so scroll steps leave the header
     * where it is.
     */
    public HomeContentScrollBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        offsetHeight = DimenUtils.getActionBarHeight(context);
        referencePx = CommonUtils.dp2px(context, 90.0F);
        // Header pixels moved per pixel of scroll. For example, a 168 px action bar and 90dp of
        // 270 px give about 0.62, so a 10 px scroll moves the header about 6 px.
        scrollRatio = (float) offsetHeight / referencePx;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Lets the parent do the normal layout first, then shifts the child down by offsetHeight
        // so it starts below the header area. Returning true tells CoordinatorLayout the child is
        // already placed.
        parent.onLayoutChild(child, layoutDirection);

        child.offsetTopAndBottom(offsetHeight);

        // Looked up once and cached, so later layouts reuse the same views.
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) parent.findViewById(R.id.app_bar_layout);
        }

        if (mViewPager == null) {
            mViewPager = (ViewPager) parent.findViewById(R.id.viewpager_content);
        }

        return true;
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout,
                                       View child, View directTargetChild, View target, int nestedScrollAxes) {
        super.onNestedScrollAccepted(coordinatorLayout,
                child, directTargetChild, target, nestedScrollAxes);
        CommonUtils.logError(TAG, "onNestedScrollAccepted");
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout,
                                   View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        CommonUtils.logError(TAG, "onStopNestedScroll");
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       View child, View directTargetChild, View target,
                                       int nestedScrollAxes) {
        CommonUtils.logError(TAG, "onStartNestedScroll-nestedScrollAxes: " + nestedScrollAxes);
        // Only vertical nested scrolls are taken; for any other axis the pre-scroll callbacks are
        // not delivered to this behavior.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  View child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);

        CommonUtils.logError(TAG, "onNestedPreScroll");

        float translation = appBarLayout.getTranslationY();
        int appbarHeight = appBarLayout.getHeight();
        // The header is already fully hidden and the scroll goes further up (dy > 0), or it is
        // fully shown and the scroll goes down (dy < 0). Nothing moves, nothing is consumed and
        // nothing is passed to the listener.
        if ((translation <= - appbarHeight && dy > 0)
                || ((translation >= 0 && dy < 0))) {
            consumed[1] = 0;
            isScrolling = false;
        } else {
            // The new offset is the current one minus the scaled scroll. For example, at -50 with
            // dy 20 and ratio 0.5 it becomes -60, which is inside the range and is applied to both
            // views.
            float incTranslation = appBarLayout.getTranslationY() - dy * scrollRatio;
            // Clamp to fully shown: both views return to zero.
            if (incTranslation >= 0) {
                appBarLayout.setTranslationY(0);
                mViewPager.setTranslationY(0);
                isScrolling = false;
            } else if (incTranslation <= - appbarHeight) {
                translation = translation + appbarHeight;
                appBarLayout.setTranslationY(- appbarHeight);
                mViewPager.setTranslationY(- appbarHeight);
                isScrolling = false;
            } else {
                translation = dy;
                appBarLayout.setTranslationY(incTranslation);
                mViewPager.setTranslationY(incTranslation);
                isScrolling = true;
            }
            consumed[1] = (int) translation;
            // The listener receives the same array. MainContentScrollBehavior.consumeScroll writes
            // consumed[1] in each of its branches, so its value replaces the one set here.
            if (scrollListener != null) {
                scrollListener.onScrolled(coordinatorLayout, dx, dy, consumed);
            }
        }
    }

    /**
     * Animates both views back to zero offset and asks the listener to hide its views. The
     * duration scales with the distance left: at -100 with a 200 px app bar, percent is 0.5 and
     * the animation takes 100 ms.
     */
    public void showHeader() {
        float translation = appBarLayout.getTranslationY();
        int appbarHeight = appBarLayout.getHeight();

        if (scrollListener != null) {
            scrollListener.onHideRequested();
        }

        // Already at zero: nothing is animated, but the listener has still been told.
        if (translation != 0) {
            float percent = Math.abs(translation) / appbarHeight;
            ViewCompat.animate(appBarLayout)
                    .translationYBy(-translation)
                    .setDuration((int) (200 * percent))
                    .setInterpolator(new DecelerateInterpolator())
                    .withLayer().setListener(null).start();

            ViewCompat.animate(mViewPager)
                    .translationYBy(-translation)
                    .setDuration((int) (200 * percent))
                    .setInterpolator(new DecelerateInterpolator())
                    .withLayer().setListener(null).start();
        }
    }

    /**
     * Runs the same animation as showHeader, moving both views by minus their offset so they end
     * at zero, then asks the listener to show its views.
     */
    public void hideHeader() {
        float translation = appBarLayout.getTranslationY();
        int appbarHeight = appBarLayout.getHeight();
        if (translation != 0) {
            float percent = Math.abs(-translation) / appbarHeight;
            ViewCompat.animate(appBarLayout).translationYBy(-translation)
                    .setDuration((int) (200 * percent))
                    .setInterpolator(new DecelerateInterpolator()).withLayer()
                    .setListener(null).start();
            ViewCompat.animate(mViewPager).translationYBy(-translation)
                    .setDuration((int) (200 * percent))
                    .setInterpolator(new DecelerateInterpolator()).withLayer()
                    .setListener(null).start();
        }

        if (scrollListener != null) {
            scrollListener.onShowRequested();
        }
    }

    /**
     * HomePageFragment passes a MainContentScrollBehavior here; null stops scrolls from being
     * passed on.
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Receives header events: the hide and show requests from the two animation methods, and each
     * in-range pre-scroll with its dx, dy and consumed array.
     */
    public interface ScrollListener {
        public void onHideRequested();
        public void onShowRequested();
        public void onScrolled(CoordinatorLayout coordinatorLayout,
                               int dx, int dy, int[] consumed);
    }
}
