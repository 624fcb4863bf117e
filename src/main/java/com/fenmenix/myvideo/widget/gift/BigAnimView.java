/*
 * Plays one large gift animation per event: the constructor subscribes to the bus topic
 * live_push_big_anim_data on the main thread, and Glide loads each GiftPlay received into the
 * shared image view. When the image is ready, its particle type chooses a horizontal slide
 * (playMov), a scale pulse (playHeart) or nothing. Every path that finishes, including a failed
 * load, hides the view and posts true to live_push_big_anim_complete. Item size and the heart data
 * depend on screen width and are worked out once in the constructor.
 */
package com.fenmenix.myvideo.widget.gift;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cimi.com.easeinterpolator.EaseCubicInInterpolator;
import cimi.com.easeinterpolator.EaseCubicOutInterpolator;

import com.badoo.mobile.util.WeakHandler;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenmenix.myvideo.util.Constant;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.rxJava.RxBus;

import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 触摸礼物显示view
 */
public class BigAnimView implements Constant {
    /**
     * Names under the assets folder gift, read once; this stays null if the listing fails.
     */
    private String[] giftAssets = null;
    private ImageView imageView;
    private Observable<GiftPlay> mBigObservable;
    private int screenWidth, screenHeight;
    private Context mContext;
    private WeakHandler mWeakHandler;
    private HeartBean mHeartBean;

    private final int defaultItemSize = 40;
    private int itemSize;

