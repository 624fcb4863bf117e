/*
 * Feedback record extending BaseEntity, with string and int fields whose trailing comments show
 * sample values.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class FeedBackEntity extends BaseEntity{

	public String user;    //	:"string,
	public String createDateStr;  //":"2014-06-22,
	public String modifyDateStr;  //:"2014-06-22,
	/**
	 * These int fields default to 0 when unset, and they cannot hold a value above 2147483647.
	 */
	public int createDate;    //":145469,
	public int modifyDate;    //":14546,
	public int creatorId;    //":1,
	public String dataFrom;    //":″string″,
	public String content;   // ":"string,
	public String contact;  //":"string, //免注册用户的填写内容
	public int id;   //":1

}
