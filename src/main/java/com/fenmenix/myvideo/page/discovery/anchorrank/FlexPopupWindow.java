/*
 * Wraps an Android PopupWindow that is set up through a nested Builder. The Builder's setters
 * write straight into the fields of one instance, and build() then runs createPopupWindow. That
 * method takes or inflates the content view, creates the window at a fixed or wrap-content size,
 * applies the stored options and records the measured size. The show methods do nothing until
 * build() has run. showAsDropDownDimmed sets the activity window alpha to 0.3 and only
 * dismissPopup sets it back to 1, so closing the window any other way leaves the activity dimmed.
 */
package com.fenmenix.myvideo.page.discovery.anchorrank;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class FlexPopupWindow{

    private boolean focusable = true;
    private Activity activity;
    /**
     * A zero in either dimension means wrap content; after build this holds the measured width
     * instead.
     */
    private int mWidth; // 窗口宽度
    private int mHeight; // 窗口高度

    private PopupWindow popupWindow;
    private View mContentView; // 自定义的布局文件
    private boolean outsideTouchable = true;

    /**
     * -1 means no layout id; it is used only when no content view object has been set.
     */
    private int contentViewResId =-1;
    /**
     * -1 leaves the platform's default animation in place; inputMethodMode and softInputMode use
     * the same -1 sentinel.
     */
    private int animationStyle = -1;
    private boolean clippingEnabled =true;
    private boolean ignoreCheekPress =false;
    private int inputMethodMode = -1;
    private boolean touchable=true;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private View.OnTouchListener touchInterceptor;
    private int softInputMode = -1;

    private FlexPopupWindow(Activity activity) {
        this.activity=activity;
    }


    /**
     * Before build this returns the configured width, or 0 if none was set; afterwards it returns
     * the measured width when no explicit size was given.
     */
    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }


    public FlexPopupWindow showAsDropDown(View anchor, int xoff, int yoff) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
        return this;
    }

    /**
     * The activity is dimmed only when the window exists, so calling this before build changes
     * nothing.
     */
    public FlexPopupWindow showAsDropDownDimmed(View anchor) {
        if (popupWindow != null) {
            dimBackground();
            popupWindow.showAsDropDown(anchor);
        }
        return this;
    }

    /**
     * The gravity overload of showAsDropDown exists only from API 19 (KITKAT).
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public FlexPopupWindow showAsDropDownWithGravity(View anchor, int xoff, int yoff, int gravity) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
        }
        return this;
    }


    public FlexPopupWindow showAtLocation(View parent, int gravity, int xoff, int yoff) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, xoff, yoff);
        }
        return this;
    }


    /**
     * Options still at their defaults or sentinels are skipped; ignoreCheekPress can only turn the
     * feature on, never off.
     */
    private void applyWindowSettings(PopupWindow popupWindow){
        popupWindow.setClippingEnabled(clippingEnabled);
        if(ignoreCheekPress) popupWindow.setIgnoreCheekPress();
        if (inputMethodMode != -1) {
            popupWindow.setInputMethodMode(inputMethodMode);
        }
        if (softInputMode != -1) {
            popupWindow.setSoftInputMode(softInputMode);
        }
        if (mOnDismissListener != null) {
            popupWindow.setOnDismissListener(mOnDismissListener);
        }
        if (touchInterceptor != null) {
            popupWindow.setTouchInterceptor(touchInterceptor);
        }
        popupWindow.setTouchable(touchable);
    }

    private PopupWindow createPopupWindow() {

        // A view passed to setContentView takes priority; otherwise the layout id is inflated
        // without a parent, so the root layout's own layout params are not applied.
        if (mContentView == null) {
            mContentView = LayoutInflater.from(activity).inflate(contentViewResId, null);
        }

        // Both sizes must be non-zero to be used; for example setSize(300, 0) falls back to wrap
        // content for both.
        if (mWidth != 0 && mHeight != 0) {
            popupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        } else {

            popupWindow = new PopupWindow(mContentView, FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

        }

        if(animationStyle!=-1){
            popupWindow.setAnimationStyle(animationStyle);
        }

        applyWindowSettings(popupWindow);

        popupWindow.setFocusable(focusable);
        // A fully transparent background, so only the content view is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        popupWindow.setOutsideTouchable(outsideTouchable);

        // Measuring with UNSPECIFIED, which is the mode constant 0 and so a spec of size 0, gives
        // the content's natural size; that size replaces both fields so getWidth and getHeight
        // report it.
        if (mWidth == 0 || mHeight == 0) {
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mWidth = popupWindow.getContentView().getMeasuredWidth();
            mHeight = popupWindow.getContentView().getMeasuredHeight();
        }

        popupWindow.update();

        return popupWindow;
    }


    /**
     * Full alpha is restored whether or not the dimmed show was used.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            restoreBackground();

            popupWindow.dismiss();
        }
    }

    /**
     * Changes the alpha of the whole activity window, not of the popup.
     */
    private void dimBackground(){
        final WindowManager.LayoutParams params=activity.getWindow().getAttributes();
        params.alpha=0.3f;
        activity.getWindow().setAttributes(params);
    }


    protected void restoreBackground() {
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }



    /**
     * Every setter changes the one FlexPopupWindow it holds. Each call to build creates a new
     * PopupWindow and replaces the reference without dismissing the old one. Once the size has
     * been measured, later builds treat it as a fixed size.
     */
    public static class Builder {

        private FlexPopupWindow popup;

        public Builder(Activity context){
            popup = new FlexPopupWindow(context);
        }

        public Builder setSize(int width, int height) {
            popup.mWidth = width;
            popup.mHeight = height;
            return this;
        }

        public Builder setFocusable(boolean need) {
            popup.focusable = need;
            return this;
        }

        /**
         * Clears any view set earlier, so whichever of the two content setters runs last wins.
         */
        public Builder setContentViewResource(int layoutId){
            popup.contentViewResId = layoutId;
            popup.mContentView = null;
            return this;
        }

        public Builder setContentView(View customizedView){
            popup.mContentView = customizedView;
            popup.contentViewResId = -1;
            return this;
        }


        public Builder setOutsideTouchable(boolean outsideTouchable){
            popup.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle){
            popup.animationStyle=animationStyle;
            return this;
        }


        public Builder setClippingEnabled(boolean enabled){
            popup.clippingEnabled=enabled;
            return this;
        }

        public Builder setIgnoreCheekPress(boolean ignoreCheekPress){
            popup.ignoreCheekPress=ignoreCheekPress;
            return this;
        }


        public Builder setInputMethodMode(int mode){
            popup.inputMethodMode=mode;
            return this;
        }

        public Builder setOnDismissListener(
                PopupWindow.OnDismissListener onDismissListener) {
            popup.mOnDismissListener = onDismissListener;
            return this;
        }

        public Builder setSoftInputMode(int softInputMode) {
            popup.softInputMode = softInputMode;
            return this;
        }

        public Builder setTouchable(boolean touchable) {
            popup.touchable = touchable;
            return this;
        }

        public Builder setTouchInterceptor(
                View.OnTouchListener touchInterceptor) {
            popup.touchInterceptor = touchInterceptor;
            return this;
        }

        public FlexPopupWindow build() {
            popup.createPopupWindow();
            return popup;
        }
    }
}
