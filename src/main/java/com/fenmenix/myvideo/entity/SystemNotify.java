package com.fenmenix.myvideo.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SystemNotify{
    public List<System> messList;

    /** Fields of one message when the answer lists the messages themselves. */
    public String publishTime;
    public String id;
    @SerializedName("targetId")
    public String targetid;
    public String title;
    public String operation;
    public String content;
    public String createDate;
    /**
     * This class named System hides java.lang.System inside SystemNotify. Use the full name there.
     */
    public class System {
        public String publishTime;
        public String id;
        public String targetUrl;
        public String targetId;
        public String content;
        public String targetType;
        public String stat;
        public String title;
        public String operation;
    }

}
