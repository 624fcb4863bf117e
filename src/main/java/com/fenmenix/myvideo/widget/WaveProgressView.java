/*
 * Animated progress view that draws a moving wave whose level follows the progress, clipped to the
 * shape of the view's background. init turns the background into a mask bitmap and starts
 * InvalidateTask, which invalidates the view about every 16 ms. Each onDraw then builds a fresh
 * frame in createWaveBitmap, easing the level toward its target and moving the wave sideways.
 * Progress reaches the view through the handler via setCurrent or directly via setProgressText.
 * release schedules a reset to empty, and stopWave ends the redraw loop.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

public class WaveProgressView extends View {
    /**
     * Handler message codes: MSG_RESET restores the empty state, and MSG_PROGRESS carries a new
     * progress value in arg1.
     */
    private final static int MSG_RESET = 0x888;
    private final static int MSG_PROGRESS = 0x999;

    private float waveHeight = 20f; // 浪高
    private float waveWidth = 100; // 浪宽
    private String waveColor = "#5be4ef"; // 浪颜色
    private int waveSpeed = 30; // 浪速度（值越小，浪速越快）

    private String progressText = ""; // 进度文字
    private String textColor = "#FFFFFF"; // 文字颜色
    private int textSize = 41; // 文字大小

    /**
     * Must not be zero, because createWaveBitmap divides by it in integer arithmetic.
     */
    private int maxProgress = 100; // 进度条最终数值
    private int progress = 0; // 当前进度值

    private float waveOffset = 0; // 浪偏移量
    /**
     * Y of the wave's midline in pixels from the top: height means empty and 0 means full.
     */
    private float currentY; // 当前浪的相对位置的高度
    private int width; // 控件宽
    private int height; // 控件高

    private Path mPath;
    private Paint wavePaint;
    /**
     * Easing divisor: each frame, currentY closes one tenth of its gap to the target level.
     */
    private int levelStep = 10;

    private Bitmap maskBitmap; // 遮罩图
    private InvalidateTask invalidateTask;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Can be called from any thread, because the value is applied when the handler processes the
     * message. There is no range check, so a value above maxProgress pushes the target above the
     * top edge.
     */
    public void setCurrent(int current) {
        Message msg = new Message();
        msg.arg1 = current;
        msg.what = MSG_PROGRESS;
        handler.sendMessage(msg);
    }

    public void setProgressText(int s, String progressText) {
        this.progress = s;
        this.progressText = progressText;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setTextStyle(String textColor, int textSize) {
        this.textColor = textColor;
        this.textSize = textSize;
    }

  /*
     * 设置浪高
     */

    public void setWaveSize(float waveHeight, float waveWidth) {
        this.waveHeight = waveHeight;
        // Halved here, and the path draws one wavelength over four of these units, so a width of
        // 100 gives a 200-pixel wavelength. The halved value must stay at least 1, or the wave
        // count in createWaveBitmap divides by zero.
        this.waveWidth = waveWidth / 2;
    }

  /*
     * 设置浪颜色
     */

    public void setWaveColor(String waveColor) {
        this.waveColor = waveColor;
    }

  /*
     * 设置浪速度
     */

    public void setmWaveSpeed(int waveSpeed) {
        // Must be non-zero: each frame the offset grows by waveWidth / waveSpeed pixels.
        this.waveSpeed = waveSpeed;
    }

    /**
     * Created without a Looper argument, so it handles messages on the Looper of the thread that
     * constructs the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PROGRESS:
                    progress = msg.arg1;
                    break;
                case MSG_RESET:
                    // Setting currentY back to height drops the wave to the bottom, and the easing
                    // in createWaveBitmap raises it again from there.
                    setEnabled(true);
                    waveOffset = 0;
                    currentY = height;
                    progress = 0;
                    invalidate();
                    break;
            }
        }
    };

    private void init() {
        Drawable background = getBackground();
        if (background == null) {
            // The background is required because its pixels become the mask, so a view without one
            // fails during construction.
            throw new IllegalArgumentException(String.format("background is null."));
        } else {
            maskBitmap = drawableToBitmap(background);
        }
        mPath = new Path();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);
        invalidateTask = new InvalidateTask(this);
        // Starts the redraw loop as soon as the view is created, and it runs until stopWave
        // removes it.
        post(invalidateTask);
    }

    public void release() {
        // 延时发送重置消息
        handler.sendEmptyMessageDelayed(MSG_RESET, 100);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        // Uses the spec sizes rather than the measured size, and puts the wave back at the bottom
        // on every measure.
        this.height = MeasureSpec.getSize(heightMeasureSpec);
        this.currentY = height;
    }

    private static class InvalidateTask implements Runnable {
        private final WaveProgressView  targetView;
        private WeakReference<WaveProgressView> viewRef;

        public InvalidateTask(WaveProgressView view) {
            this.viewRef = new WeakReference<WaveProgressView>(view);
            this.targetView = viewRef.get();
        }

        @Override
        public void run() {
            synchronized (targetView) {
                long startTime = System.currentTimeMillis();
                targetView.invalidate();
                long endTime = System.currentTimeMillis() - startTime;
                // 如果超过一定的时间则不延时，继续执行。否则延时休眠一定时间。
                // 保证时间间隔一致，以免出现抖动情况
                long delayTime = 16 - endTime >= 0 ? 16 - endTime : 0;
                targetView.postDelayed(this, delayTime);
            }
        }
    }

    /**
     * Only stops the redraw loop; progress, level and offset are kept as they are.
     */
    public void stopWave() {
        if (invalidateTask != null) {
            removeCallbacks(invalidateTask);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制遮罩图
        if (maskBitmap != null) {
            canvas.drawBitmap(createWaveBitmap(), 0, 0, null);
        }
    }

    private Bitmap createWaveBitmap() {
        wavePaint.setColor(Color.parseColor(waveColor));
        Paint mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        // A new bitmap the size of the whole view is allocated every frame, and createBitmap
        // throws unless width and height are both positive.
        Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        // Target midline from progress, in integer arithmetic: with max 100, progress 30 and
        // height 200 this gives 70 * 200 / 100 = 140.
        float nowHeight = (maxProgress - progress) * height / maxProgress;
        if (currentY > nowHeight) {
            // Eases toward the target: going from 200 toward 140, the first step is 60 / 10 = 6,
            // giving 194. The level only rises, so a lower progress leaves currentY where it is
            // until a reset or a new measure.
            currentY -= (currentY - nowHeight) / levelStep;
        }
        mPath.reset();
        mPath.moveTo(0 - waveOffset, currentY);
        // Example: width 400 and waveWidth 100 give 400 / 400 + 1 = 2 waves, and the loop draws
        // three times that, six wavelengths, so the path still covers the width after shifting.
        int waveCounts = width / ((int) waveWidth * 4) + 1;
        int x = 0; // 位置
        for (int i = 0; i < (waveCounts * 3); i++) { // 增加遍历次数，以防上一个波移动了
            // Each pass draws one wavelength: a crest waveHeight above the midline, then a trough
            // waveHeight below it.
            mPath.quadTo((x + 1) * waveWidth - waveOffset, currentY - waveHeight, (x + 2) * waveWidth - waveOffset, currentY);
            mPath.quadTo((x + 3) * waveWidth - waveOffset, currentY + waveHeight, (x + 4) * waveWidth - waveOffset, currentY);// （x+4，currentY）：浪形的结束点，也是下一段浪的开始点
            x += 4;
        }
        waveOffset += waveWidth / waveSpeed;
        // With waveWidth 100 and speed 30, the wave moves left about 3.33 pixels per frame; the
        // modulo keeps the offset within one wavelength, so the shape repeats without a jump.
        waveOffset %= waveWidth * 4;
        // Closing the path along the bottom edge fills everything below the wave.
        mPath.lineTo(width, height);
        mPath.lineTo(0, height);
        mPath.close();
        canvas.drawPath(mPath, wavePaint);
        // 按照宽度缩放masker，防止变形严重
        int widthPixels = Math.min(width, height);
        // Scaled to a square of the shorter side and drawn at the top-left corner, so the mask
        // keeps its proportions.
        maskBitmap = Bitmap.createScaledBitmap(maskBitmap, widthPixels, widthPixels, false);
        // 绘制波浪蒙版，如果只绘制这个蒙版，则覆盖整个波浪图
        // 所以只绘制波浪和shape的交集部分以保证形正常
        mBitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        canvas.drawBitmap(maskBitmap, 0, 0, mBitmapPaint);
        return dest;
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (null != drawable) {
            // A BitmapDrawable's bitmap is used without copying.
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    // 从drawable构建一个图形
                    Bitmap created = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(created);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    bitmap = created;
                } catch (OutOfMemoryError e) {
                    // 内存不足时返回 null
                }
            }
        }
        // Null after an OutOfMemoryError, in which case onDraw draws nothing.
        return bitmap;
    }
}
