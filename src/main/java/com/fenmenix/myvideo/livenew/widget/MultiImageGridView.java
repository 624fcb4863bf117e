/*
 * Lays out up to nine ImageViews in a grid of fixed-size cells and loads one URL into each.
 * setImageUrlArray caps the array, rebuilds one child per URL and tags each child with its index.
 * onMeasure sizes the group from cell size, spacing, padding and maxColumnNum when the parent does
 * not fix the size, and onLayout places each child by index and starts its image load. A click on
 * any cell reaches this view, which reads the tag and forwards the index to the registered
 * OnImageClickListener. The spacing and size setters only store values, so they take effect on the
 * next measure and layout pass.
 */
package com.fenmenix.myvideo.livenew.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenmenix.myvideo.AppResources;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

public class MultiImageGridView extends ViewGroup implements View.OnClickListener{
	private static final String TAG = "MultiImageGridView";
	public static final int MAX_IMAGE_COUNT = 9; // 最多放九张图片

	private Context mContext;
	private Queue<ImageView> imageViewPool;

	/**
	 * These initial values are in dp. init converts them to pixels as defaults for the styled
	 * attributes, and all later code treats the fields as pixels.
	 */
	private int columnSpace = 15;
	private int rowSpace = 10;
	private int maxColumnNum = 3;
	private int itemWidth = 105;
	private int itemHeight = 105;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;
	private OnImageClickListener itemClickListener;
	private String[] imageUrls;

