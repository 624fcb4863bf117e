/*
 * Collapses a profile header during vertical nested scrolls by moving the child's translationY
 * between 0 (fully shown) and -max. max is the child's height minus the ll_bottom view's height
 * and the header-height dimension. While the header moves, each scroll step is forwarded to an
 * optional ScrollListener. notifyAlpha reports an alpha from 0 to 1 derived from how far the head
 * image has risen. Flings faster than 200 collapse or expand the header with a 400 ms animation.
 * Neither drags nor flings move the header while getScrollOffset finds the inner RecyclerView
 * scrolled away from its top.
 */
package com.fenmenix.myvideo.widget.behavior;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.mainpage.HomeContentScrollBehavior;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.behavior.common.ViewOffsetBehavior;

public class PersonInforBehavior extends ViewOffsetBehavior{

    /**
     * Receives alpha updates from notifyAlpha; when it is null, no alpha is computed or reported.
     */
    private AlphaListener alphaListener;
    /**
     * Gets the same dx, dy and consumed values the header handles, so another behavior can move in
     * step; null turns forwarding off.
     */
    private HomeContentScrollBehavior.ScrollListener scrollListener;

    public PersonInforBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override //垂直滚动才会触发滚动
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target,
                                       int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    public void setAlphaListener(AlphaListener alphaListener) {
        this.alphaListener = alphaListener;
    }


    /**
     * 设置滚动监听
     * @param scrollListener 滚动监听
     */
    public void setScrollListener(HomeContentScrollBehavior.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /** The main page's scroll behavior listens to this one's scrolling. */
    public void setMainScrollBehavior(com.fenmenix.myvideo.livenew.mainpage.MainContentScrollBehavior mainScrollBehavior) {
        // The main page behavior is stored as the ScrollListener, so it is told of every header
        // move.
        setScrollListener(mainScrollBehavior);
    }

    @Override //scroll之前触发
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        CommonUtils.logError("PersonInforBehavior", "------------start------------------");
        CommonUtils.logError("PersonInforBehavior", "target.getTranslationY =" + target.getTranslationY());
        CommonUtils.logError("PersonInforBehavior", "target.getScrollY =" + target.getScrollY());
        CommonUtils.logError("PersonInforBehavior","child.getTranslationY ="+child.getTranslationY());
        CommonUtils.logError("PersonInforBehavior","dy ="+dy);
        CommonUtils.logError("PersonInforBehavior","consumed[1] ="+consumed[1]);
        CommonUtils.logError("PersonInforBehavior","target ="+target.toString());


        // On a downward drag (dy < 0) while the inner list is scrolled, the header stays put and
        // consumed[1] = 0 leaves all of dy to the list. getScrollOffset returns -1 when it finds
        // no RecyclerView, and that case falls through to moving the header.
        if (dy < 0 && getScrollOffset(target) > 0) {
            consumed[1] = 0;
            return;
        }

        View lltop = child.findViewById(R.id.ll_bottom );
        // Suppose the child is 900 px tall, ll_bottom is 100 px and the dimension is 200 px; then
        // max is 600 and the header can rise 600 px.
        int minTranlation = child.getResources().getDimensionPixelSize(R.dimen.dimen_personinfoheadheight);
        int maxTranlation = (child.getMeasuredHeight() -lltop.getMeasuredHeight()) - minTranlation;

        //预计要移动到的位置
        float translationY = child.getTranslationY() -  dy;

        //当滑动到极限就不再滑动  -maxTranlation  表示显示的位置最宽  最小就是0
        if((child.getTranslationY() <= -maxTranlation && dy > 0) || (child.getTranslationY() >= 0 && dy <0)){
            // The header is already at a limit and moving further, so nothing is consumed and the
            // listener is not called; the target scrolls the full dy.
            dy = 0;
            consumed[1] = dy;
            return ;
        }

        // The listener sees the raw dy before clamping, along with the same consumed array this
        // method fills in next.
        if(this.scrollListener !=null){
            this.scrollListener.onScrolled(coordinatorLayout,dx,dy,consumed);
        }

        // Overshooting the top consumes only the remaining distance: at -550 with max 600 and dy
        // 80, consumed is 50 and the header stops at -600. Overshooting 0 consumes the current
        // translation, for example -30. Any other move consumes all of dy.
        if(translationY <= -maxTranlation){
            consumed[1] = (int)(child.getTranslationY() + maxTranlation);
            child.setTranslationY(-maxTranlation);
        }else if(translationY >=0){
            consumed[1] = (int)child.getTranslationY();
            child.setTranslationY(0);
        }else {
            child.setTranslationY(translationY);
            consumed[1] = dy;
        }

        // Alpha is recomputed after each move so the listener stays in step with the header.
        notifyAlpha(child);

        CommonUtils.logError("PersonInforBehavior", "------------end------------------");
    }

