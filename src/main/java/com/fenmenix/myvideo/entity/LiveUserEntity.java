/*
 * Holds a live-room user's profile as raw strings, a few ints and a badge list, inside the nested
 * ResultEntity; the outer LiveUserEntity declares no members of its own. Only isFobidden() carries
 * logic, turning the string flag of the same name into a boolean.
 */
package com.fenmenix.myvideo.entity;

import android.text.TextUtils;

import java.util.List;

public class LiveUserEntity {

    public static class ResultEntity {
        public String allReceive;

        public String mname;

        public String isOffcialUser;

        public String levelId;

        public String name;

        public String isBlackList;

        public String sex;

        public String signature;

        public String allCost;

        public String isRoomControl;

        /**
         * An int, unlike levelId, which is kept as a String.
         */
        public int anchorLevelId;

        public List<Medal> medal;

        public String localUserIsControl;

        public String id;

        public String pic;

        public String setRoomControl;

        public String attentionCount;

        public String vipStat;

        public String fansCount;
        public String lv;
        public String nobilityId;

        /**
         * 主播是否被禁言,1是被禁言,0是正常
         */
        public String isFobidden;

        /**
         * 贵族名称
         */
        public String nobilityName;

        /**
         * 1代表关注，0没有
         */
        public String isAttention;

        public String prefix;

        /**
         * 				勋章信息:navy 和 cabinet 
         */
        public String medalName;
        
        /**
         * 		勋章信息: 勋章图片
         */
        public String medalPic;
        
        /**
         * 		勋章空间: 勋章坐标x,勋章坐标y
         */
        public String medalSpace;

        /**
         * Java keeps method and field names apart, so this method can share its name with the
         * String field. It returns true only when the field is exactly "1"; null, "", "0", " 1" or
         * any other value gives false.
         */
        public boolean isFobidden() {
            return !TextUtils.isEmpty(isFobidden) && TextUtils.equals("1", isFobidden);
        }
    }
}
