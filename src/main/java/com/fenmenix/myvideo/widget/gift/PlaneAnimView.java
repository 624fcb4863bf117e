/*
 * Plays a one-shot scene of about ten seconds over a layered layout. The light, ground, road line
 * and sky fade in. The plane then fades in and grows while it moves down, and its shadow fades in
 * near the bottom. Finally the plane and shadow leave and the whole view fades out. startAnimation
 * builds one AnimatorSet of seventeen ObjectAnimators played together, so their order comes only
 * from each one's start delay and duration. The set's end callback hides the layers and notifies
 * the PlaneAnimListener, and cancelAnimation stops the set and drops its listeners.
 */
package com.fenmenix.myvideo.widget.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.UiUtils;

public class PlaneAnimView extends RelativeLayout {

    private ImageView groundView;
    private ImageView skyView;
    private ImageView lightView;
    private ImageView roadLineView;
    private ImageView planeView;
    private ImageView planeShadowView;
    private AnimatorSet animatorSet;
    private PlaneAnimListener endListener;

    public PlaneAnimView(Context context) {
        this(context, null);
    }

    public PlaneAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaneAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The whole view is on a hardware layer because the final step animates its alpha.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.plane_anim_view, this);
        groundView = (ImageView) findViewById(R.id.ground_view);
        skyView = (ImageView) findViewById(R.id.sky_view);

        lightView = (ImageView) findViewById(R.id.light_view);
        roadLineView = (ImageView) findViewById(R.id.road_line);
        planeView = (ImageView) findViewById(R.id.plane_view);
        planeShadowView = (ImageView) findViewById(R.id.plane_shadow);
    }

    public void startAnimation() {
        setVisibility(VISIBLE);
        // Alpha is reset because the previous run ends with the whole view faded to 0.
        setAlpha(1f);

        //灯光渐现(跑道)
        ObjectAnimator lightOpaque = ObjectAnimator.ofFloat(lightView, "alpha",
                new float[]{0, 1f});
        lightOpaque.setDuration(2000);

        // The light's fade has no delay, so it is shown here; the other layers are switched to
        // visible in their animators' start callbacks, as each fade begins.
        lightView.setVisibility(VISIBLE);
        lightView.setLayerType(LAYER_TYPE_HARDWARE, null);

        //地面渐现(跑道)
        ObjectAnimator groundOpaque = ObjectAnimator.ofFloat(groundView, "alpha",
                new float[]{0, 1f});
        groundOpaque.setDuration(2000);
        groundOpaque.setStartDelay(500);
        groundView.setLayerType(LAYER_TYPE_HARDWARE, null);
        groundOpaque.addListener(new GiftAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                groundView.setVisibility(View.VISIBLE);
            }
        });

        //马路渐现(跑道)
        ObjectAnimator roadLineOpaque = ObjectAnimator.ofFloat(roadLineView, "alpha",
                new float[]{0, 0.6f});
        roadLineOpaque.setDuration(2000);
        roadLineOpaque.setStartDelay(500);
        roadLineView.setLayerType(LAYER_TYPE_HARDWARE, null);
        roadLineOpaque.addListener(new GiftAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                roadLineView.setVisibility(View.VISIBLE);
                // The road line's drawable is run as an AnimationDrawable, so its frames start
                // together with its fade. A null drawable is skipped.
                AnimationDrawable animationDrawable = (AnimationDrawable) roadLineView.getDrawable();
                if (animationDrawable != null) animationDrawable.start();
            }
        });

        //天空渐现(跑道)
        ObjectAnimator skyOpaque = ObjectAnimator.ofFloat(skyView, "alpha",
                new float[]{0, 1});
        skyOpaque.setDuration(2500);
        skyOpaque.setStartDelay(1000);

        skyView.setLayerType(LAYER_TYPE_HARDWARE, null);
        skyOpaque.addListener(new GiftAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                skyView.setVisibility(View.VISIBLE);
            }
        });

        //飞机从无到有(飞机)
        ObjectAnimator planeOpaque = ObjectAnimator.ofFloat(planeView, "alpha",
                new float[]{0, 1f});
        planeOpaque.setDuration(2000);
        // The plane's fade, scale and y move all begin at 2000 ms; the fade ends at 4000 ms, and
        // the scale and move end at 4300 ms.
        planeOpaque.setStartDelay(2000); // delay 2s

        planeView.setLayerType(LAYER_TYPE_HARDWARE, null);
        planeOpaque.setInterpolator(new DecelerateInterpolator());
        planeOpaque.addListener(new GiftAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                planeView.setVisibility(VISIBLE);
            }
        });

        //飞机变大(飞机)
        ObjectAnimator planeScaleX = ObjectAnimator.ofFloat(planeView, "scaleX",
                new float[]{0.3f, 1f});
        planeScaleX.setDuration(2300);
        planeScaleX.setStartDelay(2000); // delay 2s
        planeScaleX.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator planeScaleY = ObjectAnimator.ofFloat(planeView, "scaleY",
                new float[]{0.3f, 1f});
        planeScaleY.setDuration(2300);
        planeScaleY.setInterpolator(new DecelerateInterpolator());
        planeScaleY.setStartDelay(2000); // delay 2s


        //飞机飞行(飞机)
        ObjectAnimator planeYMove = ObjectAnimator.ofFloat(planeView, "y",
                new float[]{-UiUtils.dipToPx(getContext(), 100), UiUtils.getScreenHeight(getContext()) - UiUtils.dipToPx(getContext(), 210)});
        planeYMove.setDuration(2300);
        planeYMove.setStartDelay(2000);
        planeYMove.setInterpolator(new DecelerateInterpolator());

        //飞机影子渐现
        ObjectAnimator planShadowOpaque = ObjectAnimator.ofFloat(planeShadowView, "alpha",
                new float[]{0, 0.5f});
        planShadowOpaque.setDuration(700);
        // Runs from 3600 to 4300 ms, so the shadow finishes appearing just as the plane's descent
        // ends.
        planShadowOpaque.setStartDelay(3600);

        planeShadowView.setLayerType(LAYER_TYPE_HARDWARE, null);
        planShadowOpaque.addListener(new GiftAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                planeShadowView.setVisibility(VISIBLE);
            }
        });

        //飞机影子移动

        ObjectAnimator planeShadowYMove = ObjectAnimator.ofFloat(planeShadowView, "y",
                new float[]{UiUtils.getScreenHeight(getContext()) - UiUtils.dipToPx(getContext(), 160), UiUtils.getScreenHeight(getContext()) - UiUtils.dipToPx(getContext(), 140)});
        planeShadowYMove.setDuration(700);
        planeShadowYMove.setStartDelay(3600);

        //飞机飞走  飞机透明度变化
        ObjectAnimator planeOpaqueAway = ObjectAnimator.ofFloat(planeView, "alpha",
                new float[]{1f, 0f});
        planeOpaqueAway.setDuration(1000);
        // The leaving phase starts at 7500 ms, about 3.2 s after the plane settles at 4300 ms.
        planeOpaqueAway.setStartDelay(7500);

        //飞机飞走  飞机变大
        ObjectAnimator planeScalelX = ObjectAnimator.ofFloat(planeView, "scaleX",
                new float[]{1f, 2f});
        planeScalelX.setDuration(1000);
        planeScalelX.setStartDelay(7500);
        ObjectAnimator planeScaleYAway = ObjectAnimator.ofFloat(planeView, "scaleY",
                new float[]{1f, 2f});
        planeScaleYAway.setDuration(1000);
        planeScaleYAway.setStartDelay(7500);


        //飞机飞走  飞    机移动
        int bottomY = UiUtils.getScreenHeight(getContext()) - UiUtils.dipToPx(getContext(), 210);
        ObjectAnimator planeYMoveAway = ObjectAnimator.ofFloat(planeView, "y",
                new float[]{bottomY, bottomY - UiUtils.dipToPx(getContext(), 85)});
        planeYMoveAway.setDuration(1000);
        planeYMoveAway.setStartDelay(7500);
        planeYMoveAway.setInterpolator(new LinearInterpolator());

        //飞机影子透明度变化
        ObjectAnimator planeShadowOpaqueAway = ObjectAnimator.ofFloat(planeShadowView, "alpha",
                new float[]{0.5f, 0f});
        planeShadowOpaqueAway.setDuration(700);
        planeShadowOpaqueAway.setStartDelay(7500);

        //飞机影子移动
        ObjectAnimator planeShadowMoveAway = ObjectAnimator.ofFloat(planeShadowView, "y",
                new float[]{UiUtils.getScreenHeight(getContext()) - UiUtils.dipToPx(getContext(), 140), UiUtils.getScreenHeight(getContext())});
        planeShadowMoveAway.setDuration(700);
        planeShadowMoveAway.setStartDelay(7500);

        //整体透明度变化
        ObjectAnimator planViewShadowOpaqueAway = ObjectAnimator.ofFloat(this, "alpha",
                new float[]{1f, 0f});
        planViewShadowOpaqueAway.setDuration(1000);
        // Runs from 9000 to 10000 ms, the latest end of any animator, so the set's end callback
        // fires after this fade.
        planViewShadowOpaqueAway.setStartDelay(9000);


        animatorSet = new AnimatorSet();
        // playTogether starts every animator at once, and the delays above produce the sequence.
        animatorSet.playTogether(lightOpaque, groundOpaque, roadLineOpaque, skyOpaque,
                planeOpaque, planeScaleX, planeScaleY, planeYMove, planShadowOpaque,
                planeShadowYMove, planeOpaqueAway, planeScalelX, planeScaleYAway, planeYMoveAway,
                planeShadowOpaqueAway, planeShadowMoveAway, planViewShadowOpaqueAway);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (endListener != null) endListener.onStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ground and road line become INVISIBLE and keep their layout space, while the
                // sky, light and plane become GONE; endListener is told only after this.
                groundView.setVisibility(INVISIBLE);
                groundView.clearAnimation();
                skyView.setVisibility(GONE);
                skyView.clearAnimation();
                lightView.setVisibility(GONE);
                lightView.clearAnimation();
                roadLineView.setVisibility(INVISIBLE);
                roadLineView.clearAnimation();
                planeView.setVisibility(GONE);
                planeView.clearAnimation();
                if (endListener != null) endListener.onEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * If the set is running, cancel runs its listener's cancel and end callbacks before
     * removeAllListeners, so the end handler still hides the layers and calls endListener.onEnd.
     * Before the first start, this does nothing.
     */
    public void cancelAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }
    }

    /**
     * Holds a single listener, replacing any earlier one. It is read when each callback fires, so
     * null stops notifications.
     */
    public void setPlaneAdminEndLisener (PlaneAnimListener animListener) {
        endListener = animListener;
    }

    /**
     * onStart fires when the set starts, and onEnd fires after the end handler has hidden the
     * layers.
     */
    public interface PlaneAnimListener {
        public void onStart(Animator animation);
        public void onEnd(Animator animation);
        public void onCancel(Animator animation);
    }
}
