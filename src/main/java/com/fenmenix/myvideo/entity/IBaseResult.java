/*
 * Declares read access to a result's code and message, both as strings.
 */
package com.fenmenix.myvideo.entity;

public interface IBaseResult {
    String getCode();
    String getMessage();
}
