/*
 * A view animation that flips its target one full turn around the horizontal axis through a given
 * pivot point.
 */
package com.fenmenix.myvideo.live.hongbao.grab;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

    private Camera camera = new Camera();
    private float pivotX, pivotY;


    public FlipAnimation(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    protected void applyTransformation(float time, Transformation transformation) {
        Matrix matrix = transformation.getMatrix();
        camera.save();
        // The angle runs 360 at time 0, 180 at time 0.5 and 0 at time 1. Save and restore keep
        // each frame's rotation from building on the previous one.
        camera.rotateX(360.0F - 360F * time);
        camera.getMatrix(matrix);
        camera.restore();
        // Shifting to the pivot before the rotation and back after it makes the turn happen around
        // the pivot instead of the view's top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

}
