/*
 * Forwards analytics events to one of two SDKs, MobclickAgent or TCAgent, chosen per call by the
 * AnalyticsProvider argument, and always passes the application context from Appli. A null
 * provider matches neither branch, so nothing is reported. Page start and end tracking goes only
 * to TCAgent, whatever provider the event methods use.
 */
package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.Appli;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AnalyticsHelper {

    public enum AnalyticsProvider {
        UMENG, TALKINGDATA
    }

    public static void reportEvent(AnalyticsProvider provider, String event) {
        if (provider == AnalyticsProvider.UMENG) {
            MobclickAgent.onEvent(Appli.getContext(), event);
        } else if (provider == AnalyticsProvider.TALKINGDATA) {
            TCAgent.onEvent(Appli.getContext(), event);
        }
    }

    public static void reportEventWithLabel(AnalyticsProvider provider, String event, String label) {
        if (provider == AnalyticsProvider.UMENG) {
            MobclickAgent.onEvent(Appli.getContext(), event, label);
        } else if (provider == AnalyticsProvider.TALKINGDATA) {
            TCAgent.onEvent(Appli.getContext(), event, label);
        }
    }

    public static void reportEventWithCount(AnalyticsProvider provider, String event, int count) {
        if (provider == AnalyticsProvider.UMENG) {
            // MobclickAgent gets the count as a numeric value with no attribute map, while TCAgent
            // gets it as label text, so a count of 5 becomes the label "5".
            MobclickAgent.onEventValue(Appli.getContext(), event, null, count);
        } else if (provider == AnalyticsProvider.TALKINGDATA) {
            TCAgent.onEvent(Appli.getContext(), event, "" + count);
        }
    }

    public static void reportEventWithMap(AnalyticsProvider provider, String event, String label, Map map) {
        if (provider == AnalyticsProvider.UMENG) {
            // The map reaches only TCAgent; this branch sends just the event and the label.
            MobclickAgent.onEvent(Appli.getContext(), event, label);
        } else if (provider == AnalyticsProvider.TALKINGDATA) {
            TCAgent.onEvent(Appli.getContext(), event, label, map);
        }
    }

    public static void onPageStart(String s){
        TCAgent.onPageStart(Appli.getContext(),s);
    }

    public static void onPageEnd(String s){
        TCAgent.onPageEnd(Appli.getContext(),s);
    }
}
