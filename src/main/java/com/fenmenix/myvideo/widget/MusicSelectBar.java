/*
 * Draws a rectangle over a bar image whose full width stands for the music's length, the
 * rectangle's width standing for the video's length, and lets the user drag it to choose which
 * stretch of music to use. Pixels per second are width divided by music seconds, fixed on the
 * first draw; touches move the rectangle and report the chosen start and end in seconds, with
 * isScroll true while moving and false on release.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import android.util.Log;

/**
 * 选择BGM的水平条
 * setDurations方法，设置两个时长，一个为需要录制的视频时长，一个为music时长
 * 若前者大于后者则不允许滑动
 * 若小于则允许滑动
 *
 */
public class MusicSelectBar extends ImageView {
    private final static String tag="MusicSelectBar";

    private RectF selectionRect;
    public boolean isDragging;
    private float dragOffset;
    /**
     * Defaults of 30 s of video and 240 s of music apply until setDurations is called.
     */
    private float vedioSeconds=30.0f;
    private float musicSeconds=240.0f;
    private float pixelsPerSecond;
    private float musicStart;
    private float musicEnd;
    private Paint paint;

    /**
     * 当选择bar位置改变时提供监听
     */
    public interface OnSelectedMusicListener {
        void onSelectionChanged(boolean isScroll, float musicStart, float musicEnd);
    }
    private OnSelectedMusicListener selectedMusicListener;

    public MusicSelectBar(Context context) {
        super(context);
        paint=new Paint();
    }

    public MusicSelectBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint=new Paint();
    }

    public MusicSelectBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint=new Paint();
    }


    public void setDurations(float videoSecond, float musicSecond){
        this.vedioSeconds=videoSecond;
        this.musicSeconds=musicSecond;
        Log.d(tag, "vedioSecond:"+videoSecond+"--musicSecond:"+musicSecond);
    }

    public void setOnSelectedMusicListener(OnSelectedMusicListener listener) {
        this.selectedMusicListener = listener;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Sized on first draw, once the width is known: width 480 with 240 s of music gives 2
        // px/s, so 30 s of video is a 60 px box, capped at the full width and never narrower than
        // 1 px.
        if (selectionRect == null) {
            pixelsPerSecond=(float)getWidth()/musicSeconds;
            float seconds= (vedioSeconds*pixelsPerSecond)>getWidth()?getWidth():vedioSeconds*pixelsPerSecond;
            seconds=seconds==0?1:seconds;
            selectionRect=new RectF(0,0,seconds,getHeight());
        }
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#86B00B"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        canvas.drawRect(selectionRect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        // A drag starts only on a press inside the rectangle; dragOffset keeps the finger's
        // distance from the left edge so the box does not jump under the finger.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && selectionRect.contains((int) event.getX(),
                (int) event.getY())) {
            isDragging = true;
            dragOffset = event.getX() - selectionRect.left;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            isDragging = false;
            updateSelection(event);
            dragOffset = 0;
            if (selectedMusicListener != null) {
                selectedMusicListener.onSelectionChanged(false, musicStart, musicEnd);
            }
        } else if (event.getAction()==MotionEvent.ACTION_MOVE) {
            updateSelection(event);
            if (selectedMusicListener != null) {
                selectedMusicListener.onSelectionChanged(true, musicStart, musicEnd);
            }
        } else {
            // Presses outside the rectangle and other actions fall through to default handling.
            result = super.onTouchEvent(event);
        }
        return result;
    }

    private void updateSelection(MotionEvent event) {
        // If the video is longer than the music, the whole track is selected and the rectangle is
        // left as it is.
        if (vedioSeconds>musicSeconds){
            musicStart=0;
            musicEnd=musicSeconds;
        }else {
        float dragStart = event.getX() - dragOffset;
        float dragEnd = event.getX() + (vedioSeconds*pixelsPerSecond) - dragOffset;
        // Clamping keeps the box on the bar: at 2 px/s a 60 px box starting at 460 on a 480 px bar
        // would end at 520, so it is moved to 420 to 480, which is 210 s to 240 s.
        if (dragStart < 0) {
            // 左边越界
            dragStart = 0;
            dragEnd = vedioSeconds*pixelsPerSecond;
        } else if (dragEnd > this.getWidth()) {
            // 右边越界
            dragStart = this.getWidth() - (vedioSeconds*pixelsPerSecond);
            dragEnd = this.getWidth();
        }
            musicStart=dragStart==0?0:dragStart/pixelsPerSecond;
            musicEnd=dragEnd/pixelsPerSecond;
        selectionRect = new RectF(dragStart, 0, dragEnd, getHeight());
            invalidate();
        }

    }

    public void setData(float videoSecond, float musicSecond) {
        setDurations(videoSecond, musicSecond);
    }
}
