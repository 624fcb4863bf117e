/*
 * Wraps in BaseResult the raw string live-stream setup: pull and push domains, a ping switch and
 * an identify type.
 */
package com.fenmenix.myvideo.entity;

public class LiveInitInfoEntity extends BaseResult<LiveInitInfoEntity.ResultEntity> {
    public static class ResultEntity {

        public String pullDomain;
        public String pingSwitch;
        public String pushDomain;
        public String identifyType;
    }
}
