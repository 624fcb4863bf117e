/*
 * Data holder for temporary OSS credentials: five public string fields, each with a getter that
 * returns the field as stored.
 */
package com.fenmenix.myvideo.livenew.pictures.bean;

/**
 * 阿里云 OSS 临时授权（/api/aliOss/stoken），字段名与服务端一致
 */
public class StsToken {

    public String Endpoint;
    public String Bucket;
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;

    public String getEndpoint() {
        return Endpoint;
    }

    public String getBucket() {
        return Bucket;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }
}
