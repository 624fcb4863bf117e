/*
 * Response whose result is a string that has to be parsed again to read its inner code and
 * message, plus an untyped extraData.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

//{"code":200,"result":"{\"code\":\"0\",\"message\":\"成功\"}","success":true}
public class LiveComplaintsEntity extends BaseEntity{

	public Object extraData;
	public String result;/*{"code":0,"message":"成功"}*/

}
