/*
 * A LinearLayout that draws its own dividers. The divider drawable and showDividers flags come
 * from the framework attributes. Space for each divider is reserved by writing its thickness into
 * child margins during measurement, and onDraw paints the drawable into those gaps before drawing
 * the children. Divider thickness in both directions equals dividerPadding, which defaults to 8
 * dp.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.utils.Utils;

public class IcsLinearLayout extends NineLinearLayout {
    /**
     * Bit flags that may be combined, e.g. BEGINNING | END = 5 draws dividers before the first and
     * after the last child only.
     */
    public static final int SHOW_DIVIDER_NONE = 0;
    public static final int SHOW_DIVIDER_BEGINNING = 1;
    public static final int SHOW_DIVIDER_MIDDLE = 2;
    public static final int SHOW_DIVIDER_END = 4;
    
    /**
     * Read back by index (0 = divider, 1 = showDividers), so the order matters.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding
    };
    
    private Drawable dividerDrawable;
    private int dividerWidth;
    private int dividerHeight;
    private int showDividers;
    private int dividerPadding;
    
    public IcsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Query divider attributes from the framework style.
        final TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // Must be set before setDividerDrawable, which copies dividerPadding into the divider
        // thickness.
        dividerPadding = Utils.dpToPx(context, 8.0F);
        setDividerDrawable(a.getDrawable(0 /* divider */));
        showDividers = a.getInt(1 /* showDividers */, SHOW_DIVIDER_NONE);
        a.recycle();
        
        setBackgroundColor(getResources().getColor(R.color.main_bg));
    }

    @Override
    public void setShowDividers(int selection) {
        // Relayout and redraw are requested only when the flags change.
        if (selection != showDividers) {
            requestLayout();
            invalidate();
        }
        showDividers = selection;
    }

    @Override
    public int getShowDividers() {
        return showDividers;
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        // Returning early for the same drawable means the thickness is not recomputed.
        if (divider == dividerDrawable) {
            return;
        }
        
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) { //兼容支持
            if(divider instanceof ColorDrawable){
                divider = new LegacyColorDrawable((ColorDrawable)divider);
            }
        }
        
        dividerDrawable = divider;
        if (divider != null) {
            dividerDrawable.setDither(false);
        }
        // Divider thickness equals the padding on both axes, or zero without a drawable.
        if (divider != null) {
            dividerWidth = dividerPadding;
            dividerHeight = dividerPadding;
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // With no divider the view skips drawing, so onDraw runs only when a divider exists.
        setWillNotDraw(divider == null);
        requestLayout();
    }
    
    /**
     * Sets the padding on each side of the divider. The value is given in dp
     * and stored in pixels.
     *
     * @see #getDividerPadding()
     * @see #setShowDividers(int)
     * @see #getShowDividers()
     * @see #setDividerDrawable(android.graphics.drawable.Drawable)
     */
    public void setDividerPadding(int padding) {
        this.dividerPadding = Utils.dip2px(getContext(), padding);
    }
    
    /**
     * Gets the size of the padding on each side of the divider.
     *
     * @return padding, in pixels
     *
     * @see #setDividerPadding(int)
     * @see #setShowDividers(int)
     * @see #getShowDividers()
     * @see #setDividerDrawable(android.graphics.drawable.Drawable)
     * @see #getDividerDrawable()
     */
    public int getDividerPadding() {
        return dividerPadding;
    }

    public int getDividerWidth() {
        return dividerWidth;
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec,
            int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // The divider thickness is written into the child's own layout params, replacing any
        // margin set there for that side.
        final int index = indexOfChild(child);
        final int orientation = getOrientation();
        final LayoutParams params = (LayoutParams) child.getLayoutParams();
        if (hasDividerBeforeChild(index)) {
            if (orientation == VERTICAL) {
                params.topMargin = dividerHeight;
            } else {
                params.leftMargin = dividerWidth;
            }
        }
        
        final int count = getChildCount();
        // Only the last child reserves the END divider; hasDividerBeforeChild(count) is the END
        // check.
        if (index == count - 1) {
            if (hasDividerBeforeChild(count)) {
                if (orientation == VERTICAL) {
                    params.bottomMargin = dividerHeight;
                } else {
                    params.rightMargin = dividerWidth;
                }
            }
        }
        
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable nothing extra is drawn.
        if (dividerDrawable == null) {
            super.onDraw(canvas);
            return;
        }
        // A vertical layout stacks children, so its dividers are horizontal bars, and the reverse
        // for horizontal layouts.
        if (getOrientation() == VERTICAL) {
            drawVerticalDividers(canvas);
        } else {
            drawHorizontalDividers(canvas);
        }
        super.onDraw(canvas);
    }
    
    void drawVerticalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            if (hasDividerBeforeChild(i)) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // The divider fills the top margin reserved during measurement, directly above the
                // child.
                final int top = child.getTop() - lp.topMargin;
                drawHorizontalDivider(canvas, top);
            }
        }

        if (hasDividerBeforeChild(count)) {
            final View child = getChildAt(count - 1);
            // The end divider goes under the last child; with no children getChildAt returns null
            // and the divider sits just above the bottom padding.
            int bottom = 0;
            if (child == null) {
                bottom = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                bottom = child.getBottom();
            }
            drawHorizontalDivider(canvas, bottom);
        }
    }

    void drawHorizontalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            
            if (hasDividerBeforeChild(i)) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // The divider fills the left margin reserved during measurement.
                final int position = child.getLeft() - lp.leftMargin;
                drawVerticalDivider(canvas, position);
            }
        }
        if (hasDividerBeforeChild(count)) {
            final View child = getChildAt(count - 1);
            int position = 0;
            if (child == null) {
                position = getWidth() - getPaddingRight() - dividerWidth;
            } else {
                position = child.getRight();
            }
            drawVerticalDivider(canvas, position);
        }
    }

    void drawHorizontalDivider(Canvas canvas, int bottom) {
        // Spans the width inside the padding, inset by dividerPadding on each side, and is
        // dividerHeight tall.
        dividerDrawable.setBounds(
                getPaddingLeft() + dividerPadding,
                bottom,
                getWidth() - getPaddingRight()- dividerPadding,
                bottom + dividerHeight);
        // Alpha 100 out of 255 draws the divider partly transparent.
        dividerDrawable.setAlpha(100);
        dividerDrawable.draw(canvas);
    }
    
    void drawVerticalDivider(Canvas canvas, int left) {
        dividerDrawable.setBounds(
                left,
                getPaddingTop() + dividerPadding,
                left + dividerWidth,
                getHeight() - getPaddingBottom()- dividerPadding);
        dividerDrawable.setAlpha(100);
        dividerDrawable.draw(canvas);
    }
    
    /**
     * Index 0 checks BEGINNING, index == child count checks END, and any other index needs MIDDLE
     * plus a non-GONE child before it. With MIDDLE and children [GONE, A], A gets no divider.
     */
    protected boolean hasDividerBeforeChild(int childIndex) {
        return childIndex == 0
                ? (showDividers & SHOW_DIVIDER_BEGINNING) != 0
                : childIndex == getChildCount()
                ? (showDividers & SHOW_DIVIDER_END) != 0
                : (showDividers & SHOW_DIVIDER_MIDDLE) != 0 && hasNonGoneChildBefore(childIndex);
    }
    
    private boolean hasNonGoneChildBefore(int childIndex){
        // Scans backward from the child just before the index.
        for (int i = childIndex - 1; i >= 0; i--){
            if (getChildAt(i).getVisibility() != GONE){
                return true;
            }
        }
        return false;
    }
}
