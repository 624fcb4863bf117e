/*
 * Holds the reply to a room check: BaseResult wraps one Result, which carries the live flag, the
 * user, guardians, room data and the mute duration.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.live.guardians.GuardiansEntity;
import com.fenmenix.myvideo.page.discovery.mode.GameHallEntity;

import java.io.Serializable;

/**
 * 判断房间号对不对
 */
public class ISLiveEntity extends BaseResult<ISLiveEntity.Result> implements
        Serializable {

    public class Result implements Serializable {
        /**
         * These codes are Strings, so compare them with equals, not ==.
         */
        public static final String LIVE_OVER = "0"; //直播已结束
        public static final String LIVE_ANCHOR_BLOCKED = "2"; //主播被屏蔽

        public String isLive;

        public GameHallEntity.User user;
        public GuardiansEntity guardians;
        public RoomInfo room;
        public RoomInfo roomInfo;
        //禁言持续时间
        public String muteDuration;
        public String notice;
    }
}
