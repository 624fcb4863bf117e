/*
 * Plain id, description and tags holder; toString quotes each value, so an unset field prints as
 * id='null'.
 */
package com.fenmenix.myvideo.entity;

public class ActivityEntity {

    public String id;
    public String description;
    public String tags;

    @Override
    public String toString() {
        return "ActivityEntity{" +
                "id='" + id + '\'' +
                ", description='" + description + '\'' +
                ", tags='" + tags + '\'' +
                '}';
    }
}
