package com.fenmenix.myvideo.entity;

public class VideoPraiseEntity {

    private String id;
    /** Name and avatar of the user who praised, as the praise list gives them. */
    public String name;
    public String pic;

    public String getId() {
        return id;
    }
}
