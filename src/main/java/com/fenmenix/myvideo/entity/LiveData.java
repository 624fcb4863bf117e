/*
 * Plain holder of display fields for one item, including a live flag.
 */
package com.fenmenix.myvideo.entity;

public class LiveData {
    public String content;
    public String id;
    public String pic;
    public boolean isLive;
    public String bottomPic;
    public String bottomStr;
}
