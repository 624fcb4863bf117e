/*
 * Receives loaded tracks; isRefresh says whether to replace the list or append to it.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import com.fenmenix.myvideo.livenew.nearby.entity.TrackEntity;

import java.util.List;

public interface TrackListCallback {

    void showTracks(List<TrackEntity> content, boolean isRefresh);

}
