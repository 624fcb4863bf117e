package com.fenmenix.myvideo.utils.share;

/** Progress of one share on the older share path. */
public interface ShareListener {

    void onStart();

    void onComplete(ShareType type);

    void onError(String error);
}
