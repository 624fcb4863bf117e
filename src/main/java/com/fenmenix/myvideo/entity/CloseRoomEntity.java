/*
 * Holds a list of per-viewer rows; the row class entity is inner and non-static, so it needs an
 * enclosing CloseRoomEntity.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class CloseRoomEntity {

    public List<entity> list;

    public class entity {
        public String isAttention;

        public String viewerId;  //观众id

        public String consumePoints;  //观众消耗积分
        public String anchorId;
        public String name;
        public String pic;
    }
}
