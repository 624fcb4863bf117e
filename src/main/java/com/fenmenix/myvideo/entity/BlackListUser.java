/*
 * Wraps blocked users as a list of entries, each with an id, name and pic read through getters
 * only; the list is null until filled.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class BlackListUser {

    private List<BlackListEntity> blackList;

    public List<BlackListEntity> getBlackList() {
        return blackList;
    }

    public static class BlackListEntity {
        private long id;
        private String name;
        private String pic;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
