/*
 * Holds the feed of the followed-users page in viewList, one SigleItemAttentionInfo per post, each
 * with counters, cover, times, description, author and recent comments. The class also defines
 * string codes "2" through "6", named for replay, picture, trailer, live and multi-picture kinds.
 * Authors and commenters carry medal lists along with single medal picture and name fields.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

/**
 * 首页关注fragment 数据实体类
 */

public class FirstPageAttentionListEntity {

    /**
     * The codes are Strings, so any comparison with another string needs equals, not ==.
     */
    public final static String RELIVE = "2";
    public final static String PIC = "3";
    public final static String TRAILER = "4";
    public final static String LIVE = "5";
    public final static String PICS = "6";

    /**
     * 点赞评论用户实体
     */

    public class UserInforEntity {
        public List<Medal> medal;//勋章

        public long id;
        public String name;
        public String medalPic;//勋章图片地址
        public String pic;
        public String medalName;
        public String medalSpace;//勋章间距

    }

    /**
     * 评论实体
     */
    public class EvaluationEntity {
        public String content;
        public long createDate;//评论时间
        public List<Medal> medal;//勋章
        public long creatorId;//创建人id
        public String creatorName;//创建人名字
        public String medalPic;//勋章图片地址
        public long videoId;//视频id
        public long id;//主键id
        public String targetName;//评论目标名称
        public long targetId;//评论目标ID
        public String medalSpace;//勋章间距
        public String medalName;
    }

    public class SigleItemAttentionInfo {

        public int check;//是否已点赞
        public int pavorite;//是否已收藏
        public int praiseCount;//点赞数
        public int evaluationCount;//评论数
        public int shareCount;//分享数
        public String coverPic;//视频封面路径
        public String roomId;//运行视频真正的id;
        public String city;//城市
        public long publishTime;//发布时间
        public long liveShowTime;//直播预约时间
        public String music;//音乐名称
        public String onlineNumber;//在线人数
        public long playCountToday;//视频今日访问量
        public long id;//主键id
        public String duration;//视频时长
        public List<EvaluationEntity> evaluation;//评论
        public String description;//视频描述
        public UserInforEntity user;//用户实体
        public String distance;
        public String title;//视频标题
        public String type;//视频类型
        public String game;//游戏名称
        public String area;//城市+地区
        public String liveNoticeId;//预告id

        /**
         * Starts false for every item, and nothing in this class sets it.
         */
        public boolean isInitFinished = false;

        /**
         * True only when praise is exactly 1; any other value, including the default 0, gives
         * false. It reads praise, not check.
         */
        public boolean isPraise() {
            return praise == 1;
        }

        /**
         * Applies the same rule to pavorite: 1 gives true, and anything else gives false.
         */
        public boolean isFavorite() {
            return pavorite == 1;
        }

        public int praise;//是否已点赞

    }

    public List<SigleItemAttentionInfo> viewList;

}
