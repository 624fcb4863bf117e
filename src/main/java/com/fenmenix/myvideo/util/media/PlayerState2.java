/*
 * Four player states, each carrying an int code from 0 to 3.
 */
package com.fenmenix.myvideo.util.media;

/**
 * 播放器的状态.
 */
public enum  PlayerState2 {
    IDLE(0),
    LOADING(1),
    PLAY(2),
    PAUSE(3);

    int value;

    PlayerState2(int value) {
        this.value = value;
    }
}
