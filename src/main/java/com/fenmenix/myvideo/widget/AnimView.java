/*
 * Plays gift-style animation effects as children of a FrameLayout. Each play method clears or
 * replaces the children it owns and builds ImageViews or a dedicated effect view, sized and placed
 * from the screen size that CommonUtils reports. It then starts an AnimatorSet or the child's own
 * animation. The slide, banner and flip builders read image fields that the play methods have just
 * assigned, so the views must be created before the builder runs. Lottie playback reads a JSON
 * file and its images from a cache folder on an RxJava computation thread. Completion goes to the
 * single AnimEndListener, where a method wires it, and destroy drops the pending load, every child
 * and the listener.
 */
package com.fenmenix.myvideo.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.RandomUtils;
import com.fenmenix.myvideo.util.storage.CacheDirs;
import com.fenmenix.myvideo.widget.gift.CastleAnimView;
import com.fenmenix.myvideo.widget.gift.HeartBeatAnimView;
import com.fenmenix.myvideo.widget.gift.MultiFlyKissView;
import com.fenmenix.myvideo.widget.gift.PlaneAnimView;
import com.fenmenix.myvideo.widget.gift.draw.AnimNode;
import com.fenmenix.myvideo.widget.gift.draw.AnimSurfaceView;
import com.fenmenix.myvideo.widget.gift.draw.BezierAnimNode;
import com.fenmenix.myvideo.widget.lottie.DiskCache2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Description: 动画View：处理平移、翻转、缩放和Lottie动画
 */
public class AnimView extends FrameLayout {


    /**
     * The top and bottom backgrounds hold the same image and are three screen widths wide. The
     * banner effect slides them in opposite directions, one above the banner and one below it.
     */
    private ImageView topBackground;
    private ImageView bottomBackground;
    /**
     * The banner image is 1.2 screen widths wide. bannerWidth is stored because
     * createBannerAnimatorSet reads it to centre the banner and later to push it fully past the
     * left edge.
     */
    private ImageView bannerImage;
    /**
     * This must be assigned before createBannerAnimatorSet is called. Otherwise the centring and
     * exit positions are computed from a stale value, or from 0 on the first call.
     */
    private int bannerWidth;

    /**
     * This is the single image moved by the flip effect. It is rebuilt on every flip call, and
     * createFlipAnimatorSet targets whatever the field holds at that moment.
     */
    private ImageView flipImage;

    private MultiFlyKissView flyKissView;

    /**
     * These four images belong to the slide effect. buildResViews and buildUrlViews reassign all
     * of them before createSlideAnimatorSet reads them. The left source is drawn in the left,
     * right and slide images; only the centre image shows the second source.
     */
    private ImageView centerImage;
    private ImageView slideImage;
    private ImageView leftImage;
    private ImageView rightImage;
    /**
     * One listener is shared by every effect, and each callback checks it for null before calling
     * it. destroy sets it to null, so a callback that arrives after destroy notifies nobody.
     */
    private AnimEndListener endListener;
    /**
     * Each dedicated effect view is replaced by the next call of its play method and removed again
     * when its animation ends or is cancelled. Other children are left alone, so different effect
     * types can overlap.
     */
    private CastleAnimView castleView;
    private HeartBeatAnimView heartBeatView;
    private PlaneAnimView planeView;
    /**
     * This holds only the most recent asynchronous Lottie load. Starting a new load overwrites it
     * without cancelling the previous one, and destroy unsubscribes whatever it holds.
     */
    private Subscription subscription;

    /**
     * This is the Glide manager bound to this view's context in init. Every resource and URL load
     * goes through it into the target ImageView.
     */
    RequestManager requestManager;

    /**
     * This is set back to null when the particle animation finishes. A later call or a repeated
     * finish callback then does not try to remove it again.
     */
    private AnimSurfaceView surfaceView;

