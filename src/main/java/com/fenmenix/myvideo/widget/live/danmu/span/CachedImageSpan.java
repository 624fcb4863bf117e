/*
 * Lets an image sit inside danmaku text. The span reports the drawable's width, keeps the line
 * height equal to the text's, and draws the image shifted toward the middle of the line. getSize
 * and draw both go through getCachedDrawable, which holds the drawable only weakly and asks
 * ImageSpan for it again after it has been collected.
 */
package com.fenmenix.myvideo.widget.live.danmu.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * 使 ImageSpan 支持弹幕的图片缓存
 */

public class CachedImageSpan extends ImageSpan {

    private WeakReference<Drawable> cachedDrawable;

    public CachedImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width is the right edge of the drawable's bounds, so those bounds must already be set;
        // empty bounds give a width of zero.
        Rect rect = getCachedDrawable().getBounds();
        if (fm != null) {
            // 使用画笔的字体度量
            Paint.FontMetricsInt fmMetricsInt = paint.getFontMetricsInt();
            // Copying the paint's metrics keeps the image from making the line taller than the
            // text.
            fm.ascent = fmMetricsInt.ascent;
            fm.descent = fmMetricsInt.descent;
            fm.top = fmMetricsInt.top;
            fm.bottom = fmMetricsInt.bottom;

        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getCachedDrawable();
        canvas.save();
        // 让图片看起来像垂直居中的
        int drawableHeight = drawable.getIntrinsicHeight();
        int fontAscent = paint.getFontMetricsInt().ascent;
        int fontDescent = paint.getFontMetricsInt().descent;
        int point_y = bottom - drawable.getBounds().bottom;// 下标点线Y
        // Example: height 40, ascent −30, descent 8, bottom 50 and bounds bottom 40 give point_y
        // 10 and transY (40 − 8 − 30) / 2 + 10 = 11.
        int transY = (drawableHeight - fontDescent + fontAscent) / 2 + point_y;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<>(d);
        }

        return d;
    }
}
