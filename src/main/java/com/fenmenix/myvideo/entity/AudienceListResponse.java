/*
 * Response holding a list of audience entries plus a free-form extra string.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.List;

/**
 * 实时观众数据
 */
public class AudienceListResponse extends BaseEntity{
	public List<AudienceEntity> result; 	//观众列表
	public String extraData; 					//扩展数据

	/**
	 * Leaves both fields null.
	 */
	public AudienceListResponse(){

	}

	/**
	 * Stores the given references as they are; null is accepted for either.
	 */
	public AudienceListResponse(List<AudienceEntity> result,String extraData) {
		super();
		this.result = result;
		this.extraData = extraData;
	}
	
	@Override
	public String toString() {
		return "AudienceListResponse{" +
				"result=" + result +
				", extraData='" + extraData + '\'' +
				'}';
	}
}
