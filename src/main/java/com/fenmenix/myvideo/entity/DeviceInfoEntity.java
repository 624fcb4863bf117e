/*
 * A BaseResult whose payload holds a version string and a package URL.
 */
package com.fenmenix.myvideo.entity;

public class DeviceInfoEntity extends BaseResult<DeviceInfoEntity.ResultEntity> {

    public static class ResultEntity {
        /**
         * 版本号
         */
        public String version;
        /**
         * 包链接地址
         */
        public String url;
    }

}
