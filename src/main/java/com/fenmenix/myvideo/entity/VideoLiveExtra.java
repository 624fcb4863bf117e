/*
 * Carries the extra payload attached to a VideoLiveEntity as public fields, mostly strings: user
 * and room details, gift, lucky-bag, medal, level and nobility data, plus lists of medals and
 * contributions and a vote result. It and its two nested classes implement Serializable, so an
 * instance can be written out with Java serialization when the lists and vote object it holds are
 * serializable too.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.live.vote.mode.VoteListEntity;

import java.io.Serializable;
import java.util.List;

public class VideoLiveExtra implements Serializable {

	/**
	 * userid here and userId below are separate fields; setting one leaves the other unchanged.
	 */
	public String userid, pic, signature, username, name, vipStat, online, maxAccessNumber, onlineNumber,
			userPic;
	public String giftRoomId, roomPic, roomName;
	public long ttl;//ttl:主播开播时间标识（非秒）
	public String praiseNumber, beans, points, isMajia, isTop;
	public String giftId, giftName, guardianId, guardianName, giftIconUrl, giftNumCount, number, coin;
	public String anchor;
	public int anchorOpenAmount;

	public String luckyId; // 福袋 luckyId
	public int luckyAmount; // 福袋个数
	public String luckyBlessing; // 福袋祝福语
	public int luckyType; // 福袋类型

	public List<Medal> medal;// 勋章列表
	public List<Contribution> contribution;// 贡献榜
	public VoteListEntity voteResult;// 投票实体

	public String prefix;
	public String userId;
	public String mname;
	public String rankName;
	public String rank;
	public String watcher;// 观看人数
	public String lv;// 等级
	public String medalPic;// 勋章图片
	public String medalName;// 勋章名称
	public String medalSpace;// 升级差几个点
	public UserLevelInfor infoMedal;// 主播等级
	public UserLevelInfor liveMedal;// 用户等级
	public int levelId;// 用户等级叠的图标
	public int nobilityId;//用户贵族等级id
	public String nobilityName;//用户贵族等级名称

	/**
	 * Prints only some fields: ttl, gift name, the guardian fields, anchor, rank, watcher and both
	 * UserLevelInfor records are among those left out. Lists print through their elements'
	 * toString, and Contribution does not override it, so contribution entries show only a class
	 * name and hash.
	 */
	@Override
	public String toString() {
		return "VideoLiveExtra{" +
				"userid='" + userid + '\'' +
				", pic='" + pic + '\'' +
				", signature='" + signature + '\'' +
				", username='" + username + '\'' +
				", name='" + name + '\'' +
				", vipStat='" + vipStat + '\'' +
				", online='" + online + '\'' +
				", maxAccessNumber='" + maxAccessNumber + '\'' +
				", onlineNumber='" + onlineNumber + '\'' +
				", praiseNumber='" + praiseNumber + '\'' +
				", giftId='" + giftId + '\'' +
				", number='" + number + '\'' +
				", beans='" + beans + '\'' +
				", points='" + points + '\'' +
				", isMajia='" + isMajia + '\'' +
				", isTop='" + isTop + '\'' +
				", giftNumCount='" + giftNumCount + '\'' +
				", coin='" + coin + '\'' +
				", luckyId='" + luckyId + '\'' +
				", luckyAmount=" + luckyAmount +
				", luckyBlessing='" + luckyBlessing + '\'' +
				", luckyType=" + luckyType +
				", roomPic='" + roomPic + '\'' +
				", roomName='" + roomName + '\'' +
				", anchorOpenAmount=" + anchorOpenAmount +
				", userPic='" + userPic + '\'' +
				", medal=" + medal +
				", voteResult=" + voteResult +
				", levelId=" + levelId +
				", nobilityId=" + nobilityId +
				", nobilityName='" + nobilityName + '\'' +
				", contribution=" + contribution +
				'}';
	}

	public static class Contribution implements Serializable {
		public String id;
		public String pic;
		public String name;
		public String score;
		public String signature;
		public String fromUser;
		public String vipStat;
		public String username;
	}

	/**
	 * Holds the same three medal fields as the outer class, for the separate infoMedal and
	 * liveMedal records.
	 */
	public static class UserLevelInfor implements Serializable {
		public String medalPic;
		public String medalName;
		public String medalSpace;
	}

}
