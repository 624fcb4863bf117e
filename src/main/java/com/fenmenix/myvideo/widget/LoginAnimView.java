/*
 * Plays a queued entrance banner for each logged-in user inside this layout. enqueue adds a user
 * to a LoginQueue and asks showNext to pick one, and start fills in the name, rank text,
 * background and VIP badge before running a timed sequence. When the closing scale animation ends,
 * its listener finishes the current queue entry and calls showNext again, so entries play one
 * after another. The field currentUser carries the chosen user from showNext to start.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.common.LoginQueue;
import com.fenmenix.myvideo.util.AppUtils;

/**
 * 登录提示动画
 */
public class LoginAnimView extends RelativeLayout {
    private View rootView;
    private RelativeLayout animContainer;
    private View loginView;
    private View moveLightView;
    private View moveLightAfterView;
    private TextView vipIconText;
    TextView nameText;
    private TextView nobilityText;
    private LoginQueue loginQueue;

    AlphaAnimation fadeInAnim;
    AlphaAnimation fadeOutAnim;
    Animation scaleOpenAnim;
    Animation scaleCloseAnim;
    Animation moveLightAnim;
    Animation moveLightAfterAnim;

    LoginQueue.LoginUserInfo currentUser;
    boolean isPlaying;

    public LoginAnimView(Context context) {
        super(context);
        init(context);
    }

    public LoginAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoginAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        // Inflated without a parent and attached by addView at the end of init, so the layout's
        // root layout params are not applied here.
        rootView = LayoutInflater.from(context).inflate(R.layout.login_anim_item, null);
        loginQueue = new LoginQueue();
        loginView = rootView.findViewById(R.id.rl_login_view);
        moveLightView = rootView.findViewById(R.id.view_level_movelight);
        moveLightAfterView = rootView.findViewById(R.id.view_level_movelight_after);
        animContainer = (RelativeLayout) rootView.findViewById(R.id.rl_login_ainm);
        vipIconText = (TextView) rootView.findViewById(R.id.fmp_vip_iv);
        nobilityText = (TextView) rootView.findViewById(R.id.tv_nobility_name);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        loginView.setPivotX(0);
        loginView.setPivotY(0);

        initAnimations(context);
        addView(rootView);
    }

    public void initAnimations(Context context) {
        fadeInAnim = new AlphaAnimation(0, 1);
        fadeInAnim.setDuration(500);
        // Fill-after keeps the container at its final alpha once the fade ends, so it stays fully
        // shown until fadeOutAnim runs.
        fadeInAnim.setFillAfter(true);

        fadeOutAnim = new AlphaAnimation(1, 0);
        fadeOutAnim.setDuration(500);
        fadeOutAnim.setFillAfter(true);


        scaleOpenAnim = AnimationUtils.loadAnimation(context, R.anim.login_scale_open);
        scaleCloseAnim = AnimationUtils.loadAnimation(context, R.anim.login_scale_close);
        moveLightAnim = AnimationUtils.loadAnimation(context, R.anim.login_translation);
        // Each light view gets its own Animation instance so that the two can run at different
        // start times, but only moveLightAnim gets the SlideInterpolator and the end listener.
        moveLightAfterAnim = AnimationUtils.loadAnimation(context, R.anim.login_translation);
        moveLightAnim.setInterpolator(new SlideInterpolator());

        moveLightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the first sweep hides both light views, since the second sweep has no
                // listener of its own.
                moveLightView.setVisibility(GONE);
                moveLightAfterView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        scaleCloseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Advancing the queue here, rather than in start, makes the next banner wait until
                // the current one has closed.
                loginQueue.finishCurrent();
                showNext();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void enqueue(LoginQueue.LoginUserInfo userInfo) {
        loginQueue.add(userInfo);
        // Whether the new user plays at once depends on loginQueue.canShowNext; otherwise it waits
        // for the closing listener to call showNext.
        showNext();
    }

    public void showNext() {
        if (loginQueue.canShowNext()) {
            currentUser = loginQueue.next();
            // start reads currentUser without a check, so it only runs when next returned a user.
            if (currentUser != null) {
                start();
            }
        }
    }


    public void start() {

        nameText.setText(currentUser.userName + " 来了");
        nobilityText.setText(currentUser.nobilityName);

        // IDs 1 to 3 share one background, and any other ID leaves the background set for the
        // previous user.
        switch (currentUser.nobilityId) {
            case 1:
                loginView.setBackgroundResource(R.drawable.background_login_anim_ffb554);
                break;
            case 2:
                loginView.setBackgroundResource(R.drawable.background_login_anim_ffb554);
                break;
            case 3:
                loginView.setBackgroundResource(R.drawable.background_login_anim_ffb554);
                break;
            case 4:
                loginView.setBackgroundResource(R.drawable.background_login_anim);
                break;
            case 5:
                loginView.setBackgroundResource(R.drawable.background_login_anim_ffd206);
                break;
            case 6:
                loginView.setBackgroundResource(R.drawable.background_login_anim_ffd267);
                break;
            case 7:
                loginView.setBackgroundResource(R.drawable.background_login_anim_cb25fe);
                break;
        }

        AppUtils.setVipLevel(currentUser.nobilityId, currentUser.levelId, vipIconText);

        // Timeline from here: at 0 ms the fade-in and scale-open start, at 500 ms the first light
        // sweep, at 800 ms the second, and at 2500 ms the close.
        animContainer.startAnimation(fadeInAnim);
        loginView.startAnimation(scaleOpenAnim);

        animContainer.setVisibility(VISIBLE);
        loginView.setVisibility(VISIBLE);

        moveLightView.postDelayed(new Runnable() {
            @Override
            public void run() {
                moveLightView.setVisibility(VISIBLE);
                moveLightView.startAnimation(moveLightAnim);
            }
        }, 500);

        moveLightAfterView.postDelayed(new Runnable() {
            @Override
            public void run() {
                moveLightAfterView.setVisibility(VISIBLE);
                moveLightAfterView.startAnimation(moveLightAfterAnim);
            }
        }, 800);


        // After 2500 ms the banner closes, and the end of scaleCloseAnim then advances the queue.
        loginView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loginView.startAnimation(scaleCloseAnim);
                animContainer.startAnimation(fadeOutAnim);
                animContainer.setVisibility(GONE);
                loginView.setVisibility(GONE);
            }
        }, 2500);
    }

}
