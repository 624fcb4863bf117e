/*
 * Carries one TrailerEntity result for live-room trail animations; toString prints that result.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * @ClassName: TrailerListResponse
 * @Description: 直播间拖尾动画返回数据
 * 
 */
public class TrailerListResponse extends BaseEntity {
	public TrailerEntity result;

	@Override
	public String toString() {
		return "TrailerListResponse{" + "result=" + result + '}';
	}
}
