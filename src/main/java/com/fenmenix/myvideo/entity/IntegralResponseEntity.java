/*
 * Response wrapper holding one IntegralEntity as its result.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * 积分数据
 *
 */
public class IntegralResponseEntity extends BaseEntity {

	public IntegralEntity result;

	@Override
	public String toString() {
		// Prints only the result, leaving out the inherited fields.
		return "IntegralResponseEntity{" +
				"result=" + result +
				'}';
	}
}
