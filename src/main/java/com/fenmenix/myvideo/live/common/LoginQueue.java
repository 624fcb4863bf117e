/*
 * Queues users who enter a live room so they are shown one at a time: check canShowNext, take the
 * user with next, then call finishCurrent when its display ends. Every method locks the queue
 * object, and null users are never queued.
 */
package com.fenmenix.myvideo.live.common;

import java.util.LinkedList;

/**
 * 进场用户排队：一次只显示一个，当前的结束后才取下一个
 */
public class LoginQueue {

    private final LinkedList<LoginUserInfo> users = new LinkedList<>();
    private LoginUserInfo current;

    public synchronized void add(LoginUserInfo userInfo) {
        if (userInfo != null) {
            users.add(userInfo);
        }
    }

    public synchronized boolean canShowNext() {
        return current == null && !users.isEmpty();
    }

    public synchronized LoginUserInfo next() {
        // Replaces current without checking it; on an empty queue current becomes null.
        current = users.poll();
        return current;
    }

    public synchronized void finishCurrent() {
        current = null;
    }

    public static class LoginUserInfo {
        public String userName;
        public String nobilityName;
        public int nobilityId;
        public int levelId;
    }
}
