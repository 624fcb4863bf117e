/*
 * A view Animation that flips a view about its horizontal axis through 90 degrees while sliding it
 * vertically by its own height, giving a rolling-cube transition. The reverse flag picks the hinge
 * edge and the direction of travel.
 */
package com.fenmenix.myvideo.page.discovery;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {

    /**
     * One Camera is reused across frames. save and restore keep its state from leaking between
     * frames.
     */
    private final Camera camera = new Camera();

    protected int mWidth = 0;

    protected int mHeight = 0;

    protected float mPivotX = 0;

    protected float mPivotY = 0;

    protected float locationX = 0;

    protected float locationY = 0;

    /**
     * Replaced in initialize, where the depth is scaled to the view height.
     */
    protected float locationZ = -8;

    protected float rotationX = 0;

    protected float translateX = 0;

    protected float translateY = 0;

    private boolean reverse;

    public Rotate3dAnimation(boolean reverse, long duration) {
        this.reverse = reverse;
        this.setDuration(duration);
    }

    //初始化的时候调用。
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mWidth = width;
        mHeight = height;
        mPivotX = width * 0.5f;
        // Forward animations hinge on the bottom edge and reverse ones on the top edge.
        mPivotY = reverse ? 0 : height;
        // A 200-pixel-high view gives a camera depth of -3, which keeps the perspective in
        // proportion to the view size.
        locationZ = -mHeight * 0.015f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Forward runs di from 0 to 1 and reverse from -1 to 0. A reverse run therefore ends flat
        // and in place.
        float di = reverse ? interpolatedTime - 1 : interpolatedTime;
        rotationX = di * 90;
        // At time 0.5 forward, a 200-pixel view is rotated 45 degrees and shifted up by 100
        // pixels.
        translateY = -di * mHeight;
        super.applyTransformation(interpolatedTime, t);
        applyCameraRotation(t);
    }

    protected void applyCameraRotation(Transformation t) {
        Matrix matrix = t.getMatrix();
        float pivotX = mPivotX;
        float pivotY = mPivotY;
        float degrees = rotationX;
        // At zero degrees the camera step is skipped, which leaves the matrix from the super call
        // untouched apart from the translation.
        if (degrees != 0) {
            final Camera camera = this.camera;
            camera.save();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                // setLocation is only called where the platform version is at least HONEYCOMB_MR1.
                // Older versions keep the camera's default depth.
                camera.setLocation(locationX, locationY, locationZ);
            }
            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            camera.restore();
            // Moves the pivot to the origin before the rotation and back after it, so the view
            // turns about (mPivotX, mPivotY) and not its top-left corner.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }
        matrix.postTranslate(translateX, translateY);
    }
}
