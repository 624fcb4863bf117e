/*
 * Response whose result holds one access_token string; both are read-only here and stay null
 * unless filled from outside this class.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class LoginAccessTokenEntity extends BaseEntity {

    private LoginAccessToken result;

    public LoginAccessToken getResult() {
        return result;
    }

    public static class LoginAccessToken {
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
