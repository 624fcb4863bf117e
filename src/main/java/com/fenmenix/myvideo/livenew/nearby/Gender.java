/*
 * Gender filter values; FEMALE, MALE and UNKNOW carry NearbyApi's sex codes, and ALL is -1.
 */
package com.fenmenix.myvideo.livenew.nearby;

public enum  Gender {
    ALL(-1),
    FEMALE(0),
    MALE(1),
    UNKNOW(2);

    public int gender;

    Gender(int gender) {
        this.gender = gender;
    }
}
