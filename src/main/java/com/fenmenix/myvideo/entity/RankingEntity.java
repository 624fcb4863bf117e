/*
 * Ranking record for one video: id, user, popularity and praise values, picture, stream key, hot
 * rank, description and creator id, all strings except the user. The nine-argument constructor
 * sets every field, and toString prints them in the same order.
 */
package com.fenmenix.myvideo.entity;

public class RankingEntity {

    public String id;
    public UserInfoData user;
    public String dayHotValue;  //日人气值
    public String praise;  //日赞值
    public String videoPic;   //视频图片
    public String playKey;     //播流地址
    public String hotRank;    //Hot值
    public String description;  //视频描述
    /**
     * Kept apart from user, so the two can hold different ids; nothing here links them.
     */
    public String creatorId;

    public RankingEntity(String id, UserInfoData user, String dayHotValue, String praise, String videoPic, String playKey, String hotRank, String description, String creatorId) {
        this.id = id;
        this.user = user;
        this.dayHotValue = dayHotValue;
        this.praise = praise;
        this.videoPic = videoPic;
        this.playKey = playKey;
        this.hotRank = hotRank;
        this.description = description;
        this.creatorId = creatorId;
    }

    @Override
    public String toString() {
        // Quotes each string field but prints user unquoted through its own toString; null values
        // appear as null.
        StringBuilder sb = new StringBuilder();
        sb.append("RankingEntity{");
        sb.append("id='").append(id).append('\'');
        sb.append(", user=").append(user);
        sb.append(", dayHotValue='").append(dayHotValue).append('\'');
        sb.append(", praise='").append(praise).append('\'');
        sb.append(", videoPic='").append(videoPic).append('\'');
        sb.append(", playKey='").append(playKey).append('\'');
        sb.append(", hotRank='").append(hotRank).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", creatorId='").append(creatorId).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
