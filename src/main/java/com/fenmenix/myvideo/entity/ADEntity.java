/*
 * Advert record kept in four public string fields with no accessors; toString joins all four into
 * one bracketed line.
 */
package com.fenmenix.myvideo.entity;

public class ADEntity {

    public String imgBasePath;
    public String operation;
    public String targetid;
    public String redirectUrl;

    @Override
    public String toString() {
        return "ADEntity [imgBasePath=" + imgBasePath + ", operation=" + operation
                + ", targetid=" + targetid + ", redirectUrl=" + redirectUrl + "]";
    }
}
