package com.fenmenix.myvideo.entity;

/**
 * One day's sign-in entry: its date and the points earned, both as strings.
 */
public class SignDetailsListEntity {
    public String date;
    public String integral;
}