    public AnimView(Context context) {
        super(context);
        init(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Measures exactly like FrameLayout. The effects place children with setX/setY after they are
     * added, not through layout gravity or margins.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Runs from every constructor, so requestManager is non-null before any play method runs.
     */
    private void init(Context context) {
        requestManager = Glide.with(context);
    }

    /**
     * 播放资源图片动画
     * @param leftRes 左图
     * @param centerRes 中间图
     */
    public void playResAnimation(int leftRes, int centerRes) {
        // Builds the four slide images from resources, then runs the shared slide timeline. The
        // centre image is hidden when the set starts and shown again by the start listener on its
        // scaleX animator. endListener is notified once the whole set ends.
        buildResViews(leftRes, centerRes);
        AnimatorSet animatorSet = createSlideAnimatorSet();
        animatorSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Keeps the centre image out of view until its own pop-in animator begins.
                centerImage.setVisibility(GONE);
            }



            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (endListener != null) {
                    endListener.onAnimEnd();
                }

            }
        });
        animatorSet.start();
    }

    /**
     * 播放图片地址对应的动画
     */
    public void playUrlAnimation(String leftUrl, String centerUrl) {
        // Uses the same layout and timeline as playResAnimation, but with URL sources. Only a
        // start listener is attached here, so endListener is not notified when this effect ends.
        buildUrlViews(leftUrl, centerUrl);
        AnimatorSet animatorSet = createSlideAnimatorSet();
        animatorSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                centerImage.setVisibility(GONE);
            }
        });
        animatorSet.start();
    }

    /**
     * 生成display的对象
     */
    private void buildResViews(int leftRes, int centerRes) {
        // Clears every child and builds four hardware-layered images. The left resource is loaded
        // into the left, right and slide images. For a 1080 x 1920 screen, the right image is 360
        // square at (540, 1110) and the left image is 360 square at (180, 960). The centre image
        // is 540 square at (270, 690), so its middle sits at the screen centre. The slide image is
        // 1620 square at x = 1080.
        removeAllViews();
        rightImage = new ImageView(getContext());
        rightImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestManager.load(leftRes).into(rightImage);
        addView(rightImage, new LayoutParams(CommonUtils.getScreenWidth(getContext()) / 3, CommonUtils.getScreenWidth(getContext()) / 3));
        rightImage.setX(CommonUtils.getScreenWidth(getContext()) / 2);
        rightImage.setY(CommonUtils.getScreenHeight(getContext()) / 2 + 150);
        // The left, centre and right images start GONE. The start listeners in
        // createSlideAnimatorSet make them VISIBLE at the right moment.
        rightImage.setVisibility(GONE);

        centerImage = new ImageView(getContext());
        centerImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestManager.load(centerRes).into(centerImage);
        addView(centerImage, new LayoutParams(CommonUtils.getScreenWidth(getContext()) / 2, CommonUtils.getScreenWidth(getContext()) / 2));
        centerImage.setX(CommonUtils.getScreenWidth(getContext()) / 2 - CommonUtils.getScreenWidth(getContext()) / 4);
        centerImage.setY(CommonUtils.getScreenHeight(getContext()) / 2 - CommonUtils.getScreenWidth(getContext()) / 4);
        centerImage.setVisibility(GONE);

        leftImage = new ImageView(getContext());
        leftImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestManager.load(leftRes).into(leftImage);
        addView(leftImage, new LayoutParams(CommonUtils.getScreenWidth(getContext()) / 3, CommonUtils.getScreenWidth(getContext()) / 3));
        leftImage.setX(CommonUtils.getScreenWidth(getContext()) / 6);
        leftImage.setY(CommonUtils.getScreenHeight(getContext()) / 2 );
        leftImage.setVisibility(GONE);

        slideImage = new ImageView(getContext());
        slideImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestManager.load(leftRes).into(slideImage);
        addView(slideImage, new LayoutParams((int) (CommonUtils.getScreenWidth(getContext()) * 1.5), (int) (CommonUtils.getScreenWidth(getContext()) * 1.5)));
        // Only the slide image stays visible from the start, because it leads the effect. It has
        // no setY, so its top edge stays at 0. Its x of one screen width puts it just past the
        // right edge.
        slideImage.setX(CommonUtils.getScreenWidth(getContext()));
    }

    /**
     * Builds the same four views, with the same sizes and positions as buildResViews, from URL
     * strings. leftUrl again feeds the left, right and slide images, and centerUrl feeds only the
     * centre image.
     */
    private void buildUrlViews(String leftUrl, String centerUrl) {
        removeAllViews();
        rightImage = new ImageView(getContext());
        rightImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestManager.load(leftUrl).into(rightImage);
        addView(rightImage, new LayoutParams(CommonUtils.getScreenWidth(getContext()) / 3, CommonUtils.getScreenWidth(getContext()) / 3));
        rightImage.setX(CommonUtils.getScreenWidth(getContext()) / 2);
        rightImage.setY(CommonUtils.getScreenHeight(getContext()) / 2 + 150);
        rightImage.setVisibility(GONE);

        centerImage = new ImageView(getContext());
        centerImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestManager.load(centerUrl).into(centerImage);
        addView(centerImage, new LayoutParams(
                CommonUtils.getScreenWidth(getContext()) / 2, CommonUtils.getScreenWidth(getContext()) / 2));
        centerImage.setX(CommonUtils.getScreenWidth(getContext()) / 2 - CommonUtils.getScreenWidth(getContext()) / 4);
        centerImage.setY(CommonUtils.getScreenHeight(getContext()) / 2 - CommonUtils.getScreenWidth(getContext()) / 4);
        centerImage.setVisibility(GONE);

        leftImage = new ImageView(getContext());
        leftImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestManager.load(leftUrl).into(leftImage);
        addView(leftImage, new LayoutParams(CommonUtils.getScreenWidth(getContext()) / 3, CommonUtils.getScreenWidth(getContext()) / 3));
        leftImage.setX(CommonUtils.getScreenWidth(getContext()) / 6);
        leftImage.setY(CommonUtils.getScreenHeight(getContext()) / 2 );
        leftImage.setVisibility(GONE);

        slideImage = new ImageView(getContext());
        slideImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestManager.load(leftUrl).into(slideImage);
        addView(slideImage, new LayoutParams(
                (int) (CommonUtils.getScreenWidth(getContext()) * 1.5), (int) (CommonUtils.getScreenWidth(getContext()) * 1.5)));
        slideImage.setX(CommonUtils.getScreenWidth(getContext()));
    }

    /**
     * All animators run in one playTogether, and their start delays set the timeline. At 0–1333 ms
     * the slide image sweeps across. At 500–1300 ms the centre image pops in. At 1000–4000 ms the
     * left and right images swap places, and they fade out at 3000–3600 ms. At 3200–4000 ms the
     * centre image grows and fades. The whole set therefore lasts 4000 ms.
     */
    private AnimatorSet createSlideAnimatorSet() {
        // On a 1080-wide screen this moves from 1080 to -756 over 1333 ms. slideAlpha fades the
        // image during the last 333 ms of that move.
        ObjectAnimator slideTransX = ObjectAnimator.ofFloat(slideImage, "x", new float[]{(float) CommonUtils.getScreenWidth(getContext()), -CommonUtils.getScreenWidth(getContext()) * 0.7F});
        slideTransX.setDuration(1333);
        ObjectAnimator slideAlpha = ObjectAnimator.ofFloat(slideImage, "alpha", new float[]{1f,0f});
        slideAlpha.setDuration(333);
        slideAlpha.setStartDelay(1000);
        ObjectAnimator leftAlpha = ObjectAnimator.ofFloat(leftImage, "alpha", new float[]{0f,1f});
        // The left and right images were built GONE. Showing both when the left fade-in starts
        // lets rightAlpha, which shares the same 1000 ms delay and 333 ms length, fade in a
        // visible view.
        leftAlpha.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                leftImage.setVisibility(VISIBLE);
                rightImage.setVisibility(VISIBLE);
            }
        });
        leftAlpha.setDuration(333);
        leftAlpha.setStartDelay(1000);
        // The left and right images cross over from 1000 to 4000 ms. With W = 1080 the left goes
        // from 180 to 540 and the right from 540 to 180. Both fade out from 3000 to 3600 ms, so
        // they are invisible for the last 400 ms of the motion.
        ObjectAnimator leftTransX = ObjectAnimator.ofFloat(leftImage, "x", new float[]{(float) (CommonUtils.getScreenWidth(getContext()) / 6), (float) (CommonUtils.getScreenWidth(getContext()) / 2)});
        leftTransX.setDuration(3000);
        leftTransX.setStartDelay(1000);
        ObjectAnimator rightAlpha = ObjectAnimator.ofFloat(rightImage, "alpha", new float[]{0f,1f});
        rightAlpha.setDuration(333);
        rightAlpha.setStartDelay(1000);
        ObjectAnimator rightTransX = ObjectAnimator.ofFloat(rightImage, "x", new float[]{(float) (CommonUtils.getScreenWidth(getContext()) / 2), (float) (CommonUtils.getScreenWidth(getContext()) / 6)});
        rightTransX.setDuration(3000);
        rightTransX.setStartDelay(1000);
        ObjectAnimator leftAlpha2 = ObjectAnimator.ofFloat(leftImage, "alpha", new float[]{1f,0f});
        leftAlpha2.setDuration(600);
        leftAlpha2.setStartDelay(3000);
        ObjectAnimator rightAlpha2 = ObjectAnimator.ofFloat(rightImage, "alpha", new float[]{1f,0f});
        rightAlpha2.setDuration(600);
        rightAlpha2.setStartDelay(3000);
        // From 500 to 1300 ms the centre image scales from 0.8 to 2 while fading from 0 to 1. Its
        // start listener reverses the GONE set by the caller's set-level listener.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(centerImage, "scaleX", new float[]{0.8f,2f});
        scaleX.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                centerImage.setVisibility(VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        scaleX.setDuration(800);
        scaleX.setStartDelay(500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(centerImage, "scaleY", new float[]{0.8f,2f});
        scaleY.setDuration(800);
        scaleY.setStartDelay(500);
        ObjectAnimator scaleAlpha = ObjectAnimator.ofFloat(centerImage, "alpha", new float[]{0f,1f});
        scaleAlpha.setDuration(800);
        scaleAlpha.setStartDelay(500);
        // From 3200 to 4000 ms the centre image keeps growing from 2 to 5 and fades to 0. This
        // group has the latest end, so it sets the 4000 ms length. It also leaves the centre image
        // at alpha 0 and scale 5 afterwards.
        ObjectAnimator scaleHideX = ObjectAnimator.ofFloat(centerImage, "scaleX", new float[]{2f, 5f});
        scaleHideX.setDuration(800);
        scaleHideX.setStartDelay(3200);
        ObjectAnimator scaleHideY = ObjectAnimator.ofFloat(centerImage, "scaleY", new float[]{2f, 5f});
        scaleHideY.setDuration(800);
        scaleHideY.setStartDelay(3200);
        ObjectAnimator scaleHideAlpha = ObjectAnimator.ofFloat(centerImage, "alpha", new float[]{1f, 0f});
        scaleHideAlpha.setDuration(800);
        scaleHideAlpha.setStartDelay(3200);

        // The outer set holds just this one inner set, so it starts and ends with it. Listeners
        // the callers attach to the returned set fire for the whole 4000 ms timeline.
        AnimatorSet animatorSetSub = new AnimatorSet();
        animatorSetSub.playTogether(slideTransX, leftTransX, leftAlpha, rightAlpha, scaleAlpha, rightTransX, rightAlpha2, slideAlpha, leftAlpha2, scaleX, scaleY, scaleHideX, scaleHideY, scaleHideAlpha);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animatorSetSub);
        return animatorSet;
    }

    /**
     * Adds the children in a fixed order: top background, banner, bottom background. FrameLayout
     * draws later children above earlier ones, so the bottom background covers the banner where
     * they overlap. endListener is notified when the banner set ends.
     */
    public void playBannerBitmap(int background, Bitmap banner) {
        removeAllViews();
        topBackground = new ImageView(getContext());
        topBackground.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestManager.load(background).into(topBackground);
        // Each background is 3W wide and W tall, with its top at 0.9H, near the bottom edge. For
        // example, with W = 1080 and H = 1920 that is 3240 x 1080 at y = 1728.
        addView(topBackground, new LayoutParams(CommonUtils.getScreenWidth(getContext()) * 3, CommonUtils.getScreenWidth(getContext())));
        topBackground.setY(CommonUtils.getScreenHeight(getContext()) * 0.9f);
        bannerImage = new ImageView(getContext());
        bannerImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        bannerImage.setImageBitmap(banner);
        // The banner is 1.2W wide. Its height divides by 10 in integer arithmetic first: with W =
        // 1080 that gives 108 * 12 * 0.45 = 583.2, truncated to 583, and width 1296. A width of
        // 1085 gives the same height.
        bannerWidth = (int) (CommonUtils.getScreenWidth(getContext()) * 1.2);
        int height = (int) (CommonUtils.getScreenWidth(getContext()) / 10 * 12 * 0.45);
        addView(bannerImage, new LayoutParams(bannerWidth, height));
        // The banner's top is set so its middle sits 50 pixels above the screen centre: with H =
        // 1920 and height 583 that is 960 - 291 - 50 = 619. x = W starts it just past the right
        // edge, ready for bannerTranX.
        bannerImage.setY(CommonUtils.getScreenHeight(getContext()) / 2 - height / 2 - 50);
        bannerImage.setX(CommonUtils.getScreenWidth(getContext()));
        bottomBackground = new ImageView(getContext());
        bottomBackground.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestManager.load(background).into(bottomBackground);
        addView(bottomBackground, new LayoutParams(CommonUtils.getScreenWidth(getContext()) * 3, CommonUtils.getScreenWidth(getContext())));
        bottomBackground.setY(CommonUtils.getScreenHeight(getContext()) * 0.9f);
        // bottomTransX starts at -1.2W with no delay, so this -2W placement only holds until the
        // set starts.
        bottomBackground.setX(-CommonUtils.getScreenWidth(getContext()) * 2);
        AnimatorSet animatorSet = createBannerAnimatorSet();
        animatorSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (endListener != null) {
                    endListener.onAnimEnd();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Uses the same layout as playBannerBitmap, but the banner is loaded by Glide from a resource.
     * No listener is attached, so endListener is not notified when this effect ends.
     */
    public void playBannerRes(int background, int banner) {
        removeAllViews();
        topBackground = new ImageView(getContext());
        topBackground.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestManager.load(background).into(topBackground);
        addView(topBackground, new LayoutParams(CommonUtils.getScreenWidth(getContext()) * 3, CommonUtils.getScreenWidth(getContext())));
        topBackground.setY(CommonUtils.getScreenHeight(getContext()) * 0.9f);
        bannerImage = new ImageView(getContext());
        bannerImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestManager.load(banner).into(bannerImage);
        bannerWidth = (int) (CommonUtils.getScreenWidth(getContext()) * 1.2);
        int height = (int) (CommonUtils.getScreenWidth(getContext()) / 10 * 12 * 0.45);
        addView(bannerImage, new LayoutParams(bannerWidth, height));
        bannerImage.setY(CommonUtils.getScreenHeight(getContext()) / 2 - height / 2 - 50);
        bannerImage.setX(CommonUtils.getScreenWidth(getContext()));
        bottomBackground = new ImageView(getContext());
        bottomBackground.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestManager.load(background).into(bottomBackground);
        addView(bottomBackground, new LayoutParams(CommonUtils.getScreenWidth(getContext()) * 3, CommonUtils.getScreenWidth(getContext())));
        bottomBackground.setY(CommonUtils.getScreenHeight(getContext()) * 0.9f);
        bottomBackground.setX(-CommonUtils.getScreenWidth(getContext()) * 2);
        AnimatorSet animatorSet = createBannerAnimatorSet();
        animatorSet.start();
    }

    /**
     * Uses the same layout as playBannerBitmap, with the background and banner loaded from URLs.
     * No listener is attached, so endListener is not notified.
     */
    public void playBannerUrl(String background, String banner) {
        removeAllViews();
        topBackground = new ImageView(getContext());
        topBackground.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestManager.load(background).into(topBackground);
        addView(topBackground, new LayoutParams(CommonUtils.getScreenWidth(getContext()) * 3, CommonUtils.getScreenWidth(getContext())));
        topBackground.setY(CommonUtils.getScreenHeight(getContext()) * 0.9f);
        bannerImage = new ImageView(getContext());
        bannerImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestManager.load(banner).into(bannerImage);
        bannerWidth = (int) (CommonUtils.getScreenWidth(getContext()) * 1.2);
        int height = (int) (CommonUtils.getScreenWidth(getContext()) / 10 * 12 * 0.45);
        addView(bannerImage, new LayoutParams(bannerWidth, height));
        bannerImage.setY(CommonUtils.getScreenHeight(getContext()) / 2 - height / 2 - 50);
        bannerImage.setX(CommonUtils.getScreenWidth(getContext()));
        bottomBackground = new ImageView(getContext());
        bottomBackground.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestManager.load(background).into(bottomBackground);
        addView(bottomBackground, new LayoutParams(CommonUtils.getScreenWidth(getContext()) * 3, CommonUtils.getScreenWidth(getContext())));
        bottomBackground.setY(CommonUtils.getScreenHeight(getContext()) * 0.9f);
        bottomBackground.setX(-CommonUtils.getScreenWidth(getContext()) * 2);
        AnimatorSet animatorSet = createBannerAnimatorSet();
        animatorSet.start();
    }

    /**
     * The timeline lasts 5000 ms. The backgrounds slide sideways for the full 5000 ms and rise
     * during the first 2000 ms. The banner enters from 2000 to 3500 ms, holds, and exits from 4000
     * to 5000 ms, and both backgrounds fade out from 4200 to 5000 ms. Only the bottom background's
     * rise uses a linear interpolator; the other animators keep the default easing.
     */
    private AnimatorSet createBannerAnimatorSet() {
        // The top background moves from 0 to -1.2W while the bottom one moves from -1.2W to 0, so
        // they travel in opposite directions. Vertically the top rises from 0.9H + 100 to 0.5H and
        // the bottom from 0.9H to 0.5H + 100, so they end 100 pixels apart.
        ObjectAnimator topTransX = ObjectAnimator.ofFloat(topBackground, "x", new float[]{0,
                -CommonUtils.getScreenWidth(getContext()) * 1.2F});
        topTransX.setDuration(5000);
        ObjectAnimator topTransY = ObjectAnimator.ofFloat(topBackground, "y", new float[]{CommonUtils.getScreenHeight(getContext()) * 0.9F + 100F,
                CommonUtils.getScreenHeight(getContext()) * 0.5F});
        topTransY.setDuration(2000);
        ObjectAnimator bottomTransX = ObjectAnimator.ofFloat(bottomBackground, "x",
                new float[]{-CommonUtils.getScreenWidth(getContext()) * 1.2F, 0});
        bottomTransX.setDuration(5000);
        ObjectAnimator bottomTransY = ObjectAnimator.ofFloat(bottomBackground, "y",
                new float[]{CommonUtils.getScreenHeight(getContext()) * 0.9F,
                        CommonUtils.getScreenHeight(getContext()) * 0.5F + 100F});
        bottomTransY.setDuration(2000);
        bottomTransY.setInterpolator(new LinearInterpolator());
        // The centred x is W/2 - bannerWidth/2, computed with integers. With W = 1080 and
        // bannerWidth = 1296 that is 540 - 648 = -108, so the wider banner overhangs both edges by
        // 108. It then exits to -1296, fully past the left edge.
        ObjectAnimator bannerTranX = ObjectAnimator.ofFloat(bannerImage, "x",
                new float[]{(float) CommonUtils.getScreenWidth(getContext()),
                        CommonUtils.getScreenWidth(getContext()) / 2 - bannerWidth / 2});
        bannerTranX.setDuration(1500);
        bannerTranX.setStartDelay(2000);
        ObjectAnimator bannerHideTranX = ObjectAnimator.ofFloat(bannerImage, "x",
                new float[]{(float) (CommonUtils.getScreenWidth(getContext()) / 2 - bannerWidth / 2),
                        -bannerWidth});
        bannerHideTranX.setDuration(1000);
        bannerHideTranX.setStartDelay(4000);
        ObjectAnimator topTransXHide = ObjectAnimator.ofFloat(topBackground, "alpha", new float[]{1, 0});
        topTransXHide.setDuration(800);
        topTransXHide.setStartDelay(4200);
        ObjectAnimator bottomTransXHide = ObjectAnimator.ofFloat(bottomBackground, "alpha", new float[]{1, 0});
        bottomTransXHide.setDuration(800);
        bottomTransXHide.setStartDelay(4200);


        AnimatorSet animatorSetSub = new AnimatorSet();
        animatorSetSub.playTogether(topTransX, topTransY, bottomTransX, bottomTransY, bannerTranX,
                bannerHideTranX, topTransXHide, bottomTransXHide);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animatorSetSub);
        return animatorSet;
    }

    /**
     * Builds a square image 0.8W wide, placed at x = W, just past the right edge, and runs the
     * four-phase flip path. endListener is notified when the whole path ends.
     */
    public void playFlipBitmap(Bitmap flip) {
        removeAllViews();
        flipImage = new ImageView(getContext());
        flipImage.setLayerType(LAYER_TYPE_HARDWARE, null);
        flipImage.setImageBitmap(flip);
        flipImage.setLayoutParams(new LayoutParams((int) (CommonUtils.getScreenWidth(getContext()) * 0.8),
                (int) (CommonUtils.getScreenWidth(getContext()) * 0.8)));
        flipImage.setX(CommonUtils.getScreenWidth(getContext()));
        addView(flipImage);
        flipImage.setRotationY(0);
        AnimatorSet animatorSet = createFlipAnimatorSet();
        flipImage.setRotationY(0);
        animatorSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (endListener != null) {
                    endListener.onAnimEnd();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Uses the same layout and path as playFlipBitmap, with the image loaded by Glide from a
     * resource. No end listener is attached, so endListener is not notified.
     */
    public void playFlipRes(int flip) {
        removeAllViews();
        flipImage = new ImageView(getContext());
        flipImage.setLayerType(LAYER_TYPE_HARDWARE, null);
        requestManager.load(flip).into(flipImage);
        flipImage.setLayoutParams(new LayoutParams((int) (CommonUtils.getScreenWidth(getContext()) * 0.8),
                (int) (CommonUtils.getScreenWidth(getContext()) * 0.8)));
        flipImage.setX(CommonUtils.getScreenWidth(getContext()));
        addView(flipImage);
        flipImage.setRotationY(0);
        AnimatorSet animatorSet = createFlipAnimatorSet();
        flipImage.setRotationY(0);
        animatorSet.start();
    }

    /**
     * Uses the same layout and path as playFlipBitmap, with the image loaded from a URL.
     * endListener is not notified here either.
     */
    public void playFlipUrl(String flip) {
        removeAllViews();
        flipImage = new ImageView(getContext());
        flipImage.setLayerType(LAYER_TYPE_HARDWARE, null);
        requestManager.load(flip).into(flipImage);
        flipImage.setLayoutParams(new LayoutParams((int) (CommonUtils.getScreenWidth(getContext()) * 0.8),
                (int) (CommonUtils.getScreenWidth(getContext()) * 0.8)));
        flipImage.setX(CommonUtils.getScreenWidth(getContext()));
        addView(flipImage);
        flipImage.setRotationY(0);
        AnimatorSet animatorSet = createFlipAnimatorSet();
        flipImage.setRotationY(0);
        animatorSet.start();
    }

    /**
     * Four sub-sets play in sequence, and each sub-set's setDuration overrides its children's,
     * giving 1200 + 600 + 600 + 1200 = 3600 ms. With W = 1080 and H = 1920, phase 1 goes from
     * (1080, -192) to (-864, 576) and phase 2 moves on to (-216, 768). Phase 3 holds that spot,
     * and phase 4 leaves to (1080, 960).
     */
    @NonNull
    private AnimatorSet createFlipAnimatorSet() {
        ObjectAnimator topTransX1 = ObjectAnimator.ofFloat(flipImage, "x", new float[]{(float) CommonUtils.getScreenWidth(getContext()),
                -CommonUtils.getScreenWidth(getContext()) * 0.8F});
        ObjectAnimator topTransY1 = ObjectAnimator.ofFloat(flipImage, "y", new float[]{-CommonUtils.getScreenHeight(getContext()) * 0.1F,
                CommonUtils.getScreenHeight(getContext()) * 0.3F});
        // When phase 1 ends, rotationY jumps to 180 instead of animating, so the image is mirrored
        // for the return trip. The play methods reset rotationY to 0 when they build a new image.
        topTransX1.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //播放完成后翻转
                flipImage.setRotationY(180);
            }
        });
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.setDuration(1200);
        animatorSet1.playTogether(topTransX1, topTransY1);
        ObjectAnimator topTransX2 = ObjectAnimator.ofFloat(flipImage, "x", new float[]{-CommonUtils.getScreenWidth(getContext()) * 0.8F,
                -CommonUtils.getScreenWidth(getContext()) * 0.2F});
        ObjectAnimator topTransY2 = ObjectAnimator.ofFloat(flipImage, "y", new float[]{CommonUtils.getScreenHeight(getContext()) * 0.3F,
                CommonUtils.getScreenHeight(getContext()) * 0.4F});
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setDuration(600);
        animatorSet2.playTogether(topTransX2, topTransY2);
        // Start and end values are equal, so this phase keeps the image still for 600 ms before
        // the exit.
        ObjectAnimator topTransX3 = ObjectAnimator.ofFloat(flipImage, "x", new float[]{-CommonUtils.getScreenWidth(getContext()) * 0.2F,
                -CommonUtils.getScreenWidth(getContext()) * 0.2F});
        ObjectAnimator topTransY3 = ObjectAnimator.ofFloat(flipImage, "y", new float[]{CommonUtils.getScreenHeight(getContext()) * 0.4F,
                CommonUtils.getScreenHeight(getContext()) * 0.4F});
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.setDuration(600);
        animatorSet3.playTogether(topTransX3, topTransY3);
        ObjectAnimator topTransX4 = ObjectAnimator.ofFloat(flipImage, "x", new float[]{-CommonUtils.getScreenWidth(getContext()) * 0.2F,
                (float) (CommonUtils.getScreenWidth(getContext()))});
        ObjectAnimator topTransY4 = ObjectAnimator.ofFloat(flipImage, "y", new float[]{CommonUtils.getScreenHeight(getContext()) * 0.4F,
                CommonUtils.getScreenHeight(getContext()) * 0.5F});
        AnimatorSet animatorSet4 = new AnimatorSet();
        animatorSet4.setDuration(1200);
        animatorSet4.playTogether(topTransX4, topTransY4);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animatorSet1, animatorSet2, animatorSet3, animatorSet4);
        return animatorSet;
    }

    /**
     * Removes the previous plane view if one exists, then adds a full-size replacement and starts
     * it. When the plane finishes, the view is removed and endListener is notified. On cancel the
     * view is only removed, and no notification is sent.
     */
    public void playPlaneAnimation() {
        if (planeView != null) {
            removeView(planeView);
        }
        planeView = new PlaneAnimView(getContext());
        planeView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(planeView);
        planeView.setPlaneAdminEndLisener(new PlaneAnimView.PlaneAnimListener() {
            @Override
            public void onStart(Animator animation) {}

            @Override
            public void onEnd(Animator animation) {
                if(planeView != null){
                    removeView(planeView);
                }
                if (endListener != null) {
                    endListener.onAnimEnd();
                }
            }

            @Override
            public void onCancel(Animator animation) {
                if(planeView != null){
                    removeView(planeView);
                }
            }
        });
        planeView.startAnimation();
    }

    /**
     * Replaces any previous particle surface with a full-size one and seeds it with 40 particles.
     * The surface runs for 3200 ms, then removes itself, clears the field and notifies
     * endListener. The particles are computed from this view's current width and height, so the
     * view must already be laid out for the points to land on screen. bitmap must be non-null
     * because its size is read for every node.
     */
    public void playSurfaceAnimation(Bitmap bitmap) {
        if (surfaceView != null) {
            removeView(surfaceView);
            surfaceView = null;
        }
        surfaceView = new AnimSurfaceView(getContext());
        addView(surfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        surfaceView.setAnimListener(new AnimSurfaceView.AnimListener() {
            @Override
            public void onFinished() {
                if (surfaceView != null) {
                    removeView(surfaceView);
                    surfaceView = null;
                }
                if (endListener != null) {
                    endListener.onAnimEnd();
                }
            }
        });
        surfaceView.addNodes(createParticles(40, bitmap));
        surfaceView.startAnimation(3200L);
    }


    /**
     * 生成要画的动画节点
     * @param nodeNum 节点的数量
     * @param bitmap 图片
     * @return 返回动画节点的列表
     */
    private ArrayList<AnimNode> createParticles(int nodeNum, Bitmap bitmap) {
        // A zero or negative count returns null rather than an empty list. Every node starts at
        // (w/2, 2h/3), takes its control point from a random horizontal offset, ends on the bottom
        // edge, and lasts 2000 ms.
        if (nodeNum <= 0) {
            return null;
        }
        float screen = getResources().getDisplayMetrics().density;
        ArrayList<AnimNode> list = new ArrayList<>();
        for (int index = 0; index < nodeNum; index++) {
            //BezierAnimNode为node类，记录了节点的时间和路径轨迹点
            BezierAnimNode node = new BezierAnimNode(bitmap.getWidth(), bitmap.getHeight());
            // For a 1080 x 1920 view, every node starts at (540, 1280).
            node.setLocation(getWidth() / 2, (getHeight() * 2 / 3));
            node.setStartPoint(getWidth() / 2, (getHeight() * 2 / 3));
            // getWidth() / 2 is integer division done before the conversion to float. An odd width
            // of 1081 therefore gives 540, not 540.5.
            float halfWidth = getWidth() / 2;
            // 控制点与终点共用同一个随机偏移
            float offset = RandomUtils.randomFloat(getWidth());
            float x = offset / 2 + halfWidth;
            float y = -getHeight() / 2;
            node.setControlPoint(x, y);
            node.setEndPoint(halfWidth + offset, getHeight());
            node.setBitmap(bitmap);
            // Start delays step by 30 ms, so with 40 nodes the last one starts at 1170 ms. Adding
            // the 2000 ms duration, it finishes at 3170 ms, just inside the 3200 ms passed to
            // startAnimation.
            node.setDelay(index * 30 );
            node.setDuration(2000);
            list.add(node);
        }
        return list;
    }

    /**
     * Works like playPlaneAnimation for the fly-kiss view. The end callback removes the view and
     * notifies endListener, and cancel only removes it. The field keeps pointing at the removed
     * view until the next call replaces it.
     */
    public void playMultiFlyKiss(){
        if(flyKissView != null){
            removeView(flyKissView);
        }
        flyKissView = new MultiFlyKissView(getContext());
        flyKissView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(flyKissView);
        flyKissView.setFlyKissAdminEndLisener(new MultiFlyKissView.FlyKissListener() {
            @Override
            public void onStart(Animator animation) {}

            @Override
            public void onEnd(Animator animation) {
                if(flyKissView != null){
                    removeView(flyKissView);
                }
                if (endListener != null) {
                    endListener.onAnimEnd();
                }
            }

            @Override
            public void onCancel(Animator animation) {
                if(flyKissView != null){
                    removeView(flyKissView);
                }
            }
        });
        flyKissView.startAnimation();
    }

    /**
     * Works like playPlaneAnimation for the castle view. The end callback removes the view and
     * notifies endListener, and cancel removes it without notifying.
     */
    public void playCastleAnimation(){
        if(castleView != null){
            removeView(castleView);
        }
        castleView = new CastleAnimView(getContext());
        castleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(castleView);
        castleView.setCastleAdminEndLisener(new CastleAnimView.CastleAnimCallback() {
            @Override
            public void onStart(Animator animation) {

            }

            @Override
            public void onEnd(Animator animation) {
                if(castleView != null){
                    removeView(castleView);
                }
                if (endListener != null) {
                    endListener.onAnimEnd();
                }
            }

            @Override
            public void onCancel(Animator animation) {
                if(castleView != null){
                    removeView(castleView);
                }
            }
        });
        castleView.startAnimation();
    }

    /**
     * The bitmap is handed to the heart-beat view before it is added and started. On end or cancel
     * the view is removed and the field is set to null, so the next call skips removal. Only the
     * end callback notifies endListener.
     */
    public void playHeartBeat(Bitmap bitmap){
        if(heartBeatView != null){
            removeView(heartBeatView);
        }
        heartBeatView = new HeartBeatAnimView(getContext());
        heartBeatView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        heartBeatView.setImage(bitmap);
        addView(heartBeatView);
        heartBeatView.setAnimListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(heartBeatView != null){
                    removeView(heartBeatView);
                    heartBeatView = null;
                }
                if (endListener != null) {
                    endListener.onAnimEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if(heartBeatView != null){
                    removeView(heartBeatView);
                    heartBeatView = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        heartBeatView.playHeartBeat();
    }

    //region -------------Lottie动画-------------
    private LottieAnimationView lottieView;

    /**
     * 播放Lottie动画
     * @param path 播放动画的地址
     */
    public void playLottieAnimation(final String path) {
        // Replaces any previous Lottie view with a full-size, centre-cropped, non-looping one. It
        // starts the background load from the cache folder and then registers the listener. On end
        // the view is removed and endListener is notified. On cancel endListener is notified but
        // the Lottie view stays attached.
        if (lottieView != null) {
            removeView(lottieView);
        }
        lottieView = new LottieAnimationView(getContext());
        lottieView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(lottieView);
        lottieView.loop(false);
        loadSdCardLottieAsync(path);
        lottieView.useExperimentalHardwareAcceleration(false);
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(lottieView != null){
                    removeView(lottieView);
                }
                if (endListener != null) {
                    endListener.onAnimEnd();
                }
                CommonUtils.logDebug(logTag, "onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if(endListener != null){
                    endListener.onAnimEnd();
                }
                CommonUtils.logDebug(logTag, "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * This is the log tag for every Lottie message in this class.
     */
    private static final String logTag = "LottieLog";


    /**
     * 加载assets中的动画
     */
    private void loadAssetLottieAsync(String path) {
        // Observable.empty() emits no items and only completes. observeOn therefore moves the
        // completion action, loadAssetLottie, onto an RxJava computation thread. The subscription
        // is kept so destroy can unsubscribe it.
        subscription = Observable.empty().observeOn(Schedulers.computation())
                .subscribe(AnimView::ignoreLoadResult, AnimView::ignoreAssetError, () -> loadAssetLottie(path));
    }

    /**
     * This onNext handler exists only to satisfy the three-callback subscribe, because empty()
     * never emits an item.
     */
    static void ignoreLoadResult(Object result) {
        // ignore
    }

    /**
     * This error handler discards the failure, so no cleanup or listener call happens through this
     * route.
     */
    static void ignoreAssetError(Throwable error) {
        // ignore
    }

    /**
     * 加载Asset里面的动画资源
     */
    final void loadAssetLottie(final String path) {
        // The asset path is built from the extracted name: "rose" gives images in "rose/images"
        // and JSON at "rose/rose.json". If no name can be extracted, or setImageAssetsFolder
        // throws IllegalStateException, cleanup is posted to the UI thread. A successful parse
        // goes to onLottieComposition.
        String lottiePath = extractLottieName(path);
        if (null == lottiePath) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Cleanup and notification happen only while this view still has children.
                    // After destroy has run removeAllViews, a late failure does nothing.
                    if (getChildCount() > 0) {
                        if (lottieView != null) {
                            removeView(lottieView);
                        }
                        if (endListener != null) {
                            endListener.onAnimEnd();
                        }
                    }
                }
            });
        }else {
            CommonUtils.logDebug(logTag, "Lottie name" + lottiePath + ", Thread"
                    + Thread.currentThread().getName());
            try {
                String assetFolderPath = lottiePath + File.separator + "images";
                lottieView.setImageAssetsFolder(assetFolderPath);
                CommonUtils.logDebug(logTag, "Lottie Folder Path: " + assetFolderPath);

                String lottieJsonPath = lottiePath + File.separator + lottiePath + ".json";
                CommonUtils.logDebug(logTag, "Lottie json Path: " + lottieJsonPath);
                LottieComposition.Factory.fromAssetFileName(getContext(), lottieJsonPath, this::onLottieComposition);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                CommonUtils.logDebug(logTag, "Lottie 资源加载失败\n" + e.getMessage());
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (getChildCount() > 0) {
                            if (lottieView != null) {
                                removeView(lottieView);
                            }
                            if (endListener != null) {
                                endListener.onAnimEnd();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the parsed composition, makes the Lottie view visible, attaches the composition and
     * starts playback from the beginning.
     */
    final void onLottieComposition(LottieComposition composition){
        lottieView.setVisibility(VISIBLE);
        this.lottieView.setComposition(composition);
        lottieView.playAnimation();
    }

    /**
     * Keeps the text after the last "/" and drops its last four characters if it ends with "zip"
     * and is longer than four characters. For example, "dl/gifts/rose.zip" becomes "rose", and a
     * path with no slash is used whole. A null path, or a name that does not qualify, returns
     * null.
     */
    private String extractLottieName(String path) {
        String lottieName = null;
        if (path != null) {
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            CommonUtils.logDebug(logTag, "path = " + fileName);
            if(fileName != null && fileName.length() > 4 && fileName.endsWith("zip")){
                lottieName = fileName.substring(0, fileName.length() - 4);
                CommonUtils.logDebug(logTag, "delete .zip = " + lottieName);
            }
        }
        return lottieName;
    }

    /**
     * Posts the cleanup to the UI thread so it can be called from the loading thread. Like the
     * other cleanups, it removes the Lottie view and notifies endListener only while children
     * remain.
     */
    private void clearLottieView() {
        post(() -> {
            if (getChildCount() > 0) {
                if (lottieView != null) {
                    removeView(lottieView);
                }
                if (endListener != null) {
                    endListener.onAnimEnd();
                }
            }
        });
    }

    /**
     * 从SDCard里加载Lottie动画
     */
    private void loadSdCardLottieAsync(String path){
        // Uses the same empty-Observable hop onto a computation thread as loadAssetLottieAsync.
        // Here an error reaches onSdCardLottieError, which clears the view, instead of being
        // ignored.
        subscription = Observable.empty().observeOn(Schedulers.computation())
                .subscribe(AnimView::ignoreSdCardResult, this::onSdCardLottieError, () -> loadSdCardLottie(path));
    }

    /**
     * This is a no-op onNext handler; empty() never emits.
     */
    static void ignoreSdCardResult(Object result){
        // ignore
    }

    /**
     * Clears and notifies through the UI thread, then logs the failure message.
     */
    final void onSdCardLottieError(Throwable throwable){
        clearLottieView();
        CommonUtils.logDebug(logTag, "loadSDCardLottie error : " + throwable.getMessage());
    }

    /**
     * 加载本地SDCard里面的动画资源
     */
    final void loadSdCardLottie(String path){
        // Paths are built from the typed cache root by plain string joining, with no separator
        // added after the root. A root "R/" and name "rose" give folder "R/rose" and JSON
        // "R/rose/rose.json". A missing JSON file notifies endListener at once and queues deletion
        // of the folder. An unreadable stream or an IllegalStateException clears the view and also
        // queues deletion.
        String lottiePath = extractLottieName(path);
        if(lottiePath == null){
            clearLottieView();
            CommonUtils.logDebug(logTag, "Lottie name is error");
        }else{
            CommonUtils.logDebug(logTag, "Lottie name" + lottiePath + ", Thread"
                    + Thread.currentThread().getName());
            String lottieRootPath = CacheDirs.getTypedCachePath(getContext(), 8448);
            String lottieFolderPath = lottieRootPath + lottiePath;
            CommonUtils.logDebug(logTag, "Lottie Folder Path: " + lottieFolderPath);

            String lottieJsonPath = lottieRootPath + lottiePath + File.separator + lottiePath + ".json";
            CommonUtils.logDebug(logTag, "Lottie json Path: " + lottieJsonPath);
            try {
                File jsonFile = new File(lottieJsonPath);
                File imagesDir = new File(lottieFolderPath);
                if(jsonFile.exists()){
                    FileInputStream stream = new FileInputStream(jsonFile);
                    if(stream == null && !imagesDir.exists()){
                        CommonUtils.logDebug(logTag, "Lottie imagesDir not exists");
                        if(endListener != null){
                            endListener.onAnimEnd();
                        }
                        DiskCache2.getInstance(getContext()).removeGiftFileAsync(lottieFolderPath);
                    }else{
                        // Image files are looked up directly inside the name folder, with no
                        // images subfolder. This differs from the asset loader's layout.
                        final String absolutePath = imagesDir.getAbsolutePath();
                        // A one-element array lets the anonymous delegate flip a flag, because it
                        // can only capture effectively final locals. The flag limits the
                        // cancel-and-delete to once per load, however many images are missing.
                        final boolean[] hasDeleteImages = {false};
                        lottieView.setImageAssetDelegate(new ImageAssetDelegate() {
                            @Override
                            public Bitmap fetchBitmap(LottieImageAsset asset) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inScaled = true;
                                options.inDensity = 160;
                                String temp = absolutePath + File.separator + asset.getFileName();
                                File tmpFile = new File(temp);
                                if (tmpFile.exists()) {
                                    return BitmapFactory.decodeFile(temp, options);
                                } else {
                                    // On the first missing image, while the folder still exists,
                                    // playback is cancelled and the whole folder is queued for
                                    // asynchronous deletion. Every missing image returns null.
                                    if (!hasDeleteImages[0] && imagesDir.exists()) {
                                        lottieView.cancelAnimation();
                                        CommonUtils.logError(logTag, "deleteLottieImg-absolutePath: " + absolutePath);
                                        //do clear
                                        DiskCache2.getInstance(getContext()).removeGiftFileAsync(absolutePath);
                                        hasDeleteImages[0] = true;
                                    }
                                }
                                return null;
                            }
                        });
                        // The JSON is parsed from the open stream. The callback shows the Lottie
                        // view, attaches the composition and plays it, matching
                        // onLottieComposition.
                        LottieComposition.Factory.fromInputStream(getContext(), stream,
                                new OnCompositionLoadedListener() {
                                    @Override
                                    public void onCompositionLoaded(LottieComposition composition) {
                                        lottieView.setVisibility(VISIBLE);
                                        lottieView.setComposition(composition);
                                        lottieView.playAnimation();
                                    }
                                }
                        );
                    }
                }else{
                    CommonUtils.logDebug(logTag, "Lottie jsonFile not exists");
                    if(endListener != null){
                        endListener.onAnimEnd();
                    }
                    DiskCache2.getInstance(getContext()).removeGiftFileAsync(lottieFolderPath);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                CommonUtils.logDebug(logTag, "Lottie 资源加载失败\n" + e.getMessage());
                clearLottieView();
                DiskCache2.getInstance(getContext()).removeGiftFileAsync(lottieFolderPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                CommonUtils.logDebug(logTag, "Lottie FileInputStream error\n" + e.getMessage());
                clearLottieView();
                DiskCache2.getInstance(getContext()).removeGiftFileAsync(lottieFolderPath);
            }
        }

    }
    //endregion



    public void destroy() {
        // Unsubscribes the latest Lottie load, removes every child and drops the listener, so
        // later callbacks cannot notify anyone. The post-based cleanups also skip their work
        // because no children remain.
        if(subscription != null){
            subscription.unsubscribe();
        }
        removeAllViews();
        setOnAnimEndListener(null);
    }

    /**
     * Replaces the one shared listener; passing null turns notifications off for every effect.
     */
    public void setOnAnimEndListener(AnimEndListener listener) {
        this.endListener = listener;
    }

    /**
     * Each effect that wires a completion callback calls this when it finishes. For Lottie, a
     * cancel also calls it, and a load failure calls it through the cleanup path.
     */
    public interface AnimEndListener{
        void onAnimEnd();
    }
}
