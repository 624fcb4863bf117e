/*
 * Spawns small praise icons that rise from the bottom-right corner along random Bezier curves and
 * fade out. addFavorViews adds one to three ImageViews per call and fills each from the saved
 * remote icon list, or from a drawable tier chosen by the current count when that list is empty.
 * Each view gets an animator that fades and scales it in over 500 ms and then moves it for 3000
 * ms. A listener shows the view when its animator starts and removes it when it ends. The path
 * endpoints come from the size that onMeasure records.
 */
package com.fenmenix.myvideo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.bezier.BezierEvaluator;

import java.util.List;
import java.util.Random;

public class FavorLayout extends RelativeLayout {

    private static final String TAG = FavorLayout.class.getSimpleName();
    /**
     * Measured size saved by onMeasure; both stay 0 until the first measure pass, and the path
     * points are built from them.
     */
    private int mWidth;
    private int mHeight;
    private Interpolator linearInterpolator = new LinearInterpolator();

    private Interpolator accelerateInterpolator = new AccelerateInterpolator();

    private Interpolator decelerateInterpolator = new DecelerateInterpolator();

    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Filled by init with the four interpolators above; createFavorAnimator picks one of them at
     * random for each icon.
     */
    private Interpolator[] interpolators;
    private int iconHeight;
    private int iconWidth;
    private LayoutParams defaultParams;
    /**
     * 黄色
     */
    private LayoutParams huangParams;
    /**
     * 紫色
     */
    private LayoutParams ziParams;
    /**
     * 红色
     */
    private LayoutParams hongParams;
    /**
     * 粉色
     */
    private LayoutParams fenParams;
    /**
     * 吉祥如意
     */
    private LayoutParams jizaiParams;

    /**
     * Six tiers of three drawables each; pickDrawables chooses the row and loadDrawable picks one
     * entry from it at random.
     */
    private int[][] levelDrawables = {
            {R.drawable.praise_level1_1, R.drawable.praise_level1_2, R.drawable.praise_level1_3},
            {R.drawable.praise_level2_1, R.drawable.praise_level2_2, R.drawable.praise_level2_3},
            {R.drawable.praise_level3_1, R.drawable.praise_level3_2, R.drawable.praise_level3_3},
            {R.drawable.praise_level4_1, R.drawable.praise_level4_2, R.drawable.praise_level4_3},
            {R.drawable.praise_level5_1, R.drawable.praise_level5_2, R.drawable.praise_level5_3},
            {R.drawable.praise_level6_1, R.drawable.praise_level6_2, R.drawable.praise_level6_3}
    };
    /**
     * Remote praise icons read from preferences; when non-empty they take the place of the local
     * drawables.
     */
    private List<String> imageUrls;

    private Random random = new Random();

    private RequestManager requestManager;

    public FavorLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor runs init, which sets the icon size, the layout params, the Glide
     * manager and the URL list.
     */
    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Icons are a 36dp square, for example 108 px at a density of 3.
        iconWidth = iconHeight = CommonUtils.dp2pxInt(getContext(), 36);
        LayoutParams currentParams = new LayoutParams(iconWidth, iconWidth);
        // Every named params field holds this one LayoutParams object, so any rule or margin set
        // through one of them shows up in all of them.
        fenParams = hongParams = defaultParams = currentParams;
        huangParams = ziParams = jizaiParams = currentParams;

