/*
 * A message group with public string fields such as id, oid, uid, name, avatar and videoId, plus
 * messList of Message entries; only oid has a getter, and the other fields are read directly.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class MyMessageEntity {

    public String id;
    public String oid;
    public String uid;
    public String type;
    public String name;
    public String avatar;
    public String vstat;
    public String create_at;
    public String isAttend;
    public String videoId;
    public String videoPic;
    public List<Message> messList;

    public String getOid() {
        return oid;
    }

    public static class Message {
        public String id;
        public String oid;
        public String userId;
        public String name;
        public String pic;
        public String lv;
        public String mname;
        public String prefix;
        public String createDate;
        public String videoId;
        public String videoPic;
        /**
         * videoType is the one int field; every other Message field is a string.
         */
        public int videoType;
        public String isAttention;
    }
}
