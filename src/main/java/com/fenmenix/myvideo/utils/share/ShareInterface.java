package com.fenmenix.myvideo.utils.share;

/** One platform's share: sends the request and reports to the listener. */
public interface ShareInterface {

    void sendReq(ShareListener listener);
}
