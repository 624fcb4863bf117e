/*
 * Holds the friend invitation reply: a BaseResult list of Result rows with wopai and third-party
 * profile fields.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class InvitationFriendEntity extends BaseResult<List<InvitationFriendEntity.Result>>{
	public class Result{
		public String id ;
		public String type ;
		
		public String wopaiNickname;
		/**
		 * The only int field; all others are Strings.
		 */
		public int isWopaiUser ;
		public String wopaiPic;
		
		public String thirdUsername;
		public String thirdPartNickname ;
		public String thirdPartPic;
		public String username;

		public String dataFrom ;
		public String isAttention;
		public String vipStat;

		
	}
}
