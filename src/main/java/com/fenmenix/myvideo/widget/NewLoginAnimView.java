/*
 * Plays a timed entrance effect for one queued user at a time. A user's name, and an image loaded
 * from the effects path, slide in, pulse and slide out. init inflates the layout and builds one
 * AnimatorSet that is reused for every user. setUserData hands items to a ShareQueue. showUser
 * fills the views and starts the set. When the set ends, the current item is finished and the next
 * waiting one is pulled, so users play back to back.
 */
package com.fenmenix.myvideo.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.common.ShareQueue;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.gift.GiftAnimatorListener;

public class NewLoginAnimView extends RelativeLayout {
    private View rootView;
    private RelativeLayout userDataLayout; //包含图标、等级信息的布局
    private RelativeLayout loginRoot;
    private ImageView starBg;
    private ImageView lineWhiteBg;
    private ImageView starBackBg;
    private ImageView lightView;
    private ImageView levelBg;
    private TextView levelName;

    private ShareQueue userDataQueue;

    AnimatorSet animatorSet;

    public NewLoginAnimView(Context context) {
        super(context);
        init(context);
    }

    public NewLoginAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewLoginAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        // Inflated with no parent and then added as this layout's only child by addView in init.
        rootView = LayoutInflater.from(context).inflate(R.layout.new_login_anim_item, null);
        userDataQueue = new ShareQueue();
        //背景白色的光
        lineWhiteBg = (ImageView) rootView.findViewById(R.id.iv_line_white_bg);
        starBackBg = (ImageView) rootView.findViewById(R.id.iv_star_back_bg);
        levelBg = (ImageView) rootView.findViewById(R.id.iv_level_bg);
        loginRoot = (RelativeLayout) rootView.findViewById(R.id.rl_login_ainm);
        userDataLayout = (RelativeLayout) rootView.findViewById(R.id.rl_user_data);
        starBg = (ImageView) rootView.findViewById(R.id.iv_star_bg);
        lightView = (ImageView) rootView.findViewById(R.id.iv_light);
        levelName = (TextView) rootView.findViewById(R.id.tv_level_name);
        // Builds the AnimatorSet but does not start it. It must run before any showUser call,
        // because showUser starts animatorSet unconditionally.
        startAnimation(context);
        addView(rootView);
    }

    /**
     * 入场动画
     *
     * @param context
     */
    public void startAnimation(Context context) {
        animatorSet = new AnimatorSet();
        //白色光消失
        ObjectAnimator alphaEnd = ObjectAnimator.ofFloat(lineWhiteBg, "alpha", 0.8f, 0f);
        alphaEnd.setDuration(500);
        //白色光出现
        ObjectAnimator alphaStart = ObjectAnimator.ofFloat(lineWhiteBg, "alpha", 0f, 0.5f);
        alphaStart.setDuration(500);
        alphaStart.addListener(new GiftAnimatorListener() {
            @Override
            public void onStart(Animator animation) {
                lineWhiteBg.setVisibility(View.VISIBLE);
            }
        });

        //白色光完全出现
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(lineWhiteBg, "alpha", 0.5f, 0.8f);
        alpha2.setDuration(600);


        //背景光线出现
        ObjectAnimator alphaBack = ObjectAnimator.ofFloat(starBackBg, "alpha", 0f, 0.8f);
        alphaBack.setDuration(200);
        alphaBack.addListener(new GiftAnimatorListener() {
            @Override
            public void onStart(Animator animation) {
                starBackBg.setVisibility(View.VISIBLE);
            }
        });
        //背景光线消失
        ObjectAnimator alphaBack2 = ObjectAnimator.ofFloat(starBackBg, "alpha", 0.8f,  0f);
        alphaBack2.setDuration(400);

        // The value returned here is captured once. Both slides, and the light sweep's end point,
        // keep it even if the screen size later changes.
        float screenWidth = CommonUtils.getScreenWidth(context);
        //用户等级信息从右向左进入
        ObjectAnimator translationX = ObjectAnimator.ofFloat(userDataLayout, "translationX", screenWidth, 0);
        translationX.setDuration(300);
        translationX.setInterpolator(new AccelerateInterpolator());
        translationX.addListener(new GiftAnimatorListener() {
            @Override
            public void onStart(Animator animation) {
                userDataLayout.setVisibility(View.VISIBLE);
            }
        });

        //闪电从左边移动到右边
        ObjectAnimator lightRight = ObjectAnimator.ofFloat(lightView, "translationX", starBg.getTranslationX(), screenWidth);
        lightRight.setDuration(1700);
        lightRight.addListener(new GiftAnimatorListener() {
            @Override
            public void onStart(Animator animation) {
                lightView.setVisibility(View.VISIBLE);
            }
        });
        //用户等级从左边移出
        ObjectAnimator translationL = ObjectAnimator.ofFloat(userDataLayout, "translationX", 0,-screenWidth);
        translationL.setDuration(200);
        translationL.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator animY = ObjectAnimator.ofFloat(starBg, "scaleY", 1.0f, 0.6f, 1.0f);
        animY.setDuration(900);//时长
        // Repeat count 3 means four runs of 900 ms each, so the pulse runs from 1000 to 4600 ms.
        // That makes it the last child to finish, and it sets when onAnimationEnd fires.
        animY.setRepeatCount(3);//次数
        animY.addListener(new GiftAnimatorListener() {
            @Override
            public void onStart(Animator animation) {
                starBg.setVisibility(View.VISIBLE);
            }
        });
        ObjectAnimator animX = ObjectAnimator.ofFloat(starBg, "scaleX", 1.0f, 0.6f, 1.0f);
        animX.setDuration(900);//时长
        animX.setRepeatCount(3);//次数

        // Each after(delay) starts its animation that many ms after the set starts. The timeline:
        // light fade-in 0–500; slide in and pulse start at 1000; back glow 1200–1400; sweep
        // 2000–3700; glow out 3300–3700; light brightens 3400–4000; slide out 3598–3798; light
        // fades 4000–4500.
        animatorSet.play(alphaStart);
        animatorSet.play(translationX).after(1000);
        // The delay applies to animY, and animX is tied to it by with, so both scales start
        // together at 1000 ms.
        animatorSet.play(animY).with(animX).after(1000);
        animatorSet.play(alphaBack).after(1200);
        animatorSet.play(lightRight).after(2000);
        animatorSet.play(alphaBack2).after(3300);
        animatorSet.play(alpha2).after(3400);
        animatorSet.play(translationL).after(3598);
        animatorSet.play(alphaEnd).after(4000);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The set ends only after every child completes, so the next user never begins
                // before this one's pulse has ended.
                userDataQueue.finishCurrent();
                showPendingUser();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Enqueues and immediately tries to show. Whether a second item plays now or waits depends on
     * what takeNextWaiting returns while one is active.
     */
    public void setUserData(ShareQueue.QueueItem item) {
        userDataQueue.enqueue(item);
        showPendingUser();
    }

    public void showPendingUser() {
        if (userDataQueue.hasItems()) {
            ShareQueue.QueueItem pendingUser = userDataQueue.takeNextWaiting();
            // A null from the queue means nothing is started and the view is left as it is.
            if (pendingUser != null) {
                showUser(pendingUser);
            }
        }
    }

    public void showUser(ShareQueue.QueueItem item) {
        levelName.setText(item.userName);
        ImageLoader.init(getContext())
                .displayBitmapCropped(ImageUrls.prefixBaseUrl(item.effects), levelBg, R.color.transparent, false,0);
        // Starts the shared set, so the whole timeline restarts from zero for this user. The text
        // and image are set before it begins.
        animatorSet.start();
        loginRoot.setVisibility(VISIBLE);
    }
}
