/*
 * Draws the index letters top to bottom in equal rows and maps the vertical position of a touch to
 * one of them. On down and move, the listener hears of a letter only when the touched row changes.
 * Lifting or cancelling clears the remembered row, so the next touch reports again even on the
 * same letter.
 */
package com.fenmenix.myvideo.livenew.nearby.city.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条，手指按下或滑过某个字母时回调
 */
public class LetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no row is held, so the first valid row touched always differs from it.
     */
    private int chosen = -1;

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        float itemHeight = height / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The text baseline sits at the bottom of each row: at 270 px height each of the 27
            // rows is 10 px, so "#" is drawn at y 10 and "Z" at y 270.
            canvas.drawText(LETTERS[i], width / 2f, itemHeight * i + itemHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y to the 27 entries, for example y 35 at height 270 gives 3.5, truncated to row
        // 3, "C". Slightly above the top still truncates to 0, while y at or past the height gives
        // 27 or more, which the range check below ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != chosen && index >= 0 && index < LETTERS.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                }
                // Down and move are consumed even when the row is unchanged or out of range, so
                // the view keeps receiving the rest of the gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
