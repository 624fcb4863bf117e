/*
 * Response whose BaseResult payload is a single ResultEntity. That entity holds ids, times, type,
 * status, description, sourceId, integralNum and integralSum, all as strings.
 */
package com.fenmenix.myvideo.entity;

public class ReceiveIntegralDetaillEntity extends BaseResult<ReceiveIntegralDetaillEntity.ResultEntity> {

    public static class ResultEntity {
        public String id;

        public String createTime;

        public String modifyTime;

        public String userId;

        public String type;

        public String status;

        public String description;

        public String sourceId;

        public String integralNum;

        public String createDate;

        public String integralSum;

        /**
         * Prints every field, but quotes only createTime, modifyTime, description and createDate;
         * the rest appear bare even though they are strings too.
         */
        @Override
        public String toString() {
            return "ResultEntity{" +
                    "id=" + id +
                    ", createTime='" + createTime + '\'' +
                    ", modifyTime='" + modifyTime + '\'' +
                    ", userId=" + userId +
                    ", type=" + type +
                    ", status=" + status +
                    ", description='" + description + '\'' +
                    ", sourceId=" + sourceId +
                    ", integralNum=" + integralNum +
                    ", createDate='" + createDate + '\'' +
                    ", integralSum=" + integralSum +
                    '}';
        }
    }
}
