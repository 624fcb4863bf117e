/*
 * Display record for a video with poster, title, avatar, count and flag fields.
 */
package com.fenmenix.myvideo.entity;

public class MyShowDetailEntity {

	public String imgUrl;		//视频海报图片
	public String titleName;	//视频名称
	public String headImage;	//用户头像
	/**
	 * Integer rather than int, so favs can be null, and unboxing a null value throws
	 * NullPointerException.
	 */
	public Integer favs;		//收藏数
	public boolean isFav;		//是否收藏

	/**
	 * Leaves every field at its default: null for references and false for isFav.
	 */
	public MyShowDetailEntity() {
		super();
	}

	public MyShowDetailEntity(String imgUrl, String titleName,
			String headImage, Integer favs, boolean isFav) {
		super();
		this.imgUrl = imgUrl;
		this.titleName = titleName;
		this.headImage = headImage;
		this.favs = favs;
		this.isFav = isFav;
	}

	@Override
	public String toString() {
		return "MyShowDetailEntity{" +
				"imgUrl='" + imgUrl + '\'' +
				", titleName='" + titleName + '\'' +
				", headImage='" + headImage + '\'' +
				", favs=" + favs +
				", isFav=" + isFav +
				'}';
	}
}
