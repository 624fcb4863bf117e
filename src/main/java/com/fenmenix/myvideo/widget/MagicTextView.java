/*
 * Draws text with extra effects layered over a plain TextView: any number of outer shadows, an
 * optional stroke, an optional image fill, and inner shadows. Each effect is another call to the
 * TextView draw, with the paint changed between calls. Settings come from styled attributes in
 * init or from the public setters, and only onDraw reads them. onDraw freezes padding and removes
 * compound drawables for the extra passes, then puts the drawables, background and color back at
 * the end. The image-fill and inner-shadow passes render into an offscreen bitmap cached per view
 * size, then copy it to the real canvas.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Join;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.TextView;

import com.fenmenix.myvideo.AppResources;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * 支持描边、阴影和内阴影效果的 TextView
 */
public class MagicTextView extends TextView {

	private float strokeWidth;
	/**
	 * Null means no stroke pass is drawn; setStroke fills it in.
	 */
	private Integer strokeColor;
	private Join strokeJoin;
	private float strokeMiter;

	private ArrayList<ShadowLayer> shadowLayers;
	private ArrayList<ShadowLayer> innerShadowLayers;
	/**
	 * Offscreen canvas and bitmap pairs keyed by size text such as "320x48", shared by the
	 * image-fill and inner-shadow passes.
	 */
	private WeakHashMap<String, Pair<Canvas, Bitmap>> sizeCache;

	private Canvas drawCanvas;
	private Bitmap drawBitmap;
	private Drawable foregroundDrawable;

	public MagicTextView(Context context) {
		super(context);
		init(null);
	}

