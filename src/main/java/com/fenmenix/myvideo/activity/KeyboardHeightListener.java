package com.fenmenix.myvideo.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewGroup;

/**
 * Watches the layout of VideoCommentActivity: the keyboard counts as shown when it covers more
 * than 100 px, and an open emoji panel takes its height.
 */
final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final VideoCommentActivity activity;
    private final View parent;

    KeyboardHeightListener(VideoCommentActivity activity, View parent) {
        this.activity = activity;
        this.parent = parent;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        parent.getWindowVisibleDisplayFrame(visible);
        int covered = parent.getRootView().getHeight() - visible.bottom;
        activity.keyboardVisible = covered > 100;
        if (activity.keyboardVisible && activity.emojiPopup != null && activity.emojiPopup.isShowing()) {
            activity.emojiPopup.update(ViewGroup.LayoutParams.MATCH_PARENT, covered);
        }
    }
}
