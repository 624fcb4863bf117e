/*
 * Carries a list of TemplateFilterEntity items behind a getter and setter; the list is stored and
 * returned as given, and is null until set.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.List;

/**
 * 
 * @ClassName: TemplateFilterListEntity 
 *
 */
public class TemplateFilterListEntity extends BaseEntity{

	private List<TemplateFilterEntity> result;

	public List<TemplateFilterEntity> getResult() {
		return result;
	}

	public void setResult(List<TemplateFilterEntity> result) {
		this.result = result;
	}
	
}
