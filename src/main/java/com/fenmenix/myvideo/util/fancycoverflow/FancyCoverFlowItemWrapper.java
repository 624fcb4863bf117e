/*
 * Wraps a single child view and, when reflection is on, makes itself taller so a flipped, fading
 * copy of that child can be drawn below it. The three setters change values that both onMeasure
 * and dispatchDraw read, so each one requests a new layout. onMeasure sizes the wrapper from the
 * first child, and onLayout pins the children at the top-left. dispatchDraw draws the children
 * normally and then paints the reflection into an offscreen layer.
 */
package com.fenmenix.myvideo.util.fancycoverflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one cover flow item and, when reflection is on, draws its mirror image below it,
 * fading out.
 */
public class FancyCoverFlowItemWrapper extends ViewGroup {

    private boolean reflectionEnabled;
    private float reflectionRatio;
    private int reflectionGap;
    /**
     * Its DST_IN mode scales the reflection that is already drawn by the shader's alpha. The
     * shader is replaced on every draw.
     */
    private final Paint fadePaint = new Paint();

    public FancyCoverFlowItemWrapper(Context context) {
        super(context);
        setWillNotDraw(false);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setReflectionEnabled(boolean reflectionEnabled) {
        // Layout is requested only on a real change, because the measured height depends on this
        // flag.
        if (this.reflectionEnabled != reflectionEnabled) {
            this.reflectionEnabled = reflectionEnabled;
            requestLayout();
        }
    }

    public void setReflectionRatio(float reflectionRatio) {
        this.reflectionRatio = reflectionRatio;
        requestLayout();
    }

    public void setReflectionGap(int reflectionGap) {
        this.reflectionGap = reflectionGap;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
            if (reflectionEnabled) {
                // Example: a child 200 px high with ratio 0.5 and gap 4 gives 200 + 4 + 100 = 304
                // px. The cast truncates the reflection part.
                height += reflectionGap + (int) (child.getMeasuredHeight() * reflectionRatio);
            }
        }
        // resolveSize lets an EXACTLY or AT_MOST spec from the parent override or cap these wanted
        // sizes.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!reflectionEnabled || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        int childHeight = child.getHeight();
        // The laid-out height is used here, so the band matches the space onMeasure reserved from
        // the measured height.
        int reflectionHeight = (int) (childHeight * reflectionRatio);
        if (reflectionHeight <= 0) {
            return;
        }
        int top = childHeight + reflectionGap;
        // The layer is bounded to the reflection band, so the DST_IN fade affects only pixels
        // drawn there and leaves the child above untouched.
        int save = canvas.saveLayer(0, top, getWidth(), top + reflectionHeight, null);
        canvas.save();
        // After this translate and the flip below, child row y lands at top + childHeight - y, so
        // the child's bottom row sits at top.
        canvas.translate(0, top + childHeight);
        canvas.scale(1, -1);
        // In flipped space this keeps only the child's bottom reflectionHeight rows, which map
        // onto the band from top to top + reflectionHeight.
        canvas.clipRect(0, childHeight - reflectionHeight, child.getWidth(), childHeight);
        child.draw(canvas);
        // Undoes the flip and clip so that the fade rectangle is drawn in normal coordinates.
        canvas.restore();
        fadePaint.setShader(new LinearGradient(0, top, 0, top + reflectionHeight,
                0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
        canvas.drawRect(0, top, getWidth(), top + reflectionHeight, fadePaint);
        canvas.restoreToCount(save);
    }
}
