/*
 * Shared response fields with public access; isOk is true only when code is exactly "200", so a
 * null code counts as failure.
 */
package com.fenmenix.myvideo.entity;

public class BaseEntity implements IBaseResult {

    public String message;
    public String code;
    public Boolean success;
    public String violations;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isOk() {
        return "200".equals(code);
    }
}
