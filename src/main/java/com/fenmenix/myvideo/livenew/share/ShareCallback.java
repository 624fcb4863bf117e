/*
 * Hook that ShareHelper runs just before handing an entity to ShareUtils.
 */
package com.fenmenix.myvideo.livenew.share;

public interface ShareCallback {
    void onBeforeShare();
}
