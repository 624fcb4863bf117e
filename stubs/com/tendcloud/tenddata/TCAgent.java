// Stand-in for TalkingData (not served): takes the calls and does nothing visible.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public final class TCAgent {
    /**
     * Nothing here reads this flag, so setting it turns on no logging, unlike in TalkingData.
     */
    public static boolean LOG_ON = false;

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channelId) {
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> map) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
