/*
 * Draws a square cover frame over a horizontal strip, lets the user drag it left and right within
 * that strip, and reports where it stopped. The constructor sets the frame's size and bounds from
 * the screen width and fixed dp sizes. Drags move coverRect, and onDraw paints the chosen image
 * and then the overlay image into it. On finger lift the listener gets the left edge plus the side
 * padding. setCoverPosition and setNew place the frame and image directly. maxLeft is static, so
 * every instance and getW share the value from the most recently constructed view.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

public class SelectCoverView extends View {

    private int startX;
    private RectF coverRect;

    private static int maxLeft;

    private Bitmap backgroundBitmap;//背景处理
    private Bitmap bitmap;

    private PointF lastTouch = new PointF();

    private int padding;
    private int contentWidth;
    private int coverWidth;

    private  TouchListener touchListener;

    public SelectCoverView(Context context) {
        this(context, null);
    }

    public SelectCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.custom_select_bg);
        padding = CommonUtils.dp2pxInt(context, 19);
        // For example, on a 1080 px screen with padding of 57 px the strip is 966 px, and a 183 px
        // cover then gives maxLeft 783.
        contentWidth = CommonUtils.getScreenWidth(context) - padding * 2;//背景的宽度
        coverWidth = CommonUtils.dp2pxInt(context, 61);//封面的宽度
        maxLeft = contentWidth - coverWidth;
        // startX is still 0 here, so the frame starts at the strip's left edge. It is square, with
        // its height equal to coverWidth.
        coverRect = new RectF(startX, 0f, startX + coverWidth, coverWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, coverRect, null);
        }
        // The overlay is drawn after the cover image so it sits on top, and it is drawn even when
        // no image is set.
        canvas.drawBitmap(backgroundBitmap, null, coverRect, null);
    }

    public Bitmap getBitmap() {
        return  bitmap;
    }

    public void setBitmap(Bitmap bitmap){
        // Null is ignored and keeps the previous image, unlike setCoverPosition, which stores
        // whatever it gets.
        if (bitmap != null) {
            this.bitmap = bitmap;
            invalidate();
        }
    }

    /**
     * No clamping is done here, so the caller must pass a left edge from 0 to getW.
     */
    public void setCoverPosition(int startPositionX, Bitmap bitmap){
        this.startX = startPositionX;
        coverRect.left = startPositionX;
        coverRect.top = 0f;
        coverRect.right = startPositionX + coverWidth;
        coverRect.bottom = coverWidth;
        this.bitmap = bitmap;
        invalidate();
    }

    public static int getW(){
        return  maxLeft;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        int action = event.getAction();
        // A DOWN outside the frame returns false, so the rest of that gesture is not delivered to
        // this view.
        if(action == event.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            lastTouch.set(x, y);
            if (coverRect.contains(x, y)) {
                result = true;
            }
        }else if(action == event.ACTION_MOVE) {
            // Moves the frame by the distance since the last event, then clamps it. For example,
            // left 770 plus a 30 px move gives 800, past maxLeft 783, so left snaps to 783 and
            // right to contentWidth.
            int offsetX = (int) (event.getX() - lastTouch.x);
            int offsetY = (int) (event.getY() - lastTouch.y);
            coverRect.left += offsetX;
            coverRect.right += offsetX;
            if (coverRect.left < 0) {
                coverRect.left = 0;
                coverRect.right = coverWidth;
            } else if (coverRect.left > maxLeft) {
                coverRect.left = maxLeft;
                coverRect.right = contentWidth;
            }
            invalidate();
            lastTouch.set(event.getX(), event.getY());
        }else if(action == MotionEvent.ACTION_UP){
            if(touchListener != null) {
                // The padding is added back, so left 783 with padding 57 is reported as 840.
                touchListener.onPositionChanged(padding + (int) coverRect.left);
            }
        }
        // 按下时只在触点落在封面内才消费事件，其余动作交给父类处理
        if(action != MotionEvent.ACTION_DOWN){
            result = super.onTouchEvent(event);
        }
        return result;
    }

    public TouchListener getTouchListener() {
        return touchListener;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface TouchListener {
        void onPositionChanged(int position);
    }

    /** The cover screen's listener: onTouchUp gets the position where the touch ended. */
    public interface onTouchUpListener extends TouchListener {
        void onTouchUp(int x);

        @Override
        default void onPositionChanged(int position) {
            onTouchUp(position);
        }
    }

    public void setNew(int startPositionX, Bitmap bitmap) {
        setCoverPosition(startPositionX, bitmap);
    }
}
