/*
 * Declares a hook that receives an API result and returns a boolean.
 */
package com.fenmenix.myvideo.util.api;

import com.fenmenix.myvideo.entity.IBaseResult;

public interface ResultInterceptor {

    /**
     *  拦截返回结果
     * @param result 收到的返回结果
     */
    boolean handleResult(IBaseResult result);
}
