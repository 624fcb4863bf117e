/*
 * Describes a list of comment entries: the outer object holds a list of EvaluationListBean items,
 * each with its text, createAt/modifyAt as strings and createDate/modifyDate as longs, creator and
 * video ids, a status value and two nested people records, ParentBean and UserBean. Data goes in
 * through setEvaluationList and comes out through getters, and the two nested classes have the
 * same five fields.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class VideoCommentNewEntity {

    /**
     * Null until setEvaluationList is called; the getter returns this same list, so a caller that
     * changes it changes this entity's contents.
     */
    private List<EvaluationListBean> evaluationList;

    public List<EvaluationListBean> getEvaluationList() {
        return evaluationList;
    }

    public void setEvaluationList(List<EvaluationListBean> evaluationList) {
        this.evaluationList = evaluationList;
    }


    /**
     * Apart from createDate, no field here or in the nested classes has a setter, so the shown
     * code can only read these values once they are filled.
     */
    public static class EvaluationListBean {

        private int adminId;
        private String content;
        private String createAt;
        private long createDate;
        private long creatorId;
        private String creatorName;
        private long id;
        private String modifyAt;
        private long modifyDate;
        /**
         * parent and user have the same field layout but are separate types, so one cannot be
         * assigned to the other without copying each field.
         */
        private ParentBean parent;
        private long pid;
        private int status;
        private UserBean user;
        private long videoId;
        private String dataFrom;

        public int getAdminId() {
            return adminId;
        }

        public String getContent() {
            return content;
        }

        public String getCreateAt() {
            return createAt;
        }

        public long getCreateDate() {
            return createDate;
        }

        /**
         * The only writable field of an entry; createAt is not updated with it, so the two can
         * disagree after a call.
         */
        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getCreatorId() {
            return creatorId;
        }

        public String getDataFrom() {
            return dataFrom;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public long getId() {
            return id;
        }

        public String getModifyAt() {
            return modifyAt;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public ParentBean getParent() {
            return parent;
        }

        public long getPid() {
            return pid;
        }

        public int getStatus() {
            return status;
        }

        public UserBean getUser() {
            return user;
        }

        public long getVideoId() {
            return videoId;
        }


        public static class UserBean {
            private long id;
            private int levelId;
            private String name;
            private String pic;
            private int sex;

            public int getLevelId() {
                return levelId;
            }

            public int getSex() {
                return sex;
            }

            public String getName() {
                return name;
            }

            public long getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }
        }

        public static class ParentBean {
            private long id;
            private int levelId;
            private String name;
            private String pic;
            private int sex;

            public int getLevelId() {
                return levelId;
            }

            public int getSex() {
                return sex;
            }

            public String getName() {
                return name;
            }

            public long getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
