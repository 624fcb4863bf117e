package com.fenmenix.myvideo.entity;

//得到预告房间数据的请求返回实体类
public class TrailerRoomRespone extends BaseResult<TrailerRoomRespone.TrailerRoomEntity>{

    public class TrailerRoomEntity {


        /**
         * 预告当前是否开播
         */
        public String isLive;

        /**
         * 预告标题
         */
        public String notice;

        /**
         * Full room details, including stream URLs and anchor data.
         */
        public RoomInfo roomInfo;

    }
}
