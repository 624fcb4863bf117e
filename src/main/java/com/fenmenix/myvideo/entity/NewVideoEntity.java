/*
 * Holds a user, an attention string and a list of VideoInfo. The accessors use other names than
 * the fields: getUserInfo and setUserInfo work on user, and getContent and setContent work on
 * videos.
 */
package com.fenmenix.myvideo.entity;

import java.util.ArrayList;

public class NewVideoEntity {
	private UserInfoData user;
	private String attentionAuthor;
	/**
	 * Starts empty, so getContent returns a list rather than null unless setContent is given null.
	 */
	private ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();

	public UserInfoData getUserInfo() {
		return user;
	}

	public void setUserInfo(UserInfoData userInfo) {
		this.user = userInfo;
	}

	public String getAttentionAuthor() {
		return attentionAuthor;
	}

	public void setAttentionAuthor(String attentionAuthor) {
		this.attentionAuthor = attentionAuthor;
	}

	public ArrayList<VideoInfo> getContent() {
		return videos;
	}

	public void setContent(ArrayList<VideoInfo> content) {
		this.videos = content;
	}

}
