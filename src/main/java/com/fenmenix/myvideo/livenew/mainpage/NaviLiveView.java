/*
 * Inflates navi_live_layout and swaps its open and close buttons with animations. expand fades the
 * open button out and the close button in over 250 ms, while a 300 ms
 * ArcAnimationHolders.ofRotation animation runs on the close button from 0 to 180. collapse runs
 * the same rotation from 180 back to 0 and does the reverse fades after a 50 ms delay.
 */
package com.fenmenix.myvideo.livenew.mainpage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.mainpage.arcview.ArcAnimationHolders;

public class NaviLiveView extends FrameLayout {

    private ImageView openButton;
    private ImageView closeButton;

    public NaviLiveView(Context context) {
        this(context, null);
    }

    public NaviLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor chain ends in a constructor that calls init, so the buttons are looked up
     * once per instance.
     */
    public NaviLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Available only on API 21 and above, where FrameLayout has the four-argument constructor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NaviLiveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The layout is inflated straight into this FrameLayout, so the buttons are its children
        // and findViewById can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.navi_live_layout, this);
        openButton = (ImageView) findViewById(R.id.navi_live_open_bt);
        closeButton = (ImageView) findViewById(R.id.navi_live_close_bt);
    }

    public void expand() {
        ObjectAnimator open = ObjectAnimator.ofFloat(openButton, "alpha", 1.0f, 0.0f);
        open.setDuration(250);

        ObjectAnimator close = ObjectAnimator.ofFloat(closeButton, "alpha", 0.0f, 1.0f);
        close.setDuration(250);

        // The close button must be visible for its fade-in to show. collapse never hides it again;
        // it only leaves it at alpha 0.
        if (closeButton.getVisibility() != View.VISIBLE) {
            closeButton.setVisibility(View.VISIBLE);
        }

        Animator rotateCloseButton = ObjectAnimator
                .ofPropertyValuesHolder(closeButton, ArcAnimationHolders.ofRotation(0.0f, 180.0f));
        rotateCloseButton.setDuration(300);

        AnimatorSet set = new AnimatorSet();
        // All three animations start at once, and the set ends after the 300 ms rotation.
        set.playTogether(open, close, rotateCloseButton);
        set.start();
    }

    public void collapse() {
        Animator rotateOpenButton = ObjectAnimator
                .ofPropertyValuesHolder(closeButton, ArcAnimationHolders.ofRotation(180.0f, 0.0f));
        rotateOpenButton.setDuration(300);

        ObjectAnimator open = ObjectAnimator.ofFloat(openButton, "alpha", 0.0f, 1.0f);
        open.setDuration(250);
        // The delay makes the cross-fade begin 50 ms after the rotation starts.
        open.setStartDelay(50);

        ObjectAnimator close = ObjectAnimator.ofFloat(closeButton, "alpha", 1.0f, 0.0f);
        close.setDuration(250);
        close.setStartDelay(50);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(rotateOpenButton, open, close);
        set.start();
    }
}
