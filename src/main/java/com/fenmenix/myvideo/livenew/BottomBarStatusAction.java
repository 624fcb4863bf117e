/*
 * RxBus action that casts each value posted under the bottom-bar event to Boolean and passes it to
 * updateNavVisibility, which shows or hides the bottom bar and live button together.
 */
package com.fenmenix.myvideo.livenew;

final class BottomBarStatusAction implements rx.functions.Action1 {
    private final MainPageActivity activity;

    private BottomBarStatusAction(MainPageActivity activity) {
        this.activity = activity;
    }

    private static rx.functions.Action1 newInstance(MainPageActivity root) {
        return new BottomBarStatusAction(root);
    }

    public static rx.functions.Action1 wrap(MainPageActivity root) {
        return new BottomBarStatusAction(root);
    }

    @Override
    public void call(Object value) {
        activity.updateNavVisibility((Boolean) value);
    }
}
