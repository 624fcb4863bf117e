/*
 * Response wrapper holding a ComplainListEntity as its result.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

// 获取投诉数据
public class ComplainListResponse extends BaseEntity{

	public ComplainListEntity result;

}
