/*
 * A text view that scrolls its own content sideways once, by animating scrollX, when the text is
 * wider than the view. The width is measured lazily on the first draw after each text change, and
 * setText resets the scroll to the start. So startScroll works on the current text only after that
 * text has been drawn.
 */
package com.fenmenix.myvideo.live.notice;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenmenix.myvideo.util.CommonUtils;

public class MarqueeText extends android.support.v7.widget.AppCompatTextView {
    private static final String TAG = "MarqueeText";
    private boolean widthPending = true;
    private int textWidth;
    private ValueAnimator scrollAnimator;

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Measuring during a draw uses the final paint and text. The flag keeps it to one
        // measurement per text change.
        if (widthPending) {
            getTextWidth();
            widthPending = false;
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        widthPending = true;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        scrollTo(0, 0);
    }

    private void getTextWidth() {
        Paint paint = getPaint();
        String str = getText().toString();
        textWidth = (int) paint.measureText(str);
    }

    public void startScroll(int duration) {
        CommonUtils.logError(TAG, "textWidth = " + textWidth + "getWidth()= " + getWidth());
        // Scrolls only by the overflow. Text 600px wide in a 400px view animates scrollX from 0 to
        // 200 over duration ms, while text that fits does nothing.
        if (textWidth - getWidth() > 0) {
            scrollAnimator = ValueAnimator.ofInt(0, textWidth - getWidth());
            scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int l = (Integer) animation.getAnimatedValue();
                    scrollTo(l, 0);
                }
            });
            scrollAnimator.setDuration(duration);
            scrollAnimator.start();
        }
    }
}
