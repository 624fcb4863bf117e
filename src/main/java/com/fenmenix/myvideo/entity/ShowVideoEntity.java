/*
 * The result is an ArrayList of Show entries, each a video with ids, title, description, dates, an
 * owning UserInfoData, a userList and a play count held as text.
 */
package com.fenmenix.myvideo.entity;

import java.util.ArrayList;

public class ShowVideoEntity extends BaseResult<ArrayList<ShowVideoEntity.Show>> {

    public class Show {

        public String id;

        public String pic;

        public String videoId;

        public String refVideoId;

        public String title;

        public String description;

        public String createDate;

        public String modifyDate;

        public String createDateStr;

        public String modifyDateStr;

        public String creatorId;

        public UserInfoData user;

        /**
         * Users besides the single user field, with the same UserInfoData type.
         */
        public ArrayList<UserInfoData> userList;

        public String dataFrom;

        public String playCount;
    }
}
