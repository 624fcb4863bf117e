package com.fenmenix.myvideo.entity;

/**
 * Upload response whose result is a plain String, returned as is by the overridden getResult.
 */
public class UploadHeaderPicEntity extends BaseResult<String> {

    @Override
    public String getResult() {
        return result;
    }
}
