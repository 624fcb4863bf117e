package com.fenmenix.myvideo.entity;

import java.util.List;

/**
 * Live rooms and replays arrive together in one result object, as two separate lists.
 */
public class LiveAndBackEntity extends BaseResult<LiveAndBackEntity.ResultEntity>{
    /**
     * These are non-static inner classes, so each instance needs an enclosing LiveAndBackEntity.
     */
    public class ResultEntity {//取值room：直播列表，取值back：回放列表
        public List<LiveListEntity> room;
        public List<BackListEntity> back;//回放列表
    }
    public class LiveListEntity{
        /**
         * This is a plain String field filled from the payload, not the Java serialization
         * constant, because it is neither static nor long.
         */
        public String serialVersionUID;//序列化版本ID
        public String id;//直播间ID
        public String hlsLiveUrl;//HLS直播地址
        public String rtmpLiveUrl;//RTMP直播地址
        public String type;//类型
        /**
         * The status code is kept as text, so compare it with "2" and the like, not with ints.
         */
        public String status;//状态 1:未直播,2:直播中,3：网络异常,4:直播正常结束,5：  直播异常停止,6：回放视频制作状态,7:直播正常停止,8:直播异常停止回放视频处理中,9:直播异常停止并已生成回放视频
        public String title;//直播间标题
        public String maxAccessNumber;//直播间最大访问次数
        public String onlineNumber;//直播间在线人数
        public String additionalNumber;//虚拟粉丝数量
        public String points;//直播间累计直播点赞次数
        /**
         * The duration in seconds comes as text and must be parsed before any arithmetic.
         */
        public String duration;//直播持续时间（单位秒）
        public String dataFrom;//1.保利威视 2.腾讯云视频
        public String roomPic;//直播间的封面地址
        public String modifyDate;//最后编辑时间
        public String finishDate;//直播结束时间
        public String creatorId;//用户ID，创建者，host 假房间派发虚拟号   ownner 发起视频的人   company 企业命名用
        public String createDate;//直播间的创建时间
        public String praiseNumber;//点赞：总人次
        public String mjPraiseNumber;//点赞:ios
        public String anchorName;//主播名称
        public String anchorSignature;//主播个性签名
        public String anchorPic;//主播头像
        public String anchorVstat;//主播身份
        public String streamJson;
        public String user;

    }
    public class BackListEntity{
        public String videoId;//视频ID
        public String playKey;//播放Key
        public String type;//直播为live;回放为back；点播为vod
        public String description;//视频描述
        public String videoPic;//视频封面
        public String maxAccessNumber;//人气 暂时为最高人数
        public String createDate;//创建日期（开始日期）
        public String publishTime;//发布时间
        public String duration;//时长
        public String anchorId;// ID
        public String anchorName;//名称
        public String anchorPic;//头像
        public String anchorVstat;//身份（视频在线用）
    }

}
