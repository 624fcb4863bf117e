/*
 * Lays out a list of text labels in left-to-right rows that wrap when the next label would pass
 * the inner width, and shows either every row or at most the first two. addLabels appends strings
 * and rebuilds one inflated TextView child per stored label. onMeasure walks the children to count
 * rows and derive both the full and the collapsed height, and onLayout repeats the same
 * row-breaking walk to position them. The expanded flag, changed by setExpand, picks which height
 * is reported, and each click passes the label's text to the listener set through
 * setSelectedLabel.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 标签容器，动态放入多个标签，标签间自动排列。
 * 
 */
public class LabelGroupView extends ViewGroup {
    private final static java.lang.String TAG = "LabelGroupView";

    /** 标签间的横向间距 */
    public int horizontalMargin;
    /** 标签间的纵向间距 */
    public int verticalMargin;
    /** 标签的高度 */
    public int itemHeight;

    /**
     * Every label added so far; it only grows through addLabels and is emptied only by clearView,
     * so each rebuild shows all of them, duplicates included.
     */
    private List<String> labels;
    /**
     * When true onMeasure reports totalHeight, otherwise collapsedHeight.
     */
    private boolean expanded = false;
    /**
     * Full height of all rows plus padding, rewritten by every onMeasure and layoutChildren pass;
     * 0 when there are no children.
     */
    private int totalHeight;// 整体的高度（展开的高度）

    /**
     * For three or more rows this is two item heights, one vertical gap and the padding; for one
     * or two rows it equals totalHeight.
     */
    private int collapsedHeight;// 收缩的高度

    /** 表示当前view正处于展开状态的动画过程中 */
    private boolean animatingToExpand;

