package com.fenmenix.myvideo.util;

/** Told when a pulled-down list asks to reload. */
public interface RefreshCallback {

    void onRefresh();
}
