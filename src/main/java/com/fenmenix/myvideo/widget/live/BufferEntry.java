/*
 * Wraps an okio Buffer with a task state that starts at WAIT, so BufferQueue can track its
 * progress.
 */
package com.fenmenix.myvideo.widget.live;

import com.fenmenix.myvideo.widget.gift.GiftTaskPool;

public class BufferEntry {
    okio.Buffer buffer;
    GiftTaskPool.PoolTaskState status;

    BufferEntry(okio.Buffer b) {
        buffer = b;
        status = GiftTaskPool.PoolTaskState.WAIT;
    }
}
