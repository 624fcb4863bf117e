/*
 * Draws a recording progress bar from a list of cumulative segment end times in milliseconds. Each
 * end time is scaled to pixels by pixelsPerMs. onDraw lays segments end to end with white
 * separators. It adds a grey mark at MARK_TIME, a red overlay of the last segment during ROLLBACK,
 * a live bar while recording, and a cursor that blinks every 800 ms when not recording. After each
 * draw, it posts an invalidate 10 ms later, so it redraws continuously while drawing.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.fenmenix.myvideo.R;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 录制进度view
 */
public class ProgressView extends View {

    //标记点所在的时间
    public static final float MARK_TIME = 3000f;
    private final String tag = getClass().getSimpleName();
    private int screenWidth;//屏幕宽度
    // 滑块宽度
    private float cursorWidth = 20; // 滑块宽度
    // 标记点宽度
    private float markWidth = 5;
    // 分隔线宽度
    private float separatorWidth = 2;

    //最大录制时间
    public float maxRecordTime = 12f * 1000;
    private DisplayMetrics displayMetrics;

    /**
     * record state
     */
    public enum RecordState {
        START(1), // 开始
        PAUSE(2), // 暂停
        ROLLBACK(3), // 回退
        DELETE(4); // 删除

        private int intValue;

        /**
         * Unknown values fall back to PAUSE.
         */
        static RecordState fromIntValue(int intValue) {
            for (RecordState value : RecordState.values()) {
                if (intValue == value.getIntValue()) {
                    return value;
                }
            }
            return PAUSE;
        }

        RecordState(int id) {
            this.intValue = id;
        }

        int getIntValue() {
            return intValue;
        }
    }

    private Paint playPaint; // 拍摄段落画笔
    private Paint cursorPaint; // 设备滑块画笔
    private Paint markPaint; // 标记点画笔
    private Paint separatorPaint; // 分隔线画笔
    private Paint rollbackPaint; // 回退画笔

    /**
     * Holds the end times of the recorded segments, in ms from the start of recording, in order.
     * Example: [2000, 5000] means two segments of 2 s and 3 s.
     */
    private LinkedList<Integer> timeList = new LinkedList<>();// 时长队列

    private volatile RecordState state = RecordState.PAUSE; // 当前状态

    private float drawX = 0; // 绘制x坐标，即当前绘制的位置
    private float progressX = 0; // 录制中的进度位置

    private long lastBlinkTime = 0; // 上次闪烁的时间
    private boolean isVisible = true; // 当前标记点和滑块是否可见

    private long lastDrawTime; // 上次绘制的时间

    private long lastStartTime = 0, lastEndTime = 0; // 上一段的开始和结束时间

    private Handler mHandler = new Handler();

