/*
 * Response type whose inherited result is a list of ResultEntity user rows, so getResult() returns
 * List<ResultEntity>.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class BerryListEntity extends BaseResult<List<BerryListEntity.ResultEntity>> {

    public static class ResultEntity {

        public String id;
        public String sex;
        public String name;
        public String signature;
        public String vstat;
        public String createDate;
        public String pic;
    }
}
