/*
 * Controls a tags container in a CoordinatorLayout during vertical nested scrolling. If its tag
 * group is expanded, the first scroll collapses it, animating the inner ScrollView's height down
 * to the collapsed height while scrolling it back to the top. Otherwise the container slides up or
 * down by translationY, between 0 and minus its measured height, and consumes as much scroll as it
 * moved. onLayoutChild caches weak references to the ScrollView and tag group inside the child,
 * and to the title and arrow views in the parent; onNestedPreScroll and collapse read them. Each
 * pre-scroll also posts show or hide flags on TagEventBus, using ScrollingBehavior's thresholds.
 */
package com.fenmenix.myvideo.widget.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBusHolder.TagEventBus;
import com.fenmenix.myvideo.widget.TagGroupView;

import java.lang.ref.WeakReference;

public class TagsContainerBehavior extends CoordinatorLayout.Behavior {
    private static final String TAG = "Behavior";
    private static final boolean DEBUG_ENABLED = true;
    private static final long ANIM_DURATION = 500L;
    /**
     * Weak references keep the behavior from holding views alive; all four are replaced on every
     * layout pass.
     */
    private WeakReference<ScrollView> scrollViewRef;
    private WeakReference<TagGroupView> tagGroupRef;
    private WeakReference<TextView> titleRef;
    private WeakReference<ImageView> arrowRef;
    /**
     * Non-null only while the collapse animation runs; during that time every pre-scroll is fully
     * consumed.
     */
    private ValueAnimator animator;
    /**
     * Separate from ScrollingBehavior's timestamp; it limits event posts to at most one per 500
     * ms.
     */
    private long lastToggleTime = System.currentTimeMillis();