        // The -1 anchor value is how RelativeLayout turns on a parent-alignment rule; it pins the
        // icon to the bottom end corner.
        huangParams.addRule(ALIGN_PARENT_END, -1);
        huangParams.addRule(ALIGN_PARENT_BOTTOM, -1);

        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
        requestManager = Glide.with(context);
        imageUrls = SettingPreference.getPraiseIcons(context);
    }

    /**
     * 记录测量后的宽高
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    /**
     * Maps the count to a tier: below 5 gives row 0, below 10 row 1, below 20 row 2, below 40 row
     * 3, below 60 row 4, and anything else row 5. For example, 15 selects row 2, and a negative
     * count falls into row 0.
     */
    private int[] pickDrawables(int currentCount) {
        int[] temp;
        if (currentCount < 5) {
            temp = levelDrawables[0];
        } else if (currentCount < 10) {
            temp = levelDrawables[1];
        } else if (currentCount < 20) {
            temp = levelDrawables[2];
        } else if (currentCount < 40) {
            temp = levelDrawables[3];
        } else if (currentCount < 60) {
            temp = levelDrawables[4];
        } else {
            temp = levelDrawables[5];
        }
        return temp;
    }

    /**
     * Draws one of the tier's ids at random and takes the width and height from the params that
     * match that id, or from defaultParams if none match, so Glide decodes the image at the icon
     * size.
     */
    private void loadDrawable(ImageView iv, LayoutParams ivParams, int[] drawables) {
        int id = drawables[random.nextInt(drawables.length)];
        final int width;
        final int height;
        if (id == R.drawable.act_btn_like_huang) {
            width = huangParams.width;
            height = huangParams.height;
        } else if (id == R.drawable.act_btn_like_jizai) {
            width = jizaiParams.width;
            height = jizaiParams.height;
        } else if (id == R.drawable.act_btn_like_zi) {
            width = ziParams.width;
            height = ziParams.height;
        } else if (id == R.drawable.act_btn_like_hong) {
            width = hongParams.width;
            height = hongParams.height;
        } else if (id == R.drawable.act_btn_like_fen) {
            width = fenParams.width;
            height = fenParams.height;
        } else {
            width = defaultParams.width;
            height = defaultParams.height;
        }
        requestManager.load(id).apply(new RequestOptions().override(width, height)).into(iv);
    }

    /**
     * Picks a random URL, asks ImageUrls for its small variant, and has Glide decode it at the
     * params size; the list must be non-empty.
     */
    private void loadImage(ImageView iv, LayoutParams ivParams, List<String> allImages) {
        String url = ImageUrls.buildAltImageUrl(allImages.get(random.nextInt(allImages.size())), ImageUrls.ImageSize.SMALL);
        RequestOptions rq = new RequestOptions().override(ivParams.width, ivParams.height);
        requestManager.load(url).apply(rq).into(iv);
    }

    public void addFavorViews(int currentCount) {
        // nextInt(3) returns 0 to 2, so each call adds 1 to 3 icons.
        int count = random.nextInt(3) + 1;
        int[] drawables = pickDrawables(currentCount);
        for (int i = 0; i < count; i++) {
            try {
                // Caps the layout at 20 children; finished icons remove themselves, which frees
                // their slots again.
                if (getChildCount() < 20) {
                    ImageView iv = new ImageView(getContext());
                    LayoutParams ivParams = defaultParams;
                    if (imageUrls != null && imageUrls.size() > 0) {
                        loadImage(iv, ivParams, imageUrls);
                    } else {
                        loadDrawable(iv, ivParams, drawables);
                    }
                    // Shares the 15dp inset that createPathAnimator subtracts from the start x.
                    ivParams.rightMargin = CommonUtils.dp2pxInt(getContext(), 15);
                    iv.setLayoutParams(ivParams);
                    // Hidden until its animator starts, so a delayed icon does not appear in its
                    // layout position first.
                    iv.setVisibility(View.GONE);
                    final Animator mAnimator = createFavorAnimator(iv);
                    addView(iv);
                    mAnimator.addListener(new AnimationVisibilityListener(iv));
                    // Staggers the start times at 0, 500 and 1000 ms for i = 0, 1 and 2.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAnimator.start();
                        }
                    }, i * 500);
                }
            } catch (Exception e) {
                // Any exception while building one icon is printed, and the loop goes on to the
                // next icon.
                e.printStackTrace();
            }
        }
        requestLayout();
    }

    /**
     * 属性动画集合
     * 1.透明度和缩放动画
     * 2.贝塞尔曲线动画,用于位移
     */
    private Animator createFavorAnimator(View target) {
        final AnimatorSet set1 = createAlphaScaleAnimator(target);
        final ValueAnimator set2 = createPathAnimator(target);
        AnimatorSet allSet = new AnimatorSet();
        // Fade and scale in first, and only then travel along the path.
        allSet.playSequentially(set1, set2);
        allSet.setInterpolator(interpolators[random.nextInt(4)]);
        allSet.setTarget(target);
        return allSet;
    }

    /**
     * 透明度和缩放属性动画
     */
    private AnimatorSet createAlphaScaleAnimator(View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);

        AnimatorSet set = new AnimatorSet();
        // Alpha and both scales rise together from 0.2 to 1 over 500 ms.
        set.setDuration(500);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(alpha, scaleX, scaleY);
        set.setTarget(target);
        return set;
    }

    /**
     * 贝塞尔曲线位移动画
     */
    private ValueAnimator createPathAnimator(View target) {
        // initialize points;
        final BezierEvaluator evaluator = new BezierEvaluator(randomPoint(2), randomPoint(1));
        // mWidth - iconWidth is the largest left x that still keeps a whole icon inside the
        // layout.
        evaluator.setMaxX(mWidth - iconWidth);
        // Starts at the bottom right, inset by the icon size and 15dp, and ends at a random x on
        // the top edge. For example, with a width of 1080, a 108 px icon and 45 px for 15dp, the
        // start x is 927.
        final ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF(mWidth - iconWidth - CommonUtils.dp2pxInt(getContext(), 15), mHeight - iconHeight), new PointF(random.nextInt(getWidth()), 0));
        animator.addUpdateListener(new PointUpdateListener(target));
        animator.setTarget(target);
        animator.setDuration(3000);
        return animator;
    }

    /**
     * Makes a control point with a random x and a random y, and divides y by the numerator. With
     * mHeight 800, y is below 700 for numerator 1 and below 350 for numerator 2, because of
     * integer division.
     */
    private PointF randomPoint(int numerator) {
        PointF pointF = new PointF();
        // When the width is 100 or less, nextInt(1) is used, which always returns 0.
        pointF.x = random.nextInt((mWidth - 100) > 0 ? (mWidth - 100) : 1);
        // 获取贝塞尔点纵坐标随机值
        pointF.y = random.nextInt((mHeight - 100)) / numerator;
        return pointF;
    }

    private class PointUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        public PointUpdateListener(View target) {
            this.target = target;
        }

        /**
         * Moves the view to each evaluated point and sets its alpha to 1 minus the elapsed
         * fraction. For example, at a fraction of 0.25 the alpha is 0.75; it starts at 1, which
         * matches the end of the fade-in.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
            // 贝塞尔曲线进行的同时,改变控件的透明度
            target.setAlpha(1 - animation.getAnimatedFraction());
        }
    }

    /**
     * 动画开始,控件恢复可见
     * 动画结束,移除控件
     */
    private class AnimationVisibilityListener extends AnimatorListenerAdapter {
        /**
         * Attached to the whole sequence, so its start and end bracket both phases.
         */
        private View target;

        public AnimationVisibilityListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            if (null != target) {
                target.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Removes the finished icon from the layout, which lets the 20-child cap admit new icons.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (null != target) {
                target.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                removeView(target);
                postInvalidate();
            }
        }
    }
}
