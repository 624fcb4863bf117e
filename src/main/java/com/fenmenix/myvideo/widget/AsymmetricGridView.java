package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh list whose rows hold items of different column and row spans
 * (model.AsymmetricItem). Its adapter lays the rows out from getNumColumns, getColumnWidth and
 * getRequestedHorizontalSpacing.
 */
public class AsymmetricGridView extends XListView {

    private int requestedColumnCount = 2;
    private int requestedHorizontalSpacing = 0;
    private int numColumns = 2;
    private boolean debugging = false;
    private boolean allowReordering = false;
    private boolean animationsEnabled = false;

    public AsymmetricGridView(Context context) {
        super(context);
    }

    public AsymmetricGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRequestedColumnCount(int requestedColumnCount) {
        this.requestedColumnCount = requestedColumnCount;
        setupColumns();
    }

    public void setRequestedHorizontalSpacing(int spacing) {
        this.requestedHorizontalSpacing = spacing;
    }

    public int getRequestedHorizontalSpacing() {
        return requestedHorizontalSpacing;
    }

    public void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }

    public boolean isDebugging() {
        return debugging;
    }

    public void setAllowReordering(boolean allowReordering) {
        this.allowReordering = allowReordering;
    }

    public boolean isAllowReordering() {
        return allowReordering;
    }

    public void enableAnimations() {
        animationsEnabled = true;
    }

    public boolean isAnimationsEnabled() {
        return animationsEnabled;
    }

    /** The column count is the requested one, at least 1. */
    public void setupColumns() {
        numColumns = Math.max(1, requestedColumnCount);
    }

    public void initColumns() {
        setupColumns();
    }

    public void setupHeader() {
        setPullRefreshEnable(true);
    }

    public void initPullRefresh() {
        setupHeader();
    }

    public void applyColumnSettings() {
        setupColumns();
    }

    public void setupList() {
        setupHeader();
    }

    public int getNumColumns() {
        return numColumns;
    }

    /** Width of one column: the list's width less the spacing between the columns, shared out. */
    public int getColumnWidth() {
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, (width - (numColumns - 1) * requestedHorizontalSpacing) / numColumns);
    }

    /** No more pages: the footer shows the given text and loading more stops. */
    public void showNoMoreData(String text) {
        setNoMoreDataText(text);
        setPullLoadEnable(false);
    }
}