    @Override //在 onNestedPreScroll 之后触发  dyUnconsumed 为被 onNestedPreScroll 方法消耗过后剩余的距离
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout, final View child, final View target, final int dxConsumed, final int dyConsumed,
                               final int dxUnconsumed, final int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        CommonUtils.logError("PersonInforBehavior", "onNestedScroll dyUnconsumed =" + dyUnconsumed);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override //在 onNestedPreFling 之后触发
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        CommonUtils.logError("PersonInforBehavior" , "--------------onNestedFling------------");
        CommonUtils.logError("PersonInforBehavior" , "onNestedFling velocityY ="+velocityY);
        CommonUtils.logError("PersonInforBehavior" , "onNestedFling consumed ="+consumed);
        CommonUtils.logError("PersonInforBehavior" , "onNestedFling child ="+child.toString());
        CommonUtils.logError("PersonInforBehavior" , "onNestedFling target ="+target.toString());

        CommonUtils.logError("PersonInforBehavior" , "onNestedFling target.getScrollY ="+target.getScrollY());

        //内部列表已滚动时交给默认处理
        if(getScrollOffset(target) > 0){
            return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        }

        // Only velocities beyond ±200 start an animation. Slower flings leave the header where it
        // is, but the method still returns true.
        float trslY = child.getTranslationY();
        if(velocityY > 200){  //向下的速度大于约束
            animateCollapse(child , trslY , coordinatorLayout);
        }else if(velocityY < -200){ //向上的速度大于约束
            animateExpand(child ,trslY , coordinatorLayout);
        }

