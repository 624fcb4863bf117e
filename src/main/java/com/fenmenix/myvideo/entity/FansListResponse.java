/*
 * Response holding a list of FansEntity items.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.List;

/**
 * 粉丝数据
 * 
 * 
 */
public class FansListResponse extends BaseEntity {

	public List<FansEntity> result;

	@Override
	public String toString() {
		// Prints the inherited message, code, violations and success fields along with the list.
		return "FansListResponse [message=" + message + ", code=" + code
				+ ", result=" + result + ", violations=" + violations
				+ ", success=" + success + "]";
	}

}
