/*
 * Queues gift tasks so that up to two can run at once. nextTask starts the head when it is
 * waiting, or the second task when the head is still running, and starting the second sets busy.
 * finishTask marks matching running tasks finished by user and gift id and may clear busy; the
 * next nextTask call then drops up to two finished tasks from the head. Tasks move WAIT, RUNNING,
 * FINISHED through smallState only, and bigState is carried untouched. Every list operation is
 * synchronized on the queue.
 */
package com.fenmenix.myvideo.widget.gift;

import android.text.TextUtils;

import java.util.LinkedList;

public class GiftTaskQueue {
    public enum GiftSize {
        BIG, SMALL
    }

    public enum TaskState {
        RUNNING, WAIT, FINISHED
    }

    public enum QueueDirection {
        UP, DOWN
    }

    public static class GiftTask {
        public String id, giftId, giftName, giftPicUrl, giftPath, userId, userName, userPic;
        public int giftNum;
        public boolean hasBig, fromRight;
        public AnimationType particleType;
        public TaskState smallState = TaskState.WAIT;
        public TaskState bigState = TaskState.WAIT;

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

    private LinkedList<GiftTask> taskList = new LinkedList<>();

    /**
     * Set once a second task is running, which blocks nextTask until finishTask finds the finished
     * head followed by a waiting task or by nothing further.
     */
    public boolean busy = false;

    public synchronized void addTask(GiftTask task) {
        if (task != null) {
            taskList.add(task);
        }
    }

    /**
     * Scans from the head and marks every RUNNING task whose gift and user ids both match as
     * FINISHED. It passes over other tasks and stops at the first WAIT task, since nothing behind
     * that one has started. For example, finishing A in [RUNNING A, FINISHED B, WAIT C] gives
     * [FINISHED, FINISHED, WAIT].
     */
    public synchronized void finishTask(String userId, String giftId) {
        int i = 0;
        for (; i < taskList.size(); i++) {
            GiftTask t = taskList.get(i);
            if (TextUtils.equals(t.giftId, giftId) && TextUtils.equals(t.userId, userId) && t.smallState == TaskState.RUNNING) {
                taskList.get(i).smallState = TaskState.FINISHED;
            } else if (t.smallState == TaskState.WAIT) {
                break;
            }
        }
        // busy clears only when the finished tasks at the head are directly followed by a waiting
        // one or by nothing. For example, [FINISHED, RUNNING] keeps it set.
        if (taskList.size() > 1 && taskList.get(0).smallState == TaskState.FINISHED && taskList.get(1).smallState == TaskState.WAIT){
            busy = false;
        }
        if (taskList.size() > 1 && taskList.get(0).smallState == TaskState.FINISHED && taskList.get(1).smallState == TaskState.FINISHED && (taskList.size() == 2 || taskList.get(2).smallState == TaskState.WAIT)) {
            busy = false;
        }
    }

    public synchronized GiftTask nextTask() {
        if (!busy){
            // Two removals because both running tasks can be finished when busy clears. For
            // example, [FINISHED, FINISHED, WAIT C] becomes [WAIT C], and C starts below.
            if (taskList.size() > 0 && taskList.get(0).smallState == TaskState.FINISHED){
                taskList.remove(0);
            }
            if (taskList.size() > 0 && taskList.get(0).smallState == TaskState.FINISHED){
                taskList.remove(0);
            }
            // A waiting head starts with busy left false, so a second task may start beside it. A
            // running head with a waiting second task starts the second and sets busy: [RUNNING A,
            // WAIT B] returns B, and a third task then waits.
            if (taskList.size() > 0) {
                if (taskList.get(0).smallState == TaskState.WAIT) {
                    taskList.get(0).smallState = TaskState.RUNNING;
                    return taskList.get(0);
                } else if (taskList.size() > 1 && taskList.get(1).smallState == TaskState.WAIT) {
                    taskList.get(1).smallState = TaskState.RUNNING;
                    busy = true;
                    return taskList.get(1);
                }
            }
        }
        return null;
    }

    /**
     * Checks only the first three positions, so a waiting task further back gives false.
     */
    public synchronized boolean hasWaitingTask() {
        if (taskList.size() > 0) {
            if (taskList.get(0).smallState == TaskState.WAIT) {
                return true;
            } else if (taskList.size() > 1) {
                if (taskList.get(1).smallState == TaskState.WAIT) {
                    return true;
                } else if (taskList.size() > 2){
                    if (taskList.get(2).smallState == TaskState.WAIT) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Acts only when there are exactly two tasks and the head is finished: it drops the head and
     * returns the new head in any state. Otherwise it returns null, and busy is left unchanged.
     */
    public synchronized GiftTask advanceQueue() {
        GiftTask task = null;
        if (taskList.size() == 2) {
            if (taskList.get(0).smallState == TaskState.FINISHED) {
                taskList.remove(0);
                task = taskList.get(0);
            }
        }
        return task;
    }

    /**
     * Returns the first WAIT task found directly after a FINISHED one, checking the pairs (0,1),
     * (1,2) and (2,3) in that order, without changing any state.
     */
    public synchronized GiftTask peekNextWaiting() {
        if (taskList.size() > 0 && taskList.get(0).smallState == TaskState.FINISHED
                && taskList.size() > 1 && taskList.get(1).smallState == TaskState.WAIT) {
            return taskList.get(1);
        }else if (taskList.size() > 1 && taskList.get(1).smallState == TaskState.FINISHED
                && taskList.size() > 2 && taskList.get(2).smallState == TaskState.WAIT) {
            return taskList.get(2);
        }else if (taskList.size() > 2 && taskList.get(2).smallState == TaskState.FINISHED
                && taskList.size() > 3 && taskList.get(3).smallState == TaskState.WAIT) {
            return taskList.get(3);
        }
        return null;
    }

    public synchronized void clear(){
        taskList.clear();
        // Reset so that the next added task can start at once.
        busy = false;
    }
}
