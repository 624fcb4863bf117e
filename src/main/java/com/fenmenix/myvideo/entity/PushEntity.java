/*
 * Response whose result is an inner object holding five strings: score, comment, praise, notice
 * and focus.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class PushEntity extends BaseEntity{

	public Result result;
	
	public class Result{
		public String score;
		public String comment;
		public String praise;
		public String notice;
		public String focus;
	}
}
