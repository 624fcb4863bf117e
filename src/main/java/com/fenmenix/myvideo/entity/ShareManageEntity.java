/*
 * Data for the share settings screen. result holds one full share configuration with dates and
 * creator. copyList holds lighter ResultNew entries that keep only the text, title, id, type and
 * image.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

/**
 * @Name ShareManageEntity
 * @Description 分享管理界面的数据
 */
public class ShareManageEntity extends BaseEntity {

    /**
     * List of the lighter ResultNew entries.
     */
    public  List<ResultNew> copyList;
    public Result result;

    public class Result {

        public String createDate;

        public String shareText;

        public String shareTitle;

        public String modifyDateStr;

        public String id;

        public String creatorId;

        public String shareType;

        public String shareImg;

        public String dataFrom;

        public String modifyDate;

        public String createDateStr;

        public String user;

    }

    /**
     * Subset of Result's fields without dates, creator or source.
     */
    public class ResultNew {

        public String shareText;

        public String shareTitle;

        public String id;

        public String shareType;

        public String shareImg;
    }
}
