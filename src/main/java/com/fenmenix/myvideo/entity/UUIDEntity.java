package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * @ClassName: UUIDEntity
 * @Description: UUID实体类
 * 
 */
public class UUIDEntity extends BaseEntity {

	/**
	 * The UUID arrives as a plain string; nothing here checks its format.
	 */
	public String result;

}
