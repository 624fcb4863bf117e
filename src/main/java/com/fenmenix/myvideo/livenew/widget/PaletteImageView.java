/*
 * Draws a bitmap clipped to a rounded rectangle over a rounded shadow tinted with the bitmap's
 * most populous color. setBitmap starts an asynchronous Palette pass. Its callback stores that
 * color in dominantColor, sets it as the shadow layer color, and builds the rounded bitmap if the
 * view already has a size. If the size arrives later, onSizeChanged or updateRoundedBitmap builds
 * the bitmap instead. onDraw paints nothing until roundedBitmap exists.
 */
package com.fenmenix.myvideo.livenew.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.support.v7.graphics.Palette;
import android.util.AttributeSet;
import android.view.View;

import com.fenmenix.myvideo.AppResources;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class PaletteImageView extends View {

    private static final String TAG = "PaletteImageView";
    private static final int DEFAULT_PADDING = 40;     // padding
    private static final int DEFAULT_OFFSET = 5;      // Offset
    private static final int DEFAULT_SHADOW_RADIUS = 20;  // shadow-radius

    private Paint mPaint;
    private Paint shadowPaint;

    private int cornerRadius; //圆角半径
    private int mWidth;       //view宽度
    private int mHeight;      //view高度
    private int mPadding;    //padding

    private int mOffsetX = DEFAULT_OFFSET;      //x偏移
    private int mOffsetY = DEFAULT_OFFSET;      //Y偏移
    private int mShadowRadius = DEFAULT_SHADOW_RADIUS;  //阴影的半径
    private Bitmap mBitmap;
    private Bitmap roundedBitmap;
    private AsyncTask paletteTask;
    private RectF shadowRect;
    private RectF bitmapRect;
    private PaletteChangeListener listener;
    /**
     * Tested against -1 to tell whether a palette result has been applied yet.
     */
    public int dominantColor = -1;

    public PaletteImageView(Context context) {
        this(context, null);
    }

    public PaletteImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaletteImageView self;

    public PaletteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        self = this;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.paletteImageView);
        // Index 0 of the paletteImageView styleable is the corner radius, defaulting to 10 px;
        // index 1 is the padding, defaulting to 40 px.
        cornerRadius = typedArray.getDimensionPixelSize(0, 10);
        mPadding = typedArray.getDimensionPixelSize(1, DEFAULT_PADDING);
        typedArray.recycle();
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setDither(true);
        shadowPaint.setColor(getResources().getColor(R.color.color_eaeaea));
        // software layer so that the shadow layer is rendered
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Both rects are rebuilt on every measure and start 3 dp from the top and mPadding from
        // the left. The shadow rect ends 3 dp further left than the bitmap rect, and both stop
        // mPadding short of the right and bottom edges.
        shadowRect = new RectF(mPadding, CommonUtils.dp2pxInt(getContext(), 3), mWidth - mPadding - CommonUtils.dp2pxInt(getContext(), 3), mHeight - mPadding);
        bitmapRect = new RectF(mPadding, CommonUtils.dp2pxInt(getContext(), 3), mWidth - mPadding, mHeight - mPadding);
        CommonUtils.logError(TAG, "view-width: " + mWidth + "; view-height: " + mHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        CommonUtils.logError(TAG, "onSizeChanged-width: " + w + "; onSizeChanged-height: " + h);
        // Covers the case where the palette finished before the view had a size. The bitmap is
        // built here once, and the null check keeps a later resize from rebuilding it.
        if (dominantColor != -1 && mBitmap != null && roundedBitmap == null) {
            roundedBitmap = createRoundedBitmap(mBitmap, cornerRadius);
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (roundedBitmap != null) {
            // The shadow comes from the shadow layer set in the palette callback. The bitmap is
            // drawn at 0,0 because its content already sits at bitmapRect inside it.
            canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
            canvas.drawBitmap(roundedBitmap, 0, 0, null);
        }
    }

    /**
     * Replaces the source bitmap and starts a new palette pass; roundedBitmap is only rebuilt from
     * it when the callback runs.
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        generatePalette(mBitmap);
    }

    /**
     * Without a palette it starts one, which builds the bitmap on completion. With a palette, it
     * builds the bitmap only if none exists and the view is larger than the padding.
     */
    public void updateRoundedBitmap() {
        if (dominantColor == -1) { //还没有创建palette
            //创建palette
            generatePalette(mBitmap);
        } else if (roundedBitmap == null && mWidth - mPadding > 0 && mHeight - mPadding > 0) {
            roundedBitmap = createRoundedBitmap(mBitmap, cornerRadius);
            postInvalidate();
        }
    }

    private void generatePalette(Bitmap bitmap) {
        if (bitmap != null) {
            // Palette.generate runs on an AsyncTask and returns that task; the result arrives in
            // PaletteCallback.
            paletteTask = Palette.from(bitmap).generate(new PaletteCallback());
        }
    }

    private Bitmap createRoundedBitmap(Bitmap bitmap, int cornerRadius) {
        // For a 300 x 200 view with 40 px padding, the output is 260 x 160 and bitmapRect spans x
        // 40 to 260, so the image sits against the right edge of the output.
        if (bitmap != null && mWidth - mPadding > 0 && mHeight - mPadding > 0) {
            Bitmap output = Bitmap.createBitmap(mWidth - mPadding, mHeight - mPadding, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(output);
            //绘制圆角矩形
            canvas.drawRoundRect(bitmapRect, cornerRadius, cornerRadius, mPaint);
            // SRC_IN keeps the source only where the rounded rect was painted, which clips the
            // image to the rounded corners.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, null, bitmapRect, mPaint);
            // Reset so the shared mPaint draws the next rounded rect without the SRC_IN mode.
            mPaint.setXfermode(null);
            return output;
        }
        return null;
    }

    private Palette.Swatch findMostPopulousSwatch(List<Palette.Swatch> swatches) {
        // Starting at Integer.MIN_VALUE makes the first swatch win. An empty list returns null,
        // which the callback skips.
        int maxPopulation = Integer.MIN_VALUE;
        Palette.Swatch swatch = null;
        for (int i = 0, count = swatches.size(); i < count; i++) {
            Palette.Swatch currentSwatch = swatches.get(i);
            if (currentSwatch.getPopulation() > maxPopulation) {
                swatch = currentSwatch;
                maxPopulation = swatch.getPopulation();
            }
        }
        return swatch;
    }

    class PaletteCallback implements Palette.PaletteAsyncListener {

        /**
         * Held weakly, so a pending palette pass does not keep the view reachable; if the view is
         * gone, the result is dropped.
         */
        WeakReference<PaletteImageView> viewRef;

        public PaletteCallback() {
            viewRef = new WeakReference<>(PaletteImageView.this);
        }

        @Override
        public void onGenerated(Palette palette) {
            CommonUtils.logError(TAG, "thread-name: " + Thread.currentThread().getName());
            if (palette != null) {
                Palette.Swatch mostPopulous = findMostPopulousSwatch(palette.getSwatches());
                PaletteImageView view = viewRef.get();
                if (view != null && mostPopulous != null) {
                    view.dominantColor = mostPopulous.getRgb();
                    view.shadowPaint.setShadowLayer(DEFAULT_SHADOW_RADIUS, mOffsetX, mOffsetY, dominantColor);
                    // If the view has no size yet, building waits for onSizeChanged or
                    // updateRoundedBitmap.
                    if (mWidth > mPadding && mHeight > mPadding) {
                        view.roundedBitmap = createRoundedBitmap(mBitmap, cornerRadius);
                        view.postInvalidate();
                    }
                    if (view.paletteTask != null) {
                        view.paletteTask.cancel(true);
                    }
                }
            }
        }
    }
}
