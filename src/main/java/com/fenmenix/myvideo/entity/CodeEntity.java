/*
 * Response whose result is a single string, read and written through a getter and setter.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class CodeEntity extends BaseEntity{

    /**
     * Package-private, so code in the same package can also reach it directly.
     */
    String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
