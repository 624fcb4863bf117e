/*
 * Builds each sticky header view once per header id and keeps it. On a cache miss it asks the
 * adapter to create and bind a holder, measures the view to fill the parent across the scroll
 * axis, lays it out at the origin and stores it under that id. Later calls for any item with the
 * same id return the stored view without rebinding, until invalidate empties the map.
 */
package com.j.header.cache;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.j.header.orientation.LayoutInfo;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * Caches measured and laid out header views by their header id.<br>
 * Doesn't handle any kind of recycling.
 */
public class HeaderViewCache implements HeaderViewProvider {

    private final StickyRecyclerHeadersAdapter adapter;
    private final LayoutInfo layoutInfo;
    /**
     * Keyed by the adapter's header id, not by position, so several item positions that share an
     * id also share one view.
     */
    private final LongSparseArray<View> viewCache = new LongSparseArray<View>();

    public HeaderViewCache(StickyRecyclerHeadersAdapter adapter, LayoutInfo layoutInfo) {
        this.adapter = adapter;
        this.layoutInfo = layoutInfo;
    }


    @Override
    public View getHeaderView(RecyclerView parent, int itemPosition) {
        long headerId = adapter.getHeaderId(itemPosition);
        View header = viewCache.get(headerId);
        if (header == null) {
            // The holder is created and bound only on a miss. The holder itself is not kept, only
            // its itemView.
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, itemPosition);

            header = holder.itemView;
            ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
            // A freshly created view may have no layout params. WRAP_CONTENT on both axes is
            // assumed so that getChildMeasureSpec below has a width and height to read.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                header.setLayoutParams(layoutParams);
            }

            int widthSpec, heightSpec;

            // Vertical lists pin the width to the parent and let the height size freely, and
            // horizontal lists do the opposite. Example: a vertical parent 1080 px wide with 16 px
            // padding on each side gives a MATCH_PARENT header an EXACTLY 1048 px width.
            if (layoutInfo.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(),
                        View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(),
                        View.MeasureSpec.UNSPECIFIED);

            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(),
                        View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(),
                        View.MeasureSpec.EXACTLY);
            }

            // The parent's padding is subtracted here, so a MATCH_PARENT header fits inside the
            // padded area rather than the full parent.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() +
                            parent.getPaddingRight(),
                    layoutParams.width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() +
                            parent.getPaddingBottom(),
                    layoutParams.height);

            header.measure(childWidth, childHeight);
            // Laid out at (0,0) so that the drawer can place it later by translating the canvas.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

            viewCache.put(headerId, header);
        }

        return header;
    }

    @Override
    public void invalidate() {
        viewCache.clear();
    }

}
