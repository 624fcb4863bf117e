/*
 * Queues gift tasks in arrival order and hands them out one at a time. nextTask returns the head
 * only while busy is false, and it sets busy when it does. finishTask(SMALL) marks the head
 * finished and clears busy, and the next nextTask call drops that head and offers the following
 * task. Only smallState drives this flow; bigState is carried but not written here. The list is
 * touched only inside synchronized methods.
 */
package com.fenmenix.myvideo.widget.gift;

import java.util.LinkedList;

public class GiftTaskPool {
    public enum GiftTaskSize {
        BIG, SMALL
    }

    public enum PoolTaskState {
        RUNNING, WAIT, FINISHED
    }

    public static class PoolGiftTask {
        public String id, giftId, giftName, giftPicUrl, giftPath, userId, userName, userPic,nobilityName;
        public int nobilityId,giftNum, levelId;
        public boolean hasBig, fromRight;
        public AnimationType particleType;
        public PoolTaskState smallState = PoolTaskState.WAIT;
        public PoolTaskState bigState = PoolTaskState.WAIT;

        @Override
        public String toString() {
            return "GiftTask{" +
                    "id='" + id + '\'' +
                    ", giftId='" + giftId + '\'' +
                    ", giftName='" + giftName + '\'' +
                    ", giftPic='" + giftPicUrl + '\'' +
                    ", giftPath='" + giftPath + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userPic='" + userPic + '\'' +
                    ", giftNum=" + giftNum +
                    ", isHasBig=" + hasBig +
                    ", fromRight=" + fromRight +
                    ", particleAnimationType=" + particleType +
                    ", smallState=" + smallState +
                    ", bigState=" + bigState +
                    '}';
        }
    }

    private LinkedList<PoolGiftTask> taskList = new LinkedList<>();

    /**
     * True from the moment nextTask hands out the head until finishTask(SMALL) or clear resets it.
     */
    public boolean busy = false;

    public synchronized void addTask(PoolGiftTask task) {
        if (task != null) {
            taskList.add(task);
        }
    }

    /**
     * Marks whatever task is at the head, not one chosen by identity. BIG leaves both the state
     * and busy unchanged, and an empty list does nothing.
     */
    public synchronized void finishTask(GiftTaskSize size) {
        if (taskList.size() > 0) {
            if (size == GiftTaskSize.SMALL) {
                taskList.get(0).smallState = PoolTaskState.FINISHED;
                busy = false;
            }
        }
    }

    public synchronized PoolGiftTask nextTask() {
        if (!busy) {
            // A handed-out task keeps smallState WAIT while it runs, so only busy stops nextTask
            // from returning it twice.
            if (taskList.size() > 0 && taskList.get(0).smallState == PoolTaskState.FINISHED) {
                taskList.remove(0);
            }
            if (taskList.size() > 0 && taskList.get(0).smallState == PoolTaskState.WAIT) {
                busy = true;
                return taskList.get(0);
            }
        }
        return null;
    }

    /**
     * Acts only when there are exactly two tasks and the head is finished: it drops the head and
     * returns the new head in whatever state it is in. Otherwise it returns null. busy is left as
     * it was.
     */
    public synchronized PoolGiftTask advanceQueue() {
        PoolGiftTask task = null;
        if (taskList.size() == 2) {
            if (taskList.get(0).smallState == PoolTaskState.FINISHED) {
                taskList.remove(0);
                task = taskList.get(0);
            }
        }
        return task;
    }

    /**
     * Finished tasks still at the head count, so this can be true when nothing is left to run.
     */
    public synchronized boolean hasTasks() {
        if (taskList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns, without removing it or changing any state, the second task only when it waits
     * behind a finished head.
     */
    public synchronized PoolGiftTask peekNextWaiting() {
        if (taskList.size() > 0 && taskList.get(0).smallState == PoolTaskState.FINISHED) {
            if (taskList.size() > 1) {
                if (taskList.get(1).smallState == PoolTaskState.WAIT) {
                    return taskList.get(1);
                }
            }
        }
        return null;
    }

    public synchronized void clear(){
        taskList.clear();
        busy = false;
    }
}
