package com.fenmenix.myvideo.entity;

import java.util.List;

public class SystemNotify{
    public List<System> messList;
    /**
     * The older notice list (SystemNotifyListEntity) gives each notice flat, with these fields.
     */
    public String title;
    public String content;
    public String createDate;
    public String imagePath;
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