    public TagsContainerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Joins the values with spaces and prints Views by simple class name, so formatLog("a",
     * aScrollView, 3) gives "a ScrollView 3".
     */
    private static String formatLog(String pre, Object... params) {
        StringBuilder builder = new StringBuilder(pre);
        for (Object obj : params) {
            builder.append(" ");
            if (obj instanceof View) {
                builder.append(obj.getClass().getSimpleName());
            } else {
                builder.append(obj);
            }
        }
        return builder.toString();
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Returning true tells CoordinatorLayout the behavior did the layout, so this default
        // layout call is what actually positions the child.
        parent.onLayoutChild(child, layoutDirection);
        scrollViewRef = new WeakReference<>((ScrollView) child.findViewById(R.id.tag_wrapper));
        tagGroupRef = new WeakReference<>((TagGroupView) child.findViewById(R.id.taggroupview));
        // Title and arrow are looked up in the parent, not in the child.
        titleRef = new WeakReference<>((TextView) parent.findViewById(R.id.tv_newtag_name));
        arrowRef = new WeakReference<>((ImageView) parent.findViewById(R.id.iv_newtag_arrow));
        return true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       View child,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  final View child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Runs on every pre-scroll, even while the collapse animation blocks scrolling.
        updateScrollState(dy);
        //正在进行动画
        if (animator != null) {
            CommonUtils.logError(TAG, "正在动画");
            // Swallowing all of dy keeps the target from scrolling while the ScrollView height
            // changes.
            consumed[1] = dy;
        } else {
            //动画还没开始之前
            //如果展开状态下就不能用collapse，这样也实现了收回状态滑动到container下方时才会触发动画
            final ScrollView scrollView = scrollViewRef.get();
            final TagGroupView tagGroup = tagGroupRef.get();
            // Only an expanded tag group is collapsed here; a collapsed one goes straight to the
            // translation handling below.
            if (scrollView != null && tagGroup != null && tagGroup.isExpand()) {
                final int lastHeight = scrollView.getHeight();
                final int targetHeight = tagGroup.getHeightUnExpand();
                //如果获取到的高度和计算的高度不一致，滚动处理或者动画
                if (lastHeight != targetHeight) {
                    CommonUtils.logError(TAG, "触发动画");
                    // Signed change in height. For example, lastHeight 600 and targetHeight 200
                    // give -400.
                    final int heightMinus = targetHeight - lastHeight;
                    // Captured once, so each frame scrolls back toward 0 from the same start.
                    final int startScrollY = scrollView.getScrollY();
                    animator = ValueAnimator.ofFloat(0, 1);
                    animator.setDuration(ANIM_DURATION);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            ScrollView tempScrollView = scrollViewRef.get();
                            if (tempScrollView != null) {
                                int scrollX = tempScrollView.getScrollX();
                                // Scroll Y goes from startScrollY to 0. At fraction 0.5 with
                                // startScrollY 300, it scrolls to 150.
                                tempScrollView.scrollTo(scrollX, (int) (startScrollY * (1 - (float) (animation.getAnimatedValue()))));
                                ViewGroup.LayoutParams layoutParams = tempScrollView.getLayoutParams();
                                // With lastHeight 600 and heightMinus -400, fraction 0.5 gives
                                // 400, and fraction 1 gives 200, the collapsed height.
                                layoutParams.height = (int) (lastHeight + (float) animation.getAnimatedValue() * heightMinus);
                                // Changing layoutParams.height takes effect only after a new
                                // layout pass.
                                tempScrollView.requestLayout();
                            }
                        }
                    });
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            CommonUtils.logError(TAG, "动画结束");
                            final ScrollView sv = scrollViewRef.get();
                            final TagGroupView tgv = tagGroupRef.get();
                            // Clears the animating flag before collapse marks the group collapsed
                            // and resets the title and arrow.
                            tgv.setIsAnimatingToExpand(false);
                            collapse(sv, tgv);
                            animator.removeAllUpdateListeners();
                            animator.removeAllListeners();
                            // Once animator is null, the next pre-scroll goes back to translating
                            // the container.
                            animator = null;
                        }
                    });
                    animator.start();
                    tagGroup.setIsAnimatingToExpand(true);
                    consumed[1] = dy;
                    // The container does not move on the event that starts the collapse.
                    return;
                }
                CommonUtils.logError(TAG, "高度相等，无需动画");
                // No height change is needed, so it collapses at once and this same dy continues
                // into the translation logic.
                collapse(scrollView, tagGroup);
            }

            Log.d(TAG, formatLog("onNestedPreScroll ", coordinatorLayout, child, target, dx, dy, consumed[0], consumed[1]));
            int h = child.getMeasuredHeight();
            // Nothing is consumed when the container is fully hidden (translation at or below -h)
            // and dy keeps scrolling up, or fully shown (translation at or above 0) and dy scrolls
            // down.
            if (child.getTranslationY() <= -h && dy > 0 || child.getTranslationY() >= 0 && dy < 0) { // 不消費
                consumed[1] = 0;
                Log.d(TAG, formatLog("不消费 ", "trany =", child.getTranslationY(), "dy =", dy));
            } else {
                // The new translation if all of dy were applied. With h = 200, translation -50 and
                // dy 30, it is -80, which is within range, so the full 30 is consumed.
                int allConsumed = (int) (child.getTranslationY() - dy);
                Log.d(TAG, formatLog("allConsumedFinal =", allConsumed, "transy =", child.getTranslationY(), "dy =", dy, "h=", h));
                // Clamped at fully shown. Translation -20 and dy -50 give 30, so it consumes -20,
                // only the distance left, and sets translation to 0.
                if (allConsumed >= 0) {
                    consumed[1] = (int) child.getTranslationY();
                    child.setTranslationY(0);
                    Log.d(TAG, formatLog("会超出", consumed[1]));
                } else if (allConsumed <= -h) {
                    consumed[1] = (int) (h + child.getTranslationY());
                    child.setTranslationY(-h);
                    Log.d(TAG, formatLog("会隐藏", consumed[1]));
                } else {
                    child.setTranslationY(allConsumed);
                    consumed[1] = dy;
                    Log.d(TAG, formatLog("全消费", consumed[1], "final =", allConsumed));
                }
            }
        }
    }

    private void updateScrollState(int dy) {
        // Hiding posts false and showing posts true. The listeners on ScrollingBehavior.ANIM_TAG
        // receive those flags.
        if (ScrollingBehavior.shouldHide(dy, lastToggleTime)) {
            lastToggleTime = System.currentTimeMillis();
            TagEventBus.getInstance().post(ScrollingBehavior.ANIM_TAG, false);
        } else if (ScrollingBehavior.shouldShow(dy, lastToggleTime)) {
            lastToggleTime = System.currentTimeMillis();
            TagEventBus.getInstance().post(ScrollingBehavior.ANIM_TAG, true);
        }
    }

    //折叠标签流
    private void collapse(View scrollView, TagGroupView tagGroupView) {
        if (scrollView == null || tagGroupView == null) {
            return;
        }
        // The expand flag is always reset, while the title and arrow are updated only if their
        // views still exist.
        tagGroupView.setExpand(false);
        TextView textView = titleRef.get();
        if (textView != null) {
            textView.setText(R.string.str_discover_moretopic);
        }
        ImageView imageView = arrowRef.get();
        if (imageView != null) {
            imageView.setImageResource(R.drawable.icon_tagarrow_unfold);
        }
    }
}
