/*
 * Shows a transparent surface above the window, on which a background thread redraws a list of
 * AnimNodes every frame. The caller adds nodes and calls startAnimation, which only resets the
 * clock and sets the running flag. The render thread is created only in surfaceCreated when that
 * flag is already set. Each frame clears the canvas, advances every node that has not ended by one
 * fixed frame step, and adds the same step to elapsedTime until it reaches mDuration. The node
 * list, running flag and clock are fields shared between the caller and the render thread.
 */
package com.fenmenix.myvideo.widget.gift.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.badoo.mobile.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class AnimSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Serves both as the target frame time for sleeping and as the fixed time step passed to nodes
     * and added to elapsedTime, so animation time counts frames rather than wall time.
     */
    public static final int FRAME_INTERVAL = 25;// ms
    private boolean mIsRunning = false;
    private long mDuration = 0;
    private long elapsedTime = 0;
    
    private SurfaceHolder surfaceHolder;
    private boolean surfaceReady = false;
    private Thread renderThread;
    private ArrayList<AnimNode> nodes;
    private Paint mPaint;
    private WeakHandler handler = new WeakHandler();

    private AnimListener animListener;

    private int viewWidth;
    private int viewHeight;

    public AnimSurfaceView(Context context) {
        this(context, null);
    }

    public AnimSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimSurfaceView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // A transparent format plus z-order on top lets the animation float over other views, and
        // each frame's CLEAR wipes the previous frame.
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        setZOrderOnTop(true);
        
        nodes = new ArrayList<>();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    public void addNode(AnimNode node) {
        nodes.add(node);
    }

    public void addNodes(List<AnimNode> nodes) {
        this.nodes.addAll(nodes);
    }

    public void setRunning(boolean running) {
        mIsRunning = running;
    }

    /**
     * Does not start a thread itself. It stops any current thread and rewinds the clock so that
     * the next surfaceCreated starts drawing.
     */
    public void startAnimation(long duration) {
        mDuration = duration;
        
        if (renderThread != null) {
            try {
                renderThread.interrupt();
                renderThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.interrupted();
            }
            renderThread = null;
        }

        elapsedTime = 0;
        mIsRunning = true;
    }

    public void stopAnimation() {
        mIsRunning = false;
        mDuration = 0;

        if (renderThread != null) {
            try {
                renderThread.interrupt();
                renderThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.interrupted();
            } finally {
                renderThread = null;
            }
        }

        // Clearing the nodes means a later animation needs its nodes added again.
        nodes.clear();
    }

    private void drawNodes(Canvas canvas) {
        for (AnimNode node : nodes) {
            // Skipping ended nodes keeps each node's onEnd from firing on later frames.
            if (!node.isEnded())
                node.advance(canvas, mPaint, FRAME_INTERVAL);
        }
    }

    public void setAnimListener(AnimListener animListener) {
        this.animListener = animListener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mIsRunning) {
            renderThread = new RenderThread();
            renderThread.start();
        }
        
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stopping here also clears the nodes, because a destroyed surface cannot be drawn to.
        stopAnimation();
        surfaceReady = false;
    }

    class RenderThread extends Thread {
        
        @Override
        public void run() {
            while (mIsRunning) {                

                // With a duration of 3000, the loop draws 120 frames of 25 ms before taking the
                // else branch.
                if (elapsedTime < mDuration) {
                    Canvas canvas = null;
                    try {
                        long startTime = System.currentTimeMillis();
                        canvas = surfaceHolder.lockCanvas();
                        if (canvas != null) {
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            drawNodes(canvas);
                            
                            long takeTime = System.currentTimeMillis() - startTime;
                            System.out.println("takeTime: " + takeTime);
                            // If drawing takes 10 ms, the thread sleeps 15 ms. If drawing takes
                            // longer than a frame, the sleep becomes 0 instead of negative.
                            long sleepTime = FRAME_INTERVAL - takeTime;
                            sleepTime = sleepTime > 0 ? sleepTime : 0;
                            Thread.sleep(sleepTime);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        interrupted();
                    } finally {
                        // Every locked canvas must be posted back to the holder, even when the
                        // sleep is interrupted.
                        if (canvas != null) {
                            surfaceHolder.unlockCanvasAndPost(canvas);
                        }
                        long tmp = elapsedTime;
                        // The clock advances in finally, so a frame counts even when no canvas was
                        // available or the sleep was cut short.
                        elapsedTime = tmp + FRAME_INTERVAL;
                    }
                } else {
                    // This branch calls stopAnimation, then queues onFinished through the
                    // WeakHandler so the listener does not run on the render thread.
                    stopAnimation();
                    if (animListener != null) {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                animListener.onFinished();
                            }
                        });
                    }
                }
            }
        }
    }
    
    public interface AnimListener {
        void onFinished();
    }

}
