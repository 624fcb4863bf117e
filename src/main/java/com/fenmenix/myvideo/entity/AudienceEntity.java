/*
 * Describes one live-room user with several constructors, each filling a different subset of
 * fields and leaving the rest null or zero. Flags come in two forms. isFobidden and isAttention
 * stay as text, and isFobidden is read through isFobidden(). The boolean constructors store each
 * flag both as a boolean and as "1" or "0" text.
 */
package com.fenmenix.myvideo.entity;

import android.text.TextUtils;

import java.util.List;

public class AudienceEntity {
    public static final String ID_SYSTEM_MESSAGE = "000";
    public String id;
    public String username;

    public String name;
    public String vipStat;
    public String pic;
    public String signature;
    /**
     * Stays "0" under every constructor that does not set it, so only the two constructors that
     * take isAttention change it.
     */
    public String isAttention="0";
    public String isFobidden;
    public int levelId;
    public  int nobilityId;
    public String nobilityName;
    public List<Medal> medal;

    public int position;
    public String sex;

    public String mname;
    public String prefix;
    public String lv;

    public String medalName;
    public String medalPic;
    public String medalSpace;

    public AudienceEntity() {
    }

    /** A room user or the system sender ("000") of a live-room comment. */
    public AudienceEntity(String id, String username, String name, String vipStat, String pic, String signature) {
        this.id = id;
        this.username = username;
        this.name = name;
        this.vipStat = vipStat;
        this.pic = pic;
        this.signature = signature;
    }

    /**
     * Parameter names differ from the fields: int lv goes to levelId, npic to nobilityId, npicLoc
     * to nobilityName, vip to vipStat, and the String mpic goes to field lv. username is not set
     * here.
     */
    public AudienceEntity(String id, String name, String vip, String pic, String signature,
                          String isAttention, String isFobidden, int lv, int npic,
                          String npicLoc, List<Medal> medal, String prefix, String mname, String mpic) {
        this.id = id;
        this.name = name;
        this.vipStat = vip;
        this.pic = pic;
        this.signature = signature;
        this.isAttention = isAttention;
        this.isFobidden = isFobidden;
        this.levelId = lv;
        this.nobilityId = npic;
        this.nobilityName = npicLoc;
        this.medal = medal;
        this.mname = mname;
        this.prefix = prefix;
        this.lv = mpic;
    }

/**
     * 守护者
     */
    public AudienceEntity(String id, String name, String vip, String pic, String signature,
                          String isAttention, String isFobidden, int lv, int npic,
                          String npicLoc, List<Medal> medal, String medalPic, String medalName,String medalSpace, String prefix, String mname, String mpic) {
    // Uses the same mapping as the constructor above, plus the three medal fields; mind the
    // parameter order medalPic, medalName, medalSpace.
    this.id = id;
    this.name = name;
    this.vipStat = vip;
    this.pic = pic;
    this.signature = signature;
    this.isAttention = isAttention;
    this.isFobidden = isFobidden;
        this.levelId = lv;
        this.nobilityId = npic;
        this.nobilityName = npicLoc;
        this.medal = medal;
        this.medalName = medalName;
        this.medalPic = medalPic;
        this.medalSpace = medalSpace;
        this.mname = mname;
        this.prefix = prefix;
        this.lv = mpic;
}

    /**
     * Medal-only form: it fills id, name, the three medal fields, prefix, mname, and lv from mpic.
     * vipStat, pic and the flags stay null, and isAttention stays "0".
     */
    public AudienceEntity(String id, String name, String medalSpace, String medalName, String medalPic,String prefix, String mname, String mpic) {
        this.id = id;
        this.name = name;
        this.medalSpace = medalSpace;
        this.medalName = medalName;
        this.medalPic = medalPic;
        this.mname = mname;
        this.prefix = prefix;
        this.lv = mpic;
    }

    /**
     * Each boolean is kept twice: isMajia goes to isMj and to the text field isMajia, and isTop
     * goes to isHead and to the text field isTop. Example: isMajia true and isTop false give isMj
     * true, isMajia "1", isHead false and isTop "0".
     */
    public AudienceEntity(String id, String name, String vipStat, String pic, String signature,
                          boolean isMajia, boolean isTop, int lv, int npic,
                          String npicLoc, List<Medal> medal, String prefix, String mname, String mpic) {
        this.id = id;
        this.name = name;
        this.vipStat = vipStat;
        this.pic = pic;
        this.signature = signature;
        this.isMj = isMajia;
        this.isMajia = isMajia ? "1" : "0";
        this.isHead = isTop;
        this.isTop = isTop ? "1" : "0";
        this.levelId = lv;
        this.nobilityId = npic;
        this.nobilityName = npicLoc;
        this.medal = medal;
        this.mname = mname;
        this.prefix = prefix;
        this.lv = mpic;
    }
    /**
     * Boolean form of the medal constructor; the flags are stored as in the constructor above.
     */
    public AudienceEntity(String id, String name, String vipStat, String pic, String signature,
                          boolean isMajia, boolean isTop, int lv, int npic,
                          String npicLoc, List<Medal> medal, String medalPic, String medalName,String medalSpace,String prefix, String mname, String mpic) {
        this.id = id;
        this.name = name;
        this.vipStat = vipStat;
        this.pic = pic;
        this.signature = signature;
        this.isMj = isMajia;
        this.isMajia = isMajia ? "1" : "0";
        this.isHead = isTop;
        this.isTop = isTop ? "1" : "0";
        this.levelId = lv;
        this.nobilityId = npic;
        this.nobilityName = npicLoc;
        this.medal = medal;
        this.medalName = medalName;
        this.medalPic = medalPic;
        this.medalSpace = medalSpace;
        this.mname = mname;
        this.prefix = prefix;
        this.lv = mpic;
    }

    /**
     * Filled only by the two boolean constructors; otherwise they are false and null.
     */
    public boolean isMj;
    public String isMajia;

    public boolean isHead;
    public String isTop;

    /**
     * True only for exactly "1"; null, empty, "0" or any other text gives false.
     */
    public boolean isFobidden(){
        return !TextUtils.isEmpty(isFobidden)&& TextUtils.equals("1",isFobidden);
    }
    /**
     * Prints seven fields only; levels, medals, nobility and the flag pairs are left out.
     */
    @Override
    public String toString() {
        return "AudienceEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", vipStat='" + vipStat + '\'' +
                ", pic='" + pic + '\'' +
                ", signature='" + signature + '\'' +
                ", isAttention='" + isAttention + '\'' +
                ", isFobidden='" + isFobidden + '\'' +
                '}';
    }
}
