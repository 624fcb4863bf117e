/*
 * Full-width drop-down menu with two entries and a blank area; on show its content slides down
 * from above into place, and on hide slides back up, each over 400 ms. showAt posts
 * "isshowtransparencybg" true and hide posts false on the EventBus once the animation ends, and
 * hide also dismisses at that point. Item taps are forwarded to a LiveMenuListener given through
 * setListener, while a tap on the blank area hides the menu.
 */
package com.fenmenix.myvideo.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBus;

/**
 * 直播菜单，点击弹出popup.
 */
public class LiveMenuPopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private Context context;
    private LiveMenuListener listener;

    /**
     * Shared by both animations and both delayed posts, so the bus events and dismissal happen as
     * each slide ends.
     */
    private static int animDuration = 400;
    private View anchorView;
    /**
     * Natural content height measured in initView, used as the slide offset.
     */
    private int mHeight;

    private View blankArea;
    private LinearLayout liveItem;
    private LinearLayout picItem;

    private RelativeLayout contentLayout;
    private ImageView iconView;


    /**
     * Views must be inflated before listeners are attached; the popup is neither focusable nor
     * outside-touchable, so closing is driven by the blank area tap.
     */
    public LiveMenuPopup(Activity activity) {
        super();
        this.activity = activity;

        initView();

        setListeners();

        configureSize();

        setOutsideTouchable(false);
        setFocusable(false);
    }

    private void initView() {
        View mMenuView = View.inflate(activity, R.layout.popup_livemenu, null);
        setContentView(mMenuView);
        setBackgroundDrawable(new BitmapDrawable());

        blankArea = mMenuView.findViewById(R.id.popup_blankarea);
        liveItem = (LinearLayout) mMenuView.findViewById(R.id.ll_popup_livemenu_live);
        picItem = (LinearLayout) mMenuView.findViewById(R.id.ll_popup_livemenu_pic);
        contentLayout = (RelativeLayout) mMenuView.findViewById(R.id.rl_content);

        // Measuring with unspecified specs yields the natural height before the view is attached
        // to any window.
        measureView(mMenuView);
        mHeight = mMenuView.getMeasuredHeight();

        CommonUtils.logError("LiveMenuPopu", "inflate = " + mHeight);
    }

    public void setListeners() {
        blankArea.setOnClickListener(LiveMenuPopup.this);
        liveItem.setOnClickListener(LiveMenuPopup.this);
        picItem.setOnClickListener(LiveMenuPopup.this);
    }

    /**
     * Full screen width; height wraps the content.
     */
    private void configureSize() {
        int deviceW = CommonUtils.getScreenWidth(activity);
        setWidth(deviceW);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void showAt(View parentView) {
        showAsDropDown(parentView);

        // Starts mHeight pixels above its final place, e.g. 300 px up for a 300 px menu, and moves
        // down to 0.
        Animation animation = createShowAnimation(activity, -mHeight);
        getContentView().startAnimation(animation);
        getContentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().post("isshowtransparencybg", true);
            }
        }, animDuration);
    }

    /**
     * Dismissal waits for the slide-up; fill-after keeps the content at its hidden offset until
     * then.
     */
    public void hide() {

        getContentView().startAnimation(createHideAnimation(activity, -mHeight));
        getContentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                EventBus.getInstance().post("isshowtransparencybg", false);
            }
        }, animDuration);
    }

    private void dimBackground() {
        WindowManager.LayoutParams windowLP = activity.getWindow().getAttributes();
        // Dims the whole activity window to 30% opacity; restoreBackground sets it back to fully
        // opaque.
        windowLP.alpha = 0.3f;
        activity.getWindow().setAttributes(windowLP);
    }

    private void restoreBackground() {
        WindowManager.LayoutParams windowLP = activity.getWindow().getAttributes();
        windowLP.alpha = 1.0f;
        activity.getWindow().setAttributes(windowLP);
    }

    @Override
    public void onClick(View view) {
        // setListener must be called before an item is tapped, since listener is used without a
        // check; item taps leave the popup open.
        switch (view.getId()) {
            case R.id.ll_popup_livemenu_live:
                listener.onLiveClick();
                break;
            case R.id.ll_popup_livemenu_pic:
                listener.onPicClick();
                break;

            case R.id.popup_blankarea:
                hide();
                break;
            default:
                break;
        }
    }

    public static interface LiveMenuListener {
        public void onLiveClick();

        public void onPicClick();
    }

    public void setListener(LiveMenuListener listener) {
        this.listener = listener;
    }

    /**
     * TranslateAnimation takes absolute pixels as fromX, toX, fromY, toY; fill-after keeps the end
     * position once the set finishes.
     */
    public static Animation createShowAnimation(Context context, int height) {
        AnimationSet mSet = new AnimationSet(context, null);
        mSet.setFillAfter(true);
        TranslateAnimation mTranslate = new TranslateAnimation(0, 0.0f, height, 0.0f);
        mTranslate.setDuration(animDuration);
        mTranslate.setInterpolator(new LinearInterpolator());
        mSet.addAnimation(mTranslate);
        return mSet;
    }

    public static Animation createHideAnimation(Context context, int height) {
        AnimationSet mSet = new AnimationSet(context, null);
        mSet.setFillAfter(true);
        TranslateAnimation mTranslate = new TranslateAnimation(0, 0.0f, 0.0f, height);
        mTranslate.setDuration(animDuration);
        mTranslate.setInterpolator(new LinearInterpolator());
        mSet.addAnimation(mTranslate);
        return mSet;
    }

    /**
     * Measures with no size limits in either direction, filling in getMeasuredHeight.
     */
    private static void measureView(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }
}
