/*
 * Carries a tag's label, background URL and join count, all set by its only constructor.
 */
package com.fenmenix.myvideo.entity;

public class NewTagEntity {
    public String labelName;
    public String bgUrl;
    public int joinCount;
    public NewTagEntity(String labelName, String bgUrl, int joinCount) {
        this.labelName = labelName;
        this.bgUrl = bgUrl;
        this.joinCount = joinCount;
    }
}
