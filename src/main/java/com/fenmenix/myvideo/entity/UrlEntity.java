/*
 * A read-only pair of a type string and a URL string.
 */
package com.fenmenix.myvideo.entity;

public class UrlEntity {

    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
