/*
 * Serializes the playback of gift animations. Each task holds a small animation, an optional big
 * one, and one state per counted part, and only the head of the queue can run. getTask starts the
 * head when all its states are waiting, or removes a finished head and starts the next one, then
 * sets isLock so later calls return null. finishTask marks the small or big part finished and
 * clears isLock once every part is done. clearTask empties the queue and unlocks it.
 */
package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.widget.gift.GiftBlackAnimView;
import com.fenmenix.myvideo.widget.gift.GiftPlay;

import java.util.LinkedList;
import java.util.UUID;

/**
 * 队列类
 */
public class TaskQueue {

    private LinkedList<Task> queue = new LinkedList<>();

    /**
     * True while the head task is running; getTask returns null until finishTask or clearTask
     * resets it.
     */
    public boolean isLock = false;

    /**
     * 入队
     *
     * @param ishow
     */
    public synchronized void addTask(Task ishow) {
        if (ishow != null) {
            queue.add(ishow);
        }
    }

    /**
     * 每一个任务完成之后.自动回调.记录完成的状态
     */
    public synchronized void finishTask(SIZE size) {
        if (queue.size() > 0) {
            // The big state is at index 1 and the small state at index 0. A BIG finish counts only
            // for a two-part task and is ignored for a small-only task.
            if (size == SIZE.BIG && queue.get(0).taskNum == 2) {
                queue.get(0).stateList.set(1, STATE.FINISHED);
            } else if (size == SIZE.SMALL) {
                queue.get(0).stateList.set(0, STATE.FINISHED);
            }

            int num = 0;
            for (int i = 0; i < queue.get(0).stateList.size(); i++) {
                if (queue.get(0).stateList.get(i) == STATE.FINISHED) {
                    num++;
                }
            }
            // For example, a task with both parts unlocks only after SMALL and BIG are both
            // reported; a small-only task unlocks after SMALL.
            if (num == queue.get(0).taskNum) {
                isLock = false;
            }
        }
    }

    /**
     * * 获取当前的动画或者礼物 * 1 判断任务是否完成.若完成删除该任务.否则返回 * 2 若任务为等待的 .变为执行中,返回该任务 *
     */
    public synchronized Task getTask() {
        if (isLock) {
            return null;
        }

        if (queue.size() > 0) {
            Task task = queue.get(0);
            int num1 = 0;
            int num2 = 0;
            for (int i = 0; i < task.stateList.size(); i++) {
                if (task.stateList.get(i) == STATE.FINISHED) {
                    num1++;
                }
                if (task.stateList.get(i) == STATE.WAIT) {
                    num2++;
                }
            }
            // A finished head is removed, and the next task, if there is one, is started in the
            // same call.
            if (num1 == task.taskNum) {
                queue.remove(task);
                if (queue.size() > 0) {
                    task = queue.get(0);
                    for (int i = 0; i < task.stateList.size(); i++) {
                        // Every state of the new head is set to RUNNING, whatever it was before.
                        queue.get(0).stateList.set(i, STATE.RUNNING);
                    }
                    isLock = true;
                } else {
                    task = null;
                }
            } else if (num2 == task.taskNum) {
                for (int i = 0; i < task.stateList.size(); i++) {

                    queue.get(0).stateList.set(i, STATE.RUNNING);
                }
                isLock = true;
            } else {
                task = null;
            }

            return task;
        }
        return null;
    }

    /**
     * 清空任务
     */
    public synchronized void clearTask() {
        queue.clear();
        isLock = false;
    }

    public enum STATE {
        RUNNING, WAIT, FINISHED
    }

    public enum SIZE {
        BIG, SMALL
    }

    public class Task {

        public LinkedList<Object> taskList;

        public LinkedList<STATE> stateList;

        public String taskId = UUID.randomUUID().toString();

        public int taskNum;//显示的个数

        /**
         * Task
         * * @param smallShow 不确定显示什么，传null
         * * @param bigShow 不确定显示什么，传null
         */
        public Task(GiftBlackAnimView.GiftAnimData smallShow, GiftPlay bigShow) {
            if (bigShow != null) {
                taskNum = 2;
            } else {
                taskNum = 1;
            }
            taskList = new LinkedList<Object>();
            stateList = new LinkedList<STATE>();
            taskList.add(smallShow);
            taskList.add(bigShow);
            for (int i = 0; i < taskNum; i++) {
                stateList.add(STATE.WAIT);
            }
        }
    }
}