    // 每单位毫秒占的像素
    private float pixelsPerMs;

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            ProgressView.this.invalidate();
        }
    };
    private int viewHeight;
    private int leftMargin;

    /**
     * Scale uses the display width, not the view's width. Example: 1080 px over 12000 ms gives
     * 0.09 px per ms, so MARK_TIME lands at x 270.
     */
    public void setMAX_RECORD_TIME(float max) {
        this.maxRecordTime = max;
        pixelsPerMs = screenWidth / max;
    }

    // --------------------------- 初始化 ------------------------
    public ProgressView(Context context) {
        super(context);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        pixelsPerMs = screenWidth / maxRecordTime;
        playPaint = new Paint();
        cursorPaint = new Paint();
        markPaint = new Paint();
        separatorPaint = new Paint();
        rollbackPaint = new Paint();
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        int color = getResources().getColor(R.color.colorPrimary);
        playPaint.setStyle(Paint.Style.FILL);
        playPaint.setColor(color);
        cursorPaint.setStyle(Paint.Style.FILL);
        cursorPaint.setColor(color);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setColor(Color.parseColor("#999999"));
        separatorPaint.setStyle(Paint.Style.FILL);
        separatorPaint.setColor(Color.parseColor("#ffffff"));
        rollbackPaint.setStyle(Paint.Style.FILL);
        rollbackPaint.setColor(Color.parseColor("#f55151"));
    }

    /**
     * 设置当前状态
     *
     * @param state 状态
     */
    public void setCurrentState(RecordState state) {
        this.state = state;
        if (state != RecordState.START) {
            progressX = pixelsPerMs;
        }
        // DELETE drops the last end time, and with it the last segment. It does nothing on an
        // empty list.
        if (state == RecordState.DELETE) {
            if (timeList != null && !timeList.isEmpty()) {
                timeList.removeLast();
            }
        }
    }

    /**
     * 重置参数
     */
    public void reset() {
        state = RecordState.PAUSE;
        timeList.clear();
    }

    /**
     * 设置左边距离
     *
     * @param leftMargin
     */
    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewHeight = getMeasuredHeight();
        long currentTime = System.currentTimeMillis();
        drawX = 0;
        if (!timeList.isEmpty()) {
            long lastDatePoint = 0;
            Iterator<Integer> iterator = timeList.iterator();
            while (iterator.hasNext()) {
                lastStartTime = lastDatePoint;
                int currentTimePoint = iterator.next();
                lastEndTime = currentTimePoint;
                float preStartX = drawX;
                // With [2000, 5000] at 0.09 px per ms, the first segment fills 0–178 plus a
                // separator at 178–180. The second fills 180–448, with its separator at 448–450.
                drawX += (currentTimePoint - lastDatePoint) * pixelsPerMs;
                // 绘制一段
                canvas.drawRect(preStartX, 0, drawX - separatorWidth, viewHeight, playPaint);
                // 绘制分隔线
                canvas.drawRect(drawX - separatorWidth, 0, drawX, viewHeight, separatorPaint);
                lastDatePoint = currentTimePoint;
            }
        }
        // 绘制标记点
        if (timeList.isEmpty() || (!timeList.isEmpty() && timeList.getLast() <= MARK_TIME)) {
            canvas.drawRect(MARK_TIME * pixelsPerMs, 0, MARK_TIME * pixelsPerMs + markWidth, viewHeight, markPaint);
        }
        // 回滚红笔标记
        if (state == RecordState.ROLLBACK) {
            // lastStartTime and lastEndTime hold the final loop pass, so the red overlay covers
            // exactly the last segment, ending at drawX.
            canvas.drawRect(drawX - (lastEndTime - lastStartTime) * pixelsPerMs, 0, drawX, viewHeight, rollbackPaint);
        }
        if (state == RecordState.START) {
            progressX += pixelsPerMs * (currentTime - lastDrawTime);
            //画一个进度条
            if (leftMargin <= getMeasuredWidth()) {
                canvas.drawRect(drawX, 0, (float) leftMargin, (float) getMeasuredHeight(), playPaint);
            } else {
                canvas.drawRect(drawX, 0, (float) getMeasuredWidth(), (float) getMeasuredHeight(), playPaint);
            }
        }
        // 绘制设备滑块，分两种情况，一种是开始状态，直接绘制
        // 一种是暂停或者删除或者回滚状态，闪烁绘制
        if (state == RecordState.START) {
            canvas.drawRect(leftMargin, 0, (float) leftMargin + 20, (float) getMeasuredHeight(),
                    cursorPaint);
        } else {

            // Toggles visibility once at least 800 ms have passed since the last toggle. Because
            // draws repeat about every 10 ms, this gives roughly 800 ms on and 800 ms off.
            if (lastBlinkTime == 0 || currentTime - lastBlinkTime >= 800) {
                isVisible = !isVisible;
                lastBlinkTime = System.currentTimeMillis();
            }
            if (isVisible) {
                canvas.drawRect(drawX, 0, drawX + cursorWidth, getMeasuredHeight(), cursorPaint);
            }
        }
        lastDrawTime = System.currentTimeMillis();
        // Each draw schedules the next invalidate, which keeps the blink and the live bar moving
        // without outside calls.
        mHandler.postDelayed(runnable, 10);
    }

    /** The recorder's name for the record states. */
    public static final class State {
        public static final RecordState START = RecordState.START;
        public static final RecordState PAUSE = RecordState.PAUSE;
        public static final RecordState ROLLBACK = RecordState.ROLLBACK;
        public static final RecordState DELETE = RecordState.DELETE;

        private State() {
        }
    }

    public void putTimeList(int time) {
        addTime(time);
    }

    public void resetProgress() {
        reset();
    }

    /**
     * add timekey
     *
     * @param time
     */
    public void addTime(int time) {
        timeList.add(time);
    }

    /**
     * 获取最后一段的结束时间
     *
     * @return
     */
    public int getLastTime() {
        if (timeList != null && !timeList.isEmpty()) {
            return timeList.getLast();
        } else {
            return 0;
        }
    }

    public int getLastStartTime() {
        try {
            if (timeList != null && !timeList.isEmpty()) {
                // Returns the end time before the last, which is where the last segment starts.
                // Example: [2000, 5000] gives 2000. With one entry, index -1 throws, the trace is
                // printed, and 0 is returned.
                return timeList.get(timeList.size() - 2);
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * is empty of timeList
     *
     * @return true : empty
     */
    public boolean isTimeListEmpty() {
        return timeList.isEmpty();
    }
}
