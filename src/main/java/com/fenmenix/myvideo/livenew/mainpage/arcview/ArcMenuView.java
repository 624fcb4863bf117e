/*
 * Fan-out menu of ArcMenuItemView entries held in an ArcLayout and toggled by a separate
 * NaviLiveView button. setControlButton must be called before any click, touch, show or hide,
 * because all of them dereference controlButton. showMenu makes the view visible and animates each
 * item out from the button's position with a spin and a label fade-in. hideMenu plays the reverse
 * and sets INVISIBLE when it ends. menuAnimSet holds the latest set, so toggle taps and outside
 * touches are ignored while it runs.
 */
package com.fenmenix.myvideo.livenew.mainpage.arcview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.mainpage.NaviLiveView;
import com.fenmenix.myvideo.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class ArcMenuView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Every child is cast to ArcMenuItemView in showMenu and hideMenu, so any other child type
     * throws ClassCastException.
     */
    private ArcLayout arcLayout;
    private ArcMenuItemView liveItem;
    private ArcMenuItemView videoItem;
    private ArcMenuItemView picItem;

    private NaviLiveView controlButton;

    private OnArcMenuClickListener menuClickListener;

    /**
     * The latest show or hide set; null until the first one starts.
     */
    private AnimatorSet menuAnimSet;

    public ArcMenuView(Context context) {
        this(context, null);
    }

    public ArcMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ArcMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.arc_menu_layout, this);
        initViews();
    }

    private void initViews() {
        arcLayout = (ArcLayout) findViewById(R.id.arc_layout);
        videoItem = (ArcMenuItemView) findViewById(R.id.menu_item_video);
        liveItem = (ArcMenuItemView) findViewById(R.id.menu_item_live);
        picItem = (ArcMenuItemView) findViewById(R.id.menu_item_pic);
        videoItem.setOnClickListener(this);
        liveItem.setOnClickListener(this);
        picItem.setOnClickListener(this);
        // A touch on this view's own area, outside the items, closes the menu through onTouch.
        setOnTouchListener(this);

        // 设置菜单图片
        videoItem.setIconImgResource(R.drawable.menu_btn_live_video);
        liveItem.setIconImgResource(R.drawable.menu_btn_live_live);
        picItem.setIconImgResource(R.drawable.menu_btn_live_picture);
        // 设置菜单文字
        videoItem.setMenuText("视频");
        liveItem.setMenuText("直播");
        picItem.setMenuText("图片");
    }


    public void setControlButton(NaviLiveView liveButton) {
        controlButton = liveButton;
        // Toggling matches the id navi_live_layout in onClick, so the button passed in must carry
        // that id for its taps to toggle.
        controlButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_item_video:
            case R.id.menu_item_live:
            case R.id.menu_item_pic:
                // An item tap closes the menu and collapses the button before the listener hears
                // of it.
                ArcMenuView.this.hideMenu();
                controlButton.collapse();
                if(menuClickListener != null){
                    menuClickListener.onArcMenuClick(v);
                }
                break;
            case R.id.navi_live_layout:
                // The event is reported on every button tap, including taps that the animation
                // guard below then drops.
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_lable_bottom");
                // Dropping taps while a set runs stops a second show or hide from starting on top
                // of the first.
                if (isMenuAnimating()) {
                    break;
                }
                // isShown stays true during a hide, because INVISIBLE is set only when the hide
                // ends; the next tap after that shows the menu.
                if (ArcMenuView.this.isShown()) {
                    ArcMenuView.this.hideMenu();
                    controlButton.collapse();
                } else {
                    ArcMenuView.this.showMenu();
                    controlButton.expand();
                }
                break;
        }
    }

    public void showMenu() {
        setVisibility(VISIBLE);
        List<Animator> animList = new ArrayList<>();
        int childCount = arcLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            animList.add(createShowAnimator((ArcMenuItemView) arcLayout.getChildAt(i)));
        }
        AnimatorSet animSet = new AnimatorSet();
        // AnimatorSet applies this duration and the interpolator to every child animator when it
        // starts, including those inside each item's nested set; their start delays are kept.
        animSet.setDuration(500);
        animSet.setInterpolator(new OvershootInterpolator());
        animSet.playTogether(animList);
        // Stored before start so isMenuAnimating sees this set from its first frame.
        menuAnimSet = animSet;
        animSet.start();
    }

    private boolean isMenuAnimating() {
        // isStarted is true from start() until the end, including during start delays.
        return menuAnimSet != null && menuAnimSet.isStarted();
    }

    public void hideMenu() {
        List<Animator> animList = new ArrayList<>();
        for (int i = arcLayout.getChildCount() - 1; i >= 0; i--) {
            animList.add(createHideAnimator((ArcMenuItemView) arcLayout.getChildAt(i)));
        }
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(500);
        animSet.setInterpolator(new AnticipateInterpolator());
        animSet.playTogether(animList);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hiding only at the end keeps the items visible while they retract.
                setVisibility(INVISIBLE);
            }
        });
        menuAnimSet = animSet;
        animSet.start();
    }

    private Animator createShowAnimator(ArcMenuItemView item) {
        //获得中间按钮与子项的坐标差
        float toXDelta = controlButton.getX();
        float toYDelta = controlButton.getY();
        float xNow = item.getX();
        float yNow = item.getY();
        toXDelta = toXDelta - xNow;
        // Example: button at (500, 900) and item at (300, 600) give deltas (200, 300), so the item
        // is first shifted onto the button's spot and then moves back to translation 0. The deltas
        // come from getX/getY, which include any current translation.
        toYDelta = toYDelta - yNow;

        float fromXDelta = toXDelta;
        float fromYDelta = toYDelta;
        toXDelta = 0;
        toYDelta = 0;
        // Resets the item's own rotation; the spin below rotates only the icon.
        item.setRotation(0f);

        // Applying the offset at once makes the first frame start at the button rather than flash
        // at the final spot.
        item.setTranslationX(fromXDelta);
        item.setTranslationY(fromYDelta);
        // The label stays hidden until its fade starts after the 300 ms delay.
        item.getMenuText().setAlpha(0f);

        //子项移动的动画
        PropertyValuesHolder transX = ArcAnimationHolders.ofTranslationX(fromXDelta, toXDelta);
        PropertyValuesHolder transY = ArcAnimationHolders.ofTranslationY(fromYDelta, toYDelta);
        Animator transAnim = ObjectAnimator.ofPropertyValuesHolder(item, transX, transY).setDuration(300);

        //子项图片旋转的动画
        PropertyValuesHolder rotation = ArcAnimationHolders.ofRotation(0f, 720f);
        Animator rotationAnim = ObjectAnimator.ofPropertyValuesHolder(item.getMenuIcon(), rotation).setDuration(500);

        //子项文字渐变的动画
        Animator textAlphaAni = ObjectAnimator
                .ofFloat(item.getMenuText(), "alpha", 0f, 1f)
                .setDuration(200);
        textAlphaAni.setStartDelay(300);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(transAnim, textAlphaAni, rotationAnim);
        return animSet;
    }

    private Animator createHideAnimator(final ArcMenuItemView item) {
        //获得中间按钮与子项的坐标差
        float toXDelta = controlButton.getX();
        float toYDelta = controlButton.getY();
        float xNow = item.getX();
        float yNow = item.getY();
        toXDelta = toXDelta - xNow;
        toYDelta = toYDelta - yNow;

        // Hiding starts from the item's resting spot and ends on the button.
        float fromXDelta = 0;
        float fromYDelta = 0;

        //子项移动的动画
        PropertyValuesHolder transX = ArcAnimationHolders.ofTranslationX(fromXDelta, toXDelta);
        PropertyValuesHolder transY = ArcAnimationHolders.ofTranslationY(fromYDelta, toYDelta);
        Animator transAnim = ObjectAnimator.ofPropertyValuesHolder(item, transX, transY).setDuration(300);
        // The 100 ms delay lets the label start fading before the item moves.
        transAnim.setStartDelay(100);

        //子项图片旋转的动画
        PropertyValuesHolder rotation = ArcAnimationHolders.ofRotation(720f, 0f);
        Animator rotationAnim = ObjectAnimator.ofPropertyValuesHolder(item.getMenuIcon(), rotation).setDuration(500);
        rotationAnim.setStartDelay(100);

        //子项文字渐变的动画
        Animator textAlphaAni = ObjectAnimator
                .ofFloat(item.getMenuText(), "alpha", 1f, 0f)
                .setDuration(200);
        textAlphaAni.setStartDelay(0);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(textAlphaAni, transAnim, rotationAnim);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the hide, translation and label alpha are reset while the parent is
                // INVISIBLE, so the next showMenu starts from the resting position; the icon's
                // rotation already ends at 0.
                item.setTranslationX(0);
                item.setTranslationY(0);
                item.getMenuText().setAlpha(1f);
            }
        });
        return animSet;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN while the menu is shown closes it; any other touch returns false.
        if (this.isShown() && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isMenuAnimating()) {
                hideMenu();
                controlButton.collapse();
            }
            // Consumed even while animating, so such a touch is swallowed without effect.
            return true;
        }
        return false;
    }

    /**
     * A later call replaces the earlier listener.
     */
    public void setOnArcMenuClickListener(OnArcMenuClickListener listener) {
        menuClickListener = listener;
    }

    /**
     * The callback receives the tapped item, whose id tells which of the three entries was chosen.
     */
    public interface OnArcMenuClickListener {
        void onArcMenuClick(View v);
    }
}
