/*
 * Carries the users that match a search among followers or followings; attention is the only
 * numeric field, and every other user attribute is a string.
 */
package com.fenmenix.myvideo.livenew.my.bean;

import java.util.List;

/**
 * 搜索关注/粉丝结果（/api/search/relationalUser）
 */
public class SearchAtt_fanEntity {

    public List<SearchResult> userList;

    public static class SearchResult {
        public String id;
        public String name;
        public String pic;
        public String sex;
        public String mname;
        public String prefix;
        public String lv;
        /**
         * 0 未关注，1 已关注，2 互相关注
         */
        public int attention;
    }
}
