package com.fenmenix.myvideo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Tag data: ResultTagList wraps a list of StarTagEntity, and each tag has an id, name, picture,
 * checked flag, type and optional cities. StarTagEntity and CityProxyEntity are Serializable; the
 * outer class and ResultTagList are not.
 */
public class StarTagListEntity {

    public static class ResultTagList
    {
        public List<StarTagEntity> tagList;
    }

    public static class StarTagEntity implements Serializable
    {

        public int tagId;
        public String tagName;
        public String tagPic;
        public boolean isCheck=false;
        public int tagType;
        public List<CityProxyEntity> cityList;

        /**
         * Sets every field except cityList, so tags built here have a null city list.
         */
        public StarTagEntity(int id, String pic, String name, boolean isCheck, int tagType)
        {
            this.tagId=id;
            this.tagPic=pic;
            this.tagName=name;
            this.isCheck=isCheck;
            this.tagType=tagType;
        }

    }

    /**
     * Both selection flags start false.
     */
    public static class CityProxyEntity implements Serializable
    {
        public boolean isSelectted=false;
        public boolean isCurrentCity=false;

        public String cityId;
        public String cityName;

    }
}
