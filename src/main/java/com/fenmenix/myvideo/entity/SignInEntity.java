/*
 * Carries the IntegralEntity result of a sign-in; toString prints that result for logging.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * @ClassName: SignInEntity
 * @Description: 签到实体
 * 
 */
public class SignInEntity extends BaseEntity {
	public IntegralEntity result;

	@Override
	public String toString() {
		return "IntegralResponseEntity{" + "result=" + result + '}';
	}
}
