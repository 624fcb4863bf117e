/*
 * Custom view that draws a circular progress ring with optional text and a centre rectangle. Its
 * colours, sizes, maximum, style and flags come from styled attributes read by position. onDraw
 * paints, in order, the ring track, an optional inner fill, an optional outer outline, a
 * percentage label, a centre rectangle and finally the progress arc, which starts at 12 o'clock.
 * Progress changes go through synchronized setters that clamp the value and call postInvalidate,
 * so they can be called from threads other than the UI thread.
 */
package com.fenmenix.myvideo.widget.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.fenmenix.myvideo.AppResources;

public class CircleProgressBar extends View {
    /**
     * 画笔对象
     */
    private Paint paint;

    /**
     * 圆环颜色
     */
    private int roundColor;

    /**
     * 圆环进度颜色
     */
    private int roundProgressColor;

    /**
     * 圆外环颜色
     */
    private int outerRingColor = 0xFFFFFFFF;

    /**
     * 文字颜色
     */
    private int textColor;

    /**
     * 文字大小
     */
    private float textSize;

    /**
     * 圆环的宽度
     */
    private float ringWidth;

    /**
     * 最大进度
     */
    private int max;

    /**
     * 当前进度
     */
    private int progress;

    /**
     * 大环内部颜色
     */
    private int insideColor = 0xFFFFFFFF;

    /**
     * 是否显示中间的进度
     */
    private boolean showText;

    /**
     * 中间矩形的圆角
     */
    private boolean roundCorners = true;

    /**
     * 用于定义填充的形状
     */
    private int style;

    /**
     * These are the values for the style attribute. A style that is neither of these draws no arc.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();

        // Each index here is a position in the AppResources.Styleable.circleProgressBar array, so
        // the numbers must follow that array's order; the second argument is used when the
        // attribute is missing.
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.circleProgressBar);
        roundColor = array.getColor(0, 0xFFFF0000);
        roundProgressColor = array.getColor(1, 0xFF00FF00);
        outerRingColor = array.getColor(2, 0xFF888888);
        textColor = array.getColor(4, 0xFF00FF00);
        // The fallback dimensions of 15 and 5 are raw pixels, not dp.
        textSize = array.getDimension(5, 15);
        ringWidth = array.getDimension(3, 5);
        max = array.getInteger(6, 30);
        showText = array.getBoolean(7, true);
        style = array.getInt(8, 0);
        roundCorners = array.getBoolean(9, true);
        array.recycle();
    }

    /**
     * 用于绘制背景圆，进度值，中间文字，中间矩形
     *
     * @param canvas The canvas to draw into
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A max of zero draws nothing, which also keeps the percent and sweep divisions from
        // dividing by zero.
        if (max <= 0) return;
        // The width is used for both coordinates of the centre, so the drawing is laid out as if
        // the view were square.
        float centre = getWidth() / 2f;
        // A stroke is centred on its path, so pulling the radius in by half the ring width keeps
        // the ring inside the view. For example, a width of 100 with a ring of 10 gives centre 50
        // and radius 45.
        float radius = centre - ringWidth / 2;

        /** 1、画圆环 */
        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centre, centre, radius, paint);

        /** 2、画圆圈*/
        // 画内部圆圈
        if (insideColor != -1) {
            paint.setColor(insideColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1f);
            // The fill reaches only to the inner edge of the ring.
            canvas.drawCircle(centre, centre, centre - ringWidth, paint);
        }

        // 画外圆圈
        if (outerRingColor != -1) {
            // The outer circle is drawn as an outline.
            paint.setColor(outerRingColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
            // Pulling the radius in by half a pixel keeps the 1 px outline inside the view's
            // bounds.
            canvas.drawCircle(centre, centre, centre - 0.5f, paint);
        }
        paint.setStrokeWidth(0f);

        /** 3、画文字 */
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        // The result is truncated, e.g. progress 7 of max 30 gives 23.33, which shows as 23%.
        int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
        float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

        if (showText && percent >= 0 && style == STROKE) {
            // drawText places y at the baseline, so adding half the text size roughly centres the
            // label vertically.
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint);
        }

        /** 4、画中间的矩形 */
        paint.setStrokeWidth(ringWidth);
        paint.setColor(roundProgressColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The rectangle is 1/3.5 of the view's width and height, and its corner radii are a
        // quarter of those sizes.
        float width = getWidth() / 3.5f;
        float height = getHeight() / 3.5f;
        RectF oval2 = new RectF();// 中间矩形
        oval2.left = centre - width / 2;// 左边
        oval2.right = centre + width / 2;// 右边
        oval2.top = centre - height / 2;// 上边
        oval2.bottom = centre + height / 2;// 下边
        if (roundCorners) {// 判断是否需要圆角
            canvas.drawRoundRect(oval2, width / 4, height / 4, paint);// 绘制圆角矩形
        } else {
            canvas.drawRect(oval2, paint);
        }

        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限
        /** 5、根据进度画圆弧 */
        switch (style) {
            case STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                // Integer arithmetic sets the sweep, e.g. 360 * 7 / 30 gives 84 degrees, drawn
                // clockwise from the top.
                canvas.drawArc(oval, -90, 360 * progress / max, false, paint); // 根据进度画圆弧
                break;
            }
            case FILL: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0)
                    canvas.drawArc(oval, -90, 360 * progress / max, true, paint); // 根据进度画圆弧
                break;
            }
        }
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置最大进度，不能小于0
     */
    public synchronized void setMax(int max) {
        // Zero is accepted, and onDraw then draws nothing. The current progress is not clamped
        // again here.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度，需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步，刷新view，如果progress>max,直接显示完成
     *
     * @param progress
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // A value above max is clamped so the bar shows complete rather than throwing.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public final synchronized void incrementProgressBy(int by) {
        // A negative step that takes the progress below zero makes setProgress throw.
        setProgress(progress + by);
    }

    /**
     * 获取圆环的颜色
     *
     */
    public int getCricleColor() {
        return roundColor;
    }

    /**
     * 设置圆环的颜色
     *
     */
    public void setCricleColor(int cricleColor) {
        // Colour and size setters only store the value; the change appears on the next redraw.
        this.roundColor = cricleColor;
    }

    /**
     * 获取圆环进度条的颜色
     *
     */
    public int getCricleProgressColor() {
        return roundProgressColor;
    }

    /**
     * 设置圆环进度条的颜色
     *
     */
    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }

    /**
     * 获取进度文字颜色
     *
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * 设置进度文字颜色
     *
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 获取进度文字大小
     *
     */
    public float getTextSize() {
        return textSize;
    }

    /**
     * 设置进度文字大小
     *
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * 获取圆环的宽度
     */
    public float getRingWidth() {
        return ringWidth;
    }

    /**
     * 设置圆环的宽度
     */
    public void setRingWidth(float ringWidth) {
        this.ringWidth = ringWidth;
    }

    /**
     * 设置内部圆 颜色
     */
    public void setInsideRoundColor(int insideIover) {
        this.insideColor = insideIover;
    }
}
