/*
 * List response of tasks, each a ResultEntity whose values, ids, types, jump target, rewards,
 * deadline and finished state included, are public Strings. The only behaviour is a toString that
 * prints most of the fields.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class MyTaskDetailEntity extends BaseResult<List<MyTaskDetailEntity.ResultEntity>>{

    /**
     * Static nested class, so it can be created without an enclosing MyTaskDetailEntity.
     */
    public static class ResultEntity{
        public String id;
        public String createDate;
        public String modifyDate;
        public String creatorId;
        public String dataFrom;
        public String user;
        public String description;
        public String title;
        /**
         * typeOne and typeTwo are two separate type codes, printed side by side by toString.
         */
        public String typeOne;
        public String typeTwo;
        public String jumpType;
        public String jumpTargetId;
        public String taskValue;
        public String num;
        public String integral;
        /**
         * Holds another task's id as a String; nothing in this class looks that task up.
         */
        public String previousTaskId;
        public String weight;
        public String status;
        public String deadLine;
        public String deadLineStr;
        /**
         * A String flag, so callers compare it by value rather than reading it as a boolean.
         */
        public String isFinished;
        public String integralId;
        public String createDateStr;
        public String modifyDateStr;
        /** Path of the task's icon, under NetConfig.WEL_PIC. */
        public String icon;

        /**
         * Quoting is not uniform: id, createDate, description and most other fields print inside
         * single quotes, while modifyDate, creatorId, dataFrom, user, previousTaskId, deadLineStr,
         * integralId and modifyDateStr print bare. For those bare fields a null value and the
         * string "null" look the same in the output. The icon field is not included at all.
         */
        @Override
        public String toString() {
            return "ResultEntity{" +
                    "id='" + id + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", modifyDate=" + modifyDate +
                    ", creatorId=" + creatorId +
                    ", dataFrom=" + dataFrom +
                    ", user=" + user +
                    ", description='" + description + '\'' +
                    ", title='" + title + '\'' +
                    ", typeOne='" + typeOne + '\'' +
                    ", typeTwo='" + typeTwo + '\'' +
                    ", jumpType='" + jumpType + '\'' +
                    ", jumpTargetId='" + jumpTargetId + '\'' +
                    ", taskValue='" + taskValue + '\'' +
                    ", num='" + num + '\'' +
                    ", integral='" + integral + '\'' +
                    ", previousTaskId=" + previousTaskId +
                    ", weight='" + weight + '\'' +
                    ", status='" + status + '\'' +
                    ", deadLine='" + deadLine + '\'' +
                    ", deadLineStr=" + deadLineStr +
                    ", isFinished='" + isFinished + '\'' +
                    ", integralId=" + integralId +
                    ", createDateStr='" + createDateStr + '\'' +
                    ", modifyDateStr=" + modifyDateStr +
                    '}';
        }
    }

}
