/*
 * Turns a RecyclerView into a stack of cards that are swiped off the top. The constructor installs
 * StackLayoutManager and an ItemTouchHelper. The layout manager lays out at most visibleCount
 * items, with deeper cards shrunk and pushed down. The touch callback lets only adapter position 0
 * move. While that card is dragged, or flown out by animateSwipeOut, applyStackTransform moves the
 * cards beneath toward the next level in step with swipe progress. Completed swipes, drag frames
 * and releases go to the SwipeListener.
 */
package com.fenmenix.myvideo.livenew.nearby.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.fenmenix.myvideo.livenew.nearby.human.HumanViewHolder;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.fancycoverflow.CoverflowUtils;

public class SwipeStackHelper {
    /**
     * animateSwipeOut multiplies by these, so the sign picks the direction of the X travel and of
     * the rotation.
     */
    public static final int DIRECTION_RIGHT = 1;
    public static final int DIRECTION_LEFT = -1;
    public static final float SWIPE_THRESHOLD_RATIO = .25f;
    private static final int SWIPE_FLAG_START = 1;
    private static final int SWIPE_FLAG_END = 2;
    /**
     * Most cards laid out at once; the card at level visibleCount - 1 stays parked at the offset
     * of the level above it.
     */
    private int visibleCount = 4;
    private float scaleStep = .1f;
    private int marginDp = 7;
    private int itemMargin;
    /**
     * Overwritten with the measured card height on every layout pass, so a value from
     * setItemHeight holds only until a layout measures a card.
     */
    private int itemHeight;
    private float swipeThreshold = SWIPE_THRESHOLD_RATIO;
    /**
     * Last nonzero horizontal drag offset; its sign decides the direction reported for a touch
     * swipe, and 0 before any drag counts as right.
     */
    private float lastDx;
    private boolean animating = false;
    private boolean thresholdDisabled = false;
    private RecyclerView mRecyclerView;
    private ItemTouchHelper itemTouchHelper;
    private SwipeCallback swipeCallback;
    private SwipeListener listener;

