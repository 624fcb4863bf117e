/*
 * Draws an activity icon in a floating window that the user can drag vertically and tap. It loads
 * the icon with Glide from NetConfig.PIC_IP plus the entity's icon path. onTouchEvent tells a drag
 * from a tap with the system touch slop. While dragging, it moves the window by changing the y of
 * the LayoutParams given through setParams and calling WindowManager.updateViewLayout. Those
 * params must be the ones the view was added to the window with, or drags change nothing on
 * screen.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.entity.LimitActivityEntity;
import com.fenmenix.myvideo.util.net.NetConfig;

/**
 * 活动悬浮窗: a small window showing the activity's icon. It can be dragged up and down; a tap
 * calls the click listener. The window is viewWidth x viewHeight pixels.
 */
public class FloatingView extends ImageView {

    /** 点击悬浮窗 */
    public interface OnFloatingClickListener {
        void onFloatingClick();
    }

    /**
     * These are static, so every construction overwrites the size shared by all instances.
     */
    public static int viewWidth;
    public static int viewHeight;

    private final WindowManager windowManager;
    private final int touchSlop;
    private WindowManager.LayoutParams params;
    private OnFloatingClickListener clickListener;
    private float downRawY;
    private int downY;
    private boolean dragging;

    public FloatingView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        // 70 dp in pixels. For example, at density 3.0 both sides are 210 px; the fraction is
        // dropped by the int cast.
        viewWidth = (int) (70 * density);
        viewHeight = (int) (70 * density);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    public void setActivityEntity(LimitActivityEntity entity) {
        if (entity != null) {
            // A null entity leaves the current image in place. Otherwise the icon URL is PIC_IP
            // followed by actIconAndroid.
            Glide.with(getContext()).load(NetConfig.PIC_IP + entity.actIconAndroid).into(this);
        }
    }

    public void setFloatingOnClickListener(OnFloatingClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = event.getRawY();
                // The window's y at touch-down is the base for the drag, so a move sets an
                // absolute position and does not add up per event. Without params, the base is 0.
                downY = params != null ? params.y : 0;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downRawY;
                // Once the finger has moved more than the touch slop from the down point, the
                // gesture stays a drag until the next ACTION_DOWN, even if the finger comes back.
                if (Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                // The window moves only while the view is attached (it has a parent) and has
                // params. For example, down at window y 300 and a drag of -80 px puts the window
                // at y 220.
                if (dragging && params != null && getParent() != null) {
                    params.y = downY + (int) dy;
                    windowManager.updateViewLayout(this, params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release fires the click only if the gesture never became a drag. Other
                // actions, such as ACTION_CANCEL, go to the default ImageView handling.
                if (!dragging && clickListener != null) {
                    clickListener.onFloatingClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
