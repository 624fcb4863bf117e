/*
 * Models the weekly ranking tag reply as a list of tags, each with an id and a name.
 */
package com.fenmenix.myvideo.page.discovery.anchorrank;

import java.util.List;

/**
 * 周榜标签 (/api/rank/getWeekTagList)
 */
public class WeekTagListData {

    private List<TagListBean> tagList;

    public List<TagListBean> getTagList() {
        return tagList;
    }

    public static class TagListBean {
        /**
         * A primitive long, so an absent id reads as 0, not null.
         */
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
