/*
 * Holds a live room's song list as a public list of LiveRoomSongEntity items.
 */
package com.fenmenix.myvideo.widget.live.music.mode;

import com.fenmenix.myvideo.mvp.ViewMarker;

import java.util.List;

public class LiveRoomSongListEntity implements ViewMarker {
    public List<LiveRoomSongEntity> musicList;
}
