package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

import java.util.List;

public class AttentionListEntity implements ViewMarker {

    public List<AttentionEntity> attentionList;

    /** Fields of one row when the answer lists the rows themselves (AttentionListResponse.result). */
    public String name;
    public String pic;
    public String isAttention;
    public String attentionId;
    public String monthPopularity;
    public String vstat;

    /**
     * Non-static inner class, so creating one needs an enclosing AttentionListEntity instance.
     */
    public class AttentionEntity implements ViewMarker {

        public String area;
        public String name;
        public String createDate;
        public String pic;
        public String isAttention;
        public String prefix;
        public String isLive;
        public String roomId;
        public String attentionId;
        public String sex;
        public String mname;
        public String lv;

        /**
         * Only id and attention are private with accessors; the other fields are public Strings.
         */
        private long id;
        private int attention;//关注状态 1--已关注(取消)，0--关注

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getAttention() {
            return attention;
        }

        public void setAttention(int attention) {
            this.attention = attention;
        }
    }
}