        CommonUtils.logError("PersonInforBehavior" , "--------------onNestedFling------------");
        return true;
    }

    //合并
    public void animateCollapse(final View child , float from, final CoordinatorLayout coordinatorLayout) {
        // Recomputes the same max as onNestedPreScroll, so the animation ends exactly at the
        // collapsed limit.
        final View lltop = child.findViewById(R.id.ll_bottom );
        int minTranlation = child.getResources().getDimensionPixelSize(R.dimen.dimen_personinfoheadheight);
        final int maxTranlation = (child.getMeasuredHeight() -lltop.getMeasuredHeight()) - minTranlation;
        ValueAnimator animator = ValueAnimator.ofFloat(from , -maxTranlation);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(scrollListener!=null){
                    // The listener is told of the whole distance in one call when the animation
                    // ends. Going from -200 to -600 reports 400, positive like the upward dy in
                    // onNestedPreScroll.
                    int movePixed = (int)-(-maxTranlation - from);
                    int cousumed[] = new int[]{0,movePixed};
                    scrollListener.onScrolled(coordinatorLayout,0,movePixed,cousumed);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float animatedValue = (Float) animation.getAnimatedValue();
                CommonUtils.logError("PersonInforBehavior" , "animatedValue= "+animatedValue);
               // Each frame applies the animated translation and recomputes alpha, just as a drag
               // step does.
               child.setTranslationY(animatedValue);

                notifyAlpha(child);

            }
        });

        animator.start();
    }

    //展开
    public void animateExpand(final View child , float from,final CoordinatorLayout coordinatorLayout) {
        // The animation runs from the current translation back to 0, the fully shown position.
        ValueAnimator animator = ValueAnimator.ofFloat(from , 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if(scrollListener!=null){
                    // Reports from as dy: a start of -350 gives -350, the downward distance
                    // covered to reach 0.
                    int movePixed = (int)from;
                    int cousumed[] = new int[]{0,movePixed};
                    scrollListener.onScrolled(coordinatorLayout,0,movePixed,cousumed);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float animatedValue = (Float) animation.getAnimatedValue();
                CommonUtils.logError("PersonInforBehavior" , "animatedValue= "+animatedValue);
                child.setTranslationY(animatedValue);
                notifyAlpha(child);
            }
        });

        animator.start();

    }


    public void notifyAlpha(View child){
        float alpha = 1;
        View icon = child.findViewById(R.id.iv_personinfor_headimg);
        int headImgHeight = icon.getMeasuredHeight();
        int minTranlation = icon.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_personinfoheadtop);
        if (alphaListener != null) {
            float translationY = child.getTranslationY();
            float absTrans = Math.abs(translationY);
            // Alpha starts once the header has risen past the dimen_personinfoheadtop distance,
            // and it reaches 1 after a further head-image height. With a top of 100, an image of
            // 80 and a translation of -140, alpha is (140 - 100) / 80 = 0.5. Within the threshold,
            // onAlphaReset(0) is called instead.
            if (absTrans > minTranlation) {

               float trst =  (absTrans - minTranlation);
                float trsp  =  trst  / headImgHeight;
                alpha = trsp > 1?1:trsp;
                alphaListener.onAlphaChanged(alpha);
                CommonUtils.logError("PersonInforBehavior","alpha ="+alpha);

            } else {
                alphaListener.onAlphaReset(0);
            }

        }
    }

    private int getScrollOffset(View target) {
        // -1 means no RecyclerView was found; callers test only for > 0, so -1 counts as a list at
        // its top.
        int offset = -1;
        if (target instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) target;
            CommonUtils.logError("PersonInforBehavior" , "getChildCount"+viewGroup.getChildCount());
            // A target with several children is searched for its first RecyclerView child. A
            // target with at most one child is measured itself if it is a RecyclerView.
            if(viewGroup.getChildCount() > 1){
                   for(int i = 0 ; i< viewGroup.getChildCount() ; i++){
                       View childView = viewGroup.getChildAt(i);
                       CommonUtils.logError("PersonInforBehavior" , "childAt "+i + "--"+childView.toString());
                       if(childView instanceof RecyclerView){
                           RecyclerView childRecyclerView = (RecyclerView) childView;
                           // computeVerticalScrollOffset is 0 while the list is scrolled to its
                           // very top.
                           offset = childRecyclerView.computeVerticalScrollOffset();
                           CommonUtils.logError("PersonInforBehavior" , "computeVerticalScrollOffset ="+childRecyclerView.computeVerticalScrollOffset());
                           CommonUtils.logError("PersonInforBehavior" , "computeVerticalScrollRange ="+childRecyclerView.computeVerticalScrollRange());
                         break;
                       }

                   }
            }else{
                if(target instanceof RecyclerView){
                    RecyclerView recyclerView = (RecyclerView)target;
                    offset =  recyclerView.computeVerticalScrollOffset();
                    CommonUtils.logError("PersonInforBehavior" , "nochild computeVerticalScrollOffset ="+recyclerView.computeVerticalScrollOffset());

                }else{
                    CommonUtils.logError("PersonInforBehavior" , "do nothing ");
                }
            }


        }
        return offset;

    }


    /**
     * onAlphaChanged gets a value in (0, 1] while the head image rises past the threshold;
     * onAlphaReset(0) is called while it is still within the threshold.
     */
    public static interface AlphaListener {
        public void onAlphaChanged(float alpha);

        public void onAlphaReset(float alpha);
    }


}
