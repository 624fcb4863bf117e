/*
 * Plain public-field message holding text, codes, sender and receiver details, a room id and a
 * VideoLiveExtra payload; the second constructor sets only childCode.
 */
package com.fenmenix.myvideo.entity;

public class VideoLiveEntity {

	public String title;
	public String childCode;
	public String code;
	public String content;
	public VideoLiveExtra extra;
	public String senderId;
	public String recieverId;
	/** 系统用户名 */
	public String senderName;
	/** 发送者类型 1:系统2：观众3：主播 */
	public String senderType;
	/** 房间名称 */
	public String recieverName;

	public String roomId;

	public VideoLiveEntity() {
		super();
	}

	public VideoLiveEntity(String childCode) {
		super();
		this.childCode = childCode;
	}

}
