/*
 * A synchronized FIFO of effect items that plays one at a time. The head stays in the list while
 * it plays and is only marked FINISHED by finishCurrent, which also clears busy. takeNextWaiting
 * discards a finished head and hands out the next WAIT head, setting busy so no second item is
 * taken until finishCurrent. For example, with [A FINISHED, B WAIT] and busy false, it removes A,
 * returns B and sets busy.
 */
package com.fenmenix.myvideo.live.common;

import java.util.LinkedList;

public class ShareQueue {

    public enum QueueState {
        RUNNING, WAIT, FINISHED
    }

    public static class QueueItem {
        public QueueState state = QueueState.WAIT;
        public String effects;
        public String userName;
    }

    private LinkedList<QueueItem> items = new LinkedList<>();

    /**
     * Public and unsynchronized when read or written from outside, unlike the methods here.
     */
    public boolean busy = false;

    public synchronized void enqueue(QueueItem item) {
        if (item != null) {
            items.add(item);
        }
    }

    /**
     * Marks the head finished but leaves it in place; removal happens on the next take or
     * peekNextAfterFinished.
     */
    public synchronized void finishCurrent() {
        if (items.size() > 0) {
            items.get(0).state = QueueState.FINISHED;
            busy = false;
        }
    }

    /**
     * 获取下一个等待播放的特效
     *
     * @return 正在播放或没有等待的特效时返回null
     */
    public synchronized QueueItem takeNextWaiting() {
        // At most one item is out at a time.
        if (busy) {
            return null;
        }
        // Only one finished head is removed per call, so a second finished item stays at the head
        // and blocks the WAIT check below.
        if (items.size() > 0 && items.get(0).state == QueueState.FINISHED) {
            items.remove(0);
        }
        if (items.size() > 0 && items.get(0).state == QueueState.WAIT) {
            busy = true;
            return items.get(0);
        }
        return null;
    }

    /**
     * 列表里正好剩两个且第一个已播放完时，移除第一个并返回下一个.
     */
    public synchronized QueueItem peekNextAfterFinished() {
        // Fires only for exactly two items, and does not change busy or the returned item's state.
        if (items.size() == 2 && items.get(0).state == QueueState.FINISHED) {
            items.remove(0);
            return items.get(0);
        }
        return null;
    }

    public synchronized boolean hasItems() {
        return items.size() > 0;
    }

    /**
     * 完成了列表里面的第一个，但后面的第一个还没有状态更新
     */
    public synchronized QueueItem peekPending() {
        // Read-only: nothing is removed or marked.
        if (items.size() > 0 && items.get(0).state == QueueState.FINISHED
                && items.size() > 1 && items.get(1).state == QueueState.WAIT) {
            return items.get(1);
        }
        return null;
    }

    public synchronized void clear() {
        items.clear();
        busy = false;
    }
}
