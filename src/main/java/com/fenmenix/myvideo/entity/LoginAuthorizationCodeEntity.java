/*
 * Wraps in BaseResult a single authorization code string returned at login, with a getter and a
 * toString that prints it.
 */
package com.fenmenix.myvideo.entity;

public class LoginAuthorizationCodeEntity extends BaseResult<LoginAuthorizationCodeEntity.LoginAuthorizationCode> {


    /**
     * Declared as an inner, non-static class, so each instance is tied to an enclosing
     * LoginAuthorizationCodeEntity object.
     */
    public class LoginAuthorizationCode {
        public String authorization_code;

        public String getAuthorization_code() {
            return authorization_code;
        }

        @Override
        public String toString() {
            return "LoginAuthorizationCode{" +
                    "authorization_code='" + authorization_code + '\'' +
                    '}';
        }
    }
}
