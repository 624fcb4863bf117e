/*
 * Moves a bitmap along a quadratic Bezier curve from a start point through a control point to an
 * end point. The 0-to-1 factor from AnimNode.advance is used as the curve parameter t. Each frame,
 * the rectangle is centred on the computed point and the bitmap is drawn scaled into it. The
 * bitmap and all three points must be set before the node is advanced.
 */
package com.fenmenix.myvideo.widget.gift.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class BezierAnimNode extends AnimNode{

    private Bitmap mBitmap;
    
    private PointF startPoint = new PointF();
    private PointF controlPoint = new PointF();
    private PointF endPoint = new PointF();
    private PointF currentPoint = new PointF();
    
    public BezierAnimNode(float width, float height) {
        super(width, height);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }
    
    public void setStartPoint(float x, float y) {
        startPoint.x = x;
        startPoint.y = y;
    }
    
    public void setControlPoint(float x, float y) {
        controlPoint.x = x;
        controlPoint.y = y;
    }
    
    public void setEndPoint(float x, float y) {
        endPoint.x = x;
        endPoint.y = y;
    }
    
    @Override
    public void drawFrame(Canvas canvas, Paint paint, float scale) {
        computeBezierPoint(currentPoint, scale, startPoint, controlPoint, endPoint);
        
        setLocation(currentPoint.x, currentPoint.y);
        
        // A null source rectangle draws the whole bitmap stretched to the node's base size.
        canvas.drawBitmap(mBitmap, null, mRectF, paint);
    }

    @Override
    protected void onEnd() {
    }
    
    // quadratic Bezier point at t for start p0, control p1 and end p2
    public static void computeBezierPoint(PointF out, float t, PointF p0, PointF p1, PointF p2) {
        // For example, with p0 (0,0), p1 (100,-200), p2 (200,0) and t 0.5, the weights are 0.25,
        // 0.5 and 0.25, which gives the point (100,-100).
        out.x = (1 - t) * (1 - t) * p0.x + 2 * t * (1 - t) * p1.x + t * t * (p2.x);
        out.y = (1 - t) * (1 - t) * p0.y + 2 * t * (1 - t) * p1.y + t * t * (p2.y); 
    }
}
