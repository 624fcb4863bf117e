/*
 * Holds a list of uploaded videos, each a ResultEntity with its pictures, play and praise counts,
 * audit state, location, tags and uploader. All scalar values are Strings, so counts and
 * coordinates must be parsed by callers. A ResultEntity can be built only through its
 * all-arguments constructor, and both classes override toString to print their contents.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class MyShowDetailListEntity extends BaseResult<List<MyShowDetailListEntity.ResultEntity>> {

    /**
     * Prints only the inherited result list; extraData is not included, unlike LiveItemEntity's
     * toString.
     */
    @Override
    public String toString() {
        // The list prints through List.toString, which calls each ResultEntity's own toString, so
        // every field of every video appears in one long string.
        return "MyShowDetailListEntity{" +
                "result=" + result +
                '}';
    }

    /**
     * Static nested class, so it can be constructed without an enclosing MyShowDetailListEntity.
     */
    public static class ResultEntity {
        public String isRecommend;
        public String videoListPic;
        public String ruserId;
        public String templateId;
        /**
         * Alongside longitude and latitude this class keeps a second pair, gd_longitude and
         * gd_latitude, and each pair is set and printed on its own.
         */
        public String gd_longitude;
        public String playRateToday;
        public String showDate;
        public String auditDateTime;
        public String hotPoint;
        public String id;
        public String tag;
        public String attentionAuthor;
        public String height;
        public String playKey;
        public String longitude;
        public String publishTime;
        public String modifyDate;
        public String nameEn;
        public String videoPic;
        /**
         * Kept as a String; for example "120" must become 120 through Integer.parseInt before it
         * is summed or sorted numerically.
         */
        public String playCount;
        public String auditorId;
        public String evaluationCount;
        public String name;
        public String favorite;
        public String modifyat;
        public String modifyDateStr;
        public String img;
        public String planPublishTime;
        public String praiseCount;
        public String latitude;
        public String creatorId;
        public String description;
        public String orderNum;
        public String videoActivity;
        public String gd_latitude;
        public String duration;
        public String isLogo;
        public String flowStat;
        public String uploader;
        public String failReason;
        public String coordinateAddr;
        public String pixel;
        public String createDate;
        public String dataFrom;
        public String playRateState;
        public String createDateStr;
        public String introductionMark;
        public String actives;
        public String url;
        public String praise;
        public String width;
        /**
         * The one nested object among the scalar fields; it prints through UserInfoData's
         * toString.
         */
        public UserInfoData user;
        public String playCountToday;
        public String favoriteCount;
        public String showPlayCount;
        /**
         * Wildcard element type, so code reading items gets Object and has to cast them.
         */
        public List<?> tags;
        /**
         * Same wildcard list type as tags, read the same way.
         */
        public List<?> actIds;




        /**
         * The only constructor, so Java supplies no no-argument one and new ResultEntity() does
         * not compile. Its 57 parameters are positional and their order differs from the field
         * order: tags follows videoPic, and actIds follows dataFrom. Callers must pass values in
         * exactly this order, because two String arguments swapped by mistake still compile and
         * land in the wrong fields.
         */
        public ResultEntity(String isRecommend, String videoListPic, String ruserId, String templateId, String gd_longitude, String playRateToday, String showDate, String auditDateTime, String hotPoint, String id, String tag, String attentionAuthor, String height, String playKey, String longitude, String publishTime, String modifyDate, String nameEn, String videoPic, List<?> tags, String playCount, String auditorId, String evaluationCount, String name, String favorite, String modifyat, String modifyDateStr, String img, String planPublishTime, String praiseCount, String latitude, String creatorId, String description, String orderNum, String videoActivity, String gd_latitude, String duration, String isLogo, String flowStat, String uploader, String failReason, String coordinateAddr, String pixel, String createDate, String dataFrom, List<?> actIds, String playRateState, String createDateStr, String introductionMark, String actives, String url, String praise, String width, UserInfoData user, String playCountToday, String favoriteCount, String showPlayCount) {
            // Each assignment stores one parameter in the field of the same name, unchanged and
            // unchecked, so null arguments stay null.
            this.isRecommend = isRecommend;
            this.videoListPic = videoListPic;
            this.ruserId = ruserId;
            this.templateId = templateId;
            this.gd_longitude = gd_longitude;
            this.playRateToday = playRateToday;
            this.showDate = showDate;
            this.auditDateTime = auditDateTime;
            this.hotPoint = hotPoint;
            this.id = id;
            this.tag = tag;
            this.attentionAuthor = attentionAuthor;
            this.height = height;
            this.playKey = playKey;
            this.longitude = longitude;
            this.publishTime = publishTime;
            this.modifyDate = modifyDate;
            this.nameEn = nameEn;
            this.videoPic = videoPic;
            // Stores the caller's list reference, so later changes to that list show through this
            // field.
            this.tags = tags;
            this.playCount = playCount;
            this.auditorId = auditorId;
            this.evaluationCount = evaluationCount;
            this.name = name;
            this.favorite = favorite;
            this.modifyat = modifyat;
            this.modifyDateStr = modifyDateStr;
            this.img = img;
            this.planPublishTime = planPublishTime;
            this.praiseCount = praiseCount;
            this.latitude = latitude;
            this.creatorId = creatorId;
            this.description = description;
            this.orderNum = orderNum;
            this.videoActivity = videoActivity;
            this.gd_latitude = gd_latitude;
            this.duration = duration;
            this.isLogo = isLogo;
            this.flowStat = flowStat;
            this.uploader = uploader;
            this.failReason = failReason;
            this.coordinateAddr = coordinateAddr;
            this.pixel = pixel;
            this.createDate = createDate;
            this.dataFrom = dataFrom;
            // Also a stored reference, placed here to follow the parameter order rather than the
            // field order.
            this.actIds = actIds;
            this.playRateState = playRateState;
            this.createDateStr = createDateStr;
            this.introductionMark = introductionMark;
            this.actives = actives;
            this.url = url;
            this.praise = praise;
            this.width = width;
            // Stores the caller's UserInfoData object itself, so later changes to it show through
            // this field.
            this.user = user;
            this.playCountToday = playCountToday;
            this.favoriteCount = favoriteCount;
            this.showPlayCount = showPlayCount;
        }

        /**
         * String fields print inside single quotes, and tags, actIds and user print bare through
         * their own toString. A null field prints as the word null, inside quotes for the String
         * fields, so id set to "42" shows as id='42' and a null id shows as id='null'.
         */
        @Override
        public String toString() {
            return "ResultEntity{" +
                    "isRecommend='" + isRecommend + '\'' +
                    ", videoListPic='" + videoListPic + '\'' +
                    ", ruserId='" + ruserId + '\'' +
                    ", templateId='" + templateId + '\'' +
                    ", gd_longitude='" + gd_longitude + '\'' +
                    ", playRateToday='" + playRateToday + '\'' +
                    ", showDate='" + showDate + '\'' +
                    ", auditDateTime='" + auditDateTime + '\'' +
                    ", hotPoint='" + hotPoint + '\'' +
                    ", id='" + id + '\'' +
                    ", tag='" + tag + '\'' +
                    ", attentionAuthor='" + attentionAuthor + '\'' +
                    ", height='" + height + '\'' +
                    ", playKey='" + playKey + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", publishTime='" + publishTime + '\'' +
                    ", modifyDate='" + modifyDate + '\'' +
                    ", nameEn='" + nameEn + '\'' +
                    ", videoPic='" + videoPic + '\'' +
                    ", tags=" + tags +
                    ", playCount='" + playCount + '\'' +
                    ", auditorId='" + auditorId + '\'' +
                    ", evaluationCount='" + evaluationCount + '\'' +
                    ", name='" + name + '\'' +
                    ", favorite='" + favorite + '\'' +
                    ", modifyat='" + modifyat + '\'' +
                    ", modifyDateStr='" + modifyDateStr + '\'' +
                    ", img='" + img + '\'' +
                    ", planPublishTime='" + planPublishTime + '\'' +
                    ", praiseCount='" + praiseCount + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", creatorId='" + creatorId + '\'' +
                    ", description='" + description + '\'' +
                    ", orderNum='" + orderNum + '\'' +
                    ", videoActivity='" + videoActivity + '\'' +
                    ", gd_latitude='" + gd_latitude + '\'' +
                    ", duration='" + duration + '\'' +
                    ", isLogo='" + isLogo + '\'' +
                    ", flowStat='" + flowStat + '\'' +
                    ", uploader='" + uploader + '\'' +
                    ", failReason='" + failReason + '\'' +
                    ", coordinateAddr='" + coordinateAddr + '\'' +
                    ", pixel='" + pixel + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", dataFrom='" + dataFrom + '\'' +
                    ", actIds=" + actIds +
                    ", playRateState='" + playRateState + '\'' +
                    ", createDateStr='" + createDateStr + '\'' +
                    ", introductionMark='" + introductionMark + '\'' +
                    ", actives='" + actives + '\'' +
                    ", url='" + url + '\'' +
                    ", praise='" + praise + '\'' +
                    ", width='" + width + '\'' +
                    ", user=" + user +
                    ", playCountToday='" + playCountToday + '\'' +
                    ", favoriteCount='" + favoriteCount + '\'' +
                    ", showPlayCount='" + showPlayCount + '\'' +
                    '}';
        }
    }
}
