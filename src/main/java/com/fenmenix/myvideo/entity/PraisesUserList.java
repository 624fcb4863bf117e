/*
 * Wraps users in praisesList, each with an id, name, pic and signature, and an isAttention value
 * that can be changed in place.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class PraisesUserList {

    private List<PraisesListEntity> praisesList;

    public List<PraisesListEntity> getPraisesList() {
        return praisesList;
    }

    public static class PraisesListEntity {
        private long id;
        private String name;
        private String pic;
        private String signature;
        /**
         * An Integer, not an int, so it is null when never set; unboxing that null into an int
         * throws NullPointerException.
         */
        private Integer isAttention;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getSignature() {
            return signature;
        }

        /** 0 = not followed, 1 = followed, 2 = both follow each other. */
        public Integer getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(Integer isAttention) {
            this.isAttention = isAttention;
        }
    }
}