    public LabelGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labels = new ArrayList<String>();
        // Row height and gaps are pixel sizes from dimension resources, read before any label is
        // added.
        initDimens(context);
    }

    public LabelGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labels = new ArrayList<String>();
        initDimens(context);
    }

    public LabelGroupView(Context context) {
        super(context);
        labels = new ArrayList<String>();
        initDimens(context);
    }

    /**
     * 初始化各尺寸常量
     * 
     * @param context
     */
    private void initDimens(Context context) {
        Resources resources = context.getResources();
        itemHeight = resources
                .getDimensionPixelSize(R.dimen.lable_group_item_height);
        horizontalMargin = resources
                .getDimensionPixelSize(R.dimen.tags_group_item_margin_horizontal);
        verticalMargin = resources
                .getDimensionPixelSize(R.dimen.tags_group_item_margin_vertical);
    }

    /**
     * Appends rather than replaces, then drops every child and inflates a fresh one per stored
     * label, so earlier labels appear again ahead of the new ones.
     */
    public void addLabels(List<String> data) {
        Log.d("taggroupview", "addData");
        labels.addAll(data);
        removeAllViews();
        // 添加label
        populateLabels();
    }

    public static interface OnLabelClickListener {
        void onLabelClick(String tag);
    }

    private OnLabelClickListener labelClickListener;

    /**
     * 将data展示到界面上
     */
    private void populateLabels() {
        Log.d("taggroupview", "initData");
        // Each label inflates its own item layout, and the TextView inside gets a fixed size,
        // colour and centred text.
        int datasize = labels.size();
        for (int i = 0; i < datasize; i++) {
            Log.d("taggroupview", "initData" + datasize);
            String text = labels.get(i);
            // 创建条目
            View view = View.inflate(getContext(), R.layout.itemlabel, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setTextSize(14);
            tv.setTextColor(Color.parseColor("#ff1568"));
            // The label string is kept as the view's tag so the shared click handler can read it
            // back without an index.
            tv.setTag(labels.get(i));
            tv.setText(text);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    labelClickListener.onLabelClick(tag);
                }
            });
            tv.setGravity(Gravity.CENTER);
            // Height is fixed to itemHeight while width wraps the text, which the row arithmetic
            // in onMeasure relies on.
            addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight));
        }

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass only sets a provisional size; setMeasuredDimension at the end
        // replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int totalHeight = getPaddingTop();
        int itemCount = getChildCount();

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        CommonUtils.logError("LabelGroupView", "测量，总宽度 ＝ " + widthSize);
        int maxWidth = widthSize - getPaddingLeft() - getPaddingRight();

        int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.AT_MOST);

        int currentWidth = 0;
        int lineCount = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightSpec);
            final int childWidth = child.getMeasuredWidth();
            // A label wider than the inner width is measured again with an AT_MOST limit of
            // maxWidth so it fits within one row; childWidth still holds the first measurement,
            // hence the Math.min below.
            if (childWidth > maxWidth) {
                CommonUtils.logDebug("LabelGroupView", "超过最大宽度，缩小");
                measureChild(child, MeasureSpec.makeMeasureSpec(maxWidth,
                        MeasureSpec.AT_MOST), heightSpec);
            }
            // tempWidth is the row width if this label were added; currentWidth already includes a
            // trailing horizontal gap after each placed label.
            int tempWidth = currentWidth
                    + Math.min(childWidth, maxWidth);
            // Exact fit closes the row with this label on it; with maxWidth 300 and a 10 gap,
            // labels of 140 and 150 give 150 then exactly 300, so the next row starts at 0.
            if (tempWidth == maxWidth) {
                // 本行已满，新增一行
                currentWidth = 0;
                lineCount++;
                totalHeight += itemHeight + verticalMargin;
            } else if (tempWidth > maxWidth) {// 否则，判断下一行是否放得下， 放不下，总高度增加
                // 本行已满，新增一行
                lineCount++;
                // Overflow: this label starts the next row, so currentWidth restarts from its
                // width plus a gap; with maxWidth 300, gap 10 and three 100-wide labels, the third
                // gives 320 and the result is two rows.
                totalHeight += itemHeight + verticalMargin;
                currentWidth = Math.min(childWidth, maxWidth)
                        + horizontalMargin;
            } else {// 放得下，当前栏目的宽度追加
                currentWidth = tempWidth + horizontalMargin;
            }
        }

        // A partly filled last row adds one item height with no trailing gap; if the last row
        // closed exactly, the gap already added after it is taken back.
        if (currentWidth > 0) {
            lineCount++;
            totalHeight += itemHeight;// 不加margin
        } else if (lineCount > 0) {
            totalHeight -= verticalMargin;
        }

        totalHeight += getPaddingBottom();
        this.totalHeight = totalHeight;

        // Only with more than two rows is the collapsed height smaller than the full one; zero
        // rows zeroes both heights.
        if (lineCount > 2) {
            collapsedHeight = 2 * itemHeight + getPaddingTop()
                    + getPaddingBottom() + verticalMargin;
        } else if (lineCount > 0) {
            collapsedHeight = totalHeight;
        } else {
            collapsedHeight = 0;
            this.totalHeight = 0;
        }

        CommonUtils.logError("LabelGroupView", "测量完毕，总高度 ＝ " + this.totalHeight + " 缩小情况下高度 ＝ "
                + collapsedHeight + " 行数 ＝ " + lineCount);

        // Width always takes the full size from the spec; only the height depends on the expanded
        // state.
        if (expanded) {
            setMeasuredDimension(widthSize, this.totalHeight);
        } else {
            setMeasuredDimension(widthSize, collapsedHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Passing false keeps every row left-aligned.
        layoutChildren(false);
    }

    /**
     * Repeats the row-breaking walk of onMeasure on the children's measured widths, but buffers
     * each row's views and places them once the row closes; with direct true, rows closed by
     * overflow and the last row are centred. It recomputes totalHeight and collapsedHeight by the
     * same rules and always returns true.
     */
    private boolean layoutChildren(boolean direct) {
        int currentWidth = 0;
        int lineCount = 0;
        LinkedList<View> currentViews = new LinkedList<View>();
        int totalHeight = getPaddingTop(); // 默认的上边距
        int itemCount = getChildCount();
        int left = getPaddingLeft(); // 默认的左边距
        int maxWidth = getMeasuredWidth() - left - getPaddingRight();

        for (int i = 0; i < itemCount; i++) {
            View child = getChildAt(i);
            final int childWidth = child.getMeasuredWidth();
            int tempWidth = currentWidth
                    + Math.min(childWidth, maxWidth);
            // Exact fit: the current label joins the buffer and the row is placed at once, each
            // view one gap right of the previous; no centring is applied on this path.
            if (tempWidth == maxWidth) {
                // 本行恰好排满，当前View放入本行后布局本行
                currentViews.addLast(child);
                int bottom = totalHeight + itemHeight;
                int startX = left;
                for (View temp : currentViews) {
                    temp.layout(startX, totalHeight, startX
                            + temp.getMeasuredWidth(), bottom);
                    startX += temp.getMeasuredWidth() + horizontalMargin;
                }
                lineCount++;
                currentViews.clear();
                currentWidth = 0;
                totalHeight = bottom + verticalMargin;
            } else if (tempWidth > maxWidth) {
                // 本行已满，将先前那些的view放入本行
                int actualWidth = Math.min(childWidth, maxWidth);
                // Removing the overflowing label's width leaves the buffered row's width including
                // its trailing gap, which the centring below uses.
                tempWidth -= actualWidth;
                int startX = left;
                if (direct) {
                    startX += (maxWidth - tempWidth) / 2;
                }
                final int bottom = totalHeight + itemHeight;

                for (View temp : currentViews) {
                    temp.layout(startX, totalHeight, startX
                            + temp.getMeasuredWidth(), bottom);
                    startX += temp.getMeasuredWidth() + horizontalMargin;
                }
                lineCount++;
                // The overflowing label becomes the first entry of the next row, so currentWidth
                // restarts from its clamped width plus a gap.
                currentWidth = actualWidth + horizontalMargin;
                totalHeight = bottom + verticalMargin;
                currentViews.clear();
                // 放到下一行中
                currentViews.addLast(child);
            } else {
                currentWidth = tempWidth + horizontalMargin;
                currentViews.addLast(child);
            }
        }

        // Places whatever is still buffered as the last row; an empty buffer means the final row
        // closed exactly, so its trailing vertical gap is removed.
        if (currentViews.size() > 0) {
            int startX = left;
            if (direct) {
                // currentWidth carries one trailing gap, which is subtracted before halving the
                // free space.
                startX += (maxWidth - currentWidth - horizontalMargin) / 2;
            }
            int bottom = totalHeight + itemHeight;

            for (View temp : currentViews) {
                temp.layout(startX, totalHeight, startX
                        + temp.getMeasuredWidth(), bottom);
                startX += temp.getMeasuredWidth() + horizontalMargin;
            }
            lineCount++;
            currentViews.clear();
            totalHeight = bottom;
        } else if (lineCount > 0) {
            totalHeight -= verticalMargin;
        }

        totalHeight += getPaddingBottom();
        // Overwrites the values from onMeasure, so the height getters reflect the latest layout.
        this.totalHeight = totalHeight;

        if (lineCount > 2) {
            collapsedHeight = 2 * itemHeight + getPaddingTop()
                    + getPaddingBottom() + verticalMargin;
        } else if (lineCount > 0) {
            collapsedHeight = totalHeight;
        } else {
            collapsedHeight = 0;
            this.totalHeight = 0;
        }

        CommonUtils.logError("LabelGroupView", "布局完毕，总高度 ＝ " + this.totalHeight + " 缩小情况下高度 ＝ "
                + collapsedHeight + " 行数 ＝ " + lineCount);
        return true;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Only a real change requests a new layout, which makes onMeasure report the other height.
     */
    public void setExpand(boolean isExpand) {
        if (expanded != isExpand) {
            expanded = isExpand;
            requestLayout();
        }
    }

    /**
     * Besides clearing expanded, pins the layout params height to the last collapsedHeight; layout
     * params must already be set.
     */
    @Deprecated
    public void collapse() {
        setExpand(false);
        ViewGroup.LayoutParams lParams = getLayoutParams();
        lParams.height = collapsedHeight;
        setLayoutParams(lParams);
    }

    /**
     * Both getters return values from the latest measure or layout pass, 0 before the first one.
     */
    public int getHeightTotal() {
        return totalHeight;
    }

    public int getHeightUnExpand() {
        return collapsedHeight;
    }

    /**
     * Flag kept for callers; nothing in this class reads it.
     */
    public boolean isAnimatingToExpand() {
        return animatingToExpand;
    }

    public void setIsAnimatingToExpand(boolean isAnimatingToExpand) {
        animatingToExpand = isAnimatingToExpand;
    }

    /**
     * Empties both the stored labels and the children, so the next addLabels starts from scratch.
     */
    public void clearView() {
        labels.clear();
        removeAllViews();
        requestLayout();
    }

    public void setSelectedLabel(OnLabelClickListener listener) {
        labelClickListener = listener;
    }

}
