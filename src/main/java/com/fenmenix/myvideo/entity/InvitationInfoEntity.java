/*
 * Holds invitation platform entries in two ArrayList fields, list and result, each of Result
 * items.
 */
package com.fenmenix.myvideo.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class InvitationInfoEntity extends BaseEntity implements Serializable {
    public ArrayList<Result> list ;
    public ArrayList<Result> result;
    /**
     * Non-static inner class, so serializing a Result also writes its enclosing
     * InvitationInfoEntity.
     */
    public class Result implements Serializable{
        public String description;
        public String id;
        public String inviteInfoUrl;
        public String picPath;
        public String platformMark;
        public String platformName;
        public String title;

    }
}
