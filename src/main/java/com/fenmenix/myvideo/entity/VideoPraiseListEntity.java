/*
 * Parameterizes BaseResult with a list of ResultEntity rows, each describing one user who praised,
 * with counts and flags kept as strings.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class VideoPraiseListEntity extends BaseResult<List<VideoPraiseListEntity.ResultEntity>> {

	public static class ResultEntity {
		public String id;
		public String pic;
		public String attention;// 当前用户是否已关注对方 1 表示关注对方 0表示没有关注对方
		public String fansCount;// 关注人数
		public String praiseDate;// 点赞时间
		public String attentionCount;// 关注总数
		public String vipStat;// vip图标
		public String signature;
		public String name;
		public String praiseId;
	}
}
