/*
 * Receives notice that an item moved from one list position to another.
 */
package com.fenmenix.myvideo.livenew.pictures.view;

public interface ItemMoveCallback {
    void onItemMove(int fromPosition, int toPosition);
}
