/*
 * Wraps a list of RecommendAttentionEntity items as a BaseEntity response; the constructor stores
 * the list it is given, and toString uses the list's own toString.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.List;

/**
 * @ClassName: RecommendAttentionResponse
 * @Description: 推荐关注响应
 * 
 */
public class RecommendAttentionResponse extends BaseEntity {
	public List<RecommendAttentionEntity> result;

	public RecommendAttentionResponse(List<RecommendAttentionEntity> result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "RecommendAttentionResponse [result=" + result + "]";
	}

}
