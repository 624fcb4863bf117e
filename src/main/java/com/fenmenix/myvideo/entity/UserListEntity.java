/*
 * Response to a keyword user search. Each Result mixes full profile fields with newer search
 * fields: id, name, pic, prefix, lv, mname, attention and a HighlightEntity. getLightId and
 * getName return the highlighted id or name when it is non-empty and fall back to the plain field
 * otherwise. matchingKeyWord checks a name for a keyword.
 */
package com.fenmenix.myvideo.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * @description: 关键字搜索返回用户的实体
 */
public class UserListEntity extends BaseResult<List<UserListEntity.Result>> {

    /**
     * Static nested; counts and flags such as fansCount, vipStat and stat are ints here, unlike
     * the string forms in RecommendFriendEntity.
     */
    public static class Result {

        public int allVideoCount;
        public boolean isEnabled;

        public String creatorId;

        public String modifyDate;

        public String credentialsSalt;

        public int fansCount;

        public boolean isLocked;

        /**
         * Not initialized, so it is null until assigned.
         */
        public List<Medal> medal;
        //微信
        public String thirdUserame;

        public String department;

        public String dayPopularity;
        public String monthPopularity;

        public int vipStat;

        public String signature;

        public int videoCount;

        /**
         * Public int follow flag, kept separately from the private attention field below.
         */
        public int isAttention;

        public String dataFrom;

        public String type;

        public String user;

        public String homePic;
        //邮箱
        public String email;

        public String lockedDate;

        public String addr;

        public String loginIp;
        //生日
        public String birthday;
        //用户状态  ( 0：禁用、1：启用)
        public int stat;

        public int age;

        public String loginFailureCount;

        //用户名
        public String username;
        //用户性别 F:女 ，M：男
        private String sex;

        public String loginDate;

        public String createDate;

        //手机号码
        public String phone;

        //微信
        public String thirdFrom;

        //关注
        public int attentionCount;

        public String createDateStr;

        public String modifyDateStr;

        //新关键字搜索
        private String id;
        private String name;
        private String pic;
        private String prefix;
        private String lv;
        private String mname;

        /**
         * Second follow flag, reached through getAttention and setAttention.
         */
        private int attention;
        /**
         * Optional highlighted id and name; when it is null the plain fields are used.
         */
        private HighlightEntity highlight;

        /**
         * Plain id and name holder read by getLightId and getName.
         */
        public static class HighlightEntity {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Raw id, without the highlight override that getLightId applies.
         */
        public String getId() {
            return id;
        }

        /**
         * TextUtils.isEmpty is true for null and zero length. So with highlight null, or a
         * highlight id of length 0, the plain id is returned; a highlight id "42" would win over
         * any plain id.
         */
        public String getLightId() {
            if(getHighlight() != null && !TextUtils.isEmpty(getHighlight().getId())){
               return getHighlight().getId();
            }
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * A non-empty highlight name wins, so after setName("a"), getName returns the highlight's
         * name rather than "a" whenever one is set.
         */
        public String getName() {
            if(getHighlight() != null && !TextUtils.isEmpty(getHighlight().getName())){
                return getHighlight().getName();
            }
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getAttention() {
            return attention;
        }

        public void setAttention(int attention) {
            this.attention = attention;
        }

        public HighlightEntity getHighlight() {
            return highlight;
        }

        public void setHighlight(HighlightEntity highlight) {
            this.highlight = highlight;
        }

        public String getLv() {
            return lv;
        }

        public void setLv(String lv) {
            this.lv = lv;
        }

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }
    }


    /**
     * When name is non-empty, keyWord must be non-null, since String.contains throws
     * NullPointerException on null.
     */
    public void matchingKeyWord(String keyWord,String name){
        if(!TextUtils.isEmpty(name) && name.contains(keyWord)){
           int start= name.indexOf(keyWord);
        }
    }

}
