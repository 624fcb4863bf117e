package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

import java.util.List;

public class FansEntity implements ViewMarker {

    /**
     * Constants cover codes 1 and 2 of the attention set; 0 and 3 have none.
     */
    public static final int ATTENTION_ALREADY = 1;
    public static final int ATTENTION_EACH_OTHER = 2;

    public class Fans {
    	public String fansId; //粉丝用户id
    	public String mname; //用户英文名
        public String name; //真实姓名
        public String lv; //等级
        public String pic; //头像
        public String sex; //性别 1男 2女
        /**
         * id and attention are private with accessors, while the rest are public fields.
         */
        private long id;
        public String createDate; //创建时间
        public String prefix;
        public String erea; // 地区
        public String isLive; //是否在直播 0 不在直播 1 正在直播
        /**
         * The String form of the attention code; the int attention below uses the same codes, and
         * nothing here keeps the two equal.
         */
        public String isAttention;// 0 未关注 1 已关注 2 互相关注 3 自己
        private int attention;// 0 未关注 1 已关注 2 互相关注 3 自己
        
        

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public int getAttention() {
			return attention;
		}

		public void setAttention(int attention) {
			this.attention = attention;
		}
        
    }

    public List<Fans> fansList;

    /** Fields of one fan when the answer lists the fans themselves. */
    public String fansId;
    public String name;
    public String pic;
    public String createDate;
    public String isAttention;
    
}
