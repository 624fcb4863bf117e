/*
 * Drives drag-to-reorder for an ImageGridAdapter grid through ItemTouchHelper. A long press lets
 * any item except the final adapter position be dragged in all four directions. Each accepted move
 * is handed to the adapter's onItemMove, which reorders the data. Swiping is turned off.
 */
package com.fenmenix.myvideo.livenew.pictures.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.fenmenix.myvideo.livenew.pictures.adapter.ImageGridAdapter;

/**
 * 主要功能:RecyclerView item 拖拽调换位置 控制类
 */

public class PicturesDragCallback extends ItemTouchHelper.Callback{

    private ImageGridAdapter adapter;

    public PicturesDragCallback(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        // The last adapter position gets no drag flags, so it can never be picked up. For example,
        // with 4 items, position 3 stays fixed.
        if(viewHolder.getAdapterPosition() == adapter.getItemCount() - 1){
            dragFlags = 0;
        }else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags,0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder origin, RecyclerView.ViewHolder target) {
        // The dragged item may not be the fixed last position, and the target may not be the add
        // slot.
        if (origin.getAdapterPosition() == adapter.getItemCount() - 1
                || target.getAdapterPosition() >= adapter.getList().size()) {
            return false;
        }
        // The adapter reorders its own data here. Returning true tells ItemTouchHelper the swap
        // happened, so it keeps tracking the drag from the new position.
        adapter.onItemMove(origin.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Left empty because swipe flags are 0 and isItemViewSwipeEnabled returns false.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With a single item (the fixed last one), a long press starts no drag at all.
        return adapter.getItemCount() > 1;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
