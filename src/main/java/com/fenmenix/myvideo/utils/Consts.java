package com.fenmenix.myvideo.utils;

/** Handler message codes of the online music list. */
public class Consts {

    public static final int UI_NO_MUSIC = 0x101;
    public static final int UI_NO_NETWORK = 0x102;
    public static final int UI_MUSIC_LOADED = 0x103;
    public static final int MSG_TYPE_START_DOWNLOAD = 0x104;
}