	public MagicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	/**
	 * Each constructor calls this. Both shadow lists are rebuilt here, so a second call drops
	 * shadows added before it, while the size cache is kept.
	 */
	public void init(AttributeSet attrs) {
		shadowLayers = new ArrayList<ShadowLayer>();
		innerShadowLayers = new ArrayList<ShadowLayer>();
		if (sizeCache == null) {
			sizeCache = new WeakHashMap<String, Pair<Canvas, Bitmap>>();
		}

		if (attrs != null) {

			TypedArray arr = getContext().obtainStyledAttributes(attrs, AppResources.styleable.MagicTextView);

			// A string here names a font file loaded from assets as fonts/<name>.ttf.
			String typefacePath = arr.getString(8);

			if (typefacePath != null) {
				Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
						String.format("fonts/%s.ttf", typefacePath));
				setTypeface(typeface);
			}

			if (arr.hasValue(9)) {
				Drawable textColor = arr.getDrawable(9);
				// An image or other non-color drawable becomes the text fill. A plain color, or a
				// value with no drawable, sets the text color, defaulting to black.
				if (textColor != null && !(textColor instanceof ColorDrawable)) {
					setForegroundDrawable(textColor);
				} else {
					setTextColor(arr.getColor(9, Color.BLACK));
				}
			}
			if (arr.hasValue(10)) {
				Drawable background = arr.getDrawable(10);
				if (background != null) {
					setBackgroundDrawable(background);
				} else {
					setBackgroundColor(arr.getColor(10, Color.BLACK));
				}
			}

			// Each shadow is added only when its color attribute is present; radius and offsets
			// default to 0.
			if (arr.hasValue(0)) {
				addInnerShadow(
						arr.getFloat(1, 0),
						arr.getFloat(2, 0),
						arr.getFloat(3, 0),
						arr.getColor(0, Color.BLACK));
			}

			if (arr.hasValue(4)) {
				addShadow(arr.getFloat(5, 0),
						arr.getFloat(6, 0),
						arr.getFloat(7, 0),
						arr.getColor(4, Color.BLACK));
			}

			// The stroke is enabled by its color attribute. Width defaults to 1 and miter to 10,
			// and join values 0, 1 and 2 pick miter, bevel and round.
			if (arr.hasValue(13)) {
				float strokeWidth = arr.getFloat(11, 1);
				int strokeColor = arr.getColor(13, Color.BLACK);
				float strokeMiter = arr.getFloat(12, 10);
				Join strokeJoin = null;

				switch (arr.getInt(14, 0)) {
				case (0):
					strokeJoin = Join.MITER;
					break;
				case (1):
					strokeJoin = Join.BEVEL;
					break;
				case (2):
					strokeJoin = Join.ROUND;
					break;
				}

				setStroke(strokeWidth, strokeColor, strokeJoin, strokeMiter);
			}
			arr.recycle();
		}
	}

	public void setStroke(float width, int color, Join join, float miter) {
		strokeWidth = width;
		strokeColor = color;
		strokeJoin = join;
		strokeMiter = miter;
	}

	public void setStroke(float width, int color) {
		setStroke(width, color, Join.MITER, 10);
	}

	public void addShadow(float radius, float dx, float dy, int color) {
		// A zero radius becomes a tiny positive one because setShadowLayer treats radius 0 as
		// removing the shadow, and the inner-shadow BlurMaskFilter needs a radius above zero.
		if (radius == 0)
			radius = 0.0001f;
		shadowLayers.add(new ShadowLayer(radius, dx, dy, color));
	}

	public void addInnerShadow(float radius, float dx, float dy, int color) {
		if (radius == 0)
			radius = 0.0001f;
		innerShadowLayers.add(new ShadowLayer(radius, dx, dy, color));
	}

	public void addOuterShadow(float radius, float dx, float dy, int color) {
		addShadow(radius, dx, dy, color);
	}

	public void clearInnerShadows() {
		innerShadowLayers.clear();
	}

	public void clearShadows() {
		shadowLayers.clear();
	}

	public void setForegroundDrawable(Drawable d) {
		foregroundDrawable = d;
	}

	@Override
	public Drawable getForeground() {
		return (foregroundDrawable != null ? foregroundDrawable : new ColorDrawable(
				getCurrentTextColor()));
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// Compound paddings are captured before the drawables are removed. Padding queries during
		// this draw keep returning the old values, so every pass places text where the first pass
		// did.
		freezePadding();

		Drawable restoreBackground = getBackground();
		Drawable[] restoreDrawables = getCompoundDrawables();
		int restoreColor = getCurrentTextColor();
		setCompoundDrawables(null, null, null, null);

		// draw shadow layers
		for (ShadowLayer shadow : shadowLayers) {
			// Each outer shadow costs one more full text draw with that shadow on the paint.
			setShadowLayer(shadow.blurRadius, shadow.dx, shadow.dy, shadow.color);
			super.onDraw(canvas);
		}

		// Clears the paint shadow so later passes do not repeat the last outer shadow.
		setShadowLayer(0, 0, 0, 0);
		setTextColor(restoreColor);

		// draw foreground
		if (foregroundDrawable != null && foregroundDrawable instanceof BitmapDrawable) {
			// Text is drawn into the offscreen bitmap. The image is then painted with SRC_ATOP, so
			// it lands only on pixels the text already covers. The bitmap is cleared after
			// copying, so the cached entry starts blank next time.
			prepareDrawCanvas();
			super.onDraw(drawCanvas);

			BitmapDrawable fd = (BitmapDrawable) foregroundDrawable;
			fd.getPaint().setXfermode(new PorterDuffXfermode(Mode.SRC_ATOP));
			fd.setBounds(canvas.getClipBounds());
			fd.draw(drawCanvas);

			canvas.drawBitmap(drawBitmap, 0, 0, null);
			drawCanvas.drawColor(0x00000000, Mode.CLEAR);
		}

		// draw stroke
		if (strokeColor != null) {
			// The outline pass is drawn first and a plain fill pass on top, so the fill hides the
			// inner half of the stroke and only the outer part shows.
			TextPaint tp = getPaint();
			tp.setStyle(Paint.Style.STROKE);
			tp.setStrokeJoin(strokeJoin);
			tp.setStrokeMiter(strokeMiter);
			setTextColor(strokeColor);
			tp.setStrokeWidth(strokeWidth);

			super.onDraw(canvas);

			tp.setStyle(Paint.Style.FILL);
			setTextColor(restoreColor);
			tp.setStrokeWidth(0);

			super.onDraw(canvas);
		}

		// draw inner shadow
		if (innerShadowLayers.size() > 0) {
			prepareDrawCanvas();
			TextPaint paint = getPaint();

			for (ShadowLayer shadow : innerShadowLayers) {

				// Draws the text in the shadow color, then erases it with a blurred black copy
				// shifted by dx, dy using DST_OUT. What survives is a blurred rim along the edges
				// facing away from the shift, and that rim is copied onto the canvas.
				setTextColor(shadow.color);
				super.onDraw(drawCanvas);
				setTextColor(Color.BLACK);
				paint.setXfermode(new PorterDuffXfermode(Mode.DST_OUT));
				paint.setMaskFilter(new BlurMaskFilter(shadow.blurRadius, Blur.NORMAL));

				drawCanvas.save();
				drawCanvas.translate(shadow.dx, shadow.dy);
				super.onDraw(drawCanvas);
				drawCanvas.restore();

				canvas.drawBitmap(drawBitmap, 0, 0, null);
				drawCanvas.drawColor(0x00000000, Mode.CLEAR);
				paint.setXfermode(null);
				paint.setMaskFilter(null);
				setTextColor(restoreColor);
				setShadowLayer(0, 0, 0, 0);
			}
		}

		// Restores the drawables, background and text color captured at the start, so settings
		// changed for the passes do not persist past this draw.
		if (restoreDrawables != null)
			setCompoundDrawablesWithIntrinsicBounds(restoreDrawables[0], restoreDrawables[1],
					restoreDrawables[2], restoreDrawables[3]);
		setBackgroundDrawable(restoreBackground);
		setTextColor(restoreColor);

		unfreezePadding();
	}

	private void prepareDrawCanvas() {
		// Looks up the pair for the current size. A size not seen before allocates a fresh
		// ARGB_8888 bitmap and stores it in the cache.
		String sizeKey = String.format("%dx%d", getWidth(), getHeight());

		Pair<Canvas, Bitmap> found = sizeCache.get(sizeKey);
		if (found != null) {
			drawCanvas = found.first;
			drawBitmap = found.second;
		} else {
			drawCanvas = new Canvas();

			// Size comes from the fallback getters, so an unmeasured 0x0 view gets a 100x100
			// bitmap stored under key "0x0".
			drawBitmap = Bitmap.createBitmap(getViewWidth(), getViewHeight(),
					Bitmap.Config.ARGB_8888);
			drawCanvas.setBitmap(drawBitmap);
			sizeCache.put(sizeKey, new Pair<Canvas, Bitmap>(drawCanvas, drawBitmap));
		}
	}

	/**
	 * Last positive width and height seen, starting at 100, so bitmap creation never receives a
	 * zero size.
	 */
	private int width = 100;
	private int height = 100;

	private int getViewWidth() {
		if (getWidth() > 0) {
			width = getWidth();
		}
		return width;
	}

	private int getViewHeight() {
		if (getHeight() > 0) {
			height = getHeight();
		}
		return height;
	}

	/* Padding workarounds */
	private int[] paddings;
	/**
	 * True between freezePadding and unfreezePadding. While it is set, layout and invalidate
	 * requests are dropped and the padding getters return the captured array.
	 */
	private boolean inDraw = false;

	public void freezePadding() {
		paddings = new int[] { getCompoundPaddingLeft(), getCompoundPaddingRight(),
				getCompoundPaddingTop(), getCompoundPaddingBottom() };
		inDraw = true;
	}

	public void unfreezePadding() {
		inDraw = false;
	}

	/*
	 * Disallow view invalidation on padding calls.
	 */
	@Override
	public void requestLayout() {
		// setTextColor and the drawable swaps inside onDraw would otherwise request a new layout
		// or draw from within the current one.
		if (!inDraw)
			super.requestLayout();
	}

	@Override
	public void postInvalidate() {
		if (!inDraw)
			super.postInvalidate();
	}

	@Override
	public void postInvalidate(final int left, final int top, final int right, final int bottom) {
		if (!inDraw)
			super.postInvalidate(left, top, right, bottom);
	}

	@Override
	public void invalidate() {
		if (!inDraw)
			super.invalidate();
	}

	@Override
	public void invalidate(final Rect rect) {
		if (!inDraw)
			super.invalidate(rect);
	}

	@Override
	public void invalidate(final int l, final int t, final int r, final int b) {
		if (!inDraw)
			super.invalidate(l, t, r, b);
	}

	@Override
	public int getCompoundPaddingLeft() {
		// The array order is left, right, top, bottom, as stored by freezePadding.
		return (!inDraw ? super.getCompoundPaddingLeft() : paddings[0]);
	}

	@Override
	public int getCompoundPaddingRight() {
		return (!inDraw ? super.getCompoundPaddingRight() : paddings[1]);
	}

	@Override
	public int getCompoundPaddingTop() {
		return (!inDraw ? super.getCompoundPaddingTop() : paddings[2]);
	}

	@Override
	public int getCompoundPaddingBottom() {
		return (!inDraw ? super.getCompoundPaddingBottom() : paddings[3]);
	}

	/**
	 * One shadow's blur radius, offset and ARGB color; the same shape serves outer and inner
	 * shadows.
	 */
	public static class ShadowLayer {

		float blurRadius;
		float dx;
		float dy;
		int color;

		public ShadowLayer(float blurRadius, float dx, float dy, int color) {
			super();
			this.blurRadius = blurRadius;
			this.dx = dx;
			this.dy = dy;
			this.color = color;
		}
	}
}
