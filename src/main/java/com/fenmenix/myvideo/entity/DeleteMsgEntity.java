/*
 * Carries a list, jsonParam, of entries that each name an id and a type.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class DeleteMsgEntity {

	public List<JsonParam> jsonParam;
	
	public class JsonParam {
		public String id;
		public String type;
	}
}
