/*
 * Describes one video effect, whose image is given as either a URL or a resource id, along with an
 * effect id, a title and a local path. All fields sit behind plain getters and setters that do no
 * checks.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * @ClassName: VideoEffectsEntity
 * @Description: 使用特效实体类
 * 
 */
public class VideoEffectsEntity extends BaseEntity {

	private String effectsImageUrl; //图片路径
	
	/**
	 * Stays 0 while unset, as does effectsId, so readers cannot tell unset from zero.
	 */
	private int effectsImageResId;	//图片id

	private int effectsId; //特效id
	
	private String title;		//特效标签
	
	private String localPath;  //下载后的本地路径
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEffectsImageUrl() {
		return effectsImageUrl;
	}

	public void setEffectsImageUrl(String effectsImageUrl) {
		this.effectsImageUrl = effectsImageUrl;
	}

	public int getEffectsImageResId() {
		return effectsImageResId;
	}

	public void setEffectsImageResId(int effectsImageResId) {
		this.effectsImageResId = effectsImageResId;
	}

	public int getEffectsId() {
		return effectsId;
	}

	public void setEffectsId(int effectsId) {
		this.effectsId = effectsId;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

}
