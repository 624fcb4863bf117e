package com.fenmenix.myvideo.widget;

import android.view.View;

import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.CommentEntity;


/**
 * Forwards list item clicks to _lambda$initData$682, passing the view and position unchanged.
 */
final class LiveRoomControlView$$Lambda$2 implements OnRecycleItemClickListener {
    private final LiveRoomControlView arg$1;

    private LiveRoomControlView$$Lambda$2(LiveRoomControlView liveRoomControlView) {
        this.arg$1 = liveRoomControlView;
    }

    private static OnRecycleItemClickListener get$Lambda(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlView$$Lambda$2(liveRoomControlView);
    }

    public static OnRecycleItemClickListener lambdaFactory$(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlView$$Lambda$2(liveRoomControlView);
    }

    @Override // com.fenmenix.myvideo.callback.OnRecycleItemClickListener
    public void onItemClick(View view, int position, Object item) {
        // The item must be a CommentEntity or null. Any other type throws ClassCastException.
        this.arg$1._lambda$initData$682(view, position, (CommentEntity) item);
    }
}
