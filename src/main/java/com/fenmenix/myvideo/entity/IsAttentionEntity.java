/*
 * Response whose result is an int flag.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * 是否关注
 */
public class IsAttentionEntity extends BaseEntity{

	/**
	 * Defaults to 0 when nothing assigns it.
	 */
	public int result; //1 关注 0 未关注

	@Override
	public String toString() {
		return "IsAttentionEntity{" +
				"result=" + result +
				'}';
	}
}
