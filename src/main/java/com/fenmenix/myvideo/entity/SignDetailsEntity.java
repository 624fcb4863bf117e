/*
 * Carries a SignEntity result plus an extra data string.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class SignDetailsEntity extends BaseEntity {
	public SignEntity result;
	public String extraData;
}
