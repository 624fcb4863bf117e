/*
 * Holds one sign-in points record; every field, counts and flags alike, is a String, so parse
 * before arithmetic and compare with equals.
 */
package com.fenmenix.myvideo.entity;

public class IntegralEntity {
    public String id;            //任务id
    public String signNum;       //能获得的积分
    public String videoId;
    public String allSignNum;    //全站用户本日已签到的人数
    public String userAllSignNum; //用户在全站签到的人数
    public String createDate;    //创建时间
    public String modifyDate;
    public String creatorId;     //创建人id
    public String nextSignNum;   //明天签到能获得的积分
    public String dataFrom;      //数据来自哪一层
    public String continueSign;  //连续签到的天数
    public String fromUid;
    public String dateMark;      //已签到信息的标记
    /**
     * lessMaxNum and beyongMaxNum are separate fields; nothing here keeps them consistent with
     * each other.
     */
    public String lessMaxNum;      //是否小于上限
    public String beyongMaxNum;       //是否到达上限
    public String allNum;
    public String type;              //服务器给出的type
    public String isgetSign;            //今天是否已经签到
    public String create_at;
}
