/*
 * Upload payload holding the platform names to share to and a video draft kept in two forms, the
 * object and its Gson JSON, with each setter refreshing the other form.
 */
package com.fenmenix.myvideo.uploadvideo;

import com.fenmenix.myvideo.entity.BaseEntity;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 要上传的数据模型
 */
public class UploadVideoEntity extends BaseEntity implements Serializable {

    private CopyOnWriteArrayList<String> shareList = new CopyOnWriteArrayList<String>();//分享列表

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
		// Null clears the draft object but leaves videoDraftJson at its earlier value.
		if (draftEntity != null) {
			videoDraftJson = new Gson().toJson(draftEntity);
		}
	}

	public String getVideoDraftJson() {
		return videoDraftJson;
	}

	public void setVideoDraftJson(String videoDraftJson) {
		this.videoDraftJson = videoDraftJson;
		if (videoDraftJson != null) {
			// Malformed JSON makes Gson throw JsonSyntaxException after videoDraftJson has already
			// been set, leaving draftEntity at its old value.
			draftEntity = new Gson().fromJson(videoDraftJson, VideoDraftEntity.class);
		}
	}
}
