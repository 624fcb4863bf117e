/*
 * A response extending BaseEntity whose result carries an access_token string, read with
 * getResult().getAccess_token(); result is null when the response carried none.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class ThirdPartEntity extends BaseEntity {

    private AccessToken result;

    public AccessToken getResult() {
        return result;
    }

    public static class AccessToken {
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
