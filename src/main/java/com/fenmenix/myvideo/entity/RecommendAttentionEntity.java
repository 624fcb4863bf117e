/*
 * Holds one recommended account to follow as four string fields, all set by the single
 * constructor; toString prints every field in bracketed name=value form for logging.
 */
package com.fenmenix.myvideo.entity;

/**
 * @ClassName: RecommendAttentionEntity
 * @Description: 推荐关注实体类
 * 
 */
public class RecommendAttentionEntity {
	public String uid;
	public String vstat;
	public String name;
	public String pic;

	public RecommendAttentionEntity(String uid, String vstat, String name,
			String pic) {
		this.uid = uid;
		this.vstat = vstat;
		this.name = name;
		this.pic = pic;
	}

	@Override
	public String toString() {
		return "RecommendAttentionEntity [uid=" + uid + ", vstat=" + vstat
				+ ", name=" + name + ", pic=" + pic + "]";
	}
}
