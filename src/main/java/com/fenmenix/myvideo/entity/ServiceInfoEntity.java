/*
 * Carries server information as a public list of UrlEntity items.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.List;

/**
 * @ClassName: ServiceInfoEntity
 * @Description: 服务器相关信息返回的数据
 * 
 */
public class ServiceInfoEntity extends BaseEntity {

	public List<UrlEntity> result;

}
