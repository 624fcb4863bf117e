/*
 * Callbacks through which track rows report what the user did to a track: open, share, like,
 * comment, more menu, poster tap and photo tap.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import android.view.View;

import com.fenmenix.myvideo.livenew.nearby.entity.TrackEntity;

public interface TrackActionListener {

    void onItemClick(TrackEntity data);

    void onShare(TrackEntity data);

    void onLike(TrackEntity data);

    void onComment(TrackEntity data);

    void onMoreClick(TrackEntity data);

    void onUserClick(long userId);

    void onPhotoClick(TrackEntity data, int index, View clickedView);
}
