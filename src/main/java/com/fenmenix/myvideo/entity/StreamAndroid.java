package com.fenmenix.myvideo.entity;

import java.io.Serializable;

/**
 * Streaming settings for Android from the server: bitrates and the y value of the resolution.
 */
public class StreamAndroid implements Serializable {

    private int rateMax;
    private int rateMin;
    private int rateRecommed;
    private int y;

    public int getRateMax() {
        return rateMax;
    }

    public int getRateMin() {
        return rateMin;
    }

    public int getRateRecommed() {
        return rateRecommed;
    }

    public int getY() {
        return y;
    }
}
