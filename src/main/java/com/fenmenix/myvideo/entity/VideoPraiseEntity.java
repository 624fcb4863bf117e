package com.fenmenix.myvideo.entity;

public class VideoPraiseEntity {

    private String id;

    public String getId() {
        return id;
    }
}
