package com.fenmenix.myvideo.entity;

import java.util.List;

/**
 * Recommended users, held in two places with the same element type: the inherited result list and
 * the separate userList field.
 */
public class RecommendUserEntity extends BaseResult<List<RecommendUserEntity.ResultEntity>>{
    /**
     * Separate from the inherited result; nothing here copies between them.
     */
    public List<ResultEntity> userList;
    public class ResultEntity {

        public String isLive;

        public String liveRoom;

        public String pic;

        public String id;

        public String prefix;

        public String name;

        public String lv;

        //上右侧显示
        public String mname;


    }

}
