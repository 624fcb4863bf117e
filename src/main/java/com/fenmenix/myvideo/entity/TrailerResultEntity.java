package com.fenmenix.myvideo.entity;

//点击预告接口的返回实体
public class TrailerResultEntity extends BaseResult<TrailerResultEntity.ResultEntity> {

    public static class ResultEntity {

        public String createDate;
        public String modifyDate;
        public String id;
        public String liveNoticeId;
        public String creatorId;
        public String dataFrom;
        /**
         * user is a MoticeUserEntity, not the UserInfoData used by the other trailer types.
         */
        public MoticeUserEntity user;
    }
}