	public MultiImageGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr, 0);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MultiImageGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs, defStyleAttr, defStyleRes);
	}

	public MultiImageGridView(Context context) {
		this(context, null);
	}
		
	public MultiImageGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Indices 0 to 4 of AppResources.Styleable.multiItem are column space, row space, item width,
	 * item height and maximum column count. The column count is a plain integer, so it gets no
	 * unit conversion.
	 */
	private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyle) {
		mContext = context;
		imageViewPool = new LinkedList<>();
		//init style
		TypedArray typedArray = context.obtainStyledAttributes(attrs, 
				AppResources.Styleable.multiItem, defStyleAttr, defStyle);
		//initial default vlaues
		columnSpace = typedArray.getDimensionPixelSize(0, CommonUtils.dp2pxInt(mContext, columnSpace));
		rowSpace = typedArray.getDimensionPixelSize(1, CommonUtils.dp2pxInt(mContext, rowSpace));
		maxColumnNum = typedArray.getInteger(4, maxColumnNum);
		itemWidth = typedArray.getDimensionPixelSize(2, CommonUtils.dp2pxInt(mContext, itemWidth));
		itemHeight = typedArray.getDimensionPixelSize(3, CommonUtils.dp2pxInt(mContext, itemHeight));
		typedArray.recycle();

	}

    /**
     * Only affects ImageViews created after the call, since addImageViews applies the scale type
     * as it builds each child.
     */
    public void setImageItemScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
    }

	/**
	 * 设置图片最大列数
	 */
	public void setMaxColumnNum(int maxColumnNum) {
		this.maxColumnNum = maxColumnNum;
	}

    /**
     * 设置图片之间的列间隔
     */
    public void setColumnSpace(int px) {
		// The argument goes through dp2pxInt before it is stored, the same conversion init applies
		// to the defaults.
		this.columnSpace = CommonUtils.dp2pxInt(mContext, px);
    }

	/**
	 * 设置图片之间的纵间隔
	 */
	public void setRowSpace(int px) {
		this.rowSpace = CommonUtils.dp2pxInt(mContext, px);
	}

	/**
	 * 设置图片宽度
	 */
	public void setItemWidth(int width) {
		itemWidth = CommonUtils.dp2pxInt(mContext, width);
	}
	/**
	 * 设置图片高度
	 */
	public void setItemHeith(int height) {
		itemHeight = CommonUtils.dp2pxInt(mContext, height);
	}

	/**
	 * 设置要显示的图片url
	 */
	public void setImageUrlArray(String[] images) {
		// Null or empty input returns without touching the current children or URLs.
		if (null == images || images.length <= 0) {return;}
		if (images.length > MAX_IMAGE_COUNT) {  //检查下是否已经超过9张
			// Only the first MAX_IMAGE_COUNT entries are kept; for 12 URLs, indices 0 to 8 are
			// shown. An array of nine or fewer is kept by reference.
			this.imageUrls =  Arrays.copyOfRange(images, 0, MAX_IMAGE_COUNT);
		} else {
			this.imageUrls = images;
		}
		CommonUtils.logError(TAG, "images-length: " + imageUrls.length);
		// Child count must equal imageUrls.length, because onLayout indexes imageUrls by child
		// position.
		addImageViews();
	}

    /**
     * generate ImageViews
     */
    private void addImageViews() {
        // Old children are removed first so a shorter array leaves no stale cells behind.
        removeAllViews();
		int count = imageUrls.length;
		for (int i = 0; i < count; i++) {
			 ImageView iv = new ImageView(mContext);
			 iv.setScaleType(mScaleType);
			 iv.setOnClickListener(this);
			 // The index stored under item_position is what onClick later reports as the position.
			 iv.setTag(R.id.item_position, i);
			 addView(iv);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int parentSpaceWidth = widthSize;
		int parentSpaceHeight = heightSize;

		int childNum = getChildCount();
		// A single image is measured on its own, at the fixed cell size with no spacing.
		if (childNum == 1) {
			View v = getChildAt(0);
			v.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			// Only EXACTLY keeps the parent's size; AT_MOST and UNSPECIFIED wrap the content.
			if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
				parentSpaceWidth = getPaddingLeft() + getPaddingRight() + itemWidth;
			} else {
				parentSpaceWidth = widthSize;
			}
			if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
				parentSpaceHeight = getPaddingTop() + getPaddingBottom() + itemHeight;
			} else {
				parentSpaceHeight = heightSize;
			}
		} else if (childNum > 1) {
			for (int i = 0; i < childNum; i++) {
				View child = getChildAt(i);
				// 获取子视图的宽高
				child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			}
			// Columns are the child count capped at maxColumnNum, so 5 children with a cap of 3
			// give 3 columns.
			int columnCount = childNum >= maxColumnNum ? maxColumnNum : childNum;
			int rowCount = 1;
			if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
				// For example, 3 columns of 100 px cells with 10 px column space and no padding
				// give 10 * 2 + 100 * 3 = 320 px.
				parentSpaceWidth = columnSpace * (columnCount - 1) + itemWidth * columnCount
						+ getPaddingLeft() + getPaddingRight();
			} else {
				parentSpaceWidth = widthSize;
			}

			if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
				if (childNum > maxColumnNum) {
					// Rows round up: 5 children over 3 columns give ceil(5 / 3.0) = 2 rows, so the
					// height is one row space plus two cell heights plus padding.
					rowCount = (int) Math.ceil(childNum / (float) maxColumnNum);
				}
				parentSpaceHeight = rowSpace * (rowCount - 1) + getPaddingTop()
						+ getPaddingBottom() + itemHeight * rowCount;
			} else {
				parentSpaceHeight = heightSize;
			}
		}

		// With no children both branches are skipped, and the sizes from the measure specs are
		// used as they are.
		setMeasuredDimension(parentSpaceWidth, parentSpaceHeight);
	}

    /**
     * 为view设置位置
     */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int childNum = getChildCount();

		if (childNum  == 1) {
			View v = getChildAt(0);
			// These locals shadow the fields but hold the child's measured size, which onMeasure
			// set from the field values.
			int itemWidth = v.getMeasuredWidth();
			int itemHeight = v.getMeasuredHeight();

			left = getPaddingLeft();
			top = getPaddingTop();
			right = left + itemWidth;
			bottom = top + itemHeight;

			v.layout(left, top, right, bottom);
            ImageView imageView = (ImageView)v;
			String url = imageUrls[0];
            // Images load during layout, so every layout pass calls the loader again for each
            // cell, with hold_bg_banner as the placeholder.
            ImageLoader.init(mContext).displayBitmapCropped(ImageUrls.prefixBaseUrl(url), imageView, R.mipmap.hold_bg_banner, false,0);
        } else if (childNum > 1) {
            for (int i = 0; i < childNum; i++) {
                View v = getChildAt(i);
                int itemWidth = v.getMeasuredWidth();
                int itemHeight = v.getMeasuredHeight();
                // Cells fill row by row. With 3 columns, child 4 goes to column 4 % 3 = 1 and row
                // floor(4 / 3) = 1, at left padding + 1 * (width + column space).
                int colIndex = i % maxColumnNum;
                int rowIndex = (int) Math.floor(i / (double) maxColumnNum);

                left = getPaddingLeft() + colIndex * (itemWidth + columnSpace);
                top = getPaddingTop() + rowIndex * (itemHeight + rowSpace);
                right = left + itemWidth;
                bottom = top + itemHeight;

                v.layout(left, top, right, bottom);
                ImageView imageView = (ImageView)v;
				String url = imageUrls[i];
                ImageLoader.init(mContext).displayBitmapCropped(ImageUrls.prefixBaseUrl(url), imageView, R.mipmap.hold_bg_banner, false,0);
            }
        }
    }

    /** draw 每一个 view 之前调用*/
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		return super.drawChild(canvas, child, drawingTime);
	}

	@Override
	public void onClick(View v) {
		// Only children built in addImageViews register this listener, and each of them gets this
		// tag there.
		int position = (int) v.getTag(R.id.item_position);
		if (itemClickListener != null) {
			itemClickListener.onImageClick(this, v, position);
		}
	}

	/**
	 * Only one listener is held: a new one replaces the last, and null turns click forwarding off.
	 */
	public void setOnItemClickListener(OnImageClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * parent is this grid, v the tapped ImageView, and position its index in the URL array.
	 */
	public interface OnImageClickListener {
		public void onImageClick(View parent, View v, int position);
	}

}
