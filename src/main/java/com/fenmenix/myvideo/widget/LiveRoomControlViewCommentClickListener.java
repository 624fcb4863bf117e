/*
 * Bridges the comment list's item-click callback to the held view. Create builds a new listener on
 * each call, and each listener keeps its view reachable for as long as the list holds it.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.CommentEntity;


/**
 * Forwards list item clicks to onCommentClick, passing the view and position unchanged.
 */
final class LiveRoomControlViewCommentClickListener implements OnRecycleItemClickListener {
    /**
     * Because this field is named view, the clicked-view parameter of onItemClick shadows it, so
     * the field must be reached through this.
     */
    private final LiveRoomControlView view;

    private LiveRoomControlViewCommentClickListener(LiveRoomControlView liveRoomControlView) {
        this.view = liveRoomControlView;
    }

    private static OnRecycleItemClickListener of(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlViewCommentClickListener(liveRoomControlView);
    }

    public static OnRecycleItemClickListener create(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlViewCommentClickListener(liveRoomControlView);
    }

    @Override // com.fenmenix.myvideo.callback.OnRecycleItemClickListener
    public void onItemClick(View view, int position, Object item) {
        // The untyped item is cast to CommentEntity. An item of another type throws
        // ClassCastException before onCommentClick runs, while null passes through.
        this.view.onCommentClick(view, position, (CommentEntity) item);
    }
}
