/*
 * Holds a list of live-room entries, each a plain set of public string fields for creator, room,
 * anchor name, picture and online count.
 */
package com.fenmenix.myvideo.live.pull.data;

import java.util.List;

public class RecLiveRoomTop {

    public List<RecLiveRoomEntity> list;

    public class RecLiveRoomEntity{
        public String creatorId;
        public String roomId;
        public String anchorName;
        public String roomPic;
        public String onlineNumber;
    }
}
