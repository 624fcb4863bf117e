package com.fenmenix.myvideo.entity;

import java.util.ArrayList;

/**
 * A response whose result is an ArrayList of Friend entries, each one a full user record. Every
 * field is a String, counts and flags included, such as fansCount, videoCount, isAttention and
 * isLocked. Callers must parse them before doing arithmetic or boolean tests.
 */
public class RecommendFriendEntity extends BaseResult<ArrayList<RecommendFriendEntity.Friend>> {

    /**
     * Non-static inner class, so each instance is tied to an enclosing RecommendFriendEntity.
     */
    public class Friend {

        public String isEnabled;

        public String pic;

        public String name;

        public String modifyDate;

        public String activationCode;

        public String fansCount;

        public String isLocked;

        public String thirdUserame;

        public String password;

        public String platform;

        public String department;

        public String vipStat;

        public String signature;

        public String videoCount;

        /**
         * Follow flag kept as text; its values are not checked here.
         */
        public String isAttention;

        public String attentionCount;

        public String dataFrom;

        public String type;

        public String user;

        public String homePic;

        public String email;

        public String lockedDate;

        public String addr;

        public String id;

        public String loginIp;

        public String salt;

        public String creatorId;

        public String birthday;

        public String allVideoCount;

        public String stat;

        public String age;

        public String loginFailureCount;

        public String username;

        public String sex;

        public String loginDate;

        public String createDate;

        public String phone;

        public String thirdFrom;

    }
}
