/*
 * Hands out buffered entries one at a time. Only the head of the list is ever handed out, and the
 * busy flag blocks a second take until the current entry is finished.
 */
package com.fenmenix.myvideo.widget.live;

import com.fenmenix.myvideo.widget.gift.GiftTaskPool;

import java.util.ArrayList;

public class BufferQueue {
    private ArrayList<BufferEntry> entries;
    public boolean busy;

    public BufferQueue() {
        entries = new ArrayList<>();
    }

    public synchronized void enqueue(BufferEntry task) {
        if (task != null) {
            entries.add(task);
        }
    }

    /**
     * Marks the head FINISHED and closes its buffer; the entry itself is removed only on the next
     * takeNext call.
     */
    public synchronized void finishCurrent() {
        if (entries.size() > 0) {
            entries.get(0).status = GiftTaskPool.PoolTaskState.FINISHED;
            entries.get(0).buffer.close();
            busy = false;
        }
    }

    /**
     * Drops a finished head, then claims the new head if it is WAIT. Example: head FINISHED
     * followed by a WAIT entry, so the first is removed and the second is returned as RUNNING.
     * Returns null while busy or when the head is not WAIT.
     */
    public synchronized BufferEntry takeNext() {
        if (busy) return null;
        if (entries.size() > 0 && entries.get(0).status == GiftTaskPool.PoolTaskState.FINISHED) {
            entries.remove(0);
        }
        if (entries.size() > 0 && entries.get(0).status == GiftTaskPool.PoolTaskState.WAIT) {
            entries.get(0).status = GiftTaskPool.PoolTaskState.RUNNING;
            busy = true;
            return entries.get(0);
        }
        return null;
    }
}
