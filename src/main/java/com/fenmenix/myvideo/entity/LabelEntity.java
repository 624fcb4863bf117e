/*
 * Holds a label reply: BaseResult carries a list of Result name and id pairs, and toString prints
 * that inherited result list.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class LabelEntity extends BaseResult<List<LabelEntity.Result>>{
    @Override
    public String toString() {
        return "LabelEntity{" +
                "result=" + result +
                '}';
    }

    public class Result{
        public String name;
        public String id;

        @Override
        public String toString() {
            return "BaseResult{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        /**
         * Name comes before id; both are Strings, so swapped arguments still compile. Being
         * non-static, Result needs an enclosing LabelEntity instance.
         */
        public Result(String name, String id) {
            this.name = name;
            this.id = id;
        }
    }


}