    public BigAnimView(Context context, ImageView imageView) {
        this.imageView = imageView;
        mContext = context;
        screenHeight = Utils.getScreenHeight(context);
        screenWidth = Utils.getScreenWidth(context);
        imageView.setVisibility(View.GONE);
        mWeakHandler = new WeakHandler(context.getMainLooper());
        // register returns the stream that the detach listener later unregisters under the same
        // topic.
        mBigObservable = RxBus.get().register("live_push_big_anim_data", GiftPlay.class);
        try {
            giftAssets = context.getAssets().list("gift");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Results are handled on the main thread because createAnim touches views; errors are
        // dropped, and no completion is posted for them.
        mBigObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(giftPlay -> {
                    createAnim(giftPlay);
                }, throwable -> {

                });
        // The image view leaves its window when the screen closes; the bus lets go of this
        // object then, so that it no longer plays gifts or holds the screen.
        imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                RxBus.get().unregister("live_push_big_anim_data", mBigObservable);
            }
        });

        float startY = screenWidth;
        float endY = 0;

        // Item size by pixel width: widths up to 720 pass 40 to Utils.convertDipOrPx, widths up to
        // 1080 pass 80 and wider screens pass 120. The result sets the view's width and height.
        if (screenWidth <= 720) {
            itemSize = Utils.convertDipOrPx(context, 40);
        } else if (screenWidth > 720 && screenWidth <= 1080) {
            itemSize = Utils.convertDipOrPx(context, 80);
        } else if (screenWidth > 1080) {
            itemSize = Utils.convertDipOrPx(context, 80 + 40);
        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = itemSize;
        lp.height = itemSize;
        imageView.setLayoutParams(lp);

        // endY is a multiple of the width only at exactly 720, exactly 1080, above 1080 or below
        // 720. For example, 1080 gives 2.4 × 1080 = 2592 against a startY of 1080, while widths
        // from 721 to 1079 keep endY at 0.
        if (screenWidth == 720) {
            endY = 2 * screenWidth;
        } else if (screenWidth == 1080) {
            endY = 2.4f * screenWidth;
        } else if (screenWidth > 1080) {
            endY = 2.6f * screenWidth;
        } else if (screenWidth < 720) {
            endY = 2f * screenWidth;
        }
        mHeartBean = new HeartBean(screenWidth, startY, endY);
    }

    /**
     * 创建大动画
     *
     * @param giftPlay 大动画需要的数据
     */
    private void createAnim(GiftPlay giftPlay) {
        // Hidden first, so the previous gift is not seen while the new image loads.
        imageView.setVisibility(View.GONE);
        Glide.with(mContext).load(giftPlay.path).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                imageView.setVisibility(View.GONE);
                // A failed load still posts completion, the same as a finished animation.
                RxBus.get().post("live_push_big_anim_complete", true);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (giftPlay.particleAnimationType == ParticleAnimationType.ANIMATION_TYPE_MOV) {
                    imageView.setVisibility(View.VISIBLE);
                    // The gift slides right only when fromRight is false; when fromRight is true,
                    // the call reaches playMov's else branch.
                    playMov(giftPlay.fromRight ? false : true);
                } else if (giftPlay.particleAnimationType == ParticleAnimationType.ANIMATION_TYPE_HEART) {
                    imageView.setVisibility(View.VISIBLE);
                    playHeart();
                } else if (giftPlay.particleAnimationType == ParticleAnimationType.ANIMATION_TYPE_NULL) {
                    imageView.setVisibility(View.GONE);
                    RxBus.get().post("live_push_big_anim_complete", true);
                }
                // Returning false lets Glide put the drawable into the image view as usual.
                return false;
            }
        }).into(imageView);
    }

    /**
     * 播放移动动画
     *
     * @param toRight 是否向右移动
     */
    private void playMov(boolean toRight) {
        // Three stages, shown here for width 1080, where partWidth is 540. First a 1000 ms
        // slide-in from -itemSize to 360 - itemSize, then a 500 ms easing slide to 540 -
        // itemSize/2, a 500 ms pause, and a 1000 ms exit to translationX 1080: about 3 s in all.
        int partWidth = screenWidth / 2;
        // The top edge sits at a third of the screen height, so a height of 1920 gives 640.
        int Y = screenHeight * 1 / 3;

        if (toRight) {
            float SX = -itemSize;
            float EX = (partWidth * 2 / 3 - itemSize);
            imageView.setX(SX);
            imageView.setY(Y);

            movAnim(imageView, SX, EX, 1000, new EaseCubicInInterpolator(), new OnAnimListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    float EX = (partWidth - itemSize / 2);
                    movAnim(imageView, 0, EX, 500, new EaseCubicOutInterpolator(), new OnAnimListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            // The pause runs through the WeakHandler on the main looper.
                            mWeakHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    movAnim(imageView, 0, screenWidth, 1000, new EaseCubicInInterpolator(), new OnAnimListener() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            RxBus.get().post("live_push_big_anim_complete", true);
                                            imageView.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }, 500);
                        }
                    });
                }
            });

        } else {
            // There is no leftward motion, so this case finishes at once.
            imageView.setVisibility(View.GONE);
            RxBus.get().post("live_push_big_anim_complete", true);
        }
    }

    /**
     * 播放大动画
     */
    private void playHeart() {
        // The left edge is placed so the item sits centered horizontally: (1080 / 2) - itemSize /
        // 2, in integer pixels.
        int partWidth = (screenWidth / 2) - (itemSize / 2);
        int Y = screenHeight * 1 / 3;
        imageView.setX(partWidth);
        imageView.setY(Y);
        imageView.setVisibility(View.VISIBLE);
        // Animates an index into scaleList rather than a scale, so each frame applies the value
        // stored at that position. A list of 100 scales steps through indices 0 to 99 in 4000 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, mHeartBean.scaleList.size() - 1);
        valueAnimator.addUpdateListener(animation -> {
            int position = (int) animation.getAnimatedValue();
            float scale = mHeartBean.scaleList.get(position);
            imageView.setScaleX(scale);
            imageView.setScaleY(scale);
        });

        valueAnimator.addListener(new OnAnimListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                RxBus.get().post("live_push_big_anim_complete", true);

                imageView.setVisibility(View.GONE);
            }
        });
        valueAnimator.setDuration(4000);
        valueAnimator.start();
    }


    /**
     * 移动动画
     *
     * @param imageView
     * @param sX
     * @param eX
     * @param time
     * @param interpolator
     * @param onAnimListener
     */
    private void movAnim(ImageView imageView, float sX, float eX, int time, TimeInterpolator interpolator, OnAnimListener onAnimListener) {
        // The listener passed here replaces any earlier one on the view's shared
        // ViewPropertyAnimator, and its onAnimationEnd starts the next stage.
        imageView.animate().translationXBy(sX).translationX(eX).setInterpolator(interpolator).setListener(onAnimListener).setDuration(time).start();
    }

    /**
     * 缩放动画
     *
     * @param imageView
     * @param sS
     * @param eS
     */
    private void scaleAnim(ImageView imageView, float sS, float eS, int time, TimeInterpolator interpolator, OnAnimListener onAnimListener) {
        // Scales both axes together toward eS over the given time, with the same listener
        // handling.
        imageView.animate().scaleXBy(sS).scaleX(eS).scaleYBy(sS).scaleY(eS).setInterpolator(interpolator).setListener(onAnimListener).setDuration(time).start();
    }


    /**
     * 小动画监听器
     */
    class OnAnimListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * 获取礼物动画路径
     *
     * @param giftId
     * @return 结果
     */
    private String getAssetsRes(String giftId) {
        // Returns the asset URI of the first listed file whose name contains giftId plus .png, or
        // null when the listing failed or nothing matches. For example, id 12 also matches 112.png
        // if that file is listed first.
        if (giftAssets != null) {
            for (String giftPath : giftAssets) {
                if (giftPath.contains(giftId + ".png")) {
                    return "file:///android_asset/gift/" + giftPath;
                }
            }
        }
        return null;
    }
}
