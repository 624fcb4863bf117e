/*
 * Response holding a single AudienceEntity and an extra string alongside the inherited status
 * fields.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class AudienceResponse extends BaseEntity{
	public AudienceEntity result; 		
	public String extraData; 					//扩展数据

	/**
	 * This is the only constructor, so both values must be supplied when creating an instance.
	 */
	public AudienceResponse(AudienceEntity result, String extraData) {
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
