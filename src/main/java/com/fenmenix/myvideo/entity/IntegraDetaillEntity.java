/*
 * Describes the points detail reply: BaseResult holds one ResultEntity with a sum and a list of
 * DetailEntity records, each carrying id, times, description, type, user id and points count.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class IntegraDetaillEntity extends BaseResult<IntegraDetaillEntity.ResultEntity> {
    public static class ResultEntity{
        public String sum;
        public List<DetailEntity> detail;

        /**
         * The list prints through its own toString, which calls DetailEntity.toString for each
         * element; a null list prints as null.
         */
        @Override
        public String toString() {
            return "ResultEntity{" +
                    "sum=" + sum +
                    ", detail=" + detail +
                    '}';
        }
        /**
         * Static nesting lets records be built without a ResultEntity instance.
         */
        public static class DetailEntity {
            public String id;
            public String createTime;
            public String updateTime;
            public String description;
            public String type;
            public String userId;
            public String integralNumber;

            @Override
            public String toString() {
                return "DetailEntity{" +
                        "id=" + id +
                        ", createTime='" + createTime + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        ", description='" + description + '\'' +
                        ", type='" + type + '\'' +
                        ", userId=" + userId +
                        ", integralNumber=" + integralNumber +
                        '}';
            }
        }
    }

}
