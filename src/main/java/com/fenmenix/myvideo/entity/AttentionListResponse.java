/*
 * Response carrying a list of the AttentionEntity type nested in AttentionListEntity.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.List;

// 获取关注数据
public class AttentionListResponse extends BaseEntity {

	/**
	 * Public and left null until assigned.
	 */
	public List<AttentionListEntity.AttentionEntity> result;

	@Override
	public String toString() {
		return "ActionListResponse [result=" + result + "]";
	}

}
