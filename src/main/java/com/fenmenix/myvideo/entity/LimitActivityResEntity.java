/*
 * Serializable set of activity strings: ids, description, tags, title and several image paths.
 * Implementing Serializable lets Java serialization write whole instances.
 */
package com.fenmenix.myvideo.entity;

import java.io.Serializable;

public class LimitActivityResEntity implements Serializable {
    public String actionBarbg;
    public String activityId;
    public String description;
    public String tags;
    public String headPath;
    public String title;
    public String bottomRecordingbg;
    public String bottomPreviewbg;

    @Override
    public String toString() {
        // Prints seven of the eight fields; title is not included.
        return "LimitActivityResEntity{" +
                "actionBarbg='" + actionBarbg + '\'' +
                ", bottomRecordingbg='" + bottomRecordingbg + '\'' +
                ", bottomPreviewbg='" + bottomPreviewbg + '\'' +
                ", activityId='" + activityId + '\'' +
                ", description='" + description + '\'' +
                ", tags='" + tags + '\'' +
                ", headPath='" + headPath + '\'' +
                '}';
    }
}
