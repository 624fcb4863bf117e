/*
 * Base class for a timed drawable element whose area is a rectangle built from a base width and
 * height. A driver calls advance once per frame with the time step. advance adds the step to a
 * private clock, and while that clock lies between mDelay and mDelay plus mDuration it asks the
 * subclass to drawFrame with a progress factor from 0 to 1. Once the clock passes that window, the
 * node marks itself ended and calls onEnd.
 */
package com.fenmenix.myvideo.widget.gift.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class AnimNode {

    protected boolean ended = false;
    protected long mDelay = 0;
    protected long mDuration = 0;
    protected float mBaseWidth;
    protected float mBaseHeight;
    /**
     * This clock is private and is only ever increased by advance; nothing in this class resets
     * it.
     */
    private long elapsed = 0;

    protected RectF mRectF;
    
    public AnimNode() {
        mRectF = new RectF();
    }

    public AnimNode(float width, float height) {
        mBaseWidth = width;
        mBaseHeight = height;
        mRectF = new RectF(0, 0, width, height);
    }

    public AnimNode(float left, float top, float width, float height) {
        mBaseWidth = width;
        mBaseHeight = height;

        mRectF = new RectF(left, top, left + width, top + height);
    }

    public void set(float left, float top, float width, float height) {
        mBaseWidth = width;
        mBaseHeight = height;

        mRectF.set(left, top, left + width, top + height);
    }

    /**
     * Centres the rectangle on the point and keeps the base size, e.g. base 100x50 at (200, 300)
     * gives left 150, top 275, right 250, bottom 325.
     */
    public void setLocation(float centerX, float centerY) {
        mRectF.left = centerX - mBaseWidth / 2;
        mRectF.top = centerY - mBaseHeight / 2;
        mRectF.right = mRectF.left + mBaseWidth;
        mRectF.bottom = mRectF.top + mBaseHeight;
    }

    public float getLeft() {
        return mRectF.left;
    }

    public float getTop() {
        return mRectF.top;
    }

    public void setDelay(long delay) {
        mDelay = delay;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    protected abstract void drawFrame(Canvas canvas, Paint paint, float factor);

    protected abstract void onEnd();

    public float getBaseWidth() {
        return mBaseWidth;
    }

    public float getBaseHeight() {
        return mBaseHeight;
    }

    public boolean isEnded() {
        return ended;
    }

    public void advance(Canvas canvas, Paint paint, long elapsedTime) {
        elapsed += elapsedTime;
        // The window is inclusive at both ends. For example, with delay 100, duration 1000 and 25
        // ms steps, drawing starts at clock 100 with factor 0, reaches factor 0.5 at 600 and
        // factor 1 at 1100.
        if (elapsed >= mDelay && elapsed - mDelay <= mDuration) {
            float factor = (float) (elapsed - mDelay) / mDuration;
            System.out.println("node-doDraw-scale: " + factor);
            drawFrame(canvas, paint, factor);
        }

        // At clock 1125 in that example the node ends. This check runs on every call past the
        // window, so callers skip ended nodes to get onEnd only once.
        if (elapsed - mDelay > mDuration) {
            ended = true;
            onEnd();
        }
    }

}
