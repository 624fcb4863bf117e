/*
 * Response holding a list of banner records. Each Result carries an id, timestamps, creator,
 * title, image source, a target described by type, URL and id, a tag and a display flag, all as
 * strings. Result is an inner class, so every instance is tied to an enclosing BannerEntity. Both
 * toString methods build readable text; the outer one prints only the list.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.List;

/**
 * Banner 实体类
 */
public class BannerEntity extends BaseEntity {

    public List<Result> result;

    @Override
    public String toString() {
        return "BannerEntity{" +
                "result=" + result +
                '}';
    }

    /**
     * Being a non-static inner class, Result can only be created through an enclosing
     * BannerEntity, as in outer.new Result().
     */
    public class Result {

        public String id;

        public String createDate;
        public String modifyDate;
        public String creatorId;
        public String dataFrom;

        public String title;
        public String imgSrc;
        /**
         * targetType, targetUrl and targetId are independent strings; nothing here checks that
         * they agree with each other.
         */
        public String targetType;
        public String targetUrl;
        public String targetId;
        public String tag;
        public String showAble;
        public String createDateStr;
        public String modifyDateStr;
        @Override
        public String toString() {
            // Builds the text with a StringBuilder, quoting each field; a null field appears as
            // the word null between the quotes.
            StringBuilder sb = new StringBuilder();
            sb.append("Result{");
            sb.append("id='").append(id).append('\'');
            sb.append(", createDate='").append(createDate).append('\'');
            sb.append(", modifyDate='").append(modifyDate).append('\'');
            sb.append(", creatorId='").append(creatorId).append('\'');
            sb.append(", dataFrom='").append(dataFrom).append('\'');
            sb.append(", title='").append(title).append('\'');
            sb.append(", imgSrc='").append(imgSrc).append('\'');
            sb.append(", targetType='").append(targetType).append('\'');
            sb.append(", targetUrl='").append(targetUrl).append('\'');
            sb.append(", targetId='").append(targetId).append('\'');
            sb.append(", tag='").append(tag).append('\'');
            sb.append(", showAble='").append(showAble).append('\'');
            sb.append(", createDateStr='").append(createDateStr).append('\'');
            sb.append(", modifyDateStr='").append(modifyDateStr).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

}
