/*
 * Holds one labelled live room entry with no logic beyond toString; every field is a String,
 * counts such as onlineNumber and praiseNumber included, so callers parse numbers and compare
 * values with equals.
 */
package com.fenmenix.myvideo.entity;

public class LabelLiveEntity {
   public String praiseNumber;
    public String status;
    public String creatorId;
    public String finishDate ;
    public String additionalNumber;
    public String hlsLiveUrl;
    public String modifyDate;
    public String type;
    public String id;
    public String anchorName;
    /**
     * Held as raw text; nothing here parses it.
     */
    public String streamJson;
    public String anchorSignature;
    public String anchorVstat ;
    public String duration;
    public String title;
    public String mjPraiseNumber;
    public String dataFrom;
    public String rtmpLiveUrl;
    public String onlineNumber;
    /**
     * An instance String field, so it is only data: Java serialization honours just a static final
     * long serialVersionUID, and this class is not Serializable.
     */
    public String serialVersionUID;
    public String createDate;
    public String anchorPic;
    public String maxAccessNumber;
    public String liveActivityId;
    public String roomPic;
    public String liveType;

    /**
     * Prints the fields in declaration order but leaves out liveType; a new field appears in this
     * text only once it is added here.
     */
    @Override
    public String toString() {
        return "LabelLiveEntity{" +
                "praiseNumber='" + praiseNumber + '\'' +
                ", status='" + status + '\'' +
                ", creatorId='" + creatorId + '\'' +
                ", finishDate='" + finishDate + '\'' +
                ", additionalNumber='" + additionalNumber + '\'' +
                ", hlsLiveUrl='" + hlsLiveUrl + '\'' +
                ", modifyDate='" + modifyDate + '\'' +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", anchorName='" + anchorName + '\'' +
                ", streamJson='" + streamJson + '\'' +
                ", anchorSignature='" + anchorSignature + '\'' +
                ", anchorVstat='" + anchorVstat + '\'' +
                ", duration='" + duration + '\'' +
                ", title='" + title + '\'' +
                ", mjPraiseNumber='" + mjPraiseNumber + '\'' +
                ", dataFrom='" + dataFrom + '\'' +
                ", rtmpLiveUrl='" + rtmpLiveUrl + '\'' +
                ", onlineNumber='" + onlineNumber + '\'' +
                ", serialVersionUID='" + serialVersionUID + '\'' +
                ", createDate='" + createDate + '\'' +
                ", anchorPic='" + anchorPic + '\'' +
                ", maxAccessNumber='" + maxAccessNumber + '\'' +
                ", liveActivityId='" + liveActivityId + '\'' +
                ", roomPic='" + roomPic + '\'' +
                '}';
    }
}