    public SwipeStackHelper(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        init();
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setSwipeListener(SwipeListener listener){
        this.listener = listener;
    }

    public void init() {
        itemMargin = CommonUtils.dp2pxInt(mRecyclerView.getContext(),marginDp);
        mRecyclerView.setLayoutManager(new StackLayoutManager());
        swipeCallback = new SwipeCallback();
        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }
    /**
     * One-way switch: afterwards getSwipeThreshold returns Integer.MAX_VALUE, so touch drags never
     * complete a swipe and only animateSwipeOut removes cards.
     */
    public void disableSwipeThreshold(){
        thresholdDisabled = true;
    }
    /**
     * Flies the card at adapter position 0 off screen over 500 ms, all at once: X to the full list
     * width times direction, Y up by half the card width, and rotation to direction * 45 degrees.
     */
    public void animateSwipeOut(final int direction) {
        if (animating) {
            return;
        }
        animating = true;
        final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.itemView, "TranslationX", 0, mRecyclerView.getWidth() * direction);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Feeds the X translation as dx with no dy, so the cards beneath reach the next
                // level once the top card has moved a quarter of the list width.
                Float value = (Float) animation.getAnimatedValue();
                applyStackTransform(holder, value, 0, true);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Direction 1 maps to RIGHT and any other value to LEFT; the transforms are
                // cleared afterwards so the view starts flat when laid out again.
                if (listener != null) {
                    listener.onSwiped(holder, direction == 1 ? ItemTouchHelper.RIGHT : ItemTouchHelper.LEFT);
                }
                holder.itemView.setTranslationX(0);
                holder.itemView.setTranslationY(0);
                holder.itemView.setRotation(0);
				((HumanViewHolder)holder).updateToastAlpha(0, 0.0);

                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                holder.itemView.setTranslationX(0);
                holder.itemView.setTranslationY(0);
                holder.itemView.setRotation(0);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(500);
        //View会顺着其中心点落下，为了使其顺着角上下掉落，需要特殊处理
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(holder.itemView,"TranslationY",0,-holder.itemView.getWidth() / 2);
        animatorY.setDuration(500);
        ObjectAnimator animatorRotation = ObjectAnimator.ofFloat(holder.itemView,"Rotation",new float[]{direction * 45});
        animatorRotation.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator,animatorY,animatorRotation);
        animatorSet.start();
    }

    /**
     * Rescales and shifts every attached child except the top one. Progress is capped at 1, so a
     * card never goes past the size and offset of the next level.
     */
    public void applyStackTransform(RecyclerView.ViewHolder itemHolder, float dx, float offset, boolean isCurrent) {
        double swipeProgress = computeSwipeProgress(itemHolder, dx, offset);

        if (swipeProgress > 1) {
            swipeProgress = 1;//进行边界值的处理
        }

        int childCount = mRecyclerView.getChildCount();


        for (int i = 0; i < childCount; i++) {
            View v = mRecyclerView.getChildAt(i);
            // Children are added deepest first, so the last child is the top card (level 0) and
            // level equals the adapter position.
            int level = childCount - i - 1;
            if (level > 0) {
                // Example: level 2 with scaleStep 0.1 at progress 0.5 gives 1 - 0.2 + 0.05 = 0.85;
                // at progress 1 it reaches 0.9, the level-1 scale.
                v.setScaleX((float) (1 - scaleStep * level + scaleStep * swipeProgress));
                v.setScaleY((float) (1 - scaleStep * level + scaleStep * swipeProgress));
                v.setTranslationY(getCardOffset(level, swipeProgress));
            }
        }
    }

    private double computeSwipeProgress(RecyclerView.ViewHolder holder, float dx, float dy) {

        // Straight-line drag distance over a quarter of the list width. With width 1080, dx 135
        // and dy 0 this gives 135 / 270 = 0.5. It is not capped here, so onCardDragged can receive
        // values above 1.
        return Math.sqrt(dx * dx + dy * dy) / (SWIPE_THRESHOLD_RATIO * mRecyclerView.getWidth());//移动的距离除以一个常量，即最大位移长度
    }

    /**
     * 计算每张卡片位置偏移
     *
     * @return 卡片在竖直方向上的偏移量
     */
    public float getCardOffset(int level, double swipeProgress) {
        // Each level shifts by itemMargin plus half the height lost to scaling. Scaling about the
        // view's center pulls the bottom up by that half, so the bottom edges land one margin
        // apart. Example: margin 21 px, height 600 and step 0.1 give 51 per level, so level 2 at
        // progress 0.5 sits at 1.5 * 51 = 76.5.
        if (level > 0) {
            if (level < visibleCount - 1) {
                return (float) ((level - swipeProgress) * (itemMargin + itemHeight * scaleStep / 2));//根据位置确定位移大小
            } else {
                // The deepest card keeps the resting offset of the card above it and does not
                // follow progress.
                return (level - 1) * (itemMargin + itemHeight * scaleStep / 2);//如果移出Item范围也不用移动
            }
        }
        return 0;
    }

    /**
     * 重新计算swipeThreshold：滑动方向接近竖直（与竖直方向夹角小于约25°）时，把值设置成整型的最大值，使卡片不会被滑出
     */
    private void updateSwipeThreshold(float dx, float dy) {
        if (!thresholdDisabled) {
            // This is double division: a dy of 0 gives infinity, or NaN when dx is also 0, and
            // both fail the test, which keeps the normal ratio. Example: dx 20 and dy 100 give
            // 0.2, below the tangent, so the card cannot be swiped out.
            if ((double) Math.abs(dx) / Math.abs(dy) < Math.tan(0.4363323245574416)){
                swipeThreshold = Integer.MAX_VALUE;
            }else{
                swipeThreshold = SWIPE_THRESHOLD_RATIO;
            }
        }
    }

    private class StackLayoutManager extends RecyclerView.LayoutManager {

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Rebuilds the stack from scrap on every pass and attaches only the first visibleCount
            // items.
            detachAndScrapAttachedViews(recycler);
            int itemCount = getItemCount();
            if (itemCount >= visibleCount) {
                itemCount = visibleCount;
            }
            for (int i = itemCount - 1; i >= 0; i--) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);

                // The last value kept is the height of position 0, measured last.
                itemHeight = view.getMeasuredHeight();
                if (i > 0) {
                    view.setTranslationY(getCardOffset(i, 0f));
                    view.setScaleX(1f - scaleStep * i);
                    // The deepest card keeps the height scale of the level above; only its width
                    // shrinks further.
                    if (i != visibleCount - 1) {
                        view.setScaleY(1f - scaleStep * i);
                    } else {
                        view.setScaleY(1f - scaleStep * (i - 1));
                    }
                } else {
                    // The top card may still carry drag or fly-out transforms, so they are
                    // cleared.
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    view.setRotation(0);
                }
                int top =  CoverflowUtils.dpToPx(mRecyclerView.getContext(), 24f);

                // Centered horizontally, 24 dp from the top. Example: list 1080 and card 900 give
                // left 90 and right 990.
                layoutDecoratedWithMargins(view, widthSpace / 2, top,
                        widthSpace / 2 + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view));
            }
        }
    }

    private class SwipeCallback extends ItemTouchHelper.SimpleCallback {
        RecyclerView.ViewHolder mViewHolder;

        public SwipeCallback() {
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        }

        @Override
        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            // ItemTouchHelper scales this fraction by the list's width or height to get the
            // release distance that completes a swipe. Integer.MAX_VALUE makes that distance
            // unreachable.
            return thresholdDisabled ? Integer.MAX_VALUE : swipeThreshold;//这个参数主要用来决定释放的位置
        }

        @Override
        public float getSwipeVelocityThreshold(float defaultValue) {
            // Velocity limits of Integer.MAX_VALUE mean a fling never completes a swipe; only the
            // distance at release counts.
            return Integer.MAX_VALUE;
        }

        @Override
        public float getSwipeEscapeVelocity(float defaultValue) {
            return Integer.MAX_VALUE;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int movementFlags;
            // Only the top card may be swiped, in any of the four directions; cards beneath cannot
            // be picked up.
            if (viewHolder.getAdapterPosition() == 0) {
                movementFlags = super.getMovementFlags(recyclerView, viewHolder);
            } else {
                movementFlags = 0;
            }
            return movementFlags;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The direction from ItemTouchHelper is replaced by the sign of lastDx, so an up or
            // down swipe is reported as left or right.
            if(lastDx < 0){
                direction = ItemTouchHelper.LEFT;
            } else{
                direction = ItemTouchHelper.RIGHT;
            }
            if(direction == ItemTouchHelper.RIGHT){
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "right_slide");
            }else if(direction == ItemTouchHelper.LEFT){
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "left_slide");
            }

            if (listener != null) {
                listener.onSwiped(viewHolder, direction);
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (viewHolder.getAdapterPosition() == 0) {
                if (listener != null) {
                    listener.onCardDragged(mRecyclerView, viewHolder, dX, computeSwipeProgress(viewHolder, dX, dY), isCurrentlyActive);
                }
                if (dX != 0) {
                    lastDx = dX;
                }
                // Recomputed every frame, so the drag angle at release decides whether the swipe
                // can complete.
                updateSwipeThreshold(dX, dY);
                applyStackTransform(viewHolder, dX, dY, isCurrentlyActive);
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);

            // Fires when a touch ends after a card was held. The second argument, passed as
            // position, is actionState, which is always ACTION_STATE_IDLE here.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && mViewHolder != null) {//actionState == ItemTouchHelper.ACTION_STATE_IDLE，触摸释放状态，也就是被单击的view离开当前状态，这个方法是程序自动调用的
                if (listener != null) {
                    listener.onCardReleased(mViewHolder, actionState);
                }
            } else {
                mViewHolder = viewHolder;//这里就是获取单击view的数据
            }
        }
    }
}
