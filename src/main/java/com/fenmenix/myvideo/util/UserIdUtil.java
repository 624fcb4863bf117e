package com.fenmenix.myvideo.util;

/** Records the signed-in user's id for crash reports (BuglyHelper). */
public class UserIdUtil {

    public static void save(String userId) {
        BuglyHelper.setUserId(userId);
    }
}
