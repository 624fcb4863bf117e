/*
 * Holds a list of BerriesEntity records, each made of four public string fields, with no logic.
 */
package com.fenmenix.myvideo.livenew.my.bean;

import java.util.List;

/**
 * 草莓（种草）明细
 */
public class BerriesListEntity {

    public List<BerriesEntity> objs;

    public static class BerriesEntity {
        public String pic;
        public String name;
        public String createDate;
        public String desc;
    }
}
