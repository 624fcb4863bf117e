package com.fenmenix.myvideo.widget.live;

import com.fenmenix.myvideo.widget.gift.GiftTaskPool;

public class BufferEntry {
    c.c_2 buffer;
    GiftTaskPool.PoolTaskState status;

    /**
     * Starts as WAIT so BufferQueue.takeNext can start it.
     */
    BufferEntry(c.c_2 b) {
        buffer = b;
        status = GiftTaskPool.PoolTaskState.WAIT;
    }
}
