package com.fenmenix.myvideo.entity;

import java.util.List;

/**
 * A trailer, or notice, with its picture, description, show time, live flag, dates, creator and
 * user. It also holds a list of TrailerListEntity items and the caller's own entry selfLN. The
 * constructor sets only the two trailer fields, leaving the rest null.
 */
public class TrailerEntity {

    public String createDate;
    public String pic;
    public String description;
    public String modifyDate;
    public String showTime;
    public String dataFrom;
    public String createDateStr;
    public String modifyDateStr;
    public String isLive;
    public String creatorId;
    public String id;
    public UserInfoData user;
    public List<TrailerListEntity> lnList;
    public TrailerListEntity selfLN;

    /**
     * Stores the given list reference itself, so later changes to that list show through lnList.
     */
    public TrailerEntity(List<TrailerListEntity> lnList, TrailerListEntity selfLN) {
        this.lnList = lnList;
        this.selfLN = selfLN;
    }

    /**
     * Prints only lnList and selfLN; the list prints each element through
     * TrailerListEntity.toString.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TrailerEntity{");
        sb.append("lnList=").append(lnList);
        sb.append(", selfLN=").append(selfLN);
        sb.append('}');
        return sb.toString();
    }
}
