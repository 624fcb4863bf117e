/*
 * Bundles what a short video upload needs: a list of share strings and a video draft kept both as
 * a VideoDraftEntity and as its Gson JSON text. Each draft setter fills in the other form, so
 * callers may pass whichever form they hold and read back either one.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 
 * @ClassName: UploadVideoEntity 
 * @Description: 短视频上传所需信息
 *
 */
public class UploadVideoEntity extends BaseEntity implements Serializable{

	/**
	 * Starts empty, so getShareList returns a list unless a null has been set.
	 */
	private CopyOnWriteArrayList<String> shareList = new CopyOnWriteArrayList<>();

	public CopyOnWriteArrayList<String> getShareList() {
		return shareList;
	}

	public void setShareList(CopyOnWriteArrayList<String> shareList) {
		this.shareList = shareList;
	}

	private VideoDraftEntity draftEntity;
	
	private String videoDraftJson;

	public VideoDraftEntity getDraftEntity() {
		return draftEntity;
	}

	public void setDraftEntity(VideoDraftEntity draftEntity) {
		this.draftEntity = draftEntity;
		// A null draft changes only this field; videoDraftJson keeps its previous text.
		if(null != draftEntity){
			Gson g = new Gson();
			videoDraftJson = g.toJson(draftEntity);
		}
	}

	public String getVideoDraftJson() {
		return videoDraftJson;
	}

	public void setVideoDraftJson(String videoJson) {
		this.videoDraftJson = videoJson;
		if(null != videoJson){
			Gson g = new Gson();
			// Parses the field just assigned; malformed JSON makes Gson throw JsonSyntaxException
			// after videoDraftJson is already stored.
			draftEntity = g.fromJson(videoDraftJson, VideoDraftEntity.class);
		}
	}

}
