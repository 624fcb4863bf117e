/*
 * Pairs a live-activity flag String with its activity details; toString prints both, nesting the
 * LiveAndNormalInfo text.
 */
package com.fenmenix.myvideo.entity;

public class LiveAndNormalEntity {
    public String isLiveActivity;
    public LiveAndNormalInfo activityInfo;

    @Override
    public String toString() {
        return "LiveAndNormalEntity{" +
                "isLiveActivity='" + isLiveActivity + '\'' +
                ", activityInfo=" + activityInfo +
                '}';
    }
}
