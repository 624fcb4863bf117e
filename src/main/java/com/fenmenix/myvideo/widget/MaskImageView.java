/*
 * Builds once, in the constructor, a bitmap showing a content image only where a mask image is
 * opaque, and displays it centred without scaling. Both drawables come from styleable attributes
 * at indices 0 and 1; if either is missing, an IllegalArgumentException citing the attribute
 * position is thrown.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenmenix.myvideo.AppResources;

public class MaskImageView extends ImageView{
    int contentImageRes = 0;
    int maskImageRes = 0;
    RuntimeException attrError;
    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = this.getContext().obtainStyledAttributes(attrs, AppResources.Styleable.MaskImage, 0, 0);
        contentImageRes = ta.getResourceId(0, 0);
        maskImageRes = ta.getResourceId(1, 0);
        if(contentImageRes == 0 || maskImageRes == 0){
            attrError = new IllegalArgumentException(ta.getPositionDescription() + ": The content attribute is required and must refer"
                    + " to a valid image.");
        }
        if(attrError != null) throw attrError;
        Bitmap bmpFrame = BitmapFactory.decodeResource(getResources(), contentImageRes);
        Bitmap bmpMask = BitmapFactory.decodeResource(getResources(), maskImageRes);
        // The result takes the mask's size; the content is drawn at the origin, so any part beyond
        // the mask's bounds is cut off.
        Bitmap bmpReasult = Bitmap.createBitmap(bmpMask.getWidth(), bmpMask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bmpReasult);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps what is already drawn, the content, and scales its alpha by the mask's
        // alpha, so transparent mask pixels erase it.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mCanvas.drawBitmap(bmpFrame, 0, 0, null);
        mCanvas.drawBitmap(bmpMask, 0, 0, mPaint);

        mPaint.setXfermode(null);

        setImageBitmap(bmpReasult);
        setScaleType(ScaleType.CENTER);
        ta.recycle();
    }
}
