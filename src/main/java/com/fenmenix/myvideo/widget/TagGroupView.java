/*
 * Lays out hot-topic labels as tappable text chips that wrap into rows, each row centered
 * horizontally. It can show every row or only the first two. addData appends labels and inflates
 * one chip for each new label. onMeasure walks the chips to count rows, computes both the full and
 * the two-row height, and reports one of them according to the expand flag. onLayout repeats the
 * same row-breaking walk to place the chips, so both passes must keep the same break rule for the
 * measured height to match the rows actually placed.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.HotLabelsEntity;
import com.fenmenix.myvideo.page.discovery.TopicDetailActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TagGroupView extends ViewGroup {

    private static final String TAG = "TagGroup";

    /**
     * When false, onMeasure reports heightUnExpand, which caps the view at two rows; when true it
     * reports heightTotal.
     */
    private boolean expand = false;
    //标签高
    public int itemHeight;
    //标签横向间隔相关
    public int itemMarginHorizontal;
    //标签纵向间隔相关
    public int itemMarginVertical;
    /**
     * Every label passed to addData, in order; child i is the chip for label i.
     */
    private List<HotLabelsEntity.HotLabels> labels = new ArrayList<>();

    //在缩小情况下显示的高度
    private int heightUnExpand;

    //完全展开后的高度
    private int heightTotal;

    //记录动画是否正在展开
    private boolean animatingToExpand;

    public TagGroupView(Context context) {
        super(context);
        initDimens(context);
    }

    public TagGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens(context);
    }

    public TagGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens(context);
    }

    /**
     * Reads the chip height and the horizontal and vertical gaps in pixels; both the measure pass
     * and the layout pass depend on these values.
     */
    private void initDimens(Context context) {
        Resources resources = context.getResources();
        itemHeight = resources.getDimensionPixelSize(R.dimen.tags_group_item_height);
        itemMarginHorizontal = resources.getDimensionPixelSize(R.dimen.tags_group_item_margin_horizontal);
        itemMarginVertical = resources.getDimensionPixelSize(R.dimen.tags_group_item_margin_vertical);
    }

    /**
     * Appends rather than replaces, so labels already shown keep their chips and only the new ones
     * get views.
     */
    public void addData(List<HotLabelsEntity.HotLabels> l) {
        Log.d("taggroupview", "addData");
        labels.addAll(l);
        addTagViews();
    }

    private void addTagViews() {
        Log.d("taggroupview", "initData");
        int len = labels.size();
        // Starting at getChildCount skips labels that already have a chip: calls with 3 and then 2
        // labels inflate 3 and then 2 views, not 3 and then 5.
        for (int i = getChildCount(); i < len; i++) {
            Log.d("taggroupview", "initData" + len);
            final HotLabelsEntity.HotLabels tag = labels.get(i);
            final View itemtag = View.inflate(getContext(), R.layout.itemtag, null);
            TextView tv = (TextView) itemtag.findViewById(R.id.tv);
            tv.setTextSize(14);
            tv.setTextColor(Color.parseColor("#555555"));
            // The label object rides on the TextView so the shared click handler can recover which
            // label was tapped.
            tv.setTag(labels.get(i));
            tv.setText(tag.labelName);
            // A tap reports an analytics event and opens the topic detail screen, passing the
            // label name under the "labelTitle" extra.
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "frist_newest_topic");
                    HotLabelsEntity.HotLabels entity = (HotLabelsEntity.HotLabels) (((TextView)v).getTag());
                    Intent intent = new Intent();
                    intent.putExtra("labelTitle", entity.labelName);
                    intent.setClass(getContext(), TopicDetailActivity.class);
                    getContext().startActivity(intent);
                }
            });
            tv.setGravity(Gravity.CENTER);
            // Width wraps the text while height is fixed to itemHeight, which matches the row
            // height the measure pass assumes.
            addView(itemtag, new LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight));
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getPaddingTop();
        int childCount = getChildCount();

        // The full size from the parent spec becomes this view's width whatever the spec mode.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        CommonUtils.logError(TAG, "测量，总宽度 ＝ " + measuredWidth);

        // Room for chips inside the horizontal padding; every row must fit in this width.
        int widthRemaining = measuredWidth - getPaddingLeft() - getPaddingRight();

        // Item宽、高
        int cWidthSpec;
        // Children may be at most one chip tall, so each row adds exactly itemHeight to the height
        // sums.
        int cHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.AT_MOST);

        // 每一行宽度之和
        int widthOfThisRow = 0;
        // 总共几行
        int lines = 0;

        // 循环所有孩子
        for (int i = 0; i < childCount; i++) {
            View itemtag = getChildAt(i);

            // 测量item大小
            measureChild(itemtag, widthMeasureSpec, cHeightSpec);

            // 获取宽度
            int childMeasureWidth = itemtag.getMeasuredWidth();

            // A chip wider than a whole row is measured again, capped at the row width, so its
            // text is squeezed instead of overflowing the view.
            if (childMeasureWidth > widthRemaining) {
                CommonUtils.logDebug(TAG, "超过最大宽度，缩小");

                cWidthSpec = MeasureSpec.makeMeasureSpec(widthRemaining, MeasureSpec.AT_MOST);
                measureChild(itemtag, cWidthSpec, cHeightSpec);
            }

            // 测量完了，当前宽度和widthRemaining比较，然后决定位置
            int widthToBeUsed = Math.min(childMeasureWidth, widthRemaining);

            // The width the current row would reach with this chip added; despite the name, it
            // includes the chip.
            int widthOfThisRowPrevious = widthOfThisRow + widthToBeUsed;

            // An exact fit closes the row with this chip in it. With 300 px of room and 10 px
            // gaps, chips of 145 and 145 give 145, then 155 + 145 = 300, so both share one row and
            // the next chip starts a fresh one.
            if (widthOfThisRowPrevious == widthRemaining) {
                lines++;
                // 宽度正好
                measuredHeight += itemHeight + itemMarginVertical;
                // 重置
                widthOfThisRow = 0;
            } else if (widthOfThisRowPrevious > widthRemaining) {
                // 超
                lines++;
                // Overflow closes the previous row without this chip, and the chip then opens the
                // next row. With 300 px of room and 10 px gaps, three 100 px chips give 110, then
                // 220, then 320 > 300, so the third chip moves down.
                measuredHeight += itemHeight + itemMarginVertical;

                // 重置
                widthOfThisRow = widthToBeUsed + itemMarginHorizontal;
            } else {
                // The chip fits with room to spare; its trailing gap is counted now so that the
                // next chip lands after it.
                widthOfThisRow = widthOfThisRowPrevious + itemMarginHorizontal;
            }
        }

        // A partly filled last row still needs its height but no gap below it; if the walk ended
        // on a closed row, the gap added after that row is taken back.
        if (widthOfThisRow > 0) {
            lines++;
            measuredHeight += itemHeight;
        } else if (lines > 0) {
            measuredHeight -= itemMarginVertical;
        }

        measuredHeight += getPaddingBottom();
        heightTotal = measuredHeight;

        // 两行以上就缩小到两行
        if (lines > 2) {
            // More than two rows collapse to two rows, the one gap between them, and the padding.
            // With itemHeight 30, gap 8 and no padding, three rows give a full height of
            // 30+8+30+8+30 = 106 and a collapsed height of 68.
            heightUnExpand = itemHeight * 2 + getPaddingTop() + getPaddingBottom() + itemMarginVertical;
        } else if (lines > 0) {
            heightUnExpand = heightTotal;
        } else {
            // With no chips both heights are zero, padding included, so an empty group takes no
            // space.
            heightTotal = 0;
            heightUnExpand = 0;
        }

        CommonUtils.logError(TAG, "测量完毕，总高度 ＝ " + heightTotal + " 缩小情况下高度 ＝ " + heightUnExpand + " 行数 ＝ " + lines);

        if (expand)
            setMeasuredDimension(measuredWidth, heightTotal);
        else
            setMeasuredDimension(measuredWidth, heightUnExpand);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Centering is on, so each row's leftover width is split evenly between its two sides.
        layoutChildren(true);
    }

    /**
     * Places chips row by row with the same break rule as onMeasure. Each open row is collected in
     * a list and laid out once it closes, then both heights are recomputed from the final row
     * position. With needLayout false, rows are left-aligned. Always returns true.
     */
    private boolean layoutChildren(boolean needLayout) {

        int lines = 0;
        int itemTop, widthOfThisRow = 0;

        // 记录一行
        LinkedList<View> currentChildren = new LinkedList<>();

        // 前后遍历的item坐标
        itemTop = getPaddingTop();

        final int count = getChildCount();
        int itemLeftStart = getPaddingLeft();

        // Uses the measured width, so it relies on onMeasure having run first.
        int widthRemaining = getMeasuredWidth() - itemLeftStart - getPaddingRight();

        for (int i = 0; i < count; i++) {
            // 获取宽度
            View itemtag = getChildAt(i);
            int childMeasureWidth = itemtag.getMeasuredWidth();

            // 测量完了，当前宽度和widthRemaining比较，然后决定位置
            int widthToBeUsed = Math.min(childMeasureWidth, widthRemaining);

            int widthOfThisRowPrevious = widthOfThisRow + widthToBeUsed;

            // An exactly full row is laid out left-aligned with no offset, since it has no
            // leftover width to split.
            if (widthOfThisRowPrevious == widthRemaining) {
                // 宽度正好，直接布局
                currentChildren.addLast(itemtag);

                final int positionBottom = itemTop + itemHeight;

                int itemLeft = itemLeftStart;

                for (View child : currentChildren) {
                    child.layout(
                            // left, top
                            itemLeft, itemTop,
                            // right, bottom
                            itemLeft + child.getMeasuredWidth(), positionBottom);

                    // The next chip starts after this chip's measured width plus the horizontal
                    // gap.
                    itemLeft += child.getMeasuredWidth() + itemMarginHorizontal;
                }

                lines++;
                currentChildren.clear();
                // 行高
                itemTop = positionBottom + itemMarginVertical;
                // 重置
                widthOfThisRow = 0;
            } else if (widthOfThisRowPrevious > widthRemaining) {
                // 这一行除了自己已经容不下了，布局已有的元素
                // item宽度
                int realItemWidth = Math.min(childMeasureWidth, widthRemaining);
                // Leftover width of the pending row, whose width includes its trailing gap. With
                // 300 px of room, two 100 px chips and 10 px gaps, a third 100 px chip gives 300 −
                // (320 − 100) = 80, so that row shifts right by 40.
                int remaining = widthRemaining - (widthOfThisRowPrevious - realItemWidth);

                // 为了尽可能居中起见，如果前面有剩下的空间，绘制的时候进行平均划分到边
                int widthOffset = 0;

                if (needLayout) {
                    widthOffset = remaining / 2;
                }

                int itemLeft = itemLeftStart + widthOffset;

                final int positionBottom = itemTop + itemHeight;

                for (View child : currentChildren) {
                    child.layout(
                            // left, top, right, bottom
                            itemLeft, itemTop, itemLeft + child.getMeasuredWidth(), positionBottom);

                    itemLeft += child.getMeasuredWidth() + itemMarginHorizontal;
                }

                lines++;
                // 行高
                itemTop = positionBottom + itemMarginVertical;


                // The overflowing chip opens the next row and is counted with its trailing gap, as
                // in onMeasure.
                widthOfThisRow = itemMarginHorizontal + realItemWidth;

                currentChildren.clear();
                // 新的一行加进list
                currentChildren.addLast(itemtag);
            } else {
                widthOfThisRow = widthOfThisRowPrevious + itemMarginHorizontal;

                currentChildren.addLast(itemtag);
            }
        }

        // whenever the loop finishes, it's possible some items are not layed out

        if (currentChildren.size() > 0) {
            int itemLeft = itemLeftStart;

            // Drops the trailing gap before centering the last row. One 100 px chip in 300 px of
            // room turns a row width of 110 into 100, leaving 200, so the chip starts 100 px in.
            int realItemWidth = Math.min(widthOfThisRow - itemMarginHorizontal, widthRemaining);
            int remaining = widthRemaining - realItemWidth;

            if (needLayout) {
                itemLeft += remaining / 2;
            }

            final int positionBottom = itemTop + itemHeight;

            // make it centered horizontally.
            for (View child : currentChildren) {
                child.layout(
                        // left, top
                        itemLeft, itemTop,
                        // right, bottom
                        itemLeft + child.getMeasuredWidth(), positionBottom);

                itemLeft += child.getMeasuredWidth() + itemMarginHorizontal;
            }

            lines++;
            currentChildren.clear();
            itemTop = positionBottom;
        } else if (lines > 0) {
            // Removes the gap that was added below the last closed row.
            itemTop -= itemMarginVertical;
        }

        // itemTop began at the top padding, so this is the content height plus both paddings,
        // computed again here after onMeasure.
        heightTotal = itemTop + getPaddingBottom();

        // 两行以上就缩小到两行
        if (lines > 2) {
            heightUnExpand = itemHeight * 2 + getPaddingTop() + getPaddingBottom() + itemMarginVertical;
        } else if (lines > 0) {
            heightUnExpand = heightTotal;
        } else {
            heightTotal = 0;
            heightUnExpand = 0;
        }

        CommonUtils.logError(TAG, "布局完毕，总高度 ＝ " + heightTotal + " 缩小情况下高度 ＝ " + heightUnExpand + " 行数 ＝ " + lines);

        return true;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {

        // Only an actual change requests a new layout, which makes onMeasure report the other
        // height.
        if (this.expand != expand) {
            this.expand = expand;
            requestLayout();
        }
    }

    @Deprecated
    public void collapse() {

        setExpand(false);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Also pins the layout height to the collapsed height from the last measure or layout
        // pass.
        layoutParams.height = heightUnExpand;
        setLayoutParams(layoutParams);
    }

    /**
     * 完整高度
     */
    public int getHeightTotal() {
        return heightTotal;
    }

    /**
     * 收缩起来的时候高度
     */
    public int getHeightUnExpand() {
        return heightUnExpand;
    }

    public boolean isAnimatingToExpand() {
        return animatingToExpand;
    }

    public void setIsAnimatingToExpand(boolean animatingToExpand) {
        // Only stored and returned; nothing in this class reads it.
        this.animatingToExpand = animatingToExpand;
    }

}
