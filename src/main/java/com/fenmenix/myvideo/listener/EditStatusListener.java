package com.fenmenix.myvideo.listener;

/**
 * Told when the selection of a list in edit mode changes.
 */
public interface EditStatusListener {
    void onEditStatusChanged(boolean editMode);
}
