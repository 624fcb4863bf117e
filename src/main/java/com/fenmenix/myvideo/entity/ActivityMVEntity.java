/*
 * Holds a single zipUrl string and nothing else.
 */
package com.fenmenix.myvideo.entity;

public class ActivityMVEntity {

    public String zipUrl;

}
